package com.ralvelor.s32ds.cle.cdt.project.info.core.internal;

import com.ralvelor.s32ds.cle.cdt.project.info.core.imports.PIReader;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.cdt.core.cdtvariables.CdtVariableException;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.managedbuilder.core.BuildException;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.ITool;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

/**
 * Static helpers that move paths between absolute, project-relative and ${ProjDirPath} forms for
 * project info import and export.
 */
public final class ProjectInfoPathProcessor {

	public static final String EMPTY = ""; //$NON-NLS-1$
	/**
	 * CDT variable for the project directory. When no project info file path is known,
	 * makeOutIFile strips it so the rest becomes project-relative.
	 */
	public static final String PROJDIRPATH = "${ProjDirPath}"; //$NON-NLS-1$

	// tag for a link
	public static final String LINKED_FILE = "link::"; //$NON-NLS-1$
	public static final String SEPARATOR = "::"; //$NON-NLS-1$

	/**
	 * Process path to make it absolute
	 * 
	 * @param path
	 *            path to be used for processing
	 * @param isDefaults
	 *            flag indicating whether path must be used as is or not
	 * @param config
	 *            configuration to be used for path processing
	 * @return processed path
	 * @throws CoreException
	 *             in case of problem on retrieval of workspace resource
	 */
	public static String process(final String path, final Boolean isDefaults,
			final ICConfigurationDescription config) throws CoreException {
		// isDefaults is unboxed here, so a null flag throws NullPointerException.
		if (isDefaults) {
			return path;
		} else {
			return getAbsolutePath(config, path);
		}
	}

	/**
	 * Check given path to be an absolute path and make it relative or absolute
	 * as indicated
	 * 
	 * @param path
	 *            path to be checked
	 * @param isAbs
	 *            flag to indicate whether path should be relative or absolute
	 * @param cfg
	 *            configuration description
	 * @return absolute or relative path
	 * @throws CoreException
	 *             in case of problems in working with internal resources
	 */
	public static String makeAbsOrRel(final String path, final boolean isAbs,
			final ICConfigurationDescription cfg) throws CoreException {
		// Returned unchanged when the path is already in the requested form.
		String res = path;
		// Uses Eclipse Path rather than java.nio, so isAbsolute follows Eclipse rules for devices
		// and a leading separator.
		org.eclipse.core.runtime.Path p = new org.eclipse.core.runtime.Path(
				path);
		boolean pathIsAbs = p.isAbsolute();
		if (!isAbs && pathIsAbs) {
			IPath root = cfg.getProjectDescription().getProject().getLocation();
			// Root /ws/proj and path /ws/proj/src/a.c give src/a.c in OS separators; a path
			// outside the root gets leading .. segments.
			res = p.makeRelativeTo(root).toOSString();
		} else if (isAbs && !pathIsAbs) {
			res = getAbsolutePath(cfg, res);
		}
		return res;
	}

	/**
	 * Converts given path to absolute one
	 * 
	 * @param configuration
	 *            configuration description capable to provide resolution of
	 *            CDT-variables
	 * @param path
	 *            path to be converted
	 * @return resolved absolute path
	 * @throws CoreException
	 *             in case of problems of retrieving path of this workspace
	 *             resource
	 */
	public static final String getAbsolutePath(
			final ICConfigurationDescription configuration, final String path)
			throws CoreException {
		// Variables are resolved first, so ${ProjDirPath}/src is already an absolute location
		// before the checks below.
		String resolvedPath = resolvePath(configuration, path);
		Path configurationPath = Paths.get(resolvedPath);
		// An absolute path is accepted only if it exists on disk. Otherwise it falls through to
		// the workspace lookup, which reads it as a member path such as /proj/src.
		if (configurationPath.isAbsolute()
				&& Files.exists(configurationPath)) {
			/**
			 * If the path is absolute the absolute path should point to a valid
			 * file system object otherwise we will try determine the object
			 * based on the full path of a workspace member.
			 */
			return configurationPath.normalize().toString();
		} else {
			IProject project = configuration.getProjectDescription()
					.getProject();
			// Try to find the workspace member relative to the project
			IResource findMember = project.findMember(resolvedPath);
			if (findMember == null) {
				// Try to find the workspace member relative to the workspace
				findMember = project.getWorkspace().getRoot()
						.findMember(resolvedPath);
			}
			if (findMember != null) {
				return findMember.getLocation().toOSString();
			} else {
				// The message shows resolvedPath, so variables in it are already expanded.
				throw new CoreException(new Status(IStatus.ERROR,
						PIActivator.getDefault().getBundleId(),
						NLS.bind(
								Messages.ProjectInfoPathProcessor_cannot_process_path,
								resolvedPath)));
			}
		}
	}

