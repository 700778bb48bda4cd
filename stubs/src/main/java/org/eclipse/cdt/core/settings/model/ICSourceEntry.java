/* Stand-in for CDT's ICSourceEntry (see README): a project-relative source folder and its exclusion patterns. */
package org.eclipse.cdt.core.settings.model;

import org.eclipse.core.runtime.IPath;

public interface ICSourceEntry extends ICSettingEntry {
	IPath getFullPath();

	IPath[] getExclusionPatterns();
}
