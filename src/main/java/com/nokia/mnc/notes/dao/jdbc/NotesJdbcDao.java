/*
 * Persists notes through Spring's NamedParameterJdbcTemplate, with the NOTES parent row and its
 * NOTESDETAILS rows joined on NOTESID. Every read appends a where clause to SELECT_NOTES and maps
 * each row through mapNote. addNote creates the parent row on the first note of an object and
 * takes the detail id from a sequence. It then stores that id in a thread-local that
 * getCreateNoteId returns, so that call must follow addNote on the same thread. The bulk delete
 * removes the details before the parent rows.
 */
package com.nokia.mnc.notes.dao.jdbc;

import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.nokia.mnc.notes.dao.NotesDAO;
import com.nokia.mnc.notes.model.NotesDataDO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

/**
 * Notes kept in the NOTES table (one row per object) and the NOTESDETAILS table (one row per
 * note text, with its author and date).
 */
public class NotesJdbcDao extends AbstractJdbcDao implements NotesDAO {

	private static final Logger LOG = LoggerFactory.getLogger(NotesJdbcDao.class);

	/**
	 * This is the shared base query, and each caller appends a clause starting with " where" that
	 * must use the aliases n and d.
	 */
	private static final String SELECT_NOTES = "select n.OBJECTID, n.OBJECTTYPE, d.NOTESDETAILSID, d.USERNAME, d.NOTE, d.DATEADDED"
			+ " from NOTES n join NOTESDETAILS d on d.NOTESID = n.NOTESID";

	/**
	 * The id is kept per thread so concurrent addNote calls do not see each other's ids. It is
	 * null on a thread that never added a note and keeps the last id until that thread's next
	 * addNote.
	 */
	private final ThreadLocal<String> createdNoteId = new ThreadLocal<String>();

	@Override
	public List<NotesDataDO> getLastNotes(NamedFilter namedFilter) {
		MapSqlParameterSource params = new MapSqlParameterSource();
		StringBuilder sql = new StringBuilder(SELECT_NOTES);
		// The correlated subquery keeps, for each NOTES row, only the detail with the highest
		// NOTESDETAILSID, so "last" means highest id, not latest DATEADDED.
		sql.append(" where d.NOTESDETAILSID = (select max(d2.NOTESDETAILSID) from NOTESDETAILS d2 where d2.NOTESID = n.NOTESID)");
		// A null filter, a null map or a map without the lowercase key "objecttype" returns the
		// last note of every object.
		Map<String, String> filters = (namedFilter == null) ? null : namedFilter.getFilterMap();
		if (filters != null && filters.get("objecttype") != null) {
			sql.append(" and n.OBJECTTYPE in (:objectTypes)");
			// The value is split on commas, so "A,B" binds the list [A, B] into the IN clause;
			// spaces next to the commas stay part of each type.
			params.addValue("objectTypes", Arrays.asList(filters.get("objecttype").split(",")));
		}
		return getNamedJdbcTemplate().query(sql.toString(), params, this::mapNote);
	}

	@Override
	public List<NotesDataDO> getNotesbyId(String objectId, String objectType) {
		// Every note of the object is returned in ascending detail id, and an unknown object gives
		// an empty list.
		String sql = SELECT_NOTES + " where n.OBJECTID = :objectId and n.OBJECTTYPE = :objectType order by d.NOTESDETAILSID";
		return getNamedJdbcTemplate().query(sql, objectParams(objectId, objectType), this::mapNote);
	}

	@Override
	public NotesDataDO getNotesbyNoteId(String objectId, String objectType, String noteId) {
		String sql = SELECT_NOTES + " where n.OBJECTID = :objectId and n.OBJECTTYPE = :objectType and d.NOTESDETAILSID = :noteId";
		// noteId must be a decimal number, because Long.parseLong throws NumberFormatException for
		// anything else, null included.
		List<NotesDataDO> notes = getNamedJdbcTemplate().query(sql,
				objectParams(objectId, objectType).addValue("noteId", Long.parseLong(noteId)), this::mapNote);
		// A missing note gives null rather than an exception.
		return notes.isEmpty() ? null : notes.get(0);
	}