	/**
	 * Path resolver that substitutes a value with its equivalent from CDT
	 * variable context. If variable cannot be substituted returns original path
	 * and logs the problem
	 * 
	 * @param configuration
	 *            configuration description
	 * @param path
	 *            path to be resolved
	 * @return resolved path string
	 */
	public static final String resolvePath(
			final ICConfigurationDescription configuration, final String path) {
		try {
			// Undefined variables resolve to the empty string, and list values are joined with no
			// delimiter.
			return CCorePlugin
					.getDefault()
					.getCdtVariableManager()
					.resolveValue(
							path,
							ProjectInfoPathProcessor.EMPTY,
							ProjectInfoPathProcessor.EMPTY, configuration);
		} catch (CdtVariableException exc) {
			// On failure the problem is logged and the unresolved input is returned, so ${...} may
			// still appear in the result.
			PIActivator.getDefault().log(exc.getStatus());
		}
		return path;
	}

	/**
	 * Converts path to IFile if appropriate
	 * 
	 * @param project
	 *            IProject - the destination project
	 * @param fileFullPath
	 *            - the file full path
	 * @param importPIReader
	 *            the ProjectInfo reader
	 * @return corresponding IFile
	 */
	public static final IFile makeOutIFile(IProject project,
			String fileFullPath, PIReader importPIReader) {
		IFile outIFile;
		// With no project info file path, ${ProjDirPath}/src/a.c becomes /src/a.c, which
		// project.getFile takes relative to the project.
		if (importPIReader.getProjectInfoPath() == null
				&& fileFullPath.contains(PROJDIRPATH)) {
			fileFullPath = fileFullPath.replace(PROJDIRPATH, EMPTY);
		} else {
			// Backslashes become slashes so Windows paths can be prefix-compared with
			// oldProjectPath.
			fileFullPath = fileFullPath.replace('\\', '/');
			if (Paths.get(fileFullPath).isAbsolute() && importPIReader.getProjectInfoPath() != null) {
				String oldProjectPath = Paths.get(importPIReader.getProjectInfoPath())
						.getParent().toString().replace('\\', '/');
				// The info file /old/proj/.projectinfo gives the prefix /old/proj, so
				// /old/proj/src/a.c becomes /src/a.c.
				if (Paths.get(fileFullPath).startsWith(oldProjectPath)) {
					fileFullPath = fileFullPath.substring(oldProjectPath
							.length());
				} else {
					// A path outside the old project stays absolute and is passed to getFile after
					// this warning.
					PIActivator.getDefault().logWarning(
							NLS.bind(Messages.ProjectInfoPathProcessor_cannot_make_path_relative,
									fileFullPath, oldProjectPath));
				}
			}
		}
		// getFile only builds a handle; the file need not exist.
		outIFile = project.getFile(fileFullPath);
		
		return outIFile;
	}

	/**
	 * Re-roots a path from the info file at the reader's root folder: ${ProjDirPath}, paths under
	 * the old project directory and relative paths all end up under it.
	 */
	public static final Path makeInPath(String inPath,
			PIReader importPIReader) {
		inPath = inPath.replace('\\', '/');
		if (inPath.contains(PROJDIRPATH)) {
			inPath = inPath.replace(PROJDIRPATH, importPIReader.getRootFolder());
		}
		Path nioPath = Paths.get(inPath);
		Path workingPath;
		if (nioPath.isAbsolute() && importPIReader.getProjectInfoPath() != null) {
			String oldProjectPath = Paths.get(importPIReader.getProjectInfoPath())
					.getParent().toString().replace('\\', '/');
			if (nioPath.startsWith(oldProjectPath)) {
				// With prefix /old/proj and root /new/root, /old/proj/src/a.c becomes
				// /new/root/src/a.c.
				inPath = inPath.substring(oldProjectPath.length());
				workingPath = Paths.get(importPIReader.getRootFolder(), inPath);
			} else {
				workingPath = Paths.get(inPath);
			}
		} else if (!nioPath.isAbsolute()) {
			// Relative
			workingPath = Paths.get(importPIReader.getRootFolder(), inPath);
		} else {
			// An absolute path is kept as is when there is no project info path.
			workingPath = nioPath;
		}
		// A missing path only produces a warning; it is still returned.
		if (!workingPath.toFile().exists()) {
			PIActivator.getDefault().logWarning(
					NLS.bind(Messages.ProjectInfoPathProcessor_cannot_find_path,
							workingPath.toString()));
		}
		return workingPath;
	}

