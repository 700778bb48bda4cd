/* Stand-in for CDT's ICLanguageSetting (see README). */
package org.eclipse.cdt.core.settings.model;

public interface ICLanguageSetting {
	ICLanguageSettingEntry[] getSettingEntries(int kind);
}
