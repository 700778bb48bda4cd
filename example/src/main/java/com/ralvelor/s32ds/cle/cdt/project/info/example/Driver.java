/*
 * Runs inside the OSGi host. It routes platform log entries to standard output, prints the
 * activator state and a sample hardware-model query, then splits the arguments into flags and file
 * paths. For each file, importProject builds the project and prints a report of it, and export is
 * then called on the result. The static display is shared by every export, made on first need and
 * disposed once at the end, just before the plug-in bundle is stopped.
 */
package com.ralvelor.s32ds.cle.cdt.project.info.example;

import com.freescale.s32ds.cross.core.ProjectContextSettings;
import com.freescale.s32ds.cross.core.model.HWModel;
import com.ralvelor.s32ds.cle.cdt.core.imports.ImportExportConfigurationUtil;
import com.ralvelor.s32ds.cle.cdt.project.info.core.exports.ProjectInfoExportSettings;
import com.ralvelor.s32ds.cle.cdt.project.info.core.exports.ProjectInfoExporter;
import com.ralvelor.s32ds.cle.cdt.project.info.core.imports.PIReader;
import com.ralvelor.s32ds.cle.cdt.project.info.core.imports.ProjectInfoImportSettings;
import com.ralvelor.s32ds.cle.cdt.project.info.core.imports.ProjectInfoImporter;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.PIActivator;
import com.ralvelor.s32ds.cle.ide.debugger.registry.LaunchConfigurationCreator;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.cdt.core.CProjectNature;
import org.eclipse.cdt.core.envvar.IEnvironmentVariable;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IHoldsOptions;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.IProjectType;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.FrameworkUtil;

/**
 * Plays the part of the plug-in's UI bundle inside the headless host: imports each ProjectInfo file
 * named on the command line as the import wizard would, then exports the project as the export
 * wizard would, printing what each step made. Options: --relative (relative paths), --default-paths,
 * --cpp (add the C++ nature before the export check), --device-core=ID (store another device core
 * in the project before the export).
 */
public class Driver {
	/**
	 * Launch configuration type id given to the LaunchConfigurationCreator that the importer
	 * receives.
	 */
	private static final String LAUNCH_TYPE = "com.ralvelor.s32ds.cle.ide.debugger.launchType";
	/**
	 * Prefix joined to each HW_KEYS entry to form the full attribute key stored in the project
	 * context.
	 */
	private static final String HW = "com.ralvelor.s32ds.cle.runtime.";
	/**
	 * The order here is the order of the printed hardware lines.
	 */
	private static final String[] HW_KEYS = { "hardware.registry.device.id", "hardware.registry.deviceCore.id",
			"hardware.registry.core.id", "hardware.registry.family.id", "lang.registry.lang.id",
			"component.registry.archetype.id" };

	/**
	 * Created by the first export that has applicable configurations and reused by every later
	 * export.
	 */
	private static Display display;

	/**
	 * Returns 1 if any file finds no project type or any export fails to write, else 0. A refused
	 * or empty export still counts as success. Main exits with this value.
	 */
	public static int run(String[] args) throws Exception {
		// Every log entry becomes one line, "log: SEVERITY plugin: message (exception message)",
		// which the tests match in the process output.
		Platform.addLogListener((status, plugin) -> System.out.println("log: " + severity(status) + ' '
				+ status.getPlugin() + ": " + status.getMessage()
				+ (status.getException() == null ? "" : " (" + status.getException().getMessage() + ')')));
		System.out.println("plug-in active: " + (PIActivator.getDefault() != null) + ", bundle "
				+ PIActivator.getDefault().getBundleId());
		// StartTest expects one matching core per hardware model, two in its fixture.
		System.out.println("hardware query (cores named Cortex-M4): " + PIActivator
				.getFromHWModel(HWModel::getCores, core -> "Cortex-M4".equals(core.getName())).toList());

		List<String> files = new ArrayList<>();
		Map<String, String> flags = new TreeMap<>();
		// "--device-core=DEV1_cm0p" gives key device-core and value DEV1_cm0p, and "--cpp" gives
		// key cpp with an empty value. The limit of 2 keeps any later "=" in the value. Any other
		// argument is a file, handled in the given order.
		for (String arg : args) {
			if (arg.startsWith("--")) {
				String[] kv = arg.substring(2).split("=", 2);
				flags.put(kv[0], kv.length > 1 ? kv[1] : "");
			} else {
				files.add(arg);
			}
		}
		int result = 0;
		// export runs only on an imported project, and one failing file does not stop the next.
		for (String file : files) {
			IProject project = importProject(file);
			if (project == null || !export(project, flags)) {
				result = 1;
			}
		}
		if (display != null) {
			display.dispose();
		}
		// Stopping the bundle before the framework shuts down lets the next line show that the
		// stop cleared getDefault().
		FrameworkUtil.getBundle(PIActivator.class).stop();
		System.out.println("plug-in stopped: getDefault() is " + PIActivator.getDefault());
		return result;
	}

