package com.ralvelor.s32ds.cle.cdt.project.info.core.internal;

import com.freescale.s32ds.cross.core.model.HWModel;
import com.freescale.s32ds.cross.core.model.Hardware;
import com.freescale.s32ds.cross.core.model.data.ObjectData;
import com.ralvelor.s32ds.ext.rcp.runtime.RcpBundle;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Stream;

import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class PIActivator extends RcpBundle {

	// The plug-in ID
	private static final String BUNDLE_ID = "com.ralvelor.s32ds.cle.cdt.project.info.core"; //$NON-NLS-1$
	/**
	 * Identifiers of status handlers, referenced only by these id strings.
	 */
	public static String HANDLER_ID_EXPORT_ERROR = "com.ralvelor.s32ds.cle.cdt.project.info.ui.handlers.exportErrorStatusHandler"; //$NON-NLS-1$
	public static String HANDLER_ID_LC_OPENING = "com.ralvelor.s32ds.cle.cdt.project.info.ui.handlers.launchConfigurationOpeningStatusHandler"; //$NON-NLS-1$
	public static String HANDLER_ID_PROJECT_CREATION_ERROR_LOG = "com.ralvelor.s32ds.cle.cdt.project.info.ui.handlers.projectCreationErrorLogStatusHandler"; //$NON-NLS-1$

	// The shared instance
	private static PIActivator plugin;

	/**
	 * Constructor
	 */
	public PIActivator() {
		super();
	} // end constructor PIActivator

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(final BundleContext context) throws Exception {
		super.start(context);
		// Assigned only after super.start returns, so getDefault yields null before start has
		// completed.
		plugin = this;
	} // end start

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(final BundleContext context) throws Exception {
		// Cleared before super.stop, so getDefault returns null while the bundle is shutting down.
		plugin = null;
		super.stop(context);
	} // end stop

	/**
	 * f picks one list from each hardware model; the lists are flattened into one stream and
	 * filtered. The stream is lazy, so nothing is read until a terminal operation runs.
	 */
	public static <T extends ObjectData> Stream<T> getFromHWModel(
			Function<HWModel, List<T>> f, Predicate<T> filter) {
		return Hardware.instance().getModels().stream().map(f)
				.flatMap(Collection::stream).filter(filter);
	}

	/**
	 * Returns the shared instance
	 * 
	 * @return the shared instance
	 */
	public static PIActivator getDefault() {
		// Null outside the start and stop window; the logging calls in ProjectInfoPathProcessor
		// rely on this being set.
		return plugin;
	} // end getDefault

	/**
	 * Used as the plug-in id of every Status this bundle creates.
	 */
	public String getBundleId() {
		return BUNDLE_ID;
	}

}
