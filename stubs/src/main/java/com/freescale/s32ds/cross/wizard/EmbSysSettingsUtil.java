/* Stand-in for the host IDE's embedded-system settings (see README): family, device and core on the description. */
package com.freescale.s32ds.cross.wizard;

import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.core.runtime.QualifiedName;

public class EmbSysSettingsUtil {
	private static final String QUALIFIER = "com.freescale.s32ds.cross.wizard.embsys";
	public static final QualifiedName FAMILY = new QualifiedName(QUALIFIER, "family");
	public static final QualifiedName DEVICE = new QualifiedName(QUALIFIER, "device");
	public static final QualifiedName CORE = new QualifiedName(QUALIFIER, "core");

	public static void setEmbsysDescriptionDataExt(String familyId, String deviceId, String coreId,
			ICProjectDescription description) {
		description.setSessionProperty(FAMILY, familyId);
		description.setSessionProperty(DEVICE, deviceId);
		description.setSessionProperty(CORE, coreId);
	}
}