	@Override
	public boolean addNote(NotesDataDO note) {
		MapSqlParameterSource params = objectParams(note.getObjectId(), note.getObjectType());
		List<Long> notesIds = getNamedJdbcTemplate().queryForList(
				"select NOTESID from NOTES where OBJECTID = :objectId and OBJECTTYPE = :objectType", params, Long.class);
		// On an object's first note the parent row is inserted and then queried again, because the
		// NOTES_SEQ value is generated inside the insert and not returned.
		if (notesIds.isEmpty()) {
			getNamedJdbcTemplate().update(
					"insert into NOTES (NOTESID, OBJECTTYPE, OBJECTID) values (NOTES_SEQ.nextval, :objectType, :objectId)", params);
			notesIds = getNamedJdbcTemplate().queryForList(
					"select NOTESID from NOTES where OBJECTID = :objectId and OBJECTTYPE = :objectType", params, Long.class);
		}
		// The detail id is drawn from the sequence before the insert so it can be recorded for
		// getCreateNoteId without reading it back.
		long detailsId = getNamedJdbcTemplate().getJdbcTemplate().queryForObject("select NOTESDETAILS_SEQ.nextval from dual", Long.class);
		params.addValue("notesDetailsId", detailsId).addValue("notesId", notesIds.get(0))
				.addValue("userName", note.getUserName()).addValue("note", note.getNotes())
				.addValue("dateAdded", dateAdded(note));
		int rows = getNamedJdbcTemplate().update("insert into NOTESDETAILS (NOTESDETAILSID, NOTESID, USERNAME, DATEADDED, NOTE)"
				+ " values (:notesDetailsId, :notesId, :userName, :dateAdded, :note)", params);
		// The id is recorded only after the insert has run, so an insert that throws leaves this
		// thread's previous id in place.
		createdNoteId.set(String.valueOf(detailsId));
		LOG.debug("addNote {}/{}: note {}", note.getObjectType(), note.getObjectId(), detailsId);
		return rows == 1;
	}

	@Override
	public String getCreateNoteId() {
		return createdNoteId.get();
	}

	@Override
	public boolean editNote(NotesDataDO note) {
		// The target row is found by notesDetailsId alone; the note's object id and type play no
		// part in the update.
		MapSqlParameterSource params = new MapSqlParameterSource("notesDetailsId", note.getNotesDetailsId())
				.addValue("userName", note.getUserName()).addValue("note", note.getNotes()).addValue("dateAdded", dateAdded(note));
		return getNamedJdbcTemplate().update("update NOTESDETAILS set USERNAME = :userName, NOTE = :note, DATEADDED = :dateAdded"
				+ " where NOTESDETAILSID = :notesDetailsId", params) == 1;
	}

	@Override
	public boolean deleteNote(NotesDataDO note) {
		// Only the detail row is removed, and the NOTES parent stays even when it has no notes
		// left.
		return getNamedJdbcTemplate().update("delete from NOTESDETAILS where NOTESDETAILSID = :notesDetailsId",
				new MapSqlParameterSource("notesDetailsId", note.getNotesDetailsId())) == 1;
	}

	/** Replaces the text, author and date of the most recent note of the object. */
	@Override
	public boolean editLastNote(String objectType, String objectId, String userName, String noteText) {
		MapSqlParameterSource params = objectParams(objectId, objectType).addValue("userName", userName)
				.addValue("note", noteText).addValue("dateAdded", new Timestamp(System.currentTimeMillis()));
		// The subquery picks the object's highest detail id. When the object has no notes the
		// subquery yields null, no row matches, and the method returns false.
		return getNamedJdbcTemplate().update("update NOTESDETAILS set USERNAME = :userName, NOTE = :note, DATEADDED = :dateAdded"
				+ " where NOTESDETAILSID = (select max(d.NOTESDETAILSID) from NOTESDETAILS d join NOTES n on n.NOTESID = d.NOTESID"
				+ " where n.OBJECTID = :objectId and n.OBJECTTYPE = :objectType)", params) == 1;
	}

	@Override
	public boolean deleteAllNotesByIdandType(String objectId, String objectType) {
		MapSqlParameterSource params = objectParams(objectId, objectType);
		// Details are deleted first because their subquery needs the NOTES rows to still exist.
		getNamedJdbcTemplate().update("delete from NOTESDETAILS where NOTESID in"
				+ " (select NOTESID from NOTES where OBJECTID = :objectId and OBJECTTYPE = :objectType)", params);
		// The result reflects only this delete, so it is false for an object that never had a
		// NOTES row.
		return getNamedJdbcTemplate().update("delete from NOTES where OBJECTID = :objectId and OBJECTTYPE = :objectType", params) > 0;
	}

	private static MapSqlParameterSource objectParams(String objectId, String objectType) {
		// Each call returns a fresh source, so callers can chain more addValue calls without
		// affecting other queries.
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("objectId", objectId);
		values.put("objectType", objectType);
		return new MapSqlParameterSource(values);
	}

	private static Timestamp dateAdded(NotesDataDO note) {
		// A non-null createdDate is handed to Timestamp as epoch milliseconds, and null means the
		// current time.
		return new Timestamp(note.getCreatedDate() != null ? note.getCreatedDate() : System.currentTimeMillis());
	}

	/** createdDate is read in epoch seconds. */
	private NotesDataDO mapNote(ResultSet rs, int rowNum) throws SQLException {
		NotesDataDO note = new NotesDataDO();
		note.setObjectId(rs.getString("OBJECTID"));
		note.setObjectType(rs.getString("OBJECTTYPE"));
		note.setNotesDetailsId(rs.getLong("NOTESDETAILSID"));
		note.setUserName(rs.getString("USERNAME"));
		note.setNotes(rs.getString("NOTE"));
		Timestamp added = rs.getTimestamp("DATEADDED");
		// Integer division truncates, so 1700000000999 ms becomes 1700000000; a NULL column leaves
		// createdDate null.
		note.setCreatedDate(added == null ? null : added.getTime() / 1000);
		return note;
	}
}
