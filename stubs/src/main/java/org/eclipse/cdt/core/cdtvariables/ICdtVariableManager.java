/* Stand-in for CDT's ICdtVariableManager (see README). */
package org.eclipse.cdt.core.cdtvariables;

import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;

public interface ICdtVariableManager {
	String resolveValue(String value, String nonexistentMacrosValue, String listDelimiter,
			ICConfigurationDescription cfg) throws CdtVariableException;

	ICdtVariable[] getVariables(ICConfigurationDescription cfg);
}
