/*
 * Builds the JAXB Export tree that is marshalled as the project info document, filling options,
 * processor, paths and file lists from the export settings and an IPIExporterDataProvider.
 * createExport drives the whole build. createOptions runs first and, besides filling the compiler,
 * assembler and linker option lists, caches the provider's linker command files in a field that
 * setLinkerFiles reads later while paths are built. Path lists switch between absolute and
 * relative forms through settings.getAbsolutePaths(), and file lists come from extension queries
 * to the provider. When the provider asks for merging, each option list is collapsed into one
 * space-joined entry.
 */
package com.ralvelor.s32ds.cle.cdt.project.info.core.exports;

import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.ProjectInfoPathProcessor;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb.BuildOptionsType;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb.CoreDescriptionType;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb.CoresType;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb.Export;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb.FilesType;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb.ObjectFactory;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb.OptionListType;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb.OptionsType;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb.PathListType;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb.PathNameListType;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb.PathNameType;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb.PathsType;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb.ProcessorType;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb.ToolchainOptionType;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

public class PIWriter {
    private static final String SPLITTER = " "; //$NON-NLS-1$
    private static final String LINKER_FILE_EXTS = "ld,icf,dld"; //$NON-NLS-1$
    private static final String PROJECT_SETTINGS="Project_Settings/"; //$NON-NLS-1$

    private final ProjectInfoExportSettings settings;
    /**
     * Set by createOptions and read by setLinkerFiles, so it only holds a value after
     * createOptions has run within createExport.
     */
    private Collection<String> linkerCommandFiles;

    /**
     * Supplies every option list and every extension-filtered file list used in the export.
     */
    private final IPIExporterDataProvider dataProvider;

	/**
	 * Uses a DefaultOptionProvider built from the same settings; createFiles adds toolchain
	 * library files only when the provider is of that type.
	 */
	public PIWriter(final ProjectInfoExportSettings settings) {
		this(settings, new DefaultOptionProvider(settings));
	}

	public PIWriter(final ProjectInfoExportSettings settings, IPIExporterDataProvider dataProvider) {
		this.settings = settings;
		this.dataProvider = dataProvider;
	}

    public Export createExport()
            throws CoreException {
        // Each call starts from a new ObjectFactory and builds a fresh tree, so repeated calls do
        // not share JAXB objects.
        ObjectFactory of = new ObjectFactory();
        Export result = of.createExport();
        // Order matters: options must be created before paths, because createOptions stores the
        // linker command files that setLinkerFiles in createPaths consumes.
        result.setOPTIONS(createOptions(of));
        result.setPROCESSOR(createProccessor(of, settings));
        result.setPATHS(createPaths(of, settings.getProject()));
        result.setFILES(createFiles(of));       
        return result;
    }

    private OptionsType createOptions(final ObjectFactory of) {
        OptionsType result = of.createOptionsType();

        OptionListType supportedBuildConfigurations = of.createOptionListType();
        result.setSupportedBuildConfigurations(supportedBuildConfigurations);
        // One entry per applicable configuration name, in the order the project description lists
        // them after the device core filter.
        supportedBuildConfigurations.getOption().addAll(getApplicableConfigurationsNames());
        // Runs after the applicable configuration lookup on the line above, which may set the
        // settings' toolchain that createToolchain then reads.
        result.setToolchainOption(createToolchain(of, settings));

        BuildOptionsType buildOptions = of.createBuildOptionsType();
        OptionListType asmOpts = of.createOptionListType();
        OptionListType ccOpts = of.createOptionListType();
        OptionListType linkerOpts = of.createOptionListType();
        OptionListType sptAsmOpts = of.createOptionListType();
        result.setBuildOptions(buildOptions);
        buildOptions.setCCoptList(ccOpts);
        buildOptions.setLinkerOptList(linkerOpts);
        buildOptions.setASMoptList(asmOpts);

        // Set SPT options
        List<String> sptAsmOptsList = dataProvider.getSptAsmOpts();
        // The SPT assembler list is attached only when it has entries, so the element is absent
        // otherwise and joinOptions has to check it for null.
        if (!sptAsmOptsList.isEmpty()) {
            sptAsmOpts.getOption().addAll(sptAsmOptsList);
            buildOptions.setSPTASMoptList(sptAsmOpts);
        }

        ccOpts.getOption().addAll(dataProvider.getCCOpts());

        asmOpts.getOption().addAll(dataProvider.getAsmOpts());

        linkerOpts.getOption().addAll(dataProvider.getLinkerOptions());
        // Cached here for setLinkerFiles, which runs later during createPaths.
        linkerCommandFiles = dataProvider.getLinkerCommandFiles();

        if(dataProvider.mergeOptions()) {
            joinOptions(result);
        }

        return result;
    }

