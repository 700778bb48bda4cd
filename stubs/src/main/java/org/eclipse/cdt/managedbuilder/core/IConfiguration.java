/* Stand-in for CDT's managed-build IConfiguration (see README). */
package org.eclipse.cdt.managedbuilder.core;

import org.eclipse.cdt.core.settings.model.ICSourceEntry;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;

public interface IConfiguration {
	String getId();

	String getName();

	IToolChain getToolChain();

	/** The project of a configuration that belongs to one, otherwise null. */
	IResource getOwner();

	String getArtifactName();

	String getArtifactExtension();

	ICSourceEntry[] getSourceEntries();

	IResourceConfiguration getResourceConfiguration(String resourcePath);

	IResourceConfiguration createResourceConfiguration(IFile file);
}
