/* Stand-in for CDT's CSourceEntry (see README). */
package org.eclipse.cdt.core.settings.model;

import org.eclipse.core.runtime.IPath;

public class CSourceEntry implements ICSourceEntry {
	private final IPath path;
	private final IPath[] exclusionPatterns;

	public CSourceEntry(IPath path, IPath[] exclusionPatterns) {
		this.path = path;
		this.exclusionPatterns = exclusionPatterns;
	}

	@Override
	public String getName() {
		return path.toString();
	}

	@Override
	public IPath getFullPath() {
		return path;
	}

	@Override
	public IPath[] getExclusionPatterns() {
		return exclusionPatterns.clone();
	}
}
