/* Stand-in for CDT's managed-build IOption (see README). */
package org.eclipse.cdt.managedbuilder.core;

/**
 * Only some of CDT's value-type constants, hence the numbering gaps.
 */
public interface IOption {
	int BOOLEAN = 0;
	int ENUMERATED = 1;
	int STRING = 2;
	int STRING_LIST = 3;
	int INCLUDE_PATH = 4;
	int PREPROCESSOR_SYMBOLS = 5;
	int LIBRARIES = 6;
	int INCLUDE_FILES = 8;
	int LIBRARY_PATHS = 9;
	int UNDEF_PREPROCESSOR_SYMBOLS = 13;

	String getId();

	String getBaseId();

	String getName();

	int getValueType() throws BuildException;

	Object getValue();

	Object getDefaultValue();

	String getCommand();

	String getCommandFalse();

	String[] getApplicableValues();

	String getEnumeratedId(String name) throws BuildException;

	String getCommand(String enumId) throws BuildException;

	String getEnumCommand(String enumId) throws BuildException;

	String[] getBasicStringListValue() throws BuildException;
}
