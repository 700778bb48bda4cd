/* Stand-in for CDT's managed-build IResourceConfiguration (see README). */
package org.eclipse.cdt.managedbuilder.core;

public interface IResourceConfiguration {
	void setExclude(boolean excluded);
}
