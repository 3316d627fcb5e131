/*
 * Reads optical and OTN network inventory from ASON tables through Spring JDBC templates and turns
 * the rows into tunnel, termination-point, OTSi and OTN service model objects.
 * getInniDropPortForRestrictedConnectivity fills two shared lookups,
 * gpcOtuStructureUtil.dropPortLookup and dataLinkPortForClient, which the line-port row mapper and
 * getDropPortData later read. getOtnServiceInfo runs a chain of bulk queries (base trails,
 * endpoints, ODU trails, then three forwarding-adjacency queries merged per ODU trail) and joins
 * them in memory into service objects keyed by service id and restype. Static helpers turn a
 * payload-structure string or a signal-type code into OTU structure objects. Two readers raise the
 * template's row cap for one query and restore it in a finally block.
 */
package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.nokia.gpcint.tpce.core.model.enums.OtuSignalType;
import com.nokia.gpcint.tpce.service.util.GpcOtuStructureUtil;
import com.nokia.nfmt.npt.model.GpcOtnFaServiceInfo;
import com.nokia.nfmt.npt.model.GpcOtnServiceInfo;
import com.nokia.nfmt.npt.model.GpcOtnTpInfo;
import com.nokia.nfmt.npt.model.GpcOtsiTpInfo;
import com.nokia.nfmt.npt.model.GpcOtsiTunnel;
import com.nokia.nfmt.npt.model.GpcOtuStructure;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ConfigurationState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ConnecTechnology;
import com.nokia.oms1350.otn.ason.nml.entities.enums.TrailUsage;
import com.nokia.oms1350.otn.ason.nml.entities.enums.TransportNtwType;
import com.nokia.oms1350.otn.ason.nml.entities.enums.TunnelType;
import com.nokia.oms1350.otn.ason.nml.entities.enums.WdmLayer;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.RowMapper;

/**
 * Every database access here goes through the inherited getJdbcTemplate, getNamedJdbcTemplate,
 * clearInListData and insertInListData. Instances hold mutable lookup state in
 * dataLinkPortForClient, so what getDropPortData returns depends on what the last
 * getInniDropPortForRestrictedConnectivity call loaded.
 */
public class MRNJdbcDao extends AbstractJdbcDao {

	private static final Logger logger = LoggerFactory.getLogger(MRNJdbcDao.class);

	/**
	 * Row cap applied while the tunnel query and the INNI drop-port query run; the template's
	 * previous cap is put back afterwards. getInniDropPortForRestrictedConnectivity treats zero or
	 * a negative value as "keep the existing cap", while getTunnelsOtnTpInfo applies whatever
	 * value is set.
	 */
	private int maxRows = 300000;
	
	/**
	 * Maps an "odukId_neid" key to the numeric datalink id, for example key "42_7" to 1203. Within
	 * this class only getInniDropPortForRestrictedConnectivity writes it, clearing it first, and
	 * getDataLinkIdPortByKey reads it for getDropPortData. The map object itself stays the same;
	 * only its contents are replaced on each refill.
	 */
	public final Map<String, Long> dataLinkPortForClient = new HashMap<>();

	/**
	 * Injected helper that supplies service limitations and drop-port lists looked up by datalink
	 * and NE, and exposes the dropPortLookup map that this class clears and refills.
	 */
	@Autowired
	@Qualifier("gpcOtuStructureUtil")
	GpcOtuStructureUtil gpcOtuStructureUtil;

	public int getMaxRows() {
		return maxRows;
	}

