/*
 * Identifies IAR ARM toolchains: a toolchain fits when its root ancestor's id has the IAR prefix.
 * Tools are classed by plain substrings of their ids. Linker command files come from options
 * beginning with "--config " through the shared search.
 */
package com.ralvelor.s32ds.cle.cdt.project.info.core.exports.toolchains;

import java.util.Collection;
import java.util.List;

import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.managedbuilder.core.ITool;
import org.eclipse.cdt.managedbuilder.core.IToolChain;

public class IARToolChainExporter extends GDBToolChainExporter
{

	public static final String IAR_TARGET_PARAMETER = "--config "; //$NON-NLS-1$

	public IARToolChainExporter()
	{
		super();
	}

	@Override
	public boolean isAssembler(final ITool tool)
	{
		return tool.getId().contains("assembler"); //$NON-NLS-1$
	}

	@Override
	public boolean isCCompiler(final ITool tool)
	{
		return tool.getId().contains("compiler"); //$NON-NLS-1$
	}

	@Override
	public boolean isLinker(final ITool tool)
	{
		return tool.getId().contains("linker"); //$NON-NLS-1$
	}

	@Override
	public boolean isFits(final IToolChain toolchain)
	{
		return getRootToolchainId(toolchain).startsWith("iar.arm.toolchain"); //$NON-NLS-1$
	}

	@Override
	public Collection<String> getLinkerCommandFiles(final List<String> options,
			final ICConfigurationDescription configuration)
	{
		// For an option "--config a.icf", the inherited search captures "--config a.icf", then
		// strips the prefix and any quotes, leaving "a.icf" before variables are resolved.
		return getLinkerCommandFiles(options, IAR_TARGET_PARAMETER, configuration);
	}
	
	@Override
	public boolean isSptAssembler(ITool tool) 
	{
		return false;
	}

}
