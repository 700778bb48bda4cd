/* Stand-in for CDT's managed-build ITool (see README). */
package org.eclipse.cdt.managedbuilder.core;

import org.eclipse.core.runtime.IPath;

public interface ITool extends IHoldsOptions {
	/** One flag string per option that has a value, with CDT variables resolved. */
	String[] getToolCommandFlags(IPath inputFileLocation, IPath outputFileLocation) throws BuildException;
}
