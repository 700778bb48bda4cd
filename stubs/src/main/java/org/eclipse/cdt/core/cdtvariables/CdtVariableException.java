/* Stand-in for CDT's CdtVariableException (see README). */
package org.eclipse.cdt.core.cdtvariables;

import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class CdtVariableException extends CoreException {
	private static final long serialVersionUID = 1L;

	public CdtVariableException(String message) {
		super(new Status(IStatus.ERROR, CCorePlugin.PLUGIN_ID, message));
	}
}
