/*
 * Stand-in for the host IDE's hardware registry data (see README): the families, devices, cores
 * and device cores that its hardware definitions would contribute, kept here in one place.
 */
package com.ralvelor.s32ds.cle.runtime.hardware.registry;

import java.util.List;

public final class HardwareRegistry {
	public static final List<CoreDescriptor> CORES = List.of(new CoreDescriptor("cm4", "Cortex-M4"),
			new CoreDescriptor("cm0p", "Cortex-M0+"), new CoreDescriptor("cm7", "Cortex-M7"));

	public static final List<FamilyDescriptor> FAMILIES = List.of(
			new FamilyDescriptor("S32X", "S32X Family", List.of("DEV1", "DEV2")),
			new FamilyDescriptor("S32Y", "S32Y Family", List.of("DEV3")));

	public static final List<DeviceCoreDescriptor> DEVICE_CORES = List.of(new DeviceCoreDescriptor("DEV1", "cm4"),
			new DeviceCoreDescriptor("DEV1", "cm0p"), new DeviceCoreDescriptor("DEV2", "cm7"),
			new DeviceCoreDescriptor("DEV3", "cm4"));

	private HardwareRegistry() {
	}
}
