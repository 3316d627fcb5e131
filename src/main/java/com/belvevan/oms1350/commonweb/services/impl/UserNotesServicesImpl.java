/*
 * getMostRecentNotes joins each NOTES row to its newest NOTESDETAILS row and maps the result into
 * a UserNoteForObject per object. deleteAllNotesByIdandType removes an object's detail rows before
 * its NOTES row, inside one transaction. Both methods use the injected NamedParameterJdbcTemplate
 * and keep no state of their own.
 */
package com.belvevan.oms1350.commonweb.services.impl;

import com.belvevan.oms1350.commonweb.services.UserNotesServices;
import com.belvevan.oms1350.commonweb.services.data.UserNoteForObject;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/** The notes users write on objects: NOTES (one row per object) and NOTESDETAILS (one row per note). */
@Service("userNotesServices")
public class UserNotesServicesImpl implements UserNotesServices {

	private static final Logger LOG = LoggerFactory.getLogger(UserNotesServicesImpl.class);

	@Autowired
	private NamedParameterJdbcTemplate namedJdbcTemplate;

	@Override
	public Map<String, UserNoteForObject> getMostRecentNotes(String... objectTypes) {
		Map<String, UserNoteForObject> notes = new HashMap<>();
		// Null or no types return an empty map without querying, which also keeps an empty IN list
		// out of the SQL.
		if (objectTypes == null || objectTypes.length == 0) {
			return notes;
		}
		// "Newest" means the highest NOTESDETAILSID for each NOTESID, not the latest DATEADDED.
		// For example, details 7 and 9 under one NOTESID yield detail 9.
		String sql = "select n.OBJECTID, n.OBJECTTYPE, d.NOTESDETAILSID, d.USERNAME, d.NOTE, d.DATEADDED"
				+ " from NOTES n join NOTESDETAILS d on d.NOTESID = n.NOTESID"
				+ " where n.OBJECTTYPE in (:objectTypes)"
				+ " and d.NOTESDETAILSID = (select max(d2.NOTESDETAILSID) from NOTESDETAILS d2 where d2.NOTESID = n.NOTESID)";
		// The template expands the list into one bind placeholder per type. Because the block
		// lambda returns nothing, it is a RowCallbackHandler, called once for each row.
		namedJdbcTemplate.query(sql, new MapSqlParameterSource("objectTypes", Arrays.asList(objectTypes)), rs -> {
			UserNoteForObject note = new UserNoteForObject();
			note.setObjectId(rs.getString("OBJECTID"));
			note.setObjectClassName(rs.getString("OBJECTTYPE"));
			note.setNotesId(rs.getLong("NOTESDETAILSID"));
			note.setUserName(rs.getString("USERNAME"));
			note.setNotesText(rs.getString("NOTE"));
			Timestamp added = rs.getTimestamp("DATEADDED");
			// A null DATEADDED stays null instead of being unboxed.
			note.setCreatedDate(added == null ? null : added.getTime());
			// The map is keyed by object id only. If two NOTES rows share an OBJECTID under
			// different types, the row read later replaces the earlier one.
			notes.put(note.getObjectId(), note);
		});
		LOG.debug("getMostRecentNotes {}: {} notes", Arrays.toString(objectTypes), notes.size());
		return notes;
	}

	@Override
	@Transactional
	public boolean deleteAllNotesByIdandType(String objectId, String objectType) {
		// One parameter source serves both deletes.
		MapSqlParameterSource params = new MapSqlParameterSource("objectId", objectId).addValue("objectType", objectType);
		// The detail rows go first, while the NOTES rows their subquery selects still exist. With
		// NOTES deleted first, the subquery would match nothing.
		namedJdbcTemplate.update("delete from NOTESDETAILS where NOTESID in"
				+ " (select NOTESID from NOTES where OBJECTID = :objectId and OBJECTTYPE = :objectType)", params);
		// Returns true only when at least one NOTES row was removed. @Transactional rolls back
		// both deletes if either throws an unchecked exception.
		return namedJdbcTemplate.update("delete from NOTES where OBJECTID = :objectId and OBJECTTYPE = :objectType", params) > 0;
	}
}
