package com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PathNameListType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="PathNameListType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="PathName" type="{}PathNameType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PathNameListType", propOrder = { "pathName" })
public class PathNameListType {

    // The schema requires at least one PathName, but nothing enforces that here. An empty list
    // yields the wrapper element with no PathName children.
    @XmlElement(name = "PathName", required = true)
    protected List<PathNameType> pathName;

    /**
     * Gets the value of the pathName property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the pathName property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getPathName().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PathNameType }
     * 
     * 
     */
    public List<PathNameType> getPathName() {
	// This getter lazily creates an empty list, so it never returns null. The list is live, and
	// changes to it are marshalled with this object.
	if (pathName == null) {
	    pathName = new ArrayList<PathNameType>();
	}
	return this.pathName;
    }

}
