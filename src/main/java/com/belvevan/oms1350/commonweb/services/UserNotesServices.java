package com.belvevan.oms1350.commonweb.services;

import com.belvevan.oms1350.commonweb.services.data.UserNoteForObject;

import java.util.Map;

/** The notes users write on objects. */
public interface UserNotesServices {

	/** The most recent note of each object of these types, by object id. */
	Map<String, UserNoteForObject> getMostRecentNotes(String... objectTypes);

	/**
	 * True when the object had a NOTES row to delete.
	 */
	boolean deleteAllNotesByIdandType(String objectId, String objectType);
}
