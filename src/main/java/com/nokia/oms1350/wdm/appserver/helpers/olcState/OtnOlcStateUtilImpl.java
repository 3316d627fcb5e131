/*
 * Reads and writes rows of the OLCSTATE table through one named-parameter JDBC template, turning
 * each row into an OLCState with the shared row mapper. Lookups bind :fdn and :type through
 * params. The hierarchy queries compare fdns as string prefixes with LIKE and leave out the row
 * whose fdn equals the given one. State changes go through setState, an UPDATE keyed on fdn and
 * object type whose row count becomes the boolean result. Only the single-object Maintenance call
 * falls back to an INSERT when that count is zero.
 */
package com.nokia.oms1350.wdm.appserver.helpers.olcState;

import com.nokia.oms1350.olcState.OtnOlcStateUtil;
import com.nokia.oms1350.otn.ason.nml.entities.enums.OlcState;
import com.nokia.oms1350.otn.entities.OLCState;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * The OLC state records (OLCSTATE). An object is known by its fdn and object type; OLCSTATE holds
 * 1 for Maintenance and 0 for InService. The ancestors of an fdn are the records whose fdn it
 * starts with, its descendents the records whose fdn starts with it.
 */
@Component("otnOlcStateUtil")
public class OtnOlcStateUtilImpl implements OtnOlcStateUtil {

	static final Logger log = LoggerFactory.getLogger(OtnOlcStateUtilImpl.class);

	private static final int MAINTENANCE = 1;
	private static final int IN_SERVICE = 0;

	/**
	 * Ends in a space so each WHERE clause can be appended straight after it; used bare, it
	 * returns every row.
	 */
	private static final String SELECT = "SELECT OLCSTATEID, OBJECTTYPE, OLCSTATE, OBJECTID, USERLABEL, TARGETPAGEURL, "
			+ "TARGETDATAURL, ADDITIONALINFO, FDN, DATEADDED FROM OLCSTATE ";

	/**
	 * Kept apart from BY_FDN_AND_TYPE so it can sit inside an OR next to a prefix condition.
	 */
	private static final String FDN_AND_TYPE = "FDN = :fdn AND OBJECTTYPE = :type";

	private static final String BY_FDN_AND_TYPE = "WHERE " + FDN_AND_TYPE;

	@Autowired
	@Qualifier("otnNamedJdbcTemplate")
	private NamedParameterJdbcTemplate jdbcTemplate;

	/**
	 * Any OLCSTATE other than 1 maps to InService, including SQL NULL, which getInt reads as 0. A
	 * null DATEADDED stays null; otherwise it becomes epoch milliseconds.
	 */
	private final RowMapper<OLCState> mapper = (ResultSet rs, int row) -> {
		OLCState o = new OLCState();
		o.setOlcStateId(rs.getLong("OLCSTATEID"));
		o.setObjectType(rs.getString("OBJECTTYPE"));
		o.setOlcState(rs.getInt("OLCSTATE") == MAINTENANCE ? OlcState.OlcState_Maintenance : OlcState.OlcState_InService);
		o.setObjectId(getInteger(rs, "OBJECTID"));
		o.setUserLabel(rs.getString("USERLABEL"));
		o.setTargetPageUrl(rs.getString("TARGETPAGEURL"));
		o.setTargetDataUrl(rs.getString("TARGETDATAURL"));
		o.setAdditionalInfo(rs.getString("ADDITIONALINFO"));
		o.setFdn(rs.getString("FDN"));
		Timestamp added = rs.getTimestamp("DATEADDED");
		o.setDateAdded(added == null ? null : added.getTime());
		return o;
	};

	/**
	 * getInt returns 0 for SQL NULL, so wasNull, checked right after the read, tells a stored 0
	 * from a missing value.
	 */
	private static Integer getInteger(ResultSet rs, String column) throws SQLException {
		int value = rs.getInt(column);
		return rs.wasNull() ? null : value;
	}

	/**
	 * Returns a mutable HashMap because callers add more keys such as state or label. A null fdn
	 * or type binds as SQL NULL, and an equality test against NULL matches no row.
	 */
	private static Map<String, Object> params(String fdn, String type) {
		Map<String, Object> p = new HashMap<>();
		p.put("fdn", fdn);
		p.put("type", type);
		return p;
	}

