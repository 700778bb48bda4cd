/* Stand-in for CDT's managed-build IResourceConfiguration (see README). */
package org.eclipse.cdt.managedbuilder.core;

public interface IResourceConfiguration {
	String getResourcePath();

	boolean isExcluded();

	void setExclude(boolean excluded);
}
