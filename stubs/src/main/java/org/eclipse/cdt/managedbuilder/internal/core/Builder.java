/* Stand-in for CDT's managed-build Builder (see README). */
package org.eclipse.cdt.managedbuilder.internal.core;

import org.eclipse.cdt.managedbuilder.core.IBuilder;

public class Builder implements IBuilder {
	private boolean managedBuildOn;

	@Override
	public void setManagedBuildOn(boolean on) {
		managedBuildOn = on;
	}
}
