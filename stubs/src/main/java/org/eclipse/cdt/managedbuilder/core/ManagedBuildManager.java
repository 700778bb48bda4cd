/* Stand-in for CDT's ManagedBuildManager (see README): build infos per project, option setting, build definitions. */
package org.eclipse.cdt.managedbuilder.core;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.internal.core.settings.model.CConfigurationDescription;
import org.eclipse.cdt.managedbuilder.internal.core.BuildDefinitions;
import org.eclipse.cdt.managedbuilder.internal.core.Configuration;
import org.eclipse.cdt.managedbuilder.internal.core.ManagedBuildInfo;
import org.eclipse.core.resources.IProject;

public class ManagedBuildManager {
	public static final String CFG_DATA_PROVIDER_ID = "org.eclipse.cdt.managedbuilder.core.configurationDataProvider";

	private static final Map<IProject, ManagedBuildInfo> BUILD_INFOS = new ConcurrentHashMap<>();
	private static final Random RANDOM = new Random();

	public static ManagedBuildInfo createBuildInfo(IProject project) {
		ManagedBuildInfo info = new ManagedBuildInfo();
		BUILD_INFOS.put(project, info);
		return info;
	}

	/**
	 * Only infos stored by createBuildInfo are found, so any other project gives null; CDT's
	 * manager loads a project's build info from its saved project description.
	 */
	public static IManagedBuildInfo getBuildInfo(IProject project) {
		return BUILD_INFOS.get(project);
	}

	/** superId.suffix, or superId.<random number> when there is no suffix. */
	public static String calculateChildId(String superId, String suffix) {
		// A version part at the end of superId stays where it is here, while CDT's manager places
		// such a version after the new suffix.
		return superId + '.' + (suffix != null ? suffix : String.valueOf(RANDOM.nextInt(Integer.MAX_VALUE)));
	}

	public static IProjectType[] getExtensionProjectTypes() {
		return BuildDefinitions.getProjectTypes();
	}

	public static IConfiguration getConfigurationForDescription(ICConfigurationDescription cfgDes) {
		return ((Configuration.Data) ((CConfigurationDescription) cfgDes).getConfigurationData()).getConfiguration();
	}

	public static ICConfigurationDescription getDescriptionForConfiguration(IConfiguration cfg) {
		return ((Configuration) cfg).getConfigurationDescription();
	}

	public static IOption setOption(IConfiguration config, IHoldsOptions holder, IOption option, String value) {
		return ((Configuration) config).setOptionValue(holder, option, value);
	}

	public static IOption setOption(IConfiguration config, IHoldsOptions holder, IOption option, boolean value) {
		return ((Configuration) config).setOptionValue(holder, option, Boolean.valueOf(value));
	}

	public static IOption setOption(IConfiguration config, IHoldsOptions holder, IOption option, String[] value) {
		return ((Configuration) config).setOptionValue(holder, option, value);
	}
}