	/** The import wizard's part: the project type and template configuration that fit the file. */
	private static IProject importProject(String file) throws Exception {
		PIReader reader = new PIReader(file);
		System.out.println("== import " + file);
		System.out.println("read: device " + reader.getDeviceId() + ", core " + reader.getCoreId() + ", toolchain "
				+ reader.getToolchain() + ", configuration " + reader.getSelectedBuildConfiguration());
		ProjectInfoImportSettings settings = new ProjectInfoImportSettings();
		// The first configuration, across all project types for the file's core id, whose name
		// equals SelectedBuildConfiguration and whose toolchain name equals ToolchainID wins. The
		// null check keeps later matches from replacing it.
		for (IProjectType type : ImportExportConfigurationUtil.getS32ProjectTypesByDeviceCoreId(reader.getCoreId())) {
			for (IConfiguration cfg : type.getConfigurations()) {
				if (settings.getConfiguration() == null && cfg.getName().equals(reader.getSelectedBuildConfiguration())
						&& cfg.getToolChain().getName().equals(reader.getToolchain())) {
					settings.setSelectedProjectType(type);
					settings.setBuildConfiguration(cfg);
				}
			}
		}
		if (settings.getConfiguration() == null) {
			System.out.println("no project type for this device core, toolchain and configuration");
			return null;
		}
		settings.setProjectName(Paths.get(file).toAbsolutePath().getParent().getFileName().toString());
		settings.setPiReader(reader);
		settings.setLCCreator(new LaunchConfigurationCreator(LAUNCH_TYPE));
		new ProjectInfoImporter(settings).createProject(new NullProgressMonitor());

		// The project is found again by the name set in the settings before creation.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(settings.getProjectName());
		System.out.println("project " + project.getName() + " (" + settings.getSelectedProjectType().getName() + ", "
				+ settings.getConfiguration().getId() + "), natures "
				+ Arrays.toString(project.getDescription().getNatureIds()));
		printMembers(project);
		// Prints what the import set on the default configuration. This includes source entries
		// with their exclusions, such as Project_Settings[Linker_Files/ram.ld], and the non-empty
		// options of the toolchain and of each tool.
		IConfiguration cfg = ManagedBuildManager.getBuildInfo(project).getDefaultConfiguration();
		System.out.println("configuration " + cfg.getId() + ", artifact " + cfg.getArtifactName() + '.'
				+ cfg.getArtifactExtension() + ", source entries " + Arrays.toString(Arrays.stream(cfg.getSourceEntries())
						.map(e -> e.getName() + Arrays.toString(e.getExclusionPatterns())).toArray()));
		printOptions(cfg.getToolChain());
		Arrays.stream(cfg.getToolChain().getTools()).forEach(Driver::printOptions);
		ICConfigurationDescription cfgDes = ManagedBuildManager.getDescriptionForConfiguration(cfg);
		for (IEnvironmentVariable var : CCorePlugin.getDefault().getBuildEnvironmentManager()
				.getContributedEnvironment().getVariables(cfgDes)) {
			System.out.println("environment " + var.getName() + '=' + var.getValue());
		}
		ProjectContextSettings context = new ProjectContextSettings(project);
		for (String key : HW_KEYS) {
			System.out.println("hardware " + key + '=' + context.getAttributeByKey(HW + key));
		}
		// Only launch configurations stored as files in this project are printed, with attributes
		// sorted by key through the TreeMap.
		for (ILaunchConfiguration lc : DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurations()) {
			if (lc.getFile() != null && project.equals(lc.getFile().getProject())) {
				System.out.println("launch configuration " + lc.getFile().getProjectRelativePath() + ' '
						+ new TreeMap<>(lc.getAttributes()));
			}
		}
		// RefusalsAndErrorsTest finds this file after an import that could not create a listed
		// source, and matches its text here.
		IFile errorLog = project.getFile("copyErrorLog.txt");
		if (errorLog.exists()) {
			System.out.println("copyErrorLog.txt:\n" + Files.readString(Paths.get(errorLog.getLocationURI())));
		}
		return project;
	}

