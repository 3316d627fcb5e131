/*
 * Mutable transfer object for one note: the object it belongs to, the detail row id, the author,
 * the text and the date. NotesJdbcDao fills every field except dateAsStr when it reads a row, and
 * it reads the fields back when adding or editing.
 */
package com.nokia.mnc.notes.model;

public class NotesDataDO {

	/**
	 * This is a primitive long, so a note built without an id carries 0.
	 */
	private long notesDetailsId;
	private String objectId;
	private String objectType;
	private String userName;
	private String notes;
	/**
	 * The date is boxed so that null can mean "no date", which NotesJdbcDao replaces with the
	 * current time on write.
	 */
	private Long createdDate;
	/**
	 * NotesJdbcDao neither reads nor sets this field.
	 */
	private String dateAsStr;

	public long getNotesDetailsId() {
		return notesDetailsId;
	}

	public void setNotesDetailsId(long notesDetailsId) {
		this.notesDetailsId = notesDetailsId;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public Long getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Long createdDate) {
		this.createdDate = createdDate;
	}

	public String getDateAsStr() {
		return dateAsStr;
	}

	public void setDateAsStr(String dateAsStr) {
		this.dateAsStr = dateAsStr;
	}
}
