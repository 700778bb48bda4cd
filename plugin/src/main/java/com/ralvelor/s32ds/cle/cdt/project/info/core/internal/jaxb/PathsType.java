package com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PATHStype complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="PATHStype">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="LinkerCommandFile" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="ProjectInfoPath" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="IncludePaths" type="{}PathListType" minOccurs="0"/>
 *         &lt;element name="SourceCodePaths" type="{}PathListType" minOccurs="0"/>
 *         &lt;element name="LibPaths" type="{}PathListType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PATHStype", propOrder = { "linkerCommandFile", "projectInfoPath", "includePaths", "sourceCodePaths",
	"libPaths" })
public class PathsType {

    // LinkerCommandFile is the only repeated element in this type, and it has no wrapper. Each
    // string becomes its own LinkerCommandFile sibling, written in list order. An empty list
    // writes none, which the schema allows.
    @XmlElement(name = "LinkerCommandFile")
    protected List<String> linkerCommandFile;
    // This is a single optional string, null when the element is absent.
    @XmlElement(name = "ProjectInfoPath")
    protected String projectInfoPath;
    // IncludePaths, SourceCodePaths and LibPaths are optional, and each stays null when its
    // element is absent. Their getters do not create a default.
    @XmlElement(name = "IncludePaths")
    protected PathListType includePaths;
    @XmlElement(name = "SourceCodePaths")
    protected PathListType sourceCodePaths;
    @XmlElement(name = "LibPaths")
    protected PathListType libPaths;

    /**
     * Gets the value of the linkerCommandFile property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the linkerCommandFile property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getLinkerCommandFile().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     * 
     * 
     */
    public List<String> getLinkerCommandFile() {
	// When no LinkerCommandFile was read, the field stays null until this call stores an empty
	// list. After that the getter never returns null.
	if (linkerCommandFile == null) {
	    linkerCommandFile = new ArrayList<String>();
	}
	return this.linkerCommandFile;
    }

    /**
     * Gets the value of the projectInfoPath property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getProjectInfoPath() {
	return projectInfoPath;
    }

    /**
     * Sets the value of the projectInfoPath property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setProjectInfoPath(String value) {
	this.projectInfoPath = value;
    }

    /**
     * Gets the value of the includePaths property.
     * 
     * @return possible object is {@link PathListType }
     * 
     */
    public PathListType getIncludePaths() {
	return includePaths;
    }

    /**
     * Sets the value of the includePaths property.
     * 
     * @param value allowed object is {@link PathListType }
     * 
     */
    public void setIncludePaths(PathListType value) {
	this.includePaths = value;
    }

    /**
     * Gets the value of the sourceCodePaths property.
     * 
     * @return possible object is {@link PathListType }
     * 
     */
    public PathListType getSourceCodePaths() {
	return sourceCodePaths;
    }

    /**
     * Sets the value of the sourceCodePaths property.
     * 
     * @param value allowed object is {@link PathListType }
     * 
     */
    public void setSourceCodePaths(PathListType value) {
	this.sourceCodePaths = value;
    }

    /**
     * Gets the value of the libPaths property.
     * 
     * @return possible object is {@link PathListType }
     * 
     */
    public PathListType getLibPaths() {
	return libPaths;
    }

    /**
     * Sets the value of the libPaths property.
     * 
     * @param value allowed object is {@link PathListType }
     * 
     */
    public void setLibPaths(PathListType value) {
	this.libPaths = value;
    }

}
