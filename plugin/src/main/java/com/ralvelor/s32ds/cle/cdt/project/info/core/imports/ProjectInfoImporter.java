/*
 * Creates an Eclipse CDT managed-build C project from ProjectInfo data, which a PIReader supplies
 * through the given ProjectInfoImportSettings. The constructor resolves the device-core id once
 * and keeps it in deviceCoreId; storeHardwareSettings and createLaunchConfig both read that field
 * later. The public path is createProject. It creates and opens the workspace project, sets its
 * description and adds the C nature. It then calls createCProjectDescription, which clones the
 * selected configuration, copies the generated files, applies options and hardware settings, and
 * commits everything in one setProjectDescription call. A full build follows, and a launch
 * configuration is made when a creator is present. Copy failures are gathered into a log file
 * instead of being thrown.
 */
package com.ralvelor.s32ds.cle.cdt.project.info.core.imports;

import com.freescale.s32ds.cross.core.ProjectContextSettings;
import com.freescale.s32ds.cross.wizard.EmbSysSettingsUtil;
import com.ralvelor.s32ds.cle.cdt.core.imports.ImportExportConfigurationUtil;
import com.ralvelor.s32ds.cle.cdt.project.info.core.imports.processors.IOptionProcessor;
import com.ralvelor.s32ds.cle.cdt.project.info.core.imports.processors.OptionDelta;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.Messages;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.PIActivator;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.ProjectInfoPathProcessor;
import com.ralvelor.s32ds.cle.runtime.hardware.registry.CoreDescriptor;
import com.ralvelor.s32ds.cle.runtime.hardware.registry.DeviceCoreDescriptor;
import com.ralvelor.s32ds.cle.runtime.hardware.registry.FamilyDescriptor;
import com.ralvelor.s32ds.cle.runtime.hardware.registry.core.CoreDescriptors;
import com.ralvelor.s32ds.cle.runtime.hardware.registry.core.DeviceDescriptors;
import com.ralvelor.s32ds.ext.ide.launch.core.LaunchConfigurationSupportConstants;
import com.ralvelor.s32ds.ext.rcp.statushandlers.RcpStatusHandlers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.cdt.core.CProjectNature;
import org.eclipse.cdt.core.envvar.EnvironmentVariable;
import org.eclipse.cdt.core.envvar.IContributedEnvironment;
import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescriptionManager;
import org.eclipse.cdt.core.settings.model.ICSourceEntry;
import org.eclipse.cdt.core.settings.model.extension.CConfigurationData;
import org.eclipse.cdt.core.settings.model.util.CDataUtil;
import org.eclipse.cdt.internal.core.settings.model.CProjectDescriptionManager;
import org.eclipse.cdt.managedbuilder.core.BuildException;
import org.eclipse.cdt.managedbuilder.core.IBuilder;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.IProjectType;
import org.eclipse.cdt.managedbuilder.core.IResourceConfiguration;
import org.eclipse.cdt.managedbuilder.core.ITool;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.cdt.managedbuilder.internal.core.Configuration;
import org.eclipse.cdt.managedbuilder.internal.core.ManagedBuildInfo;
import org.eclipse.cdt.managedbuilder.internal.core.ManagedProject;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.osgi.util.NLS;

/**
 * Each instance handles one import: settings is fixed at construction, and createProject is the
 * entry point that drives every other instance method.
 */
public class ProjectInfoImporter {
	
	
	
	/**
	 * Name of the build environment variable pointing to the newlib directory
	 * of the toolchain
	 */
	private static final String NEWLIB_VARIABLE = "S32DS_ARM32_NEWLIB_DIR";    //$NON-NLS-1$
	
	
	
	/**
	 * Assigned to NEWLIB_VARIABLE when the toolchain id contains GNU_TOOLCHAIN_92_SUFFIX; the
	 * embedded ${...} reference is left for the build environment to expand.
	 */
	private static final String NEWLIB_GCC_92_VALUE = "${S32DS_ARM32_GNU_9_2_TOOLCHAIN_DIR}/arm-none-eabi/newlib";    //$NON-NLS-1$
	
	
	
	/**
	 * Assigned to NEWLIB_VARIABLE when the toolchain id contains GNU_TOOLCHAIN_63_SUFFIX.
	 */
	private static final String NEWLIB_GCC_63_VALUE = "${S32DS_ARM32_TOOLCHAIN_DIR}/arm-none-eabi/newlib";    //$NON-NLS-1$
	
	
	
	/**
	 * Assigned to NEWLIB_VARIABLE when the toolchain id contains GNU_TOOLCHAIN_102_SUFFIX.
	 */
	private static final String NEWLIB_GCC_102_VALUE = "${S32DS_ARM32_GNU_10_2_TOOLCHAIN_DIR}/arm-none-eabi/newlib";    //$NON-NLS-1$
	
	

    /**
     * The ID for the GHS compiler tool
     */
    private static final String GHS_TOOLCHAIN_ID = "ghs"; //$NON-NLS-1$

	/**
	 * The ID suffix of the GNU 9.2 toolchain
	 */
	private static final String GNU_TOOLCHAIN_92_SUFFIX = "gnu.9.2.toolchain"; //$NON-NLS-1$

