/* Stand-in for CDT's managed-build Tool (see README): its command flags come from its options. */
package org.eclipse.cdt.managedbuilder.internal.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.cdt.core.cdtvariables.CdtVariableException;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.managedbuilder.core.BuildException;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.ITool;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.runtime.IPath;

public class Tool extends HoldsOptions implements ITool {
	private final ToolChain parent;

	public Tool(String id, String name, Tool superClass) {
		super(id, name, superClass);
		this.parent = null;
	}

	/** A child of the given tool in a cloned toolchain. */
	Tool(Tool superClass, ToolChain parent) {
		super(ManagedBuildManager.calculateChildId(superClass.getId(), null),
				superClass.getName(), superClass);
		this.parent = parent;
	}

	@Override
	public String[] getToolCommandFlags(IPath inputFileLocation, IPath outputFileLocation) throws BuildException {
		// The input and output locations are ignored here; CDT's tool uses them when it resolves
		// build macros in the flags.
		ICConfigurationDescription cfgDes = parent == null || parent.getConfiguration() == null ? null
				: parent.getConfiguration().getConfigurationDescription();
		List<String> flags = new ArrayList<>();
		for (Option option : options) {
			String flag = getFlag(option);
			if (flag.isEmpty()) {
				continue;
			}
			if (cfgDes != null) {
				try {
					flag = CCorePlugin.getDefault().getCdtVariableManager().resolveValue(flag, "", " ", cfgDes);
				} catch (CdtVariableException e) {
					throw new BuildException(e.getMessage());
				}
			}
			flags.add(flag);
		}
		return flags.toArray(new String[0]);
	}

	private static String getFlag(Option option) throws BuildException {
		String command = option.getCommand() == null ? "" : option.getCommand();
		Object value = option.getValue();
		switch (option.getValueType()) {
		case IOption.BOOLEAN:
			String booleanCommand = Boolean.TRUE.equals(value) ? command : option.getCommandFalse();
			return booleanCommand == null ? "" : booleanCommand;
		case IOption.ENUMERATED:
			return value == null ? "" : option.getEnumCommand((String) value);
		case IOption.STRING:
			return value == null || ((String) value).isEmpty() ? "" : command + value;
		default:
			StringBuilder sb = new StringBuilder();
			for (String item : option.getBasicStringListValue()) {
				if (!item.isEmpty()) {
					sb.append(command).append(item).append(' ');
				}
			}
			return sb.toString().trim();
		}
	}
}
