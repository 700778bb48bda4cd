/* Stand-in for the host IDE's hardware models (see README): one model per family of the hardware registry. */
package com.freescale.s32ds.cross.core.model;

import com.freescale.s32ds.cross.core.model.data.ObjectData;
import com.ralvelor.s32ds.cle.runtime.hardware.registry.HardwareRegistry;

import java.util.List;
import java.util.stream.Collectors;

public class Hardware {
	private static final Hardware INSTANCE = new Hardware();

	private final List<HWModel> models = HardwareRegistry.FAMILIES.stream().map(f -> new HWModel(
			new ObjectData(f.getId(), f.getName()),
			f.getDeviceIds().stream().map(d -> new ObjectData(d, d)).collect(Collectors.toList()),
			HardwareRegistry.CORES.stream()
					.filter(c -> HardwareRegistry.DEVICE_CORES.stream()
							.anyMatch(dc -> f.getDeviceIds().contains(dc.getDeviceId()) && dc.getCoreId().equals(c.getId())))
					.map(c -> new ObjectData(c.getId(), c.getName())).collect(Collectors.toList())))
			.collect(Collectors.toList());

	public static Hardware instance() {
		return INSTANCE;
	}

	public List<HWModel> getModels() {
		return models;
	}
}
