/* Stand-in for CDT's ICLanguageSettingEntry (see README). */
package org.eclipse.cdt.core.settings.model;

public interface ICLanguageSettingEntry extends ICSettingEntry {
}
