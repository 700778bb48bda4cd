/* Stand-in for CDT's managed-build ResourceConfiguration (see README): excluding a resource excludes it from the source entries. */
package org.eclipse.cdt.managedbuilder.internal.core;

import org.eclipse.cdt.core.settings.model.util.CDataUtil;
import org.eclipse.cdt.managedbuilder.core.IResourceConfiguration;
import org.eclipse.core.runtime.Path;

public class ResourceConfiguration implements IResourceConfiguration {
	private final Configuration configuration;
	private final String resourcePath;

	ResourceConfiguration(Configuration configuration, String resourcePath) {
		this.configuration = configuration;
		this.resourcePath = resourcePath;
	}

	@Override
	public void setExclude(boolean excluded) {
		configuration.setSourceEntries(
				CDataUtil.setExcluded(new Path(resourcePath), false, excluded, configuration.getSourceEntries()));
	}
}
