/* Stand-in for CDT's IEnvironmentVariableManager (see README). */
package org.eclipse.cdt.core.envvar;

public interface IEnvironmentVariableManager {
	IContributedEnvironment getContributedEnvironment();
}
