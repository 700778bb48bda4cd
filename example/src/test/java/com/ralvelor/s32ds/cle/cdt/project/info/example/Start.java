/*
 * Starts Main in a child JVM of the running Java with only the example classes and the framework
 * jar on its class path, since Main loads the rest as bundles. It merges error output into
 * standard output and returns the whole text. writeGnuProject builds the on-disk input the tests
 * import. Paths are resolved from the working directory, which must be the example module.
 */
package com.ralvelor.s32ds.cle.cdt.project.info.example;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Runs the start as a user would, and writes the GNU ProjectInfo input that the tests import. */
final class Start {
	private Start() {
	}

	/** The start's output; fails unless it exits with 0. */
	static String run(String... args) throws IOException, InterruptedException {
		// Relative to the working directory, so this is example/target when tests run from the
		// example module.
		Path target = Paths.get("target").toAbsolutePath();
		List<String> command = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", target.resolve("classes") + ":" + target.resolve("bundles/org.eclipse.osgi-3.23.0.jar"),
				Main.class.getName()));
		command.addAll(List.of(args));
		// Merging stderr keeps log lines and stack traces in the one returned text.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// Reading to end of stream before waitFor keeps the child from blocking on a full pipe.
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// A non-zero exit, such as Driver.run returning 1, fails the calling test with the full
		// output.
		if (process.waitFor() != 0) {
			throw new AssertionError("the start failed:\n" + output);
		}
		return output;
	}

	/**
	 * A GNU project folder with its sources, a link:: entry to a file outside it, an excluded linker
	 * file and the given extra generated C file; returns its ProjectInfo.xml.
	 */
	static Path writeGnuProject(Path dir, String name, String extraSource) throws IOException {
		// Each call also writes outside/util.c beside the project, as the target of the link::
		// entry.
		Path project = dir.resolve(name);
		write(project.resolve("src/main.c"), "int main(void) { return 0; }\n");
		write(project.resolve("include/main.h"), "int main(void);\n");
		write(project.resolve("Project_Settings/Startup_Code/startup.s"), "b main\n");
		write(project.resolve("Project_Settings/Linker_Files/flash.ld"), "ENTRY(main)\n");
		write(project.resolve("Project_Settings/Linker_Files/ram.ld"), "ENTRY(main)\n");
		write(dir.resolve("outside/util.c"), "int util(void) { return 0; }\n");
		// extraSource is spliced into GeneratedCs between main.c and the link entry. ram.ld is
		// listed both as a linker file and as an excluded source entry.
		return write(project.resolve("ProjectInfo.xml"), "<export><PROCESSOR><DeviceID>DEV1</DeviceID><Revision>2</Revision>"
				+ "<CoreNum>1</CoreNum><Cores><Core><CoreID>DEV1_cm4</CoreID><CoreSet>Cortex-M4</CoreSet></Core></Cores>"
				+ "<SRAMsize>0K</SRAMsize><FLASHsize>0K</FLASHsize></PROCESSOR><PATHS>"
				+ "<LinkerCommandFile>Project_Settings/Linker_Files/flash.ld</LinkerCommandFile>"
				+ "<LinkerCommandFile>Project_Settings/Linker_Files/ram.ld</LinkerCommandFile>"
				+ "<IncludePaths><Path>include</Path></IncludePaths><SourceCodePaths><Path>src</Path><Path>include</Path>"
				+ "<Path>Project_Settings</Path></SourceCodePaths></PATHS><FILES><GeneratedCs><PathName>src/main.c</PathName>"
				+ extraSource + "<PathName>link::src/ext::" + dir.resolve("outside/util.c") + "</PathName></GeneratedCs>"
				+ "<GeneratedHs><PathName>include/main.h</PathName></GeneratedHs><GeneratedASMs>"
				+ "<PathName>Project_Settings/Startup_Code/startup.s</PathName></GeneratedASMs>"
				+ "<Libraries><PathName>m</PathName><PathName>c</PathName></Libraries><ExcludedSourceEntries>"
				+ "<PathName>Project_Settings/Linker_Files/ram.ld</PathName></ExcludedSourceEntries></FILES>"
				+ "<OPTIONS><BuildOptions><ASMoptList><Option>-DSTART_FROM_FLASH</Option></ASMoptList><CCoptList>"
				+ "<Option>-I../include</Option><Option>-DDEV1</Option><Option>-O2</Option></CCoptList><LinkerOptList>"
				+ "<Option>-T \"Project_Settings/Linker_Files/flash.ld\"</Option><Option>-lm -lc</Option></LinkerOptList>"
				+ "</BuildOptions><ToolchainOption><ToolchainID>GCC 10.2 for Arm 32-bit Bare-Metal</ToolchainID>"
				+ "<SelectedBuildConfiguration>Debug</SelectedBuildConfiguration></ToolchainOption></OPTIONS></export>");
	}

	/**
	 * Creates any missing parent folders and returns the written path.
	 */
	private static Path write(Path file, String text) throws IOException {
		Files.createDirectories(file.getParent());
		return Files.writeString(file, text);
	}
}