	/** The export wizard's part: the configuration chosen in a combo, then the export. */
	private static boolean export(IProject project, Map<String, String> flags) throws Exception {
		System.out.println("== export " + project.getName());
		// Both flags change the project before canExportProject. --cpp adds the C++ nature, which
		// gets the project refused. --device-core overwrites the stored device core, which empties
		// the applicable configurations.
		if (flags.containsKey("cpp")) {
			CProjectNature.addNature(project, "org.eclipse.cdt.core.ccnature", null);
		}
		if (flags.containsKey("device-core")) {
			ProjectContextSettings context = new ProjectContextSettings(project);
			context.setAttribute(HW + "hardware.registry.deviceCore.id", flags.get("device-core"));
			context.store();
		}
		// A refusal returns true, so only a failed write makes run return 1.
		if (!ProjectInfoExporter.canExportProject(project)) {
			System.out.println("exportable: false");
			return true;
		}
		System.out.println("exportable: true");
		ProjectInfoExportSettings settings = new ProjectInfoExportSettings(project);
		// Absolute paths are the default. --default-paths keeps ${ProjDirPath} in option values,
		// as ImportExportTest checks.
		settings.setAbsolutePaths(!flags.containsKey("relative"));
		settings.setDefaultPaths(flags.containsKey("default-paths"));
		List<ICConfigurationDescription> configurations = settings.getApplicableConfigurations();
		System.out.println("applicable configurations: " + configurations);
		if (configurations.isEmpty()) {
			return true;
		}
		// SWT widgets need a Display, and only one is created for the whole run.
		if (display == null) {
			display = new Display();
		}
		Shell shell = new Shell(display);
		// The combo lists the applicable configurations by name and is preselected with the
		// project's default configuration. The settings receive both the combo and the selection
		// read back from it.
		ComboViewer combo = new ComboViewer(shell);
		combo.setContentProvider(ArrayContentProvider.getInstance());
		combo.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				return ((ICConfigurationDescription) element).getName();
			}
		});
		combo.setInput(configurations);
		ICConfigurationDescription selected = ManagedBuildManager.getDescriptionForConfiguration(
				ManagedBuildManager.getBuildInfo(project).getDefaultConfiguration());
		combo.setSelection(new StructuredSelection(selected));
		settings.setCombo(combo);
		settings.setConfiguration((ICConfigurationDescription) combo.getStructuredSelection().getFirstElement());
		settings.setToolchain(ManagedBuildManager.getConfigurationForDescription(settings.getConfiguration()).getToolChain());
		boolean written = new ProjectInfoExporter(settings).writeProjectInfo();
		shell.dispose();
		// Also reports whether the output exists as a workspace file. The XML printed next is what
		// ImportExportTest parses.
		System.out.println("written: " + written + ", in workspace: " + settings.getOutputIFile().exists());
		if (written) {
			System.out.println(Files.readString(settings.getOutputFile()));
		}
		return written;
	}

	/**
	 * Walks depth-first and prints only files, as project-relative paths, plus the target of any
	 * linked file. Folders are recursed into but not printed.
	 */
	private static void printMembers(IContainer container) throws CoreException {
		for (IResource member : container.members()) {
			if (member.getType() == IResource.FILE) {
				System.out.println("file " + member.getProjectRelativePath()
						+ (member.isLinked() ? " -> " + member.getLocation() : ""));
			} else if (member.getType() == IResource.FOLDER) {
				printMembers((IContainer) member);
			}
		}
	}

	/**
	 * Skips null values, empty strings and empty lists. A String[] such as {"m", "c"} prints as
	 * [m, c]; other values, such as a Boolean, print through String.valueOf.
	 */
	private static void printOptions(IHoldsOptions holder) {
		for (IOption option : holder.getOptions()) {
			Object value = option.getValue();
			String text = value instanceof String[] ? Arrays.toString((String[]) value) : String.valueOf(value);
			if (value != null && !text.isEmpty() && !"[]".equals(text)) {
				System.out.println("option " + holder.getName() + " / " + option.getName() + " = " + text);
			}
		}
	}

	/**
	 * Any severity other than ERROR or WARNING, including OK and CANCEL, is labelled INFO.
	 */
	private static String severity(IStatus status) {
		switch (status.getSeverity()) {
		case IStatus.ERROR:
			return "ERROR";
		case IStatus.WARNING:
			return "WARNING";
		default:
			return "INFO";
		}
	}
}