	/**
	 * Returns the number of rows changed, 0 when no row has that fdn and type; callers turn it
	 * into a boolean or add counts together.
	 */
	private int setState(String fdn, String type, int state) {
		Map<String, Object> p = params(fdn, type);
		p.put("state", state);
		return jdbcTemplate.update("UPDATE OLCSTATE SET OLCSTATE = :state " + BY_FDN_AND_TYPE, p);
	}

	@Override
	public List<OLCState> getAllOLCStateObjectsByObjectType(String value) {
		return jdbcTemplate.query(SELECT + "WHERE OBJECTTYPE = :type", params(null, value), mapper);
	}

	/** The records of connections: trails, lower order paths, paths and physical connections or links. */
	@Override
	public List<OLCState> getAllOLCStateObjectsForConns() {
		return jdbcTemplate.query(SELECT + "WHERE OBJECTTYPE IN ('trail', 'lopc', 'path', 'PhysicalConn', 'physicalLink')",
				mapper);
	}

	@Override
	public List<OLCState> getAllOLCStateObjects() {
		return jdbcTemplate.query(SELECT, mapper);
	}

	@Override
	public List<OLCState> getOlcStateObjectAncestorsByFdn(String fdn, String objectType) {
		// A row is an ancestor when the given fdn starts with its FDN. For 'A/B/C', a row 'A/B'
		// matches because 'A/B/C' LIKE 'A/B%' holds, and the row 'A/B/C' itself is dropped by FDN
		// <> :fdn.
		return jdbcTemplate.query(SELECT + "WHERE :fdn LIKE FDN || '%' AND FDN <> :fdn", params(fdn, objectType), mapper);
	}

	@Override
	public List<OLCState> getOlcStateObjectAndAncestorsByFdn(String fdn, String objectType) {
		// Ancestors of any type, plus the object itself, which must also match the given type.
		return jdbcTemplate.query(SELECT + "WHERE (:fdn LIKE FDN || '%' AND FDN <> :fdn) OR (" + FDN_AND_TYPE + ")",
				params(fdn, objectType), mapper);
	}

	@Override
	public List<OLCState> getOlcStateObjectAndDescendentsByFdn(String fdn, String objectType) {
		// Rows whose FDN starts with the given one, such as 'A/B/C' under 'A/B', plus the object
		// itself with a matching type.
		return jdbcTemplate.query(SELECT + "WHERE (FDN LIKE :fdn || '%' AND FDN <> :fdn) OR (" + FDN_AND_TYPE + ")",
				params(fdn, objectType), mapper);
	}

