/*
 * Supplies the project-info exporter with a managed-build configuration's per-tool command-line
 * options, include paths, source entries, project files and linker libraries. The constructor
 * resolves the managed configuration from the settings, takes its toolchain and picks a fitting
 * toolchain exporter from a fixed set, failing with ProviderNotFoundException when none fits. The
 * toolchain, exporter and settings are then read by every query. Option getters walk the
 * toolchain's tools, keep those an exporter predicate accepts, gather each tool's command flags
 * plus flags contributed through an extension point, and pass them to the exporter for rewriting.
 * File and library queries walk the workspace tree or read linker options, resolving variables and
 * outer quotes as they go.
 */
package com.ralvelor.s32ds.cle.cdt.project.info.core.exports;

import com.ralvelor.s32ds.cle.cdt.project.info.core.exports.toolchains.DiabS32DSToolchainExporter;
import com.ralvelor.s32ds.cle.cdt.project.info.core.exports.toolchains.FreescaleS32DSToolChainExporter;
import com.ralvelor.s32ds.cle.cdt.project.info.core.exports.toolchains.GDBToolChainExporter;
import com.ralvelor.s32ds.cle.cdt.project.info.core.exports.toolchains.GHSToolChainExporter;
import com.ralvelor.s32ds.cle.cdt.project.info.core.exports.toolchains.IARToolChainExporter;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.Messages;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.PIActivator;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.ProjectInfoPathProcessor;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.ProviderNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.cdt.core.settings.model.ICSettingEntry;
import org.eclipse.cdt.core.settings.model.ICSourceEntry;
import org.eclipse.cdt.core.settings.model.util.CDataUtil;
import org.eclipse.cdt.managedbuilder.core.BuildException;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.ITool;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.variables.IStringVariableManager;
import org.eclipse.core.variables.VariablesPlugin;

public class DefaultOptionProvider implements IPIExporterDataProvider {

	/**
	 * A project file is skipped by getFiles only when its extension is one of these, compared
	 * case-insensitively, and its raw location also contains a FOLDERS_FILTER entry.
	 */
	private static final List<String> FILE_EXTENSIONS_FILTER = Arrays.asList("s", "o"); //$NON-NLS-1$ //$NON-NLS-2$
	private static final List<String> FOLDERS_FILTER = Arrays.asList("Debug_"); //$NON-NLS-1$

	private static final String STARTUP_FILE = "startup.s"; //$NON-NLS-1$

	private static final String GHS_TOOLCHAIN = "ghs"; //$NON-NLS-1$
	private static final String IAR_TOOLCHAIN = "iar"; //$NON-NLS-1$
	private static final String DIAB_TOOLCHAIN = "diab"; //$NON-NLS-1$

	private static final String ATTR_OPT = "options"; //$NON-NLS-1$
	private static final String ATTR_PROJECT = "project"; //$NON-NLS-1$
	private static final String ATTR_TOOL = "tool"; //$NON-NLS-1$
	private static final String ATTR_ID = "id"; //$NON-NLS-1$
	private static final String ATTR_KEY = "key"; //$NON-NLS-1$
	private static final String ATTR_NAME = "name"; //$NON-NLS-1$

	/**
	 * Candidate exporters; the one whose isFits accepts the toolchain is used, and if several fit,
	 * findAny does not promise which.
	 */
	private static final GDBToolChainExporter[] EXPORTERS = { new IARToolChainExporter(), new GHSToolChainExporter(),
			new FreescaleS32DSToolChainExporter(), new DiabS32DSToolchainExporter() };

	private final IToolChain toolchain;
	private final GDBToolChainExporter exporter;
	private final ProjectInfoExportSettings settings;

	/**
	 * 
	 * @throws ProviderNotFoundException
	 */
	public DefaultOptionProvider(ProjectInfoExportSettings settings) {
		// Must be set first, because getConfig reads it on the next line.
		this.settings = settings;
		this.toolchain = getConfig().getToolChain();
		this.exporter = getToolChainExporter(toolchain);
		if (this.exporter == null)
			throw new ProviderNotFoundException(Messages.ProjectInfoExporter_export_no_toolchain_processor);
	}

	@Override
	public List<String> getCCOpts() {
		// Each option getter differs only in the exporter predicate that decides which tools
		// contribute.
		return getOptionsForTool(exporter::isCCompiler);
	}

	@Override
	public List<String> getAsmOpts() {
		return getOptionsForTool(exporter::isAssembler);
	}

