/* Stand-in for the host IDE's hardware registry (see README): device cores and families of devices. */
package com.ralvelor.s32ds.cle.runtime.hardware.registry.core;

import com.ralvelor.s32ds.cle.runtime.hardware.registry.DeviceCoreDescriptor;
import com.ralvelor.s32ds.cle.runtime.hardware.registry.FamilyDescriptor;
import com.ralvelor.s32ds.cle.runtime.hardware.registry.HardwareRegistry;

import java.util.List;
import java.util.stream.Collectors;

public class DeviceDescriptors {
	/** The device cores of the device with the given core. */
	public static List<DeviceCoreDescriptor> getDeviceCoreDescriptors(String deviceId, String coreId) {
		return HardwareRegistry.DEVICE_CORES.stream()
				.filter(dc -> dc.getDeviceId().equals(deviceId) && dc.getCoreId().equals(coreId))
				.collect(Collectors.toList());
	}

	public static DeviceCoreDescriptor getDeviceCoreDescriptor(String deviceCoreId) {
		return HardwareRegistry.DEVICE_CORES.stream().filter(dc -> dc.getId().equals(deviceCoreId)).findFirst()
				.orElse(null);
	}

	public static List<FamilyDescriptor> getFamilyDescriptors(String deviceId) {
		return HardwareRegistry.FAMILIES.stream().filter(f -> f.getDeviceIds().contains(deviceId))
				.collect(Collectors.toList());
	}
}
