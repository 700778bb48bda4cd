/*
 * Checks the GNU processor and supplies the helpers the Diab and IAR tests import. cloneTemplate
 * builds a managed-build configuration from an extension template with a mocked owner at a temp
 * folder, reader mocks the old paths and per-tool option lines, apply prepares deltas and applies
 * each, and value reads an option back by superclass id. Each test clones a fresh configuration,
 * applies one processor and compares option values; StartedActivator starts the plug-in before any
 * test of the class runs.
 */
package com.ralvelor.s32ds.cle.cdt.project.info.core.imports.processors;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.ralvelor.s32ds.cle.cdt.project.info.core.imports.PIReader;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.StartedActivator;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Predicate;

import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.IProjectType;
import org.eclipse.cdt.managedbuilder.core.ITool;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.cdt.managedbuilder.internal.core.Configuration;
import org.eclipse.cdt.managedbuilder.internal.core.ManagedProject;
import org.eclipse.core.resources.IResource;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

/** ToolchainOptionProcessor (GNU): option deltas from a reader's option lines, applied to a cloned GNU 10.2 configuration. */
@ExtendWith(StartedActivator.class)
class ToolchainOptionProcessorTest {
	/**
	 * Old project info file; its folder /old/ws/proj is the old location the processors replace.
	 */
	static final String OLD_INFO = "/old/ws/proj/ProjectInfo.xml";
	/**
	 * GNU 10.2 toolchain id; its own option ids are built from it, e.g. TC + ".option.sysroot".
	 */
	private static final String TC = "com.ralvelor.s32ds.cle.arm32.gnu.10.2.toolchain";

	@TempDir
	Path dir;

	/**
	 * Clones the first template whose toolchain id fits, as the importer does. Its owner is a mocked
	 * IResource located at newLocation: IProject cannot be mocked here (see makeOutIFile test).
	 */
	static Configuration cloneTemplate(Predicate<String> toolchainId, Path newLocation) {
		// Mocked owner located at the new project folder; the anonymous subclass below returns it
		// from getOwner.
		IResource owner = mock(IResource.class);
		when(owner.getLocation()).thenReturn(new org.eclipse.core.runtime.Path(newLocation.toString()));
		// Walks project types and their configurations in registry order and returns on the first
		// match, so a loose predicate such as contains("gnu.10.2") takes whichever fitting
		// template comes first.
		for (IProjectType type : ManagedBuildManager.getExtensionProjectTypes()) {
			for (IConfiguration template : type.getConfigurations()) {
				if (toolchainId.test(template.getToolChain().getId())) {
					// The clone gets a new managed project of the template's type and a child id
					// derived from the template's id.
					return new Configuration(new ManagedProject(null, type), (Configuration) template,
							ManagedBuildManager.calculateChildId(template.getId(), null), false, true) {
						@Override
						public IResource getOwner() {
							return owner;
						}
					};
				}
			}
		}
		// Reached only when no template's toolchain id passes the predicate.
		throw new AssertionError("no template for the toolchain");
	}

	static PIReader reader(List<String> asm, List<String> cc, List<String> linker) {
		// Every reader shares OLD_INFO and one root folder; the root is not used while the info
		// path is set, as IOptionProcessorTest shows.
		PIReader pi = mock(PIReader.class);
		when(pi.getProjectInfoPath()).thenReturn(OLD_INFO);
		when(pi.getRootFolder()).thenReturn("/import/from");
		when(pi.getOptionsASM()).thenReturn(asm);
		when(pi.getOptionsCC()).thenReturn(cc);
		when(pi.getOptionsLinker()).thenReturn(linker);
		return pi;
	}

	/** The value of the option with this id on the configuration's toolchain or one of its tools. */
	static Object value(IConfiguration cfg, String optionId) {
		// The toolchain's own option is tried first; the loop only fills option while it is still
		// null, so the first tool holding the id wins.
		IOption option = cfg.getToolChain().getOptionBySuperClassId(optionId);
		for (ITool tool : cfg.getToolChain().getTools()) {
			option = option != null ? option : tool.getOptionBySuperClassId(optionId);
		}
		// Fails with the id as message when neither the toolchain nor any tool has the option.
		assertNotNull(option, optionId);
		return option.getValue();
	}

	static void apply(IOptionProcessor processor, IConfiguration cfg, PIReader pi) {
		// prepareChanges only computes deltas; cfg changes when each OptionDelta.apply runs.
		processor.prepareChanges(cfg, pi).forEach(OptionDelta::apply);
	}

