package com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for OPTIONStype complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="OPTIONStype">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="BuildOptions" type="{}BuildOptionsType" minOccurs="0"/>
 *         &lt;element name="DebugOptions" type="{}OptionListType" minOccurs="0"/>
 *         &lt;element name="ToolchainOption" type="{}ToolchainOptionType"/>
 *         &lt;element name="SupportedBuildConfigurations" type="{}OptionListType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OPTIONStype", propOrder = { "buildOptions", "debugOptions", "toolchainOption",
	"supportedBuildConfigurations" })
public class OptionsType {

    // Only ToolchainOption is required. BuildOptions, DebugOptions and
    // SupportedBuildConfigurations are optional and stay null when absent.
    @XmlElement(name = "BuildOptions")
    protected BuildOptionsType buildOptions;
    @XmlElement(name = "DebugOptions")
    protected OptionListType debugOptions;
    // This is required in the schema, but without a validating unmarshaller it can still be null,
    // so callers of getToolchainOption must check it.
    @XmlElement(name = "ToolchainOption", required = true)
    protected ToolchainOptionType toolchainOption;
    // Nothing in these classes checks that SelectedBuildConfiguration in ToolchainOptionType names
    // one of the entries listed here.
    @XmlElement(name = "SupportedBuildConfigurations")
    protected OptionListType supportedBuildConfigurations;

    /**
     * Gets the value of the buildOptions property.
     * 
     * @return possible object is {@link BuildOptionsType }
     * 
     */
    public BuildOptionsType getBuildOptions() {
	return buildOptions;
    }

    /**
     * Sets the value of the buildOptions property.
     * 
     * @param value allowed object is {@link BuildOptionsType }
     * 
     */
    public void setBuildOptions(BuildOptionsType value) {
	this.buildOptions = value;
    }

    /**
     * Gets the value of the debugOptions property.
     * 
     * @return possible object is {@link OptionListType }
     * 
     */
    public OptionListType getDebugOptions() {
	return debugOptions;
    }

    /**
     * Sets the value of the debugOptions property.
     * 
     * @param value allowed object is {@link OptionListType }
     * 
     */
    public void setDebugOptions(OptionListType value) {
	this.debugOptions = value;
    }

    /**
     * Gets the value of the toolchainOption property.
     * 
     * @return possible object is {@link ToolchainOptionType }
     * 
     */
    public ToolchainOptionType getToolchainOption() {
	// Returns null if the ToolchainOption element was missing, even though the schema requires it.
	return toolchainOption;
    }

    /**
     * Sets the value of the toolchainOption property.
     * 
     * @param value allowed object is {@link ToolchainOptionType }
     * 
     */
    public void setToolchainOption(ToolchainOptionType value) {
	this.toolchainOption = value;
    }

    /**
     * Gets the value of the supportedBuildConfigurations property.
     * 
     * @return possible object is {@link OptionListType }
     * 
     */
    public OptionListType getSupportedBuildConfigurations() {
	return supportedBuildConfigurations;
    }

    /**
     * Sets the value of the supportedBuildConfigurations property.
     * 
     * @param value allowed object is {@link OptionListType }
     * 
     */
    public void setSupportedBuildConfigurations(OptionListType value) {
	this.supportedBuildConfigurations = value;
    }

}
