package com.nokia.oms1350.otn.common;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lucent.oms.idl.routeDefs.RoutingData_T;
import com.nokia.nfmt.model.ConnectionCreationRequest;
import com.nokia.oms1350.common.OtnFieldRowMapper;
import com.nokia.oms1350.otn.ason.nml.entities.OtnRoutingData;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnNetworkconnectionL;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.RoutingDataEntity;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnBoundaryLinkType;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionCategory;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionLevel;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ProtectionRole;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Network connection look-ups and updates of the generic OTN code: connections (NETWORKCONNECTION),
 * their components, server relations, parameters and routing data, and the frequency arithmetic
 * of the connection constraints.
 */
@Component("genericOtnNcUtil")
public class GenericOtnNcUtil {

	private static final Logger log = LoggerFactory.getLogger(GenericOtnNcUtil.class);

	private static final String SELECT_NC = "SELECT nc.* FROM NETWORKCONNECTION nc WHERE ";
	/**
	 * UNION drops duplicates, so a TP that is the source of one component and the sink of another
	 * is listed once. The query can also yield NULL ids.
	 */
	private static final String END_TP_IDS = "SELECT SRCTPID FROM NCCOMPONENT WHERE CONNECTIONID IN (:ncIds)"
			+ " UNION SELECT SINKTPID FROM NCCOMPONENT WHERE CONNECTIONID IN (:ncIds)";

	/**
	 * The ports at the far ends of the transitional links of a port: OS connections of the L0-L1
	 * boundary link type (as the provisioning helpers read them), the links from a transponder to a filter.
	 */
	private static final String FAR_ENDS_OF_TRANSITIONAL_LINKS = "SELECT CASE WHEN l.SRCTPID = :ptpId THEN l.SINKTPID ELSE l.SRCTPID END"
			+ " FROM NCCOMPONENT l JOIN NETWORKCONNECTION nc ON nc.CONNECTIONID = l.CONNECTIONID"
			+ " WHERE nc.CONNECTIONRATE = :os AND nc.LINKTYPE = :l0l1 AND (l.SRCTPID = :ptpId OR l.SINKTPID = :ptpId)";

	/**
	 * The fixed cross-connections (SNC.ISFIXED 1, as the given SNC list reads them) at a connection end
	 * point: those with a TP of its port, or of the port its transitional link lands on, among their ends.
	 */
	private static final String FIXED_XCS_OF_END_POINT = " FROM SNC s JOIN SNCCOMPONENT c ON c.SNCID = s.SNCID"
			+ " JOIN TP t ON TO_CHAR(t.TPID) IN (c.SRCTP, c.SINKTP, c.PXCSRCTP, c.PXCSINKTP) WHERE s.ISFIXED = 1"
			+ " AND (t.TPID = :ptpId OR t.PTPID = :ptpId OR t.TPID IN (" + FAR_ENDS_OF_TRANSITIONAL_LINKS + ")"
			+ " OR t.PTPID IN (" + FAR_ENDS_OF_TRANSITIONAL_LINKS + "))";

	private static final RowMapper<OtnNetworkconnection> NC_MAPPER = new OtnFieldRowMapper<>(OtnNetworkconnection.class);
	private static final RowMapper<OtnNetworkconnectionL> NCL_MAPPER = new OtnFieldRowMapper<>(OtnNetworkconnectionL.class);
	private static final RowMapper<OtnTp> TP_MAPPER = new OtnFieldRowMapper<>(OtnTp.class);

	/**
	 * One mapper is shared; a Jackson ObjectMapper is thread-safe for writing once it is
	 * configured.
	 */
	private final ObjectMapper jsonMapper = new ObjectMapper();

	@Autowired
	@Qualifier("otnNamedJdbcTemplate")
	private NamedParameterJdbcTemplate jdbcTemplate;

