/*
 * Identifies GHS ARM toolchains and their tools by substrings of their ids. A toolchain fits when
 * the id of its root ancestor has the GHS prefix. Tools count as linkers or compilers by id
 * fragment and never as assemblers, and linker command files use the inherited "-T " search.
 */
package com.ralvelor.s32ds.cle.cdt.project.info.core.exports.toolchains;

import org.eclipse.cdt.managedbuilder.core.ITool;
import org.eclipse.cdt.managedbuilder.core.IToolChain;

public class GHSToolChainExporter extends GDBToolChainExporter
{

	public GHSToolChainExporter()
	{
		super();
	}

	@Override
	public boolean isLinker(ITool tool)
	{
		return tool.getId().contains("toolchain.cc_linker"); //$NON-NLS-1$
	}

	@Override
	public boolean isAssembler(ITool tool)
	{
		return false;
	}

	@Override
	public boolean isCCompiler(ITool tool)
	{
		return tool.getId().contains("toolchain.cc_compiler"); //$NON-NLS-1$
	}

	@Override
	public boolean isFits(IToolChain toolchain)
	{
		return getRootToolchainId(toolchain)
			.startsWith("ghs.managedmake.arm"); //$NON-NLS-1$
	}
	
	@Override
	public boolean isSptAssembler(ITool tool) 
	{
		return false;
	}

}
