/* Stand-in for CDT's managed-build ProjectType (see README). */
package org.eclipse.cdt.managedbuilder.internal.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IProjectType;

/**
 * Keeps the artefact type as a plain id string, whereas CDT returns it as a build property value.
 */
public class ProjectType implements IProjectType {
	private final String id;
	private final String name;
	private final String buildArtefactType;
	private final List<Configuration> configurations = new ArrayList<>();

	public ProjectType(String id, String name, String buildArtefactType) {
		this.id = id;
		this.name = name;
		this.buildArtefactType = buildArtefactType;
	}

	void addConfiguration(Configuration configuration) {
		configurations.add(configuration);
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getBuildArtefactType() {
		return buildArtefactType;
	}

	@Override
	public IConfiguration[] getConfigurations() {
		return configurations.toArray(new IConfiguration[0]);
	}

	@Override
	public String toString() {
		return name;
	}
}
