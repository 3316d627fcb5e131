package com.belvevan.oms1350.wdm.rest.model;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * OLC state of a managed object
 *
 */
public class OlcStateObject  extends BaseObject{

    private static final long serialVersionUID = 1L;
    
    /**
     * Public fields with matching accessors, so both direct access and reflective bean access
     * reach the same values.
     */
    public String objectType;
    public String objectId;
    public String fdn;
    public String guiLabel;
    public String targetPageUrl;
    public String targetDataUrl;
    public String additionalInfo;
    public String olcState;
    public String dateAdded;
    public String olcStateId;

    
    /**
     * Sets the class name on creation, so every instance reports "olcState" unless a caller
     * changes it later.
     */
    public OlcStateObject(){
    	this.setClassName(CLASS_OLC_STATE);
    }
    

	public String getObjectType() {
		return objectType;
	}
	
	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}


	/**
	 * @return the objectId
	 */
	public String getObjectId() {
		return objectId;
	}


	/**
	 * @param objectId the objectId to set
	 */
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}


	/**
	 * @return the fdn
	 */
	public String getFdn() {
		return fdn;
	}


	/**
	 * @param fdn the fdn to set
	 */
	public void setFdn(String fdn) {
		this.fdn = fdn;
	}
	
	 /**
     * @return the guiLabel
     */
    public String getGuiLabel() {
        return guiLabel;
    }

    /**
     * @param guiLabel
     *            the guiLabel to set
     */
    public void setGuiLabel(String guiLabel) {
        this.guiLabel = guiLabel;
    }


	/**
	 * @return the targetPageUrl
	 */
	public String getTargetPageUrl() {
		return targetPageUrl;
	}


	/**
	 * @param targetPageUrl the targetPageUrl to set
	 */
	public void setTargetPageUrl(String targetPageUrl) {
		this.targetPageUrl = targetPageUrl;
	}


	/**
	 * @return the targetDataUrl
	 */
	public String getTargetDataUrl() {
		return targetDataUrl;
	}


	/**
	 * @param targetDataUrl the targetDataUrl to set
	 */
	public void setTargetDataUrl(String targetDataUrl) {
		this.targetDataUrl = targetDataUrl;
	}


	/**
	 * @return the additionalInfo
	 */
	public String getAdditionalInfo() {
		return additionalInfo;
	}


	/**
	 * @param additionalInfo the additionalInfo to set
	 */
	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}


	/**
	 * @return the olcState
	 */
	public String getOlcState() {
		return olcState;
	}


	/**
	 * @param olcState the olcState to set
	 */
	public void setOlcState(String olcState) {
		this.olcState = olcState;
	}


	/**
	 * @return the dateAdded
	 */
	public String getDateAdded() {
		return dateAdded;
	}


	/**
	 * @param dateAdded the dateAdded to set
	 */
	public void setDateAdded(String dateAdded) {
		this.dateAdded = dateAdded;
	}


	/**
	 * @return the olcStateId
	 */
	public String getOlcStateId() {
		return olcStateId;
	}


	/**
	 * @param olcStateId the olcStateId to set
	 */
	public void setOlcStateId(String olcStateId) {
		this.olcStateId = olcStateId;
	}


    /**
     * Static factory returning a new instance on each call; it is equivalent to the constructor,
     * including the class name it sets.
     */
    static public OlcStateObject getObject(){
    	return new OlcStateObject();
    }



    /**
     * Built by reflection, so fields added later show up automatically, one per line; this
     * includes the public fields of this class.
     */
    public String toString(){
      return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

}
