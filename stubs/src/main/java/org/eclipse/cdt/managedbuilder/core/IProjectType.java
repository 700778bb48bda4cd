/* Stand-in for CDT's managed-build IProjectType (see README). */
package org.eclipse.cdt.managedbuilder.core;

public interface IProjectType {
	String ARTEFACT_EXE = "org.eclipse.cdt.build.core.buildArtefactType.exe";
	String ARTEFACT_STATIC_LIB = "org.eclipse.cdt.build.core.buildArtefactType.staticLib";

	String getId();

	String getName();

	/** The build artefact type id, ARTEFACT_EXE or ARTEFACT_STATIC_LIB. */
	String getBuildArtefactType();

	IConfiguration[] getConfigurations();
}
