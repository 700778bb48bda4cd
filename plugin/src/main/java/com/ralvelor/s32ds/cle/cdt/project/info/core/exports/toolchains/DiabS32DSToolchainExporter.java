/*
 * Adapts the S32DS exporter to the Diab toolchain. A toolchain fits when its own id starts with
 * the Diab prefix. Linker command files are taken from options that begin with "-Wm ".
 */
package com.ralvelor.s32ds.cle.cdt.project.info.core.exports.toolchains;

import java.util.Collection;
import java.util.List;

import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.managedbuilder.core.IToolChain;

public class DiabS32DSToolchainExporter extends FreescaleS32DSToolChainExporter
{

	private static final String DIAB_TARGET_PARAMETER = "-Wm "; //$NON-NLS-1$
	
	private static final String DIAB_TOOLCHAIN_ID = "com.ralvelor.s32ds.cle.diab.mbs"; //$NON-NLS-1$

	@Override
	public boolean isFits(IToolChain toolchain)
	{
		String extToolthainId = toolchain.getId();
		// Only this prefix is checked, so the extension-point set used by the parent class does
		// not affect Diab matching.
		return extToolthainId.startsWith(DIAB_TOOLCHAIN_ID);		
	}
	
	@Override
	public Collection<String> getLinkerCommandFiles(List<String> options, ICConfigurationDescription configuration) {
		return getLinkerCommandFiles(options,DIAB_TARGET_PARAMETER, configuration);
	}

}
