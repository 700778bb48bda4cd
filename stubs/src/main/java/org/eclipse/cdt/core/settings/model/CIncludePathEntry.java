/* Stand-in for CDT's CIncludePathEntry (see README). */
package org.eclipse.cdt.core.settings.model;

public class CIncludePathEntry implements ICLanguageSettingEntry {
	private final String name;

	public CIncludePathEntry(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}
}