	/**
	 * The ID suffix of the GNU 10.2 toolchain
	 */
	private static final String GNU_TOOLCHAIN_102_SUFFIX = "gnu.10.2.toolchain"; //$NON-NLS-1$

	/**
	 * The ID suffix of the GNU 6.3 toolchain
	 */
	private static final String GNU_TOOLCHAIN_63_SUFFIX = "arm32.bare.toolchain"; //$NON-NLS-1$	

    /**
     * The default image extension for ELF execution images
     */
    private static final String ELF_EXTENSION = "elf"; //$NON-NLS-1$
    
    /**
     * The default image extension for IAR execution images
     */
    private static final String IAR_OUT_EXTENSION = "out"; //$NON-NLS-1$
    
    /**
     * The suffix of the IAR toolchain descriptor
     */
    private static final String IAR_TOOLCHAIN_NAME = "iar.arm.toolchain"; //$NON-NLS-1$
    
    /**
     * The suffix of the optionId for the compiler.path option
     */
    private static final String TOOLCHAIN_OPT_COMPILER_PATH = "compiler.path"; //$NON-NLS-1$
    
    /**
     * variable name for GHS paths required in the compiler's environment
     */
    private static final String PATH_VARIABLE_NAME = "PATH";
    /**
     * The Windows form separates entries with ';'. The existing ${PATH} comes last, so the GHS and
     * MSYS locations are searched first.
     */
    private static final String PATH_VARIABLE_VALUE_WINDOWS = "${S32DS_GHS_PATH};${MSYS_LOC};${PATH}"; //$NON-NLS-1$
    /**
     * The same list with ':' separators, chosen only when Platform.getOS() reports Linux; every
     * other OS gets the Windows form.
     */
    private static final String PATH_VARIABLE_VALUE_LINUX = "${S32DS_GHS_PATH}:${MSYS_LOC}:${PATH}"; //$NON-NLS-1$
	
    
	
	

    /**
     * Linker command files are flattened into this folder by their file name alone, whatever
     * directory they came from.
     */
    private static final String PATH_LINKER = "Project_Settings/Linker_Files/"; //$NON-NLS-1$
    /**
     * Generated assembly files are flattened into this folder by file name, in the same way as
     * linker files.
     */
    private static final String PATH_STARTUP = "Project_Settings/Startup_Code/"; //$NON-NLS-1$
    /**
     * Created at the project root only when copy reports at least one failure.
     */
    private static final String ERROR_LOG_FILE_NAME = "copyErrorLog.txt"; //$NON-NLS-1$
    /**
     * Launch attribute key whose value is the id of the configuration description found by name,
     * or null when none is found.
     */
    private static final String CONFIG_ID = "CONFIG_ID"; //$NON-NLS-1$
    /**
     * Launch attribute key whose value is the selected configuration's toString() in lower case.
     */
    private static final String CONFIGURATION = "CONFIG"; //$NON-NLS-1$

    /**
     * Logged when the status handler service fails to deliver a status. Such failures never stop
     * the import.
     */
    private static final String RCP_STATUS_FAILURE = "Cannot proceed with RCP status sending"; //$NON-NLS-1$

    /**
     * Holds the PIReader, the selected project type, configuration and toolchain processor, the
     * project name and the optional launch-configuration creator.
     */
    private final ProjectInfoImportSettings settings;
    /**
     * Stays null when ProjectInfo has no core id and the fallback lookup fails; that null is then
     * written into the project settings and launch attributes unchanged.
     */
    private String deviceCoreId;

    public ProjectInfoImporter(ProjectInfoImportSettings settings) {
        this.settings = settings;
        // Newer ProjectInfo data names the device core directly. The registry lookup below runs
        // only when it does not.
        deviceCoreId = settings.getPiReader().getCoreId();
        //old ProjectInfo version does not have core id information
        if (deviceCoreId == null) {
            // The core set name is matched as a substring of registry core names, not compared for
            // equality.
            String coreName = settings.getPiReader().getCoreSet();
            //Project Info does not specify hardware data
            if (coreName != null) {
                Collection<CoreDescriptor> coreDescriptors = CoreDescriptors.getCoreDescriptors();
                String coreId = null;
                Iterator<CoreDescriptor> iterator = coreDescriptors.iterator();

                CoreDescriptor coreDescriptor = null;

                // The first registry core whose name contains the core set name wins, so the
                // iteration order of the registry collection decides between several partial
                // matches. If nothing matches, coreId stays null and is still passed to the device
                // lookup.
                while (iterator.hasNext()) {
                    coreDescriptor = iterator.next();
                    if (coreDescriptor.getName().contains(coreName)) {
                        coreId = coreDescriptor.getId();
                        break;
                    }
                }

                // Device and core are combined here. If several device-core descriptors come back,
                // only the first is used.
                List<DeviceCoreDescriptor> dcds = DeviceDescriptors
                    .getDeviceCoreDescriptors(settings.getPiReader().getDeviceId(), coreId);

                if (!dcds.isEmpty()) {
                    deviceCoreId = dcds.get(0).getId();
                } else {
                    // Only logged: construction still succeeds, and deviceCoreId remains null for
                    // later steps.
                    PIActivator.getDefault().logError("Device core descriptor was not found in PI settings"); //$NON-NLS-1$
                }
            } else {
                // No core id and no core set means no hardware lookup at all; the importer
                // continues without a device core.
                PIActivator.getDefault().logError("No hardware data was found in PI settings"); //$NON-NLS-1$
            }
        }
    }
	

