/* Stand-in for CDT's ICProjectDescriptionManager (see README). */
package org.eclipse.cdt.core.settings.model;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

public interface ICProjectDescriptionManager {
	ICProjectDescription createProjectDescription(IProject project, boolean loadIfExists, boolean creating)
			throws CoreException;

	ICProjectDescription getProjectDescription(IProject project);

	void setProjectDescription(IProject project, ICProjectDescription des) throws CoreException;
}
