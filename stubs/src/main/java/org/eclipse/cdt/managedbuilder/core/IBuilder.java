/* Stand-in for CDT's managed-build IBuilder (see README). */
package org.eclipse.cdt.managedbuilder.core;

public interface IBuilder {
	void setManagedBuildOn(boolean on);
}