	@Override
	public List<String> getLinkerOptions() {
		return getOptionsForTool(exporter::isLinker);
	}

	@Override
	public List<String> getSptAsmOpts() {
		return getOptionsForTool(exporter::isSptAssembler);
	}

	@Override
	public Collection<String> getLinkerCommandFiles() {
		if (exporter == null)
			return Collections.emptySet();
		// Command files are derived from the already processed linker options, so they follow any
		// path rewriting done there.
		return exporter.getLinkerCommandFiles(getLinkerOptions(), settings.getConfiguration());
	}

	@Override
	public boolean mergeOptions() {
		String id = toolchain.getId();
		// Any toolchain id containing "ghs", "iar" or "diab" as a substring disables merging; for
		// example "x.iar.y" returns false, while other toolchains follow the default-paths
		// setting.
		return (id.contains(GHS_TOOLCHAIN) || id.contains(IAR_TOOLCHAIN) || id.contains(DIAB_TOOLCHAIN)) ? false
				: settings.getDefaultPaths();
	}

	/**
	 * Flags are read for every tool before the predicate is tested, so extension lookups and path
	 * substitution run even for tools that are not kept. A BuildException ends the loop, leaving
	 * only options from tools processed before it.
	 */
	private List<String> getOptionsForTool(Predicate<ITool> predicate) {
		List<String> result = new ArrayList<>();
		if (this.exporter == null) {
			PIActivator.getDefault().createWarning("Tool Chain Exporter Missing for " + this.toolchain.getId()); //$NON-NLS-1$
			return result;
		}
		try {
			for (ITool tool : this.toolchain.getTools()) {
				List<String> toolOptions = getOptions(tool);
				if (predicate.test(tool) && toolOptions != null) {
					result.addAll(this.exporter.processOptions(tool, toolOptions, settings));
				}
			}
		} catch (BuildException e) {
			PIActivator.getDefault().logError(e.getMessage());
		}
		return result;
	}

	private static GDBToolChainExporter getToolChainExporter(IToolChain toolchain) {
		// Returns null when no exporter fits; the constructor turns that into an exception.
		return Stream.of(EXPORTERS).filter(e -> e.isFits(toolchain)).findAny().orElse(null);
	}

	private List<String> getOptions(ITool tool) throws BuildException {
		// Passing null for both output and input asks for the flags without file-specific context.
		String toolCommandFlags[] = tool.getToolCommandFlags(null, null);
		if (toolCommandFlags == null) {
			return null;
		}
		// Copied into an ArrayList because Arrays.asList is fixed-size and the additions below
		// would throw on it.
		List<String> toolCommandFlagsString = new ArrayList<>(Arrays.asList(toolCommandFlags));
		addAditionalFlags(tool, toolCommandFlagsString);
		if (settings.getDefaultPaths()) {
			// Each flag is rewritten in place, keeping order and count.
			toolCommandFlagsString.replaceAll(option -> ProjectInfoPathProcessor.substituteVarsPaths(option, tool));
		}
		return toolCommandFlagsString;
	}

	private void addAditionalFlags(ITool tool, List<String> toolCommandFlagsString) throws BuildException {
		// Contributions come from the extension point named after this bundle's id plus
		// ".additionalExportBuildFlags"; without it no flags are added.
		IExtensionPoint ep = Platform.getExtensionRegistry()
				.getExtensionPoint(PIActivator.getDefault().getBundleId() + ".additionalExportBuildFlags"); //$NON-NLS-1$
		if (ep == null) {
			return;
		}
		String toolName = null;
		String optionsId = null;
		String projectKey = null;

		for (IExtension ext : ep.getExtensions()) {
			for (IConfigurationElement ce : ext.getConfigurationElements()) {
				switch (ce.getName()) {
				case ATTR_TOOL:
					toolName = ce.getAttribute(ATTR_NAME);
					break;
				case ATTR_OPT:
					optionsId = ce.getAttribute(ATTR_ID);
					break;
				case ATTR_PROJECT:
					projectKey = ce.getAttribute(ATTR_KEY);
					break;
				}
			}
			// The option is read only for the tool whose name matches, and its values are appended
			// only when their joined string form contains the project key, so a list like [a.o,
			// libX.a] with key "libX" is added whole.
			if (tool.getName().equals(toolName)) {
				List<String> otherObjects = Arrays
						.asList(tool.getOptionBySuperClassId(optionsId).getBasicStringListValue());
				if (otherObjects.toString().contains(projectKey)) {
					toolCommandFlagsString.addAll(otherObjects);
				}
			}
		}
	}

