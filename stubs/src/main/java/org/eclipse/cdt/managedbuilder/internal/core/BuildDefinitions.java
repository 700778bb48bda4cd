/*
 * Stand-in for the host IDE's build definitions (see README): the toolchains, tools, options and
 * project types that its managed-build extensions would contribute, kept here in one place.
 */
package org.eclipse.cdt.managedbuilder.internal.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.IProjectType;

public final class BuildDefinitions {
	private static final String[] NO_VALUES = new String[0];
	private static final String GNU = "com.freescale.s32ds.cross.gnu";
	private static final String GHS = "ghs.managedmake.arm";
	private static final String IAR = "iar.arm.toolchain";
	private static final String DIAB = "com.ralvelor.s32ds.cle.diab.mbs";
	/** Cores for which project types exist, as the hardware registry names them. */
	private static final String[] CORES = { "cm4", "cm0p", "cm7" };

	/**
	 * This linker holds no options, so the linker that gnu() derives from it inherits none and has
	 * only the options added there; CDT's tool with this id brings linker options of its own.
	 */
	private static final Tool GNU_CROSS_C_LINKER = new Tool("cdt.managedbuild.tool.gnu.cross.c.linker", "Cross GCC Linker", null);
	private static final List<ToolChain> TOOLCHAINS = new ArrayList<>();
	private static final List<ProjectType> PROJECT_TYPES = new ArrayList<>();

	static {
		// Only the toolchains, tools and options built below exist, so a lookup of any other
		// definition id finds nothing; CDT collects its definitions from the managed-build
		// extensions of the installed plugins.
		gnu("com.freescale.s32ds.cross.arm32.bare.toolchain", "GCC 6.3 for Arm 32-bit Bare-Metal", "S32DS_ARM32_TOOLCHAIN_DIR");
		gnu("com.ralvelor.s32ds.cle.arm32.gnu.9.2.toolchain", "GCC 9.2 for Arm 32-bit Bare-Metal", "S32DS_ARM32_GNU_9_2_TOOLCHAIN_DIR");
		gnu("com.ralvelor.s32ds.cle.arm32.gnu.10.2.toolchain", "GCC 10.2 for Arm 32-bit Bare-Metal", "S32DS_ARM32_GNU_10_2_TOOLCHAIN_DIR");
		ghs();
		iar();
		diab();
		for (String core : CORES) {
			projectType(core, "exe", "Application", IProjectType.ARTEFACT_EXE);
			projectType(core, "lib", "Static Library", IProjectType.ARTEFACT_STATIC_LIB);
		}
	}

	private BuildDefinitions() {
	}

	public static IProjectType[] getProjectTypes() {
		return PROJECT_TYPES.toArray(new IProjectType[0]);
	}

	/** One project type per core and artefact, with a Debug configuration for each toolchain. */
	private static void projectType(String core, String kind, String name, String artefact) {
		ProjectType pt = new ProjectType("com.ralvelor.s32ds.cle.projectType." + core + '.' + kind, name + " for " + core, artefact);
		for (ToolChain tc : TOOLCHAINS) {
			String extension = tc.getId().startsWith(IAR) ? "out" : "elf";
			new Configuration(pt, pt.getId() + '.' + tc.getId().replace('.', '_') + ".debug", "Debug", tc,
					IProjectType.ARTEFACT_STATIC_LIB.equals(artefact) ? "a" : extension);
		}
		PROJECT_TYPES.add(pt);
	}

	private static ToolChain toolchain(String id, String name, String toolsDirVariable) {
		ToolChain tc = new ToolChain(id, name);
		tc.addOption(option(id + ".option.compiler.path", "Compiler path", IOption.STRING, null, "${" + toolsDirVariable + "}/bin"));
		TOOLCHAINS.add(tc);
		return tc;
	}

