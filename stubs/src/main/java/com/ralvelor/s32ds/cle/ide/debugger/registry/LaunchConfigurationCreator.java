/* Stand-in for the host IDE's debugger launch configuration creator (see README); stubs/plugin.xml contributes the launch type. */
package com.ralvelor.s32ds.cle.ide.debugger.registry;

import com.ralvelor.s32ds.ext.ide.launch.core.LaunchConfigurationSupportConstants;

import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;

public class LaunchConfigurationCreator {
	private final String launchConfigurationTypeId;

	public LaunchConfigurationCreator(String launchConfigurationTypeId) {
		this.launchConfigurationTypeId = launchConfigurationTypeId;
	}

	/**
	 * A working copy in the project's Project_Settings/Debugger folder, named after the project,
	 * with the given attributes; the project is stored by name.
	 */
	public ILaunchConfigurationWorkingCopy createLaunchConfigurationWorkingCopy(Map<String, Object> attributes)
			throws CoreException {
		ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
		ILaunchConfigurationType type = manager.getLaunchConfigurationType(launchConfigurationTypeId);
		IProject project = (IProject) attributes.get(LaunchConfigurationSupportConstants.PROJECT_KEY);
		ILaunchConfigurationWorkingCopy wc = type.newInstance(project.getFolder("Project_Settings/Debugger"),
				manager.generateLaunchConfigurationName(project.getName()));
		attributes.forEach((key, value) -> {
			if (value instanceof IProject) {
				wc.setAttribute(key, ((IProject) value).getName());
			} else if (value != null) {
				wc.setAttribute(key, value.toString());
			}
		});
		return wc;
	}
}