    /**
     * Create Eclipse C project from uC settings
     *
     * @param monitor
     * @throws CoreException
     */
    public void createProject(IProgressMonitor monitor) throws CoreException {
        // The steps run in a fixed order: create, open, set description, add C nature, configure
        // CDT, build, then the optional launch configuration.
        IWorkspace workspace = ResourcesPlugin.getWorkspace();
        String projectName = settings.getProjectName();
        IProject project = workspace.getRoot().getProject(projectName);
        // Seven units: one for each of the six split calls plus the final worked(1).
        SubMonitor subMonitor = SubMonitor.convert(monitor,
            Messages.ProjectInfoImporter_project_creation_operation, 7);
        // IProject.create fails with a CoreException if a project of this name already exists;
        // that exception propagates to the caller.
        project.create(subMonitor.split(1));
        project.open(IResource.BACKGROUND_REFRESH, subMonitor.split(1));
        IProjectDescription description = createNewProjectDescription(
            projectName, settings);
        // setDescription replaces the project's nature list with that of the fresh description.
        // The C nature is therefore added only after this call.
        project.setDescription(description, subMonitor.split(1));
        CProjectNature.addCNature(project, subMonitor.split(1));
        createCProjectDescription(project, subMonitor.split(1));
        // The build runs after createCProjectDescription has committed the configuration, so it
        // uses the imported settings and copied files.
        project.build(IncrementalProjectBuilder.FULL_BUILD, subMonitor
            .split(1));
        if (settings.getLCCreator() != null) {
        		// The toolchain comes from the selected configuration in settings, not from the
        		// clone created inside createCProjectDescription.
        		IToolChain toolchain = settings.getConfiguration().getToolChain();
            createLaunchConfig(project, toolchain);
        }		
        subMonitor.worked(1);
    }
    
    
    /*
     * Store the hardware settings of the project
     */
    private void storeHardwareSettings(IProject project, ICProjectDescription projectDesc) throws CoreException{
    	// Writes the identifiers into ProjectContextSettings and then mirrors them into the CDT
    	// description through EmbSysSettingsUtil. The description change takes effect only when
    	// the caller commits projectDesc.
    	String deviceId = settings.getPiReader().getDeviceId();
    	
    	// Stays empty when no family descriptor is found; the empty value is still stored and
    	// passed on.
    	String familyId = "";
    	String coreId;
    	
    	ProjectContextSettings projectSettings = new ProjectContextSettings(project);
    	
    	projectSettings.setAttribute("com.ralvelor.s32ds.cle.runtime.hardware.registry.device.id", deviceId); //$NON-NLS-1$
    	projectSettings.setAttribute("com.ralvelor.s32ds.cle.runtime.hardware.registry.deviceCore.id", deviceCoreId); //$NON-NLS-1$
    	projectSettings.setAttribute("com.ralvelor.s32ds.cle.runtime.lang.registry.lang.id", "c"); //$NON-NLS-1$ //$NON-NLS-2$
    	
    	// The archetype attribute is "library" for library project types and "application" for
    	// everything else.
    	if(ImportExportConfigurationUtil.isLibrarySelected(settings.getSelectedProjectType())) {
    		projectSettings.setAttribute("com.ralvelor.s32ds.cle.runtime.component.registry.archetype.id", "library"); //$NON-NLS-1$ //$NON-NLS-2$
    	} else {
    		projectSettings.setAttribute("com.ralvelor.s32ds.cle.runtime.component.registry.archetype.id", "application"); //$NON-NLS-1$ //$NON-NLS-2$
    	}

    	DeviceCoreDescriptor deviceCoreDescriptor = DeviceDescriptors.getDeviceCoreDescriptor(deviceCoreId);
    	
    	// Without a device-core descriptor, the attributes set so far are stored and the method
    	// returns. The core and family attributes are then never written, and EmbSys data is not
    	// set.
    	if( deviceCoreDescriptor == null){
    		PIActivator.getDefault().logError(NLS.bind("Device descriptor was not found for device core id {0}", deviceCoreId)); //$NON-NLS-1$
    		projectSettings.store();
    		return;    		
    	}
    	
		coreId = deviceCoreDescriptor.getCoreId();
		projectSettings.setAttribute("com.ralvelor.s32ds.cle.runtime.hardware.registry.core.id", coreId); //$NON-NLS-1$
		
		//Extract family data from the device
        List<FamilyDescriptor> familyDescriptors = DeviceDescriptors.getFamilyDescriptors(deviceId);
        
        if( familyDescriptors.isEmpty() ){
        	PIActivator.getDefault().logError(NLS.bind("Family descriptor was not found for the device {0}", deviceId)); //$NON-NLS-1$
        }else{
        	// Only the first family descriptor is used; any extra ones just produce a warning.
        	familyId = familyDescriptors.get(0).getId();
        	if(familyDescriptors.size() > 1){
        		PIActivator.getDefault().logWarning(NLS.bind("More than 1 family descriptor found for the device {0} unexpectedely", deviceId)); //$NON-NLS-1$
        	}
        }
		projectSettings.setAttribute("com.ralvelor.s32ds.cle.runtime.hardware.registry.family.id", familyId); //$NON-NLS-1$
    		
		// The project settings are persisted before the CDT description is updated below.
		projectSettings.store();
		
    	 // Puts family, device and core into the description object. createCProjectDescription
    	 // commits it with setProjectDescription right after this call returns.
    	 EmbSysSettingsUtil.setEmbsysDescriptionDataExt(familyId, deviceId, coreId, projectDesc);
    }

