/* Stand-in for CDT's managed-build IManagedBuildInfo (see README). */
package org.eclipse.cdt.managedbuilder.core;

public interface IManagedBuildInfo {
	IConfiguration getDefaultConfiguration();
}
