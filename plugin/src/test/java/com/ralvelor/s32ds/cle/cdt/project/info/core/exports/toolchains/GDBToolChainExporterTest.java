/*
 * Exercises the toolchain exporters through their shared rules: how processOptions splits and
 * rewrites option strings, which options each exporter takes linker command files from, and how
 * isFits and the tool predicates match ids. The exporters from gnuExporter() and diabExporter()
 * are constructed inside a static RegistryFactory mock that contributes toolchain ids. Linker
 * command file lookup runs inside a VariablesPlugin mock whose substitution returns its input.
 * Settings, configurations, toolchains and tools are Mockito mocks.
 */
package com.ralvelor.s32ds.cle.cdt.project.info.core.exports.toolchains;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.ralvelor.s32ds.cle.cdt.project.info.core.exports.ProjectInfoExportSettings;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.StartedActivator;

import java.io.File;
import java.util.List;

import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.managedbuilder.core.ITool;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.variables.IStringVariableManager;
import org.eclipse.core.variables.VariablesPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

/** Rules of the toolchain exporters: option processing, linker command files, tool and toolchain matching. */
@ExtendWith(StartedActivator.class)
class GDBToolChainExporterTest {
	/**
	 * The toolchain id contributed through the mocked registry.
	 */
	private static final String GNU_ID = "com.example.gnu.toolchain";

	@Test
	void processOptionsNormalisesSeparatorsOnlyInAbsoluteMode() {
		// The separator rewrite is only checked where File.separator is "/", so the test is
		// skipped on other systems.
		assumeTrue("/".equals(File.separator));
		GHSToolChainExporter exporter = new GHSToolChainExporter();
		List<String> options = List.of("--sysroot=C:\\gcc\\arm", "-O2");

		// Absolute mode turns backslashes into forward slashes. Without it, the same list comes
		// back unchanged.
		assertEquals(List.of("--sysroot=C:/gcc/arm", "-O2"), exporter.processOptions(null, options, settings(false, true, null)));
		assertEquals(options, exporter.processOptions(null, options, settings(false, false, null)));
	}

	@Test
	void processOptionsSplitsIncludeDefineAndScriptOptionsAndPassesOthers() {
		List<String> result = new GHSToolChainExporter().processOptions(null,
				List.of("-Ia -Ib", "-DX=1 -DY", "-T a.ld -T b.ld", "-Tdata.ld", "-O2 -g", "-Ia -DX", "-I/my-Dir/inc"),
				settings(false, false, null));

		// Include and define options are split at each new -I or -D, and "-T a.ld -T b.ld" at each
		// -T, with the file name kept beside it. "-O2 -g" holds none of these options and stays
		// whole. "-I/my-Dir/inc" also stays whole, because the -D inside the path does not start a
		// new option.
		assertEquals(List.of("-Ia", "-Ib", "-DX=1", "-DY", "-T a.ld", "-T b.ld", "-Tdata.ld", "-O2 -g", "-Ia", "-DX",
				"-I/my-Dir/inc"), result);
	}

	@Test
	void processOptionsReplacesProjectLocationInDefaultPathsMode() {
		// Default-path mode wins over absolute mode: the project location becomes ${ProjDirPath},
		// separators are left alone.
		List<String> result = new GHSToolChainExporter().processOptions(null,
				List.of("-I/ws/proj/inc -I/ws/proj/gen", "-L/ws/proj/lib", "--opt=a\\b"),
				settings(true, true, configurationAt("/ws/proj")));

		// /ws/proj becomes ${ProjDirPath} in each split include and in -L. The backslash in --opt
		// survives even though absolute mode is on.
		assertEquals(List.of("-I${ProjDirPath}/inc", "-I${ProjDirPath}/gen", "-L${ProjDirPath}/lib", "--opt=a\\b"), result);
	}