    /*
     * Create file in uC root directory for any copy error logs
     */
    private static void writeResult(String copyResult, IProject iProject,
        IProgressMonitor monitor) {

    	
        try {
            // The log goes to the project root as UTF-8 text. IFile.create fails if that file
            // already exists, and such a failure is only logged.
            IFile errorFile = iProject.getFile(ERROR_LOG_FILE_NAME);
            errorFile.create(
                new ByteArrayInputStream(copyResult.getBytes(StandardCharsets.UTF_8)),
                true, monitor);
            try {
                // An ERROR status with the new log file is sent to the error-log handler. Failures
                // here are logged and never thrown, so the caller always continues.
                RcpStatusHandlers.getStatusHandlerService()
                    .getStatusHandler(PIActivator.HANDLER_ID_PROJECT_CREATION_ERROR_LOG)
                    .handleStatus(new Status(IStatus.ERROR, PIActivator.getDefault().getBundleId(), ""), errorFile); //$NON-NLS-1$
            } catch (CoreException e) {
                PIActivator.getDefault().logError(RCP_STATUS_FAILURE, e);
            }
        } catch (CoreException e) {
            PIActivator.getDefault().logError("Cannot save ProjectInfo error log file " + ERROR_LOG_FILE_NAME, e); //$NON-NLS-1$
        }
    }

    /*
     * Create the destination root folders
     */
    private ICSourceEntry[] getSources(IProject project) {
        // Builds the list of source folders from ProjectInfo. On any failure it returns an empty
        // array instead of throwing.
        final List<String> forSrc  = new ArrayList<>();
        final PIReader pi = settings.getPiReader();
        pi.getSourcePaths().forEach( srcPath -> {
            // "." stands for the project root and is stored as the empty path.
            if( ".".equals(srcPath) ) { //$NON-NLS-1$
                forSrc.add(""); //$NON-NLS-1$
            }else {
            		//Source paths come in an encoded format, e.g.:
            		//	{RootFolder}/Project_Settings/..."
            		//	{Parent}/../../SRC_SIM"
            		forSrc.add(PIReader.makeRelative(srcPath, pi));
            }
        });
        // This empty default is what the caller gets when createSources fails, so project creation
        // goes on without source entries.
        ICSourceEntry[] result = new ICSourceEntry[0];
        try {
            result = createSources(forSrc, project);
        } catch (CoreException e) {
            PIActivator.getDefault().logError("Failed to create ProjectInfo source files", e); //$NON-NLS-1$
        }
        return result;
    }

    private static ICSourceEntry[] createSources(List<String> forSrc, IProject project) throws CoreException {
        // The LinkedHashSet drops repeated paths and keeps first-seen order; for example ".",
        // "src", "src" becomes "", "src".
        Set<String> unique = new LinkedHashSet<>(forSrc);
        ICSourceEntry[] result = new ICSourceEntry[0];
        
        for(String src: unique) {
        		IPath srcPath = Path.fromOSString(src);
        		// Each call passes isFolder true and excluded false, so the path is marked as an
        		// included source entry. The returned array feeds the next call, so the entries
        		// accumulate.
        		result = CDataUtil.setExcluded(srcPath, true, false, result);
        }

        return result;
    }

    private static IProjectDescription createNewProjectDescription(String projectName, ProjectInfoImportSettings settings)  {
        IWorkspace workspace = ResourcesPlugin.getWorkspace();
        // Only the name and a comment are set here; natures are added later by createProject.
        IProjectDescription result = workspace.newProjectDescription(projectName);
        result.setComment(Messages.ProjectInfoImporter_project_description);
        return result;
    }

