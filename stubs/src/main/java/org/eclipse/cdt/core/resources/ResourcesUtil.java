/* Stand-in for CDT's ResourcesUtil (see README). */
package org.eclipse.cdt.core.resources;

import java.net.URI;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

public class ResourcesUtil {
	/** Refreshes the workspace files at the given file system location. */
	public static void refreshWorkspaceFiles(URI uri) throws CoreException {
		for (IFile file : ResourcesPlugin.getWorkspace().getRoot().findFilesForLocationURI(uri)) {
			file.refreshLocal(IResource.DEPTH_ZERO, null);
		}
	}
}
