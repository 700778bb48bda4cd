package com.ralvelor.s32ds.cle.cdt.project.info.core.imports.processors;

import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IHoldsOptions;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;

/**
 * One option change prepared by an IOptionProcessor: the value (String, String[] or Boolean) to
 * set on the holder's option in the configuration.
 */
public class OptionDelta {

	private final IConfiguration cfg;
	private final IHoldsOptions holder;
	private final IOption option;
	private final Object value;

	public OptionDelta(IConfiguration cfg, IHoldsOptions holder, IOption option, Object value) {
		this.cfg = cfg;
		this.holder = holder;
		this.option = option;
		this.value = value;
	}

	public IOption getOption() {
		return option;
	}

	public Object getValue() {
		return value;
	}

	/**
	 * Sets the value through ManagedBuildManager.setOption.
	 */
	public void apply() {
		if (value instanceof String[]) {
			ManagedBuildManager.setOption(cfg, holder, option, (String[]) value);
		} else if (value instanceof Boolean) {
			ManagedBuildManager.setOption(cfg, holder, option, ((Boolean) value).booleanValue());
		} else {
			ManagedBuildManager.setOption(cfg, holder, option, (String) value);
		}
	}
}