	/**
	 * The remainder of a frequency (THz) after snapping it to the 125 grid, in steps of 10 (the
	 * same arithmetic as the connection transformer of the web server).
	 */
	public double calculateFrequencyFineOffset(double value) {
		// Example: 193.13 gives 193130, which snaps to 193125, so the remainder is 5 and the
		// result is 0.5, up to floating-point error.
		double frequencyKHz = value * 1000;
		return (frequencyKHz - mRound(frequencyKHz, 125)) / 10.0;
	}

	public Double calculateFrequencyFineOffset(Double value) {
		// A null value throws NullPointerException on unboxing.
		return calculateFrequencyFineOffset(value.doubleValue());
	}

	/** The offset, in 125 steps, of the frequency snapped to the 125 grid from its link frequency. */
	public double calculateFrequencyOffset(double value) {
		// Example: 193.3 snaps to 193250 and its link frequency is 193.125, so the result is
		// (193250 - 193125) / 125 = 1.
		return (mRound(value * 1000, 125) - calculateLinkFrequency(value) * 1000) / 125.0;
	}

	public Double calculateFrequencyOffset(Double value) {
		return calculateFrequencyOffset(value.doubleValue());
	}

	/** A frequency snapped to the 0.125 grid, then to the 0.625 link grid. */
	public Double calculateLinkFrequency(Double value) {
		// A null value throws NullPointerException on unboxing. Example: 193.3 gives 193.25, then
		// 193.125.
		return mRound(mRound(value, 0.125), 0.625);
	}

	private static double mRound(double value, double spacing) {
		// Math.round sends halves toward positive infinity, so a value exactly between two grid
		// points takes the higher one.
		return Math.round(value / spacing) * spacing;
	}

	/** The given name, else one built from the rate and the two ends: "rate:srcNe/srcPort-sinkNe/sinkPort". */
	public String generateConnectionName(String srcNeLabel, String srcPortName, String sinkNeLabel, String sinkPortName, String rate, String userConnectionName, Properties systemParams) {
		// An empty name counts as absent, and null parts are written as "null". Example: rate ODU2
		// from A/p1 to B/p2 gives "ODU2:A/p1-B/p2".
		if (userConnectionName != null && !userConnectionName.isEmpty()) {
			return userConnectionName;
		}
		return rate + ":" + srcNeLabel + "/" + srcPortName + "-" + sinkNeLabel + "/" + sinkPortName;
	}

	public List<Long> getAllEndTpIdsByNcId(long value) {
		// NULL end ids are dropped from the result.
		return jdbcTemplate.queryForList(END_TP_IDS, params("ncIds", List.of(value)), Long.class).stream()
				.filter(id -> id != null).collect(Collectors.toList());
	}

	public List<Long> getAllEndTpIdsByNc(OtnNetworkconnection otnNetworkconnection) {
		return getAllEndTpIdsByNcId(otnNetworkconnection.getConnectionid());
	}

	public List<OtnNetworkconnection> getAllNcsUnderSameGroupPerConnectionRate(long ncId, int rate) {
		// When the connection has no group, the subquery yields NULL, which equals nothing, so the
		// list is empty.
		return ncs("nc.NCGROUPID = (SELECT g.NCGROUPID FROM NETWORKCONNECTION g WHERE g.CONNECTIONID = :ncId) AND nc.CONNECTIONRATE = :rate",
				params("ncId", ncId, "rate", rate));
	}

	/** The reliable TPs of the protected SNCs that the connection uses. */
	public List<OtnTp> getAllReliableTpsByNc(OtnNetworkconnection otnNetworkconnection) {
		// RELIABLETP is text, so it is compared with TPID converted by TO_CHAR.
		return jdbcTemplate.query("SELECT t.* FROM TP t WHERE TO_CHAR(t.TPID) IN (SELECT r.RELIABLETP FROM PROTRELIABLETP r"
				+ " JOIN SNCCOMPONENT c ON c.SNCID = r.SNCID WHERE c.INUSECONNECTIONID = :ncId)",
				params("ncId", otnNetworkconnection.getConnectionid()), TP_MAPPER);
	}

