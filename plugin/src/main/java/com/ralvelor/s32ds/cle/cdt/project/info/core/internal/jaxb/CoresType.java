package com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CoresType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CoresType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Core" type="{}CoreDescriptionType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CoresType", propOrder = { "core" })
public class CoresType {

    // The schema demands at least one Core element, but nothing here enforces it. The list may be
    // empty, and marshalling an empty list writes no Core children.
    @XmlElement(name = "Core", required = true)
    protected List<CoreDescriptionType> core;

    /**
     * Gets the value of the core property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the core property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getCore().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CoreDescriptionType }
     * 
     * 
     */
    public List<CoreDescriptionType> getCore() {
	// JAXB fills this field directly. If no Core element was read, it stays null until this first
	// call stores an empty list, so this getter never returns null.
	if (core == null) {
	    core = new ArrayList<CoreDescriptionType>();
	}
	return this.core;
    }

}
