/* Stand-in for CDT's ICdtVariable (see README). */
package org.eclipse.cdt.core.cdtvariables;

public interface ICdtVariable {
	String getName();
}
