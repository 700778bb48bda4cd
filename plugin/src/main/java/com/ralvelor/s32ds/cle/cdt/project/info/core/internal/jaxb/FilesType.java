package com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for FILEStype complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="FILEStype">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="GeneratedCs" type="{}PathNameListType" minOccurs="0"/>
 *         &lt;element name="GeneratedHs" type="{}PathNameListType" minOccurs="0"/>
 *         &lt;element name="GeneratedASMs" type="{}PathNameListType" minOccurs="0"/>
 *         &lt;element name="GeneratedOthers" type="{}PathNameListType" minOccurs="0"/>
 *         &lt;element name="ReferencedCs" type="{}PathNameListType" minOccurs="0"/>
 *         &lt;element name="ReferencedHs" type="{}PathNameListType" minOccurs="0"/>
 *         &lt;element name="ReferencedASMs" type="{}PathNameListType" minOccurs="0"/>
 *         &lt;element name="ReferencedOthers" type="{}PathNameListType" minOccurs="0"/>
 *         &lt;element name="Libraries" type="{}PathNameListType" minOccurs="0"/>
 *         &lt;element name="ExcludedSourceEntries" type="{}PathNameListType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FILEStype", propOrder = { "generatedCs", "generatedHs", "generatedASMs", "generatedOthers",
	"referencedCs", "referencedHs", "referencedASMs", "referencedOthers", "libraries", "excludedSourceEntries" })
public class FilesType {

    // All ten lists are optional. Each field is null when its element is absent, and its getter
    // then returns null rather than an empty list. A null field writes no element on output, so
    // setting a field to null removes that element from the marshalled document.
    @XmlElement(name = "GeneratedCs")
    protected PathNameListType generatedCs;
    @XmlElement(name = "GeneratedHs")
    protected PathNameListType generatedHs;
    @XmlElement(name = "GeneratedASMs")
    protected PathNameListType generatedASMs;
    @XmlElement(name = "GeneratedOthers")
    protected PathNameListType generatedOthers;
    // propOrder fixes the output order as the Generated lists, then the Referenced lists, then
    // Libraries, then ExcludedSourceEntries. This matches the schema sequence, so a reader that
    // validates against the schema expects exactly this order. Moving the field declarations does
    // not change the output, but editing propOrder does.
    @XmlElement(name = "ReferencedCs")
    protected PathNameListType referencedCs;
    @XmlElement(name = "ReferencedHs")
    protected PathNameListType referencedHs;
    @XmlElement(name = "ReferencedASMs")
    protected PathNameListType referencedASMs;
    @XmlElement(name = "ReferencedOthers")
    protected PathNameListType referencedOthers;
    // Libraries and ExcludedSourceEntries use the same PathNameListType as the file lists. Each
    // entry is one PathName inside the wrapper element.
    @XmlElement(name = "Libraries")
    protected PathNameListType libraries;
    @XmlElement(name = "ExcludedSourceEntries")
    protected PathNameListType excludedSourceEntries;

    /**
     * Gets the value of the generatedCs property.
     * 
     * @return possible object is {@link PathNameListType }
     * 
     */
    public PathNameListType getGeneratedCs() {
	// May return null. A caller that iterates the entries must test the wrapper before calling
	// getPathName on it.
	return generatedCs;
    }

    /**
     * Sets the value of the generatedCs property.
     * 
     * @param value allowed object is {@link PathNameListType }
     * 
     */
    public void setGeneratedCs(PathNameListType value) {
	this.generatedCs = value;
    }

    /**
     * Gets the value of the generatedHs property.
     * 
     * @return possible object is {@link PathNameListType }
     * 
     */
    public PathNameListType getGeneratedHs() {
	return generatedHs;
    }

    /**
     * Sets the value of the generatedHs property.
     * 
     * @param value allowed object is {@link PathNameListType }
     * 
     */
    public void setGeneratedHs(PathNameListType value) {
	this.generatedHs = value;
    }

    /**
     * Gets the value of the generatedASMs property.
     * 
     * @return possible object is {@link PathNameListType }
     * 
     */
    public PathNameListType getGeneratedASMs() {
	return generatedASMs;
    }

    /**
     * Sets the value of the generatedASMs property.
     * 
     * @param value allowed object is {@link PathNameListType }
     * 
     */
    public void setGeneratedASMs(PathNameListType value) {
	this.generatedASMs = value;
    }

    /**
     * Gets the value of the generatedOthers property.
     * 
     * @return possible object is {@link PathNameListType }
     * 
     */
    public PathNameListType getGeneratedOthers() {
	return generatedOthers;
    }

    /**
     * Sets the value of the generatedOthers property.
     * 
     * @param value allowed object is {@link PathNameListType }
     * 
     */
    public void setGeneratedOthers(PathNameListType value) {
	this.generatedOthers = value;
    }

    /**
     * Gets the value of the referencedCs property.
     * 
     * @return possible object is {@link PathNameListType }
     * 
     */
    public PathNameListType getReferencedCs() {
	return referencedCs;
    }

    /**
     * Sets the value of the referencedCs property.
     * 
     * @param value allowed object is {@link PathNameListType }
     * 
     */
    public void setReferencedCs(PathNameListType value) {
	this.referencedCs = value;
    }

    /**
     * Gets the value of the referencedHs property.
     * 
     * @return possible object is {@link PathNameListType }
     * 
     */
    public PathNameListType getReferencedHs() {
	return referencedHs;
    }

    /**
     * Sets the value of the referencedHs property.
     * 
     * @param value allowed object is {@link PathNameListType }
     * 
     */
    public void setReferencedHs(PathNameListType value) {
	this.referencedHs = value;
    }

    /**
     * Gets the value of the referencedASMs property.
     * 
     * @return possible object is {@link PathNameListType }
     * 
     */
    public PathNameListType getReferencedASMs() {
	return referencedASMs;
    }

    /**
     * Sets the value of the referencedASMs property.
     * 
     * @param value allowed object is {@link PathNameListType }
     * 
     */
    public void setReferencedASMs(PathNameListType value) {
	this.referencedASMs = value;
    }

    /**
     * Gets the value of the referencedOthers property.
     * 
     * @return possible object is {@link PathNameListType }
     * 
     */
    public PathNameListType getReferencedOthers() {
	return referencedOthers;
    }

    /**
     * Sets the value of the referencedOthers property.
     * 
     * @param value allowed object is {@link PathNameListType }
     * 
     */
    public void setReferencedOthers(PathNameListType value) {
	this.referencedOthers = value;
    }

    /**
     * Gets the value of the libraries property.
     * 
     * @return possible object is {@link PathNameListType }
     * 
     */
    public PathNameListType getLibraries() {
	return libraries;
    }

    /**
     * Sets the value of the libraries property.
     * 
     * @param value allowed object is {@link PathNameListType }
     * 
     */
    public void setLibraries(PathNameListType value) {
	this.libraries = value;
    }

    /**
     * Gets the value of the excludedSourceEntries property.
     * 
     * @return possible object is {@link PathNameListType }
     * 
     */
    public PathNameListType getExcludedSourceEntries() {
	// Returns null when ExcludedSourceEntries was absent. This is distinct from a present but
	// empty list, which the schema would reject but this class accepts.
	return excludedSourceEntries;
    }

    /**
     * Sets the value of the excludedSourceEntries property.
     * 
     * @param value allowed object is {@link PathNameListType }
     * 
     */
    public void setExcludedSourceEntries(PathNameListType value) {
	this.excludedSourceEntries = value;
    }

}