	private static void gnu(String id, String name, String toolsDirVariable) {
		ToolChain tc = toolchain(id, name, toolsDirVariable);
		tc.addOption(option(id + ".option.deviceInfo", "Device", IOption.STRING, null, ""));
		tc.addOption(option(id + ".option.sysroot", "Sysroot", IOption.STRING, "", ""));
		Option mcpu = tc.addOption(option(id + ".option.target.mcpu", "Target processor", IOption.ENUMERATED, null, id + ".option.target.mcpu.cortex-m4"));
		for (String cpu : new String[] { "cortex-m0", "cortex-m0plus", "cortex-m4", "cortex-m7" }) {
			mcpu.addEnumeration(id + ".option.target.mcpu." + cpu, cpu, "-mcpu=" + cpu);
		}

		Tool cc = tc.addTool(new Tool(GNU + ".tool.c.compiler", "Standard S32DS C Compiler", null));
		cc.addOption(option("gnu.c.compiler.option.include.paths", "Include paths (-I)", IOption.INCLUDE_PATH, "-I", NO_VALUES));
		cc.addOption(option("gnu.c.compiler.option.include.files", "Include files (-include)", IOption.INCLUDE_FILES, "-include ", NO_VALUES));
		cc.addOption(option("gnu.c.compiler.option.preprocessor.def.symbols", "Defined symbols (-D)", IOption.PREPROCESSOR_SYMBOLS, "-D", NO_VALUES));
		cc.addOption(option("gnu.c.compiler.option.preprocessor.undef.symbol", "Undefined symbols (-U)", IOption.UNDEF_PREPROCESSOR_SYMBOLS, "-U", NO_VALUES));
		Option optimization = cc.addOption(option("gnu.c.compiler.option.optimization.level", "Optimization Level", IOption.ENUMERATED, null, "gnu.c.optimization.level.none"));
		optimization.addEnumeration("gnu.c.optimization.level.none", "None (-O0)", "-O0")
				.addEnumeration("gnu.c.optimization.level.optimize", "Optimize (-O1)", "-O1")
				.addEnumeration("gnu.c.optimization.level.more", "Optimize more (-O2)", "-O2")
				.addEnumeration("gnu.c.optimization.level.size", "Optimize size (-Os)", "-Os");
		cc.addOption(option("gnu.c.compiler.option.misc.other", "Other flags", IOption.STRING, "", "-c -fmessage-length=0"));
		cc.addOption(option(GNU + ".tool.c.compiler.option.sysroot", "Sysroot", IOption.STRING, "", ""));

		Tool asm = tc.addTool(new Tool(GNU + ".tool.assembler", "Standard S32DS Assembler", null));
		asm.addOption(option("gnu.both.asm.option.include.paths", "Include paths (-I)", IOption.INCLUDE_PATH, "-I", NO_VALUES));
		asm.addOption(option(GNU + ".tool.assembler.option.defs", "Defined symbols (-D)", IOption.PREPROCESSOR_SYMBOLS, "-D", NO_VALUES));

		Tool ld = tc.addTool(new Tool(GNU + ".tool.c.linker", "Standard S32DS C Linker", GNU_CROSS_C_LINKER));
		ld.addOption(option(GNU + ".tool.c.linker.option.scriptfile", "Script files (-T)", IOption.STRING_LIST, "-T ", NO_VALUES));
		ld.addOption(option("gnu.c.link.option.paths", "Library search path (-L)", IOption.LIBRARY_PATHS, "-L", NO_VALUES));
		ld.addOption(option("gnu.c.link.option.libs", "Libraries (-l)", IOption.LIBRARIES, "-l", NO_VALUES));
		ld.addOption(option(GNU + ".tool.c.linker.option.gcsections", "Remove unused sections", IOption.BOOLEAN, "-Xlinker --gc-sections", Boolean.TRUE));
	}

	private static void ghs() {
		ToolChain tc = toolchain(GHS + ".toolchain", "Green Hills for Arm", "S32DS_GHS_PATH");
		Tool cc = tc.addTool(new Tool(GHS + ".toolchain.cc_compiler", "GHS C Compiler", null));
		cc.addOption(option(GHS + ".cc_compiler.project.include_directories", "Include directories", IOption.INCLUDE_PATH, "-I", NO_VALUES));
		cc.addOption(option(GHS + ".cc_compiler.preprocessor.define_preprocessor_symbol", "Define preprocessor symbol", IOption.PREPROCESSOR_SYMBOLS, "-D", NO_VALUES));
		cc.addOption(option(GHS + ".cc_compiler.compiler_diagnostics_c_cplusplus_messages.undefined_preprocessor_symbols", "Undefine preprocessor symbol", IOption.UNDEF_PREPROCESSOR_SYMBOLS, "-U", NO_VALUES));
		Tool ld = tc.addTool(new Tool(GHS + ".toolchain.cc_linker", "GHS Linker", null));
		ld.addOption(option(GHS + ".cc_linker.linker.linker_directive_files_with_non_standard_extensions", "Linker directive files", IOption.STRING_LIST, "-T ", NO_VALUES));
		ld.addOption(option(GHS + ".cc_linker.project.library_directories", "Library directories", IOption.LIBRARY_PATHS, "-L", NO_VALUES));
		ld.addOption(option(GHS + ".cc_linker.project.libraries", "Libraries", IOption.LIBRARIES, "-l", NO_VALUES));
		ld.addOption(option(GHS + ".cc_linker.linker.start_address_symbol_start_address", "Start address symbol", IOption.STRING, "-e ", ""));
	}

