package com.ralvelor.s32ds.cle.cdt.project.info.core.imports.processors;

import com.ralvelor.s32ds.cle.cdt.project.info.core.imports.PIReader;

import java.nio.file.Paths;
import java.util.List;

import org.eclipse.cdt.managedbuilder.core.IConfiguration;

/**
 * The interface for processors which prepare tool option changes from project information
 * 
 *
 */
public interface IOptionProcessor {

	/**
	 * Prepare changes in defined configuration for update options based on information which are saved in PIReader
	 * @param cfg 		the configuration which should be updated
	 * @param piReader  the reader which contains the project information
	 * @return  the list of suggested changes
	 */
	public List<OptionDelta> prepareChanges(final IConfiguration cfg, final PIReader piReader);
	
	
	/**
	 * Replace the old project location with the location of the configuration owner in each space-separated part of the string
	 * @param location 	the string which may contain the old project location
	 * @param cfg 		the configuration which should be updated
	 * @param reader  	the reader which contains the project information
	 * @return  the string with the new project location
	 */
	public default String replaceOldProjectLocationToNewInString(String location, final IConfiguration cfg, final PIReader reader) {

		// The old location is the folder holding the project info file, or the root folder when
		// there is no such file.
		String oldStr = reader.getProjectInfoPath();
		if (oldStr == null) {
			oldStr = reader.getRootFolder();
		} else {
			oldStr = Paths.get(oldStr).getParent().toString();
		}
		// Backslashes become slashes on both sides so Windows-style paths compare equal. The
		// result uses slashes even when nothing is replaced.
		oldStr = oldStr.replace('\\', '/');
		location = location.replace('\\', '/');

		String newStr = cfg.getOwner().getLocation().toString().replace('\\', '/');

		if (!oldStr.equals(newStr)) {
			// Only the first occurrence in each space-separated part is replaced. With old C:/a/p
			// and new D:/w/p, "-I C:/a/p/inc" becomes "-I D:/w/p/inc". split drops trailing empty
			// parts, so trailing spaces are lost.
			String[] locations = location.split(" ");
			for (int i = 0; i < locations.length; i++) {
				String locationElement = locations[i];
				if (locationElement.contains(oldStr)) {
					int n = locationElement.indexOf(oldStr);
					locations[i] = new StringBuilder().append(locationElement.substring(0, n)).append(newStr)
							.append(locationElement.substring(n + oldStr.length())).toString();
				}
			}

			return String.join(" ", locations);
		}
		return location;
	}
	
}
