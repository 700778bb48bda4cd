/* Stand-in for the host IDE's hardware registry (see README): a device family. */
package com.ralvelor.s32ds.cle.runtime.hardware.registry;

import java.util.List;

public class FamilyDescriptor {
	private final String id;
	private final String name;
	private final List<String> deviceIds;

	public FamilyDescriptor(String id, String name, List<String> deviceIds) {
		this.id = id;
		this.name = name;
		this.deviceIds = deviceIds;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<String> getDeviceIds() {
		return deviceIds;
	}
}
