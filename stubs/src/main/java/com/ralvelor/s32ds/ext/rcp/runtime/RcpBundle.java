/* Stand-in for the host IDE's bundle base class (see README): log and status helpers over the platform log. */
package com.ralvelor.s32ds.ext.rcp.runtime;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;

public abstract class RcpBundle extends Plugin {

	/** The plug-in id of every status this bundle creates. */
	public abstract String getBundleId();

	public void log(IStatus status) {
		getLog().log(status);
	}

	public void logError(String message) {
		log(createError(message));
	}

	public void logError(String message, Throwable exception) {
		log(createError(message, exception));
	}

	public void logWarning(String message) {
		log(createWarning(message));
	}

	public IStatus createError(String message) {
		return createError(message, null);
	}

	public IStatus createError(String message, Throwable exception) {
		return new Status(IStatus.ERROR, getBundleId(), message, exception);
	}

	public IStatus createWarning(String message) {
		return new Status(IStatus.WARNING, getBundleId(), message);
	}
}
