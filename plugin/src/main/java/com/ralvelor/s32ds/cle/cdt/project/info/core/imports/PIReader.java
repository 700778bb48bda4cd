/*
 * Parses an XML export file through JAXB once, inside the constructor, and copies its processor
 * data, path lists, generated and library file lists and build options into fields that the
 * getters then expose. Every path entry goes through makeRelative and is added only if that list
 * does not already hold it. makeRelative reads projectInfoPath from this object, so the
 * constructor sets that field before it fills any path list. Options of the form "-X<target>
 * <value>" are also grouped by target for getExtraOptions. The getters hand out the field lists
 * themselves rather than copies.
 */
package com.ralvelor.s32ds.cle.cdt.project.info.core.imports;

import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb.BuildOptionsType;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb.Export;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb.FilesType;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb.OptionListType;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb.PathListType;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb.PathNameListType;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb.PathNameType;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb.PathsType;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb.ProcessorType;
import com.ralvelor.s32ds.ext.orbit.jaxb.OrbitJAXBContextFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

public class PIReader
{
	/**
	 * Absolute folder that holds the config file; makeRelative does not use it, since it
	 * relativizes against the parent of projectInfoPath instead.
	 */
	private final String rootFolder;
	/**
	 * The empty list is replaced in the constructor by the list taken straight from the export,
	 * which is neither relativized nor deduplicated.
	 */
	private List<String> linkerCommandFiles = new ArrayList<>();
	private String projectInfoPath = null;
	/**
	 * Holds generated C and H entries together, so a path named in both appears once.
	 */
	private final List<String> generatedFiles = new ArrayList<>();
	private final List<String> generatedASMFiles = new ArrayList<>();
	private final List<String> libFiles = new ArrayList<>();
	private final List<String> excludedEntries = new ArrayList<>();

	// stores all include paths
	private final List<String> includePaths = new ArrayList<>();

	// stores all source paths
	private final List<String> sourcePaths = new ArrayList<>();

	// stores all library paths
	private final List<String> libPaths = new ArrayList<>();

	// assembler vendor options
	private final List<String> optionsASM = new ArrayList<>();

	// C compiler vendor options
	private final List<String> optionsCC = new ArrayList<>();

	// linker vendor options
	private final List<String> optionsLinker = new ArrayList<>();

	// specialized assembler vendor options
	private final List<String> optionsSptASM = new ArrayList<>();
	
	//supported build configuration list
	private final List<String> supportedBuildConfiguration = new ArrayList<>();

	// tool chain options
	private final List<String> optionsToolChain = new ArrayList<>();
	
	//selected build configuration
	private String selectedBuildConfiguration= "";
	private final String deviceId;
	private final String revision;
	private final String coreSet;
	private final String coreId;
	private final String flash;
	private final String ram;
	private String toolchain;
	/**
	 * Maps each target captured after "-X" to its option values, in read order, gathered from the
	 * ASM, CC and linker lists.
	 */
	private final Map<String, List<String>> extraOptions = new HashMap<>();
	
