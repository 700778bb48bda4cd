/* Stand-in for the host IDE's hardware registry (see README): one core of one device. */
package com.ralvelor.s32ds.cle.runtime.hardware.registry;

public class DeviceCoreDescriptor {
	private final String deviceId;
	private final String coreId;

	public DeviceCoreDescriptor(String deviceId, String coreId) {
		this.deviceId = deviceId;
		this.coreId = coreId;
	}

	/** deviceId_coreId, e.g. DEV1_cm4. */
	public String getId() {
		return deviceId + '_' + coreId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getCoreId() {
		return coreId;
	}
}
