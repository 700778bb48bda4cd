package com.ralvelor.s32ds.cle.cdt.project.info.core.internal.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for BuildOptionsType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="BuildOptionsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ASMoptList" type="{}OptionListType" minOccurs="0"/>
 *         &lt;element name="CCoptList" type="{}OptionListType" minOccurs="0"/>
 *         &lt;element name="LinkerOptList" type="{}OptionListType" minOccurs="0"/>
 *         &lt;element name="SPTASMoptList" type="{}OptionListType" minOccurs="0"/>
 *         &lt;element name="ToolChainOptList" type="{}OptionListType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BuildOptionsType", propOrder = { "asMoptList", "cCoptList", "linkerOptList", "sptasMoptList",
	"toolChainOptList" })
public class BuildOptionsType {

    // With FIELD access, JAXB reads and writes these fields directly, so the setters below are not
    // called during unmarshalling. All five lists are optional. An absent element leaves its field
    // null, and a null field writes no element on output. propOrder lists these field names, not
    // the XML names, so renaming a field means editing propOrder as well.
    @XmlElement(name = "ASMoptList")
    protected OptionListType asMoptList;
    @XmlElement(name = "CCoptList")
    protected OptionListType cCoptList;
    @XmlElement(name = "LinkerOptList")
    protected OptionListType linkerOptList;
    // The getter spellings such as getSPTASMoptList follow the XML names, while the field and
    // propOrder spellings do not. Keep both when editing.
    @XmlElement(name = "SPTASMoptList")
    protected OptionListType sptasMoptList;
    @XmlElement(name = "ToolChainOptList")
    protected OptionListType toolChainOptList;

    /**
     * Gets the value of the asMoptList property.
     * 
     * @return possible object is {@link OptionListType }
     * 
     */
    public OptionListType getASMoptList() {
	// Returns null when ASMoptList was absent from the input. Every getter in this class behaves
	// the same way, so callers must check before reading options.
	return asMoptList;
    }

    /**
     * Sets the value of the asMoptList property.
     * 
     * @param value allowed object is {@link OptionListType }
     * 
     */
    public void setASMoptList(OptionListType value) {
	this.asMoptList = value;
    }

    /**
     * Gets the value of the cCoptList property.
     * 
     * @return possible object is {@link OptionListType }
     * 
     */
    public OptionListType getCCoptList() {
	return cCoptList;
    }

    /**
     * Sets the value of the cCoptList property.
     * 
     * @param value allowed object is {@link OptionListType }
     * 
     */
    public void setCCoptList(OptionListType value) {
	this.cCoptList = value;
    }

    /**
     * Gets the value of the linkerOptList property.
     * 
     * @return possible object is {@link OptionListType }
     * 
     */
    public OptionListType getLinkerOptList() {
	return linkerOptList;
    }

    /**
     * Sets the value of the linkerOptList property.
     * 
     * @param value allowed object is {@link OptionListType }
     * 
     */
    public void setLinkerOptList(OptionListType value) {
	this.linkerOptList = value;
    }

    /**
     * Gets the value of the sptasMoptList property.
     * 
     * @return possible object is {@link OptionListType }
     * 
     */
    public OptionListType getSPTASMoptList() {
	return sptasMoptList;
    }

    /**
     * Sets the value of the sptasMoptList property.
     * 
     * @param value allowed object is {@link OptionListType }
     * 
     */
    public void setSPTASMoptList(OptionListType value) {
	this.sptasMoptList = value;
    }

    /**
     * Gets the value of the toolChainOptList property.
     * 
     * @return possible object is {@link OptionListType }
     * 
     */
    public OptionListType getToolChainOptList() {
	return toolChainOptList;
    }

    /**
     * Sets the value of the toolChainOptList property.
     * 
     * @param value allowed object is {@link OptionListType }
     * 
     */
    public void setToolChainOptList(OptionListType value) {
	this.toolChainOptList = value;
    }

}
