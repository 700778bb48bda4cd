/*
 * Checks replaceOldProjectLocationToNewInString with mocks alone: the configuration's owner gives
 * the new location, and the reader gives the old one, taken from the folder of the project info
 * file when its path is set and from the root folder otherwise. A ToolchainOptionProcessor serves
 * as the IOptionProcessor under test.
 */
package com.ralvelor.s32ds.cle.cdt.project.info.core.imports.processors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.ralvelor.s32ds.cle.cdt.project.info.core.imports.PIReader;

import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Path;
import org.junit.jupiter.api.Test;

/** IOptionProcessor.replaceOldProjectLocationToNewInString: where the old location comes from and what is replaced. */
class IOptionProcessorTest {
	private final IOptionProcessor processor = new ToolchainOptionProcessor();

	/**
	 * Configuration whose owner resource is located at the given path; only getOwner is stubbed.
	 */
	private static IConfiguration cfgAt(String location) {
		IResource owner = mock(IResource.class);
		when(owner.getLocation()).thenReturn(new Path(location));
		IConfiguration cfg = mock(IConfiguration.class);
		when(cfg.getOwner()).thenReturn(owner);
		return cfg;
	}

	/**
	 * Reader stubbed for the two paths the old location can come from.
	 */
	private static PIReader reader(String projectInfoPath, String rootFolder) {
		PIReader pi = mock(PIReader.class);
		when(pi.getProjectInfoPath()).thenReturn(projectInfoPath);
		when(pi.getRootFolder()).thenReturn(rootFolder);
		return pi;
	}

	@Test
	void oldLocationIsTheProjectInfoFolderAndOnlyPartsHoldingItChange() {
		IConfiguration cfg = cfgAt("/new/ws/proj");
		// Old location is /old/ws/proj, the folder of the info file; the root folder /unused plays
		// no part.
		PIReader pi = reader("/old/ws/proj/ProjectInfo.xml", "/unused");

		assertEquals("-I/new/ws/proj/inc -L/other/lib \"/new/ws/proj/a.ld\"",
				processor.replaceOldProjectLocationToNewInString("-I/old/ws/proj/inc -L/other/lib \"/old/ws/proj/a.ld\"", cfg, pi));
		// Backslashes in the input are matched as separators, so the Windows-style path is
		// rewritten too, with forward slashes.
		assertEquals("-I/new/ws/proj/inc", processor.replaceOldProjectLocationToNewInString("-I\\old\\ws\\proj\\inc", cfg, pi));
	}

	@Test
	void rootFolderIsTheOldLocationWithoutProjectInfoPath() {
		IConfiguration cfg = cfgAt("/new/ws/proj");

		// With a null info path the root folder C:\old\proj is the old location, and the result is
		// written with forward slashes.
		assertEquals("/new/ws/proj/src/a.c",
				processor.replaceOldProjectLocationToNewInString("C:\\old\\proj\\src\\a.c", cfg, reader(null, "C:\\old\\proj")));
		// old equals new: left as it is (not split and re-joined, so the trailing space stays)
		assertEquals("-I/new/ws/proj/inc ",
				processor.replaceOldProjectLocationToNewInString("-I/new/ws/proj/inc ", cfg, reader(null, "/new/ws/proj")));
	}
}
