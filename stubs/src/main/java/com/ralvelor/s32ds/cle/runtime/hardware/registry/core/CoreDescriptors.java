/* Stand-in for the host IDE's hardware registry (see README): the cores. */
package com.ralvelor.s32ds.cle.runtime.hardware.registry.core;

import com.ralvelor.s32ds.cle.runtime.hardware.registry.CoreDescriptor;
import com.ralvelor.s32ds.cle.runtime.hardware.registry.HardwareRegistry;

import java.util.Collection;

public class CoreDescriptors {
	public static Collection<CoreDescriptor> getCoreDescriptors() {
		return HardwareRegistry.CORES;
	}
}
