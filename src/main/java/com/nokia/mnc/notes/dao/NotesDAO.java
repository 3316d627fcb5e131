package com.nokia.mnc.notes.dao;

import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.nokia.mnc.notes.model.NotesDataDO;

import java.util.List;

/**
 * Notes users attach to objects (by object type and id), each note with its author and date.
 */
public interface NotesDAO {

	List<NotesDataDO> getLastNotes(NamedFilter namedFilter);

	List<NotesDataDO> getNotesbyId(String objectId, String objectType);

	/**
	 * The JDBC implementation returns null when the object has no note with that id.
	 */
	NotesDataDO getNotesbyNoteId(String objectId, String objectType, String noteId);

	boolean addNote(NotesDataDO note);

	/** The id of the note detail that the last addNote of this thread created. */
	String getCreateNoteId();

	boolean editNote(NotesDataDO note);

	boolean deleteNote(NotesDataDO note);

	/**
	 * Changes only the object's most recent note. Its author, text and date are replaced.
	 */
	boolean editLastNote(String objectType, String objectId, String userName, String noteText);

	boolean deleteAllNotesByIdandType(String objectId, String objectType);
}
