/* Stand-in for CDT's managed-build IToolChain (see README). */
package org.eclipse.cdt.managedbuilder.core;

public interface IToolChain extends IHoldsOptions {
	String getBaseId();

	IToolChain getSuperClass();

	ITool[] getTools();

	/** The tools whose id, or the id of one of their superclasses, is the given id. */
	ITool[] getToolsBySuperClassId(String id);
}
