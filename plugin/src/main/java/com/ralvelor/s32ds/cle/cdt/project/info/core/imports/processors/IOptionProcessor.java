package com.ralvelor.s32ds.cle.cdt.project.info.core.imports.processors;

import com.ralvelor.s32ds.cle.cdt.project.info.core.imports.PIReader;

import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
	 * Replace the old project location with the location of the configuration owner in the string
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
			// Each occurrence of the old location that is not followed by more of a folder name is
			// replaced, so the old location may hold spaces. With old C:/a/p and new D:/w/p,
			// "-I C:/a/p/inc" becomes "-I D:/w/p/inc" and "-I C:/a/p2/inc" stays. Trailing spaces
			// are dropped.
			return location.replaceAll(Pattern.quote(oldStr) + "(?![\\w.-])", Matcher.quoteReplacement(newStr))
					.replaceAll(" +$", ""); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return location;
	}
	
}
