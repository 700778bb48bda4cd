/*
 * Holds the choices of a project-info import: project name, parsed PIReader, selected project
 * type, build configuration and launch configuration creator. Setting the name or the reader
 * clears the initial-state flag. Setting the reader also writes the current time into an
 * observable value, so bound listeners see that new data arrived; that value exists only if a
 * default data-binding Realm was present at construction. Option processors for a toolchain are
 * looked up in the extension registry and created again on each request.
 */
package com.ralvelor.s32ds.cle.cdt.project.info.core.imports;

import com.ralvelor.s32ds.cle.cdt.project.info.core.imports.processors.IOptionProcessor;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.PIActivator;
import com.ralvelor.s32ds.cle.ide.debugger.registry.LaunchConfigurationCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IProjectType;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.Platform;

public class ProjectInfoImportSettings {
	private static final String ATTR_ID= "id"; //$NON-NLS-1$
	private static final String ATTR_TC= "toolchain"; //$NON-NLS-1$
	private static final String ATTR_CL= "class"; //$NON-NLS-1$
	private String projectName;
	private PIReader piReader;
	/**
	 * Stays null when no default Realm existed at construction, so getObservableUpdaterValue can
	 * return null.
	 */
	private WritableValue<Long> observableUpdateNeeded;
	private IProjectType selectedProjectType;
	/**
	 * True until setProjectName or setPiReader runs; setting the project type, configuration or
	 * creator leaves it unchanged.
	 */
	private boolean initialState = true;
	private LaunchConfigurationCreator creator;
	private IConfiguration configuration;

	public ProjectInfoImportSettings() {
		projectName = ""; //$NON-NLS-1$
		if (Realm.getDefault() != null) {
			observableUpdateNeeded= WritableValue.withValueType(Long.class);
		}
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.initialState = false;
		this.projectName = projectName;
	}

	public PIReader getPiReader() {
		return piReader;
	}

	public void setPiReader(PIReader piReader) {
		this.initialState = false;
		this.piReader = piReader;
		if (this.observableUpdateNeeded != null) {
			// A fresh timestamp makes the stored value change on each call, which signals
			// listeners even when the same reader is set again.
			this.observableUpdateNeeded.setValue(System.currentTimeMillis());
		}
	}

	public void setSelectedProjectType(IProjectType selectedProjectType) {
		this.selectedProjectType = selectedProjectType;
	}

	public IProjectType getSelectedProjectType() {
		return this.selectedProjectType;
	}

	public WritableValue<Long> getObservableUpdaterValue() {
		return observableUpdateNeeded;
	}
	
	/**
	 * Scans every extension of "<bundleId>.piToolChainOptionProcessor"; each "toolchain" child
	 * whose id equals the toolchain's id or its direct superclass's id creates one instance of the
	 * element's class, so two matching children give two instances. A null toolchain gives an
	 * empty list, and creation failures are logged and skipped.
	 */
	private static List<IOptionProcessor> createConverterList(IToolChain tc) {
		final IExtensionPoint ep = Platform.getExtensionRegistry()
				.getExtensionPoint(PIActivator.getDefault().getBundleId()+ ".piToolChainOptionProcessor"); //$NON-NLS-1$
		if (ep == null) {
			return Collections.emptyList();
		}
		final List<IOptionProcessor> result = new ArrayList<>();
		for (final IExtension e : ep.getExtensions()) {
			for (final IConfigurationElement cfgE : e.getConfigurationElements()) {
				for (final IConfigurationElement tce : cfgE.getChildren(ATTR_TC)) {
					final String tcId = tce.getAttribute(ATTR_ID);
					if (tcId != null && tc != null && (tcId.equals(tc.getId()) ||
							(tc.getSuperClass() != null && tcId.equals(tc.getSuperClass().getId())))) {
						try {
							final IOptionProcessor proc = (IOptionProcessor) cfgE.createExecutableExtension(ATTR_CL);
							result.add(proc);
						} catch (CoreException ex) {
							PIActivator.getDefault().log(ex.getStatus());
						}
					}
				}
			}
		}
		return result;
	}


	/**
	 * Builds new processors on every call and returns the first in registry order, or null when
	 * none match.
	 */
	public IOptionProcessor getSelectedToolChainOptionProcessor(IToolChain tc) {
		return createConverterList(tc).stream().findFirst().orElse(null);
	}

	public boolean isInitialState() {
		return initialState;
	}

	public String getDebugConfigurationName() {
		// Requires setBuildConfiguration to have been called with a non-null configuration;
		// otherwise this throws a NullPointerException.
		return this.configuration.getName();
	}

	public LaunchConfigurationCreator getLCCreator() {
		return this.creator;
	}

	public void setLCCreator(LaunchConfigurationCreator creator) {
		this.creator = creator;	
	}

	public void setBuildConfiguration(IConfiguration configuration) {
		 this.configuration = configuration;
	}

	public IConfiguration getConfiguration() {
		return this.configuration;
	}
}