	public String getConnectionParameterValue(int ncId, String name) {
		// Null when the parameter is not set; the first row when several exist.
		return first(jdbcTemplate.queryForList("SELECT CONNECTIONPARAMETERVALUE FROM CONNECTIONPARAMETERS"
				+ " WHERE CONNECTIONID = :ncId AND CONNECTIONPARAMETERNAME = :name", params("ncId", ncId, "name", name), String.class));
	}

	public List<Number> getDirectServerIdListFromConnServerRelationByNcId(Long value) {
		// The values are Long, returned as Number.
		return jdbcTemplate.queryForList("SELECT SERVERCONNID FROM CONNSERVERRELATION WHERE CONNECTIONID = :ncId",
				params("ncId", value), Long.class).stream().map(Number.class::cast).collect(Collectors.toList());
	}

	/** The width of the fixed cross-connection (fixed filter) at the end point; null when it has none. */
	public String getFixedFilterGridWidthByConnEndPoint(long value) {
		// Among the fixed cross-connections that carry a width, the lowest SNCID wins.
		return first(jdbcTemplate.queryForList("SELECT s.SPECTRUMWIDTH" + FIXED_XCS_OF_END_POINT + " AND s.SPECTRUMWIDTH IS NOT NULL"
				+ " ORDER BY s.SNCID", fixedXcParams(value), String.class));
	}

	/** The frequencies (THz) of the end TPs of the connections. */
	public Set<Double> getLambdasUsedByConnection(List<Long> list) {
		// The query is skipped because an empty list would expand to an empty IN list.
		if (list.isEmpty()) {
			return new HashSet<>();
		}
		List<String> frequencies = jdbcTemplate.queryForList("SELECT FREQUENCY FROM TP WHERE FREQUENCY IS NOT NULL AND TPID IN ("
				+ END_TP_IDS + ")", params("ncIds", list), String.class);
		// Text that does not parse is dropped, and so are zero and negative values; the set
		// removes duplicates.
		return frequencies.stream().map(f -> NumberUtils.toDouble(f, 0.0)).filter(f -> f > 0.0).collect(Collectors.toSet());
	}

	/** The connections of an OMSP trail in its working (service) or its protecting role. */
	public List<OtnNetworkconnectionL> getLightNcsByOmspTrailIdAndProtectionRole(long omspId, boolean working) {
		// The role is matched by its ordinal, so reordering ProtectionRole changes this query.
		ProtectionRole role = working ? ProtectionRole.PrService : ProtectionRole.PrProtection;
		return jdbcTemplate.query(SELECT_NC + "nc.OMSPTRAILID = :omspId AND nc.PROTECTIONROLE = :role",
				params("omspId", omspId, "role", role.ordinal()), NCL_MAPPER);
	}

	public List<OtnNetworkconnectionL> getLightNcsByOmspTrailId(long value) {
		return jdbcTemplate.query(SELECT_NC + "nc.OMSPTRAILID = :omspId", params("omspId", value), NCL_MAPPER);
	}

	public OtnNetworkconnection getNcByNcId(long value) {
		return first(ncs("nc.CONNECTIONID = :ncId", params("ncId", value)));
	}

	public OtnNetworkconnection getNcByNcId(Long value) {
		// A null id gives null without a query.
		return value == null ? null : getNcByNcId(value.longValue());
	}

	public OtnNetworkconnectionL getNcLightByNcId(long value) {
		return first(jdbcTemplate.query(SELECT_NC + "nc.CONNECTIONID = :ncId", params("ncId", value), NCL_MAPPER));
	}

	public OtnNetworkconnectionL getNcLightByNcId(Long value) {
		return value == null ? null : getNcLightByNcId(value.longValue());
	}

	public List<OtnNetworkconnection> getNcsByNcGroupId(long value) {
		return ncs("nc.NCGROUPID = :groupId", params("groupId", value));
	}

	public List<OtnNetworkconnection> getNcsByNcGroupId(Long value) {
		// A null id binds SQL NULL and returns an empty list.
		return ncs("nc.NCGROUPID = :groupId", params("groupId", value));
	}

	public List<OtnNetworkconnection> getNcsByNcName(String value) {
		return ncs("nc.CONNECTIONNAME = :name", params("name", value));
	}