	public PIReader(String configFile) throws IOException, JAXBException
	{
		// If configFile has no parent folder, getParentFile returns null and this line throws a
		// NullPointerException.
		this.rootFolder = new File(configFile).getParentFile().getAbsolutePath();
		Export export;
		try (InputStream in = new FileInputStream(Paths.get(configFile).toFile())) {
			JAXBContext jc = OrbitJAXBContextFactory.createContext(Export.class);
			Unmarshaller unmarshaller = jc.createUnmarshaller();
			export = (Export) unmarshaller.unmarshal(in);

			ProcessorType proc = export.getPROCESSOR();
			// Only the first core entry is read; an empty core list makes get(0) throw
			// IndexOutOfBoundsException.
			this.coreSet = proc.getCores().getCore().get(0).getCoreSet();
			this.coreId = proc.getCores().getCore().get(0).getCoreID();
			this.deviceId = proc.getDeviceID();
			this.revision = proc.getRevision();
			this.ram = proc.getSRAMsize();
			this.flash = proc.getFLASHsize();
			this.toolchain = export.getOPTIONS().getToolchainOption().getToolchainID();

			final PathsType pathType = export.getPATHS();
			// Must be assigned before the addToPathList calls below, because makeRelative reads it
			// through this object; if it were still null, every absolute path would stay absolute.
			this.projectInfoPath = pathType.getProjectInfoPath();
			this.linkerCommandFiles = pathType.getLinkerCommandFile();
			addToPathList(pathType.getIncludePaths(), this.includePaths);
			addToPathList(pathType.getSourceCodePaths(), this.sourcePaths);
			addToPathList(pathType.getLibPaths(), this.libPaths);

			final FilesType filesType = export.getFILES();
			// Generated C and H entries share one list; the contains check in addToPathList drops
			// a path already added from either.
			addToPathList(filesType.getGeneratedCs(), this.generatedFiles);
			addToPathList(filesType.getGeneratedHs(), this.generatedFiles);
			addToPathList(filesType.getGeneratedASMs(), this.generatedASMFiles);
			addToPathList(filesType.getLibraries(), this.libFiles);
			addToPathList(filesType.getExcludedSourceEntries(), this.excludedEntries);
			
			final OptionListType supportedConfigurationsExported = export.getOPTIONS().getSupportedBuildConfigurations();
			if (supportedConfigurationsExported != null) {
				addToOptionsList(supportedConfigurationsExported,this.supportedBuildConfiguration);
			}
			
			// Replaces the empty default with whatever the export holds for the selected
			// configuration.
			String selectedConfigurationsExported = export.getOPTIONS().getToolchainOption().getSelectedBuildConfiguration();
			this.selectedBuildConfiguration = selectedConfigurationsExported;

			final BuildOptionsType options = export.getOPTIONS().getBuildOptions();
			if (options != null) {
				addToOptionsList(options.getASMoptList(), this.optionsASM);
				addToOptionsList(options.getCCoptList(), this.optionsCC);
				addToOptionsList(options.getLinkerOptList(), this.optionsLinker);
				// Unlike addToOptionsList, extractExtraOptions has no null check, so the ASM, CC
				// and linker lists must all be present whenever BuildOptions exists.
				extractExtraOptions(options.getASMoptList());
				extractExtraOptions(options.getCCoptList());
				extractExtraOptions(options.getLinkerOptList());

				final OptionListType asmSPTOptions = options.getSPTASMoptList();
				if (asmSPTOptions != null) {
					addToOptionsList(asmSPTOptions, this.optionsSptASM);
				}

				final OptionListType toolChainOptions = options.getToolChainOptList();
				if (toolChainOptions != null) {
					addToOptionsList(toolChainOptions, this.optionsToolChain);
				}
			}

			// debug options are read but not used
			export.getOPTIONS().getDebugOptions();
		}
	}

	/**
	 * Matches each option against "-X<word characters><space><rest>"; for example "-Xlinker
	 * --gc-sections" gives target "linker" and value "--gc-sections". "-X foo" gives the empty
	 * target "", and an option with no space after the target is skipped.
	 */
	private void extractExtraOptions(OptionListType cCoptList){
		for (String cOption : cCoptList.getOption()) {
			Matcher m = Pattern.compile("^\\-X(\\w*) (.*)$").matcher(cOption);
			if(m.find()){
				String target = m.group(1);
				String optionValue = m.group(2);
				// The first option seen for a target creates its list; later ones append, so
				// duplicates are kept.
				if(!this.extraOptions.containsKey(target)){
					this.extraOptions.put(target, new ArrayList<>());
				}
				this.extraOptions.get(target).add(optionValue);
			}
		}
	}
	
	/**
	 * Copies options in their order with no deduplication, unlike the path lists; a null list adds
	 * nothing.
	 */
	private static void addToOptionsList(final OptionListType optionListType, final List<String> opts) {
		if (optionListType == null) {
			return;
		}
		for (String optionVal : optionListType.getOption()) {
			opts.add(optionVal);
		}
	}

	/**
	 * Compares entries after conversion, so an absolute path and its relative form under the
	 * project folder count as the same entry.
	 */
	private void addToPathList(final PathNameListType paths, final List<String> list) {
		if (paths == null) {
			return;
		}

		for (PathNameType p : paths.getPathName()) {
			final String val = makeRelative(p.getValue(), this);
			if(!list.contains(val)) {
				list.add(val);
			}
		}
	}
	/**
	 * Same conversion and duplicate check as the PathNameListType overload, applied to plain
	 * string entries.
	 */
	private void addToPathList(final PathListType paths, final List<String> list) {
		if (paths == null) {
			return;
		}

		for (String s : paths.getPath()) {
			final String val = makeRelative(s, this);
			if(!list.contains(val)) {
				list.add(val);
			}
		}
	}

