package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.npt.LLDPParametersHolder;
import com.belvevan.oms1350.wdm.common.model.npt.NPTPhysicalPorts;
import com.belvevan.oms1350.wdm.common.model.npt.NPTPortEnh;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class OtnNptInventoryJdbcDaoImpl extends AbstractJdbcDao {

    private static Logger log = LoggerFactory.getLogger(OtnNptInventoryJdbcDaoImpl.class);

    /**
     * Threshold for the expected tp parameter row count; above it the shared template's max rows
     * is raised to that count.
     */
    private int maxRows = 300000;

    /**
     * Holder for one id to be written into the TOP_TEMP_NUM table, which the queries below join
     * against to restrict their rows to that id set.
     */
    class Top_Temp_Num {
        long id;

        Top_Temp_Num(long connId) {
            id = connId;
        }

        public long getId() {
            return id;
        }

        public void setId(long connId) {
            id = connId;
        }
    }

    /**
     * Like the other queries that join TOP_TEMP_NUM, this one only returns rows for ids inserted
     * into that table beforehand and not yet cleaned up.
     */
    private static final String GET_CONNECTION_PARAMS = "select cp.connectionid, cp.connectionparametername, cp.connectionparametervalue \n   from top_temp_num TTN LEFT JOIN CONNECTIONPARAMETERS cp ON (TTN.ID = cp.connectionid)\n   where CONNECTIONPARAMETERNAME in ('secTX_Encoding','Encoding','secTX_fectype','fectype','secTX_phaseEncoding','phaseEncoding',\n         'wavekeyConfiguration','secTX_waveShape','waveShape','sbnConnParam_preferredRestorationMode','wavekeyType','networkHoldOffTime',\n\t\t 'wtrTime','networkWtrTime','sbnConnParam_defaultpriority','SwitchMode','networkSwitchMode', 'allowAsonResources','CONNECTIONALIAS2',\n\t\t 'hasAsonResources','ProfileId','opsawaittorestore','otutype','dmValue','dmValueProtection','dmTimestamp','dmStatus','dmScheme', \n\t\t 'A1_Timeslot_Map', 'A2_Timeslot_Map','Z1_Timeslot_Map', 'Z2_Timeslot_Map', 'oldProfileId', 'noOfCarrier', 'demandId', 'designInfoId')";

    private static final String GET_PROTECTION_GROUP = "select distinct \n\t node.userlabel NENAME,\n     pse.reliabletpnativename RELIABLEPORT,\n\t pse.workingtpnativename WORKINGPORT,\n\t pse.protectiontpnativename PROTECTIONPORT,\n     null SWITCHCOMMAND,\n\t pse.switchreason SWITCHREASON, \n     pse.otnncid, \n     pse.otnreliabletpid\n\t from\n\t otnpsedata pse \n     JOIN TOP_TEMP_NUM TTN ON pse.otnncid = TTN.id\n\t inner join ason_node node on node.neid = pse.NPRCOMPONENTNEID ";

    /**
     * Connections of type 4 and 5 are left out here and in the count query below, so both must
     * keep the same filter for the count to match the list.
     */
    private static final String GET_ALL_CONNECTION_IDs = "SELECT CONNECTIONID FROM "
            + "NETWORKCONNECTION NC where NC.CONNECTIONTYPE NOT IN (4, 5)";

    private static final String GET_TOTAL_CONNECTIONS_COUNT = "SELECT COUNT(CONNECTIONID) FROM "
            + "NETWORKCONNECTION NC where NC.CONNECTIONTYPE NOT IN (4, 5)";

    private static final String GET_PLANNED_DESIGN_INFO = "select designinfoid, designid, version"
            + " from planneddesigninfo";
    private static final String GET_PROFILE_INFO = "select linemodeprofileid profileId,"
            +" phaseencoding from line_mode_profiles lmp join top_temp_num ttn on lmp.linemodeprofileid = ttn.id";

    /**
     * Loads the tp parameters of the given physical ports (and their OTSiG FTP tps) from the database
     * and merges them, together with the LLDP parameters, into the ports.
     *
     * @param allPTPList the physical ports
     * @param otsigFtpTpidMap port object identifier to OTSiG FTP tp id, may be null
     * @throws Exception if the parameters could not be loaded
     */
    private void getAllTpParameters(final List<NPTPhysicalPorts> allPTPList,
            final Map<String, String> otsigFtpTpidMap) throws Exception {

        // May hold duplicates, since several ports can map to the same tp id; the duplicates still
        // count toward the row estimate below.
        List<Long> tpIdList = new ArrayList<Long>();
        for (NPTPhysicalPorts nptPhysicalPort : allPTPList) {
            if (nptPhysicalPort.getObjectIdentifier() != null) {
                // A non-numeric object identifier throws NumberFormatException here, before the
                // try block, so it reaches the caller unwrapped.
                tpIdList.add(Long.parseLong(nptPhysicalPort.getObjectIdentifier()));
            }

            // Also add the OTSiG FTP tp of the physical port.
            if (nptPhysicalPort.getObjectIdentifier() != null) {
                // The OTSiG FTP tp is looked up by the port's own identifier; a null or empty map
                // simply adds no extra ids.
                String otsigFtpTpId = (otsigFtpTpidMap != null && !otsigFtpTpidMap.isEmpty()) ?
                        otsigFtpTpidMap.get(nptPhysicalPort.getObjectIdentifier()) : null;
                if (otsigFtpTpId != null) {
                    tpIdList.add(Long.parseLong(otsigFtpTpId));
                }
            }
        }

        // The temp table gets each id only once, so the join yields one set of rows per tp even if
        // ports share it.
        Set<Long> uniqueIdSet = new HashSet<Long>(tpIdList);
        List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
        insertIdsIntoTempTable(tempList);

        String tpParamNames =
                "1,54,55,117,690,1672,1056,1055,769,1527,1528,776,19,774,1336,1337,1325,415,476,1321,1322,"
                        +
                        "1323,1324,800,1642,801,1643,1353,1354,1355,1356,1357,1358,1359,1360,1361,1362,1363,1364," +
                        "1365,1366,1367,1368,1369,1370,1371,1372,1373,1374,1375,1376,1377,1378,1379,1380,1381,1382," +
                        "1383,1384,1385,1386,1387,1388,1389,1390,1391,1392,1393,1394,1395,429,426,444,1437,1438,1439," +
                        "1440,1441,1442,1443,1444,1445,1446,1474,1475,1476,1477,1478,1479,1480,1481,1482,1484,1485,1486," +
                        "1487,1488,1489,1490,1491,1492,421,1498,1499,1500,1501,1502,1503,1504,1505,1471,1470,1465,1450,1463," +
                        "1462,1461,1460,1459,1458,1506,1507,1508,1510,1509,1451,1537,1343,1538,1464,1547,1533,1546,1548,1549," +
                        "1550,1551,1552,1553,1554,1555,1556,1557,1558,1559,1560,1561,1562,1563,1564,1565,1580,1586,1587, 1588," +
                        "1589,1590,1591,1592,1593,1594,1595,1596,1597,1598,1599,1604,1606,1607,1608,1609,1610,1611,1612,1627,1630,"
                        +
                        "1633,1634,1635,1636,1637,1639,1628,1629,1644,1645,1648,1352,1659,1658,1657,1661,1662,1663,1664," +
                        "1669,1670,1679,1680,1681,1682,1683,1051,1673,1699,1700,1704,1695,1696,1697,1698,1715,1716,1720,1721," +
                        "1730,1731,1732,1733,1734,1735,1752,1344,1602,1603,775,1694,1623,423,1767,1779,1780";

        // Upper bound on rows per tp: one per listed parameter id plus one. For example, 3
        // parameter ids and 2 tp ids give (3 + 1) * 2 = 8 rows.
        long length = tpParamNames.split(",").length + 1L;
        log.debug("tpIdList size: {}", tpIdList.size());

        final long tppMaxRowCount = length * tpIdList.size();

        log.debug("tppMaxRowCount: {}", tppMaxRowCount);
        log.debug("Performance *****TPP*****DB Query  time before is :{}", new Date());

        String query =
                "select tpid, parametername, networkparametervalue from tpparameters tpp join TOP_TEMP_NUM TTN on"
                        + " (TTN.id= tpp.tpid) where parametername in (" + tpParamNames + ")";

        try {
            // Raise the template's max rows if the expected row count exceeds it
            long maxRowsCount = 0L;
            // The template's max rows is raised but never restored in this method, so later
            // queries on the same template keep the higher limit.
            if (tppMaxRowCount > maxRows) {
                log.debug("maxRows in otnjdbctemplete resetting to tppCount : : {}", tppMaxRowCount);
                maxRowsCount = tppMaxRowCount;
                getJdbcTemplate().setMaxRows((int) maxRowsCount);
            }

            NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();

            final Map<Long, Map<String, String>> tpParamMapFinal =
                    (Map<Long, Map<String, String>>) namedTemplate.query(query,
                            new ResultSetExtractor<Map<Long, Map<String, String>>>() {

                                @Override
                                public Map<Long, Map<String, String>> extractData(ResultSet rs)
                                        throws SQLException, DataAccessException {

                                    Map<Long, Map<String, String>> finalTpParamMap =
                                            new HashMap<Long, Map<String, String>>();
                                    while (rs.next()) {

                                        Long tpId = rs.getLong("tpid");
                                        Map<String, String> existingMap = finalTpParamMap.get(tpId);
                                        String paramName = rs.getString("parametername");
                                        String paramValue = rs.getString("networkparametervalue");

                                        // An existing but empty map is treated like a new tp and
                                        // replaced, so the first row of a tp always creates its
                                        // map.
                                        if (existingMap == null || existingMap.isEmpty()) {
                                            Map<String, String> paramNameValueMap = new HashMap<String, String>();
                                            paramNameValueMap.put(paramName, paramValue);
                                            finalTpParamMap.put(tpId, paramNameValueMap);
                                            continue;
                                        }
                                        // When a tp returns the same parameter more than once, the
                                        // rules below pick one value, so the result does not
                                        // depend on row order.
                                        String existingParamValue = existingMap.get(paramName);

                                        // For a repeated parameter keep the smaller text, otherwise the larger
                                        // number, or the smaller one when both numbers are negative.
                                        if (existingMap.containsKey(paramName) && existingParamValue != null
                                                && paramValue != null) {
                                            // Both values non-numeric: the lexicographically
                                            // smaller string wins. If only one value is numeric,
                                            // the numeric branches below are taken, the parse
                                            // fails and the new value is stored.
                                            if (!NumberUtils.isNumber(paramValue) && !NumberUtils.isNumber(existingParamValue)) {
                                                existingMap.put(paramName,
                                                        existingParamValue.compareTo(paramValue) > 0 ?
                                                                paramValue : existingParamValue);
                                            } else if (!paramValue.contains(".")
                                                    && !existingParamValue.contains(".")) {
                                                try {
                                                    Integer intParamValue = Integer.parseInt(paramValue);
                                                    Integer intExistingParamValue = Integer
                                                            .parseInt(existingParamValue);
                                                    // Both negative: the more negative value is kept,
                                                    // e.g. -3 and -5 keep -5. Otherwise the larger value
                                                    // wins, e.g. 2 and -5 keep 2, and 4 and 7 keep 7.
                                                    if ((intParamValue < 0) && intExistingParamValue < 0) {
                                                        existingMap
                                                                .put(paramName, (intExistingParamValue > intParamValue) ?
                                                                        paramValue : existingParamValue);
                                                    } else {
                                                        existingMap
                                                                .put(paramName, (intExistingParamValue > intParamValue) ?
                                                                        existingParamValue : paramValue);
                                                    }
                                                } catch (Exception e) {
                                                    // On a parse failure the latest row's value replaces
                                                    // the stored one instead of aborting the whole
                                                    // query.
                                                    log.error(
                                                            "Parsing Exception while parsing Integer param value: {}",
                                                            e);
                                                    log.error("Parsing Exception for tpId: {} & paramValue: {}", tpId,
                                                            paramValue);
                                                    existingMap.put(paramName, paramValue);

                                                }
                                            } else {
                                                try {
                                                    // Values with a dot are compared as Float, so digits
                                                    // beyond float precision are ignored in the
                                                    // comparison; the stored string itself is left
                                                    // unchanged.
                                                    Float doubleParamValue = Float.parseFloat(paramValue);
                                                    Float doubleExistingParamValue = Float
                                                            .parseFloat(existingParamValue);

                                                    // Same rule as the integer case: both negative keeps
                                                    // the smaller value, otherwise the larger one is
                                                    // kept.
                                                    if ((doubleParamValue < 0) && doubleExistingParamValue < 0) {
                                                        existingMap.put(paramName,
                                                                (doubleExistingParamValue > doubleParamValue) ?
                                                                        paramValue :
                                                                        existingParamValue);
                                                    } else {
                                                        existingMap.put(paramName,
                                                                (doubleExistingParamValue > doubleParamValue) ?
                                                                        existingParamValue
                                                                        : paramValue);
                                                    }
                                                } catch (Exception e) {
                                                    log.error("Parsing Exception while parsing Float param value: {}",
                                                            e);
                                                    log.error("Parsing Exception for tpId: {} & paramValue: {}", tpId,
                                                            paramValue);
                                                    existingMap.put(paramName, paramValue);

                                                }
                                            }

                                        } else if (existingParamValue != null && paramValue == null) {
                                            existingMap.put(paramName, existingParamValue);
                                        } else {
                                            existingMap.put(paramName, paramValue);
                                        }

                                    }
                                    return finalTpParamMap;
                                }
                            });

            // This call clears and refills TOP_TEMP_NUM with the port ids only, without the OTSiG
            // FTP ids, and cleans it up again before returning.
            Map<Long, ArrayList<LLDPParametersHolder>> lldpParamMapFinal = getAllTpLLDPParameters(allPTPList, null);
            integrateQueryResults(tpParamMapFinal, lldpParamMapFinal, allPTPList, otsigFtpTpidMap);

            // The table was already emptied by the LLDP load above; this cleanup is reached only
            // when the query, the LLDP load and the merge all succeeded.
            cleanupIdsFromTempTable();

        } catch (Exception e) {
            log.error("Exception while getting TpParameters list", e);
            // Only the message is passed on to the caller; the underlying cause is available only
            // through the error log above.
            throw new Exception("Exception while getting TpParameters list");
        }
    }


    /**
     * Loads the LLDP parameters of the given ports from the database, grouped by tp id.
     *
     * @param allPTPList the physical ports, used when not null
     * @param physicalPortsList the ports used when allPTPList is null
     * @return the LLDP parameters per tp id
     * @throws Exception if the parameters could not be loaded
     */
    private Map<Long, ArrayList<LLDPParametersHolder>>
            getAllTpLLDPParameters(final List<NPTPhysicalPorts> allPTPList, final List<NPTPortEnh> physicalPortsList)
                    throws Exception {
        List<Long> tpIdList = new ArrayList<Long>();
        // allPTPList takes precedence; physicalPortsList is used only when allPTPList is null. If
        // both are null, the temp table ends up empty and the result map has no entries.
        if (allPTPList != null) {
            for (NPTPhysicalPorts nptPhysicalPort : allPTPList) {
                if (nptPhysicalPort.getObjectIdentifier() != null) {
                    tpIdList.add(Long.parseLong(nptPhysicalPort.getObjectIdentifier()));
                }
            }
        } else if (physicalPortsList != null) {
            for (NPTPortEnh nptPhysicalPort : physicalPortsList) {
                if (nptPhysicalPort.getTpId() != null) {
                    tpIdList.add(Long.parseLong(nptPhysicalPort.getTpId()));
                }
            }
        }

        Set<Long> uniqueIdSet = new HashSet<Long>(tpIdList);
        List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
        // Clears any ids the caller left in the temp table, such as the OTSiG FTP ids from
        // getAllTpParameters, so that only the ports given here are joined.
        cleanupIdsFromTempTable();
        insertIdsIntoTempTable(tempList);

        Map<Long, ArrayList<LLDPParametersHolder>> lldpTpParamMapFinal = null;

        String query =
                "select tp.tpid,destinationMac,lldpChasisId,lldpPortId,lldpSysName,lldpChasisIdSub,lldpPortIDSub,"
                        +
                        "lldpPortDesc,lldpSysDesc,lldpSysCap,LldpEnabledCap from tp "
                        +
                        " join TOP_TEMP_NUM TTN on tp.tpid= TTN.ID "
                        +
                        " join node on tp.NEID = node.handle "
                        +
                        " join LLDP_PARAMETERS lp on lp.NEID = node.NPRCOMPONENTNEID and lp.AID = tp.TPNATIVENAME and tp.tptype in (0,2) ";

        try {

            NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
            lldpTpParamMapFinal =
                    (Map<Long, ArrayList<LLDPParametersHolder>>) namedTemplate.query(query,
                            new ResultSetExtractor<Map<Long, ArrayList<LLDPParametersHolder>>>() {
                                @Override
                                public Map<Long, ArrayList<LLDPParametersHolder>> extractData(ResultSet rs)
                                        throws SQLException, DataAccessException {

                                    Map<Long, ArrayList<LLDPParametersHolder>> lldpTpParamMap =
                                            new HashMap<Long, ArrayList<LLDPParametersHolder>>();

                                    while (rs.next()) {

                                        Long tpId = rs.getLong("tpId");
                                        ArrayList<LLDPParametersHolder> existingLLDPHolderObj =
                                                lldpTpParamMap.get(tpId);

                                        // Creates the list on the first row of a tp, so every tp
                                        // in the result has at least one holder, and one holder is
                                        // added per matching LLDP row.
                                        if (existingLLDPHolderObj == null) {
                                            ArrayList<LLDPParametersHolder> LLDPParametersHolderList =
                                                    new ArrayList<LLDPParametersHolder>();
                                            lldpTpParamMap.put(tpId, LLDPParametersHolderList);
                                        }

                                        existingLLDPHolderObj = lldpTpParamMap.get(tpId);

                                        LLDPParametersHolder lldpParamsHolder = new LLDPParametersHolder();
                                        if (existingLLDPHolderObj != null) {
                                            lldpParamsHolder.setLldpChasisID(rs.getString("lldpChasisId"));
                                            lldpParamsHolder.setLldpPortID(rs.getString("lldpPortId"));
                                            lldpParamsHolder.setLldpPortIDSub(rs.getString("lldpPortIDSub"));
                                            lldpParamsHolder.setLldpSysName(rs.getString("lldpSysName"));
                                            lldpParamsHolder
                                                    .setLldpChasisIDSub(rs.getString("lldpChasisIdSub"));
                                            lldpParamsHolder.setLldpPortDesc(rs.getString("lldpPortDesc"));
                                            lldpParamsHolder.setLldpSysDesc(rs.getString("lldpSysDesc"));
                                            lldpParamsHolder.setLldpSysCap(rs.getString("lldpSysCap"));
                                            lldpParamsHolder.setDestinationMac(rs.getString("destinationMac"));
                                            lldpParamsHolder
                                                    .setLldpEnabledCap(rs.getString("LldpEnabledCap"));
                                            existingLLDPHolderObj.add(lldpParamsHolder);
                                            lldpTpParamMap.put(tpId, existingLLDPHolderObj);
                                        }

                                    }
                                    return lldpTpParamMap;
                                }
                            });

            // Not reached when the query throws, so in that case the ids stay in the temp table
            // until the next cleanup.
            cleanupIdsFromTempTable();

        } catch (

        Exception e) {
            log.error("Exception while getting LLDPTpParameters list", e);
            throw new Exception("Exception while getting LLDPTpParameters list");
        }
        return lldpTpParamMapFinal;
    }

}