	public List<OtnNetworkconnection> getNcsByNcgIdForMdfy(Integer value) {
		return ncs("nc.NCGIDFORMDFY = :groupId", params("groupId", value));
	}

	/** The other connection of the rearrange (modify) group of a connection, at the given level. */
	public OtnNetworkconnectionL getOtherNcLightPartOfRearrange(Long ncId, ConnectionLevel level) {
		// The level is matched by ordinal and the connection itself is left out; null when there
		// is no other.
		return first(jdbcTemplate.query(SELECT_NC + REARRANGE, params("ncId", ncId, "level", level.ordinal()), NCL_MAPPER));
	}

	public OtnNetworkconnection getOtherNcPartOfRearrange(long ncId, ConnectionLevel level) {
		return first(ncs(REARRANGE, params("ncId", ncId, "level", level.ordinal())));
	}

	private static final String REARRANGE = "nc.NCGIDFORMDFY = (SELECT m.NCGIDFORMDFY FROM NETWORKCONNECTION m WHERE m.CONNECTIONID = :ncId)"
			+ " AND nc.CONNECTIONID <> :ncId AND nc.CONNECTIONLEVEL = :level";

	/** The connections with a component between TPs of the two PTPs, either way round. */
	public List<OtnNetworkconnection> getOtnNcByPtpId(long aPtpId, long zPtpId) {
		return ncs("nc.CONNECTIONID IN (SELECT c.CONNECTIONID FROM NCCOMPONENT c JOIN TP s ON s.TPID = c.SRCTPID JOIN TP k ON k.TPID = c.SINKTPID"
				+ " WHERE (s.PTPID = :a AND k.PTPID = :z) OR (s.PTPID = :z AND k.PTPID = :a))", params("a", aPtpId, "z", zPtpId));
	}

	public List<OtnNetworkconnection> getOtnNcByTpId(long value) {
		return ncs("nc.CONNECTIONID IN (SELECT c.CONNECTIONID FROM NCCOMPONENT c WHERE c.SRCTPID = :tpId OR c.SINKTPID = :tpId)",
				params("tpId", value));
	}

	public OtnNetworkconnection getOtnNetworkconnectionById(long value) {
		return getNcByNcId(value);
	}

	public OtnNetworkconnection getOtnNetworkconnectionById(Long value) {
		return getNcByNcId(value);
	}

	/** The connection that uses the SNC of the given user label. */
	public OtnNetworkconnection getOtnNetworkconnectionBySncUserLabel(String value) {
		return first(ncs("nc.CONNECTIONID IN (SELECT c.INUSECONNECTIONID FROM SNCCOMPONENT c JOIN SNC s ON s.SNCID = c.SNCID"
				+ " WHERE s.USERLABEL = :label)", params("label", value)));
	}

	public OtnRoutingData getRoutingDataByNcIdAndEntityType(long ncId, RoutingDataEntity entityType) {
		// ROUTINGDATADETAIL is aliased to ROUTINGDATA for the row mapper; null when nothing is
		// stored.
		return first(jdbcTemplate.query("SELECT ROUTINGDATADETAIL ROUTINGDATA FROM ROUTINGDATA WHERE CONNECTIONID = :ncId AND ENTITYTYPE = :type",
				params("ncId", ncId, "type", entityType.getValue()), new OtnFieldRowMapper<>(OtnRoutingData.class)));
	}

	/** The servers of a connection, and their servers, down to the lowest layer. */
	public Set<Long> getServerConnectionIds(Long value) {
		// The set keeps discovery order and stops cycles, because a server seen before is not
		// queued again. Example: A→B, B→C and C→B give {B, C}.
		Set<Long> servers = new LinkedHashSet<>();
		Deque<Long> pending = new ArrayDeque<>();
		// The start id is in the result only if a cycle leads back to it.
		pending.add(value);
		while (!pending.isEmpty()) {
			for (Number server : getDirectServerIdListFromConnServerRelationByNcId(pending.poll())) {
				if (server != null && servers.add(server.longValue())) {
					pending.add(server.longValue());
				}
			}
		}
		return servers;
	}

