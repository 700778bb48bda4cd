/* Stand-in for the host IDE's hardware registry (see README): a core. */
package com.ralvelor.s32ds.cle.runtime.hardware.registry;

public class CoreDescriptor {
	private final String id;
	private final String name;

	public CoreDescriptor(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
