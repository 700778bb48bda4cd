/* Stand-in for CDT's managed-build ManagedBuildInfo (see README). */
package org.eclipse.cdt.managedbuilder.internal.core;

import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IManagedBuildInfo;

public class ManagedBuildInfo implements IManagedBuildInfo {
	private ManagedProject managedProject;

	public void setManagedProject(ManagedProject managedProject) {
		this.managedProject = managedProject;
	}

	/** The project's first configuration, null before one is made. */
	@Override
	public IConfiguration getDefaultConfiguration() {
		return managedProject == null || managedProject.getConfigurations().isEmpty() ? null
				: managedProject.getConfigurations().get(0);
	}
}
