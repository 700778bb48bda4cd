package com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.ralvelor.s32ds.cle.cdt.project.info.core.
 * internal.jaxb package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {



    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: com.ralvelor.s32ds.cle.cdt.project.info.
     * core.internal.jaxb
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Export }
     * 
     */
    public Export createExport() {
	// A JAXBContext built from this package name finds the bound classes through this @XmlRegistry
	// class. Each method returns a new instance with every field null or zero and nothing filled
	// in. Required children, such as PROCESSOR and OPTIONS on Export, must be set by the caller
	// before marshalling.
	return new Export();
    }

    /**
     * Create an instance of {@link ProcessorType }
     * 
     */
    public ProcessorType createProcessorType() {
	return new ProcessorType();
    }

    /**
     * Create an instance of {@link PathsType }
     * 
     */
    public PathsType createPathsType() {
	return new PathsType();
    }

    /**
     * Create an instance of {@link FilesType }
     * 
     */
    public FilesType createFilesType() {
	return new FilesType();
    }

    /**
     * Create an instance of {@link OptionsType }
     * 
     */
    public OptionsType createOptionsType() {
	return new OptionsType();
    }

    /**
     * Create an instance of {@link OptionListType }
     * 
     */
    public OptionListType createOptionListType() {
	// The new instance has no Option list until getOption is first called, which then creates an
	// empty one.
	return new OptionListType();
    }

    /**
     * Create an instance of {@link BuildOptionsType }
     * 
     */
    public BuildOptionsType createBuildOptionsType() {
	return new BuildOptionsType();
    }

    /**
     * Create an instance of {@link ToolchainOptionType }
     * 
     */
    public ToolchainOptionType createToolchainOptionType() {
	return new ToolchainOptionType();
    }

    /**
     * Create an instance of {@link CoreDescriptionType }
     * 
     */
    public CoreDescriptionType createCoreDescriptionType() {
	return new CoreDescriptionType();
    }

    /**
     * Create an instance of {@link CoresType }
     * 
     */
    public CoresType createCoresType() {
	// The same applies here. getCore creates the list lazily, so a fresh CoresType marshals with
	// no Core children.
	return new CoresType();
    }

    /**
     * Create an instance of {@link PathListType }
     * 
     */
    public PathListType createPathListType() {
	return new PathListType();
    }

    /**
     * Create an instance of {@link PathNameType }
     * 
     */
    public PathNameType createPathNameType() {
	return new PathNameType();
    }

    /**
     * Create an instance of {@link PathNameListType }
     * 
     */
    public PathNameListType createPathNameListType() {
	return new PathNameListType();
    }

}
