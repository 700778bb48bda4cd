/* Stand-in for CDT's ICSettingEntry (see README). */
package org.eclipse.cdt.core.settings.model;

public interface ICSettingEntry {
	int INCLUDE_PATH = 1;

	String getName();
}