	@Test
	void eachExporterPicksOnlyItsOwnLinkerCommandFiles() {
		// Options in the forms the exporters look for: -T followed by a space, --config with
		// single and doubled quotes, -Wm, and -T with no space.
		List<String> options = List.of("-T /ld/a.ld -T \"b.ld\"", "--config \"\"c.icf\"\" --config d.icf", "-Wm e.dld",
				"-Tnot.ld");
		ICConfigurationDescription cfg = null; // no CDT variables to resolve

		// Linker command file lookup goes through VariablesPlugin, so it runs inside the identity
		// mock. The getLinkerCommandFileOpts call after the block runs without it.
		try (MockedStatic<VariablesPlugin> variables = mockVariablesPlugin()) {
			// The GNU and GHS exporters take only the "-T " form, with quotes stripped. "-Tnot.ld"
			// is returned by no exporter.
			assertEquals(List.of("/ld/a.ld", "b.ld"), List.copyOf(gnuExporter().getLinkerCommandFiles(options, cfg)));
			assertEquals(List.of("/ld/a.ld", "b.ld"), List.copyOf(new GHSToolChainExporter().getLinkerCommandFiles(options, cfg)));
			// IAR takes --config values and strips doubled quotes as well. The next assertion
			// shows that it ignores -T.
			assertEquals(List.of("c.icf", "d.icf"), List.copyOf(new IARToolChainExporter().getLinkerCommandFiles(options, cfg)));
			// Diab takes only the -Wm value.
			assertEquals(List.of("e.dld"), List.copyOf(diabExporter().getLinkerCommandFiles(options, cfg)));
			assertTrue(new IARToolChainExporter().getLinkerCommandFiles(List.of("-T a.ld"), cfg).isEmpty());
		}
		// The bare, quoted and doubly quoted forms, several in one option, quotes kept at this step.
		assertEquals(List.of("-T a.ld", "-T \"b.ld\"", "-T \"\"c.ld\"\""), new GHSToolChainExporter()
				.getLinkerCommandFileOpts(GDBToolChainExporter.GDB_TARGET_PARAMETER, List.of("-T a.ld -T \"b.ld\" -T \"\"c.ld\"\"")));
	}

	@Test
	void toolchainsFitByContributedIdRootIdOrDiabPrefix() {
		FreescaleS32DSToolChainExporter gnu = gnuExporter();
		// An id that extends the contributed GNU_ID with ".debug" fits. The id from the element
		// named "ignored" does not.
		assertTrue(gnu.isFits(toolchain(GNU_ID + ".debug", null)));
		assertFalse(gnu.isFits(toolchain("com.example.ignored.toolchain", null)));

		GHSToolChainExporter ghs = new GHSToolChainExporter();
		// GHS and IAR test the root of the superclass chain: a derived toolchain fits through its
		// root, and a toolchain with the right id but another root does not.
		assertTrue(ghs.isFits(toolchain("my.derived", toolchain("ghs.managedmake.arm.toolchain", null))));
		assertFalse(ghs.isFits(toolchain("ghs.managedmake.arm.toolchain", toolchain("other.root", null))));

		IARToolChainExporter iar = new IARToolChainExporter();
		assertTrue(iar.isFits(toolchain("my.derived", toolchain("iar.arm.toolchain.v8.0.0", null))));
		assertFalse(iar.isFits(toolchain("iar.arm.toolchain.v8.0.0", toolchain("other.root", null))));

		DiabS32DSToolchainExporter diab = diabExporter();
		// Diab tests the toolchain's own id instead. It fits under a foreign root but not as the
		// child of a Diab toolchain, and GNU_ID does not fit even though the registry contributes
		// it.
		assertTrue(diab.isFits(toolchain("com.ralvelor.s32ds.cle.diab.mbs.toolchain", toolchain("other.root", null))));
		assertFalse(diab.isFits(toolchain("other.derived", toolchain("com.ralvelor.s32ds.cle.diab.mbs.toolchain", null))));
		assertFalse(diab.isFits(toolchain(GNU_ID, null)));
	}

	@Test
	void toolsAreClassifiedByEachExportersIdPatterns() {
		FreescaleS32DSToolChainExporter gnu = gnuExporter();
		// An id with a ".1" suffix still counts as the C linker, while the C++ linker does not.
		assertTrue(gnu.isLinker(tool("gnu.cross.tool.c.linker.1")));
		assertFalse(gnu.isLinker(tool("gnu.cross.tool.cpp.linker")));
		assertTrue(gnu.isCCompiler(tool("gnu.cross.tool.c.compiler")));
		assertTrue(gnu.isAssembler(tool("gnu.cross.tool.assembler")));
		// The SPT assembler is told apart from the plain assembler.
		assertFalse(gnu.isAssembler(tool("gnu.cross.tool.spt.assembler")));
		assertTrue(gnu.isSptAssembler(tool("gnu.cross.tool.spt.assembler")));

		GHSToolChainExporter ghs = new GHSToolChainExporter();
		assertTrue(ghs.isLinker(tool("ghs.toolchain.cc_linker")));
		assertTrue(ghs.isCCompiler(tool("ghs.toolchain.cc_compiler")));
		assertFalse(ghs.isCCompiler(tool("ghs.toolchain.cc_linker")));
		// For these ids GHS reports neither an assembler nor an SPT assembler.
		assertFalse(ghs.isAssembler(tool("ghs.toolchain.assembler")));
		assertFalse(ghs.isSptAssembler(tool("ghs.tool.spt.assembler")));

		IARToolChainExporter iar = new IARToolChainExporter();
		assertTrue(iar.isLinker(tool("iar.arm.linker")));
		assertTrue(iar.isCCompiler(tool("iar.arm.compiler")));
		assertTrue(iar.isAssembler(tool("iar.arm.assembler")));
		assertFalse(iar.isCCompiler(tool("iar.arm.assembler")));
		// IAR reports no SPT assembler for this id.
		assertFalse(iar.isSptAssembler(tool("iar.tool.spt.assembler")));
	}

