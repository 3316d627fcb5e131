/*
 * Mutable holder for one note, which getMostRecentNotes in UserNotesServicesImpl fills from a
 * joined NOTES and NOTESDETAILS row.
 */
package com.belvevan.oms1350.commonweb.services.data;

/** The most recent note a user wrote on an object. */
public class UserNoteForObject {

	/**
	 * Boxed so a missing date stays null. The notes service stores Timestamp.getTime() here, in
	 * milliseconds, or null when DATEADDED is null.
	 */
	private Long createdDate;
	/**
	 * Primitive, so it reads 0 until set. The notes service fills it from NOTESDETAILSID, the id
	 * of the detail row, not of the NOTES row.
	 */
	private long notesId;
	private String notesText;
	/**
	 * The notes service fills this from the OBJECTTYPE column.
	 */
	private String objectClassName;
	private String objectId;
	private String userName;

	public String getNotesText() {
		return notesText;
	}

	public String getObjectClassName() {
		return objectClassName;
	}

	public String getObjectId() {
		return objectId;
	}

	public String getUserName() {
		return userName;
	}

	public Long getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Long createdDate) {
		this.createdDate = createdDate;
	}

	public long getNotesId() {
		return notesId;
	}

	public void setNotesId(long notesId) {
		this.notesId = notesId;
	}

	public void setNotesText(String notesText) {
		this.notesText = notesText;
	}

	public void setObjectClassName(String objectClassName) {
		this.objectClassName = objectClassName;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
