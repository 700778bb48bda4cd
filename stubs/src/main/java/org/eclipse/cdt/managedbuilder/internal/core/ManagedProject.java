/* Stand-in for CDT's managed-build ManagedProject (see README): a project's configurations. */
package org.eclipse.cdt.managedbuilder.internal.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.managedbuilder.core.IProjectType;
import org.eclipse.core.resources.IProject;

public class ManagedProject {
	private final IProject owner;
	private final List<Configuration> configurations = new ArrayList<>();

	public ManagedProject(IProject owner, IProjectType projectType) {
		// The project type is dropped here, unlike CDT's managed project, which keeps it.
		this.owner = owner;
	}

	void addConfiguration(Configuration configuration) {
		configurations.add(configuration);
	}

	public List<Configuration> getConfigurations() {
		return configurations;
	}

	public IProject getOwner() {
		return owner;
	}

	public String getDefaultArtifactName() {
		return "${ProjName}";
	}
}
