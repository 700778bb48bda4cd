/*
 * Runs the start with no files, so the output holds only activation, the hardware query and
 * shutdown.
 */
package com.ralvelor.s32ds.cle.cdt.project.info.example;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Through the start: the plug-in's life cycle in the host, and the hardware model query. */
class StartTest {
	private static String output;

	@BeforeAll
	static void runStart() throws Exception {
		output = Start.run();
	}

	@Test
	void pluginIsActivatedByTheHostAndClearedOnStop() {
		assertTrue(output.contains("plug-in active: true, bundle com.ralvelor.s32ds.cle.cdt.project.info.core"), output);
		assertTrue(output.contains("plug-in stopped: getDefault() is null"), output);
		// The framework's shutdown line must come last.
		assertTrue(output.endsWith("framework shut down\n"), output);
	}

	@Test
	void hardwareModelQueryStreamsTheMatchesOfEveryModel() {
		// One cm4 (Cortex-M4) entry is expected per hardware model.
		assertTrue(output.contains("hardware query (cores named Cortex-M4): [cm4 (Cortex-M4), cm4 (Cortex-M4)]"), output);
	}
}
