/*
 * Writes small ProjectInfo.xml files into a JUnit temporary folder and checks what PIReader reads
 * from them, then checks the static makeRelative rule on its own. Each read() call wraps the given
 * PATHS, FILES and OPTIONS fragments, plus a fixed PROCESSOR block, into one export document, so a
 * test writes only the parts it checks. The first test fills every list, the second leaves most of
 * them out, and the third mocks PIReader so that makeRelative sees only a ProjectInfoPath.
 */
package com.ralvelor.s32ds.cle.cdt.project.info.core.imports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.StartedActivator;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.Mockito;

/** PIReader: what a hand-written ProjectInfo.xml reads as, and the makeRelative rules. */
@ExtendWith(StartedActivator.class)
class PIReaderTest {
	/**
	 * A single core, so the core id and core set getters each have exactly one answer.
	 */
	private static final String PROCESSOR = """
			<PROCESSOR><DeviceID>DEV1</DeviceID><Revision>2.0</Revision><CoreNum>1</CoreNum>
			<Cores><Core><CoreID>DEV1_cm4</CoreID><CoreSet>Cortex-M4</CoreSet></Core></Cores>
			<SRAMsize>64K</SRAMsize><FLASHsize>512K</FLASHsize></PROCESSOR>""";

	/**
	 * JUnit injects a fresh folder into this field for each test.
	 */
	@TempDir
	Path dir;

	/**
	 * Writes ProjectInfo.xml into the test's folder and gives its path as a string to PIReader.
	 */
	private PIReader read(String paths, String files, String options) throws Exception {
		Path file = dir.resolve("ProjectInfo.xml");
		Files.writeString(file, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><export>" + PROCESSOR + "<PATHS>" + paths
				+ "</PATHS><FILES>" + files + "</FILES><OPTIONS>" + options + "</OPTIONS></export>");
		return new PIReader(file.toString());
	}

	@Test
	void readsProcessorPathsFilesAndOptions() throws Exception {
		// ProjectInfoPath /old/ws/proj/ProjectInfo.xml makes /old/ws/proj the folder that paths
		// are made relative to.
		PIReader pi = read("""
				<LinkerCommandFile>/old/ws/proj/Project_Settings/Linker_Files/flash.ld</LinkerCommandFile>
				<ProjectInfoPath>/old/ws/proj/ProjectInfo.xml</ProjectInfoPath>
				<IncludePaths><Path>/old/ws/proj/include</Path><Path>../common</Path>
				  <Path>/old/ws/proj2/inc</Path><Path>/old/ws/proj/include</Path></IncludePaths>
				<SourceCodePaths><Path>/old/ws/proj/src</Path><Path>src</Path></SourceCodePaths>
				<LibPaths><Path>/old/ws/proj/lib</Path><Path>/opt/sdk/lib</Path></LibPaths>""", """
				<GeneratedCs><PathName>/old/ws/proj/src/main.c</PathName><PathName>src/util.c</PathName></GeneratedCs>
				<GeneratedHs><PathName>/old/ws/proj/include/main.h</PathName><PathName>/old/ws/proj/src/main.c</PathName></GeneratedHs>
				<GeneratedASMs><PathName>/old/ws/proj/Project_Settings/Startup_Code/startup.s</PathName></GeneratedASMs>
				<Libraries><PathName>m</PathName><PathName>nosys</PathName></Libraries>
				<ExcludedSourceEntries><PathName>Project_Settings/Linker_Files/ram.ld</PathName></ExcludedSourceEntries>""", """
				<BuildOptions>
				  <ASMoptList><Option>-DSTART_FROM_FLASH</Option></ASMoptList>
				  <CCoptList><Option>-O2</Option><Option>-DDEV1</Option><Option>-O2</Option><Option>-Xassembler -a</Option></CCoptList>
				  <LinkerOptList><Option>-lm</Option><Option>-Xlinker --gc-sections</Option><Option>-Xlinker -Map=x.map</Option></LinkerOptList>
				  <SPTASMoptList><Option>-spt</Option></SPTASMoptList>
				  <ToolChainOptList><Option>-mcpu=cortex-m4</Option></ToolChainOptList>
				</BuildOptions>
				<ToolchainOption><ToolchainID>GCC 10.2 for Arm 32-bit Bare-Metal</ToolchainID>
				  <SelectedBuildConfiguration>Release</SelectedBuildConfiguration></ToolchainOption>
				<SupportedBuildConfigurations><Option>Debug</Option><Option>Release</Option></SupportedBuildConfigurations>""");

		assertEquals(List.of("DEV1", "2.0", "DEV1_cm4", "Cortex-M4", "64K", "512K", "GCC 10.2 for Arm 32-bit Bare-Metal"),
				List.of(pi.getDeviceId(), pi.getRevision(), pi.getCoreId(), pi.getCoreSet(), pi.getRam(), pi.getFlash(),
						pi.getToolchain()));
		// The root folder is the folder where the XML file now sits, not the one named in
		// ProjectInfoPath.
		assertEquals(dir.toAbsolutePath().toString(), pi.getRootFolder());

		// under the ProjectInfoPath's folder -> relative; relative and outside (even a name prefix) kept; duplicates dropped
		assertEquals(List.of("include", "../common", "/old/ws/proj2/inc"), pi.getIncludePaths());
		assertEquals(List.of("src"), pi.getSourcePaths());
		assertEquals(List.of("lib", "/opt/sdk/lib"), pi.getLibPaths());
		// Linker command files are not made relative: the path under /old/ws/proj is kept whole.
		assertEquals(List.of("/old/ws/proj/Project_Settings/Linker_Files/flash.ld"), pi.getLinkerCommandFiles());

		// Cs and Hs share one list
		assertEquals(List.of("src/main.c", "src/util.c", "include/main.h"), pi.getGeneratedFiles());
		assertEquals(List.of("Project_Settings/Startup_Code/startup.s"), pi.getGeneratedASMFiles());
		// Library names are passed through unchanged.
		assertEquals(List.of("m", "nosys"), pi.getLibFiles());
		assertEquals(List.of("Project_Settings/Linker_Files/ram.ld"), pi.getExcludedEntries());

		// option lists keep order and duplicates
		assertEquals(List.of("-DSTART_FROM_FLASH"), pi.getOptionsASM());
		assertEquals(List.of("-O2", "-DDEV1", "-O2", "-Xassembler -a"), pi.getOptionsCC());
		assertEquals(List.of("-lm", "-Xlinker --gc-sections", "-Xlinker -Map=x.map"), pi.getOptionsLinker());
		assertEquals(List.of("-spt"), pi.getOptionsSptASM());
		assertEquals(List.of("-mcpu=cortex-m4"), pi.getOptionsToolChain());

		assertEquals(List.of("Debug", "Release"), pi.getSupportedBuildConfiguration());
		assertEquals("Release", pi.getSelectedBuildConfiguration());

		// getExtraOptions(tool) returns the text after each "-X<tool> " prefix, searching across
		// lists: the linker values come from LinkerOptList and the assembler value from CCoptList.
		// The option lists above still hold the full entries.
		assertEquals(List.of("--gc-sections", "-Map=x.map"), pi.getExtraOptions("linker"));
		assertEquals(List.of("-a"), pi.getExtraOptions("assembler"));
		// No entry uses -Xpreprocessor, so the result is an empty list.
		assertTrue(pi.getExtraOptions("preprocessor").isEmpty());
	}

