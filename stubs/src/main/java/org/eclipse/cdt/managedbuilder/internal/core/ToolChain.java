/* Stand-in for CDT's managed-build ToolChain (see README). */
package org.eclipse.cdt.managedbuilder.internal.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.managedbuilder.core.ITool;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;

public class ToolChain extends HoldsOptions implements IToolChain {
	private final List<Tool> tools = new ArrayList<>();
	private final String baseId;
	private final Configuration configuration;

	public ToolChain(String id, String name) {
		super(id, name, null);
		this.baseId = id;
		this.configuration = null;
	}

	/** The cloned toolchain of a configuration: a child of the given one, with child tools. */
	ToolChain(ToolChain superClass, Configuration configuration) {
		super(ManagedBuildManager.calculateChildId(superClass.getId(), null), superClass.getName(), superClass);
		this.baseId = superClass.baseId;
		this.configuration = configuration;
		superClass.tools.forEach(t -> tools.add(new Tool(t, this)));
	}

	public Tool addTool(Tool tool) {
		tools.add(tool);
		return tool;
	}

	Configuration getConfiguration() {
		return configuration;
	}

	List<HoldsOptions> getHolders() {
		List<HoldsOptions> holders = new ArrayList<>(tools);
		holders.add(0, this);
		return holders;
	}

	@Override
	public String getBaseId() {
		return baseId;
	}

	@Override
	public IToolChain getSuperClass() {
		return (IToolChain) getSuperHolder();
	}

	@Override
	public ITool[] getTools() {
		return tools.toArray(new ITool[0]);
	}

	@Override
	public ITool[] getToolsBySuperClassId(String id) {
		return tools.stream().filter(t -> t.isKindOf(id)).toArray(ITool[]::new);
	}
}
