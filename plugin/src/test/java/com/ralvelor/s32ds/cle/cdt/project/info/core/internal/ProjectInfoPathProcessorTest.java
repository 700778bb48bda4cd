/*
 * Checks the static path helpers of ProjectInfoPathProcessor with mocked readers and CDT objects.
 * makeInPath finds a file to copy under the reader's root folder, substituteVarsPaths rewrites
 * include and sysroot flags from a tool's options, and makeOutIFile asks the project for the
 * target file by a project-relative path. The old project folder comes from the info path; with
 * that null, an absolute path is kept.
 */
package com.ralvelor.s32ds.cle.cdt.project.info.core.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.ralvelor.s32ds.cle.cdt.project.info.core.imports.PIReader;

import java.nio.file.Paths;

import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.ITool;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** ProjectInfoPathProcessor: makeInPath (source file of a copy) and makeOutIFile (its target in the project). */
@ExtendWith(StartedActivator.class)
class ProjectInfoPathProcessorTest {
	/**
	 * Root folder of the import, against which makeInPath resolves project paths.
	 */
	private static final String ROOT = "/new/root";
	private static final String INFO = "/old/ws/proj/ProjectInfo.xml";

	/**
	 * Only these two getters are stubbed; the old project folder is the folder of the given info
	 * path.
	 */
	private static PIReader reader(String projectInfoPath) {
		PIReader pi = mock(PIReader.class);
		when(pi.getRootFolder()).thenReturn(ROOT);
		when(pi.getProjectInfoPath()).thenReturn(projectInfoPath);
		return pi;
	}

	@Test
	void makeInPathRootsPathsAtTheRootFolder() {
		PIReader pi = reader(INFO);
		// ${ProjDirPath} gives way to the root folder.
		assertEquals(Paths.get(ROOT, "src/a.c"), ProjectInfoPathProcessor.makeInPath("${ProjDirPath}/src/a.c", pi));
		// The old project folder, the folder of INFO, is replaced by the root folder too.
		assertEquals(Paths.get(ROOT, "src/a.c"), ProjectInfoPathProcessor.makeInPath("/old/ws/proj/src/a.c", pi));
		// A relative path with backslashes is resolved under the root.
		assertEquals(Paths.get(ROOT, "src/a.c"), ProjectInfoPathProcessor.makeInPath("src\\a.c", pi));
		// An absolute path outside the old project is kept as it is.
		assertEquals(Paths.get("/opt/sdk/a.c"), ProjectInfoPathProcessor.makeInPath("/opt/sdk/a.c", pi));
		// without a ProjectInfoPath an absolute path is not re-rooted
		assertEquals(Paths.get("/old/ws/proj/src/a.c"),
				ProjectInfoPathProcessor.makeInPath("/old/ws/proj/src/a.c", reader(null)));
	}

	@Test
	void substituteVarsPathsTakesIncludeAndSysrootValuesFromTheToolsOptions() throws Exception {
		// The include option's list value comes from getBasicStringListValue, and its command -I
		// is what the helper matches in the text.
		IOption includes = mock(IOption.class);
		when(includes.getId()).thenReturn("ghs.managedmake.arm.cc_compiler.project.include_directories");
		when(includes.getCommand()).thenReturn("-I");
		when(includes.getBasicStringListValue()).thenReturn(new String[] { "${ProjDirPath}/inc" });
		// The sysroot option is given only an id, so its other getters return the mock's defaults.
		IOption sysroot = mock(IOption.class);
		when(sysroot.getId()).thenReturn("gnu.c.compiler.option.sysroot");
		ITool tool = mock(ITool.class);
		when(tool.getOptions()).thenReturn(new IOption[] { includes, sysroot });

		// a GHS include option counts too; a sysroot option without a value leaves no text behind
		assertEquals("-I ${ProjDirPath}/inc   -O2",
				ProjectInfoPathProcessor.substituteVarsPaths("-I/ws/p/inc --sysroot=/opt/sys -O2", tool));
	}

	@Test
	void makeOutIFileMakesTheTargetProjectRelative() {
		// getFile answers the same mock for any string; each verify then checks the exact path a
		// call passed.
		IProject project = mock(IProject.class);
		IFile file = mock(IFile.class);
		when(project.getFile(anyString())).thenReturn(file);

		// ${ProjDirPath} is cut off, leaving a leading slash, even without an info path.
		assertSame(file, ProjectInfoPathProcessor.makeOutIFile(project, "${ProjDirPath}/src/a.c", reader(null)));
		verify(project).getFile("/src/a.c");

		PIReader pi = reader(INFO);
		// The old project folder is cut off the same way, leaving /include/b.h.
		ProjectInfoPathProcessor.makeOutIFile(project, "/old/ws/proj/include/b.h", pi);
		verify(project).getFile("/include/b.h");
		// Backslashes turn into slashes, and a relative path gets no leading slash.
		ProjectInfoPathProcessor.makeOutIFile(project, "src\\c.c", pi);
		verify(project).getFile("src/c.c");
		// outside the old project: kept absolute (with a warning)
		ProjectInfoPathProcessor.makeOutIFile(project, "/opt/sdk/d.c", pi);
		// The absolute path is passed on unchanged.
		verify(project).getFile("/opt/sdk/d.c");
	}
}