	@Override
	public List<String> getSourceCodePaths() {
		List<String> sourceCodePaths = new ArrayList<>();
		// Names come from the managed configuration's source entries in their declared order.
		for (ICSourceEntry se : getConfig().getSourceEntries()) {
			sourceCodePaths.add(se.getName());
		}
		return sourceCodePaths;
	}

	/**
	 * Collects the include paths of the root folder, processes them and drops
	 * duplicates.
	 */
	@Override
	public List<String> getIncludePaths() {
		// Include entries from every language of the root folder are flattened into one list.
		List<String> paths = Arrays.stream(settings.getConfiguration().getRootFolderDescription().getLanguageSettings())
				.map(lang -> lang.getSettingEntries(ICSettingEntry.INCLUDE_PATH)).flatMap(Arrays::stream)
				.map(ICSettingEntry::getName).collect(Collectors.toList());

		List<String> result = new ArrayList<>();
		for (String path : paths) {
			try {
				String processedPath = ProjectInfoPathProcessor.process(path, settings.getDefaultPaths(),
						settings.getConfiguration());
				// Duplicates are dropped after processing, keeping the first occurrence's
				// position; a path that fails to process is logged and left out.
				if (!result.contains(processedPath)) {
					result.add(processedPath);
				}
			} catch (CoreException e) {
				PIActivator.getDefault().log(e.getStatus());
			}
		}
		return result;
	}

	private IConfiguration getConfig() {
		// Maps the CDT configuration description to its managed-build IConfiguration.
		return ManagedBuildManager.getConfigurationForDescription(settings.getConfiguration().getConfiguration());
	}

	/**
	 * Folders are always descended into; a CoreException while listing one container logs and
	 * keeps whatever that level collected so far.
	 */
	private static List<IResource> getResources(IConfiguration configuration, IContainer project) {
		List<IResource> result = new ArrayList<>();
		try {
			for (IResource r : project.members()) {
				if (r.getType() == IResource.FILE) {
					// Files named startup.s, in any case, are kept even when outside every source
					// entry.
					if (isInConfiguration(r, configuration)
							|| isStartupFile(r))
						result.add(r);
				} else if (r.getType() == IResource.FOLDER) {
					List<IResource> members = getResources(configuration, (IContainer) r);
					result.addAll(members);
				}
			}
		} catch (CoreException e) {
			PIActivator.getDefault().log(e.getStatus());
		}
		return result;
	}

	private static boolean isStartupFile(IResource r) {
		if (r != null) {
			String name = r.getName();
			if (name != null)
				return name.equalsIgnoreCase(STARTUP_FILE);
		}
		return false;
	}

	private static boolean isInConfiguration(IResource resource, IConfiguration configuration) {
		// A file counts if any source entry contains its path or lists it among that entry's
		// exclusions.
		return Stream.of(configuration.getSourceEntries())
				.anyMatch(r -> CDataUtil.isOnSourceEntry(resource.getProjectRelativePath(), r)
						|| CDataUtil.isExcluded(resource.getProjectRelativePath(), r));
	}

	@Override
	public List<String> getFiles(String exts) {
		List<String> result = new ArrayList<>();
		for (IResource r : getResources(getConfig(), settings.getProject())) {

			if (filterResource(r)) {
				continue;
			}

			// Extensions are trimmed and matched case-insensitively, so "c, S" accepts a.c and
			// b.s; an extension listed twice adds each matching file twice.
			for (String ext : exts.split(",")) { //$NON-NLS-1$
				if (ext.trim().equalsIgnoreCase(r.getFileExtension())) {
					String prefix = ""; //$NON-NLS-1$
					if (r.isLinked()) {
						// A linked file /proj/ext/src/a.c gets the prefix "link::ext/src::" (with
						// OS separators), naming its folder without the project segment.
						StringBuilder sb = new StringBuilder("link::"); //$NON-NLS-1$
						// remove first segment - project, remove last segment -
						// file
						sb.append(r.getFullPath().removeFirstSegments(1).removeLastSegments(1).toOSString());
						sb.append("::"); //$NON-NLS-1$
						prefix = sb.toString();
					}
					if (settings.getAbsolutePaths()) {
						result.add(prefix + r.getLocation().toOSString().trim());
					} else {
						result.add(prefix + r.getProjectRelativePath().toOSString());
					}

				}
			}
		}
		return result;
	}

