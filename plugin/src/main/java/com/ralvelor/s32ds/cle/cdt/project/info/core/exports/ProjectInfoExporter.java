/*
 * Writes the project info document for a project and decides beforehand whether a project
 * qualifies for export. writeProjectInfo marshals the Export tree built by PIWriter to the
 * settings' output file and refreshes the workspace, while canExportProject checks the project
 * natures.
 */
package com.ralvelor.s32ds.cle.cdt.project.info.core.exports;

import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.Messages;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.PIActivator;
import com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb.Export;
import com.ralvelor.s32ds.ext.orbit.jaxb.OrbitJAXBContextFactory;
import com.ralvelor.s32ds.ext.rcp.statushandlers.RcpStatusHandlers;

import java.nio.file.Path;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.eclipse.cdt.core.resources.ResourcesUtil;
import org.eclipse.cdt.managedbuilder.core.ManagedCProjectNature;
import org.eclipse.core.filesystem.URIUtil;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

public class ProjectInfoExporter
{

    private final ProjectInfoExportSettings settings;

    public ProjectInfoExporter(ProjectInfoExportSettings settings)
    {
        this.settings = settings;
    }

    /**
     * Returns true only when building, marshalling and the refresh all succeed. Any exception is
     * turned into a message, logged as an error, passed to the export error status handler with
     * INFO severity, and reported as false.
     */
    public boolean writeProjectInfo()
    {
    	Path path = settings.getOutputFile();

        try
        {
            JAXBContext ctx = OrbitJAXBContextFactory.createContext(Export.class);
            Marshaller marshaller = ctx.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.valueOf(true));
            Export export = new PIWriter(settings).createExport();            
            marshaller.marshal(export, path.toFile());
            // Refreshes the workspace so that Eclipse sees the newly written file.
            ResourcesUtil.refreshWorkspaceFiles(URIUtil.toURI(path.toString()));
        }
        catch (Exception e)
        {
        	String error;
        	
        	// Exceptions without a message fall back to the generic unknown-error text.
        	if(e.getMessage() != null)
			{
        		error = NLS.bind(Messages.ProjectInfoExporter_export_error, e.getMessage());
			}
			else
			{
				error = NLS.bind(Messages.ProjectInfoExporter_export_error, Messages.ProjectInfoExporter_export_error_unknown);
			}
           
        	PIActivator.getDefault().logError(error);
			
			try
			{
				RcpStatusHandlers.getStatusHandlerService().getStatusHandler(PIActivator.HANDLER_ID_EXPORT_ERROR)
													   	  .handleStatus(new Status(IStatus.INFO, 
													   			  				   PIActivator.getDefault().getBundleId(), 
													   			  				   error), 
													   			this);
			}
			catch (CoreException ex)
			{
				// A failing status handler is only logged, and the method still returns false.
				PIActivator.getDefault().log(ex.getStatus());
			}
			
            return false;
        }
        return true;
    }

    /**
     * Only managed-build projects that have the C nature and lack the C++ nature qualify. Each
     * rejection logs a warning naming the project, and an exception while reading natures is
     * logged and yields false.
     */
    public static boolean canExportProject(final IProject project)
    {
        try
        {
            if (!project.hasNature(ManagedCProjectNature.MNG_NATURE_ID))
            {
                PIActivator.getDefault().logWarning(NLS.bind(Messages.ProjectInfoExporter_trying_to_export_unmanaged_project, project));
                return false;
            }

            if (project.hasNature("org.eclipse.cdt.core.cnature")) //$NON-NLS-1$
            {
                if (!project.hasNature("org.eclipse.cdt.core.ccnature")) //$NON-NLS-1$
                {
                    return true;
                }
                
                PIActivator.getDefault().logWarning(NLS.bind(Messages.ProjectInfoExporter_trying_to_export_cpp_nature_project, project));
                return false;
            }
           
            PIActivator.getDefault().logWarning(NLS.bind(Messages.ProjectInfoExporter_trying_to_export_no_c_nature_project, project));
            
        } 
        catch (Exception e) 
        {
        	PIActivator.getDefault().logError(e.getMessage());
        }

        return false;
    }
}