	private static void iar() {
		String v8 = ".v8.0.0";
		ToolChain tc = toolchain(IAR + v8, "IAR for Arm 8", "S32DS_IAR_PATH");
		Option cpu = tc.addOption(option(IAR + ".option.OGProcessor::descriptor" + v8, "Processor variant", IOption.ENUMERATED, null, null));
		for (String core : new String[] { "Cortex-M0+", "Cortex-M4", "Cortex-M7" }) {
			cpu.addEnumeration(IAR + ".option.OGProcessor::descriptor." + core + v8, core, "");
		}
		Option fpu = tc.addOption(option(IAR + ".option.OGFpuProcessor::descriptor" + v8, "FPU", IOption.ENUMERATED, null, null));
		String fpus = IAR + ".option.OGFpuProcessor::descriptor.TaChipInfo::PossibleFPUs::";
		fpu.addEnumeration(fpus + "kNoFpu" + v8, "None", "")
				.addEnumeration(fpus + "kVFPv4sp" + v8, "VFPv4 single precision", "")
				.addEnumeration(fpus + "kVFPv5d16" + v8, "VFPv5 double precision", "");
		tc.addOption(option(IAR + ".option.OGFpuProcessor::useNEON" + v8, "Use NEON", IOption.BOOLEAN, null, Boolean.FALSE));

		Tool cc = tc.addTool(new Tool(IAR + ".compiler" + v8, "IAR C/C++ Compiler for Arm", null));
		cc.addOption(option(IAR + ".compiler.option.defines" + v8, "Defined symbols", IOption.PREPROCESSOR_SYMBOLS, "-D", NO_VALUES));
		cc.addOption(option(IAR + ".compiler.option.incPaths" + v8, "Include paths", IOption.INCLUDE_PATH, "-I", NO_VALUES));
		Option level = cc.addOption(option(IAR + ".compiler.option.optLevel" + v8, "Optimization level", IOption.ENUMERATED, null, null));
		String[][] levels = { { "none", "None", "-On" }, { "low", "Low", "-Ol" }, { "medium", "Medium", "-Om" },
				{ "high", "High, balanced", "-Oh" }, { "size", "High, size", "-Ohz" }, { "speed", "High, speed", "-Ohs" } };
		for (String[] l : levels) {
			level.addEnumeration(IAR + ".compiler.option.optLevel." + l[0] + v8, l[1], l[2]);
		}
		cc.addOption(option(IAR + ".compiler.option.suppress" + v8, "Suppress diagnostics", IOption.STRING, "--diag_suppress ", ""));

		Tool asm = tc.addTool(new Tool(IAR + ".assembler" + v8, "IAR Assembler for Arm", null));
		asm.addOption(option(IAR + ".assembler.option.cpu" + v8, "Core", IOption.STRING, "--cpu ", ""));
		asm.addOption(option(IAR + ".assembler.option.fpu" + v8, "FPU", IOption.STRING, "--fpu ", ""));

		Tool ld = tc.addTool(new Tool(IAR + ".linker" + v8, "IAR Linker for Arm", null));
		ld.addOption(option(IAR + ".linker.option.icfFile" + v8, "Linker configuration file", IOption.STRING, "--config ", ""));
		ld.addOption(option(IAR + ".linker.option.entryOverride" + v8, "Override default program entry", IOption.BOOLEAN, "", Boolean.FALSE));
		ld.addOption(option(IAR + ".linker.option.programEntry" + v8, "Entry symbol", IOption.STRING, "--entry ", ""));
		ld.addOption(option(IAR + ".linker.option.mapFile" + v8, "Generate linker map file", IOption.BOOLEAN, "--map \"${ProjName}.map\"", Boolean.FALSE));
		ld.addOption(option(IAR + ".linker.option.wrapDiagnostics" + v8, "No wrap diagnostics", IOption.BOOLEAN, "--no_wrap_diagnostics", Boolean.FALSE));
	}

	private static void diab() {
		ToolChain tc = toolchain(DIAB + ".toolchain", "Wind River Diab", "S32DS_DIAB_DIR");
		tc.addOption(option(DIAB + ".option.target", "Target", IOption.STRING, "-t", ""));
		Tool cc = tc.addTool(new Tool(DIAB + ".tool.c.compiler", "Diab C Compiler", null));
		cc.addOption(option("gnu.c.compiler.option.include.paths", "Include paths (-I)", IOption.INCLUDE_PATH, "-I", NO_VALUES));
		cc.addOption(option("gnu.c.compiler.option.preprocessor.def.symbols", "Defined symbols (-D)", IOption.PREPROCESSOR_SYMBOLS, "-D", NO_VALUES));
		Tool asm = tc.addTool(new Tool(DIAB + ".tool.assembler", "Diab Assembler", null));
		asm.addOption(option("gnu.both.asm.option.include.paths", "Include paths (-I)", IOption.INCLUDE_PATH, "-I", NO_VALUES));
		Tool ld = tc.addTool(new Tool(DIAB + ".tool.c.linker", "Diab Linker", null));
		ld.addOption(option(DIAB + ".tool.c.linker.option.general.scriptfile", "Linker command files (-Wm)", IOption.STRING_LIST, "-Wm ", NO_VALUES));
		ld.addOption(option(DIAB + ".tool.c.linker.option.nostart", "Do not link the startup code (-Ws)", IOption.BOOLEAN, "-Ws", Boolean.FALSE));
		ld.addOption(option(DIAB + ".tool.c.linker.option.other", "Other linker options (-Wl)", IOption.STRING_LIST, "-Wl ", NO_VALUES));
		ld.addOption(option("gnu.c.link.option.paths", "Library search path (-L)", IOption.LIBRARY_PATHS, "-L", NO_VALUES));
		ld.addOption(option("gnu.c.link.option.libs", "Libraries (-l)", IOption.LIBRARIES, "-l", NO_VALUES));
	}

	private static Option option(String id, String name, int type, String command, Object defaultValue) {
		return new Option(id, name, type, command, null, defaultValue);
	}
}