    /**
     * Copy the files into the uC tree
     *
     * @param project
     * @param config
     * @param pi
     * @param monitor
     */
    private static String copy(IProject project, IConfiguration config, PIReader pi, IProgressMonitor monitor) {
        // Three lists are processed in turn: generated files, linker command files and assembly
        // files. errs is threaded through every call, and sb collects one numbered line per
        // failure. The method returns null when errs is still 0, and the collected text otherwise.
        int errs = 0;
        SubMonitor subMonitor = SubMonitor.convert(monitor, 10);
        StringBuilder sb = new StringBuilder();
        for (String path : pi.getGeneratedFiles()) {
        		//Paths containing "$" are skipped
        		if(path.contains("$")) {
        			continue;
        		}
            // The target is computed lazily, so "link::" entries, which never call the supplier,
            // do not build an output file.
            Supplier<IFile> path2File = () -> ProjectInfoPathProcessor.makeOutIFile(project,path,pi );
           
            errs = resolveGeneratedPathToFile(path, project, pi, subMonitor, path2File, sb, errs);
        }
        for (String path : pi.getLinkerCommandFiles()) {
            // Only the file name is kept; for example "a/b/link.ld" becomes
            // Project_Settings/Linker_Files/link.ld. Two inputs with the same name therefore
            // target the same file.
            Supplier<IFile> path2File = () -> project.getFile(PATH_LINKER + Paths.get(path).getFileName());
            errs = resolveGeneratedPathToFile(path, project, pi, subMonitor, path2File, sb, errs);
        }
        for (String path : pi.getGeneratedASMFiles()) {
            Supplier<IFile> path2File = () -> project.getFile(PATH_STARTUP + Paths.get(path).getFileName());
            errs = resolveGeneratedPathToFile(path, project, pi, subMonitor, path2File, sb, errs);
        }
        // Each excluded entry is resolved as a project file and gets a resource configuration in
        // config marked as excluded from the build.
        pi.getExcludedEntries().forEach(e -> excludeLinkerFolderFromBuild(config, project.getFile(e)));
        subMonitor.worked(2);
        // A null result tells createCProjectDescription to skip writeResult.
        return errs == 0 ? null : sb.toString();
    }

    /**
     * Returns the updated error count, because the int argument cannot be changed in place. A
     * failure increments it and appends a line: with errs 0, the line is "1> " followed by the
     * exception message.
     */
    private static int resolveGeneratedPathToFile(String path, IProject project, PIReader pi, SubMonitor subMonitor, Supplier<IFile> file, StringBuilder sb, int errs) {
        try {
            // Entries of the form "link::<container>::<target>" become linked files instead of
            // copies.
            if (path.startsWith("link::")) { //$NON-NLS-1$
                createLinkOnFile(path, project, subMonitor);
            } else {
                IFile outFile = file.get();
                // The source is read from the path ProjectInfoPathProcessor.makeInPath resolves.
                // IOExceptions are wrapped in a CoreException so the single outer catch records
                // them.
                try (FileInputStream in = new FileInputStream(ProjectInfoPathProcessor.makeInPath(path, pi).toFile())) {
                    // Missing parent folders are created first, because IFile.create fails when
                    // its parent does not exist.
                    createFolders(outFile.getParent(), subMonitor.split(1));
                    outFile.create(in, true, subMonitor.split(1));
                } catch (IOException ioException) {
                    throw new CoreException(
                        PIActivator.getDefault().createError(
                            NLS.bind("Cannot create file {0}", outFile.getFullPath().toString()), ioException
                        )
                    );
                }
            }
        } catch (CoreException e) {
            PIActivator.getDefault()
                    .logError("ProjectInfo generated file creation's failed", e); //$NON-NLS-1$
            sb.append(++errs).append("> ").append(e.getMessage()).append('\n'); //$NON-NLS-1$
        }
        return errs;
    }

    private static void createLinkOnFile(String path, IProject project, SubMonitor subMonitor) throws CoreException {
        // Splitting "link::src/lib::/abs/foo.c" gives three parts. That input creates a link
        // src/lib/foo.c pointing at /abs/foo.c.
        String[] paths = path.split("::"); //$NON-NLS-1$
        if (paths.length == 3) {
            IPath resourceContainerPath = new Path(paths[1]);
            IPath resourcePath = new Path(paths[2]);
            IFolder container = project.getFolder(resourceContainerPath);
            // The link is named after the last segment of the target path and placed inside the
            // container folder.
            IFile linkedFile = project.getFile(container.getProjectRelativePath().toOSString() + '/' + resourcePath.lastSegment());
            if (!container.exists()) {
                createFolders(container, subMonitor.split(1));
            }
            linkedFile.createLink(resourcePath, IResource.NONE, subMonitor.split(1));
        } else {
            // Any other number of parts is only logged. The path is not counted in the copy error
            // total and does not reach the error log.
            PIActivator.getDefault().logError(NLS.bind("Linker path {0} has unknown format structure", path));
        }
    }

    private static void excludeLinkerFolderFromBuild(IConfiguration config, IFile file) {
        // An existing resource configuration for the file is reused; only when there is none is
        // one created.
        IResourceConfiguration resConfig = config.getResourceConfiguration(file.getProjectRelativePath().toString());
        if(resConfig == null) resConfig = config.createResourceConfiguration(file);
        if(resConfig != null) {
        		resConfig.setExclude(true);
        }
    }

