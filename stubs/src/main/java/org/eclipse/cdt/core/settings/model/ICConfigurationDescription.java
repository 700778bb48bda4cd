/* Stand-in for CDT's ICConfigurationDescription (see README). */
package org.eclipse.cdt.core.settings.model;

public interface ICConfigurationDescription {
	String getId();

	String getName();

	/** This description itself, as CDT's setting objects give their configuration. */
	ICConfigurationDescription getConfiguration();

	ICProjectDescription getProjectDescription();

	ICFolderDescription getRootFolderDescription();

	ICSourceEntry[] getSourceEntries();

	String getBuildSystemId();
}