	/**
	 * Substitutes variable containing paths
	 * 
	 * @param toolCommandFlagsString
	 *            build tool command line string containing path variables
	 * @param iTool
	 *            current build tool to get build paths for resolution of
	 *            expression
	 * 
	 * @return Path substituted string
	 */
	public final static String substituteVarsPaths(String toolCommandFlagsString, ITool iTool) {
		// Matches both -I"dir" and -I dir, with or without a space after -I.
		List<String> findValue = findValue(toolCommandFlagsString,
				"-I ?\"([^\"]+)\"|-I ?([^ ]+)"); //$NON-NLS-1$
		if (!findValue.isEmpty()) {
			for (String string : findValue) {
				// replace drops every occurrence of the matched text, including duplicates.
				toolCommandFlagsString = toolCommandFlagsString.replace(string, EMPTY);
			}
			// The include option values (GNU and Diab include.paths, GHS include_directories, IAR
			// incPaths) are prepended only when the flags held at least one -I entry.
			for (IOption key : iTool.getOptions()) {
				if (key.getId() != null && key.getId().matches(".*(include\\.paths|include_directories|incPaths).*")) { //$NON-NLS-1$
					toolCommandFlagsString = substituteIncludePath(toolCommandFlagsString,
							key);
				}
			}
		}

		// Handled after includes, so a sysroot flag ends up in front of the include flags.
		findValue = findValue(toolCommandFlagsString,
				"--sysroot=\"[^\"]+\"|--sysroot=[^ ]+"); //$NON-NLS-1$
		if (!findValue.isEmpty()) {
			for (String string : findValue) {
				toolCommandFlagsString = toolCommandFlagsString.replace(string, EMPTY);
			}
			for (IOption key : iTool.getOptions()) {
				if (key.getId() != null && key.getId().contains("sysroot")) { //$NON-NLS-1$
					toolCommandFlagsString = substituteSysrootPath(toolCommandFlagsString, key);
				}
			}
		}
		return toolCommandFlagsString;
	}

	/**
	 * This method is used for sysroot path variable and it is extracted from
	 * substituteVarsPaths method to increase readability and avoid code
	 * duplication
	 * 
	 * @param toolCommandFlagsString
	 *            build tool command line string containing path variables
	 * @param key
	 *            option containing sysroot id
	 * 
	 * @return revised and updated command line string
	 * 
	 */
	private static String substituteSysrootPath(String toolCommandFlagsString, IOption key) {
		
		// Assumes the sysroot option holds a String value.
		String stringValue = (String) key.getValue();
		String listCmd = key.getCommand();
		if (stringValue != null) {
			// Command C and value V give "C V ", with a trailing space before the remaining flags.
			stringValue = new StringBuilder(String.valueOf(listCmd)).append(' ').append(stringValue).append(' ').toString();
		}
		toolCommandFlagsString = new StringBuilder(stringValue != null ? stringValue : EMPTY).append(toolCommandFlagsString).toString();
		return toolCommandFlagsString;
	}

	/**
	 * This method is used for include path variables and it is extracted
	 * substituteVarsPaths method to increase readability and avoid code
	 * duplication
	 * 
	 * @param toolCommandFlagsString
	 *            build tool command line string containing path variables
	 * @param key
	 *            option containing include paths id
	 * 
	 * @return revised and updated command line string
	 * 
	 */
	private static String substituteIncludePath(String toolCommandFlagsString, IOption key) {
		
		try {
			final String[] stringValue = key.getBasicStringListValue();
			final String listCmd = key.getCommand();
			StringBuilder builder = new StringBuilder();
			if (stringValue != null) {
				for (String temp : stringValue) {
					// Empty entries are skipped. Command -I with entries a and b gives "-I a -I b
					// ".
					if (temp.length() > 0) {
						builder.append(new StringBuilder(String.valueOf(listCmd)).append(' ').append(temp).append(' ').toString());
					}
				}
			}
			toolCommandFlagsString = new StringBuilder(builder.toString()).append(toolCommandFlagsString).toString();
		} catch (BuildException e) {
			PIActivator.getDefault().logError(e.getMessage());
		}
		return toolCommandFlagsString;
	}

	/**
	 * Finds all substrings matching the given pattern
	 * 
	 * @param values
	 *            string of build options or commands
	 * @param stringPattern
	 *            formatted regular expression pattern
	 * @return list of all matched substrings, empty if nothing was found
	 */
	private static final List<String> findValue(String values, String stringPattern) {
		Pattern pattern = Pattern.compile(stringPattern);
		List<String> list = new ArrayList<String>();
		Matcher matcher = pattern.matcher(values);
		while (matcher.find())
			list.add(matcher.group());
		return list;
	}

}