    /**
     * Recurses up to the nearest existing ancestor and creates folders on the way back down. An
     * existing container of any kind returns at once. A missing container that is not a folder,
     * such as a project, ends in a CoreException.
     */
    private static void createFolders(IContainer container, IProgressMonitor monitor) throws CoreException {
        if (container.exists()) {
            return;
        }
        if (container instanceof IFolder) {
            createFolders(container.getParent(), monitor);
            ((IFolder) container).create(true, true, monitor);
        } else {
            throw new CoreException(PIActivator.getDefault().createError(
                    NLS.bind("Cannot create folder for container {0} as its resource is not folder", container.getName())));
        }
    }

    private void createCProjectDescription(IProject project, IProgressMonitor monitor) throws CoreException {
        // Eight units are spread over the steps below; copy takes ten units of its own through
        // split.
        SubMonitor submonitor = SubMonitor.convert(monitor, 8);
        ICProjectDescriptionManager mngr = CoreModel.getDefault().getProjectDescriptionManager();
        // Everything up to setProjectDescription works on this uncommitted description object,
        // which is committed once near the end.
        ICProjectDescription des = mngr.createProjectDescription(project, false, false);
        ManagedBuildInfo info = ManagedBuildManager.createBuildInfo(project);
        //find out what project type is selected
        IProjectType projectType = settings.getSelectedProjectType();
        //Set the configuration as selected in the wizard for this project
        IConfiguration configurtaion = settings.getConfiguration();
        IToolChain toolchain = configurtaion.getToolChain();
        //Check if there is an OptionProcessor for this Toolchain
        IOptionProcessor optionProcessor = settings.getSelectedToolChainOptionProcessor(toolchain);
        PIReader reader = settings.getPiReader();
        submonitor.worked(1);
        ManagedProject mProj = new ManagedProject(project, projectType);
        info.setManagedProject(mProj);
        // The child id is derived from the selected configuration's id, so the new configuration
        // gets a distinct id.
        String id = ManagedBuildManager.calculateChildId(configurtaion.getId(),
            null);
        // Clones the selected configuration into the new managed project. The cast requires
        // settings to supply a Configuration implementation.
        Configuration config = new Configuration(mProj,
            (Configuration) configurtaion, id, false, true);
        CConfigurationData data = config.getConfigurationData();
        ICConfigurationDescription cfgDes = des.createConfiguration(
            ManagedBuildManager.CFG_DATA_PROVIDER_ID, data);
        config.setConfigurationDescription(cfgDes);
        config.setArtifactName(mProj.getDefaultArtifactName());
        
        //Set the default compiler tool in PATH
        if ( toolchain.getId().contains(GHS_TOOLCHAIN_ID)) {
            String pathValue = PATH_VARIABLE_VALUE_WINDOWS;
            if (Platform.getOS().equals(Platform.OS_LINUX)) {
                pathValue = PATH_VARIABLE_VALUE_LINUX;
            }
            setEnvironmentVariable(cfgDes, PATH_VARIABLE_NAME, pathValue);

            //set the image extension properly for a GHS project
            config.setArtifactExtension(ELF_EXTENSION);
        }

		// The three GNU checks are independent ifs, not an else chain. Each one that matches sets
		// NEWLIB_VARIABLE on the configuration description.
		if (toolchain.getId().contains(GNU_TOOLCHAIN_102_SUFFIX)) {
			setEnvironmentVariable(cfgDes, NEWLIB_VARIABLE, NEWLIB_GCC_102_VALUE);

		}
        
		if (toolchain.getId().contains(GNU_TOOLCHAIN_92_SUFFIX)) {
			setEnvironmentVariable(cfgDes, NEWLIB_VARIABLE, NEWLIB_GCC_92_VALUE);

		}
		
		if (toolchain.getId().contains(GNU_TOOLCHAIN_63_SUFFIX)) {
			setEnvironmentVariable(cfgDes, NEWLIB_VARIABLE, NEWLIB_GCC_63_VALUE);

		}
			
        config.exportArtifactInfo();
        
        submonitor.worked(1);
        IBuilder bld = config.getEditableBuilder();
        // Turns managed build on for the builder when the configuration has an editable builder.
        if (bld != null) {
            bld.setManagedBuildOn(true);
        }
        
        //Set the path to the compiler
        Optional<IOption> pathOption = Arrays.stream(toolchain.getOptions())
            .filter(p -> p.getId().endsWith(TOOLCHAIN_OPT_COMPILER_PATH)).findAny();

        if (pathOption.isPresent()) {
            IOption option = pathOption.get();
            String pathValue = String.valueOf(option.getValue());
            ManagedBuildManager.setOption(config, toolchain, option, pathValue);
        }
        //Get the deviceInfo option and set the device info for this project
        
        IOption[] options = toolchain.getOptions();
        
        
        // Only the first option whose base id contains "deviceInfo" is set; the loop breaks right
        // after it.
        for( IOption option : options) {
        		//Hard coded id to "select" the sub option, more reliable option then option name (might be a bit fragile)
        		if( option.getBaseId().contains("deviceInfo")){
                
        			//Look up the family of the device and build the menu file path from it
        			String deviceId = settings.getPiReader().getDeviceId();
        			String familyId = "";
        			
        			//Extract family data from the device
                List<FamilyDescriptor> familyDescriptors = DeviceDescriptors.getFamilyDescriptors(deviceId);
                
                if( familyDescriptors.isEmpty() ){
                	
                	PIActivator.getDefault().logError(NLS.bind(Messages.ProjectInfoImporter_family_descriptor_not_found, deviceId));
                	
                }else{
                	familyId = familyDescriptors.get(0).getId();
                	if(familyDescriptors.size() > 1){
                		PIActivator.getDefault().logWarning(NLS.bind(Messages.ProjectInfoImporter_more_than_1_family_descriptor_found, deviceId));
                	}
                }
                
                
                // Builds the menu path from family and device: family "S32K1" with device "D1"
                // gives config/devices/NXP/S32K1x/D1.menu, while family "F1" gives
                // config/devices/NXP/F1/D1.menu. An empty family leaves an empty path segment.
                ManagedBuildManager.setOption(config, toolchain, option, String.format( "config/devices/NXP/%s/%s.menu", familyId.startsWith("S32")? familyId + "x": familyId, deviceId) );
                break;
        		}
        }
   
       
        submonitor.worked(1);
        // Source folders are created on disk before files are copied into them.
        ICSourceEntry[] srcs = createSourceEntry(project, submonitor.split(1));
        config.setSourceEntries(srcs);
        submonitor.worked(1);
        //Copy files into uC folder
        String copyResult = copy(project, config, reader, submonitor.split(10));
        submonitor.worked(1);
        //Set options
        if (optionProcessor != null) {
            // The toolchain option processor is optional; library options are applied below
            // whether or not one exists.
            setOptions(optionProcessor, config, reader);
        }
        setLibOptions(config, reader);
        submonitor.worked(1);
        // Must come before setProjectDescription, because it writes EmbSys data into des, which
        // only that call commits.
        storeHardwareSettings(project, des);
        submonitor.worked(1);
        // Commits the configuration, environment variables and hardware data to the project in one
        // call.
        mngr.setProjectDescription(project, des);
        submonitor.worked(1);
        if (copyResult != null) {
            writeResult(copyResult, project, submonitor);
        }
        submonitor.worked(1);
        
    }

