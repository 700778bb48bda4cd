/*
 * Checks two things in ProjectInfoExporter: the static canExportProject gate on a project's
 * natures, and how writeProjectInfo reports a failure. Both tests read the plug-in log by
 * capturing System.out through logged(), because that log prints there when no OSGi logger is
 * present. The failure test also replaces RcpStatusHandlers' static service, so the export-error
 * handler is a mock whose calls the test can verify.
 */
package com.ralvelor.s32ds.cle.cdt.project.info.core.exports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.PIActivator;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.StartedActivator;
import com.ralvelor.s32ds.ext.rcp.statushandlers.RcpStatusHandlers;
import com.ralvelor.s32ds.ext.rcp.statushandlers.RcpStatusHandlers.StatusHandler;
import com.ralvelor.s32ds.ext.rcp.statushandlers.RcpStatusHandlers.StatusHandlerService;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.concurrent.Callable;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

/** ProjectInfoExporter: which projects may be exported, and what a failed export reports. */
@ExtendWith(StartedActivator.class)
class ProjectInfoExporterTest {
	/**
	 * Nature ids of CDT managed build, C and C++ projects, which the project mock matches exactly.
	 */
	private static final String MANAGED = "org.eclipse.cdt.managedbuilder.core.managedBuildNature";
	private static final String C = "org.eclipse.cdt.core.cnature";
	private static final String CPP = "org.eclipse.cdt.core.ccnature";

	@Test
	void canExportProjectAcceptsOnlyManagedCProjectsWithoutCppNature() throws Exception {
		// Managed plus C is the only combination accepted here. Each rejection below is expected
		// to log its own reason.
		assertEquals(Boolean.TRUE, logged(() -> ProjectInfoExporter.canExportProject(project(MANAGED, C))).result);

		Logged<Boolean> unmanaged = logged(() -> ProjectInfoExporter.canExportProject(project(C)));
		assertFalse(unmanaged.result);
		assertTrue(unmanaged.log.contains("is not a managed build project"), unmanaged.log);

		Logged<Boolean> cpp = logged(() -> ProjectInfoExporter.canExportProject(project(MANAGED, C, CPP)));
		assertFalse(cpp.result);
		assertTrue(cpp.log.contains("has the C++ nature"), cpp.log);

		Logged<Boolean> noC = logged(() -> ProjectInfoExporter.canExportProject(project(MANAGED)));
		assertFalse(noC.result);
		assertTrue(noC.log.contains("has no C nature"), noC.log);

		// A project whose nature lookup throws is rejected, and the exception's message is
		// expected in the log.
		IProject failing = mock(IProject.class);
		when(failing.hasNature(anyString())).thenThrow(new CoreException(Status.error("nature lookup failed")));
		Logged<Boolean> error = logged(() -> ProjectInfoExporter.canExportProject(failing));
		assertFalse(error.result);
		assertTrue(error.log.contains("nature lookup failed"), error.log);
	}

	@Test
	void writeProjectInfoReportsAFailureToTheLogAndTheExportErrorHandler(@TempDir Path dir) throws Exception {
		Path output = dir.resolve("ProjectInfo.xml");
		StatusHandler handler = mock(StatusHandler.class);
		StatusHandlerService service = mock(StatusHandlerService.class);
		// Stubbed only for HANDLER_ID_EXPORT_ERROR, so the verify below also checks that this is
		// the id looked up.
		when(service.getStatusHandler(PIActivator.HANDLER_ID_EXPORT_ERROR)).thenReturn(handler);
		// The host's handler logs through Platform.getLog(Class), which needs a bundle for the class.
		try (MockedStatic<RcpStatusHandlers> handlers = Mockito.mockStatic(RcpStatusHandlers.class)) {
			// The static mock lasts only until the try block closes it.
			handlers.when(RcpStatusHandlers::getStatusHandlerService).thenReturn(service);

			// getConfiguration() throws, so the export fails before anything is written: no file
			// exists and false is returned.
			ProjectInfoExporter exporter = new ProjectInfoExporter(failingSettings(output, new IllegalStateException("no configuration")));
			Logged<Boolean> failed = logged(exporter::writeProjectInfo);
			assertFalse(failed.result);
			assertFalse(Files.exists(output));
			assertTrue(failed.log.contains("ProjectInfo export failed: no configuration"), failed.log);
			ArgumentCaptor<IStatus> status = ArgumentCaptor.forClass(IStatus.class);
			// The status is expected at the handler with the exporter itself as the second
			// argument, at INFO severity, with the plug-in's id.
			verify(handler).handleStatus(status.capture(), same(exporter));
			assertEquals(IStatus.INFO, status.getValue().getSeverity());
			assertEquals("ProjectInfo export failed: no configuration", status.getValue().getMessage());
			assertEquals("com.ralvelor.s32ds.cle.cdt.project.info.core", status.getValue().getPlugin());

			// No message: the unknown-error text; a failing handler: its status goes to the log.
			doThrow(new CoreException(Status.error("handler unavailable"))).when(handler).handleStatus(any(), any());
			// A null exception message gives the unknown-error text. A handler that throws
			// CoreException leaves the result false, and its status message is expected in the
			// log.
			Logged<Boolean> unknown = logged(new ProjectInfoExporter(failingSettings(output, new IllegalStateException()))::writeProjectInfo);
			assertFalse(unknown.result);
			assertTrue(unknown.log.contains("ProjectInfo export failed: unknown error"), unknown.log);
			assertTrue(unknown.log.contains("handler unavailable"), unknown.log);
		}
	}

	/**
	 * Settings whose getConfiguration() throws the given exception. The stubbed output path lets
	 * the test check that no file was created.
	 */
	private static ProjectInfoExportSettings failingSettings(Path output, RuntimeException failure) {
		ProjectInfoExportSettings settings = mock(ProjectInfoExportSettings.class);
		when(settings.getOutputFile()).thenReturn(output);
		when(settings.getConfiguration()).thenThrow(failure);
		return settings;
	}

	/**
	 * hasNature answers true only for the listed ids.
	 */
	private static IProject project(String... natures) throws CoreException {
		Set<String> has = Set.of(natures);
		IProject project = mock(IProject.class);
		when(project.hasNature(anyString())).thenAnswer(i -> has.contains(i.<String>getArgument(0)));
		return project;
	}

	private record Logged<T>(T result, String log) {
	}

	/** Runs the call and returns what the plug-in's log printed: with no OSGi logger it prints to System.out. */
	private static <T> Logged<T> logged(Callable<T> call) throws Exception {
		// The previous System.out is restored in finally, even when the call throws, and the
		// captured text is then printed to it so the test output still shows the log. Autoflush on
		// the capturing stream puts each print in the buffer before it is read.
		PrintStream original = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			return new Logged<>(call.call(), out.toString());
		} finally {
			System.setOut(original);
			original.print(out);
		}
	}
}
