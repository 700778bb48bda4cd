package com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CoreDescriptionType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CoreDescriptionType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="CoreID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="CoreSet" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CoreDescriptionType", propOrder = { "coreID", "coreSet" })
public class CoreDescriptionType {

    // CoreID is optional, so getCoreID returns null when the element is absent.
    @XmlElement(name = "CoreID")
    protected String coreID;
    // required=true marks CoreSet as mandatory in the schema. Unless a schema is set on the
    // unmarshaller, a missing CoreSet still leaves this field null, so callers should not assume a
    // value.
    @XmlElement(name = "CoreSet", required = true)
    protected String coreSet;

    /**
     * Gets the value of the coreID property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCoreID() {
	return coreID;
    }

    /**
     * Sets the value of the coreID property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setCoreID(String value) {
	this.coreID = value;
    }

    /**
     * Gets the value of the coreSet property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCoreSet() {
	return coreSet;
    }

    /**
     * Sets the value of the coreSet property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setCoreSet(String value) {
	this.coreSet = value;
    }

}
