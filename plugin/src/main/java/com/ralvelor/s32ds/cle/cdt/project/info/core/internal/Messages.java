/*
 * Holds the plug-in's user-visible texts as public static String fields, which NLS fills in from a
 * properties bundle when the class is first loaded. Callers read a field directly or pass it to
 * NLS.bind, which puts arguments into its placeholders.
 */
package com.ralvelor.s32ds.cle.cdt.project.info.core.internal;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Must match the base name of the properties file so that initializeMessages can find it.
	 */
	private static final String BUNDLE_NAME = "com.ralvelor.s32ds.cle.cdt.project.info.core.internal.messages"; //$NON-NLS-1$
	/**
	 * Each field name must match a key in the bundle exactly, so renaming a field without its key
	 * leaves it without its text.
	 */
	public static String AbstractImportPage_NewProjectName;
	public static String ImportPIErrorDialog_cannot_read;
	public static String ImportPIErrorDialog_error;
	public static String ImportPIErrorDialog_message;
	public static String ImportPIErrorDialog_name;
	public static String ImportPIErrorDialog_not_exist;
	public static String ImportPIErrorDialog_root;
	public static String ImportPIErrorDialog_root_absent;
	public static String ImportPIErrorDialog_root_not_dir;
	public static String ImportPIErrorDialog_root_not_read;
	public static String ImportPIErrorDialog_root_null;
	public static String ImportPIErrorDialog_title;
	public static String ImportPIErrorDialog_type;
	public static String ProjectInfoExporter_export_error;
	public static String ProjectInfoExporter_export_error_unknown;
	public static String ProjectInfoExporter_export_no_toolchain_processor;
	public static String ProjectInfoExporter_cannot_get_properties;
	public static String ProjectInfoExporter_trying_to_export_unmanaged_project;
	public static String ProjectInfoExporter_trying_to_export_cpp_nature_project;
	public static String ProjectInfoExporter_trying_to_export_no_c_nature_project;
	public static String ProjectInfoImporter_project_creation_operation;
	public static String ProjectInfoImporter_project_description;
	public static String ProjectInfoImporter_family_descriptor_not_found;
	public static String ProjectInfoImporter_more_than_1_family_descriptor_found;
	/**
	 * Bound with one argument, the path after CDT variables are resolved.
	 */
	public static String ProjectInfoPathProcessor_cannot_process_path;
	/**
	 * Bound with two arguments: the file path, then the old project folder it does not lie under.
	 */
	public static String ProjectInfoPathProcessor_cannot_make_path_relative;
	public static String ProjectInfoPathProcessor_cannot_find_path;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The class carries only static fields, so it has no instances.
	 */
	private Messages() {}

}
