/*
 * Holds one annotation: an object and its associated object, each with an id and a type, plus the
 * fiber type, a comment, the user name, a notes id and an error message, each with a getter and
 * setter.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.model;

public class AnnotationModel {
	private String errorMessage;


	private String associatedObjectId;
	private String associatedObjectType;
	private String comment;
	private String fiberType;
	/**
	 * notesId is a boxed Integer, so it can stay null, which a primitive 0 could not express.
	 */
	private Integer notesId;
	private String objectId;
	private String objectType;
	private String userName;

	public String getAssociatedObjectId() {
		return associatedObjectId;
	}

	public String getAssociatedObjectType() {
		return associatedObjectType;
	}

	public String getComment() {
		return comment;
	}

	public String getFiberType() {
		return fiberType;
	}

	public Integer getNotesId() {
		return notesId;
	}

	public String getObjectId() {
		return objectId;
	}

	public String getObjectType() {
		return objectType;
	}

	public String getUserName() {
		return userName;
	}

	public void setAssociatedObjectId(String associatedObjectId) {
		this.associatedObjectId = associatedObjectId;
	}

	public void setAssociatedObjectType(String associatedObjectType) {
		this.associatedObjectType = associatedObjectType;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setFiberType(String fiberType) {
		this.fiberType = fiberType;
	}

	public void setNotesId(Integer notesId) {
		this.notesId = notesId;
	}

	/**
	 * An overload for primitive ints that boxes the value on store; a call with a literal null
	 * binds to the Integer overload, because null cannot be an int.
	 */
	public void setNotesId(int notesId) {
		this.notesId = notesId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
