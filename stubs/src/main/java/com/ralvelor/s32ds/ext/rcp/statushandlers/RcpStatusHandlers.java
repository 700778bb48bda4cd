/* Stand-in for the host IDE's status handlers (see README): the handler for each id logs the status and the object handed to it. */
package com.ralvelor.s32ds.ext.rcp.statushandlers;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

public class RcpStatusHandlers {

	public interface StatusHandler {
		void handleStatus(IStatus status, Object object) throws CoreException;
	}

	public interface StatusHandlerService {
		StatusHandler getStatusHandler(String handlerId);
	}

	private static final StatusHandlerService SERVICE = handlerId -> (status, object) -> Platform
			.getLog(RcpStatusHandlers.class).log(new Status(status.getSeverity(), status.getPlugin(),
					handlerId + ": " + status.getMessage() + " [" + object + "]"));

	public static StatusHandlerService getStatusHandlerService() {
		return SERVICE;
	}
}
