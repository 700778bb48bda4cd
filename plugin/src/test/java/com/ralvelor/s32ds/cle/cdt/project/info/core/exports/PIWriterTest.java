/*
 * Checks the Export tree that PIWriter.createExport() builds from a mocked
 * ProjectInfoExportSettings and a hand-written IPIExporterDataProvider. The settings() helper
 * supplies configurations, the toolchain, device data and the path mode. The nested Provider
 * supplies option lists, include and source paths, configured linker command files, and one flat
 * file list that it filters by extension. The two tests differ in the merge flag, in whether
 * linker command files are configured, and in absolute-path mode, so each test asserts the parts
 * of the tree those inputs change.
 */
package com.ralvelor.s32ds.cle.cdt.project.info.core.exports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.StartedActivator;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb.BuildOptionsType;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb.Export;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb.PathNameListType;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb.PathNameType;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.cdt.core.settings.model.CSourceEntry;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICSourceEntry;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** PIWriter.createExport() over a caller's own data provider and mocked export settings. */
@ExtendWith(StartedActivator.class)
class PIWriterTest {
	@Test
	void keepsOptionListsMatchesConfiguredLinkerFilesAndListsExclusions() throws Exception {
		// Not merging, with no SPT options and three configured linker files. The file list mixes
		// every extension the writer asks for, and the .ld entries are expected in no
		// generated-file list, only among the linker command files.
		Provider provider = new Provider(false, List.of(), List.of("link.ld", "Linker_Files/flash.ld", "other/missing.ld"),
				"Project_Settings/Linker_Files/flash.ld", "link::ext::ext/link.ld", "Project_Settings/Linker_Files/ram.ld",
				"src/main.c", "src/gen.spt", "inc/main.h", "Startup/startup.s", "lib/libx.a", "lib/liby.a", "ext/libz.a");
		// The null between the two entries checks that a missing source entry adds no exclusion
		// and does not stop the entry after it from being read.
		ICSourceEntry src = new CSourceEntry(new Path("src"), new IPath[] { new Path("Startup"), new Path("old/x.c") });
		ICSourceEntry settingsEntry = new CSourceEntry(new Path("Project_Settings"), new IPath[] { new Path("Debugger") });
		// An empty revision, and no absolute paths, so no output file is stubbed and
		// ProjectInfoPath is expected to stay null.
		ProjectInfoExportSettings settings = settings(false, "", new ICSourceEntry[] { src, null, settingsEntry });

		Export export = new PIWriter(settings, provider).createExport();

		BuildOptionsType options = export.getOPTIONS().getBuildOptions();
		// Without merging, each provider option stays its own Option element, in the provider's
		// order.
		assertEquals(List.of("-O2", "-g"), options.getCCoptList().getOption());
		assertEquals(List.of("-x", "assembler"), options.getASMoptList().getOption());
		assertEquals(List.of("-T link.ld", "-nostdlib"), options.getLinkerOptList().getOption());
		// An empty SPT option list is expected to leave the SPTASMoptList element out rather than
		// write an empty one.
		assertNull(options.getSPTASMoptList());
		// Supported configurations are the names from getApplicableConfigurations(), in that
		// order, and the selected one matches getDataFromCombo().
		assertEquals(List.of("Debug", "Release"), export.getOPTIONS().getSupportedBuildConfigurations().getOption());
		// The toolchain ID is taken from the toolchain's name.
		assertEquals("GNU ARM", export.getOPTIONS().getToolchainOption().getToolchainID());
		assertEquals("Debug", export.getOPTIONS().getToolchainOption().getSelectedBuildConfiguration());

		// The result follows the configured order. The bare "link.ld" is replaced by the
		// provider's .ld file ending in link.ld, the two other configured entries come out
		// unchanged, and ram.ld, which is not configured, is left out.
		assertEquals(List.of("link::ext::ext/link.ld", "Linker_Files/flash.ld", "other/missing.ld"),
				export.getPATHS().getLinkerCommandFile());
		assertNull(export.getPATHS().getProjectInfoPath());
		// Include and source paths are passed through as given, with the ${ProjDirPath} variable
		// kept.
		assertEquals(List.of("${ProjDirPath}/inc", "inc2"), export.getPATHS().getIncludePaths().getPath());
		assertEquals(List.of("src", "Project_Settings"), export.getPATHS().getSourceCodePaths().getPath());
		// Library paths are the folders of the .a files, with lib listed once for its two
		// libraries. They are compared as a set because the test does not fix their order.
		assertEquals(Set.of("lib", "ext"), new HashSet<>(export.getPATHS().getLibPaths().getPath()));

		// The .spt file is listed together with the C sources.
		assertEquals(List.of("src/main.c", "src/gen.spt"), values(export.getFILES().getGeneratedCs()));
		assertEquals(List.of("inc/main.h"), values(export.getFILES().getGeneratedHs()));
		assertEquals(List.of("Startup/startup.s"), values(export.getFILES().getGeneratedASMs()));
		assertEquals(List.of("lib/libx.a", "lib/liby.a", "ext/libz.a"), values(export.getFILES().getLibraries()));
		// The exclusions of both source entries are listed in entry order.
		assertEquals(List.of("Project_Settings/Startup", "Project_Settings/old/x.c", "Project_Settings/Debugger"),
				values(export.getFILES().getExcludedSourceEntries()));

		assertEquals("DEV1", export.getPROCESSOR().getDeviceID());
		assertNull(export.getPROCESSOR().getRevision());
		// One core comes from getDeviceCore(). The mock stubs no memory sizes, so both sizes are
		// expected as 0K.
		assertEquals(1, export.getPROCESSOR().getCoreNum());
		assertEquals(List.of("DEV1_CORE0"),
				export.getPROCESSOR().getCores().getCore().stream().map(c -> c.getCoreID()).collect(Collectors.toList()));
		assertEquals("0K", export.getPROCESSOR().getFLASHsize());
		assertEquals("0K", export.getPROCESSOR().getSRAMsize());
	}

