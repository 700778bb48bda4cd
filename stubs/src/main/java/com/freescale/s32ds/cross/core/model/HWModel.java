/* Stand-in for the host IDE's hardware model (see README): one family's devices and cores as ObjectData. */
package com.freescale.s32ds.cross.core.model;

import com.freescale.s32ds.cross.core.model.data.ObjectData;

import java.util.List;

public class HWModel {
	private final ObjectData family;
	private final List<ObjectData> devices;
	private final List<ObjectData> cores;

	public HWModel(ObjectData family, List<ObjectData> devices, List<ObjectData> cores) {
		this.family = family;
		this.devices = devices;
		this.cores = cores;
	}

	public ObjectData getFamily() {
		return family;
	}

	public List<ObjectData> getDevices() {
		return devices;
	}

	public List<ObjectData> getCores() {
		return cores;
	}
}
