/* Stand-in for the host IDE's import/export configuration helper (see README): project types by device core. */
package com.ralvelor.s32ds.cle.cdt.core.imports;

import com.ralvelor.s32ds.cle.runtime.hardware.registry.DeviceCoreDescriptor;
import com.ralvelor.s32ds.cle.runtime.hardware.registry.core.DeviceDescriptors;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.stream.Collectors;

import org.eclipse.cdt.managedbuilder.core.IProjectType;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;

public class ImportExportConfigurationUtil {
	/** The project types built for the core of the given device core; none for an unknown one. */
	public static Collection<IProjectType> getS32ProjectTypesByDeviceCoreId(String deviceCoreId) {
		DeviceCoreDescriptor deviceCore = DeviceDescriptors.getDeviceCoreDescriptor(deviceCoreId);
		if (deviceCore == null) {
			return Collections.emptyList();
		}
		return Arrays.stream(ManagedBuildManager.getExtensionProjectTypes())
				.filter(pt -> pt.getId().contains('.' + deviceCore.getCoreId() + '.')).collect(Collectors.toList());
	}

	public static boolean isLibrarySelected(IProjectType projectType) {
		return projectType != null && IProjectType.ARTEFACT_STATIC_LIB.equals(projectType.getBuildArtefactType());
	}
}
