package com.ralvelor.s32ds.cle.cdt.project.info.core.internal;

import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

import com.ralvelor.s32ds.cle.cdt.project.info.core.exports.DefaultOptionProvider;

import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.junit.jupiter.api.extension.AfterAllCallback;
import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.mockito.MockedStatic;
import org.osgi.framework.BundleContext;

/**
 * Starts the plug-in's activator with a mocked bundle context around a test class; its log then prints to
 * System.out. It also loads DefaultOptionProvider once, with an empty extension registry: its static exporters
 * read Platform.getExtensionRegistry(), which is null outside OSGi.
 */
public class StartedActivator implements BeforeAllCallback, AfterAllCallback {
	private final BundleContext context = mock(BundleContext.class, RETURNS_DEEP_STUBS);
	private final PIActivator activator = new PIActivator();

	@Override
	public void beforeAll(ExtensionContext extensionContext) throws Exception {
		when(context.getBundle().getSymbolicName()).thenReturn(activator.getBundleId());
		activator.start(context);
		try (MockedStatic<RegistryFactory> registry = mockStatic(RegistryFactory.class)) {
			registry.when(RegistryFactory::getRegistry).thenReturn(mock(IExtensionRegistry.class));
			Class.forName(DefaultOptionProvider.class.getName());
		}
	}

	@Override
	public void afterAll(ExtensionContext extensionContext) throws Exception {
		activator.stop(context);
	}
}
