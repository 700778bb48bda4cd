/* Stand-in for the host IDE's project context (see README): attributes kept in the project's preferences. */
package com.freescale.s32ds.cross.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ProjectScope;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

public class ProjectContextSettings {
	private static final String QUALIFIER = "com.freescale.s32ds.cross.core.projectContext";

	private final Preferences node;

	public ProjectContextSettings(IProject project) {
		this.node = new ProjectScope(project).getNode(QUALIFIER);
	}

	/** The attribute's value, "" when absent. */
	public String getAttributeByKey(String key) {
		return node.get(key, "");
	}

	/** Sets the attribute; a null value removes it. */
	public void setAttribute(String key, String value) {
		if (value == null) {
			node.remove(key);
		} else {
			node.put(key, value);
		}
	}

	/** Persists the attributes in the project's .settings folder. */
	public void store() throws CoreException {
		try {
			node.flush();
		} catch (BackingStoreException e) {
			throw new CoreException(new Status(IStatus.ERROR, QUALIFIER, e.getMessage(), e));
		}
	}
}
