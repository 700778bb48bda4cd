/*
 * Runs the start once on a generated GNU project and shares its output among the tests. The import
 * report is checked by substring, and the exported XML is cut out of the output and parsed into a
 * DOM to check element by element. The last test runs the start twice more on the same input file,
 * once per path mode.
 */
package com.ralvelor.s32ds.cle.cdt.project.info.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/** Import and export through the start: a GNU ProjectInfo file imported as a project, then exported again. */
class ImportExportTest {
	@TempDir
	static Path dir;
	private static String output;
	private static Document written;

	@BeforeAll
	static void importAndExport() throws Exception {
		output = Start.run(Start.writeGnuProject(dir, "gnuproj", "").toString());
		// The XML spans from the first "<?xml" to the end of "</export>"; 9 is the length of
		// "</export>".
		String xml = output.substring(output.indexOf("<?xml"), output.indexOf("</export>") + 9);
		written = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}

	@Test
	void importCreatesTheProjectFromTheFile() {
		String util = dir.resolve("outside/util.c").toString();
		// Each entry is a line the driver prints. For example, the excluded ram.ld shows as an
		// exclusion on Project_Settings, and the input's -O2 shows as the "more" optimization
		// level.
		for (String line : new String[] { "natures [org.eclipse.cdt.core.cnature, org.eclipse.cdt.managedbuilder.core.managedBuildNature]",
				"file src/main.c", "file include/main.h", "file Project_Settings/Startup_Code/startup.s",
				"file Project_Settings/Linker_Files/flash.ld", "file src/ext/util.c -> " + util,
				"source entries [src[], include[], Project_Settings[Linker_Files/ram.ld]]",
				"option Standard S32DS C Compiler / Include paths (-I) = [\"${ProjDirPath}/include\"]",
				"option Standard S32DS C Compiler / Optimization Level = gnu.c.optimization.level.more",
				"option Standard S32DS C Linker / Script files (-T) = [\"${ProjDirPath}/Project_Settings/Linker_Files/flash.ld\"]",
				"option Standard S32DS C Linker / Libraries (-l) = [m, c]",
				"option GCC 10.2 for Arm 32-bit Bare-Metal / Device = config/devices/NXP/S32Xx/DEV1.menu",
				"environment S32DS_ARM32_NEWLIB_DIR=${S32DS_ARM32_GNU_10_2_TOOLCHAIN_DIR}/arm-none-eabi/newlib",
				"hardware hardware.registry.family.id=S32X", "hardware hardware.registry.core.id=cm4",
				"launch configuration Project_Settings/Debugger/gnuproj.launch {CONFIG=debug" }) {
			assertTrue(output.contains(line), line + " in\n" + output);
		}
		// The input's Revision 2 has to appear under the full device revision attribute key.
		assertTrue(output.contains("com.ralvelor.s32ds.cle.runtime.hardware.registry.device.revision.id=2"), output);
	}

	@Test
	void importedProjectIsExportableWithItsConfiguration() {
		// Only Debug is offered, the input's SelectedBuildConfiguration.
		assertTrue(output.contains("exportable: true\napplicable configurations: [Debug]\n"), output);
	}

	@Test
	void exportWritesTheProjectSettings() {
		// 17 is the length of "<ProjectInfoPath>". The project location is the text up to
		// "/ProjectInfo.xml".
		String project = output.substring(output.indexOf("<ProjectInfoPath>") + 17, output.indexOf("/ProjectInfo.xml</ProjectInfoPath>"));
		assertTrue(project.endsWith("/gnuproj") && Path.of(project).isAbsolute(), project);
		assertEquals(List.of("DEV1"), texts("DeviceID"));
		assertEquals(List.of("DEV1_cm4"), texts("CoreID"));
		assertEquals(List.of(project + "/Project_Settings/Linker_Files/flash.ld"), texts("LinkerCommandFile"));
		// Absolute by default: include from IncludePaths, then src, include and Project_Settings
		// from SourceCodePaths.
		assertEquals(List.of(project + "/include", project + "/src", project + "/include", project + "/Project_Settings"), texts("Path"));
		// The link:: entry keeps its form and outside target, libraries stay bare names, and the
		// excluded entry stays relative.
		assertEquals(List.of("link::src/ext::" + dir.resolve("outside/util.c"), project + "/src/main.c", project + "/include/main.h",
				project + "/Project_Settings/Startup_Code/startup.s", "m", "c", "Project_Settings/Linker_Files/ram.ld"), texts("PathName"));
		// The input's -I../include comes back as an absolute -I to the project's include folder.
		// Only the first eight options are compared.
		assertEquals(List.of("-DSTART_FROM_FLASH", "-I\"" + project + "/include\"", "-DDEV1", "-O2", "-c -fmessage-length=0",
				"-T \"" + project + "/Project_Settings/Linker_Files/flash.ld\"", "-lm -lc", "-Xlinker --gc-sections"), texts("Option").subList(0, 8));
		assertEquals(List.of("GCC 10.2 for Arm 32-bit Bare-Metal"), texts("ToolchainID"));
		assertEquals(List.of("Debug"), texts("SelectedBuildConfiguration"));
	}

	@Test
	void exportModesRelativeAndDefaultPaths() throws Exception {
		Path file = dir.resolve("gnuproj/ProjectInfo.xml");
		String relative = Start.run(file.toString(), "--relative");
		assertTrue(relative.contains("<LinkerCommandFile>Project_Settings/Linker_Files/flash.ld</LinkerCommandFile>"), relative);
		assertTrue(relative.contains("<PathName>src/main.c</PathName>") && !relative.contains("<ProjectInfoPath>"), relative);
		// Each tool's options are joined into one Option element that still holds ${ProjDirPath}.
		String defaults = Start.run(file.toString(), "--default-paths");
		assertTrue(defaults.contains("<Option>-I \"${ProjDirPath}/include\"  -DDEV1 -O2 -c -fmessage-length=0</Option>"), defaults);
		assertTrue(defaults.contains("<Option>-T \"${ProjDirPath}/Project_Settings/Linker_Files/flash.ld\" -lm -lc -Xlinker --gc-sections</Option>"), defaults);
	}

	/**
	 * Returns the text of every element with this tag, in document order.
	 */
	private static List<String> texts(String element) {
		NodeList nodes = written.getElementsByTagName(element);
		List<String> result = new ArrayList<>();
		for (int i = 0; i < nodes.getLength(); i++) {
			result.add(nodes.item(i).getTextContent());
		}
		return result;
	}
}
