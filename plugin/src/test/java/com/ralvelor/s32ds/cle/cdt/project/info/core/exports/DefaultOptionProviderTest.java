/*
 * Tests DefaultOptionProvider's static helpers under the StartedActivator extension. getLibFiles
 * runs against real files in a temp folder, with VariablesPlugin statically mocked so its manager
 * resolves ${LIBS}. The folder and extension filters run against fixed strings, including empty
 * and null.
 */
package com.ralvelor.s32ds.cle.cdt.project.info.core.exports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.StartedActivator;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.cdt.managedbuilder.core.BuildException;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.ITool;
import org.eclipse.core.variables.IStringVariableManager;
import org.eclipse.core.variables.VariablesPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

/** The static rules of DefaultOptionProvider: library files from linker options, folder and extension filters. */
@ExtendWith(StartedActivator.class)
class DefaultOptionProviderTest {
	/**
	 * Quotes are stripped from names and paths, and each name is joined with the first listed
	 * folder holding it. A name found nowhere is kept as given, and ":libbare.a" stays bare
	 * although a file of that name exists.
	 */
	@Test
	void getLibFilesJoinsEachNameWithTheFolderHoldingIt(@TempDir Path dir) throws Exception {
		Path empty = Files.createDirectories(dir.resolve("empty"));
		Path libs = Files.createDirectories(dir.resolve("libs"));
		Files.createFile(libs.resolve("libfound.a"));
		Files.createFile(libs.resolve(":libbare.a"));

		// VariablesPlugin.getDefault() is null outside OSGi; this manager resolves ${LIBS} only.
		IStringVariableManager manager = mock(IStringVariableManager.class);
		// eq(false) matches the reportUndefinedVariables argument; any other variable is left in
		// place, as ${UNDEFINED} shows below.
		when(manager.performStringSubstitution(anyString(), eq(false)))
				.thenAnswer(i -> i.<String>getArgument(0).replace("${LIBS}", libs.toString()));
		VariablesPlugin plugin = mock(VariablesPlugin.class);
		when(plugin.getStringVariableManager()).thenReturn(manager);
		try (MockedStatic<VariablesPlugin> variables = Mockito.mockStatic(VariablesPlugin.class)) {
			variables.when(VariablesPlugin::getDefault).thenReturn(plugin);

			ITool tool = tool(new String[] { ":libbare.a", "\"libfound.a\"", "libmissing.a" },
					new String[] { empty.toString(), "\"${LIBS}\"" });
			assertEquals(List.of(":libbare.a", libs.resolve("libfound.a").toString(), "libmissing.a"),
					DefaultOptionProvider.getLibFiles(tool, "libs", "paths"));

			// A path still holding a variable after substitution takes the name unchecked.
			ITool unresolved = tool(new String[] { "libmissing.a" }, new String[] { "${UNDEFINED}/lib" });
			// With ${UNDEFINED} still in the path, the name is joined without a file check:
			// ${UNDEFINED}/lib plus libmissing.a.
			assertEquals(List.of("${UNDEFINED}/lib/libmissing.a"), DefaultOptionProvider.getLibFiles(unresolved, "libs", "paths"));
		}

		ITool broken = mock(ITool.class);
		IOption option = mock(IOption.class);
		// A BuildException from the option gives an empty list rather than an exception.
		when(option.getBasicStringListValue()).thenThrow(new BuildException("no value"));
		when(broken.getOptionBySuperClassId("libs")).thenReturn(option);
		assertTrue(DefaultOptionProvider.getLibFiles(broken, "libs", "paths").isEmpty());
	}

	@Test
	void filtersMatchDebugFoldersAndAssemblyOrObjectExtensions() {
		// Debug_FLASH matches but plain Debug does not.
		assertTrue(DefaultOptionProvider.filterFolders("/ws/proj/Debug_FLASH/src/a.o"));
		assertFalse(DefaultOptionProvider.filterFolders("/ws/proj/Debug/src/a.o"));
		assertFalse(DefaultOptionProvider.filterFolders(""));
		assertFalse(DefaultOptionProvider.filterFolders(null));

		// s and o match in either case; c, so, empty and null do not.
		for (String ext : new String[] { "s", "S", "o", "O" }) {
			assertTrue(DefaultOptionProvider.filterExtensions(ext), ext);
		}
		assertFalse(DefaultOptionProvider.filterExtensions("c"));
		assertFalse(DefaultOptionProvider.filterExtensions("so"));
		assertFalse(DefaultOptionProvider.filterExtensions(""));
		assertFalse(DefaultOptionProvider.filterExtensions(null));
	}

	/**
	 * A mocked tool whose options with superclass ids libs and paths return the given lists.
	 */
	private static ITool tool(String[] libs, String[] paths) throws BuildException {
		IOption libsOption = mock(IOption.class);
		when(libsOption.getBasicStringListValue()).thenReturn(libs);
		IOption pathsOption = mock(IOption.class);
		when(pathsOption.getBasicStringListValue()).thenReturn(paths);
		ITool tool = mock(ITool.class);
		when(tool.getOptionBySuperClassId("libs")).thenReturn(libsOption);
		when(tool.getOptionBySuperClassId("paths")).thenReturn(pathsOption);
		return tool;
	}
}
