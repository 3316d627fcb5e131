/*
 * Reads ASON trail data with plain SQL through JdbcTemplate and turns each row into a model
 * object. Current-route rows become AsonOtnServer entries tagged main, spare or none by leg type.
 * Cross-route, 3R and filter-port rows become AsonRerouteData, built by putting column values into
 * a map keyed by field name and converting that map with a Jackson mapper that sees fields only.
 * Each method runs one query and returns a new list, except the two-argument server lookup, which
 * appends to the caller's list and returns it.
 */
package com.belvevan.oms1350.ason.dao;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.nokia.nfmt.gre.pathfinderagent.AsonRerouteData;
import com.nokia.nfmt.model.AsonOtnServer;
import com.nokia.nfmt.model.RteRole;
import com.nokia.oms1350.otn.ason.nml.entities.AsonTrail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * The OTN servers of ASON trails from their current route (ASON_CURRENTROUTE_VIEW, leg type 0 main
 * and 3 spare), their cross-route entries (ASON_OTNEXPRTE) and their 3Rs (ASON_THREER).
 */
@Repository("asonOtnServerInterfaceDAO")
public class AsonOtnServerInterfaceDAOImpl implements AsonOtnServerInterfaceDAO {

	/**
	 * Leg types in the current-route view: 0 is main and 3 is spare, and any other value becomes
	 * RteRole_none.
	 */
	private static final int LEG_MAIN = 0;
	private static final int LEG_SPARE = 3;

	/**
	 * The left join keeps view rows that have no ASON_CURRENT_ROUTE match; their SEQUENCENO is
	 * null. Rows are ordered by leg and then by sequence, so main links come before spare links.
	 */
	private static final String CURRENT_ROUTE = "SELECT v.CONNECTID, v.OTNMAPPER, v.WDMFREQUENCY, v.TIMESLOTS, v.LEGTYPE, v.CARRIERNUMBER, r.SEQUENCENO"
			+ " FROM ASON_CURRENTROUTE_VIEW v LEFT JOIN ASON_CURRENT_ROUTE r"
			+ " ON r.TRAILID = v.TRAILID AND r.CONNECTID = v.CONNECTID AND r.LEGTYPE = v.LEGTYPE"
			+ " WHERE v.TRAILID = ? ORDER BY v.LEGTYPE, r.SEQUENCENO";

	/** The far-end (filter) port of each link at a 3R port, and the link's OTN mapper (its OMS trail). */
	private static final String FILTER_TO_OMS = "SELECT CASE WHEN pc.APORTID = p.PORTID THEN pc.ZPORTID ELSE pc.APORTID END FILTERPORTID,"
			+ " c.OTNMAPPER FROM ASON_THREER r JOIN ASON_PRT p ON p.PORTID IN (r.APORTID, r.ZPORTID)"
			+ " JOIN ASON_CONNEC c ON c.PORTCONNID = p.PORTCONNID JOIN ASON_PRTCON pc ON pc.PORTCONNID = c.PORTCONNID"
			+ " WHERE r.THREERID = ?";

