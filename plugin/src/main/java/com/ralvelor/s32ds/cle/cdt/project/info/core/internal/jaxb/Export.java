package com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="PROCESSOR" type="{}PROCESSORtype"/>
 *         &lt;element name="PATHS" type="{}PATHStype"/>
 *         &lt;element name="FILES" type="{}FILEStype"/>
 *         &lt;element name="OPTIONS" type="{}OPTIONStype"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "processor", "paths", "files", "options" })
@XmlRootElement(name = "export")
public class Export {

    // This is the only class here with @XmlRootElement, so it is the document element, named
    // "export" in lower case while its children are upper case. The type has an empty name because
    // it is anonymous in the schema. All four children are required there, but without a
    // validating unmarshaller any of them can still be null.
    @XmlElement(name = "PROCESSOR", required = true)
    protected ProcessorType processor;
    @XmlElement(name = "PATHS", required = true)
    protected PathsType paths;
    @XmlElement(name = "FILES", required = true)
    protected FilesType files;
    @XmlElement(name = "OPTIONS", required = true)
    protected OptionsType options;

    /**
     * Gets the value of the processor property.
     * 
     * @return possible object is {@link ProcessorType }
     * 
     */
    public ProcessorType getPROCESSOR() {
	// Returns null if PROCESSOR was missing from the input. The PATHS, FILES and OPTIONS getters
	// behave the same way.
	return processor;
    }

    /**
     * Sets the value of the processor property.
     * 
     * @param value allowed object is {@link ProcessorType }
     * 
     */
    public void setPROCESSOR(ProcessorType value) {
	this.processor = value;
    }

    /**
     * Gets the value of the paths property.
     * 
     * @return possible object is {@link PathsType }
     * 
     */
    public PathsType getPATHS() {
	return paths;
    }

    /**
     * Sets the value of the paths property.
     * 
     * @param value allowed object is {@link PathsType }
     * 
     */
    public void setPATHS(PathsType value) {
	this.paths = value;
    }

    /**
     * Gets the value of the files property.
     * 
     * @return possible object is {@link FilesType }
     * 
     */
    public FilesType getFILES() {
	return files;
    }

    /**
     * Sets the value of the files property.
     * 
     * @param value allowed object is {@link FilesType }
     * 
     */
    public void setFILES(FilesType value) {
	this.files = value;
    }

    /**
     * Gets the value of the options property.
     * 
     * @return possible object is {@link OptionsType }
     * 
     */
    public OptionsType getOPTIONS() {
	return options;
    }

    /**
     * Sets the value of the options property.
     * 
     * @param value allowed object is {@link OptionsType }
     * 
     */
    public void setOPTIONS(OptionsType value) {
	this.options = value;
    }

}
