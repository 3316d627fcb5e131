/*
 * Runs SELECT queries on the OTN database through a NamedParameterJdbcTemplate built from the
 * injected session factory's DataSource, and maps rows onto entities with shared field mappers.
 * Every value is bound as a named parameter, and enum-valued columns are compared with the ordinal
 * of the enum constant. Single-row look-ups go through OtnNodeUtilImpl.first, so they return null
 * when nothing matches.
 */
package com.nokia.oms1350.common;

import com.nokia.oms1350.otn.entities.LineModeProfile;
import com.nokia.oms1350.otn.entities.OtnNccomponent;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionCategory;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionState;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Network connection look-ups of the OTN database: connections, their components, the line mode
 * profiles and the frequencies through a port.
 */
@Component("otnNcUtil")
public class OtnNcUtil {

	private static final Logger log = LoggerFactory.getLogger(OtnNcUtil.class);

	private static final String SELECT_NC = "SELECT * FROM NETWORKCONNECTION nc WHERE ";
	private static final String SELECT_PROFILE = "SELECT p.*, p.LINEMODEPROFILEID ID FROM LINE_MODE_PROFILES p";
	/**
	 * The IS NULL branch keeps profiles that have no type, because PROFILETYPE <> 'CLI' alone is
	 * unknown for NULL and would drop them.
	 */
	private static final String NOT_CLI = "(p.PROFILETYPE IS NULL OR p.PROFILETYPE <> 'CLI')";

	/**
	 * Each mapper scans its entity's fields once and keeps no per-row state, so one instance
	 * serves every query.
	 */
	private static final RowMapper<OtnNetworkconnection> NC_MAPPER = new OtnFieldRowMapper<>(OtnNetworkconnection.class);
	private static final RowMapper<OtnNccomponent> NCC_MAPPER = new OtnFieldRowMapper<>(OtnNccomponent.class);
	private static final RowMapper<LineModeProfile> PROFILE_MAPPER = new OtnFieldRowMapper<>(LineModeProfile.class);

	/**
	 * Null until setSessionFactory runs, and every query method needs it set.
	 */
	private NamedParameterJdbcTemplate jdbcTemplate;

	@Autowired
	public void setSessionFactory(@Qualifier("otnAsonSessionFactory") SessionFactory sessionFactory) {
		this.jdbcTemplate = OtnSessionJdbc.template(sessionFactory);
	}

	/** The name of the first given connection that is not in effect, or null when all are. */
	public String getConnectionNameIfNotInValidState(List<Long> list) {
		// Map.of rejects null, so a null list throws NullPointerException before any query runs.
		// The state column holds the enum ordinal.
		List<String> names = jdbcTemplate.queryForList(
				"SELECT CONNECTIONNAME FROM NETWORKCONNECTION WHERE CONNECTIONID IN (:ids) AND CONNECTIONSTATE <> :inEffect",
				Map.of("ids", list, "inEffect", ConnectionState.CstInEffect.ordinal()), String.class);
		// The query has no ORDER BY, so when several connections match, the database decides which
		// name comes first. No match gives null.
		return OtnNodeUtilImpl.first(names);
	}

	public List<LineModeProfile> getDBLineModeProfilesForADD4() {
		// Uses the filtered query, so CLI profiles of this type are left out.
		return getDBLineModeProfiles("ADD4", null);
	}

	public List<LineModeProfile> getDBLineModeProfilesIncludingCLI() {
		// No WHERE clause: every profile row is returned, CLI ones included.
		return jdbcTemplate.query(SELECT_PROFILE, PROFILE_MAPPER);
	}

	/** The profiles of a card type, without the CLI ones. */
	public List<LineModeProfile> getDBLineModeProfiles(String type, String user) {
		// The user is only logged and takes no part in the query.
		log.debug("getDBLineModeProfiles type {} user {}", type, user);
		// A null type makes Map.of throw NullPointerException.
		return jdbcTemplate.query(SELECT_PROFILE + " WHERE p.TYPE = :type AND " + NOT_CLI, Map.of("type", type),
				PROFILE_MAPPER);
	}

	/** Frequencies cross-connected through the ports of an NE whose names match the LIKE pattern. */
	public Integer getFrequencyCountPassingThourghInputPort(String portPattern, long neId) {
		// Counts each cross-connect once, however many of its route hops sit on matching ports.
		// The pattern is bound as given, so any wildcard must already be in it. COUNT always
		// yields a row, so queryForObject does not fail when nothing matches.
		return jdbcTemplate.queryForObject("SELECT COUNT(DISTINCT r.PXCID) FROM PHOTONICXCROUTE r JOIN TP t ON t.TPID = r.PTPID"
				+ " WHERE t.NEID = :neId AND t.TPNATIVENAME LIKE :port", Map.of("neId", neId, "port", portPattern), Integer.class);
	}

	public Integer getFrequencyCountThroughInputPort(long value) {
		// Same count, but for one exact PTP id instead of a name pattern on an NE.
		return jdbcTemplate.queryForObject("SELECT COUNT(DISTINCT PXCID) FROM PHOTONICXCROUTE WHERE PTPID = :tpId",
				Map.of("tpId", value), Integer.class);
	}

	/** The ASON logical links that ride on a physical link. */
	public List<OtnNetworkconnection> getL1AsonLogicaLinkOnPhyLink(Long value) {
		// The category is compared by the ordinal of CcAsonLogicalLink. A null link id throws in
		// Map.of.
		return jdbcTemplate.query(SELECT_NC + "nc.PHYSICALLINK = :link AND nc.CONNECTIONCATEGORY = :category",
				Map.of("link", value, "category", ConnectionCategory.CcAsonLogicalLink.ordinal()), NC_MAPPER);
	}

