/* Stand-in for CDT's project description manager (see README): keeps each project's description. */
package org.eclipse.cdt.internal.core.settings.model;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.cdt.core.CProjectNature;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescriptionManager;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.cdt.managedbuilder.core.ManagedCProjectNature;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

public class CProjectDescriptionManager implements ICProjectDescriptionManager {
	private static final CProjectDescriptionManager INSTANCE = new CProjectDescriptionManager();

	private final Map<IProject, ICProjectDescription> descriptions = new ConcurrentHashMap<>();

	public static CProjectDescriptionManager getInstance() {
		return INSTANCE;
	}

	@Override
	public ICProjectDescription createProjectDescription(IProject project, boolean loadIfExists, boolean creating) {
		ICProjectDescription existing = descriptions.get(project);
		return loadIfExists && existing != null ? existing : new CProjectDescription(project);
	}

	@Override
	public ICProjectDescription getProjectDescription(IProject project) {
		// Gives the kept description object itself in this stub, so edits to it show at once; CDT
		// hands out a writable copy that takes effect only after setProjectDescription.
		return descriptions.get(project);
	}

	/** Keeps the description; one with managed-build configurations gives the project the managed-build nature. */
	@Override
	public void setProjectDescription(IProject project, ICProjectDescription des) throws CoreException {
		descriptions.put(project, des);
		if (Arrays.stream(des.getConfigurations())
				.anyMatch(c -> ManagedBuildManager.CFG_DATA_PROVIDER_ID.equals(c.getBuildSystemId()))) {
			CProjectNature.addNature(project, ManagedCProjectNature.MNG_NATURE_ID, null);
		}
	}
}