	@Test
	void mergesOptionListsAndTakesEveryProviderLinkerFileWithoutConfiguredOnes() throws Exception {
		// Merging is on, with SPT options and no configured linker files. Every .ld, .icf and .dld
		// file of the provider becomes a linker command file, while d.c does not.
		Provider provider = new Provider(true, List.of("-spt1", "-spt2"), List.of(), "/ws/proj/a.ld", "/ws/proj/b.icf",
				"/ws/proj/c.dld", "/ws/proj/d.c");
		ProjectInfoExportSettings settings = settings(true, "2.0", new ICSourceEntry[0]);
		when(settings.getOutputFile()).thenReturn(Paths.get("/ws/proj/ProjectInfo.xml"));
		provider.includes = List.of();
		provider.sources = List.of();

		Export export = new PIWriter(settings, provider).createExport();

		BuildOptionsType options = export.getOPTIONS().getBuildOptions();
		// Merging joins each option list into one space-separated entry: ["-O2", "-g"] becomes
		// "-O2 -g".
		assertEquals(List.of("-O2 -g"), options.getCCoptList().getOption());
		assertEquals(List.of("-x assembler"), options.getASMoptList().getOption());
		assertEquals(List.of("-T link.ld -nostdlib"), options.getLinkerOptList().getOption());
		assertEquals(List.of("-spt1 -spt2"), options.getSPTASMoptList().getOption());
		assertEquals(List.of("/ws/proj/a.ld", "/ws/proj/b.icf", "/ws/proj/c.dld"), export.getPATHS().getLinkerCommandFile());
		// In absolute-path mode the output file's path is written as the ProjectInfoPath.
		assertEquals("/ws/proj/ProjectInfo.xml", export.getPATHS().getProjectInfoPath());
		// A non-empty revision is passed through as given.
		assertEquals("2.0", export.getPROCESSOR().getRevision());
	}

