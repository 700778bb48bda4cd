package com.ralvelor.s32ds.cle.cdt.project.info.core.exports.toolchains;

import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.PIActivator;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.cdt.managedbuilder.core.ITool;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public class FreescaleS32DSToolChainExporter extends GDBToolChainExporter {
		
	private static final String TOOL_C_LINKER   = "tool.c.linker"; //$NON-NLS-1$

	private static final String TOOL_ASSEMBLER = "tool.assembler"; //$NON-NLS-1$
	
	private static final String TOOL_C_COMPILER = "tool.c.compiler"; //$NON-NLS-1$
	
	public static final String CPP_LINKER_PATTERN = "tool.cpp.linker"; //$NON-NLS-1$
	
	public static final String C_LINKER_PATTERN = "tool.c.linker"; //$NON-NLS-1$
	
	public static final String CPP_LINK_OPTION_LIBS = "gnu.cpp.link.option.libs"; //$NON-NLS-1$
	
	public static final String C_LINK_OPTION_LIBS = "gnu.c.link.option.libs"; //$NON-NLS-1$
	
	public static final String CPP_LINK_OPTION_PATHS = "gnu.cpp.link.option.paths"; //$NON-NLS-1$
	
	public static final String C_LINK_OPTION_PATHS = "gnu.c.link.option.paths"; //$NON-NLS-1$
	
	public static final String CDT_C_LINKER_ID = "cdt.managedbuild.tool.gnu.cross.c.linker"; //$NON-NLS-1$
	
	public static final String CDT_CPP_LINKER_ID = "cdt.managedbuild.tool.gnu.cross.cpp.linker"; //$NON-NLS-1$

	public static final String SPT_ASSEMBLER_PATTERN = "tool.spt.assembler"; //$NON-NLS-1$
	
	private static final String ATTR_ID = "id";
	
	private static final String ATTR_TC = "toolchain";
	
	//strings of names of GNU cross toolchains used for this plugin
	//This local hashset of toolchains id's need to mirror an extension point so that other plugins can extend the suitable
	//toolchains.
	private static final Set<String> toolchainsSuitable = new HashSet<>();
	
	/**
	 * The set is static, so every instance adds to the same shared set; the HashSet keeps repeated
	 * ids from being stored twice.
	 */
	public FreescaleS32DSToolChainExporter() {
		super();
		String extensionId = PIActivator.getDefault().getBundleId() + ".toolchainsSuitable"; //$NON-NLS-1$
		IExtensionRegistry reg = Platform.getExtensionRegistry();
		IExtensionPoint ep = reg.getExtensionPoint(extensionId);
		// Without the extension point the set keeps whatever earlier instances added, possibly
		// nothing; isFits then returns false for every toolchain.
		if (ep == null) {
			//eclipse may not be running fine, no way to run our extended scope
			return;
		}
		IExtension[] extensions = ep.getExtensions();
		for (IExtension ext : extensions) {
			IConfigurationElement ces[] = ext.getConfigurationElements();
			for (IConfigurationElement ce : ces) {
				// Only "toolchain" elements with an id attribute count; other elements and id-less
				// entries are skipped.
				if (!ATTR_TC.equals(ce.getName())) {
					continue;
				}
				String  tcid = ce.getAttribute(ATTR_ID);
				if (tcid != null) {
					toolchainsSuitable.add(tcid);
				} 
			}
		}
	}

	@Override
	public boolean isLinker(ITool tool) {
		// Substring match on the tool id: "tool.cpp.linker" does not contain "tool.c.linker", so
		// C++ linker tools return false.
		return tool.getId().contains(TOOL_C_LINKER);
	}

	@Override
	public boolean isAssembler(ITool tool) {
		// "tool.spt.assembler" does not contain "tool.assembler", so SPT assemblers are reported
		// only by isSptAssembler.
		return tool.getId().contains(TOOL_ASSEMBLER);
	}

	@Override
	public boolean isCCompiler(ITool tool) {
		return tool.getId().contains(TOOL_C_COMPILER);
	}
	
	@Override 
	public boolean isSptAssembler(ITool tool) {
		return tool.getId().contains(SPT_ASSEMBLER_PATTERN);
	}

	@Override
	public boolean isFits(IToolChain toolchain) {
		String extToolthainId = toolchain.getId();
		
		//not efficient but OK usually small number of toolchains
		for (String toolchainId : toolchainsSuitable) {
			// Prefix match, so ids that extend a listed id with a suffix also fit.
			if (extToolthainId.startsWith(toolchainId))  {
				return true;
			}
		}
		return false;
	}


}
