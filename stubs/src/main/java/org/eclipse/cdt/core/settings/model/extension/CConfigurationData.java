/* Stand-in for CDT's CConfigurationData (see README): what a build system gives a configuration description. */
package org.eclipse.cdt.core.settings.model.extension;

import org.eclipse.cdt.core.settings.model.ICLanguageSettingEntry;
import org.eclipse.cdt.core.settings.model.ICSourceEntry;

public abstract class CConfigurationData {
	public abstract String getId();

	public abstract String getName();

	public abstract ICSourceEntry[] getSourceEntries();

	public abstract ICLanguageSettingEntry[] getIncludePathEntries();
}
