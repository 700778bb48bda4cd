/*
 * Checks that the Diab processor turns linker option lines from a mocked reader into option values
 * on a configuration cloned from the first template whose toolchain id starts with the Diab
 * prefix. The helpers come from ToolchainOptionProcessorTest: the clone's owner sits at the temp
 * folder, apply runs every prepared delta, and value looks each option up by superclass id on the
 * toolchain or its tools.
 */
package com.ralvelor.s32ds.cle.cdt.project.info.core.imports.processors;

import static com.ralvelor.s32ds.cle.cdt.project.info.core.imports.processors.ToolchainOptionProcessorTest.apply;
import static com.ralvelor.s32ds.cle.cdt.project.info.core.imports.processors.ToolchainOptionProcessorTest.cloneTemplate;
import static com.ralvelor.s32ds.cle.cdt.project.info.core.imports.processors.ToolchainOptionProcessorTest.reader;
import static com.ralvelor.s32ds.cle.cdt.project.info.core.imports.processors.ToolchainOptionProcessorTest.value;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.mock;

import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.StartedActivator;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.managedbuilder.internal.core.Configuration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

/** DiabToolchainOptionProcessor: target, linker command files, no-start and other linker options from the linker lines. */
@ExtendWith(StartedActivator.class)
class DiabToolchainOptionProcessorTest {
	/**
	 * Prefix of the Diab toolchain id; option ids are built by appending to it, e.g. DIAB +
	 * ".option.target".
	 */
	private static final String DIAB = "com.ralvelor.s32ds.cle.diab.mbs";

	/**
	 * Fresh folder per test that serves as the new project location, so /old/ws/proj in the lines
	 * is rewritten to it.
	 */
	@TempDir
	Path dir;

	@Test
	void linkerLinesSetTargetScriptsNoStartAndOtherOptions() {
		Configuration cfg = cloneTemplate(id -> id.startsWith(DIAB), dir);
		// The assembler and compiler lists are empty, so only the linker list feeds the deltas.
		apply(new DiabToolchainOptionProcessor(), cfg, reader(List.of(), List.of(), List.of(
				"-tARMV7EMV:simple",
				"-Wm /old/ws/proj/Project_Settings/Linker_Files/flash.dld -Wm ../common.dld",
				"-Wm ignored.dld",
				"-Ws",
				"-L../lib",
				"-Wl -Xold",
				// one delta per linker line: the last line decides the other options
				"-Wl -Xstack=0x400 -Wl -Xheap=0x800")));

		// The -t prefix is cut off the first line, and the target name is kept as written, colon
		// included.
		assertEquals("ARMV7EMV:simple", value(cfg, DIAB + ".option.target"));
		// several files on the first -Wm line, the old project location replaced; later -Wm lines ignored
		assertArrayEquals(new String[] { dir + "/Project_Settings/Linker_Files/flash.dld", "../common.dld" },
				(String[]) value(cfg, DIAB + ".tool.c.linker.option.general.scriptfile"));
		// -Ws on a line of its own turns the no-start boolean on.
		assertEquals(Boolean.TRUE, value(cfg, DIAB + ".tool.c.linker.option.nostart"));
		// Entries are stripped before comparing, so padding around them does not matter; the -Wl
		// prefixes are gone and -Xold from the earlier line is absent.
		assertArrayEquals(new String[] { "-Xstack=0x400", "-Xheap=0x800" },
				Arrays.stream((String[]) value(cfg, DIAB + ".tool.c.linker.option.other")).map(String::strip).toArray());
		// The library path lands on the GNU link paths option, its leading .. turned into
		// ${ProjDirPath} and the result quoted.
		assertArrayEquals(new String[] { "\"${ProjDirPath}/lib\"" }, (String[]) value(cfg, "gnu.c.link.option.paths"));
	}
}