	@Override
	public OLCState getOlcStateObjectByFdnAndObjectType(String fdn, String objectType) {
		// Returns the first row found, or null when there is none.
		List<OLCState> list = jdbcTemplate.query(SELECT + BY_FDN_AND_TYPE, params(fdn, objectType), mapper);
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public OLCState getOlcStateObjectByFdn(String value) {
		// Matches on fdn alone, so when several types share one fdn, the first row the database
		// returns is the one given back.
		List<OLCState> list = jdbcTemplate.query(SELECT + "WHERE FDN = :fdn", params(value, null), mapper);
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public List<OLCState> getOlcStateObjectDescendentsByFdn(String fdn, String objectType) {
		return jdbcTemplate.query(SELECT + "WHERE FDN LIKE :fdn || '%' AND FDN <> :fdn", params(fdn, objectType), mapper);
	}

	@Override
	public boolean setOlcStateInServiceForObjectAndDescendentsByFdn(String fdn, String objectType) {
		Map<String, Object> p = params(fdn, objectType);
		p.put("state", IN_SERVICE);
		// One UPDATE covers descendants of any type and the object of the given type; the result
		// is true if at least one row changed.
		return jdbcTemplate.update("UPDATE OLCSTATE SET OLCSTATE = :state WHERE (FDN LIKE :fdn || '%' AND FDN <> :fdn) OR ("
				+ FDN_AND_TYPE + ")", p) > 0;
	}

	@Override
	public boolean updateFdnAndUserLabel(String oldFdn, String objectType, String newFdn, String userLabel) {
		Map<String, Object> p = params(oldFdn, objectType);
		p.put("newFdn", newFdn);
		p.put("label", userLabel);
		// Only the row with the old fdn and the given type is renamed; descendant fdns that start
		// with the old fdn keep it.
		return jdbcTemplate.update("UPDATE OLCSTATE SET FDN = :newFdn, USERLABEL = :label " + BY_FDN_AND_TYPE, p) > 0;
	}

	@Override
	public boolean updateFdn(String oldFdn, String objectType, String newFdn) {
		Map<String, Object> p = params(oldFdn, objectType);
		p.put("newFdn", newFdn);
		return jdbcTemplate.update("UPDATE OLCSTATE SET FDN = :newFdn " + BY_FDN_AND_TYPE, p) > 0;
	}

	/** The physical connection's record and the physicalLink record of its OTN link (fdn linkFdn). */
	@Override
	public boolean updateOlcStateToInServiceForPhysicalConn(String fdn, String linkFdn, String objectType) {
		// The two updates are separate statements whose counts add up, so true means either row
		// changed: 1 + 0 gives true.
		int n = setState(fdn, objectType, IN_SERVICE);
		n += setState(linkFdn, "physicalLink", IN_SERVICE);
		return n > 0;
	}

	@Override
	public boolean updateOlcStateToInService(String fdn, String objectType) {
		return setState(fdn, objectType, IN_SERVICE) > 0;
	}

	@Override
	public boolean updateOlcStateToMaintenanceUsingFdn(String fdn, String objectType) {
		return setState(fdn, objectType, MAINTENANCE) > 0;
	}

	@Override
	public boolean updateOlcStateToMaintenance(List<OLCState> list) {
		// Starts true so an empty list gives true. Because &= does not short-circuit, every record
		// is still written after one fails, and any failure makes the result false.
		boolean done = true;
		for (OLCState o : list) {
			done &= updateOlcStateToMaintenance(o);
		}
		return done;
	}

	/** Puts the object in Maintenance: its record is switched if it has one, else written. */
	@Override
	public boolean updateOlcStateToMaintenance(OLCState oLCState) {
		// Updates first; only when no row has this fdn and type does it insert one.
		if (setState(oLCState.getFdn(), oLCState.getObjectType(), MAINTENANCE) > 0) {
			return true;
		}
		Map<String, Object> p = params(oLCState.getFdn(), oLCState.getObjectType());
		p.put("state", MAINTENANCE);
		// The insert takes its object id from getDbObjectId and its new OLCSTATEID from the
		// database sequence OLCSTATE_SEQ.
		p.put("objectId", oLCState.getDbObjectId());
		p.put("label", oLCState.getUserLabel());
		p.put("pageUrl", oLCState.getTargetPageUrl());
		p.put("dataUrl", oLCState.getTargetDataUrl());
		p.put("info", oLCState.getAdditionalInfo());
		// A null date stays NULL; otherwise its epoch milliseconds become a Timestamp.
		p.put("added", oLCState.getDateAdded() == null ? null : new Timestamp(oLCState.getDateAdded()));
		log.debug("new OLC state record for fdn {} type {}", oLCState.getFdn(), oLCState.getObjectType());
		return jdbcTemplate.update("INSERT INTO OLCSTATE (OLCSTATEID, OBJECTTYPE, OLCSTATE, OBJECTID, USERLABEL, TARGETPAGEURL, "
				+ "TARGETDATAURL, ADDITIONALINFO, FDN, DATEADDED) VALUES (OLCSTATE_SEQ.NEXTVAL, :type, :state, :objectId, :label, "
				+ ":pageUrl, :dataUrl, :info, :fdn, :added)", p) > 0;
	}

	@Override
	public boolean updateUserLabel(String fdn, String objectType, String userLabel) {
		Map<String, Object> p = params(fdn, objectType);
		p.put("label", userLabel);
		return jdbcTemplate.update("UPDATE OLCSTATE SET USERLABEL = :label " + BY_FDN_AND_TYPE, p) > 0;
	}
}
