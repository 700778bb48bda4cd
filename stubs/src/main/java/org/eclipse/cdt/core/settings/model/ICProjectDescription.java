/* Stand-in for CDT's ICProjectDescription (see README). */
package org.eclipse.cdt.core.settings.model;

import org.eclipse.cdt.core.settings.model.extension.CConfigurationData;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;

public interface ICProjectDescription {
	IProject getProject();

	ICConfigurationDescription[] getConfigurations();

	ICConfigurationDescription getConfigurationByName(String name);

	ICConfigurationDescription createConfiguration(String buildSystemId, CConfigurationData data)
			throws CoreException;

	Object getSessionProperty(QualifiedName name);

	void setSessionProperty(QualifiedName name, Object value);
}