	public List<OtnNetworkconnection> getSortedConnsByNcGroupIdAscByConnLevel(long value) {
		// The ORDER BY rides on the WHERE text that ncs appends.
		return ncs("nc.NCGROUPID = :groupId ORDER BY nc.CONNECTIONLEVEL ASC", params("groupId", value));
	}

	public List<OtnNetworkconnection> getSortedConnsByNcGroupIdDescByConnLevel(int value) {
		return ncs("nc.NCGROUPID = :groupId ORDER BY nc.CONNECTIONLEVEL DESC", params("groupId", value));
	}

	/** The connections on the TPs under the given PTPs, by the TP group of those TPs. */
	public Map<Long, List<OtnNetworkconnectionL>> getTpGrpIdNCListByTLPtpIdsMap(List<Long> list) {
		Map<Long, List<OtnNetworkconnectionL>> result = new LinkedHashMap<>();
		if (list.isEmpty()) {
			return result;
		}
		// TPGROUPKEY keeps the group id apart from the connection columns. A connection appears
		// under each group that one of its end TPs belongs to, and DISTINCT keeps it once per
		// group.
		jdbcTemplate.query("SELECT DISTINCT t.TPGROUPID TPGROUPKEY, nc.* FROM NETWORKCONNECTION nc JOIN NCCOMPONENT c ON c.CONNECTIONID = nc.CONNECTIONID"
				+ " JOIN TP t ON t.TPID = c.SRCTPID OR t.TPID = c.SINKTPID WHERE t.PTPID IN (:ptpIds) AND t.TPGROUPID IS NOT NULL",
				params("ptpIds", list), rs -> {
					result.computeIfAbsent(rs.getLong("TPGROUPKEY"), k -> new java.util.ArrayList<>()).add(NCL_MAPPER.mapRow(rs, rs.getRow()));
				});
		return result;
	}

	public void insertOrUpdateConnectionParameter(String name, String value, Long ncId) {
		Map<String, Object> params = params("name", name, "value", value, "ncId", ncId);
		// Update first; insert only when no row was changed.
		if (jdbcTemplate.update("UPDATE CONNECTIONPARAMETERS SET CONNECTIONPARAMETERVALUE = :value WHERE CONNECTIONID = :ncId"
				+ " AND CONNECTIONPARAMETERNAME = :name", params) == 0) {
			jdbcTemplate.update("INSERT INTO CONNECTIONPARAMETERS (CONNECTIONID, CONNECTIONPARAMETERNAME, CONNECTIONPARAMETERVALUE)"
					+ " VALUES (:ncId, :name, :value)", params);
		}
	}

	/** Whether the end point reaches the photonic side through a fixed cross-connection. */
	public boolean isFixedXcConnectivityConnByEndPoint(long value) {
		// Only whether the count is above zero matters, since one cross-connection may match
		// through several TPs.
		Integer n = jdbcTemplate.queryForObject("SELECT COUNT(*)" + FIXED_XCS_OF_END_POINT, fixedXcParams(value), Integer.class);
		return n != null && n > 0;
	}

	private static Map<String, Object> fixedXcParams(long ptpId) {
		// The rate goes as its database value and the link type as its ordinal; both are used
		// twice in the query.
		return params("ptpId", ptpId, "os", ConnectionRate.LR_OS.getOtnDbValue(), "l0l1", ConnBoundaryLinkType.L0L1.ordinal());
	}

	public boolean isGmreConnection(OtnNetworkconnection otnNetworkconnection) {
		ConnectionCategory category = otnNetworkconnection.getConnectioncategory();
		// Both GMRE categories count; any other category, null included, gives false.
		return category == ConnectionCategory.CcGmreConnection || category == ConnectionCategory.CcGmreAndManagedPlane;
	}

