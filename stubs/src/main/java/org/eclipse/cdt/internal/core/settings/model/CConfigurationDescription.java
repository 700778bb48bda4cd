/* Stand-in for CDT's configuration description (see README): the view of a build system's configuration data. */
package org.eclipse.cdt.internal.core.settings.model;

import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICFolderDescription;
import org.eclipse.cdt.core.settings.model.ICLanguageSettingEntry;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.core.settings.model.ICSettingEntry;
import org.eclipse.cdt.core.settings.model.ICSourceEntry;
import org.eclipse.cdt.core.settings.model.extension.CConfigurationData;

public class CConfigurationDescription implements ICConfigurationDescription {
	private final ICProjectDescription projectDescription;
	private final String buildSystemId;
	private final CConfigurationData data;

	CConfigurationDescription(ICProjectDescription projectDescription, String buildSystemId, CConfigurationData data) {
		this.projectDescription = projectDescription;
		this.buildSystemId = buildSystemId;
		this.data = data;
	}

	public CConfigurationData getConfigurationData() {
		return data;
	}

	@Override
	public String getId() {
		return data.getId();
	}

	@Override
	public String getName() {
		return data.getName();
	}

	@Override
	public ICConfigurationDescription getConfiguration() {
		return this;
	}

	@Override
	public ICProjectDescription getProjectDescription() {
		return projectDescription;
	}

	/** One language setting whose include paths are those of the configuration data. */
	@Override
	public ICFolderDescription getRootFolderDescription() {
		// Entries of any other kind, such as macros, come back empty in this stub, where CDT
		// returns the configuration's entries of that kind.
		return () -> new org.eclipse.cdt.core.settings.model.ICLanguageSetting[] {
				kind -> kind == ICSettingEntry.INCLUDE_PATH ? data.getIncludePathEntries() : new ICLanguageSettingEntry[0] };
	}

	@Override
	public ICSourceEntry[] getSourceEntries() {
		return data.getSourceEntries();
	}

	@Override
	public String getBuildSystemId() {
		return buildSystemId;
	}

	@Override
	public String toString() {
		return getName();
	}
}