	/** Builds the GNU exporter over a registry contributing GNU_ID, an id-less toolchain and a non-toolchain element. */
	private static FreescaleS32DSToolChainExporter gnuExporter() {
		// The contributed ids are read in the constructor, because the exporter still fits GNU_ID
		// after this static mock is closed.
		try (MockedStatic<RegistryFactory> registry = mockRegistry()) {
			return new FreescaleS32DSToolChainExporter();
		}
	}

	private static DiabS32DSToolchainExporter diabExporter() {
		try (MockedStatic<RegistryFactory> registry = mockRegistry()) {
			return new DiabS32DSToolchainExporter();
		}
	}

	/**
	 * One extension holds three elements: a toolchain element with GNU_ID, a toolchain element
	 * with no id, and an element of another name. The extension point is stubbed only under the
	 * toolchainsSuitable id. The caller must close the returned static mock.
	 */
	private static MockedStatic<RegistryFactory> mockRegistry() {
		IConfigurationElement contributed = element("toolchain", GNU_ID);
		IConfigurationElement idless = element("toolchain", null);
		IConfigurationElement other = element("ignored", "com.example.ignored.toolchain");
		IExtension extension = mock(IExtension.class);
		when(extension.getConfigurationElements()).thenReturn(new IConfigurationElement[] { contributed, idless, other });
		IExtensionPoint point = mock(IExtensionPoint.class);
		when(point.getExtensions()).thenReturn(new IExtension[] { extension });
		IExtensionRegistry reg = mock(IExtensionRegistry.class);
		when(reg.getExtensionPoint("com.ralvelor.s32ds.cle.cdt.project.info.core.toolchainsSuitable")).thenReturn(point);
		MockedStatic<RegistryFactory> registry = Mockito.mockStatic(RegistryFactory.class);
		registry.when(RegistryFactory::getRegistry).thenReturn(reg);
		return registry;
	}

	private static IConfigurationElement element(String name, String id) {
		IConfigurationElement element = mock(IConfigurationElement.class);
		when(element.getName()).thenReturn(name);
		when(element.getAttribute("id")).thenReturn(id);
		return element;
	}

	/** VariablesPlugin.getDefault() is null outside OSGi; its string substitution is made the identity here. */
	private static MockedStatic<VariablesPlugin> mockVariablesPlugin() {
		IStringVariableManager manager = mock(IStringVariableManager.class);
		try {
			// performStringSubstitution declares CoreException, so the stubbing needs the try.
			// Each string is returned as it came in.
			when(manager.performStringSubstitution(anyString(), eq(false))).thenAnswer(i -> i.getArgument(0));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		VariablesPlugin plugin = mock(VariablesPlugin.class);
		when(plugin.getStringVariableManager()).thenReturn(manager);
		MockedStatic<VariablesPlugin> variables = Mockito.mockStatic(VariablesPlugin.class);
		variables.when(VariablesPlugin::getDefault).thenReturn(plugin);
		return variables;
	}

	/**
	 * A null configuration leaves no project location to replace.
	 */
	private static ProjectInfoExportSettings settings(boolean defaultPaths, boolean absolutePaths,
			ICConfigurationDescription cfg) {
		ProjectInfoExportSettings settings = mock(ProjectInfoExportSettings.class);
		when(settings.getDefaultPaths()).thenReturn(defaultPaths);
		when(settings.getAbsolutePaths()).thenReturn(absolutePaths);
		when(settings.getConfiguration()).thenReturn(cfg);
		return settings;
	}

	/**
	 * A configuration whose project lies at the given location. In default-path mode that location
	 * is replaced by ${ProjDirPath}.
	 */
	private static ICConfigurationDescription configurationAt(String location) {
		IProject project = mock(IProject.class);
		when(project.getName()).thenReturn("proj");
		when(project.getLocation()).thenReturn(new Path(location));
		ICProjectDescription description = mock(ICProjectDescription.class);
		when(description.getProject()).thenReturn(project);
		ICConfigurationDescription cfg = mock(ICConfigurationDescription.class);
		when(cfg.getId()).thenReturn("cfg.debug");
		when(cfg.getName()).thenReturn("Debug");
		when(cfg.getProjectDescription()).thenReturn(description);
		return cfg;
	}

	/**
	 * A null superclass ends the superclass chain, making this toolchain its own root.
	 */
	private static IToolChain toolchain(String id, IToolChain superClass) {
		IToolChain toolchain = mock(IToolChain.class);
		when(toolchain.getId()).thenReturn(id);
		when(toolchain.getSuperClass()).thenReturn(superClass);
		return toolchain;
	}

	private static ITool tool(String id) {
		ITool tool = mock(ITool.class);
		when(tool.getId()).thenReturn(id);
		return tool;
	}
}
