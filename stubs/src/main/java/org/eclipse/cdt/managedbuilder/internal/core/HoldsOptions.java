/* Stand-in for CDT's managed-build HoldsOptions (see README): the options of a tool or toolchain. */
package org.eclipse.cdt.managedbuilder.internal.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.managedbuilder.core.IHoldsOptions;
import org.eclipse.cdt.managedbuilder.core.IOption;

public abstract class HoldsOptions implements IHoldsOptions {
	private final String id;
	private final String name;
	private final HoldsOptions superClass;
	protected final List<Option> options = new ArrayList<>();

	protected HoldsOptions(String id, String name, HoldsOptions superClass) {
		this.id = id;
		this.name = name;
		this.superClass = superClass;
		if (superClass != null) {
			// The superclass's options are copied once, so options it gains later are missing
			// here; CDT's holder reaches its superclass's options on each lookup.
			superClass.options.forEach(o -> options.add(new Option(o)));
		}
	}

	public Option addOption(Option option) {
		options.add(option);
		return option;
	}

	protected HoldsOptions getSuperHolder() {
		return superClass;
	}

	public boolean isKindOf(String holderId) {
		for (HoldsOptions h = this; h != null; h = h.superClass) {
			if (h.id.equals(holderId)) {
				return true;
			}
		}
		return false;
	}

	/** This holder's option for the given one: the same object, or the one with its id. */
	Option findOption(IOption option) {
		return options.stream().filter(o -> o == option || o.getId().equals(option.getId())).findFirst().orElse(null);
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public IOption[] getOptions() {
		return options.toArray(new IOption[0]);
	}

	@Override
	public IOption getOptionBySuperClassId(String optionId) {
		return options.stream().filter(o -> o.isKindOf(optionId)).findFirst().orElse(null);
	}

	@Override
	public String toString() {
		return name;
	}
}