	/**
	 * The value is read only when a query starts, so a change affects later calls and not one
	 * already running.
	 */
	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}
	
	/**
	 * Looks the key up three ways, as given, upper-cased, then lower-cased, and returns the first
	 * non-null value. A key stored in mixed case, such as "OdukTrailId", is not found by
	 * "oduktrailid". A key present with a null value is reported the same as an absent key, and a
	 * null map or key gives null.
	 */
	private static Object getIgnoreCase(Map<String, Object> map, String key) {
	    if (map == null || key == null) return null;

	    Object value = map.get(key); // Try exact key first
	    if (value != null) return value;

	    // Try uppercase
	    value = map.get(key.toUpperCase());
	    if (value != null) return value;

	    // Try lowercase
	    value = map.get(key.toLowerCase());
	    if (value != null) return value;

	    return null;
	}

	/**
	 * Maps one row of the tunnel query to a line-side termination point. Any exception is caught
	 * and logged, and the partly filled object is still returned, so a bad row yields an entry
	 * instead of aborting the query. Example: a null or non-numeric datalinkid makes
	 * Long.parseLong throw, which leaves the OTU structure, oper status, connection type and
	 * restricted connectivity unset.
	 */
	private final RowMapper<GpcOtnTpInfo> rowMapper = (rs, rowNum) -> {
	    GpcOtnTpInfo info = new GpcOtnTpInfo();

	    try {
	        logger.debug("Mapping row {} in rowMapper", rowNum);

	        String datalinkId = rs.getString("datalinkid");
	        // getInt returns 0 for a SQL NULL, so a missing NE id shows as 0, and that 0 is also
	        // what the drop-port lookup below receives.
	        Integer neid = rs.getInt("neid");

	        logger.debug("Row {} - datalinkId: {}, neid: {}", rowNum, datalinkId, neid);

	        info.setUserLabel(rs.getString("userlabel"));
	        info.setNPRNeId(neid);
	        info.setServiceLimitations(gpcOtuStructureUtil.getServiceLimitations());
	        info.setLogicalNodeId(rs.getInt("logicalnodeid"));
	        info.setTeTpIndex(Long.parseLong(datalinkId));
	        // The payload-structure text of the tunnel's capacity row is parsed here; a null or
	        // malformed string produces an empty or partial list instead of an exception.
	        info.setOtuStructure(parseOtuStructureData(rs.getString("othpayloadstructure")));
	        info.setOperStatus(rs.getInt("operationalstate"));

            // Every row of this query is marked as a line-side point; getDropPortData marks its
            // rows "client" instead.
            info.setConnectionType("line");
	        // getInniDropPortForRestrictedConnectivity fills gpcOtuStructureUtil.dropPortLookup
	        // under keys built as datalinkId + "_" + neid, and the same two values are handed to
	        // this lookup.
	        List<Long> dropPortList = gpcOtuStructureUtil.getDropPortByKey(datalinkId, neid);

	        // Restricted connectivity is left untouched when the lookup gives null or an empty
	        // list.
	        if (dropPortList != null && !dropPortList.isEmpty()) {
	            logger.debug("Row {} - Found dropPort: {}", rowNum, dropPortList);
	            info.setRestrictedConnectivity(dropPortList);
	        }

	    } catch (Exception e) {
	        logger.error("Exception caught while mapping row {} in physicalports: ", rowNum, e);
	    }

	    return info;
	};

	
	/* This query will fetch only asonduk tunnels which have datalinkport (physical port) in the graph */
	public List<GpcOtnTpInfo> getTunnelsOtnTpInfo() {
	    // The LEFT JOIN to aprt together with "aprt.neid IS NULL" keeps only ports for which no
	    // port on a different NE shares the port connection. lnode is matched on the second
	    // hyphen-separated token of the slot id (for slot "1-5-3" that is "5") against subrack,
	    // and NVL falls back to the layertype-1 node lnode2 when no subrack match exists. The
	    // datalink id is the native name of the inverse-mux port, or of its clone, with "PTP:"
	    // removed.
	    String tunnelQuery = "SELECT DISTINCT oduk.trailid odukid, oduk.userlabel, otsigPortA.neid, "
	            + "NVL(lnode.layertype, lnode2.layertype) AS layer, "
	            + "NVL(lnode.logicalnodeid, lnode2.logicalnodeid) logicalnodeid, "
	            + "REPLACE(NVL(otsigInMuxPrt.nativename, otsigInclonePrt.nativename), 'PTP:') AS datalinkid,"
	            + "cap.othpayloadstructure,otsigPortA.operationalstate "
	            + "FROM ASON_TRAIL oduk "
	            + "INNER JOIN ASON_TPTRAN otsigtranA ON (oduk.trailid = otsigtranA.tranconnid) "
	            + "INNER JOIN ASON_TP otsigTpA ON (otsigtranA.tpid = otsigTpA.tpid) "
	            + "INNER JOIN ASON_PRT otsigPortA ON (otsigTpA.prtid = otsigPortA.invmuxprtid) "
	            + "INNER JOIN ASON_PRT otsigInMuxPrt on otsigInMuxPrt.portid = otsigPortA.invmuxprtid "
	            + "INNER JOIN ASON_PRT otsigInclonePrt on otsigInclonePrt.portid = otsigInMuxPrt.cloneid "
	            + "LEFT JOIN ASON_PRT aprt ON aprt.portconnid = otsigPortA.portconnid AND aprt.neid != otsigPortA.neid "
	            + "LEFT JOIN ASON_NE ne ON otsigPortA.neid = ne.neid "
	            + "LEFT JOIN ASON_LOGICALNODE lnode ON lnode.controlplanedomid = ne.controlplanedomid AND REGEXP_SUBSTR(otsigPortA.slotid, '[^-]+', 1, 2) = lnode.subrack "
	            + "LEFT JOIN ASON_LOGICALNODE lnode2 ON lnode2.controlplanedomid = ne.controlplanedomid AND lnode2.layertype = 1 "
	            + "INNER JOIN ASON_CAP cap ON cap.belongtrailid = oduk.trailid AND ne.associatednodeid = cap.nodeid "
	            + "WHERE oduk.trailusage = :trailusage AND oduk.transportntw = :transportntw AND oduk.transptechnology = :transptechnology "
	            + "AND oduk.tunneltype = :tunneltype AND oduk.confst - 1 != :confst AND aprt.neid IS NULL "
	            + "AND NVL(otsigInMuxPrt.nativename, otsigInclonePrt.nativename) is not null "
	            + "ORDER BY oduk.trailid";

	    // Parameters map
	    Map<String, Object> params = new HashMap<>();
	    // Filters are sent as enum ordinals, so the bound values depend on the declaration order
	    // of these enum constants; reordering them would change which trails match.
	    params.put("trailusage", TrailUsage.TrailUsage_asonTrail.ordinal());
	    params.put("transportntw", TransportNtwType.TransportNtwType_photonic.ordinal()); 
	    params.put("transptechnology", ConnecTechnology.ConnecTechnology_wdm.ordinal());
	    params.put("tunneltype", TunnelType.TunnelType_terminated.ordinal()); 
	    // With the query's "confst - 1 != :confst", a trail is excluded when its confst is exactly
	    // this ordinal plus one.
	    params.put("confst", ConfigurationState.ConfigurationState_allocated.ordinal());

	    logger.info("Executing getTunnelsOtnTpInfo with params: {}", params);
	    // Starts as an empty list so that a failed query returns an empty list instead of null;
	    // the error is only logged.
	    List<GpcOtnTpInfo> tunnelsOtnTpInfo = Collections.emptyList();
	    // The current cap is read before it is changed so the finally block can restore it, which
	    // keeps the raised limit from carrying over to other queries on the shared template.
	    int existingMaxRow = getJdbcTemplate().getMaxRows();
	    
	    try {
	        getJdbcTemplate().setMaxRows(maxRows);
	        tunnelsOtnTpInfo = getNamedJdbcTemplate().query(tunnelQuery, params, rowMapper);
	        logger.info("Retrieved {} tunnel records", tunnelsOtnTpInfo.size());
	    } catch (Exception e) {
	        logger.error("Error executing getTunnelsOtnTpInfo query: ", e);
	    } finally {
	        // Restore original max rows
	        getJdbcTemplate().setMaxRows(existingMaxRow);
	    }

	    return tunnelsOtnTpInfo;
	}
	
	/**
	 * Splits a structure string of "LAYER#id" entries joined by "&" and builds one GpcOtuStructure
	 * for each entry that has one "#" and an integer id. Example: "OTU4#3&OTUC4#7&OTU4#9" gives
	 * three structures; the first OTU4 is generated with counter 1 and the second with counter 2,
	 * and OTUC4 does not advance the counter. Any exception, including one caused by a null input,
	 * is logged, and the list built so far is returned.
	 */
	public static List<GpcOtuStructure> parseOtuStructureData(String otuStructure) {
		logger.debug("Starting parseOtuStructureData with input: {}", otuStructure);
	    List<GpcOtuStructure> otuStructures = new ArrayList<>();

	    try {
	        // Extract OTU types
	        List<String> otuTypeList = GpcOtuStructureUtil.extractOtuTypes(otuStructure);
	        logger.debug("Extracted OTU type list: {}", otuTypeList);

	        // Initialize OTU4 availability counter.
	        long availableOtu4 = 1;
	        // The logged figure is a count over the extracted type list; the counter above starts
	        // at 1 regardless and only the switch below advances it.
	        logger.debug("Available OTU4 count: {}", otuTypeList.stream().filter(otuType -> "OTU4".equals(otuType)).count());

	        // Step 1: Split structure into "OTUx#id" entries by '&'
	        String[] entries = otuStructure.split("&");
	        logger.debug("Split structure into {} entries: {}", entries.length, Arrays.toString(entries));

	        for (String entry : entries) {
	            logger.debug("Processing entry: {}", entry);
	            String[] parts = entry.split("#");
	            // An entry without exactly one "#", such as "OTU4" or "OTU4#1#2", is skipped, and
	            // so is one whose id is not an integer, such as "OTU4#x". Skipped entries do not
	            // advance the OTU4 counter.
	            if (parts.length != 2) {
	                logger.warn("Skipping invalid entry (no '#'): {}", entry);
	                continue;
	            }

	            String otuLayer = parts[0];
	            Integer otuId;
	            try {
	                otuId = Integer.parseInt(parts[1]);
	            } catch (NumberFormatException e) {
	                logger.error("Invalid OTU ID in entry: {}", entry, e);
	                continue;
	            }
	            logger.debug("Parsed otuLayer: {}, otuId: {}", otuLayer, otuId);

	            GpcOtuStructure gpcOtuStructure = new GpcOtuStructure();

	            // OTU4 entries are numbered in order of appearance via availableOtu4
	            switch (otuLayer.toUpperCase()) {
	                // Matching is on the upper-cased layer, so "otu4#2" is treated like "OTU4#2".
	                // The two tandem-connection layers pass the id twice to their generators.
	                case "OTU4":
	                    logger.debug("Generating OTU4 structure for otuId: {}, availableOtu4: {}", otuId, availableOtu4);
	                    GpcOtuStructureUtil.generateOtuStructureOTU4(gpcOtuStructure, otuId, availableOtu4);
	                    availableOtu4++;
	                    break;
	                case "OTUC4":
	                    logger.debug("Generating OTUC4 structure for otuId: {}", otuId);
	                    GpcOtuStructureUtil.generateOtuStructureOTUC4(gpcOtuStructure, otuId);
	                    break;
	                case "OTUTC1":
	                    logger.debug("Generating OTUTC1 structure for otuId: {}", otuId);
	                    GpcOtuStructureUtil.generateOtuStructureOTUTC1(gpcOtuStructure, otuId, otuId);
	                    break;
	                case "OTUTC4":
	                    logger.debug("Generating OTUTC4 structure for otuId: {}", otuId);
	                    GpcOtuStructureUtil.generateOtuStructureOTUTC4(gpcOtuStructure, otuId, otuId);
	                    break;
	                // An unknown layer still reaches the add below, so the result then contains a
	                // structure that no generator filled.
	                default:
	                    logger.warn("Unknown OTU layer: {} for otuId: {}", otuLayer, otuId);
	                    break;
	            }
	            otuStructures.add(gpcOtuStructure);
	            logger.debug("Added OTU structure: {}", gpcOtuStructure);
	        }
	    } catch (Exception e) {
	        logger.error("Error while parsing OTU structure data: {}", otuStructure, e);
	    }

	    logger.debug("Finished parsing. Total structures created: {}", otuStructures.size());
	    return otuStructures;
	}
	
	
	/**
	 * The query has no named parameters, so the params map is empty. dropport strips "PTP:ODU-"
	 * and appends "15", so "PTP:ODU-1203" becomes "120315". datalinkid is taken from whichever end
	 * of the port connection sits on the drop port's NE. A non-numeric dropport leaves the TE TP
	 * index null.
	 */
	public List<GpcOtnTpInfo> getInniDropPortForRestrictedConnectivity() {
		logger.info("Starting getInniDropPortForRestrictedConnectivity: Fetching INNI Drop Port data for restricted connectivity.");

		// Selects each termination port of every ODU service, since tranA is not limited to one
		// end type, together with a datalink id taken from the mapper's port connection. Only
		// services with transportntw 1 are taken. A row is kept when no logical node matched the
		// slot's subrack or when the matched node has layertype 1.
		String query = """
			    SELECT DISTINCT
				           service.trailid AS odukid,
				           service.userlabel AS oduklabel,
				           aprt.neid AS neid,
				           aprt.userlabel AS portlabel,
				           CASE
				               WHEN (aprt.neid = aport.neid)
				                    THEN REPLACE(aport.nativename, 'PTP' || ':')
				               ELSE REPLACE(zport.nativename, 'PTP' || ':')
				           END AS datalinkid,
				           REPLACE(aprt.nativename, 'PTP' || ':ODU-') || '15' dropport,
				           aprt.otusignaltype
				    FROM ason_trail service
				    INNER JOIN ASON_LC clientserverlc
				        ON service.trailid = clientserverlc.belongtrailid
				    INNER JOIN ASON_TRAIL oduk
				        ON clientserverlc.trailid = oduk.trailid
				    INNER JOIN ason_tptran tranA
				        ON tranA.tranconnid = service.trailid
				    INNER JOIN ASON_tp tpA
				        ON tpA.tpid = tranA.tpid
				    INNER JOIN ASON_PRT aprt
				        ON aprt.portid = tpA.prtid
				    INNER JOIN ASON_OTNEXPRTE otnexprte
				        ON service.trailid = otnexprte.trailid
				    INNER JOIN ASON_CONNEC connec
				        ON connec.otnmapper = otnexprte.serverid
				    INNER JOIN ASON_PRTCON prtconn
				        ON connec.portconnid = prtconn.portconnid
				    INNER JOIN ASON_PRT aport
				        ON prtconn.aportid = aport.portid
				    INNER JOIN ASON_PRT zport
				        ON prtconn.zportid = zport.portid
				    INNER JOIN ason_ne ne
				        ON aprt.neid = ne.neid
				    LEFT JOIN ason_logicalnode lnode
				        ON lnode.controlplanedomid = ne.controlplanedomid
				       AND (REGEXP_SUBSTR(aprt.slotid, '[^-]+', 1, 2) = lnode.subrack)
				    WHERE service.transportntw = 1
				      AND (lnode.layertype IS NULL OR lnode.layertype = 1)
		""" ;

		Map<String, Object> params = new HashMap<>();

		int existingMaxRow = getJdbcTemplate().getMaxRows();
		// A non-positive maxRows leaves the cap as it was. The cap is changed before the try, and
		// the finally block below restores it.
		getJdbcTemplate().setMaxRows(maxRows > 0 ? maxRows : existingMaxRow);
		logger.debug("Max rows temporarily set to {} for query execution.", maxRows);

		logger.debug("Clearing previous dropPortLookup data before refilling.");
		// Both lookups are emptied before the query so that entries from an earlier call do not
		// survive; if the query then fails, they stay empty or partly filled.
		gpcOtuStructureUtil.dropPortLookup.clear();
		dataLinkPortForClient.clear();

		logger.debug("Final SQL Query:\n{}", query);

		List<GpcOtnTpInfo> dropPorts = new ArrayList<>();

		try {
			logger.debug("Executing INNI Drop Port query with params: {}", params);

			// Besides building the returned objects, this mapper fills the two lookups row by row.
			// A row with a null NE id still produces an object but adds nothing to either lookup.
			dropPorts = getNamedJdbcTemplate().query(query, params, (rs, rowNum) -> {
				logger.trace("RowMapper invoked for row {}", rowNum);
				GpcOtnTpInfo info = new GpcOtnTpInfo();

				String datalinkId = rs.getString("datalinkid");
				Integer neid = getSafeInt(rs, "neid");
				Integer odukId = getSafeInt(rs, "odukid");
				String dropport = rs.getString("dropport");

				info.setUserLabel(rs.getString("oduklabel"));
				info.setNPRNeId(neid);
				info.setServiceLimitations(gpcOtuStructureUtil.getServiceLimitations());
				Long teTpIndex = parseLongOrNull(dropport);
				info.setTeTpIndex(teTpIndex);

				if (neid != null) {
					// A row is recorded only when both the datalink id and a numeric drop port
					// exist. Repeated keys append: two rows for datalink "1203" on NE 7 with drop
					// ports 120315 and 120415 give "1203_7" mapped to [120315, 120415].
					if (datalinkId != null && teTpIndex != null) {
						Long value = teTpIndex;
						String dropPortLookupKey = datalinkId + "_" + neid;
						if (gpcOtuStructureUtil.dropPortLookup.containsKey(dropPortLookupKey)) {
							gpcOtuStructureUtil.dropPortLookup.get(dropPortLookupKey).add(value);
						} else {
							// A mutable ArrayList wraps the first value because later rows for the
							// same key add to it, and the list made by List.of cannot be modified.
							gpcOtuStructureUtil.dropPortLookup.put(dropPortLookupKey, new ArrayList<>(List.of(value)));
						}
						logger.debug("Added drop port mapping: key={} value={}", datalinkId + "_" + neid, value);
					} else if (datalinkId != null && dropport != null) {
						logger.error("Invalid dropport value: {} for datalinkId={} neid={}", dropport, datalinkId,
								neid);
					}

					// put replaces any earlier value, so when several rows share an odukId and NE,
					// the last row's datalink id stays. A non-numeric datalink id is logged and
					// not stored.
					if (odukId != null && datalinkId != null) {
						try {
							Long value = Long.parseLong(datalinkId);
							dataLinkPortForClient.put(odukId + "_" + neid, value);
							logger.debug("Added datalink port mapping: key={} value={}", odukId + "_" + neid, value);
						} catch (NumberFormatException e1) {
							logger.error("Invalid datalinkId value: {} for odukId={} neid={}", datalinkId, odukId, neid);
						}
					}
				}

				return info;
			});

			if (dropPorts.isEmpty()) {
				logger.warn("Query executed successfully, but returned 0 rows.");
			} else {
				logger.info("Successfully fetched {} INNI Drop Port records.", dropPorts.size());
			}

		} catch (Exception e) {
			logger.error("Error executing getInniDropPortForRestrictedConnectivity query", e);
			// Unlike the tunnel reader, this method rethrows failures to the caller after logging,
			// and the lookups are left as they were when the failure happened.
			throw e;
		} finally {
			// Restore original max rows
			getJdbcTemplate().setMaxRows(existingMaxRow);
			logger.debug("Max rows reset to {}", existingMaxRow);
		}

		return dropPorts;
	}
	
	/**
	 * Returns null for a SQL NULL, which plain getInt would report as 0, by checking wasNull right
	 * after the read. Any failure, such as an unknown column, is logged and also gives null, so
	 * callers cannot tell a missing column from a null value.
	 */
	private Integer getSafeInt(ResultSet rs, String column) {
	    try {
	        int val = rs.getInt(column);
	        return rs.wasNull() ? null : val;
	    } catch (Exception e) {
	        logger.warn("Failed to parse integer from column '{}'", column, e);
	        return null;
	    }
	}

	/**
	 * Gives null for null and for any text that Long.valueOf rejects, such as "12a" or " 12" with
	 * a leading space.
	 */
	private static Long parseLongOrNull(String value) {
	    try {
	        return (value != null) ? Long.valueOf(value) : null;
	    } catch (NumberFormatException e) {
	        return null;
	    }
	}
	
	/**
	 * Builds the same "odukId_neid" key format as getInniDropPortForRestrictedConnectivity. A null
	 * argument becomes the text "null", so (null, 7) looks up "null_7", a key that method never
	 * stores because it requires both ids.
	 */
	public Long getDataLinkIdPortByKey(Integer odukId, Integer neid) {
		return dataLinkPortForClient.get(odukId + "_" + neid);
	}

	/**
	 * Builds one client-side termination point per row of the drop-port query. The TE TP index
	 * comes from the drop-port text, the OTU structure from the port's signal type, and restricted
	 * connectivity from dataLinkPortForClient.
	 */
	public List<GpcOtnTpInfo> getDropPortData() {
		logger.debug("Starting getDropPortData()...");

		// Rows are distinct over all listed columns and ordered by service id. The text after "--"
		// on the lnode join line is a SQL comment that runs to the end of that line, so only the
		// subrack condition applies to lnode, and NVL falls back to the layertype-1 node lnode2.
		String query = """
			    SELECT DISTINCT
				           service.trailid AS odukid,
				           service.userlabel AS oduklabel,
				           aprt.neid AS neid,
				           NVL(lnode.logicalnodeid, lnode2.logicalnodeid) logicalnodeid, 
				           aprt.userlabel AS portlabel,
				           service.wdmtraillayer,
				           service.payloadStructure,
				           REPLACE(aprt.nativename, 'PTP' || ':ODU-') || '15' dropport,
				           aprt.otusignaltype,
				           aprt.operationalstate
				    FROM ason_trail service
				    INNER JOIN ASON_LC clientserverlc
				        ON service.trailid = clientserverlc.belongtrailid
				    INNER JOIN ASON_TRAIL oduk
				        ON clientserverlc.trailid = oduk.trailid
				    INNER JOIN ason_tptran tranA
				        ON tranA.tranconnid = service.trailid
				    INNER JOIN ASON_tp tpA
				        ON tpA.tpid = tranA.tpid
				    INNER JOIN ASON_PRT aprt
				        ON aprt.portid = tpA.prtid
				    INNER JOIN ASON_OTNEXPRTE otnexprte
				        ON service.trailid = otnexprte.trailid
				    INNER JOIN ASON_CONNEC connec
				        ON connec.otnmapper = otnexprte.serverid
				    INNER JOIN ASON_PRTCON prtconn
				        ON connec.portconnid = prtconn.portconnid
				    INNER JOIN ASON_PRT aport
				        ON prtconn.aportid = aport.portid
				    INNER JOIN ASON_PRT zport
				        ON prtconn.zportid = zport.portid
				    INNER JOIN ASON_NE ane on ane.neid = aprt.neid
				    LEFT JOIN ason_logicalnode lnode on lnode.controlplanedomid = ane.controlplanedomid
				      AND (REGEXP_SUBSTR(aprt.slotid,'[^-]+',1,2) = lnode.subrack )--or lnode.layertype = 1)
				    LEFT JOIN ason_logicalnode lnode2 on lnode2.controlplanedomid = ane.controlplanedomid
				      AND (lnode2.layertype = 1)
				    WHERE service.transportntw = 1
				      AND service.confst NOT IN (0,1,3,4)
				    ORDER BY service.trailid
		""";

		logger.debug("Executing SQL query for Drop Port Data.");

		// Runs through the plain template with no parameters and leaves the row cap unchanged.
		List<GpcOtnTpInfo> resultList = getJdbcTemplate().query(query, (rs, rowNum) -> {
			// These arguments are read from the row before the trace level is checked, and outside
			// the try below, so a failed read here ends the query instead of being logged for that
			// row.
			logger.trace("Mapping row {}: oduklabel={}, neid={}, logicalnodeid={}, dropport={}, otusignaltype={}", rowNum,
					rs.getString("oduklabel"), rs.getInt("neid"), rs.getInt("logicalnodeid"), rs.getString("dropport"),
					rs.getInt("otusignaltype"));

			GpcOtnTpInfo info = new GpcOtnTpInfo();
			try {
			    Integer neid = getSafeInt(rs, "neid");
			    Integer odukId = getSafeInt(rs, "odukid");

			    info.setUserLabel(rs.getString("oduklabel"));
			    // The NE id is set from getInt, which gives 0 for NULL, while the lookup key below
			    // uses the null-aware value read above.
			    info.setNPRNeId(rs.getInt("neid"));
			    info.setLogicalNodeId(rs.getInt("logicalnodeid"));
			    info.setServiceLimitations(gpcOtuStructureUtil.getServiceLimitations());
			    info.setOperStatus(rs.getInt("operationalstate"));
			    info.setConnectionType("client");

			    String dropPortValue = rs.getString("dropport");
			    // Only plain digit strings are accepted, so "-5" or "+5" are rejected even though
			    // Long.parseLong would take them. A digit string too long for a long still throws,
			    // and the catch below handles it.
			    if (dropPortValue != null && dropPortValue.matches("\\d+")) {
			        info.setTeTpIndex(Long.parseLong(dropPortValue));
			    } else {
			        logger.warn("Non-numeric dropport value found at row {}: {}", rowNum, dropPortValue);
			        info.setTeTpIndex(null);
			    }

			    // Restricted connectivity is found only when
			    // getInniDropPortForRestrictedConnectivity has stored an entry for the same odukId
			    // and NE; otherwise it stays unset.
			    Long dataLinkIdPort = getDataLinkIdPortByKey(odukId, neid);
			    logger.debug("dataLinkIdPort={}", dataLinkIdPort);
			            
			    if (dataLinkIdPort != null) {
			        logger.debug("Row {} - Found dataLinkIdPort: {}", rowNum, dataLinkIdPort);
			        info.setRestrictedConnectivity(Collections.singletonList(dataLinkIdPort));
			    } else {
			        logger.debug("Row {} - No dataLinkIdPort found for key {}_{}", rowNum, odukId, neid);
			    }

			    // getInt turns a NULL signal type into 0, which is then converted like any other
			    // code.
			    int otusignaltype = rs.getInt("otusignaltype");
			    info.setOtuStructure(parseOtuStructureDataForClient(otusignaltype));

			} catch (Exception e) {
			    // An error after the object is created leaves it partly filled, and it is still
			    // returned, so one bad row does not drop the others.
			    logger.error("Error mapping row {} in getDropPortData(): {}", rowNum, e.getMessage(), e);
			}

			return info;
		});

		logger.debug("Completed getDropPortData(). Total rows mapped: {}", resultList.size());
		return resultList;
	}

    
    /**
     * Builds exactly one client-side structure from a numeric signal-type code, using the ODU
     * layer string that OtuSignalType resolves for it. Layers not handled by the switch fall back
     * to the OTU4 generator. If generation throws, the exception is logged and the list still
     * holds the structure, possibly unfilled. The list returned by List.of cannot be modified.
     */
    public static List<GpcOtuStructure> parseOtuStructureDataForClient(int otuSignalType) {
        logger.debug("Parsing OTU Structure for client with otuSignalType={}", otuSignalType);

        // Convert numeric DB value to enum
        OtuSignalType signalType = OtuSignalType.fromDbValue(otuSignalType);

        // Get ODU Layer string from enum
        String oduLayer = OtuSignalType.getOduLayerString(signalType);
        logger.debug("Resolved ODU Layer: {}", oduLayer);

        GpcOtuStructure gpcOtuStructure = new GpcOtuStructure();

        try {
            // If the resolved layer string is null, toUpperCase throws inside the try, so the
            // catch logs it and an unfilled structure is returned without the OTU4 fallback.
            switch (oduLayer.toUpperCase()) {
                // Two pairs share a generator: OTU4 and ODU4 use the OTU4 client layout, and OTUC4
                // and OTUFLEX use the OTUC4 one.
                case "OTU4", "ODU4" -> {
                    logger.debug("Generating OTU4 structure for client.");
                    GpcOtuStructureUtil.generateOtuStructureOTU4ForClient(gpcOtuStructure);
                }
                case "OTUC4", "OTUFLEX" -> {
                    logger.debug("Generating OTUC4/OTUFLEX structure for client.");
                    GpcOtuStructureUtil.generateOtuStructureOTUC4ForClient(gpcOtuStructure);
                }
                case "OTUTC1" -> {
                    logger.debug("Generating OTUTC1 structure for client.");
                    GpcOtuStructureUtil.generateOtuStructureOTUTC1ForClient(gpcOtuStructure);
                }
                case "OTUTC4" -> {
                    logger.debug("Generating OTUTC4 structure for client.");
                    GpcOtuStructureUtil.generateOtuStructureOTUTC4ForClient(gpcOtuStructure);
                }
                case "OTU2E" -> {
                    logger.debug("Generating OTU2E structure for client.");
                    GpcOtuStructureUtil.generateOtuStructureOTU2eClient(gpcOtuStructure);
                }
                case "OTU2" -> {
                    logger.debug("Generating OTUE structure for client.");
                    GpcOtuStructureUtil.generateOtuStructureOTU2Client(gpcOtuStructure);
                }
                case "OTU0" -> {
                    logger.debug("Generating OTU0 structure for client.");
                    GpcOtuStructureUtil.generateOtuStructureOTU0Client(gpcOtuStructure);
                }
                default -> {
                    logger.error("Warning >>>>> : Unknown ODU Layer: {}, defaulting to OTU4 structure generation.", oduLayer);
                    GpcOtuStructureUtil.generateOtuStructureOTU4ForClient(gpcOtuStructure); // Fallback default
                }
            }
        } catch (Exception e) {
            logger.error("Error generating OTU structure for otuSignalType={}: {}", otuSignalType, e.getMessage(), e);
        }

        logger.debug("Completed OTU structure generation for otuSignalType={}", otuSignalType);
        return List.of(gpcOtuStructure);
    }

    
	/**
	 * Uses a join shape like getTunnelsOtnTpInfo's, but with literal filter values and no change
	 * to the row cap. Here lnode is matched on layertype 1 instead of the subrack, so both NVL
	 * branches draw from layertype-1 nodes, and the rack comes from that node.
	 */
	public List<GpcOtsiTunnel> getAllOtsiTunnel() {
		String query = " " 
				+ "     SELECT DISTINCT oduk.trailid odukId, oduk.userlabel userlabel, otsigPortA.neid neId, \n"
				+ "         NVL(lnode.layertype, lnode2.layertype) as layer, \n"
				+ "         NVL(lnode.logicalnodeid, lnode2.logicalnodeid) logicalNodeId, \n"
				+ "         REPLACE(NVL(otsigInMuxPrt.nativename, otsigInclonePrt.nativename), 'PTP:') AS datalinkid,\n"
				+ "         otsigPortA.slotid, lnode.rack, otsigPortA.cardtype, ne.model, ne.version\n"
				+ "         FROM ASON_TRAIL oduk \n" + "         INNER JOIN ASON_TPTRAN otsigtranA on ((oduk.trailid=otsigtranA.tranconnid))  \n"
				+ "         INNER JOIN ASON_TP otsigTpA on (otsigtranA.tpid=otsigTpA.tpid) \n"
				+ "         INNER JOIN ASON_PRT otsigPortA on (otsigTpA.prtid=otsigPortA.invmuxprtid) \n"
				+ "         INNER JOIN ASON_PRT otsigInMuxPrt on otsigInMuxPrt.portid = otsigPortA.invmuxprtid\n"
				+ "INNER JOIN ASON_PRT otsigInclonePrt on otsigInclonePrt.portid = otsigInMuxPrt.cloneid\n"
				+ "         LEFT JOIN ason_prt aprt on aprt.portconnid = otsigPortA.portconnid AND aprt.neid !=otsigPortA.neid \n"
				+ "         LEFT JOIN ason_ne  ne on otsigPortA.neid = ne.neid\n"
				+ "         LEFT JOIN ason_logicalnode lnode on lnode.controlplanedomid = ne.controlplanedomid \n"
				+ "         AND  lnode.layertype = 1 \n"
				+ "         LEFT JOIN ason_logicalnode lnode2 on lnode2.controlplanedomid = ne.controlplanedomid \n"
				+ "         AND (lnode2.layertype = 1)  \n"
				+ "         INNER JOIN ason_cap cap on cap.belongtrailid = oduk.trailid AND ne.associatednodeid = cap.nodeid\n"
				+ "         WHERE \n" + "         oduk.trailusage= 2 \n" + "         AND oduk.transportntw= 0 \n"
				+ "         AND oduk.transptechnology= 1 \n"  + "         AND oduk.tunneltype = 2 \n"
				+ "         AND oduk.confst - 1 != 0\n" + "         AND aprt.neid is null\n"
				+ "         AND NVL(otsigInMuxPrt.nativename, otsigInclonePrt.nativename) is not null\n"
				+ "         ORDER BY oduk.trailid\n" + "";

		RowMapper<GpcOtsiTunnel> theMapper;
		// getLong returns 0 for NULL columns, so a tunnel without a rack or logical node gets 0
		// instead of null. The datalink id is text produced by REPLACE and is read with getLong,
		// which leaves the conversion to the JDBC driver.
		theMapper = new RowMapper<GpcOtsiTunnel>() {
			@Override
			public GpcOtsiTunnel mapRow(ResultSet rs, int rowNum) throws SQLException {
				GpcOtsiTunnel row = new GpcOtsiTunnel();
				row.setOtuId(rs.getLong("odukId"));
				row.setUserLabel(rs.getString("userlabel"));
				row.setNeId(rs.getLong("neId"));
				row.setNodeId(rs.getLong("logicalNodeId"));
				row.setDataLinkId(rs.getLong("datalinkId"));
				row.setRackId(rs.getLong("rack"));
				row.setSlotId(rs.getString("slotid"));
				row.setCardType(rs.getString("cardtype"));
				row.setModel(rs.getString("model"));
				row.setVersion(rs.getString("version"));

				return row;
			}
		};

		return getNamedJdbcTemplate().query(query, theMapper);
	}
	

	public List<GpcOtsiTpInfo> getAllOtsiTp() {
		// lnode2 (layertype 1) supplies the node id returned under the alias neId, and lnode
		// (layertype 2 on the same subrack) supplies remoteNodeId. otsiTp rounds the numeric
		// datalink id down to a multiple of ten, so "PTP:1203457" gives 1203450 while otnTpIndex
		// keeps 1203457. physicalPort strips "PTP:OCH-" and appends "02", so "PTP:OCH-1-5-3"
		// becomes "1-5-302".
		String query = " " +
	        "     SELECT distinct oduk.trailid AS odukId, oduk.userlabel AS userLabel,\n" +
	        "otsigPortA.neid AS nprNeId,\n" +
	        "      NVL(lnode.layertype, lnode2.layertype) AS layer,\n" +
	        "      lnode2.logicalnodeid AS neId,\n" +
	        "      FLOOR(REPLACE(NVL(otsigInMuxPrt.nativename, otsigInclonePrt.nativename), 'PTP:') / 10) * 10 AS otsiTp,\n" +
	        "      REPLACE(NVL(otsigInMuxPrt.nativename, otsigInclonePrt.nativename), 'PTP:') AS otnTpIndex,\n" +
	        "      REPLACE(otsigPortA.nativename, 'PTP:OCH-') || '02' AS physicalPort,\n" +
	        "      lnode.logicalnodeid AS remoteNodeId,\n" +
	        "      lnode2.rack AS rack,\n" +
	        "      otsigPortA.slotid AS slot,\n" +
	        "      ne.model model,\n" +
	        "      ne.version version,\n" +
	        "      otsigPortA.cardtype cardtype\n" +
	        "      FROM ASON_TRAIL oduk\n" +
	        "      INNER JOIN ASON_TPTRAN otsigtranA ON ((oduk.trailid=otsigtranA.tranconnid))\n" +
	        "      INNER JOIN ASON_TP otsigTpA ON (otsigtranA.tpid=otsigTpA.tpid)\n" +
	        "      INNER JOIN ASON_PRT otsigPortA ON (otsigTpA.prtid=otsigPortA.invmuxprtid)\n" +
	        "      INNER JOIN ASON_PRT otsigInMuxPrt on otsigInMuxPrt.portid = otsigPortA.invmuxprtid\n" +
	        "INNER JOIN ASON_PRT otsigInclonePrt on otsigInclonePrt.portid = otsigInMuxPrt.cloneid\n" +
	        "      LEFT JOIN ason_prt  aprt ON  aprt.portconnid = otsigPortA.portconnid AND  aprt.neid !=otsigPortA.neid\n" +
	        "      LEFT JOIN ason_ne  ne ON otsigPortA.neid = ne.neid\n" +
	        "      LEFT JOIN ason_logicalnode lnode ON lnode.controlplanedomid = ne.controlplanedomid\n" +
	        "      AND lnode.layertype = 2 AND (REGEXP_SUBSTR(otsigPortA.slotid,'[^-]+',1,2) = lnode.subrack )\n" +
	        "      LEFT JOIN ason_logicalnode lnode2 ON lnode2.controlplanedomid = ne.controlplanedomid\n" +
	        "      AND (lnode2.layertype = 1)\n" +
	        "      INNER JOIN ason_cap cap ON cap.belongtrailid = oduk.trailid AND ne.associatednodeid = cap.nodeid\n" +
	        "      WHERE\n" +
	        "      oduk.trailusage= 2\n" +
	        "      AND oduk.transportntw= 0\n" +
	        "      AND oduk.transptechnology= 1\n" +
	        "      AND oduk.tunneltype = 2\n" +
	        "      AND oduk.confst - 1 != 0\n" +
	        "      AND  aprt.neid is null\n" +
	        "      AND NVL(otsigInMuxPrt.nativename, otsigInclonePrt.nativename) is not null\n" +
	        "      ORDER BY oduk.trailid\n" ;

		RowMapper<GpcOtsiTpInfo> theMapper;
		theMapper = new RowMapper<GpcOtsiTpInfo>() {
			@Override
			public GpcOtsiTpInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
				// nprNeId, the port's NE, goes to the control-plane node id, and the alias neId,
				// which holds lnode2's logical node id, goes to the data-plane node id. layer
				// comes from NVL, so the layer-2 node's type is used when one matched. A NULL in
				// any numeric column is read as 0.
				GpcOtsiTpInfo row = new GpcOtsiTpInfo();
				row.setOtuId(rs.getLong("odukId"));
				row.setUserLabel(rs.getString("userLabel"));
				row.setTeCpNodeId(rs.getLong("nprNeId"));
				row.setTeDpNodeId(rs.getLong("neId"));
				row.setLayer(rs.getInt("layer"));
				row.setTeTpIndex(rs.getLong("otsiTp"));
				row.setOtnTpIndex(rs.getLong("otnTpIndex"));
				row.setRemoteNodeId(rs.getLong("remoteNodeId"));
				row.setShelfId(rs.getInt("rack"));
				row.setSlot(rs.getString("slot"));
				row.setModel(rs.getString("model"));
				row.setVersion(rs.getString("version"));
				row.setCardType(rs.getString("cardtype"));
				row.setPhysicalPort(rs.getString("physicalPort"));

				return row;
			}
		};

		return getNamedJdbcTemplate().query(query, theMapper);
	}
	
	/**
	 * Retrieves comprehensive OTN service information from the database.
	 * Uses a multi-step approach with bulk queries.
	 * 
	 * @param workingSeg - true for working segment, false for protection segment
	 * @return List of GpcOtnServiceInfo objects containing service details
	 */
	public List<GpcOtnServiceInfo> getOtnServiceInfo(Long otnConnId, Boolean workingSeg) {
	    logger.info("Starting getOtnServiceInfo with workingSeg={}", workingSeg);
	    long startTime = System.currentTimeMillis();

	    try {
	        Map<String, Object> params = new HashMap<>();
	        // Boolean.TRUE.equals makes a null workingSeg count as protection, so false and null
	        // both send prottype 2 and only true sends 0. The same map goes to every step, so all
	        // queries filter on the same prottype.
	        params.put("prottype", Boolean.TRUE.equals(workingSeg) ? 0 : 2);

	        // Step 1: Get all base ASON_TRAIL data
	        List<Map<String, Object>> baseServices = getBaseServiceInfo(params);
	        logger.debug("Retrieved {} base services in step 1", baseServices.size());

	        // An empty base list returns early, so none of the later queries run.
	        if (baseServices.isEmpty()) {
	            logger.warn("No base services found for prottype={}", params.get("prottype"));
	            return Collections.emptyList();
	        }

	        // Step 2: Get all endpoint data in bulk
	        Map<Long, Map<String, Object>> endpointMap = getServiceEndpoints(params);
	        logger.debug("Retrieved {} service endpoints in step 2", endpointMap.size());

	        // Step 3: Get all ODU trail data in bulk
	        Map<Long, List<Map<String, Object>>> oduTrailMap = getOduTrailInfo(params);
	        logger.debug("Retrieved ODU trail info for {} services in step 3", oduTrailMap.size());
	        
	        // Extract ODU trail IDs for FA data retrieval
	        Set<Long> oduTrailIds = new HashSet<>();
	        // Collects the ODU trail ids from the rows of step 3. The set removes duplicates, and
	        // it restricts only the CTP label query in step 4.
	        for (List<Map<String, Object>> oduList : oduTrailMap.values()) {
	            for (Map<String, Object> oduRow : oduList) {
	                Object odukTrailIdObj = getIgnoreCase(oduRow, "oduktrailid");
	                if (odukTrailIdObj != null) {
	                    oduTrailIds.add(((Number) odukTrailIdObj).longValue());
	                }
	            }
	        }
	        logger.debug("Extracted {} unique ODU trail IDs for FA filtering", oduTrailIds.size());

	        // Step 4: Get all FA data in bulk (filtered by relevant ODU trail IDs)
	        Map<Long, List<Map<String, Object>>> faInfoMap = getForwardingAdjacencyInfo(params, oduTrailIds);
	        logger.debug("Retrieved FA info for {} services in step 4", faInfoMap.size());

	        // Step 5: Assemble results
	        List<GpcOtnServiceInfo> result = assembleServiceInfo(baseServices, endpointMap, oduTrailMap, faInfoMap);

	        long duration = System.currentTimeMillis() - startTime;
	        logger.info("getOtnServiceInfo completed in {}ms, returned {} services", duration, result.size());

	        return result;

	    } catch (Exception e) {
	        logger.error("Error in getOtnServiceInfo", e);
	        throw new RuntimeException("Failed to retrieve OTN service information", e);
	    }
	}

	/**
	 * Step 1: Get all base ASON_TRAIL data
	 */
	private List<Map<String, Object>> getBaseServiceInfo(Map<String, Object> params) {
	    // Returns rows for each service and restype that appear in both the link-connection and
	    // route tables. Both colour-profile joins are inner joins, so a service whose include or
	    // exclude colour string has no matching profile row is left out entirely. Spring's
	    // queryForList returns case-insensitive column maps, which is why assembleServiceInfo can
	    // read these rows with lowercase names.
	    String query = """
	        SELECT DISTINCT
	            service.trailid AS serviceid, 
	            service.userlabel AS servicelabel,
	            service.prottype AS prottype,
	            service.waitforserverrestoration AS waitforserverrestoration,
	            service.defaultrerouting AS restorationmode,
	            service.defaultpriority AS defaultpriority,
	            service.defaultreversionmode AS defaultreversionmode,
	            service.wdmtraillayer AS wdmtraillayer,
	            service.includeanycolorstring AS includeanycolorstring,
	            service.includeanycolorname AS includecolorlabel,
	            service.excludeanycolorstring AS excludeanycolorstring,
	            service.excludeanycolorname AS excludecolorlabel,
	            asnclrInclude.COLORS AS includecolornumeric,
	            asnclrExclude.COLORS AS excludecolornumeric,
	            clientserverlc.restype AS restype
	        FROM ason_trail service
	        INNER JOIN ASON_LC clientserverlc ON service.trailid = clientserverlc.belongtrailid
	        INNER JOIN ASON_OTNEXPRTE otnexprte ON service.trailid = otnexprte.trailid 
	            AND clientserverlc.restype = otnexprte.routerestype
	        INNER JOIN ason_colorprofile asnclrInclude ON asnclrInclude.colorstring = service.includeanycolorstring
	        INNER JOIN ason_colorprofile asnclrExclude ON asnclrExclude.colorstring = service.excludeanycolorstring
	        WHERE service.transportntw = 1 
	        AND service.prottype = :prottype
	        ORDER BY service.trailid, clientserverlc.restype
	        """;

	    return getNamedJdbcTemplate().queryForList(query, params); 
	}
	
	/**
	 * Step 2: Get all endpoint data in bulk
	 */
	private Map<Long, Map<String, Object>> getServiceEndpoints(Map<String, Object> params) {
	    // The A end and Z end are the termination points with endtype 0 and 1. A row is kept only
	    // when the two ends are on different NEs and the Z port has a native name. The drop port
	    // strips "PTP:ODU-" and concatenates 15, so "PTP:ODU-7" becomes "715". Logical nodes fall
	    // back from the subrack match to the layertype-1 node.
	    String query = """
	        SELECT 
	            service.trailid AS serviceId,
	            aprt.neid AS aneid,
	            aprt.userlabel AS aportlabel,
	            aprt.cardtype AS acardtype,
	            aprt.nativename AS adropportNativename,
	            CONCAT(REPLACE(aprt.nativename, 'PTP:ODU-'), 15) AS adropport,
	            zprt.neid AS zneid,
	            zprt.userlabel AS zportlabel,
	            zprt.cardtype AS zcardtype,
	            zprt.nativename AS zdropportNativename,
	            CONCAT(REPLACE(zprt.nativename, 'PTP:ODU-'), 15) AS zdropport,
	            NVL(alnode.logicalnodeid, alnode2.logicalnodeid) AS alogicalnodeid,
	            NVL(zlnode.logicalnodeid, zlnode2.logicalnodeid) AS zlogicalnodeid
	        FROM ason_trail service
	        INNER JOIN ason_tptran tranA ON tranA.tranconnid = service.trailid AND tranA.endtype = 0
	        INNER JOIN ason_tptran tranZ ON tranZ.tranconnid = service.trailid AND tranZ.endtype = 1
	        INNER JOIN ASON_tp tpA ON tpA.tpid = tranA.tpid
	        INNER JOIN ASON_tp tpZ ON tpZ.tpid = tranZ.tpid
	        INNER JOIN ASON_PRT aprt ON aprt.portid = tpA.prtid
	        INNER JOIN ASON_PRT zprt ON zprt.portid = tpZ.prtid AND zprt.nativename IS NOT NULL
	        INNER JOIN ason_ne ane ON aprt.neid = ane.neid
	        INNER JOIN ason_ne zne ON zprt.neid = zne.neid AND ane.neid != zne.neid
	        LEFT JOIN ason_logicalnode alnode ON alnode.controlplanedomid = ane.controlplanedomid 
	            AND REGEXP_SUBSTR(aprt.slotid, '[^-]+', 1, 2) = alnode.subrack
	        LEFT JOIN ason_logicalnode alnode2 ON alnode2.controlplanedomid = ane.controlplanedomid 
	            AND alnode2.layertype = 1
	        LEFT JOIN ason_logicalnode zlnode ON zlnode.controlplanedomid = zne.controlplanedomid 
	            AND REGEXP_SUBSTR(zprt.slotid, '[^-]+', 1, 2) = zlnode.subrack
	        LEFT JOIN ason_logicalnode zlnode2 ON zlnode2.controlplanedomid = zne.controlplanedomid 
	            AND zlnode2.layertype = 1
	        WHERE service.transportntw = 1 
	        AND service.prottype = :prottype
	        """;

	    // Keyed by service id with put, so if a service yields several rows, only the last one
	    // read is kept.
	    List<Map<String, Object>> endpointList = getNamedJdbcTemplate().queryForList(query, params);

	    // Convert to Map for O(1) lookups
	    Map<Long, Map<String, Object>> endpointMap = new HashMap<>();
	    for (Map<String, Object> row : endpointList) {
	        Long serviceId = ((Number) row.get("serviceId")).longValue(); 
	        endpointMap.put(serviceId, row);
	    }

	    return endpointMap;
	}
	
	/**
	 * Step 3: Get all ODU trail data in bulk
	 */
	private Map<Long, List<Map<String, Object>>> getOduTrailInfo(Map<String, Object> params) {
	    // Gives, for each ODU trail that serves a service, the NE and logical node at its A end
	    // and Z end. Unlike the other step queries, it also requires trailusage 2.
	    String query = """
	        SELECT 
	            service.trailid AS serviceId,
	            clientserverlc.restype,
	            oduk.trailid AS oduktrailid,
	            oduaprt.neid AS aoduneid,
	            oduzprt.neid AS zoduneid,
	            NVL(aodulnode.logicalnodeid, aodulnode2.logicalnodeid) AS aoduLogicalneid,
	            NVL(zodulnode.logicalnodeid, zodulnode2.logicalnodeid) AS zoduLogicalneid
	        FROM ason_trail service
	        INNER JOIN ASON_LC clientserverlc ON service.trailid = clientserverlc.belongtrailid
	        INNER JOIN ASON_TRAIL oduk ON clientserverlc.trailid = oduk.trailid
	        INNER JOIN ason_tptran odutranA ON odutranA.tranconnid = oduk.trailid AND odutranA.endtype = 0
	        INNER JOIN ason_tptran odutranZ ON odutranZ.tranconnid = oduk.trailid AND odutranZ.endtype = 1
	        INNER JOIN ASON_tp odutpA ON odutpA.tpid = odutranA.tpid
	        INNER JOIN ASON_tp odutpZ ON odutpZ.tpid = odutranZ.tpid
	        INNER JOIN ASON_PRT oduaprt ON oduaprt.portid = odutpA.prtid
	        INNER JOIN ASON_PRT oduzprt ON oduzprt.portid = odutpZ.prtid
	        INNER JOIN ason_ne aodune ON oduaprt.neid = aodune.neid
	        INNER JOIN ason_ne zodune ON oduzprt.neid = zodune.neid
	        LEFT JOIN ason_logicalnode aodulnode ON aodulnode.controlplanedomid = aodune.controlplanedomid 
	            AND REGEXP_SUBSTR(oduaprt.slotid, '[^-]+', 1, 2) = aodulnode.subrack
	        LEFT JOIN ason_logicalnode aodulnode2 ON aodulnode2.controlplanedomid = aodune.controlplanedomid 
	            AND aodulnode2.layertype = 1
	        LEFT JOIN ason_logicalnode zodulnode ON zodulnode.controlplanedomid = zodune.controlplanedomid 
	            AND REGEXP_SUBSTR(oduzprt.slotid, '[^-]+', 1, 2) = zodulnode.subrack
	        LEFT JOIN ason_logicalnode zodulnode2 ON zodulnode2.controlplanedomid = zodune.controlplanedomid 
	            AND zodulnode2.layertype = 1
	        WHERE service.transportntw = 1 
	        AND service.prottype = :prottype
	        AND service.trailusage = 2
	    
	        """; 
	    List<Map<String, Object>> oduList = getNamedJdbcTemplate().queryForList(query, params);
	    
	    // Group by ODU trail ID for easy lookup
	    Map<Long, List<Map<String, Object>>> oduTrailMap = new HashMap<>();
	    // The grouping key is the ODU trail id read from oduktrailid; assembleServiceInfo looks
	    // this map up by FA id, which is that same trail id.
	    for (Map<String, Object> row : oduList) {
	        Long serviceId = ((Number) row.get("oduktrailid")).longValue();
	        oduTrailMap.computeIfAbsent(serviceId, k -> new ArrayList<>()).add(row);
	    }

	    return oduTrailMap;
	}

	/**
	 * Step 4: Get all FA data in bulk - split into separate queries
	 * @param params query parameters
	 * @param oduTrailIds set of ODU trail IDs to filter CTP data
	 */
	private Map<Long, List<Map<String, Object>>> getForwardingAdjacencyInfo(Map<String, Object> params, Set<Long> oduTrailIds) {
	    logger.debug("Starting getForwardingAdjacencyInfo for {} ODU trails", oduTrailIds.size());
	    
	    // Query 1: Get datalinks
	    Map<Long, List<Map<String, Object>>> datalinkMap = getFADatalinks(params);
	    logger.debug("Retrieved datalinks for {} services", datalinkMap.size());

	    // Query 2: Get CTP labels (filtered by ODU trail IDs)
	    Map<Long, List<Map<String, Object>>> ctpMap;
	    // With no ODU trail ids, the CTP query is skipped, because its temp-table join would have
	    // no ids to match; the FA records then carry no datalink ERO hop labels.
	    if (oduTrailIds.isEmpty()) {
	        logger.warn("No ODU trail IDs provided, skipping CTP labels query");
	        ctpMap = Collections.emptyMap();
	    } else {
	        logger.debug("Retrieving CTP labels for {} ODU trails using temp table approach", oduTrailIds.size());
	        
	        // Create a copy of params and add the ODU trail IDs as a list parameter
	        Map<String, Object> ctpParams = new HashMap<>(params);
	        ctpParams.put("odukTrailIds", new ArrayList<>(oduTrailIds));
	        
	        ctpMap = getFACTPLabels(ctpParams);
	        logger.debug("Retrieved CTP labels for {} services (filtered from {} ODU trails)", ctpMap.size(), oduTrailIds.size());
	    }

	    // Query 3: Get signal types
	    Map<Long, List<Map<String, Object>>> signalTypeMap = getFASignalTypes(params);
	    logger.debug("Retrieved signal types for {} services", signalTypeMap.size());

	    // Merge the three results
	    Map<Long, List<Map<String, Object>>> faInfoMap = mergeFAInformation(datalinkMap, ctpMap, signalTypeMap);
	    logger.debug("Merged FA information for {} services", faInfoMap.size());

	    return faInfoMap;
	}

	/**
	 * Query 1: Get datalinks
	 */
	private Map<Long, List<Map<String, Object>>> getFADatalinks(Map<String, Object> params) {
	    logger.debug(">>> Executing getFADatalinks query");
	    // Pairs each ODU trail with the datalink ids at its two ends. Each id is taken from the
	    // inverse-mux port, or its clone, of the A or Z termination port, with "PTP:" removed. All
	    // joins are inner, so a trail missing either end's inverse-mux or clone port gives no row
	    // and therefore no FA record.
	    String query = """
	        SELECT DISTINCT
	            service.trailid AS serviceid,
	            clientserverlc.restype AS restype,
	            oduk.trailid AS oduktrailid,
	            REPLACE(NVL(otsigInMuxPrtA.nativename, otsigInclonePrtA.nativename), 'PTP:') AS adatalinkid,
	            REPLACE(NVL(otsigInMuxPrtZ.nativename, otsigInclonePrtZ.nativename), 'PTP:') AS zdatalinkid
	        FROM ason_trail service
	        INNER JOIN ASON_LC clientserverlc ON service.trailid = clientserverlc.belongtrailid
	        INNER JOIN ASON_TRAIL oduk ON clientserverlc.trailid = oduk.trailid
	        INNER JOIN ASON_OTNEXPRTE otnexprte ON service.trailid = otnexprte.trailid 
	            AND clientserverlc.restype = otnexprte.routerestype
	        INNER JOIN ason_tptran odutranA ON odutranA.tranconnid = oduk.trailid AND odutranA.endtype = 0
	        INNER JOIN ason_tptran odutranZ ON odutranZ.tranconnid = oduk.trailid AND odutranZ.endtype = 1
	        INNER JOIN ASON_tp odutpA ON odutpA.tpid = odutranA.tpid
	        INNER JOIN ASON_tp odutpZ ON odutpZ.tpid = odutranZ.tpid
	        INNER JOIN ASON_PRT otsigPortA ON odutpA.prtid = otsigPortA.invmuxprtid
	        INNER JOIN ASON_PRT otsigInMuxPrtA ON otsigInMuxPrtA.portid = otsigPortA.invmuxprtid
	        INNER JOIN ASON_PRT otsigInclonePrtA ON otsigInclonePrtA.portid = otsigInMuxPrtA.cloneid
	        INNER JOIN ASON_PRT otsigPortZ ON odutpZ.prtid = otsigPortZ.invmuxprtid
	        INNER JOIN ASON_PRT otsigInMuxPrtZ ON otsigInMuxPrtZ.portid = otsigPortZ.invmuxprtid
	        INNER JOIN ASON_PRT otsigInclonePrtZ ON otsigInclonePrtZ.portid = otsigInMuxPrtZ.cloneid
	        WHERE service.transportntw = 1 
	        AND service.prottype = :prottype
	        """;
	    
	    List<Map<String, Object>> rawResults = getNamedJdbcTemplate().queryForList(query, params);
	    logger.debug("<<< getFADatalinks returned {} raw rows", rawResults.size());
	    
	    Map<Long, List<Map<String, Object>>> result = mapResultsByServiceId(rawResults);
	    logger.debug("<<< getFADatalinks grouped into {} services", result.size());
	    
	    return result;
	}

	/**
	 * Query 2: Get CTP labels using split A/Z approach
	 * Executes two separate queries for A-end and Z-end, then merges results
	 */
	private Map<Long, List<Map<String, Object>>> getFACTPLabels(Map<String, Object> params) {
	    // Extract ODU trail IDs from params
	    List<?> odukTrailIds = (List<?>) params.get("odukTrailIds");
	    int trailCount = odukTrailIds != null ? odukTrailIds.size() : 0;
	    
	    logger.debug("Retrieving CTP labels using split A/Z approach, filtering {} ODU trails", trailCount);
	    
	    // Convert to Long list for temp table insertion
	    List<Long> trailIdList = new ArrayList<>();
	    // Each element is converted through Number, so any numeric type in the list becomes a
	    // long.
	    for (Object id : odukTrailIds) {
	        trailIdList.add(((Number) id).longValue());
	    }
	    
	    // The temp table is filled once and read by both end queries. The finally block empties it
	    // even when a query throws, so the ids from this call do not remain in TOP_TEMP_NUM for
	    // later users.
	    try {
	        // Clear old data from temp table and insert new trail IDs (once, shared by both queries)
	        clearInListData();
	        insertInListData(trailIdList);
	        logger.debug("Inserted {} ODU trail IDs into TOP_TEMP_NUM table", trailCount);
	        
	        // Mark that the temp table is in use
	        params.put("useTempTable", true);
	        
	        // Execute A-end query
	        Map<Long, List<Map<String, Object>>> aEndMap = getFACTPLabelsByEndType(params, 0, "a");
	        logger.debug("Retrieved A-end CTP labels for {} services", aEndMap.size());
	        
	        // Execute Z-end query (reuses same temp table data)
	        Map<Long, List<Map<String, Object>>> zEndMap = getFACTPLabelsByEndType(params, 1, "z");
	        logger.debug("Retrieved Z-end CTP labels for {} services", zEndMap.size());
	        
	        // Merge A and Z results
	        Map<Long, List<Map<String, Object>>> mergedMap = mergeCTPLabels(aEndMap, zEndMap);
	        logger.debug("Merged CTP labels for {} services", mergedMap.size());
	        
	        return mergedMap;
	        
	    } finally {
	        // Always clean up temp table
	        clearInListData();
	        logger.debug("Cleared TOP_TEMP_NUM table");
	    }
	}

	/**
	 * Helper: Query CTP labels for a specific end type (0=A, 1=Z)
	 */
	private Map<Long, List<Map<String, Object>>> getFACTPLabelsByEndType(Map<String, Object> params, int endType, String endPrefix) {
	    logger.debug(">>> Executing getFACTPLabelsByEndType for {}-end (endType={})", endPrefix, endType);
	    
	    // Create endpoint-specific parameters
	    Map<String, Object> queryParams = new HashMap<>(params);
	    // endtype is bound as a parameter, 0 for the A end and 1 for the Z end, on a copy so that
	    // the caller's map is not changed.
	    queryParams.put("endtype", endType);
	    
	    logger.debug("Using TOP_TEMP_NUM table join for filtering");
	    
	    // endPrefix is spliced into the SQL text as a column-alias prefix, producing
	    // adatalinkerohoplabel or zdatalinkerohoplabel, the names getGeneralizedLabelFor1GbeClient
	    // reads; the only callers pass "a" and "z". The TOP_TEMP_NUM join limits results to the
	    // trail ids inserted by getFACTPLabels. The CTP must belong to the service and sit on the
	    // node of the chosen end, and "CTP:" is stripped from its name.
	    String query = """
	        SELECT DISTINCT
	            service.trailid AS serviceid,
	            clientserverlc.restype AS restype,
	            oduk.trailid AS oduktrailid,
	            REPLACE(ctp.nativename, 'CTP:') AS %sdatalinkerohoplabel
	        FROM ason_trail service
	        INNER JOIN ASON_LC clientserverlc ON service.trailid = clientserverlc.belongtrailid
	        INNER JOIN ASON_TRAIL oduk ON clientserverlc.trailid = oduk.trailid
	        INNER JOIN TOP_TEMP_NUM gtt ON oduk.trailid = gtt.id
	        INNER JOIN ASON_OTNEXPRTE otnexprte ON service.trailid = otnexprte.trailid 
	            AND clientserverlc.restype = otnexprte.routerestype
	        INNER JOIN ason_tptran odutran ON odutran.tranconnid = oduk.trailid AND odutran.endtype = :endtype
	        INNER JOIN ASON_tp odutp ON odutp.tpid = odutran.tpid
	        INNER JOIN ASON_PRT oduprt ON oduprt.portid = odutp.prtid
	        INNER JOIN ason_ne odune ON oduprt.neid = odune.neid 
	        INNER JOIN ason_node node ON node.neid = odune.neid
	        INNER JOIN ason_cap cap ON cap.belongtrailid = oduk.trailid
	        INNER JOIN ASON_TP tp ON tp.serverid = cap.capid
	        INNER JOIN ASON_TPTRAN tran ON tran.tpid = tp.tpid
	        INNER JOIN ASON_CTP ctp ON ctp.ctpid = tran.tpid 
	            AND ctp.belongtrailid = service.trailid 
	            AND ctp.nodeid = node.nodeid
	        WHERE service.transportntw = 1 
	        AND service.prottype = :prottype
	        """.formatted(endPrefix);
	    
	    List<Map<String, Object>> rawResults = getNamedJdbcTemplate().queryForList(query, queryParams);
	    logger.debug("<<< getFACTPLabelsByEndType {}-end returned {} raw rows", endPrefix, rawResults.size());
	    
	    Map<Long, List<Map<String, Object>>> result = mapResultsByServiceId(rawResults);
	    logger.debug("<<< getFACTPLabelsByEndType {}-end grouped into {} services", endPrefix, result.size());
	    
	    return result;
	}

	/**
	 * Helper: Merge A-end and Z-end CTP label results
	 * Combines data from both queries based on serviceId
	 */
	private Map<Long, List<Map<String, Object>>> mergeCTPLabels(
	        Map<Long, List<Map<String, Object>>> aEndMap, 
	        Map<Long, List<Map<String, Object>>> zEndMap) {
	    
	    logger.debug("=== Starting mergeCTPLabels ===");
	    Map<Long, List<Map<String, Object>>> mergedMap = new HashMap<>();
	    
	    // Get all service IDs from both maps
	    Set<Long> allServiceIds = new HashSet<>();
	    allServiceIds.addAll(aEndMap.keySet());
	    allServiceIds.addAll(zEndMap.keySet());
	    
	    for (Long serviceId : allServiceIds) {
	        // A service found at only one end still gets merged rows, which then carry only that
	        // end's label.
	        List<Map<String, Object>> aEndList = aEndMap.getOrDefault(serviceId, Collections.emptyList());
	        List<Map<String, Object>> zEndList = zEndMap.getOrDefault(serviceId, Collections.emptyList());
	        
	        // Group by oduktrailid for merging
	        Map<Long, Map<String, Object>> odukTrailMap = new LinkedHashMap<>();
	        
	        // Process A-end results first
	        for (Map<String, Object> aRow : aEndList) {
	            Object odukTrailIdObj = getIgnoreCase(aRow, "oduktrailid");
	            if (odukTrailIdObj != null) {
	                Long odukTrailId = ((Number) odukTrailIdObj).longValue();
	                Map<String, Object> mergedRow = odukTrailMap.computeIfAbsent(odukTrailId, k -> new LinkedHashMap<>());
	                // Copy all A-end fields to the merged row
	                for (Map.Entry<String, Object> entry : aRow.entrySet()) {
	                    // Keys are lower-cased, and Z-end values overwrite A-end ones under the
	                    // same key; only serviceid, restype and oduktrailid collide, while the
	                    // label columns differ by prefix. Example: an A row and a Z row for trail
	                    // 500 become one row holding both adatalinkerohoplabel and
	                    // zdatalinkerohoplabel. If several rows from one end share a trail id, the
	                    // last one's values remain.
	                    mergedRow.put(entry.getKey().toLowerCase(), entry.getValue());
	                }
	            } else {
	                logger.warn("A-end row missing oduktrailid for serviceId {}", serviceId);
	            }
	        }
	        
	        // Process Z-end results and append to existing rows
	        for (Map<String, Object> zRow : zEndList) {
	            Object odukTrailIdObj = getIgnoreCase(zRow, "oduktrailid");
	            if (odukTrailIdObj != null) {
	                Long odukTrailId = ((Number) odukTrailIdObj).longValue();
	                Map<String, Object> mergedRow = odukTrailMap.computeIfAbsent(odukTrailId, k -> new LinkedHashMap<>());
	                // Add Z-end fields to the merged row
	                for (Map.Entry<String, Object> entry : zRow.entrySet()) {
	                    mergedRow.put(entry.getKey().toLowerCase(), entry.getValue());
	                }
	            } else {
	                logger.warn("Z-end row missing oduktrailid for serviceId {}", serviceId);
	            }
	        }
	        
	        // Convert merged rows back to list
	        List<Map<String, Object>> mergedList = new ArrayList<>(odukTrailMap.values());
	        // A service whose rows all lacked an oduktrailid is left out of the merged map.
	        if (!mergedList.isEmpty()) {
	            mergedMap.put(serviceId, mergedList);
	        } else {
	            logger.warn("Service {}: No CTP labels after merge", serviceId);
	        }
	    }
	    
	    logger.debug("=== Completed mergeCTPLabels: {} services with CTP data ===", mergedMap.size());
	    return mergedMap;
	}

	/**
	 * Query 3: Get signal types
	 */
	private Map<Long, List<Map<String, Object>>> getFASignalTypes(Map<String, Object> params) {
	    logger.debug(">>> Executing getFASignalTypes query");
	    // The signal types come from the service's own A-end and Z-end termination ports, so they
	    // depend on the service and not on the individual ODU trail. The query has no DISTINCT;
	    // repeated rows are harmless because the merge only adds keys a record does not already
	    // have.
	    String query = """
	        SELECT 
	            service.trailid AS serviceid,
	            clientserverlc.restype AS restype,
	            oduk.trailid AS oduktrailid,
	            aprt.otusignaltype AS aotusignaltype,
	            zprt.otusignaltype AS zotusignaltype
	        FROM ason_trail service
	        INNER JOIN ASON_LC clientserverlc ON service.trailid = clientserverlc.belongtrailid
	        INNER JOIN ASON_TRAIL oduk ON clientserverlc.trailid = oduk.trailid
	        INNER JOIN ASON_OTNEXPRTE otnexprte ON service.trailid = otnexprte.trailid 
	            AND clientserverlc.restype = otnexprte.routerestype
	        INNER JOIN ASON_CONNEC connec ON connec.otnmapper = otnexprte.serverid
	        INNER JOIN ASON_PRTCON prtconn ON connec.portconnid = prtconn.portconnid
	        INNER JOIN ason_tptran tranA ON tranA.tranconnid = service.trailid AND tranA.endtype = 0
	        INNER JOIN ason_tptran tranZ ON tranZ.tranconnid = service.trailid AND tranZ.endtype = 1
	        INNER JOIN ASON_tp tpA ON tpA.tpid = tranA.tpid
	        INNER JOIN ASON_tp tpZ ON tpZ.tpid = tranZ.tpid
	        INNER JOIN ASON_PRT aprt ON aprt.portid = tpA.prtid
	        INNER JOIN ASON_PRT zprt ON zprt.portid = tpZ.prtid
	        WHERE service.transportntw = 1 
	        AND service.prottype = :prottype
	        """;
	    
	    List<Map<String, Object>> rawResults = getNamedJdbcTemplate().queryForList(query, params);
	    logger.debug("<<< getFASignalTypes returned {} raw rows", rawResults.size());
	    
	    Map<Long, List<Map<String, Object>>> result = mapResultsByServiceId(rawResults);
	    logger.debug("<<< getFASignalTypes grouped into {} services", result.size());
	    
	    return result;
	}

	/**
	 * Helper method to group FA query results by service ID
	 */
	private Map<Long, List<Map<String, Object>>> mapResultsByServiceId(List<Map<String, Object>> resultList) {
	    
	    logger.debug("mapResultsByServiceId: Processing {} rows", resultList.size());
	    Map<Long, List<Map<String, Object>>> resultMap = new HashMap<>();
	    
	    for (Map<String, Object> row : resultList) {
	        // getIgnoreCase covers rows whose column names come back in upper or lower case. Rows
	        // without a service id are logged and dropped, and rows keep their original order
	        // within each service's list.
	        Object serviceIdObj = getIgnoreCase(row, "serviceid");
	        if (serviceIdObj != null) {
	            Long serviceId = ((Number) serviceIdObj).longValue();
	            resultMap.computeIfAbsent(serviceId, k -> new ArrayList<>()).add(row);
	        } else {
	        	logger.warn("Row missing serviceid: {}", row);
	        }
	    }
	    
	    logger.debug("mapResultsByServiceId: Grouped into {} services", resultMap.size());
	    return resultMap;
	}

	/**
	 * Helper method to merge FA information from all three queries
	 */
	private Map<Long, List<Map<String, Object>>> mergeFAInformation(
	        Map<Long, List<Map<String, Object>>> datalinkMap,
	        Map<Long, List<Map<String, Object>>> ctpMap,
	        Map<Long, List<Map<String, Object>>> signalTypeMap) {

	    logger.debug("========== Starting mergeFAInformation ==========");
	    // Produces, for each service, one record per ODU trail id. A later datalink row with the
	    // same trail id replaces the earlier one, while CTP and signal rows only add keys the
	    // record lacks, so datalink values, including restype, are kept. Example: datalink keys
	    // serviceid, restype, oduktrailid, adatalinkid and zdatalinkid, plus two ERO hop labels
	    // from the CTP row and aotusignaltype and zotusignaltype from the signal row, give one
	    // nine-key record.
	    Map<Long, List<Map<String, Object>>> mergedMap = new HashMap<>();

	    // Get all unique service IDs
	    Set<Long> allServiceIds = new HashSet<>();
	    allServiceIds.addAll(datalinkMap.keySet());
	    allServiceIds.addAll(ctpMap.keySet());
	    allServiceIds.addAll(signalTypeMap.keySet());

	    for (Long serviceId : allServiceIds) {
	        logger.debug("--- Processing serviceId: {} ---", serviceId);
	        
	        // Get data from all queries
	        List<Map<String, Object>> datalinkList = datalinkMap.getOrDefault(serviceId, Collections.emptyList());
	        List<Map<String, Object>> ctpList = ctpMap.getOrDefault(serviceId, Collections.emptyList());
	        List<Map<String, Object>> signalTypeList = signalTypeMap.getOrDefault(serviceId, Collections.emptyList());
	        
	        logger.debug("Service {}: {} datalink records, {} CTP records, {} signal type records", 
	                     serviceId, datalinkList.size(), ctpList.size(), signalTypeList.size());
	        
	        // Merge by oduktrailid - this is the unique FA identifier
	        Map<Long, Map<String, Object>> faRecordMap = new LinkedHashMap<>();

	        // Step 1: Initialize FA records from datalinks (primary data)
	        logger.debug("Step 1: Processing {} datalink records for service {}", datalinkList.size(), serviceId);
	        for (Map<String, Object> row : datalinkList) {
	            Object odukTrailIdObj = getIgnoreCase(row, "oduktrailid");
	            if (odukTrailIdObj != null) {
	                Long odukTrailId = ((Number) odukTrailIdObj).longValue();
	                logger.debug("  Creating FA record for odukTrailId {}: {}", odukTrailId, row);
	                // Use lowercase keys to match other code that expects lowercase field names
	                Map<String, Object> mergedRow = new LinkedHashMap<>();
	                for (Map.Entry<String, Object> entry : row.entrySet()) {
	                    // Keys are copied lower-cased into a plain LinkedHashMap, which, unlike
	                    // the query rows, is case-sensitive; assembleServiceInfo therefore reads
	                    // these records with lowercase names such as "restype" and "adatalinkid".
	                    mergedRow.put(entry.getKey().toLowerCase(), entry.getValue());
	                }
	                faRecordMap.put(odukTrailId, mergedRow);
	            } else {
	                logger.warn("  Datalink row missing oduktrailid for serviceId {}: {}", serviceId, row);
	            }
	        }
	        logger.debug("After datalink processing: {} FA records created", faRecordMap.size());

	        // Step 2: Merge CTP information (indexed by oduktrailid)
	        logger.debug("Step 2: Merging {} CTP records for service {}", ctpList.size(), serviceId);
	        int ctpMerged = 0;
	        for (Map<String, Object> row : ctpList) {
	            Object odukTrailIdObj = getIgnoreCase(row, "oduktrailid");
	            if (odukTrailIdObj != null) {
	                Long odukTrailId = ((Number) odukTrailIdObj).longValue();
	                Map<String, Object> mergedRow = faRecordMap.get(odukTrailId);
	                if (mergedRow != null) {
	                    logger.debug("  Merging CTP data into odukTrailId {}: {}", odukTrailId, row);
	                    // Add all CTP fields that don't already exist (use lowercase keys)
	                    int addedKeys = 0;
	                    for (Map.Entry<String, Object> entry : row.entrySet()) {
	                        String lowerKey = entry.getKey().toLowerCase();
	                        if (!mergedRow.containsKey(lowerKey)) {
	                            mergedRow.put(lowerKey, entry.getValue());
	                            addedKeys++;
	                        }
	                    }
	                    logger.debug("    Added {} new keys from CTP data", addedKeys);
	                    ctpMerged++;
	                } else {
	                    // CTP data for a trail with no datalink record is dropped and does not
	                    // create a new record.
	                    logger.warn("  No datalink record found for oduktrailid {} in CTP merge - CTP data: {}", odukTrailId, row);
	                }
	            } else {
	                logger.warn("  CTP row missing oduktrailid for serviceId {}: {}", serviceId, row);
	            }
	        }
	        logger.debug("After CTP merge: {} records successfully merged", ctpMerged);

	        // Step 3: Merge signal type information (indexed by oduktrailid)
	        logger.debug("Step 3: Merging {} signal type records for service {}", signalTypeList.size(), serviceId);
	        int signalTypeMerged = 0;
	        for (Map<String, Object> row : signalTypeList) {
	            Object odukTrailIdObj = getIgnoreCase(row, "oduktrailid");
	            if (odukTrailIdObj != null) {
	                Long odukTrailId = ((Number) odukTrailIdObj).longValue();
	                Map<String, Object> mergedRow = faRecordMap.get(odukTrailId);
	                if (mergedRow != null) {
	                    logger.debug("  Merging signal type data into odukTrailId {}: {}", odukTrailId, row);
	                    // Add all signal type fields that don't already exist (use lowercase keys)
	                    int addedKeys = 0;
	                    for (Map.Entry<String, Object> entry : row.entrySet()) {
	                        String lowerKey = entry.getKey().toLowerCase();
	                        if (!mergedRow.containsKey(lowerKey)) {
	                            mergedRow.put(lowerKey, entry.getValue());
	                            addedKeys++;
	                        }
	                    }
	                    logger.debug("    Added {} new keys from signal type data", addedKeys);
	                    signalTypeMerged++;
	                } else {
	                    // As with CTP data, signal types for a trail with no datalink record are
	                    // dropped.
	                    logger.warn("  No datalink record found for oduktrailid {} in signal type merge - Signal data: {}", odukTrailId, row);
	                }
	            } else {
	                logger.warn("  Signal type row missing oduktrailid for serviceId {}: {}", serviceId, row);
	            }
	        }
	        logger.debug("After signal type merge: {} records successfully merged", signalTypeMerged);

	        // Convert merged map to list
	        List<Map<String, Object>> mergedList = new ArrayList<>(faRecordMap.values());
	        
	        // A service none of whose datalink rows had a trail id gets no entry, so
	        // assembleServiceInfo finds no FA list for it.
	        if (!mergedList.isEmpty()) {
	            logger.debug("Service {}: Final merge result - {} complete FA records", serviceId, mergedList.size());
	            // Log each FA record for debugging
	            for (int i = 0; i < mergedList.size(); i++) {
	                Map<String, Object> faRecord = mergedList.get(i);
	                logger.debug("  FA #{}: odukTrailId={}, keys={}, data={}", 
	                             i + 1, faRecord.get("oduktrailid"), faRecord.keySet(), faRecord);
	            }
	            mergedMap.put(serviceId, mergedList);
	        } else {
	            logger.warn("Service {}: No FA records after merge!", serviceId);
	        }
	    }

	    logger.debug("========== Completed mergeFAInformation: {} services with FA data ==========", mergedMap.size());
	    return mergedMap;
	}
	
	/**
	 * Step 5: Assemble final results
	 */
	private List<GpcOtnServiceInfo> assembleServiceInfo(List<Map<String, Object>> baseServices,
	                                                   Map<Long, Map<String, Object>> endpointMap,
	                                                   Map<Long, List<Map<String, Object>>> oduTrailMap,
	                                                   Map<Long, List<Map<String, Object>>> faInfoMap) {
	    
	    logger.debug("Starting assembleServiceInfo: processing {} base services", baseServices.size());
	    logger.debug("Available data - endpoints: {}, oduTrails: {}, faInfo: {}", 
	                 endpointMap.size(), oduTrailMap.size(), faInfoMap.size());
	    
	    // Keyed by service id and restype joined with "-", so service 42 with restype 1 becomes
	    // "42-1". HashMap iteration order means the returned list has no defined order.
	    Map<String, GpcOtnServiceInfo> otnServiceListMap = new HashMap<>();
	    int processedCount = 0;

	    // Every base row, including one that repeats an existing key, runs the FA loop below and
	    // appends its FA entries to that key's service object.
	    for (Map<String, Object> baseRow : baseServices) {
	        // A failure inside one base row, such as a NULL in a column cast to Number, is logged
	        // and loses only that row. If it happens before the put at the end of the creation
	        // block, that service and restype get no object at all.
	        try {
	            Long serviceId = ((Number) baseRow.get("serviceid")).longValue(); 
	            Integer restype = ((Number) baseRow.get("restype")).intValue();
	            String otnSrvKey = serviceId + "-" + restype;
	            
	            logger.debug("Processing service {} (restype: {})", serviceId, restype);
	            
	            GpcOtnServiceInfo otnSrv = otnServiceListMap.get(otnSrvKey);
	            if (otnSrv == null) {
	                logger.debug("Creating new service object for key: {}", otnSrvKey);
	                otnSrv = new GpcOtnServiceInfo();

	                // Set base service attributes
	                otnSrv.setServiceId(serviceId);
	                otnSrv.setServiceName((String) baseRow.get("servicelabel"));
	                otnSrv.setRestLegtype(restype);
	                otnSrv.setProttype(((Number) baseRow.get("prottype")).intValue());
	                // waitforserverrestoration becomes true only when the stored value is exactly
	                // 1.
	                otnSrv.setWaitForServerRestoration(((Number) baseRow.get("waitforserverrestoration")).intValue() == 1);
	                otnSrv.setRestorationMode(((Number) baseRow.get("restorationmode")).intValue());
	                otnSrv.setDefaultPriority(((Number) baseRow.get("defaultpriority")).intValue());
	                otnSrv.setDefaultreversionmode(((Number) baseRow.get("defaultreversionmode")).intValue());
	                otnSrv.setIncludeColor(((Number) baseRow.get("includecolornumeric")).longValue());
	                otnSrv.setIncludeColorlabel((String) baseRow.get("includecolorlabel"));
	                otnSrv.setExcludeColor(((Number) baseRow.get("excludecolornumeric")).longValue());
	                otnSrv.setExcludeColorlabel((String) baseRow.get("excludecolorlabel"));
	                otnSrv.setWdmTrailLayer(((Number) baseRow.get("wdmtraillayer")).intValue());
	                
	                logger.debug("Populated base info for service {}: name={}, odukTrailId={}", 
	                             serviceId, baseRow.get("servicelabel"), baseRow.get("oduktrailid"));

	                // Set endpoint information
	                Map<String, Object> endpoint = endpointMap.get(serviceId);
	                // Without endpoint data, the service is still kept, just without NE, port or
	                // card details.
	                if (endpoint != null) {
	                    logger.debug("Processing endpoint data for service {}", serviceId);
	                    otnSrv.setANeId(((Number) endpoint.get("aneid")).intValue());
	                    otnSrv.setAPortLabel((String) endpoint.get("aportlabel"));
	                    Object aDropPortObj = endpoint.get("adropport");
	                    if (aDropPortObj != null) {
	                        try {
	                            // The drop port comes from CONCAT in SQL and so arrives as text;
	                            // both Number and String are handled. Text that is not a valid
	                            // int, such as a value beyond int range, is logged and leaves the
	                            // drop port unset.
	                            if (aDropPortObj instanceof Number) {
	                                otnSrv.setADropPort(((Number) aDropPortObj).intValue());
	                            } else if (aDropPortObj instanceof String) {
	                                otnSrv.setADropPort(Integer.parseInt((String) aDropPortObj));
	                            }
	                            logger.debug("Set A-end drop port for service {}: {}", serviceId, aDropPortObj);
	                        } catch (NumberFormatException e) {
	                            logger.warn("Invalid A-end drop port for service {}: {}", serviceId, aDropPortObj);
	                        }
	                    }

	                    otnSrv.setACardtype((String) endpoint.get("acardtype"));
	                    otnSrv.setADropportNativeName((String) endpoint.get("adropportNativename"));
	                    otnSrv.setZNeId(((Number) endpoint.get("zneid")).intValue());
	                    otnSrv.setZPortLabel((String) endpoint.get("zportlabel"));
	                    Object zDropPortObj = endpoint.get("zdropport");
	                    if (zDropPortObj != null) {
	                        try {
	                            if (zDropPortObj instanceof Number) {
	                                otnSrv.setZDropPort(((Number) zDropPortObj).intValue());
	                            } else if (zDropPortObj instanceof String) {
	                                otnSrv.setZDropPort(Integer.parseInt((String) zDropPortObj));
	                            }
	                            logger.debug("Set Z-end drop port for service {}: {}", serviceId, zDropPortObj);
	                        } catch (NumberFormatException e) {
	                            logger.warn("Invalid Z-end drop port for service {}: {}", serviceId, zDropPortObj);
	                        }
	                    }

	                    otnSrv.setZCardtype((String) endpoint.get("zcardtype"));
	                    otnSrv.setZDropportNativeName((String) endpoint.get("zdropportNativename"));
	                } else {
	                    logger.warn("No endpoint data found for service {}", serviceId);
	                }
	                otnServiceListMap.put(otnSrvKey, otnSrv);
	            }

	            // FA records are keyed by service id alone, so this list covers every restype; the
	            // check below keeps only records whose restype equals this base row's.
	            List<Map<String, Object>> faList = faInfoMap.get(serviceId);
	            if (faList != null) {
                    logger.debug("Processing {} FA records for service {}", faList.size(), serviceId);
                    
	                for (Map<String, Object> faRow : faList) {
	                	// Extract restype from FA record data
	                	 Object restypeObj = faRow.get("restype");

	                	 // faId is the ODU trail id of this FA record and also selects its ODU
	                	 // trail rows below.
	                	 Long faId = ((Number) getIgnoreCase(faRow, "oduktrailid")).longValue();
	                	
	                    if (restypeObj != null && ((Number)restypeObj).intValue() == restype.intValue()) {
	                    	logger.debug("Creating FA service info for service {} with restype {} FA Id {} ",
	                    			serviceId, restype, faId);
	                    	GpcOtnFaServiceInfo faSrv = new GpcOtnFaServiceInfo();
	                        
	                        // Set ODU trail information for this FA
	                        List<Map<String, Object>> oduList = oduTrailMap.get(faId);
	                        if (oduList != null) {
	                            logger.debug("Processing {} ODU trail records for service {}", oduList.size(), serviceId);
	                            
	                            for (Map<String, Object> oduRow : oduList) {
	                            	Long oduId = ((Number) getIgnoreCase(oduRow, "oduktrailid")).longValue();
	                            	if (oduId.longValue() != faId.longValue()) {
	                            		logger.debug("Skipping faid {} , oduId {}",  faId, oduId);
	                            		continue;
	                            	}
	                            	
	                                Object oduRestypeObj = oduRow.get("restype");
	                                // Thanks to the break, only the first ODU row whose restype
	                                // matches is used. The A and Z logical node ids each feed two
	                                // fields: the FA logical node id and the ODU logical NE id.
	                                if (oduRestypeObj != null && ((Number) oduRestypeObj).intValue() == restype.intValue()) {
	                                    logger.debug("Matched ODU trail restype {} for service {}", restype, serviceId);
	                                    // These mixed-case keys work because ODU rows come
	                                    // straight from queryForList, whose maps ignore case.
	                                    Object aOduLogicalNeIdObj = oduRow.get("aoduLogicalneid");
	                                    Object zOduLogicalNeIdObj = oduRow.get("zoduLogicalneid");
	                                    if (aOduLogicalNeIdObj != null) {
	                                        faSrv.setALogicalNodeId(((Number) aOduLogicalNeIdObj).intValue());
	                                        logger.debug("Set FA A-end logical node ID from ODU: {} for service {}", aOduLogicalNeIdObj, serviceId);
	                                    }
	                                    if (zOduLogicalNeIdObj != null) {
	                                        faSrv.setZLogicalNodeId(((Number) zOduLogicalNeIdObj).intValue());
	                                        logger.debug("Set FA Z-end logical node ID from ODU: {} for service {}", zOduLogicalNeIdObj, serviceId);
	                                    }
	                                    Object aOduNeIdObj = oduRow.get("aoduneid");
	                                    Object zOduNeIdObj = oduRow.get("zoduneid");
	                                    
	                                    int oduFieldsSet = 0;
	                                    if (aOduNeIdObj != null) { 
	                                    	faSrv.setAOduNeId(((Number) aOduNeIdObj).intValue());
	                                    	oduFieldsSet++;
	                                    }
	                                    if (aOduLogicalNeIdObj != null) { 
	                                    	faSrv.setAOduLogicalNeId(((Number) aOduLogicalNeIdObj).intValue());
	                                    	oduFieldsSet++;
	                                    }
	                                    if (zOduNeIdObj != null) { 
	                                    	faSrv.setZOduNeId(((Number) zOduNeIdObj).intValue());
	                                    	oduFieldsSet++;
	                                    }
	                                    if (zOduLogicalNeIdObj != null) { 
	                                    	faSrv.setZOduLogicalNeId(((Number) zOduLogicalNeIdObj).intValue());
	                                    	oduFieldsSet++;
	                                    }
	                                    
	                                    logger.debug("Set {} ODU fields for service {}", oduFieldsSet, serviceId);
	                                    break;
	                                }
	                            }
	                        } else {
	                            logger.debug("No ODU trail data found for service {}", serviceId);
	                        }
	                        
	                        // Set datalink information
	                        Object aDataLinkIdObj = faRow.get("adatalinkid");
	                        if (aDataLinkIdObj != null) {
                                try {
                                    // The datalink id produced by REPLACE arrives as text and is
                                    // parsed as an int; a value that does not parse is logged and
                                    // leaves the id unset.
                                    faSrv.setADataLinkId(Integer.parseInt((String) aDataLinkIdObj));
                                    logger.debug("Set A-end datalink ID: {} for service {}", aDataLinkIdObj, serviceId);
                                } catch (NumberFormatException e) {
                                    logger.warn("Invalid A-end datalink ID for service {}: {}", serviceId, aDataLinkIdObj);
                                }
	                        }
	                        
	                        Object zDataLinkIdObj = faRow.get("zdatalinkid");
	                        if (zDataLinkIdObj != null) {
                                try {
                                    faSrv.setZDataLinkId(Integer.parseInt((String) zDataLinkIdObj));
                                    logger.debug("Set Z-end datalink ID: {} for service {}", zDataLinkIdObj, serviceId);
                                } catch (NumberFormatException e) {
                                    logger.warn("Invalid Z-end datalink ID for service {}: {}", serviceId, zDataLinkIdObj);
                                }
	                        }
	                        
	                        // Handle 1GbE client special case
	                        getGeneralizedLabelFor1GbeClient(faSrv, faRow, 80);
	                        
	                        // Set OTU signal types
	                        Object aOtuSignalTypeObj = faRow.get("aotusignaltype");
	                        // Signal types are copied only when present; otherwise the setters are
	                        // not called.
	                        if (aOtuSignalTypeObj != null) {
	                            faSrv.setAOtuSignaltype(((Number) aOtuSignalTypeObj).intValue());
	                        }
	                        
	                        Object zOtuSignalTypeObj = faRow.get("zotusignaltype");
	                        if (zOtuSignalTypeObj != null) {
	                            faSrv.setZOtuSignaltype(((Number) zOtuSignalTypeObj).intValue());
	                        }
	                        
	                        logger.debug("Adding FA service to service {}", serviceId);
	                        otnSrv.addToFaServiceList(faSrv); 
	                    } else {
	                        logger.debug("Skipping FA record with mismatched restype for service {}", serviceId);
	                    }
	                }
	            } else {
	                logger.debug("No FA records found for service {}", serviceId);
	            }

	            processedCount++;
	            if (processedCount % 100 == 0) {
	                logger.debug("Progress: processed {} of {} services", processedCount, baseServices.size());
	            }
	            
	        } catch (Exception ex) {
	            logger.error("Exception assembling service info for service", ex);
	        }
	    }

	    logger.debug("Assembled {} unique OTN services", otnServiceListMap.size());
	    return new ArrayList<>(otnServiceListMap.values());
	}

	
	
	
	/*
	 * Maps line mode profile id to payload rate for ADD profiles
	 */
	public Map<Integer, Integer> getAllProfileRates() {
		Map<Integer, Integer> profileRatesMap = new HashMap<>();
		Map<String, Object> parameters = new HashMap<>();
		// The LIKE pattern "ADD%" keeps only profile types that start with "ADD".
		parameters.put("linemodeprofiletype", "ADD%");
		String query = "" +
				"SELECT linemodeprofileid, payloadrate  FROM line_mode_profiles \r\n" +
				"WHERE linemodeprofiletype LIKE :linemodeprofiletype";
		
		List<Map<String, Object>> list = getNamedJdbcTemplate().queryForList(query, parameters);
		list.forEach(row -> {
		    // The id is read as a BigDecimal, and the rate, held as text, is parsed with
		    // Integer.valueOf; a non-numeric rate throws NumberFormatException out of the method.
		    // Duplicate profile ids keep the last row read.
		    Integer val1 = ((BigDecimal) row.get("linemodeprofileid")).intValue();
		    Integer val2 = Integer.valueOf((String) row.get("payloadrate"));
		    profileRatesMap.put(val1, val2);
		});
		
		logger.debug("GetAllProfileRates {}", profileRatesMap.size());

		return profileRatesMap;
	}

	/*
	 * Handle 1GbE client special case
	 */
	public void getGeneralizedLabelFor1GbeClient(GpcOtnFaServiceInfo faSrv, Map<String, Object> faRow, int targetTs) {
		// The label keys match the merged FA record, which uses lowercase keys. Either label may
		// be null when the CTP query found nothing or was skipped.
		String aLabel = (String) faRow.get("adatalinkerohoplabel");
		String zLabel = (String) faRow.get("zdatalinkerohoplabel");
		logger.debug("getGeneralizedLabelFor1GbeClient ##### aLabel {} and zlabel {}", aLabel, zLabel);

		Object aOtuObj = faRow.get("aotusignaltype");
		// A missing or non-numeric signal type becomes -1, which matches no enum ordinal, so the
		// labels are then copied unchanged.
		int aOtuSignalType = (aOtuObj instanceof Number) ? ((Number) aOtuObj).intValue() : -1;
		logger.debug("getGeneralizedLabelFor1GbeClient ##### aOtuSignalType {}", aOtuSignalType);

		// The choice rests on the A-end signal type alone and applies to both labels. It compares
		// against the ordinal of WdmLayer_odu0, so the enum's declaration order matters.
		if (WdmLayer.WdmLayer_odu0.ordinal() == aOtuSignalType) {
			logger.debug("getGeneralizedLabelFor1GbeClient ##### ODU0 signal type");
			faSrv.setADatalinkEroHopLabel(convertLabel(aLabel, targetTs));
			faSrv.setZDatalinkEroHopLabel(convertLabel(zLabel, targetTs));
		} else {
			logger.debug("getGeneralizedLabelFor1GbeClient ##### other signal type");
			faSrv.setADatalinkEroHopLabel(aLabel);
			faSrv.setZDatalinkEroHopLabel(zLabel);

		}
	}

	// Replaces odu0 with oduflex in the label
	private String convertLabel(String label, int targetTs) {
	    // A null label stays null, and a label without "odu0" comes back unchanged.
	    if (label == null) {
            return null;
	    }

	    if (!label.contains("odu0")) {
	    	return label;
	    }

	    // Every occurrence is replaced, so "ctp-odu0-1-2-3" becomes "ctp-oduflex-1-2-3". With
	    // fewer than five hyphen-separated parts, as when "odu0-1-2" becomes "oduflex-1-2", the
	    // replaced text is returned directly. Otherwise the parts are joined back with hyphens,
	    // which drops any trailing hyphens that split discarded.
	    String updated = label.replace("odu0", "oduflex");
	    String[] parts = updated.split("-");
	    if (parts.length < 5) {
	    	return updated;
	    }

	    return String.join("-", parts);
	}

}