	@Test
	void optionalListsReadAsEmptyAndPathsStayWithoutProjectInfoPath() throws Exception {
		// No ProjectInfoPath, source or library paths, library, SPT, toolchain or configuration
		// lists, and empty ASM and CC lists.
		PIReader pi = read("<IncludePaths><Path>/old/ws/proj/include</Path></IncludePaths>",
				"<GeneratedCs><PathName>/old/ws/proj/src/main.c</PathName></GeneratedCs>", """
				<BuildOptions><ASMoptList/><CCoptList/><LinkerOptList><Option>-lm</Option></LinkerOptList></BuildOptions>
				<ToolchainOption><ToolchainID>T</ToolchainID><SelectedBuildConfiguration>Debug</SelectedBuildConfiguration></ToolchainOption>""");

		// Without a ProjectInfoPath nothing is made relative.
		assertEquals(List.of("/old/ws/proj/include"), pi.getIncludePaths());
		assertEquals(List.of("/old/ws/proj/src/main.c"), pi.getGeneratedFiles());
		for (List<String> list : List.of(pi.getSourcePaths(), pi.getLibPaths(), pi.getLibFiles(), pi.getGeneratedASMFiles(),
				pi.getExcludedEntries(), pi.getOptionsSptASM(), pi.getOptionsToolChain(), pi.getSupportedBuildConfiguration(),
				pi.getLinkerCommandFiles(), pi.getExtraOptions("linker"))) {
			// Absent elements read as empty lists, not null.
			assertTrue(list.isEmpty(), list::toString);
		}
		assertEquals(List.of("-lm"), pi.getOptionsLinker());
	}

	@Test
	void makeRelativeKeepsLinksVariablesAndPathsOutsideTheFolder() {
		// The mock supplies only getProjectInfoPath(), whose folder /old/ws/proj is the base for
		// makeRelative.
		PIReader pi = Mockito.mock(PIReader.class);
		Mockito.when(pi.getProjectInfoPath()).thenReturn("/old/ws/proj/ProjectInfo.xml");

		// An entry with a link:: prefix or a leading colon is returned untouched, even when it
		// names a path under the base.
		assertEquals("link::src::/old/ws/proj/a.c", PIReader.makeRelative("link::src::/old/ws/proj/a.c", pi));
		assertEquals(":/old/ws/proj/a.c", PIReader.makeRelative(":/old/ws/proj/a.c", pi));
		// /old/ws/proj2 only shares a name prefix with the base, so it lies outside and is kept.
		assertEquals("/old/ws/proj2/a.c", PIReader.makeRelative("/old/ws/proj2/a.c", pi));
		assertEquals("/elsewhere/a.c", PIReader.makeRelative("/elsewhere/a.c", pi));
		// Only a path inside the folder is shortened: /old/ws/proj/src/a.c gives src/a.c.
		assertEquals("src/a.c", PIReader.makeRelative("/old/ws/proj/src/a.c", pi));
	}
}
