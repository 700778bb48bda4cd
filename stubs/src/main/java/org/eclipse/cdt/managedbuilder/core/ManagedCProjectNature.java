/* Stand-in for CDT's managed-build project nature (see README); stubs/plugin.xml defines the nature id. */
package org.eclipse.cdt.managedbuilder.core;

import org.eclipse.cdt.core.CProjectNature;

public class ManagedCProjectNature extends CProjectNature {
	public static final String MNG_NATURE_ID = "org.eclipse.cdt.managedbuilder.core.managedBuildNature";
}
