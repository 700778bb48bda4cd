package com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PROCESSORtype complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="PROCESSORtype">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="DeviceID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Revision" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="CoreNum" type="{http://www.w3.org/2001/XMLSchema}byte" minOccurs="0"/>
 *         &lt;element name="Cores" type="{}CoresType"/>
 *         &lt;element name="SRAMsize" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="FLASHsize" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PROCESSORtype", propOrder = { "deviceID", "revision", "coreNum", "cores", "sraMsize", "flasHsize" })
public class ProcessorType {

    // DeviceID, Cores, SRAMsize and FLASHsize are required in the schema. Without validation, any
    // of them may still be null after unmarshalling.
    @XmlElement(name = "DeviceID", required = true)
    protected String deviceID;
    @XmlElement(name = "Revision")
    protected String revision;
    // coreNum is a primitive byte. An absent CoreNum reads as 0 and cannot be told apart from an
    // explicit 0. It is also always written on output, even though the schema marks it optional.
    // The Java range of -128 to 127 matches xs:byte.
    @XmlElement(name = "CoreNum")
    protected byte coreNum;
    @XmlElement(name = "Cores", required = true)
    protected CoresType cores;
    // Both sizes are kept as plain strings. Nothing here parses them, checks their units or checks
    // that they are numeric. The field spellings sraMsize and flasHsize must match propOrder
    // exactly.
    @XmlElement(name = "SRAMsize", required = true)
    protected String sraMsize;
    @XmlElement(name = "FLASHsize", required = true)
    protected String flasHsize;

    /**
     * Gets the value of the deviceID property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDeviceID() {
	return deviceID;
    }

    /**
     * Sets the value of the deviceID property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setDeviceID(String value) {
	this.deviceID = value;
    }

    /**
     * Gets the value of the revision property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getRevision() {
	return revision;
    }

    /**
     * Sets the value of the revision property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setRevision(String value) {
	this.revision = value;
    }

    /**
     * Gets the value of the coreNum property.
     * 
     */
    public byte getCoreNum() {
	// Returns 0 both when CoreNum was absent and when it was given as 0.
	return coreNum;
    }

    /**
     * Sets the value of the coreNum property.
     * 
     */
    public void setCoreNum(byte value) {
	this.coreNum = value;
    }

    /**
     * Gets the value of the cores property.
     * 
     * @return possible object is {@link CoresType }
     * 
     */
    public CoresType getCores() {
	return cores;
    }

    /**
     * Sets the value of the cores property.
     * 
     * @param value allowed object is {@link CoresType }
     * 
     */
    public void setCores(CoresType value) {
	this.cores = value;
    }

    /**
     * Gets the value of the sraMsize property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSRAMsize() {
	return sraMsize;
    }

    /**
     * Sets the value of the sraMsize property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setSRAMsize(String value) {
	this.sraMsize = value;
    }

    /**
     * Gets the value of the flasHsize property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFLASHsize() {
	return flasHsize;
    }

    /**
     * Sets the value of the flasHsize property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setFLASHsize(String value) {
	this.flasHsize = value;
    }

}