    /**
     * Replaces each option list in place with a single entry holding its items joined by spaces.
     * For example, [-g, -O2] becomes ["-g -O2"], and an empty list becomes one empty-string entry.
     * The lists are the JAXB objects' live lists, so clearing and adding here changes the export
     * directly. The optional SPT assembler and toolchain lists are only touched when they are set.
     */
    private static void joinOptions(OptionsType result){
        List<String> optionAsm = result.getBuildOptions().getASMoptList().getOption();
        List<String> optionCCopt = result.getBuildOptions().getCCoptList().getOption();
        List<String> optionLinker = result.getBuildOptions().getLinkerOptList().getOption();

        String asmOption = String.join(SPLITTER, optionAsm);
        String cCompilerOption = String.join(SPLITTER, optionCCopt);
        String cLinkerOption = String.join(SPLITTER, optionLinker);

        // The joined strings are built before clearing; clearing first would lose the list
        // contents.
        optionAsm.clear();
        optionCCopt.clear();
        optionLinker.clear();

        optionAsm.add(asmOption);
        optionCCopt.add(cCompilerOption);
        optionLinker.add(cLinkerOption);

        OptionListType sptAsmOptList = result.getBuildOptions().getSPTASMoptList();
        if (sptAsmOptList != null) {
            List<String> optionSptAsm = sptAsmOptList.getOption();
            String sptAsmOption = String.join(SPLITTER, optionSptAsm);
            optionSptAsm.clear();
            optionSptAsm.add(sptAsmOption);
        }

        OptionListType toolChainOptList = result.getBuildOptions().getToolChainOptList();
        if (toolChainOptList != null) {
            List<String> optionToolChain = toolChainOptList.getOption();
            String toolChainOption = String.join(SPLITTER, optionToolChain);
            optionToolChain.clear();
            optionToolChain.add(toolChainOption);
        }
    }

    /**
     * Describes a single-core processor. The core count is fixed at 1, with one core entry
     * carrying the device core id from the project context, and the flash and SRAM sizes are fixed
     * at "0K".
     */
    private static ProcessorType createProccessor(final ObjectFactory of,
            final ProjectInfoExportSettings settings) {
        ProcessorType result = of.createProcessorType();
        result.setDeviceID(settings.getDevice());
        setRevision(result, settings);
 
        result.setCoreNum(Byte.valueOf("1")); //$NON-NLS-1$

        CoresType cores = of.createCoresType();
        result.setCores(cores);

        CoreDescriptionType coreDef = of.createCoreDescriptionType();
        coreDef.setCoreID(settings.getDeviceCore());
        cores.getCore().add(coreDef);

        result.setFLASHsize("0K"); //$NON-NLS-1$
        result.setSRAMsize("0K"); //$NON-NLS-1$

        return result;
    }
   