	/** Fills the reroute data by its fields, which have no setters. */
	private static final ObjectMapper FIELDS = JsonMapper.builder()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
			.visibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
			.visibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY).build();

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public List<AsonOtnServer> getAsonOtnServerDetails(AsonTrail asonTrail) {
		return getAsonOtnServerDetails(asonTrail, new ArrayList<>());
	}

	/** Adds to the list the servers of the trail's current route that it does not hold yet. */
	@Override
	public List<AsonOtnServer> getAsonOtnServerDetails(AsonTrail asonTrail, List<AsonOtnServer> servers) {
		// A null list is replaced by a new one; otherwise the caller's list is changed in place
		// and returned.
		List<AsonOtnServer> result = servers == null ? new ArrayList<>() : servers;
		// Snapshot taken before the query. A row is skipped only when a server with the same
		// connect id and role was already in the list, so duplicate rows within one query are all
		// added.
		List<AsonOtnServer> known = new ArrayList<>(result);
		jdbcTemplate.query(CURRENT_ROUTE, rs -> {
			AsonOtnServer server = new AsonOtnServer();
			server.setConnectId(rs.getInt("CONNECTID"));
			server.setOtnTrailId(rs.getLong("OTNMAPPER"));
			server.setFreqList(rs.getString("WDMFREQUENCY"));
			server.setTimeslot(rs.getString("TIMESLOTS"));
			int legType = rs.getInt("LEGTYPE");
			server.setRteRole(legType == LEG_MAIN ? RteRole.RteRole_main : legType == LEG_SPARE ? RteRole.RteRole_spare : RteRole.RteRole_none);
			// Nullable columns go through integer(), so a database null stays null rather than
			// becoming 0 as getInt would return.
			server.setCarrierNumeber(integer(rs.getObject("CARRIERNUMBER")));
			server.setSequenceNumber(integer(rs.getObject("SEQUENCENO")));
			// The client slot number is always the string "0" for these entries.
			server.setClientSlotNum("0");
			boolean present = known.stream()
					.anyMatch(s -> server.getConnectId().equals(s.getConnectId()) && server.getRteRole() == s.getRteRole());
			if (!present) {
				result.add(server);
			}
		}, asonTrail.getId());
		return result;
	}

	@Override
	public List<AsonRerouteData> getAsonOtneXprteDetails(Integer trailId) {
		List<AsonRerouteData> data = new ArrayList<>();
		jdbcTemplate.query("SELECT SERVERID, TRAILID, ROUTERESTYPE, USEDFREQUENCY FROM ASON_OTNEXPRTE WHERE TRAILID = ?", rs -> {
			Map<String, Object> fields = new HashMap<>();
			fields.put("serverId", rs.getLong("SERVERID"));
			fields.put("trailId", rs.getInt("TRAILID"));
			fields.put("routeResType", integer(rs.getObject("ROUTERESTYPE")));
			fields.put("usedFrequency", rs.getString("USEDFREQUENCY"));
			// The map keys must match AsonRerouteData's field names. Unknown keys are ignored
			// because FAIL_ON_UNKNOWN_PROPERTIES is off, so a misspelt key silently leaves its
			// field at the default.
			data.add(FIELDS.convertValue(fields, AsonRerouteData.class));
		}, trailId);
		return data;
	}

	@Override
	public List<AsonRerouteData> getFilterToOmsTrailMapDetails(Integer threeRId) {
		List<AsonRerouteData> data = new ArrayList<>();
		// For a 3R with ports A and Z, each link at either port yields one row whose filter port
		// is the link's other end; for example, a link between ports 5 and 9 seen at port 5 gives
		// filter port 9.
		jdbcTemplate.query(FILTER_TO_OMS, rs -> {
			Map<String, Object> fields = new HashMap<>();
			// The 3R id comes from the argument, not from the row, so every entry in the result
			// carries the same id.
			fields.put("threeRid", threeRId);
			fields.put("threeRFilterPortId", integer(rs.getObject("FILTERPORTID")));
			fields.put("threeROtnMapperId", integer(rs.getObject("OTNMAPPER")));
			data.add(FIELDS.convertValue(fields, AsonRerouteData.class));
		}, threeRId);
		return data;
	}

	@Override
	public List<AsonRerouteData> getThreeRDetails(Integer trailId) {
		List<AsonRerouteData> data = new ArrayList<>();
		jdbcTemplate.query("SELECT THREERID, APORTID, ZPORTID, BELONGTRAILID FROM ASON_THREER WHERE BELONGTRAILID = ?", rs -> {
			Map<String, Object> fields = new HashMap<>();
			fields.put("threeRid", rs.getInt("THREERID"));
			fields.put("aPortId", rs.getLong("APORTID"));
			fields.put("zPortId", rs.getLong("ZPORTID"));
			fields.put("threeRTrailId", rs.getInt("BELONGTRAILID"));
			data.add(FIELDS.convertValue(fields, AsonRerouteData.class));
		}, trailId);
		return data;
	}

	/**
	 * Accepts whatever Number the driver returns, such as a BigDecimal, and narrows it to int. A
	 * value that is not a Number throws ClassCastException.
	 */
	private static Integer integer(Object value) {
		return value == null ? null : ((Number) value).intValue();
	}
}
