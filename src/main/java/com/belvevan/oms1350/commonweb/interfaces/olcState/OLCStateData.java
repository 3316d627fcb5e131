/*
 * Plain mutable holder with a getter and setter for each of its ten fields. Nothing is checked or
 * derived, so every field starts null and stays null until a caller sets it.
 */
package com.belvevan.oms1350.commonweb.interfaces.olcState;

/** The operational life cycle state of one object, as handed to OLCStateChangeListeners. */
public class OLCStateData {

	/**
	 * Typed as Object, so any kind of id can be stored. A caller reading it must know which type
	 * was set before casting.
	 */
	private Object olcStateId;
	/**
	 * Boxed, so it can be null; unboxing it into a long while unset throws NullPointerException.
	 */
	private Long objectId;
	private String fdn;
	/**
	 * Enum-typed, so it holds only one of the listed kinds, or null.
	 */
	private ObjectType objectType;
	/**
	 * Holds one of the two listed states, or null when unset.
	 */
	private OlcState olcState;
	private String userLabel;
	private String additionalInfo;
	/**
	 * Boxed like objectId, so an unset date reads null rather than 0.
	 */
	private Long dateAdded;
	private String targetDataUrl;
	private String targetPageUrl;

	public Object getOlcStateId() {
		return olcStateId;
	}

	public void setOlcStateId(Object olcStateId) {
		this.olcStateId = olcStateId;
	}

	public Long getObjectId() {
		return objectId;
	}

	public void setObjectId(Long objectId) {
		this.objectId = objectId;
	}

	public String getFdn() {
		return fdn;
	}

	public void setFdn(String fdn) {
		this.fdn = fdn;
	}

	public ObjectType getObjectType() {
		return objectType;
	}

	public void setObjectType(ObjectType objectType) {
		this.objectType = objectType;
	}

	public OlcState getOlcState() {
		return olcState;
	}

	public void setOlcState(OlcState olcState) {
		this.olcState = olcState;
	}

	public String getUserLabel() {
		return userLabel;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}

	public String getAdditionalInfo() {
		return additionalInfo;
	}

	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	public Long getDateAdded() {
		return dateAdded;
	}

	public void setDateAdded(Long dateAdded) {
		this.dateAdded = dateAdded;
	}

	public String getTargetDataUrl() {
		return targetDataUrl;
	}

	public void setTargetDataUrl(String targetDataUrl) {
		this.targetDataUrl = targetDataUrl;
	}

	public String getTargetPageUrl() {
		return targetPageUrl;
	}

	public void setTargetPageUrl(String targetPageUrl) {
		this.targetPageUrl = targetPageUrl;
	}
}
