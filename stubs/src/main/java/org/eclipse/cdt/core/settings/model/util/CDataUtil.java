/* Stand-in for CDT's CDataUtil (see README): the source-entry path and exclusion rules. */
package org.eclipse.cdt.core.settings.model.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.core.settings.model.CSourceEntry;
import org.eclipse.cdt.core.settings.model.ICSourceEntry;
import org.eclipse.core.runtime.IPath;

public class CDataUtil {

	/** True when the path lies in the entry's folder and is not excluded from it. */
	public static boolean isOnSourceEntry(IPath path, ICSourceEntry entry) {
		return entry.getFullPath().isPrefixOf(path) && !isExcluded(path, entry);
	}

	/** True when the path, relative to the entry's folder, is or lies under an exclusion pattern. */
	public static boolean isExcluded(IPath path, ICSourceEntry entry) {
		if (!entry.getFullPath().isPrefixOf(path)) {
			return false;
		}
		IPath relative = path.removeFirstSegments(entry.getFullPath().segmentCount());
		return Arrays.stream(entry.getExclusionPatterns()).anyMatch(p -> p.isPrefixOf(relative));
	}

	/**
	 * Excludes the path from the entry holding it, or includes it again: an excluded path loses its
	 * exclusion pattern, and a path on no entry becomes a source entry of its own.
	 */
	public static ICSourceEntry[] setExcluded(IPath path, boolean isFolder, boolean excluded, ICSourceEntry[] entries) {
		List<ICSourceEntry> result = new ArrayList<>();
		boolean onEntry = false;
		for (ICSourceEntry entry : entries) {
			if (!entry.getFullPath().isPrefixOf(path)) {
				result.add(entry);
				continue;
			}
			onEntry = true;
			IPath relative = path.removeFirstSegments(entry.getFullPath().segmentCount());
			List<IPath> patterns = new ArrayList<>(Arrays.asList(entry.getExclusionPatterns()));
			if (excluded && !patterns.contains(relative) && !relative.isEmpty()) {
				patterns.add(relative);
			} else if (!excluded) {
				patterns.remove(relative);
			}
			result.add(new CSourceEntry(entry.getFullPath(), patterns.toArray(new IPath[0])));
		}
		if (!onEntry && !excluded) {
			result.add(new CSourceEntry(path, new IPath[0]));
		}
		return result.toArray(new ICSourceEntry[0]);
	}
}
