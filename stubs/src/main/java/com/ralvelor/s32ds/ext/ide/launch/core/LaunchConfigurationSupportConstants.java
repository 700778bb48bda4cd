/* Stand-in for the host IDE's launch support constants (see README). */
package com.ralvelor.s32ds.ext.ide.launch.core;

public class LaunchConfigurationSupportConstants {
	/** Attribute key of the project a launch configuration is made for. */
	public static final String PROJECT_KEY = "org.eclipse.cdt.launch.PROJECT_ATTR";
}
