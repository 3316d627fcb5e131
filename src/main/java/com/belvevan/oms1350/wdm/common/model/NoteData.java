/*
 * Plain holder for one note and its details: ids, the note text, the field and type it came from,
 * a class name, a GUI label, the user and the creation date. It only stores and returns values; no
 * setter checks or converts its input, so any string, including null, is kept as given.
 */
package com.belvevan.oms1350.wdm.common.model;

public class NoteData {
	private String id;
	private String notesDetailsId;
	private String note;
	private String fieldId;
	private String fromType;
	private String className;
	/**
	 * Primitive flag, so it stays false until setEditNotes(true) is called.
	 */
	private boolean editNotes;
	private String guiLabel;
	private String userName;
	/**
	 * Kept as text, not a date type, so its format is whatever the caller sets and nothing here
	 * parses it.
	 */
	private String createdDate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNotesDetailsId() {
		return notesDetailsId;
	}

	public void setNotesDetailsId(String notesDetailsId) {
		this.notesDetailsId = notesDetailsId;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public String getFromType() {
		return fromType;
	}

	public void setFromType(String fromType) {
		this.fromType = fromType;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public boolean isEditNotes() {
		return editNotes;
	}

	public void setEditNotes(boolean editNotes) {
		this.editNotes = editNotes;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public void setGuiLabel(String guiLabel) {
		this.guiLabel = guiLabel;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}
}