	/**
	 * Flattens a PathName list to its text values so that whole lists can be compared with
	 * assertEquals.
	 */
	private static List<String> values(PathNameListType list) {
		return list.getPathName().stream().map(PathNameType::getValue).collect(Collectors.toList());
	}

	/**
	 * Mocked settings: ProjectInfoExportSettings reads device data from the project context, which
	 * needs a workspace. Absolute paths are only asked for with no relative path to resolve.
	 */
	private static ProjectInfoExportSettings settings(boolean absolutePaths, String revision, ICSourceEntry[] sourceEntries) {
		// Only the Debug mock, which getConfiguration() returns, has source entries stubbed.
		ICConfigurationDescription debug = mock(ICConfigurationDescription.class);
		when(debug.getName()).thenReturn("Debug");
		when(debug.getSourceEntries()).thenReturn(sourceEntries);
		ICConfigurationDescription release = mock(ICConfigurationDescription.class);
		when(release.getName()).thenReturn("Release");
		IToolChain toolchain = mock(IToolChain.class);
		when(toolchain.getName()).thenReturn("GNU ARM");

		ProjectInfoExportSettings settings = mock(ProjectInfoExportSettings.class);
		when(settings.getAbsolutePaths()).thenReturn(absolutePaths);
		when(settings.getConfiguration()).thenReturn(debug);
		when(settings.getApplicableConfigurations()).thenReturn(List.of(debug, release));
		when(settings.getToolchain()).thenReturn(toolchain);
		// getDataFromCombo() supplies the expected SelectedBuildConfiguration.
		when(settings.getDataFromCombo()).thenReturn("Debug");
		when(settings.getDevice()).thenReturn("DEV1");
		when(settings.getDeviceCore()).thenReturn("DEV1_CORE0");
		when(settings.getDeviceRevision()).thenReturn(revision);
		return settings;
	}

	/** A caller's provider: fixed option lists, and files picked by their extension from one list. */
	private static final class Provider implements IPIExporterDataProvider {
		private final boolean merge;
		private final List<String> sptOptions;
		private final List<String> linkerCommandFiles;
		private final List<String> files;
		/**
		 * Left non-final and package-visible so that a test can replace these defaults after
		 * construction.
		 */
		List<String> includes = List.of("${ProjDirPath}/inc", "inc2");
		List<String> sources = List.of("src", "Project_Settings");

		Provider(boolean merge, List<String> sptOptions, List<String> linkerCommandFiles, String... files) {
			this.merge = merge;
			this.sptOptions = sptOptions;
			this.linkerCommandFiles = linkerCommandFiles;
			// List.of fixes the file list and throws on a null file name.
			this.files = List.of(files);
		}

		@Override
		public List<String> getCCOpts() {
			return List.of("-O2", "-g");
		}

		@Override
		public List<String> getAsmOpts() {
			return List.of("-x", "assembler");
		}

		@Override
		public List<String> getSptAsmOpts() {
			return sptOptions;
		}

		@Override
		public List<String> getLinkerOptions() {
			return List.of("-T link.ld", "-nostdlib");
		}

		@Override
		public Collection<String> getLinkerCommandFiles() {
			return linkerCommandFiles;
		}

		@Override
		public boolean mergeOptions() {
			return merge;
		}

		@Override
		public List<String> getIncludePaths() {
			return includes;
		}

		@Override
		public List<String> getSourceCodePaths() {
			return sources;
		}

		@Override
		public List<String> getFiles(String exts) {
			// Splits the extension list on commas and trims each part, then keeps the files whose
			// text after the last dot is one of those parts: "lib/libx.a" gives "a". A name with
			// no dot is compared whole, because lastIndexOf returns -1.
			List<String> wanted = Arrays.stream(exts.split(",")).map(String::trim).collect(Collectors.toList());
			return files.stream().filter(f -> wanted.contains(f.substring(f.lastIndexOf('.') + 1)))
					.collect(Collectors.toList());
		}
	}
}