    /**
     * The toolchain id comes from the settings' toolchain name. The selected configuration is read
     * from the UI combo, so the combo must be set and must have a selection.
     */
    private ToolchainOptionType createToolchain(final ObjectFactory of, final ProjectInfoExportSettings settings)
    {
    	ToolchainOptionType result = of.createToolchainOptionType();
    	
    	result.setToolchainID(settings.getToolchain().getName());
    	
        String selectedBuildConfiguration = getSelectedConfigurationName();
        result.setSelectedBuildConfiguration(selectedBuildConfiguration);   
        
		return result;
    }
    
    /**
     * Leaves the revision element unset when the project context yields a null or empty revision.
     */
    private static void setRevision(ProcessorType result, ProjectInfoExportSettings settings)
    {
        String revision = settings.getDeviceRevision();
        if(revision == null)
        	return;
 
        if(revision.isEmpty())
        	return;
     
        result.setRevision(revision);
    }
    
    private PathsType createPaths(final ObjectFactory of, final IProject project)
            throws CoreException {
        PathsType result = of.createPathsType();
        // The output file location is recorded only in absolute-path mode.
        if (settings.getAbsolutePaths()) {
            result.setProjectInfoPath(settings.getOutputFile().toAbsolutePath().toString());
        }

        setLinkerFiles(result);

        PathListType includes = of.createPathListType();
        // In absolute mode the provider's include paths go through makeAbsolute; otherwise they
        // are written exactly as the provider returns them.
        includes.getPath().addAll(settings.getAbsolutePaths() ? makeAbsolute(dataProvider.getIncludePaths()) : dataProvider.getIncludePaths());
        result.setIncludePaths(includes);

        PathListType sources = of.createPathListType();
        sources.getPath().addAll(settings.getAbsolutePaths() ? makeAbsolute(dataProvider.getSourceCodePaths()) : dataProvider.getSourceCodePaths());
        result.setSourceCodePaths(sources);

        PathListType libs = of.createPathListType();
        // Library paths are the folders that hold .a files. The set removes duplicates, so two
        // libraries in one folder give one path, and the resulting order is not defined.
        for (String lib : createPathSet("a")) //$NON-NLS-1$
        {
            libs.getPath().add(lib);
        }
        result.setLibPaths(libs);

        return result;
    }

    /**
     * Each path is first looked up as a project member. For a virtual resource, the part of its
     * full path after the project name segment is appended to the project's file system location,
     * so /Proj/libs/x with the project at /ws/Proj gives /ws/Proj/libs/x. That path, or the
     * original one for non-virtual or unknown members, is then converted by makeAbsOrRel against
     * the current configuration.
     */
    private List<String> makeAbsolute(List<String> paths) throws CoreException {
        List<String> result = new ArrayList<>();
        for (String path : paths) {

            IResource resource = settings.getProject().findMember(path);

            if (resource != null && resource.isVirtual()) {
                path = Paths.get(settings.getProject().getLocation().toOSString(),
                        resource.getFullPath().removeFirstSegments(1).toOSString()).toString();
            }

            // A null path is not added to the result.
            if (path != null) {
                result.add(ProjectInfoPathProcessor.makeAbsOrRel(path, settings.getAbsolutePaths(), settings.getConfiguration()));
            }
        }
        return result;
    }

    /**
     * When the provider gave linker command files, each one is converted by makeAbsOrRel and
     * matched by substring against the project's .ld, .icf and .dld files, and the first path that
     * contains it decides the output. If that path starts with "link::" it is written whole, so
     * converted cfg/app.ld matched by link::cfg/app.ld writes link::cfg/app.ld; any other match,
     * or no match, writes the converted name. Without linker command files, every project linker
     * file is written after conversion.
     */
    private void setLinkerFiles(final PathsType result) throws CoreException {
        List<String> list = result.getLinkerCommandFile();
        if (!linkerCommandFiles.isEmpty()) {
            for (String lFile : linkerCommandFiles) {
                String file = ProjectInfoPathProcessor.makeAbsOrRel(lFile, settings.getAbsolutePaths(), settings.getConfiguration());

                boolean fileAdded = false;
                for (String path : dataProvider.getFiles(LINKER_FILE_EXTS)) {
                    if (path.contains(file)) {
                        fileAdded = true;
                        if (path.startsWith("link::")) { //$NON-NLS-1$
                            list.add(path);
                        } else {
                            list.add(file);
                        }
                        break;
                    }
                }

                if (!fileAdded) {
                    list.add(file);
                }
            }
        } else {
            for (String path : dataProvider.getFiles(LINKER_FILE_EXTS)) {
                list.add(ProjectInfoPathProcessor.makeAbsOrRel(path, settings.getAbsolutePaths(), settings.getConfiguration()));
            }
        }
    }

