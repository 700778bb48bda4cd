/* Stand-in for CDT's IContributedEnvironment (see README): the variables set per configuration. */
package org.eclipse.cdt.core.envvar;

import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;

public interface IContributedEnvironment {
	IEnvironmentVariable addVariable(IEnvironmentVariable var, ICConfigurationDescription des);

	IEnvironmentVariable[] getVariables(ICConfigurationDescription des);
}
