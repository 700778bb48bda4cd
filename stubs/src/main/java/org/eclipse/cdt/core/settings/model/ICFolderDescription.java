/* Stand-in for CDT's ICFolderDescription (see README). */
package org.eclipse.cdt.core.settings.model;

public interface ICFolderDescription {
	ICLanguageSetting[] getLanguageSettings();
}