    /**
     * Maps each provider file to its parent folder, or keeps it unchanged when it names an
     * existing directory on the file system; the set then drops repeated folders.
     */
    private Set<String> createPathSet(String exts) {
        return dataProvider.getFiles(exts).stream().map(s -> {
            File file = new File(s);
            return file.isDirectory() ? file.toString() : file.getParent();
        }).collect(Collectors.toSet());
    }

    /**
     * Wraps each string in a PathNameType, keeping input order; an empty list gives an empty
     * PathNameListType, not null.
     */
    private static PathNameListType addPathTypes(final ObjectFactory of, List<String> strs) {
        PathNameListType files = of.createPathNameListType();
        for (final String str : strs) {
            PathNameType pathType = of.createPathNameType();
            pathType.setValue(str);
            files.getPathName().add(pathType);
        }
        return files;
    }

    private FilesType createFiles(final ObjectFactory of) {
        FilesType result = of.createFilesType();

        // C, C++ and SPT sources are grouped together under the generated C files element.
        List<String> files = dataProvider.getFiles("c, cpp, spt"); //$NON-NLS-1$
        result.setGeneratedCs(addPathTypes(of, files));

        result.setGeneratedHs(addPathTypes(of, dataProvider.getFiles("h"))); //$NON-NLS-1$

        result.setGeneratedASMs(addPathTypes(of, dataProvider.getFiles("s"))); //$NON-NLS-1$

        List<String> libs = dataProvider.getFiles("a"); //$NON-NLS-1$
        // Toolchain library files are appended only for the default provider. They are added to
        // the list returned by getFiles, so that list must accept additions.
        if(dataProvider instanceof DefaultOptionProvider) {
            DefaultOptionProvider defaultProvider = (DefaultOptionProvider) dataProvider;
            libs.addAll(defaultProvider.getLibFilesFromToolChain());
        }
    	result.setLibraries(addPathTypes(of, libs));

        List<String> excludedEntries = getExcludedEntries();

        result.setExcludedSourceEntries(addPathTypes(of, excludedEntries));

        return result;
    }

    /**
     * Collects every exclusion pattern of every source entry of the export configuration, skipping
     * null entries and null patterns, and prefixes each pattern's OS form with Project_Settings/,
     * so startup.c becomes Project_Settings/startup.c.
     */
    private List<String> getExcludedEntries() {
        return Arrays.stream(settings.getConfiguration().getSourceEntries()).filter(Objects::nonNull).flatMap(entry -> Arrays.stream(entry.getExclusionPatterns()).filter(Objects::nonNull).map(pattern -> pattern.toOSString()).map(PROJECT_SETTINGS::concat)).collect(Collectors.toList());
	}	

    /**
     * The names come from settings.getApplicableConfigurations, which can also replace the
     * settings' toolchain as a side effect.
     */
    private List<String> getApplicableConfigurationsNames() {
    		List<ICConfigurationDescription> configurationsIds = settings.getApplicableConfigurations();
    		return configurationsIds.stream().
    				map(config -> config.getName()).
    				collect(Collectors.toList());
    }
     
	/**
	 * Delegates to the settings combo, which must be set and hold a selected configuration.
	 */
	private String getSelectedConfigurationName() {
		return settings.getDataFromCombo();
	}
}
