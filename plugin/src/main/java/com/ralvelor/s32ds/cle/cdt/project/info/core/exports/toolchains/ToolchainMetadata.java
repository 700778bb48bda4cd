package com.ralvelor.s32ds.cle.cdt.project.info.core.exports.toolchains;

import org.eclipse.cdt.managedbuilder.core.ITool;
import org.eclipse.cdt.managedbuilder.core.IToolChain;

/**
 * Interface for determining toolchain abilities
 *
 */
public interface ToolchainMetadata
{
	/**
	 * Is specified tool a linker
	 */
	public boolean isLinker(ITool tool);
	
	/**
	 * Is specified tool an assembler
	 */
	public boolean isAssembler(ITool tool);
	
	
	/**
	 * Is specified tool a C compiler
	 */
	public boolean isCCompiler(ITool tool);
	
	/**
	 * Result of this method can be used to identify 
	 * whether supplied toolchain meta info fits this toolchain
	 */
	public boolean isFits(IToolChain toolchain);
}
