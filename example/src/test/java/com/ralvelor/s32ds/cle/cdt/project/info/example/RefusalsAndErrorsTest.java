/*
 * Each test writes a project under its own temp folder, runs the start with one flag, and checks
 * the driver's lines and the log lines built from LOG.
 */
package com.ralvelor.s32ds.cle.cdt.project.info.example;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The error and refusal paths of the import and export, through the start. */
class RefusalsAndErrorsTest {
	/**
	 * %s takes ERROR or WARNING; the plug-in id follows, as in the driver's log format.
	 */
	private static final String LOG = "log: %s com.ralvelor.s32ds.cle.cdt.project.info.core: ";

	@TempDir
	Path dir;

	@Test
	void missingSourceIsReportedAndCppProjectIsRefused() throws Exception {
		// The extra PathName names a source that does not exist, and --cpp gets the project
		// refused, so one run covers both paths.
		String output = Start.run(Start.writeGnuProject(dir, "broken", "<PathName>src/missing.c</PathName>").toString(), "--cpp");
		assertTrue(output.contains("copyErrorLog.txt:\n1> Cannot create file /broken/src/missing.c\n"), output);
		assertTrue(output.contains(String.format(LOG, "ERROR") + "ProjectInfo generated file creation's failed"), output);
		assertTrue(output.contains("projectCreationErrorLogStatusHandler:  [L/broken/copyErrorLog.txt]"), output);
		assertTrue(output.contains(String.format(LOG, "WARNING") + "Project P/broken has the C++ nature and cannot be exported"), output);
		assertTrue(output.contains("exportable: false"), output);
	}

	@Test
	void configurationsOfAnotherDeviceCoreAreNotApplicable() throws Exception {
		// The stored core becomes DEV1_cm0p instead of the file's DEV1_cm4, so the project stays
		// exportable but no configuration applies.
		String output = Start.run(Start.writeGnuProject(dir, "othercore", "").toString(), "--device-core=DEV1_cm0p");
		assertTrue(output.contains("exportable: true\napplicable configurations: []\n"), output);
	}
}