    /**
     * Add a build environment variable to the given configuration
     *
     * @param configuration
     * @param name
     * @param value
     */
    private static void setEnvironmentVariable(ICConfigurationDescription configuration, String name, String value) {
        // Adds the variable to the contributed build environment of that one configuration
        // description, not workspace-wide.
        IContributedEnvironment ce = CCorePlugin.getDefault().getBuildEnvironmentManager().getContributedEnvironment();
        EnvironmentVariable varible = new EnvironmentVariable(name, value);
        ce.addVariable(varible, configuration);
    }
    
    /**
     * Set GNU linker libs property as specified in ProjInfo
     * @param config
     * @param reader
     */
    public static void setLibOptions(Configuration config, PIReader reader){
        // Writes the same library list into the first GNU cross C linker and the first C++ linker
        // found, when they exist. BuildException is logged and never thrown.
        List<String> libFiles = reader.getLibFiles();
        if( !libFiles.isEmpty()){
            try {
                // A LinkedHashSet removes duplicates and keeps the ProjectInfo order, which the
                // linker needs.
                Collection<String> resolvedLibs = new LinkedHashSet<>();
                libFiles.forEach(lib -> {
                    // Entries beginning with ':' are kept as written. Other entries naming an
                    // existing file are reduced to the file name: an existing "/opt/x/libm.a"
                    // becomes "libm.a". A missing path is kept whole. Duplicates are removed after
                    // this reduction, so two files with the same name collapse into one entry.
                    if (!lib.startsWith(":") && Paths.get(lib).toFile().exists()) { //$NON-NLS-1$
                        resolvedLibs.add(Paths.get(lib).getFileName().toString());
                    } else {
                        resolvedLibs.add(lib);
                    }
                });
                String[] libFilesArray = resolvedLibs.toArray(new String[]{});

                // Only the first tool matching the superclass id is updated; toolchains without a
                // C linker skip this step.
                ITool[] cLinkerTools = config.getToolChain()
                    .getToolsBySuperClassId("cdt.managedbuild.tool.gnu.cross.c.linker");
                if( cLinkerTools.length > 0 ){
                    ITool cTool = cLinkerTools[0];
                    IOption libFilesOption = cTool.getOptionBySuperClassId("gnu.c.link.option.libs");

                    config.setOption(cTool, libFilesOption, libFilesArray);
                }

                ITool[] cppLinkerTools = config.getToolChain()
                    .getToolsBySuperClassId("cdt.managedbuild.tool.gnu.cross.cpp.linker");
                if( cppLinkerTools.length > 0 ){
                    ITool cppTool = cppLinkerTools[0];
                    IOption libFilesOption = cppTool.getOptionBySuperClassId("gnu.cpp.link.option.libs");

                    config.setOption(cppTool, libFilesOption, libFilesArray);
                }
            } catch (BuildException e) {
                PIActivator.getDefault().logError("Unable to set C tools options for the project", e);
            }
        }
    }

