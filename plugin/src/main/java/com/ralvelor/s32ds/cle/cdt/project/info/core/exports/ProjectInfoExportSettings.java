/*
 * Holds the options for one project info export and derives project facts on demand. These include
 * the output file location, the device, core and revision from the project context, and the build
 * configurations that fit the device core. Path mode, configuration, toolchain and the UI combo
 * are mutable fields set by callers, and getApplicableConfigurations also overwrites the
 * toolchain. Each device lookup creates a new ProjectContextSettings, and nothing is cached.
 */
package com.ralvelor.s32ds.cle.cdt.project.info.core.exports;

import com.freescale.s32ds.cross.core.ProjectContextSettings;
import com.ralvelor.s32ds.cle.cdt.core.imports.ImportExportConfigurationUtil;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredSelection;

public class ProjectInfoExportSettings
{
    private static final String PI_FILENAME = "ProjectInfo.xml"; //$NON-NLS-1$
    
    /**
	 * Default absolute path
	 */
    private Boolean absolutePaths = Boolean.valueOf(true);
    
    /**
     * If true then default paths from toolchain are exported.
     */
    private Boolean defaultPaths = Boolean.valueOf(false);
 
    private ICConfigurationDescription configuration;
    private final IProject project;
    private IToolChain toolchain;
    private ComboViewer combo;    
    
    /**
     * Matches ids that end in a dot followed by digits, such as a.b.release.123;
     * getApplicableConfigurations strips that last dot suffix before comparing against known
     * configuration ids.
     */
    private static final String IAR_ID = ".*\\.\\d*$"; //$NON-NLS-1$
    
    public ProjectInfoExportSettings(IProject project)
    {
        this.project = project;
    }
    
    /**
     * ProjectInfo.xml sits directly inside the project's file system location; getOutputIFile
     * names the same file as a workspace resource.
     */
    public Path getOutputFile()
    {
        return Paths.get(project.getLocation().toString() + File.separator + PI_FILENAME);
    }
    
    public IProject getProject()
    {
        return project;
    }

    public Boolean getAbsolutePaths()
    {
        return absolutePaths;
    }
    
    public void setAbsolutePaths(Boolean absolutePaths)
    {
        this.absolutePaths = absolutePaths;
    }

    public ICConfigurationDescription getConfiguration()
    {
        return configuration;
    }

    public void setConfiguration(final ICConfigurationDescription configuration)
    {
        this.configuration = configuration;
    }
    
    public IToolChain getToolchain()
    {
        return toolchain;
    }
    
    public void setToolchain(final IToolChain toolchain)
	{
		this.toolchain = toolchain;
	}
    
    public ComboViewer getCombo() {
		return combo;
	}

	public void setCombo(final ComboViewer combo) {
		this.combo = combo;
	}

	@Override
	public String toString() {
		// Requires a configuration to be set, because its name is read.
		return "ProjectInfoExportSettings [absolutePaths=" + 
				absolutePaths + ", defaultPaths=" + 
				defaultPaths + ", configurationName=" +
				getConfiguration().getName() + "]"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}
	
	public String getDeviceCore() {
		 ProjectContextSettings projectContext = new ProjectContextSettings(project);
		 return projectContext.getAttributeByKey("com.ralvelor.s32ds.cle.runtime.hardware.registry.deviceCore.id"); //$NON-NLS-1$
	 }
	 
	 public String getDevice() {
		 ProjectContextSettings projectContext = new ProjectContextSettings(project);
		 return projectContext.getAttributeByKey("com.ralvelor.s32ds.cle.runtime.hardware.registry.device.id"); //$NON-NLS-1$
	 }

	public String getDeviceRevision() {
		ProjectContextSettings projectContext = new ProjectContextSettings(project);
		return projectContext.getAttributeByKey("com.ralvelor.s32ds.cle.runtime.hardware.registry.device.revision.id"); //$NON-NLS-1$
	}

	public IFile getOutputIFile() {
		return project.getFile(PI_FILENAME);
	}
	
	public Boolean getDefaultPaths() {
		return defaultPaths;
	}
	
	public void setDefaultPaths(Boolean defaultPaths) {
		this.defaultPaths = defaultPaths;
	}
	
	/**
	 * Requires the combo to be set and to have a selection; only the first selected element is
	 * used, cast to a configuration description.
	 */
	public String getDataFromCombo() {
		 IStructuredSelection selection = combo.getStructuredSelection();
		 ICConfigurationDescription selectedElement = (ICConfigurationDescription) selection.getFirstElement();
		 return selectedElement.getName();
	}

	/**
	 * Returns an empty list when the project has no CDT description or no configurations, and
	 * every configuration when the device core id is empty.
	 */
	public List<ICConfigurationDescription> getApplicableConfigurations() {
		ICProjectDescription description = CoreModel.getDefault().getProjectDescription(project);
	    if (description == null) {
	    		return Collections.emptyList();
	    }
	
	    ICConfigurationDescription[] configurations = description.getConfigurations();
	    if(configurations.length == 0) {
	    	return Collections.emptyList();
	    }
        // get applicable configuration names
	    String deviceCoreId = getDeviceCore();
	    if(deviceCoreId.isEmpty()){
	    	return Arrays.asList(configurations);
	    }
        // Side effect: replaces the toolchain field with the toolchain of the managed build
        // default configuration, which the writer later reads for the toolchain id.
        toolchain = ManagedBuildManager.getBuildInfo(project).getDefaultConfiguration().getToolChain();
        // Known configuration ids, taken from every S32 project type registered for this device
        // core.
        Set<String> configurationIds = ImportExportConfigurationUtil.getS32ProjectTypesByDeviceCoreId(deviceCoreId).stream().
            		flatMap(projectType -> Stream.of(projectType.getConfigurations())).
            		map(c -> c.getId()).
            		collect(Collectors.toSet()); 
	    return Stream.of(configurations).
	    		filter(config -> {
	    			String id = config.getId();
	    		    // Only ids with a numeric suffix are filtered, so x.y.debug.42 is kept only if
	    		    // x.y.debug is a known id; ids without such a suffix always pass.
	    		    if(id.matches(IAR_ID)) {
	    		    		if(!configurationIds.contains(id.substring(0, id.lastIndexOf('.')))) {
	    		    			return false;
	    		    		}
	    		    }
	    			return true;
	    		}).
				collect(Collectors.toList());
	}
}
