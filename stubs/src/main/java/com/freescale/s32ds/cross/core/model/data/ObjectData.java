/* Stand-in for the host IDE's hardware model data (see README): one named object of a model. */
package com.freescale.s32ds.cross.core.model.data;

public class ObjectData {
	private final String id;
	private final String name;

	public ObjectData(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return id + " (" + name + ")";
	}
}