	/** Whether a connection of the same group as the given one carries clients. */
	public boolean isPathRidingOnAssociatedConns(long value) {
		// Counts the server relations of other connections in the group; a connection without a
		// group gives false.
		return count("SELECT COUNT(*) FROM CONNSERVERRELATION r JOIN NETWORKCONNECTION nc ON nc.CONNECTIONID = r.SERVERCONNID"
				+ " WHERE nc.CONNECTIONID <> :ncId AND nc.NCGROUPID = (SELECT g.NCGROUPID FROM NETWORKCONNECTION g WHERE g.CONNECTIONID = :ncId)",
				value) > 0;
	}

	/** Whether client connections ride on the connection. */
	public boolean isPathRiding(long value) {
		return count("SELECT COUNT(*) FROM CONNSERVERRELATION WHERE SERVERCONNID = :ncId", value) > 0;
	}

	public boolean isPathRiding(Integer value) {
		// A null value throws NullPointerException on unboxing.
		return isPathRiding(value.longValue());
	}

	/** Stores the creation request of a connection as its input JSON routing data. */
	public void mapAndStoreRoutingData(Long ncId, ConnectionCreationRequest request) {
		storeRoutingData(ncId, RoutingDataEntity.ConnectionRequestInputJson, toJson(request));
	}

	/** Stores the route data of an order under its key, as connection XML. */
	public void persistRouteDataInDatabase(RoutingData_T routingData_T) {
		// The route data key is stored as the connection id.
		storeRoutingData(routingData_T.routeDataKey, RoutingDataEntity.ConnectionXml, routingData_T.routingDataDetails);
	}

	public void removeRoutingDataUsingConnectionId(long value) {
		jdbcTemplate.update("DELETE FROM ROUTINGDATA WHERE CONNECTIONID = :ncId", params("ncId", value));
	}

	public void updateAssociatedSfNcIdForNetConn(Long ncId, Long sfNcId) {
		jdbcTemplate.update("UPDATE NETWORKCONNECTION SET ASSOCIATEDSFNCID = :sfNcId WHERE CONNECTIONID = :ncId",
				params("ncId", ncId, "sfNcId", sfNcId));
	}

	/** Replaces the input JSON routing data of a connection with the given request. */
	public void updateRoutingData(Long ncId, ConnectionCreationRequest request) {
		storeRoutingData(ncId, RoutingDataEntity.ConnectionRequestInputJson, toJson(request));
	}

	private void storeRoutingData(long ncId, RoutingDataEntity type, String detail) {
		Map<String, Object> params = params("ncId", ncId, "type", type.getValue(), "detail", detail);
		// Delete then insert keeps one row per connection and entity type.
		jdbcTemplate.update("DELETE FROM ROUTINGDATA WHERE CONNECTIONID = :ncId AND ENTITYTYPE = :type", params);
		jdbcTemplate.update("INSERT INTO ROUTINGDATA (CONNECTIONID, ENTITYTYPE, ROUTINGDATADETAIL) VALUES (:ncId, :type, :detail)", params);
		log.debug("Stored routing data {} of connection {}", type, ncId);
	}

	private String toJson(Object value) {
		try {
			return jsonMapper.writeValueAsString(value);
		} catch (JsonProcessingException e) {
			// The exception is unchecked, so callers need no throws clause.
			throw new IllegalArgumentException("Cannot write the routing data as JSON", e);
		}
	}

	private List<OtnNetworkconnection> ncs(String where, Map<String, Object> params) {
		return jdbcTemplate.query(SELECT_NC + where, params, NC_MAPPER);
	}

	private int count(String sql, long id) {
		Integer n = jdbcTemplate.queryForObject(sql, params("ncId", id), Integer.class);
		return n == null ? 0 : n;
	}

	private static Map<String, Object> params(Object... namesAndValues) {
		Map<String, Object> params = new HashMap<>();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			// Takes name/value pairs: an odd count throws ArrayIndexOutOfBoundsException, and null
			// values bind as SQL NULL.
			params.put((String) namesAndValues[i], namesAndValues[i + 1]);
		}
		return params;
	}

	private static <T> T first(List<T> rows) {
		return rows.isEmpty() ? null : rows.get(0);
	}
}
