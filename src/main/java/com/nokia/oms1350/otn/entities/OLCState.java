/*
 * A plain JavaBean with no persistence mapping, in which each field is set and read on its own
 * with no checks. The object id goes in as an Integer and comes out only as a Long, through
 * getDbObjectId. olcState is typed by an OlcState enum from another package, written with its full
 * package name.
 */
package com.nokia.oms1350.otn.entities;

public class OLCState {

	private String additionalInfo;
	private Long dateAdded;
	private String fdn;
	private Integer objectId;
	private String objectType;
	private com.nokia.oms1350.otn.ason.nml.entities.enums.OlcState olcState;
	private String targetDataUrl;
	private String targetPageUrl;
	private String userLabel;
	/**
	 * Typed as Object, so callers must know what kind of id they store and cast it when reading.
	 */
	private Object olcStateId;
	private boolean modify;

	public String getAdditionalInfo() {
		return additionalInfo;
	}

	public Long getDateAdded() {
		return dateAdded;
	}

	/** The object id (OBJECTID) as the database holds it. */
	public Long getDbObjectId() {
		// The null check is needed because calling longValue on a null Integer would throw; 42
		// comes back as 42L and null as null.
		return objectId == null ? null : objectId.longValue();
	}

	public String getFdn() {
		return fdn;
	}

	public String getObjectType() {
		return objectType;
	}

	public Object getOlcStateId() {
		return olcStateId;
	}

	public com.nokia.oms1350.otn.ason.nml.entities.enums.OlcState getOlcState() {
		return olcState;
	}

	public String getTargetDataUrl() {
		return targetDataUrl;
	}

	public String getTargetPageUrl() {
		return targetPageUrl;
	}

	public String getUserLabel() {
		return userLabel;
	}

	public boolean isModify() {
		return modify;
	}

	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	public void setDateAdded(Long dateAdded) {
		this.dateAdded = dateAdded;
	}

	public void setFdn(String fdn) {
		this.fdn = fdn;
	}

	public void setObjectId(Integer objectId) {
		this.objectId = objectId;
	}

	public void setOlcStateId(Object olcStateId) {
		this.olcStateId = olcStateId;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public void setOlcState(com.nokia.oms1350.otn.ason.nml.entities.enums.OlcState olcState) {
		this.olcState = olcState;
	}

	public void setTargetDataUrl(String targetDataUrl) {
		this.targetDataUrl = targetDataUrl;
	}

	public void setTargetPageUrl(String targetPageUrl) {
		this.targetPageUrl = targetPageUrl;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}
}
