/* Stand-in for CDT's managed-build Option (see README): a typed value with its command and enumerated values. */
package org.eclipse.cdt.managedbuilder.internal.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.managedbuilder.core.BuildException;
import org.eclipse.cdt.managedbuilder.core.IOption;

public class Option implements IOption {
	private final String id;
	private final String name;
	private final Option superClass;
	private final int valueType;
	private final String command;
	private final String commandFalse;
	private final Object defaultValue;
	/** Enumerated values as {id, name, command}. */
	private final List<String[]> enumerations;
	private Object value;

	public Option(String id, String name, int valueType, String command, String commandFalse, Object defaultValue) {
		this.id = id;
		this.name = name;
		this.superClass = null;
		this.valueType = valueType;
		this.command = command;
		this.commandFalse = commandFalse;
		this.defaultValue = defaultValue;
		this.enumerations = new ArrayList<>();
	}

	/** A child in a cloned holder: same id, the parent's definition, a copy of its value. */
	Option(Option superClass) {
		this.id = superClass.id;
		this.name = superClass.name;
		this.superClass = superClass;
		this.valueType = superClass.valueType;
		this.command = superClass.command;
		this.commandFalse = superClass.commandFalse;
		this.defaultValue = superClass.defaultValue;
		this.enumerations = superClass.enumerations;
		// The parent's value is copied once here, so later changes to it are not seen; a CDT child
		// option with no value of its own reads its superclass's value each time.
		this.value = superClass.value instanceof String[] ? ((String[]) superClass.value).clone() : superClass.value;
	}

	public Option addEnumeration(String enumId, String enumName, String enumCommand) {
		enumerations.add(new String[] { enumId, enumName, enumCommand });
		return this;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public boolean isKindOf(String optionId) {
		for (Option o = this; o != null; o = o.superClass) {
			if (o.id.equals(optionId)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getBaseId() {
		// The whole id is returned; CDT's getBaseId strips a version part from the end of the id.
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getValueType() {
		return valueType;
	}

	@Override
	public Object getValue() {
		return value != null ? value : defaultValue;
	}

	@Override
	public Object getDefaultValue() {
		return defaultValue;
	}

	@Override
	public String getCommand() {
		return command;
	}

	@Override
	public String getCommandFalse() {
		return commandFalse;
	}

	@Override
	public String[] getApplicableValues() {
		return enumerations.stream().map(e -> e[1]).toArray(String[]::new);
	}

	@Override
	public String getEnumeratedId(String enumName) throws BuildException {
		checkType(ENUMERATED);
		return enumerations.stream().filter(e -> e[1].equals(enumName)).map(e -> e[0]).findFirst().orElse(null);
	}

	@Override
	public String getCommand(String enumId) throws BuildException {
		return getEnumCommand(enumId);
	}

	@Override
	public String getEnumCommand(String enumId) throws BuildException {
		checkType(ENUMERATED);
		return enumerations.stream().filter(e -> e[0].equals(enumId)).map(e -> e[2]).findFirst().orElse("");
	}

	@Override
	public String[] getBasicStringListValue() throws BuildException {
		if (valueType == BOOLEAN || valueType == ENUMERATED || valueType == STRING) {
			throw new BuildException("Option " + id + " does not hold a list");
		}
		Object v = getValue();
		return v == null ? new String[0] : (String[]) v;
	}

	private void checkType(int type) throws BuildException {
		if (valueType != type) {
			throw new BuildException("Option " + id + " is not of type " + type);
		}
	}

	@Override
	public String toString() {
		return id;
	}
}
