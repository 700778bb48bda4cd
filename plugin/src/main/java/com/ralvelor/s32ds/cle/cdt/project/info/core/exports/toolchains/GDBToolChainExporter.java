package com.ralvelor.s32ds.cle.cdt.project.info.core.exports.toolchains;

import com.ralvelor.s32ds.cle.cdt.project.info.core.exports.ProjectInfoExportSettings;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.PIActivator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.cdt.core.cdtvariables.CdtVariableException;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.managedbuilder.core.ITool;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.variables.IStringVariableManager;
import org.eclipse.core.variables.VariablesPlugin;

/**
 * Defaults for toolchains whose linker command files are given as "-T <path>"; subclasses pass
 * another prefix.
 */
public abstract class GDBToolChainExporter implements ToolchainMetadata
{
	public static final String EMPTY = ""; //$NON-NLS-1$

	/**
	 * One capturing group with three forms after the prefix, each ending at a space: bare, quoted,
	 * or doubly quoted. For "-T a.ld -T b.ld" it matches "-T a.ld" and "-T b.ld".
	 */
	public static final String SEARCH_PATTERN = "(%s[^ ]*|%s\"[^ ]*\"|%s\"\"[^ ]*\"\")"; //$NON-NLS-1$

	public static final String GDB_TARGET_PARAMETER = "-T "; //$NON-NLS-1$

	/**
	 * Splits at each space followed by one of the parameters, each part keeping its parameter:
	 * "-Ia -DX" gives "-Ia" and "-DX".
	 */
	public static final String SPLIT_PATTERN = " (?=%s)"; //$NON-NLS-1$

	public static final String INCLUDE_PARAMETER = "-I"; //$NON-NLS-1$

	public static final String PREPROCESSOR_PARAMETER = "-D"; //$NON-NLS-1$

	/**
	 * The parameters are inserted into regexes unescaped, so they must hold no regex
	 * metacharacters. "-T " keeps its space, so "-Tx" is not split on it.
	 */
	private static final String[] SPLITTING_PARAMETERS = { INCLUDE_PARAMETER, PREPROCESSOR_PARAMETER,
			GDBToolChainExporter.GDB_TARGET_PARAMETER };

	public List<String> processOptions(final ITool tool, final List<String> options,
			final ProjectInfoExportSettings settings)
	{

		final List<String> resultList = new ArrayList<String>();

		for (String result : options)

		{
			// Default-path mode takes precedence; separators are normalized only when it is off
			// and absolute paths are on.
			if (settings.getDefaultPaths())
			{
				try
				{
					final String workspacePath = CCorePlugin.getDefault().getCdtVariableManager()
							.resolveValue("${ProjDirPath}", EMPTY, EMPTY, //$NON-NLS-1$
									settings.getConfiguration());
					result = result.replace(workspacePath, "${ProjDirPath}"); //$NON-NLS-1$
				} catch (final CdtVariableException e)
				{
					// On failure the option is kept with the project path unreplaced.
					PIActivator.getDefault().logError(e.getMessage());
				}
			}
			// normalize path separators to the ones of the current platform
			else if (settings.getAbsolutePaths())
			{
				String otherSeporator = "/".equals(File.separator) ? "\\" : "/"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				result = result.replace(otherSeporator, File.separator);
			}

			final String option = result;
			// Options with no splitting parameter pass through unchanged.
			if (!Arrays.stream(SPLITTING_PARAMETERS).filter(parameter -> option.contains(parameter)).findAny().isPresent())
			{
				// we do not do any advanced processing here
				resultList.add(result);
				continue;
			}

			// The option is split once before every parameter; text before the first one is a part too.
			final String[] splitted = option.split(String.format(SPLIT_PATTERN, String.join("|", SPLITTING_PARAMETERS))); //$NON-NLS-1$
			Arrays.stream(splitted).filter(strPart -> !strPart.isEmpty()).forEach(resultList::add);

		}

		return resultList;
	}

	/**
	 * Returns the root tool chain id for given input extension
	 * 
	 * @param toolchain
	 * @return root tool chain id
	 */
	public String getRootToolchainId(final IToolChain toolchain)
	{
		IToolChain toret = toolchain;
		IToolChain tmp;
		// Walks the superclass chain, so the returned id is that of the topmost ancestor.
		while ((tmp = toret.getSuperClass()) != null)
		{
			toret = tmp;
		}
		return toret.getId();
	}

	/**
	 * Returns command file options of form "gdbTarget<filepath>" from input
	 * <code>options</code>
	 * 
	 * @param gdbTarget - selects linker command files options
	 * @param options   - all linker options
	 * @return matched linker command file options
	 */
	List<String> getLinkerCommandFileOpts(final String gdbTarget, final List<String> options)
	{
		final List<String> linkerFilesOpts = new ArrayList<String>();
		final Pattern searchPat = Pattern.compile(String.format(SEARCH_PATTERN, gdbTarget, gdbTarget, gdbTarget));

		for (final String option : options)
		{
			final Matcher matcher = searchPat.matcher(option);
			// One option can hold several command files; each match is added.
			while (matcher.find())
			{
				for (int i = 1; i <= matcher.groupCount(); i++)
				{
					linkerFilesOpts.add(matcher.group(i));
				}
			}
		}

		return linkerFilesOpts;
	}

	String extractFilePathFromOpt(final String gdbTarget, final String opt,
			final ICConfigurationDescription configuration)
	{
		final IStringVariableManager varMng = VariablesPlugin.getDefault().getStringVariableManager();

		// The option must start with the prefix; all quotes are removed. "-T
		// \"${ProjDirPath}/a.ld\"" becomes "${ProjDirPath}/a.ld".
		String fileString = opt.substring(gdbTarget.length()).replace("\"", EMPTY); //$NON-NLS-1$
		try
		{
			fileString = CCorePlugin.getDefault().getCdtVariableManager().resolveValue(fileString, EMPTY, EMPTY,
					configuration);
			// Second pass expands Eclipse string variables; with false, undefined variables are
			// left in place.
			return varMng.performStringSubstitution(fileString, false);
		} catch (final CoreException e)
		{
			// On failure the quote-stripped string is returned, partly or not resolved.
			PIActivator.getDefault().log(e.getStatus());
		}

		return fileString;

	}

	public Collection<String> getLinkerCommandFiles(final List<String> options,
			final ICConfigurationDescription configuration)
	{
		return getLinkerCommandFiles(options, GDB_TARGET_PARAMETER, configuration);
	}

	Collection<String> getLinkerCommandFiles(final List<String> options, final String gdbTarget,
			final ICConfigurationDescription configuration)
	{
		final List<String> opts = getLinkerCommandFileOpts(gdbTarget, options);
		// No matching options yields an empty immutable list.
		if (opts.size() == 0)
		{
			return Collections.emptyList();
		}
		
		Collection<String> result = new ArrayList<String>();
		opts.forEach(option -> result.add(extractFilePathFromOpt(gdbTarget, option, configuration)));

		return result;
	}

	public abstract boolean isSptAssembler(ITool tool);

}
