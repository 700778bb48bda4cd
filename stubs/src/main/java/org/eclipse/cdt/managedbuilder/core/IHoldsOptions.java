/* Stand-in for CDT's managed-build IHoldsOptions (see README). */
package org.eclipse.cdt.managedbuilder.core;

public interface IHoldsOptions {
	String getId();

	String getName();

	IOption[] getOptions();

	/** The option whose id, or the id of one of its superclasses, is the given id; null if none. */
	IOption getOptionBySuperClassId(String id);
}
