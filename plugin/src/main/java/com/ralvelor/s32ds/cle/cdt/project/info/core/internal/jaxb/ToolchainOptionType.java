package com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ToolchainOptionType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ToolchainOptionType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ToolchainID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="SelectedBuildConfiguration" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ToolchainOptionType", propOrder = { "toolchainID", "selectedBuildConfiguration" })
public class ToolchainOptionType {

    // Both fields are optional, so a ToolchainOption element may be empty. In that case both
    // getters return null.
    @XmlElement(name = "ToolchainID")
    protected String toolchainID;
    @XmlElement(name = "SelectedBuildConfiguration")
    protected String selectedBuildConfiguration;

    /**
     * Gets the value of the toolchainID property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getToolchainID() {
	return toolchainID;
    }

    /**
     * Sets the value of the toolchainID property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setToolchainID(String value) {
	this.toolchainID = value;
    }

    /**
     * Gets the value of the selectedBuildConfiguration property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSelectedBuildConfiguration() {
	// Returns null when the element is absent. No check ties this value to the
	// SupportedBuildConfigurations list in OptionsType.
	return selectedBuildConfiguration;
    }

    /**
     * Sets the value of the selectedBuildConfiguration property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setSelectedBuildConfiguration(String value) {
	this.selectedBuildConfiguration = value;
    }

}
