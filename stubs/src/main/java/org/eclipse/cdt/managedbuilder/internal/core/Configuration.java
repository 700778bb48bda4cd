/* Stand-in for CDT's managed-build Configuration (see README): a template of the build definitions, or a project's clone of one. */
package org.eclipse.cdt.managedbuilder.internal.core;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICLanguageSettingEntry;
import org.eclipse.cdt.core.settings.model.ICSourceEntry;
import org.eclipse.cdt.core.settings.model.CIncludePathEntry;
import org.eclipse.cdt.core.settings.model.extension.CConfigurationData;
import org.eclipse.cdt.managedbuilder.core.BuildException;
import org.eclipse.cdt.managedbuilder.core.IBuilder;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IHoldsOptions;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.IResourceConfiguration;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;

public class Configuration implements IConfiguration {
	private final String id;
	private final String name;
	private final ManagedProject managedProject;
	private final ToolChain toolChain;
	private final Map<String, ResourceConfiguration> resourceConfigurations = new LinkedHashMap<>();
	private final Builder builder = new Builder();
	private final Data data = new Data();
	private String artifactName;
	private String artifactExtension;
	private ICSourceEntry[] sourceEntries = new ICSourceEntry[0];
	private ICConfigurationDescription configurationDescription;

	/** A template configuration of a project type in the build definitions. */
	public Configuration(ProjectType projectType, String id, String name, ToolChain toolChain, String artifactExtension) {
		this.id = id;
		this.name = name;
		this.managedProject = null;
		this.toolChain = toolChain;
		this.artifactExtension = artifactExtension;
		projectType.addConfiguration(this);
	}

	/** A project's configuration cloned from a template: its toolchain, tools and option values. */
	public Configuration(ManagedProject managedProject, Configuration cloneConfig, String id, boolean cloneChildren,
			boolean temporary) {
		// cloneChildren and temporary are ignored here, and the toolchain with its tools is always
		// cloned; CDT uses these flags to choose whether children are copied or shared and whether
		// the configuration is temporary.
		this.id = id;
		this.name = cloneConfig.name;
		this.managedProject = managedProject;
		this.toolChain = new ToolChain(cloneConfig.toolChain, this);
		this.artifactName = cloneConfig.artifactName;
		this.artifactExtension = cloneConfig.artifactExtension;
		this.sourceEntries = cloneConfig.sourceEntries.clone();
		managedProject.addConfiguration(this);
	}

	/** The configuration data that a configuration description is made from. */
	public class Data extends CConfigurationData {
		public Configuration getConfiguration() {
			return Configuration.this;
		}

		@Override
		public String getId() {
			return id;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public ICSourceEntry[] getSourceEntries() {
			return sourceEntries;
		}

		/** The values of every include-path option of the tools, without their quotes. */
		@Override
		public ICLanguageSettingEntry[] getIncludePathEntries() {
			return Arrays.stream(toolChain.getTools()).flatMap(t -> Arrays.stream(t.getOptions()))
					.filter(o -> ((Option) o).getValueType() == IOption.INCLUDE_PATH)
					.flatMap(o -> Arrays.stream((String[]) o.getValue() == null ? new String[0] : (String[]) o.getValue()))
					.map(v -> new CIncludePathEntry(v.replace("\"", "")))
					.toArray(ICLanguageSettingEntry[]::new);
		}
	}

	public CConfigurationData getConfigurationData() {
		return data;
	}

	public ICConfigurationDescription getConfigurationDescription() {
		return configurationDescription;
	}

	public void setConfigurationDescription(ICConfigurationDescription configurationDescription) {
		this.configurationDescription = configurationDescription;
	}

	public void setArtifactName(String artifactName) {
		this.artifactName = artifactName;
	}

	public void setArtifactExtension(String artifactExtension) {
		this.artifactExtension = artifactExtension;
	}

	/** The stand-in keeps the artifact name and extension on the configuration itself: nothing else to export. */
	public void exportArtifactInfo() {
	}

	public IBuilder getEditableBuilder() {
		return builder;
	}

	public void setSourceEntries(ICSourceEntry[] sourceEntries) {
		this.sourceEntries = sourceEntries;
	}

	public IOption setOption(IHoldsOptions holder, IOption option, String[] value) throws BuildException {
		IOption result = setOptionValue(holder, option, value);
		if (result == null) {
			throw new BuildException("Option " + option + " is not in configuration " + name);
		}
		return result;
	}

	/**
	 * Sets the value on this configuration's option for the given holder and option, which may be
	 * this configuration's own or those of its template. Returns null when there is none.
	 */
	public IOption setOptionValue(IHoldsOptions holder, IOption option, Object value) {
		if (holder == null || option == null) {
			return null;
		}
		for (HoldsOptions h : toolChain.getHolders()) {
			if (h == holder || h.isKindOf(holder.getId())) {
				Option target = h.findOption(option);
				if (target != null) {
					target.setValue(value);
					return target;
				}
			}
		}
		return null;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public IToolChain getToolChain() {
		return toolChain;
	}

	@Override
	public IResource getOwner() {
		return managedProject == null ? null : managedProject.getOwner();
	}

	@Override
	public String getArtifactName() {
		return artifactName;
	}

	@Override
	public String getArtifactExtension() {
		return artifactExtension;
	}

	@Override
	public ICSourceEntry[] getSourceEntries() {
		return sourceEntries;
	}

	@Override
	public IResourceConfiguration getResourceConfiguration(String resourcePath) {
		return resourceConfigurations.get(resourcePath);
	}

	@Override
	public IResourceConfiguration createResourceConfiguration(IFile file) {
		String path = file.getProjectRelativePath().toString();
		return resourceConfigurations.computeIfAbsent(path, p -> new ResourceConfiguration(this, p));
	}

	@Override
	public String toString() {
		return name;
	}
}
