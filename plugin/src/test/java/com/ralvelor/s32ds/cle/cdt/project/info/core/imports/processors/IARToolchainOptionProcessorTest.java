/*
 * Checks that the IAR processor maps compiler, assembler and linker lines from a mocked reader
 * onto options of a configuration cloned from the IAR v8.0.0 template, using the shared helpers of
 * ToolchainOptionProcessorTest. The first test covers list, string and enumerated options plus the
 * toolchain's processor and FPU choice taken from the assembler lines. The second covers linker
 * strings and booleans, then applies the same processor again with no linker lines to show that
 * booleans set by the first run are reset.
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
import java.util.List;

import org.eclipse.cdt.managedbuilder.internal.core.Configuration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

/** IARToolchainOptionProcessor: string, boolean, enumerated, symbol and path options, and the toolchain CPU/FPU. */
@ExtendWith(StartedActivator.class)
class IARToolchainOptionProcessorTest {
	/**
	 * Option ids are built as IAR + name + V8, e.g. IAR + "compiler.option.defines" + V8.
	 */
	private static final String IAR = "iar.arm.toolchain.";
	private static final String V8 = ".v8.0.0";

	@TempDir
	Path dir;

	/**
	 * Each call clones a new configuration whose owner is located at the temp folder.
	 */
	private Configuration iar() {
		return cloneTemplate(id -> id.startsWith("iar.arm.toolchain.v8.0.0"), dir);
	}

	@Test
	void compilerAndAssemblerLinesSetOptionsAndToolchainCpuFpu() {
		Configuration cfg = iar();
		// The assembler list carries --cpu and --fpu; the compiler list mixes defines, quoted and
		// unquoted includes, a diagnostic list and two optimisation lines.
		apply(new IARToolchainOptionProcessor(), cfg, reader(List.of("--cpu Cortex-M4", "--fpu VFPv4_sp"),
				List.of("-DA -DB=1", "-DC", "-I\"/old/ws/proj/inc\" -I\"/opt/iar/inc\" -I/old/ws/proj/gen", "--diag_suppress Pe111,Pa082",
						"-Oh --no_cse", "-Ohs"),
				List.of()));

		// Defines from several lines are gathered in line order, without the -D prefix.
		assertArrayEquals(new String[] { "A", "B=1", "C" }, (String[]) value(cfg, IAR + "compiler.option.defines" + V8));
		// Paths under the old project folder move to the temp folder, others keep their text, and
		// all come out quoted, including the unquoted -I/old/ws/proj/gen.
		assertArrayEquals(new String[] { "\"" + dir + "/inc\"", "\"/opt/iar/inc\"", "\"" + dir + "/gen\"" },
				(String[]) value(cfg, IAR + "compiler.option.incPaths" + V8));
		// The value after --diag_suppress is kept as one string, commas included.
		assertEquals("Pe111,Pa082", value(cfg, IAR + "compiler.option.suppress" + V8));
		// the whole line must be the command: "-Oh --no_cse" is skipped, "-Ohs" is not taken for -Oh
		assertEquals(IAR + "compiler.option.optLevel.speed" + V8, value(cfg, IAR + "compiler.option.optLevel" + V8));
		// The --cpu value goes verbatim to the assembler option and also builds the id of the
		// toolchain processor entry, e.g. Cortex-M4 gives the entry ending in .Cortex-M4.
		assertEquals("Cortex-M4", value(cfg, IAR + "assembler.option.cpu" + V8));
		assertEquals(IAR + "option.OGProcessor::descriptor.Cortex-M4" + V8,
				value(cfg, IAR + "option.OGProcessor::descriptor" + V8));
		// The FPU entry is picked by its id ending in kVFPv4sp, so the text VFPv4_sp from the line
		// is not used as it stands.
		assertEquals(IAR + "option.OGFpuProcessor::descriptor.TaChipInfo::PossibleFPUs::kVFPv4sp" + V8,
				value(cfg, IAR + "option.OGFpuProcessor::descriptor" + V8));
	}

	@Test
	void linkerLinesSetStringsAndBooleansAndMissingOnesClearTheBooleans() {
		Configuration cfg = iar();
		IARToolchainOptionProcessor processor = new IARToolchainOptionProcessor();
		// Only linker lines this time: a quoted config path, an entry symbol, a map file and a
		// diagnostics flag.
		apply(processor, cfg, reader(List.of(), List.of(),
				List.of("--config \"/old/ws/proj/Project_Settings/Linker_Files/flash.icf\"", "--entry __iar_program_start",
						"--map \"out.map\"", "--no_wrap_diagnostics")));

		// The quotes around the config path are dropped and the old location is replaced by the
		// temp folder.
		assertEquals(dir + "/Project_Settings/Linker_Files/flash.icf", value(cfg, IAR + "linker.option.icfFile" + V8));
		assertEquals("__iar_program_start", value(cfg, IAR + "linker.option.programEntry" + V8));
		// Giving --entry also turns on the entry-override boolean.
		assertEquals(Boolean.TRUE, value(cfg, IAR + "linker.option.entryOverride" + V8));
		// --map turns the map-file boolean on; the file name itself is not checked here.
		assertEquals(Boolean.TRUE, value(cfg, IAR + "linker.option.mapFile" + V8));
		assertEquals(Boolean.TRUE, value(cfg, IAR + "linker.option.wrapDiagnostics" + V8));

		// Same processor and configuration, now applied with no linker lines at all.
		apply(processor, cfg, reader(List.of(), List.of(), List.of()));
		// Booleans whose flags are absent are set back to FALSE rather than left as the first run
		// set them.
		assertEquals(Boolean.FALSE, value(cfg, IAR + "linker.option.entryOverride" + V8));
		assertEquals(Boolean.FALSE, value(cfg, IAR + "linker.option.mapFile" + V8));
	}
}
