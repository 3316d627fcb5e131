/*
 * Holds one route constraint as seven Strings, each reached through its own getter and setter.
 * Nothing here checks that the type, object id, protection type and frequency fit together, so
 * callers must fill a consistent set.
 */
package com.belvevan.oms1350.wdm.common.model;

public class RouteConstraints {
	private String constraintType;
	private String className;
	private String constraintObjectId;
	private String protectionType;
	private String constraintName;
	private String id;
	/**
	 * The frequency is text and is not parsed here; a caller that compares or computes with it
	 * must parse it and handle null when it is unset.
	 */
	private String constraintFreq;

	public String getConstraintType() {
		return constraintType;
	}

	public void setConstraintType(String constraintType) {
		this.constraintType = constraintType;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getConstraintObjectId() {
		return constraintObjectId;
	}

	public void setConstraintObjectId(String constraintObjectId) {
		this.constraintObjectId = constraintObjectId;
	}

	public String getProtectionType() {
		return protectionType;
	}

	public void setProtectionType(String protectionType) {
		this.protectionType = protectionType;
	}

	public String getConstraintName() {
		return constraintName;
	}

	public void setConstraintName(String constraintName) {
		this.constraintName = constraintName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getConstraintFreq() {
		return constraintFreq;
	}

	public void setConstraintFreq(String constraintFreq) {
		this.constraintFreq = constraintFreq;
	}
}