	public List<String> getLibFilesFromToolChain() {
		List<String> result = new ArrayList<>();
		for (ITool tool : toolchain.getTools()) {
			// Tools are chosen by substrings of their ids, and each linker kind reads its own libs
			// and paths options.
			if (tool.getId().contains("tool.c.linker")) { //$NON-NLS-1$
				result.addAll(getLibFiles(tool, "gnu.c.link.option.libs", "gnu.c.link.option.paths")); //$NON-NLS-1$//$NON-NLS-2$
			}
			if (tool.getId().contains("tool.cpp.linker")) { //$NON-NLS-1$
				result.addAll(getLibFiles(tool, "gnu.cpp.link.option.libs", "gnu.cpp.link.option.paths")); //$NON-NLS-1$//$NON-NLS-2$
			}
		}
		return result;
	}

	public static List<String> getLibFiles(ITool tool, String libsId, String pathsId) {
		String[] files;
		String[] paths;
		try {
			IOption filesOption = tool.getOptionBySuperClassId(libsId);
			files = filesOption.getBasicStringListValue();
			IOption pathsOption = tool.getOptionBySuperClassId(pathsId);
			paths = pathsOption.getBasicStringListValue();
		} catch (BuildException e) {
			PIActivator.getDefault().logError(e.getMessage());
			// A failure reading either option yields no libraries at all.
			return Collections.emptyList();
		}

		// A set drops duplicate search paths, but its iteration order is unspecified, so when a
		// library exists under several paths the one chosen is not fixed.
		final Collection<String> resolvedPaths = new HashSet<>();
		Arrays.stream(paths).forEach(p -> {
			try {
				String path = removeOddQuotes(p);
				IStringVariableManager manager = VariablesPlugin.getDefault().getStringVariableManager();
				if (manager != null) {
					// Passing false leaves undefined variables in place instead of failing.
					path = manager.performStringSubstitution(path, false);
				}
				resolvedPaths.add(path);
			} catch (CoreException e) {
				PIActivator.getDefault().logError(e.getMessage());
			}
		});

		List<String> result = new ArrayList<>();
		Arrays.stream(files).forEach(f -> {
			f = removeOddQuotes(f);
			// Names beginning with ":" skip the path search and are output unchanged.
			boolean colonStarted = f.startsWith(":"); //$NON-NLS-1$
			boolean libIsAdded = false;
			if (!colonStarted) {
				for (String path : resolvedPaths) {
					Path p = Paths.get(path, f);
					// In case of build variables just add it to output.
					if (!Files.isRegularFile(p) && !path.contains("$")) //$NON-NLS-1$
						continue;
					result.add(p.toString());
					libIsAdded = true;
					break;
				}
			}
			// When no search path holds the library, the bare name is output, so paths {"/libs"}
			// with file "m" give "/libs/m" only if that file exists and "m" otherwise.
			if (!libIsAdded) {
				result.add(f);
			}
		});
		return result;
	}

	private static String removeOddQuotes(String path) {
		// Strips matching outer quotes repeatedly, so a name wrapped in two quote pairs becomes
		// the bare name; a string of length two or less is left as is.
		while (path.startsWith("\"") && path.endsWith("\"") && path.length() > 2) { //$NON-NLS-1$ //$NON-NLS-2$
			path = path.substring(1, path.length() - 1);
		}
		return path;
	}

	/**
	 * Returns true when the resource should be skipped; a resource with no raw location is always
	 * kept.
	 */
	private static boolean filterResource(IResource resource) {
		IPath path = resource.getRawLocation();
		if (path != null) {
			String s = path.toString();
			String ext = resource.getFileExtension();
			if (filterFolders(s) && filterExtensions(ext))
				return true;
		} else
			return false;

		return false;
	}

	public static boolean filterFolders(String s) {
		// Matches the folder markers anywhere in the path string; null or empty never matches.
		return (s == null || s.isEmpty()) ? false : FOLDERS_FILTER.stream().anyMatch(f -> s.contains(f));
	}

	public static boolean filterExtensions(String ext) {
		// Lower-cases before comparing, so "S" and "O" are filtered like "s" and "o".
		return (ext == null || ext.isEmpty()) ? false : FILE_EXTENSIONS_FILTER.contains(ext.toLowerCase());
	}

}
