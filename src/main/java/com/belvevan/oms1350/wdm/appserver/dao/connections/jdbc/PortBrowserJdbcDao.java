/*
 * Answers the port browser queries with Spring named-parameter JDBC. getPortsByConnectionId picks
 * the seed connection ids (the connection itself, or every connection sharing its OMSP trail) and
 * hands them to insertInListData. It then runs the hierarchical ports query, which reads its seeds
 * from TOP_TEMP_NUM, and calls clearInListData in a finally block. The two attribute lookups build
 * one shared SELECT with different WHERE clauses and map its single row with portAttributesMapper,
 * and the row mappers turn numeric codes into display strings through the private switch helpers.
 * On bad input or a DataAccessException, each public method returns an empty list or an empty
 * PortAttributes instead of throwing.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.Port;
import com.belvevan.oms1350.wdm.common.model.PortAttributes;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ProtectionType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.RowMapper;

public class PortBrowserJdbcDao extends AbstractJdbcDao implements PortBrowserDao {

    /**
     * Builds ConnHierarchy from the seed ids in TOP_TEMP_NUM. The CONNECT BY branch starts at rows
     * with serverRelationship 0 whose connectionId is a seed and follows serverConnId upward while
     * the relationship stays the same, with NOCYCLE stopping on loops, and the UNION branch adds
     * each seed itself as serverConnId at depth 0. Example: seed 10, whose server is 20, whose
     * server is 30, gives 10 at depth 0, 20 at depth 1 and 30 at depth 2. Ports are then read for
     * each such connection whose connectionType is not 4, sorted by depth, then by descending
     * rate.
     */
    private static final String getPortsQuery = """
            WITH ConnHierarchy AS (
              SELECT DISTINCT
                CS.connectionId,
                CS.serverConnId,
                CS.serverRelationship,
                LEVEL as depth
              FROM CONNSERVERRELATION CS
              START WITH
                connectionId IN (SELECT ttn.id FROM TOP_TEMP_NUM ttn) AND serverRelationship = 0
              CONNECT BY NOCYCLE
                PRIOR serverConnId = connectionId
                AND PRIOR serverRelationship = serverRelationship
              UNION
              SELECT
                0 as connectionId,
                id as serverConnId,
                0 serverRelationship,
                0 as depth
              FROM TOP_TEMP_NUM
            )
            SELECT DISTINCT
              NODE.name AS neName,
              FMCP.tpId,
              FMCP.tpLocationRole AS location,
              TP.tpNativeName AS tpName,
              TP.neId,
              TP.tptype,
              NVL(TP.ptpId, 0) AS ptpId,
              TP.frequency,
              NC.connectionName,
              NC.connectionId,
              NC.connectionRate,
              UPPER(LRM1.layerRateName) as connectionRateString,
              NC.effectiveRate AS ncEffectiveRate,
              TP.tpPrimaryRate,
              UPPER(LRM2.layerRateName) as tpPrimaryRateString,
              TP.effectiveRate AS tpEffectiveRate,
              NVL(MIN(EALM.severity), 0) AS alarmSeverity,
              TPPARAM.networkParameterValue AS tpRelativeTimeSlot,
              MAX(RS.protectionType) as protectionType,
              CH.depth
            FROM
              ConnHierarchy CH
            INNER JOIN
              NETWORKCONNECTION NC ON
                (CH.serverConnId = NC.connectionId AND NC.connectionType != 4)
            INNER JOIN
              fm_correlation_point FMCP ON (NC.connectionId = FMCP.connectionId)
            INNER JOIN
              TP ON (FMCP.tpId = TP.tpId)
            INNER JOIN
              NODE ON (NODE.handle = TP.neId)
            INNER JOIN
              LAYERRATEMAP LRM1 ON LRM1.layerRateValue = NC.connectionRate
            INNER JOIN
              LAYERRATEMAP LRM2 ON LRM2.layerRateValue = TP.tpPrimaryRate
            LEFT JOIN
              EALARMS EALM ON EALM.sourceId = TP.tpId
            LEFT JOIN
              TPPARAMETERS TPPARAM ON TPPARAM.tpId = TP.tpId AND TPPARAM.parameterName = 1068
            LEFT JOIN
              NCCOMPONENT NCC ON NCC.connectionId = NC.connectionId
            LEFT JOIN
              ROUTESEGMENT RS ON RS.ncComponentId = NCC.ncComponentId
            GROUP BY
              NODE.name,
              FMCP.tpId,
              FMCP.tpLocationRole,
              TP.tpNativeName,
              TP.neId,
              TP.tptype,
              NVL(TP.ptpId, 0),
              TP.frequency,
              NC.connectionName,
              NC.connectionId,
              NC.connectionRate,
              LRM1.layerRateName,
              NC.effectiveRate,
              TP.tpPrimaryRate,
              LRM2.layerRateName,
              TP.effectiveRate,
              TPPARAM.networkParameterValue,
              CH.depth
            ORDER BY
                CH.depth ASC, NC.connectionRate DESC
            """;

    /**
     * Splices whereClause into the shared attribute SELECT between the joins and GROUP BY, so the
     * argument must be a full clause starting with WHERE. Both callers pass fixed text and bind
     * their values as named parameters. For tpType 1 the port and card names come from the TP
     * whose tpId equals ptpId, otherwise from the TP itself. tcmStatus is 1 when a TCMTP row has
     * tcmTpId equal to the TP's id, else 0.
     */
    private static final String getGetPortAttributesQuery(final String whereClause) {
        return """
                SELECT DISTINCT
                  TP.tpId,
                  TP.neId,
                  TP.tpNativeName as portName,
                  TP.tpState,
                  TP.tpType,
                  CASE
                    WHEN TP.tpType = 1
                      THEN PTP.tpNativeName
                      ELSE TP.tpNativeName
                  END AS physicalPortName,
                  CASE
                    WHEN TP.tpType = 1
                      THEN PTP.tpcardName
                      ELSE TP.tpcardName
                  END AS cardName,
                    CASE WHEN EXISTS (SELECT 1 FROM TCMTP WHERE TCMTP.tcmTpId = TP.tpId)
                      THEN 1
                      ELSE 0
                  END AS tcmStatus,
                  NVL(MIN(EALM.severity), 0) as alarmSeverity
                FROM
                  TP
                LEFT JOIN
                  EALARMS EALM ON EALM.sourceId = tp.tpid
                LEFT JOIN
                  TP PTP ON TP.tpType = 1 AND TP.ptpId = PTP.tpId
                %s
                GROUP BY
                  TP.tpId, TP.neId, TP.tpNativeName, TP.tpState, TP.tpType,
                  PTP.tpNativeName, PTP.tpcardName, TP.tpcardName
                """.formatted(whereClause);
    }

    private final Logger logger = getDbLogger();

    /**
     * Prefers the shared database logger from LogHolder and falls back to a logger named after the
     * runtime class only when that returns null.
     */
    public Logger getDbLogger() {
        Logger lg = LogHolder.getDbLogger();
        if(lg == null){
            lg = LoggerFactory.getLogger(getClass());
        }
        return lg;
    }

    /**
     * Maps one row of getPortsQuery to a Port. Each display string is derived from the int stored
     * just before it, so every setX must stay ahead of its matching setXString. NULL int or long
     * columns map to 0; ptpId is already forced to 0 by NVL in the query.
     */
    private final RowMapper<Port> portMapper = (resultSet, rowNum) -> {
        Port result = new Port();
        result.setPrimaryKey(result.hashCode());
        result.setPortId(resultSet.getLong("tpId"));
        result.setPortName(resultSet.getString("tpName"));
        result.setConnectionId(resultSet.getLong("connectionId"));
        result.setConnectionName(resultSet.getString("connectionName"));
        result.setNeName(resultSet.getString("neName"));
        result.setNeId(resultSet.getInt("neId"));
        result.setConnectionRate(resultSet.getInt("connectionRate"));
        result.setConnectionRateString(resultSet.getString("connectionRateString"));
        result.setConnectionEffectiveRate(resultSet.getString("ncEffectiveRate"));
        result.setPortRate(resultSet.getInt("tpPrimaryRate"));
        result.setPortRateString(resultSet.getString("tpPrimaryRateString"));
        result.setPortEffectiveRate(resultSet.getString("tpEffectiveRate"));
        result.setFrequency(resultSet.getString("frequency"));
        // A frequency equal to WXYZ, ignoring case, is shown as Tunable; null and other values
        // pass through unchanged.
        if (result.getFrequency() != null && result.getFrequency().equalsIgnoreCase("WXYZ")) {
            result.setFrequency("Tunable");
        }
        // Comes from the TP parameter row with parameterName 1068 and is null when the TP has no
        // such row, since that join is a LEFT JOIN.
        result.setTpRelativeTimeSlot(resultSet.getString("tpRelativeTimeSlot"));
        result.setPtpId(resultSet.getLong("ptpId"));
        result.setLocation(resultSet.getInt("location"));
        result.setLocationName(getTpLocationNameFromInt(result.getLocation()));
        result.setTpType(resultSet.getInt("tpType"));
        result.setTpTypeString(getTpTypeString(result.getTpType()));
        // alarmSeverity is the query's MIN over all alarms on the TP, so alarms coded 1 and 3 give
        // 1 (Critical). NVL turns a TP without alarms into 0, shown as N/A.
        result.setAlarmSeverity(resultSet.getInt("alarmSeverity"));
        result.setAlarmSeverityString(getAlarmSeverityString(result.getAlarmSeverity()));
        // protectionType is the MAX over the route segments of the connection's components; with
        // none it is NULL, getInt yields 0 and the string is N/A.
        result.setProtectionType(resultSet.getInt("protectionType"));
        result.setProtectionTypeString(getProtectionTypeString(result.getProtectionType()));
        // depth is 0 for a seed connection's own ports, 1 for its direct servers, and so on up the
        // chain.
        result.setDepth(resultSet.getInt("depth"));
        return result;
    };

    /**
     * Maps the single row of the attribute query. tpState, tpType, tcmStatus and alarmSeverity
     * each get a display string built from the value set just before it.
     */
    private final RowMapper<PortAttributes> portAttributesMapper = (resultSet, rowNum) -> {
        PortAttributes result = new PortAttributes();
        result.setTpId(resultSet.getLong("tpId"));
        result.setNeId(resultSet.getInt("neId"));
        result.setPortName(resultSet.getString("portName"));
        result.setTpState(resultSet.getInt("tpState"));
        result.setTpStateString(getTpStateStr(result.getTpState()));
        result.setTpType(resultSet.getInt("tpType"));
        result.setTpTypeString(getTpTypeString(result.getTpType()));
        result.setPhysicalPortName(resultSet.getString("physicalPortName"));
        result.setCardName(resultSet.getString("cardName"));
        result.setTcmStatus(resultSet.getInt("tcmStatus"));
        result.setTcmStatusString(getPortTcmStatusString(result.getTcmStatus()));
        result.setAlarmSeverity(resultSet.getInt("alarmSeverity"));
        result.setAlarmSeverityString(getAlarmSeverityString(result.getAlarmSeverity()));
        return result;
    };

    /**
     * Returns an empty list for connectionId 0 or below without touching the database. Otherwise
     * it reads the connection's protection type and OMSP trail id, chooses the seed ids, registers
     * them with insertInListData and runs getPortsQuery. A DataAccessException is logged at debug
     * level and leaves result as the empty list, because the final assignment in the try never
     * runs.
     */
    @Override
    public List<Port> getPortsByConnectionId(final long connectionId) {

        logger.debug("ENTER getPortsByConnectionId with: {}", connectionId);

        List<Port> result = new ArrayList<>();

        if (connectionId <= 0) {
            return result;
        }

        String sql =
                """
                        SELECT PROTECTIONTYPE, OMSPTRAILID FROM NETWORKCONNECTION WHERE connectionId = :connectionId""";
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("connectionId", connectionId);

        try {
            // queryForMap needs exactly one row, so an unknown connectionId throws an
            // IncorrectResultSizeDataAccessException and the method ends with the empty result.
            Map<String, Object> protectionTypeQueryResult = getNamedJdbcTemplate().queryForMap(sql, paramMap);

            ProtectionType protectionType = null;
            // Spring returns a case-insensitive column map, so the key protectionType matches the
            // PROTECTIONTYPE column. Only a BigDecimal value is used; a NULL leaves protectionType
            // null and leads to the non-OMSP branch.
            if (protectionTypeQueryResult.containsKey("protectionType")) {
                Object protectionTypeObject = protectionTypeQueryResult.get("protectionType");
                if (protectionTypeObject instanceof BigDecimal queryResult) {
                    protectionType = ProtectionType.fromValue(queryResult.intValue());
                }
            }

            // Same pattern for the trail id; a NULL or non-BigDecimal value keeps 0L.
            long omspTrailId = 0L;
            if (protectionTypeQueryResult.containsKey("omspTrailId")) {
                Object omspTrailIdObject = protectionTypeQueryResult.get("omspTrailId");
                if (omspTrailIdObject instanceof BigDecimal queryResult) {
                    omspTrailId = queryResult.longValue();
                }
            }

            // For OMSP, every connection recorded under the trail id becomes a seed. Example:
            // connection 42 with no stored trail id searches omspTrailId = 42; if no row matches,
            // an empty list is passed to insertInListData.
            if (protectionType == ProtectionType.OMSP) {
                if (omspTrailId == 0L) {
                    omspTrailId = connectionId; // no trail id stored: use the connection itself
                }
                sql =
                        """
                                SELECT connectionId FROM NETWORKCONNECTION WHERE omspTrailId = :omspTrailId""";
                paramMap = new HashMap<>();
                paramMap.put("omspTrailId", omspTrailId);

                List<Long> omspTrailIds = getNamedJdbcTemplate().queryForList(sql, paramMap, Long.class);
                insertInListData(omspTrailIds);
            } else {
                // Any other protection type, or none at all, seeds only the given connection.
                insertInListData(Collections.singletonList(connectionId));
            }

            result = getNamedJdbcTemplate().query(getPortsQuery, portMapper);

        } catch (DataAccessException dataAccessException) {
            logger.debug("DataAccessException caught while executing query:", dataAccessException);
        } finally {
            // Runs after success and after a caught failure alike, so the seed ids are cleared
            // either way.
            clearInListData();
        }

        logger.debug("EXIT getPortsByConnectionId with: {}", result);
        return result;
    }

    /**
     * Looks up one port by NE id, native name and primary rate. A non-positive id or rate, or a
     * null or empty name, returns a new empty PortAttributes, never null. queryForObject needs
     * exactly one matching TP; none or several throw a DataAccessException, which is logged at
     * error level and also leaves the empty object.
     */
    @Override
    public PortAttributes getPortAttributesByNeIdPortNamePortRate(final long neId, final String portName, final int portRate) {

        logger.debug("ENTER getPortAttributesByPortId with: {} {} {}", neId, portName, portRate);

        PortAttributes result = new PortAttributes();
        if (neId <= 0 || portName == null || portName.isEmpty() || portRate <= 0) {
            return result;
        }

        final String whereClauseForNeIdPortNamePortRate
                = "WHERE " +
                "TP.neId = :neId AND " +
                "TP.tpNativeName = :portName AND " +
                "TP.tpPrimaryRate = :portRate";

        final String sql = getGetPortAttributesQuery(whereClauseForNeIdPortNamePortRate);

        Map<String, Object> input = new HashMap<>();
        input.put("neId", neId);
        input.put("portName", portName);
        input.put("portRate", portRate);

        try {
            result = getNamedJdbcTemplate().queryForObject(sql, input, portAttributesMapper);
        } catch (DataAccessException dataAccessException) {
            logger.error("DataAccessException caught while executing query:", dataAccessException);
        }

        logger.info("EXIT getPortAttributesByPortId with: {}", result);
        return result;
    }

    /**
     * Same flow keyed on tpId alone. A portId of 0 or below, a missing TP or a query failure
     * returns an empty PortAttributes, and failures are logged only at debug level.
     */
    @Override
    public PortAttributes getPortAttributesByPortId(final long portId) {
        logger.debug("ENTER getPortAttributesByPortId with: {}", portId);

        PortAttributes result = new PortAttributes();
        if (portId <= 0) {
            return result;
        }

        final String whereClauseForTpId
                = "WHERE TP.tpId = :tpId";

        final String sql = getGetPortAttributesQuery(whereClauseForTpId);

        Map<String, Long> input = new HashMap<>();
        input.put("tpId", portId);

        try {
            result = getNamedJdbcTemplate().queryForObject(sql, input, portAttributesMapper);
        } catch (DataAccessException dataAccessException) {
            logger.debug("DataAccessException caught while executing query:", dataAccessException);
        }

        logger.debug("EXIT getPortAttributesByPortId with: {}", result);
        return result;
    }

    /**
     * Codes 0 to 4 have names; every other value, negatives included, is N/A.
     */
    private String getTpStateStr(int tpState) {
        switch (tpState) {
            case 0:
                return "Local";
            case 1:
                return "Active";
            case 2:
                return "Pending Delete";
            case 3:
                return "Deleted";
            case 4:
                return "Locked";
            default:
                return "N/A";
        }
    }

    /**
     * Location 0 maps to N/A, while any code outside 0 to 7 maps to an empty string.
     */
    private String getTpLocationNameFromInt(int location) {

        switch (location) {
            case 0:
                return "N/A";
            case 1:
                return "Midpoint";
            case 2:
                return "Boundary";
            case 3:
                return "Edge";
            case 4:
                return "ASON Boundary";
            case 5:
                return "ASON Edge";
            case 6:
                return "ASON Network Boundary";
            case 7:
                return "Muxed TP";
            default:
                return "";
        }
    }

    /**
     * The attribute query only yields 0 or 1 here; any other value shows as N/A.
     */
    private String getPortTcmStatusString(int tcmStatus) {

        switch (tcmStatus) {
            case 0:
                return "None";
            case 1:
                return "Enabled";
            default:
                return "N/A";
        }
    }

    /**
     * Codes 5, 6 and 7 have no name and fall to Unknown with every other unlisted value; 0 is the
     * query's value for a TP without alarms.
     */
    private String getAlarmSeverityString(int alarmSeverity) {

        switch (alarmSeverity) {
            case 0:
                return "N/A";
            case 1:
                return "Critical";
            case 2:
                return "Major";
            case 3:
                return "Minor";
            case 4:
                return "Warning";
            case 8:
                return "Indeterminate";
            case 9:
                return "NotAlarmed";
            default:
                return "Unknown";
        }
    }

    /**
     * Code 1 is the type for which the attribute query takes names from the parent TP.
     */
    private String getTpTypeString(int tpType) {

        switch (tpType) {
            case 0:
                return "PTP";
            case 1:
                return "CTP";
            case 2:
                return "FTP";
            case 3:
                return "TP Pool";
            case 4:
                return "TTP";
            case 5:
                return "TCM";
            case 6:
                return "LAG";
            case 7:
                return "WAN IF GROUP";
            case 8:
                return "ENUM MAX";
            default:
                return "Unknown";
        }
    }

    /**
     * 0 is also what a connection without route segments yields, so it reads as N/A.
     */
    private String getProtectionTypeString(int protectionType) {

        switch (protectionType) {
            case 0:
                return "N/A";
            case 1:
                return "Unprotected";
            case 2:
                return "Working";
            case 3:
                return "Protected";
            default:
                return "Unknown";
        }
    }
}