	@Test
	void pathsAreRelocatedOrMadeProjectRelative() {
		// The temp folder is the new location; the lines refer to /old/ws/proj, to relative paths
		// and to /opt/sdk.
		Configuration cfg = cloneTemplate(id -> id.contains("gnu.10.2"), dir);
		// ..\..\asm_inc in the assembler list becomes "${ProjDirPath}/asm_inc": backslashes turn
		// into slashes and the leading .. segments give way to ${ProjDirPath}.
		apply(new ToolchainOptionProcessor(), cfg, reader(List.of("-I..\\..\\asm_inc"),
				List.of("-I\"/old/ws/proj/include\" -I../inc -I\"/opt/sdk/inc\"", "-include ../cfg/config.h"),
				List.of("-T \"/old/ws/proj/Project_Settings/Linker_Files/flash.ld\"", "-L\"/old/ws/proj/lib\" -L../ext/lib",
						"-L/opt/sdk/lib")));

		// Expected prefix of every relocated path.
		String d = dir.toString();
		// Old-location paths move under the temp folder, relative ones become
		// ${ProjDirPath}-based, other absolute ones stay; all come out quoted, in line order.
		assertArrayEquals(new String[] { '"' + d + "/include\"", "\"${ProjDirPath}/inc\"", "\"/opt/sdk/inc\"" },
				(String[]) value(cfg, "gnu.c.compiler.option.include.paths"));
		// -include takes the following token as a file, which goes to include.files.
		assertArrayEquals(new String[] { "\"${ProjDirPath}/cfg/config.h\"" },
				(String[]) value(cfg, "gnu.c.compiler.option.include.files"));
		assertArrayEquals(new String[] { "\"${ProjDirPath}/asm_inc\"" },
				(String[]) value(cfg, "gnu.both.asm.option.include.paths"));
		// -T with a space before its quoted argument still yields the relocated script.
		assertArrayEquals(new String[] { '"' + d + "/Project_Settings/Linker_Files/flash.ld\"" },
				(String[]) value(cfg, "com.freescale.s32ds.cross.gnu.tool.c.linker.option.scriptfile"));
		// -L values from all linker lines are gathered in line order.
		assertArrayEquals(new String[] { '"' + d + "/lib\"", "\"${ProjDirPath}/ext/lib\"", "\"/opt/sdk/lib\"" },
				(String[]) value(cfg, "gnu.c.link.option.paths"));
	}

	@Test
	void oldLocationHoldingASpaceIsRelocated() {
		Configuration cfg = cloneTemplate(id -> id.contains("gnu.10.2"), dir);
		PIReader pi = reader(List.of(), List.of("-I\"/old/my ws/proj/include\""), List.of());
		// Overrides the shared info path so the old folder is /old/my ws/proj, holding a space.
		when(pi.getProjectInfoPath()).thenReturn("/old/my ws/proj/ProjectInfo.xml");
		apply(new ToolchainOptionProcessor(), cfg, pi);

		// The quoted include is relocated whole, so the space does not split the path.
		assertArrayEquals(new String[] { '"' + dir.toString() + "/include\"" },
				(String[]) value(cfg, "gnu.c.compiler.option.include.paths"));
	}

	@Test
	void symbolsAndOtherFlagsAreTakenFromTheirLists() {
		Configuration cfg = cloneTemplate(id -> id.contains("gnu.10.2"), dir);
		// -DDEV1 appears on two compiler lines.
		apply(new ToolchainOptionProcessor(), cfg, reader(List.of("-DSTART_FROM_FLASH"),
				List.of("-DDEV1 -DUSE_HAL=1", "-DDEV1", "-UNDEBUG -UTRACE", "-c -fmessage-length=0 -std=c99"), List.of()));

		// The duplicate is dropped and the order of first appearance is kept.
		assertArrayEquals(new String[] { "DEV1", "USE_HAL=1" },
				(String[]) value(cfg, "gnu.c.compiler.option.preprocessor.def.symbols"));
		// -U symbols go to the undefine option without their prefix.
		assertArrayEquals(new String[] { "NDEBUG", "TRACE" },
				(String[]) value(cfg, "gnu.c.compiler.option.preprocessor.undef.symbol"));
		// The assembler list's define goes to the assembler option and is absent from the compiler
		// symbols checked above.
		assertArrayEquals(new String[] { "START_FROM_FLASH" },
				(String[]) value(cfg, "com.freescale.s32ds.cross.gnu.tool.assembler.option.defs"));
		// The flags line is kept verbatim as other flags; the symbol lines add nothing here.
		assertEquals("-c -fmessage-length=0 -std=c99", value(cfg, "gnu.c.compiler.option.misc.other"));
	}

	@Test
	void enumeratedValuesPickTheLongestMatchAndSysrootTheFirstList() {
		Configuration cfg = cloneTemplate(id -> id.contains("gnu.10.2"), dir);
		// -mcpu sits inside a longer line while -O2 stands alone; the sysroot appears in both the
		// compiler and the linker list.
		apply(new ToolchainOptionProcessor(), cfg, reader(List.of(),
				List.of("-O2", "-c -fmessage-length=0 -mcpu=cortex-m0plus -mthumb", "--sysroot=\"/opt/newlib\""),
				List.of("--sysroot=/opt/other")));

		// The mcpu value picks the enum entry whose id ends in it; as the test name says, the
		// longest match is chosen, so cortex-m0plus does not stop at a shorter entry.
		assertEquals(TC + ".option.target.mcpu.cortex-m0plus", value(cfg, TC + ".option.target.mcpu"));
		// -O2 maps to the optimisation entry whose id ends in more.
		assertEquals("gnu.c.optimization.level.more", value(cfg, "gnu.c.compiler.option.optimization.level"));
		// the compiler list comes before the linker list
		assertEquals("--sysroot=\"/opt/newlib\"", ((String) value(cfg, TC + ".option.sysroot")).strip());
		// The compiler tool's own sysroot option gets the same text.
		assertEquals("--sysroot=\"/opt/newlib\"",
				((String) value(cfg, "com.freescale.s32ds.cross.gnu.tool.c.compiler.option.sysroot")).strip());
	}
}