	/**
	 * Converts absolute paths below the project info folder into relative paths
	 * @param path path
	 * @param pi pi reader
	 * @return the relative path if possible
	 */
	public static String makeRelative(String path, PIReader pi) {
		// paths with runtime variable prefixes are kept as they are
		if (path.startsWith("link::") || path.startsWith(":")) {
			// Prefixed entries are returned unchanged, without going through Paths.get.
			return path;
		}
		Path result = Paths.get(path);
		if (result.isAbsolute()) {
			String projectInfoPath = pi.getProjectInfoPath();
			if (projectInfoPath != null) {
				// Example: with projectInfoPath "/work/proj/ProjectInfo.xml", the path
				// "/work/proj/src/a.c" becomes "src/a.c", while "/other/a.c" stays absolute.
				// startsWith compares whole name elements, so "/work/projX" is not treated as
				// lying under "/work/proj".
				Path rf = Paths.get(projectInfoPath).getParent();
				if (result.startsWith(rf)) {
					result = rf.relativize(result);
				}
			}
		}
		// The string comes from Path.toString, so its separators follow the default file system,
		// and a relative input is returned in that form.
		return result.toString();
	}

	public List<String> getLinkerCommandFiles()
	{
		return linkerCommandFiles;
	}

	/**
	 * Return include paths in relative format
	 *
	 * @return a list including all include paths
	 */
	public List<String> getIncludePaths()
	{
		return includePaths;
	}

	/**
	 * Return source paths in relative format
	 *
	 * @return a list of all source paths
	 */
	public List<String> getSourcePaths()
	{
		return sourcePaths;
	}

	public List<String> getGeneratedFiles()
	{
		return generatedFiles;
	}

	public List<String> getGeneratedASMFiles()
	{
		return generatedASMFiles;
	}
	
	public List<String> getExcludedEntries()
	{
		return excludedEntries;
	}

	public String getRootFolder()
	{
		return rootFolder;
	}

	public String getProjectInfoPath()
	{
		return projectInfoPath;
	}

	public List<String> getOptionsLinker()
	{
		return optionsLinker;
	}

	public List<String> getOptionsToolChain()
	{
		return optionsToolChain;
	}

	public List<String> getOptionsCC()
	{
		return optionsCC;
	}

	public List<String> getOptionsASM()
	{
		return optionsASM;
	}

	public List<String> getOptionsSptASM()
	{
		return optionsSptASM;
	}

	public List<String> getLibFiles()
	{
		return libFiles;
	}

	public List<String> getLibPaths()
	{
		return this.libPaths;
	}

	public String getDeviceId()
	{
		return deviceId;
	}

	public String getRevision() {
		return revision;
	}

	public String getCoreSet()
	{
		return coreSet;
	}

	public String getCoreId()
	{
		return coreId;
	}

	public String getFlash()
	{
		return flash;
	}

	public String getRam()
	{
		return ram;
	}

	public String getToolchain() {
		return this.toolchain;
	}
	
	public List<String> getSupportedBuildConfiguration ()
	{
		return this.supportedBuildConfiguration;
	}
	public String getSelectedBuildConfiguration ()
	{
		return this.selectedBuildConfiguration;
	}
	@Override
	public String toString()
	{
		// Multi-line summary of the paths, linker files and device data; options, library files
		// and excluded entries are left out.
		return "INC= " + Arrays.toString(getIncludePaths().toArray()) + '\n' // INCLUDE PATHS
				+ "SRC= " + Arrays.toString(getSourcePaths().toArray()) + '\n' // SOURCE PATHS
				+ "LBP= " + Arrays.toString(libPaths.toArray()) + '\n' // LIBRARY PATHS
				+ "GEN= " + Arrays.toString(generatedFiles.toArray()) + '\n' // GENERATED FILES
				+ "GEN_ASM= " + Arrays.toString(generatedASMFiles.toArray()) + '\n' // GENERATED ASM FILES
				+ "LD= " + Arrays.toString(getLinkerCommandFiles().toArray()) + '\n' // LINKER COMMAND FILE
				+ "ID= " + deviceId + '\n' // DEVICE ID
				+ "CoreSet= " + coreSet + '\n' // CORE SET
				+ "FL= " + flash + '\n' // FLASH
				+ "RM= " + ram;
	}
	
	/**
	 * Returns the stored list for a known target, which callers can change, and an immutable empty
	 * list for any other target.
	 */
	public List<String> getExtraOptions(final String taget){
		return this.extraOptions.containsKey(taget) ? this.extraOptions.get(taget) : Collections.<String> emptyList();
	}
}
