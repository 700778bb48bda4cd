package com.ralvelor.s32ds.cle.cdt.project.info.core.exports;

import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.CoreException;

/**
 * Supplies the option lists, include and source paths, linker command files and file lists that a
 * project info export writes for one configuration.
 */
public interface IPIExporterDataProvider {

	/** gets all c compiler options. */
	public List<String> getCCOpts();

	/** gets all assembly options. */
	public List<String> getAsmOpts();

	/** gets all spt assembly options. */
	public List<String> getSptAsmOpts();

	/** gets all linker options. */
	public List<String> getLinkerOptions();

	/**
	 * Returns linker command file references
	 * 
	 * @return collection of command files
	 */
	public Collection<String> getLinkerCommandFiles();

	/** returns whether options should be merged */
	public boolean mergeOptions();

	/** return list of all available include paths */
	public List<String> getIncludePaths() throws CoreException;

	/** return list of all source code paths */
	public List<String> getSourceCodePaths();

	/**
	 * return list of files for the extensions provided
	 *
	 * @param exts comma-separated file extensions
	 * @return list of matching file paths
	 */
	public List<String> getFiles(String exts);

}
