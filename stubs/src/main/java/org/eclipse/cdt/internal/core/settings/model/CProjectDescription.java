/* Stand-in for CDT's project description (see README). */
package org.eclipse.cdt.internal.core.settings.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.core.settings.model.extension.CConfigurationData;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.QualifiedName;

/**
 * Keeps configurations in a plain list and has no read-only check, so createConfiguration never
 * refuses a write, unlike CDT, where a read-only description throws.
 */
public class CProjectDescription implements ICProjectDescription {
	private final IProject project;
	private final List<ICConfigurationDescription> configurations = new ArrayList<>();
	private final Map<QualifiedName, Object> sessionProperties = new ConcurrentHashMap<>();

	CProjectDescription(IProject project) {
		this.project = project;
	}

	@Override
	public IProject getProject() {
		return project;
	}

	@Override
	public ICConfigurationDescription[] getConfigurations() {
		return configurations.toArray(new ICConfigurationDescription[0]);
	}

	@Override
	public ICConfigurationDescription getConfigurationByName(String name) {
		return configurations.stream().filter(c -> c.getName().equals(name)).findFirst().orElse(null);
	}

	@Override
	public ICConfigurationDescription createConfiguration(String buildSystemId, CConfigurationData data) {
		ICConfigurationDescription cfg = new CConfigurationDescription(this, buildSystemId, data);
		configurations.add(cfg);
		return cfg;
	}

	@Override
	public Object getSessionProperty(QualifiedName name) {
		return sessionProperties.get(name);
	}

	@Override
	public void setSessionProperty(QualifiedName name, Object value) {
		sessionProperties.put(name, value);
	}
}