    private ICSourceEntry[] createSourceEntry(IProject project, SubMonitor monitor) throws CoreException {
        // Sources come from getSources, which returns an empty array on failure, so this method
        // then creates no folders.
        ICSourceEntry[] srcs = getSources(project);
        for( ICSourceEntry dir: srcs) {
        		// The empty path is the project root, which already exists, so it is skipped.
        		if(! dir.getFullPath().toString().isEmpty()) {
        			IFolder container = project.getFolder(dir.getFullPath());
        			if (!container.exists()) {
        				createFolders(container, monitor);
        			}
        		}
        }
        return srcs;
    }

    private void createLaunchConfig(IProject project, IToolChain toolchain) {
        try {
            String name = DebugPlugin.getDefault().getLaunchManager()
                    .generateLaunchConfigurationName(project.getName());
            //Create the 'Debugger' folder if it doesn't exist
            IFolder folder = project.getFolder("Project_Settings/Debugger"); //$NON-NLS-1$

            // Only two levels are created: the Project_Settings parent and the Debugger folder
            // itself.
            if(!folder.exists()) {
                IFolder parent = (IFolder) folder.getParent();
                if(!parent.exists()) {
                    parent.create(true, true, new NullProgressMonitor());
                }
                folder.create(true, true, new NullProgressMonitor());
            }

            Map<String, Object> attributes = new HashMap<>();
            attributes.put(LaunchConfigurationSupportConstants.PROJECT_KEY, project);

            // The image extension is "out" for IAR toolchains and "elf" otherwise; for a generated
            // name "proj" the component id becomes "proj.elf".
            String execExt = ELF_EXTENSION;

            String toolchainBaseId = toolchain.getBaseId();
            
            if (toolchainBaseId.contains(IAR_TOOLCHAIN_NAME)) {
                execExt = IAR_OUT_EXTENSION;
            }

            String componentId = name + '.' + execExt;

            //toolchain id expected is without additional qualificators
            if (toolchainBaseId.contains(GHS_TOOLCHAIN_ID) || toolchainBaseId.contains(IAR_TOOLCHAIN_NAME)) {
                while (toolchain.getSuperClass() != null) {
                    toolchain = toolchain.getSuperClass();
                }
                toolchainBaseId = toolchain.getBaseId();
            }

            // Reads the committed description, which createProject has already set, and finds the
            // configuration by the selected configuration's name. configId stays null if it is not
            // found.
            ICProjectDescription des = CProjectDescriptionManager.getInstance().getProjectDescription(project);
            String configId = null;            
            if (des != null){
                String configName = (settings.getConfiguration().getName() == null ? "" : settings.getConfiguration().getName()); 
                ICConfigurationDescription configDescription = des.getConfigurationByName(configName); 
                if(configDescription != null){
                    configId = configDescription.getId();
                }
            }
            
            attributes.put("com.ralvelor.s32ds.cle.runtime.component.registry.component.id", componentId); //$NON-NLS-1$
            
            
            // The executable is given relative to the debug configuration folder, for example
            // "Debug/proj.elf" where the separator is '/'.
            attributes.put("projectExecutable", settings.getDebugConfigurationName() + File.separator + componentId); //$NON-NLS-1$            
            
            
            attributes.put("com.ralvelor.s32ds.cle.runtime.hardware.registry.toolchain.id", toolchainBaseId); //$NON-NLS-1$
            
            attributes.put("com.ralvelor.s32ds.cle.runtime.hardware.registry.deviceCore.id", deviceCoreId); //$NON-NLS-1$
            attributes.put("com.ralvelor.s32ds.cle.runtime.hardware.registry.device.revision.id", settings.getPiReader().getRevision()); //$NON-NLS-1$
            
            attributes.put(CONFIG_ID, configId);            
            attributes.put(CONFIGURATION, (settings.getConfiguration()).toString().toLowerCase());

            // The creator turns the attribute map into a working copy. The copy is saved before it
            // is passed, with an OK status, to the launch-configuration opening handler.
            ILaunchConfigurationWorkingCopy wc = settings.getLCCreator()
                    .createLaunchConfigurationWorkingCopy(attributes);
            try {
                RcpStatusHandlers.getStatusHandlerService()
                    .getStatusHandler(PIActivator.HANDLER_ID_LC_OPENING)
                    .handleStatus(new Status(IStatus.OK, PIActivator.getDefault().getBundleId(), ""), wc.doSave()); //$NON-NLS-1$
            } catch (CoreException e) {
                PIActivator.getDefault().logError(RCP_STATUS_FAILURE, e);
            }
        } catch (CoreException e) {
            // Any CoreException from folder creation or the launch creator is only logged, so
            // createProject still completes.
            PIActivator.getDefault().logError("Launch configuration creation failure", e); //$NON-NLS-1$
        }
    }

    private static void setOptions(IOptionProcessor optionProcessor, Configuration cfg, PIReader piReader) {
        // The processor derives option deltas from the configuration and the ProjectInfo reader,
        // and each delta is applied in the order it is returned.
        optionProcessor.prepareChanges(cfg, piReader).forEach(OptionDelta::apply);
    }
	
}