	public OtnNetworkconnection getNcByNcId(long value) {
		return OtnNodeUtilImpl.first(jdbcTemplate.query(SELECT_NC + "nc.CONNECTIONID = :id", Map.of("id", value), NC_MAPPER));
	}

	public OtnNetworkconnection getNcByNcId(Long value) {
		// A null id returns null instead of failing on unboxing.
		return value == null ? null : getNcByNcId(value.longValue());
	}

	/** The TP that follows the given one on the route of an NC component, 0 when there is none. */
	public long getNextTpBYRouteComponent(long nccId, long tpId) {
		// Route components are matched in both directions: as source the sink is returned, as sink
		// the source. For SRCTPID 5 and SINKTPID 9, tp 5 gives 9, tp 9 gives 5 and tp 7 gives 0.
		// UNION drops duplicate ids.
		List<Long> next = jdbcTemplate.queryForList("SELECT SINKTPID FROM ROUTECOMPONENT WHERE NCCOMPONENTID = :ncc AND SRCTPID = :tp"
				+ " UNION SELECT SRCTPID FROM ROUTECOMPONENT WHERE NCCOMPONENTID = :ncc AND SINKTPID = :tp",
				Map.of("ncc", nccId, "tp", tpId), Long.class);
		// Only the first row is used, and a null id in it also becomes 0.
		return next.isEmpty() || next.get(0) == null ? 0L : next.get(0);
	}

	public List<OtnNetworkconnection> getOtnNcByTpId(long value) {
		// The IN subquery lists each connection once, even when several of its components touch
		// the TP.
		return jdbcTemplate.query(SELECT_NC + "nc.CONNECTIONID IN (SELECT CONNECTIONID FROM NCCOMPONENT WHERE SRCTPID = :tp OR SINKTPID = :tp)",
				Map.of("tp", value), NC_MAPPER);
	}

	public List<OtnNccomponent> getOtnNccomponentByTpId(long value) {
		return jdbcTemplate.query("SELECT * FROM NCCOMPONENT WHERE SRCTPID = :tp OR SINKTPID = :tp", Map.of("tp", value), NCC_MAPPER);
	}

	public OtnNetworkconnection getOtnNetworkconnectionById(Long value) {
		// Delegates to getNcByNcId(Long), so a null id gives null.
		return getNcByNcId(value);
	}

	/** Ids of the profiles with the same line parameters as the given profile (the ones a Z end can take). */
	public List<String> getZaProfiles(String type, String payloadRate, String encoding, String baudRate, String fecType, String phaseEncoding, String clOtuType,
			Object trackingPolarization, Object baseProfileId, String profileType) {
		// A HashMap is used rather than Map.of because any of these values may be null, and a null
		// has to reach the query to match a NULL column.
		Map<String, Object> params = new HashMap<>();
		params.put("type", type);
		params.put("payloadRate", payloadRate);
		params.put("encoding", encoding);
		params.put("baudrate", baudRate);
		params.put("fectype", fecType);
		params.put("phaseEncoding", phaseEncoding);
		params.put("clOtuType", clOtuType);
		params.put("trackingPolarization", trackingPolarization);
		params.put("baseProfileId", baseProfileId);
		params.put("profileType", profileType);
		// TO_CHAR turns each id into a string. A profile must match on all ten columns, and rows
		// come back in ascending id order.
		return jdbcTemplate.queryForList("SELECT TO_CHAR(LINEMODEPROFILEID) FROM LINE_MODE_PROFILES WHERE " + eq("TYPE", "type")
				+ " AND " + eq("PAYLOADRATE", "payloadRate") + " AND " + eq("ENCODING", "encoding")
				+ " AND " + eq("BAUDRATE", "baudrate") + " AND " + eq("FECTYPE", "fectype")
				+ " AND " + eq("PHASEENCODING", "phaseEncoding") + " AND " + eq("CLOTUTYPE", "clOtuType")
				+ " AND " + eq("TRACKINGPOLARIZATION", "trackingPolarization") + " AND " + eq("BASEPROFILEID", "baseProfileId")
				+ " AND " + eq("PROFILETYPE", "profileType") + " ORDER BY LINEMODEPROFILEID", params, String.class);
	}

	private static String eq(String column, String param) {
		// Null-safe equality: eq("TYPE", "type") gives (TYPE = :type OR (TYPE IS NULL AND :type IS
		// NULL)), so a null parameter matches only rows where the column is NULL.
		return "(" + column + " = :" + param + " OR (" + column + " IS NULL AND :" + param + " IS NULL))";
	}

	/** Whether an ASON trail carries the given end-to-end OTN trail. */
	public boolean isAsonTrailAssociated(Integer value) {
		// A null id binds as NULL, matches no row and answers false.
		return count("SELECT COUNT(*) FROM ASON_TRAIL WHERE ENDTOENDOTNTRAILID = :id", value) > 0;
	}

	/** Whether the connection is a layer 0 (WDM control plane) logical link. */
	public boolean isL0Connection(Integer value) {
		return count("SELECT COUNT(*) FROM ASON_WDM_CONNEC_VIEW WHERE CONNECTID = :id", value) > 0;
	}

	/**
	 * Collections.singletonMap accepts a null id, unlike Map.of, and a null count is read as 0.
	 */
	private int count(String sql, Object id) {
		Integer n = jdbcTemplate.queryForObject(sql, Collections.singletonMap("id", id), Integer.class);
		return n == null ? 0 : n;
	}
}
