package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.npt.NPTUuid;
import com.belvevan.oms1350.wdm.rest.model.OlcStateObject;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.ConnectionCallback;

public class OtnNptInventoryJdbcDaoImpl extends AbstractJdbcDao {
    private static Logger log = LoggerFactory.getLogger(OtnNptInventoryJdbcDaoImpl.class);

    /**
     * Row holder for ids written into the TOP_TEMP_NUM table that the id-filtered queries join
     * against.
     */
    class Top_Temp_Num {
        long id;

        Top_Temp_Num(long connId) {
            this.id = connId;
        }

        public long getId() {
            return id;
        }

        public void setId(long connId) {
            this.id = connId;
        }
    }

    /** get list of unused ctps available for eg ne, ptp & layerrate */
    public Set<String> getUnusedCtpsForEnebyPtpandLayerRate(String eneName, String ptpName, String layerRateName) {
        // The result is CTPs of the PTP at the given rate minus those used by any NC component as
        // source or sink, plus every ODUPOOL CTP of that PTP, which stays listed even when in use.
        // MINUS and UNION share one precedence level and run left to right, so reordering the
        // three blocks changes the result.
        String query = " select ctp.nbinterfacename \n"
                + " from tp ctp \n join ason_ne n on n.userlabel = :eneName and ctp.tptype=1 and ctp.Neid=n.wdmnodehandle \n"
                + " join tp ptp on ctp.ptpid = ptp.tpid and ptp.tpnativename=:ptpName and ptp.tptype=0 and upper(ctp.effectiverate)=:layerRateName \n"
                + " MINUS \n"
                + " select ctp.nbinterfacename \n"
                + " from tp ctp \n join ason_ne n on n.userlabel = :eneName and ctp.tptype=1 and ctp.Neid=n.wdmnodehandle \n"
                + " join tp ptp on ctp.ptpid = ptp.tpid and ptp.tpnativename=:ptpName and ptp.tptype=0 and upper(ctp.effectiverate)=:layerRateName \n"
                + " join nccomponent nc on nc.srctpid = ctp.tpid or nc.sinktpid = ctp.tpid \n"
                + " UNION \n"
                + " select ctp.nbinterfacename \n from tp ctp \n join ason_ne n on n.userlabel = :eneName and ctp.tptype=1 and ctp.Neid=n.wdmnodehandle and ctp.tpnativename like 'ODUPOOL%' \n"
                + " join tp ptp on ctp.ptpid = ptp.tpid and ptp.tpnativename=:ptpName and ptp.tptype=0 and upper(ctp.effectiverate)=:layerRateName ";
        Map<String, String> input = new HashMap<>();
        input.put("eneName", eneName);
        input.put("ptpName", ptpName);
        // The query compares against upper(ctp.effectiverate), so the rate must be upper-cased
        // here to match; a null layerRateName throws here.
        input.put("layerRateName", layerRateName.toUpperCase());
        List<String> ctpNamesList = getNamedJdbcTemplate().queryForList(query, input, String.class);
        // MINUS and UNION already remove duplicates; the set only changes the return type, and its
        // iteration order is not the query order.
        return new HashSet<>(ctpNamesList);
    }

    //------------------ UUIDS -------------------------------------------

    public List<NPTUuid> getAggrNodeEndpointUUIDs() throws Exception {
        log.debug("getAggrNodeEndpointUUIDs Entered : ");
        // The map is empty; the query has no parameters and the named template needs a parameter
        // source.
        Map<String, List<String>> input = new HashMap<>();
        // Each row is one UUIDIDENTIFIER with all its UUIDs joined by commas. Ordering the LISTAGG
        // by the grouping column leaves the UUID order within a group unspecified; a long list can
        // exceed the LISTAGG length limit and fail the query.
        String query = " SELECT UUIDIDENTIFIER,  (LISTAGG(UUID, ',') within GROUP( ORDER BY UUIDIDENTIFIER)) UUIDS \n" +
                        " FROM TAPI_AGGR_NODE_EDGE_POINT_UUID_FDN_MAPPER WHERE UUIDIDENTIFIER IS NOT NULL GROUP BY UUIDIDENTIFIER ";
        log.debug("final query : {}", query);
        List<NPTUuid> uuidList = getNamedJdbcTemplate().query(query, input, uUidRowMapper);
        log.debug("no of aggrNode endpoint uuid records : {}", uuidList.size());
        return uuidList;
    }

    public List<NPTUuid> getServiceInterfacePointsUUIDs() throws Exception {
        log.debug("getServiceInterfacePointsUUIDs Entered : ");
        Map<String, List<String>> input = new HashMap<>();
        String query = " SELECT UUIDIDENTIFIER, (LISTAGG(UUID, ',') within GROUP( ORDER BY UUIDIDENTIFIER)) UUIDS \n" +
                        " FROM TAPI_SERVICE_INTERFACE_POINT_UUID_FDN_MAPPER WHERE UUIDIDENTIFIER IS NOT NULL GROUP BY UUIDIDENTIFIER ";
        log.debug("final query : {}", query);
        List<NPTUuid> uuidList = getNamedJdbcTemplate().query(query, input, uUidRowMapper);
        log.debug("no of service interface point uuid records : {}", uuidList.size());
        return uuidList;
    }

    public List<NPTUuid> getConnectionEndPointsUUIDs() {
        log.debug("getConnectionEndPointsUUIDs Entered : ");
        Map<String, List<String>> input = new HashMap<>();
        String query = " SELECT UUIDIDENTIFIER, (LISTAGG(UUID, ',') within GROUP( \n ORDER BY UUIDIDENTIFIER)) UUIDS " +
                        " FROM TAPI_CONNECTION_ENDPOINT_UUID_FDN_MAPPER \n WHERE UUIDIDENTIFIER IS NOT NULL GROUP BY UUIDIDENTIFIER ";
        log.debug("final query : {}", query);
        List<NPTUuid> uuidList = getNamedJdbcTemplate().query(query, input, uUidRowMapper);
        log.debug("no of connection endpoint uuid records : {}", uuidList.size());
        return uuidList;
    }

    public List<NPTUuid> getNodeEdgePointsUUIDs() {
        log.debug("getNodeEdgePointsUUIDs Entered : ");
        Map<String, List<String>> input = new HashMap<>();
        String query = " SELECT UUIDIDENTIFIER, (LISTAGG(UUID, ',') within GROUP( ORDER BY UUIDIDENTIFIER)) UUIDS \n" +
                        " FROM TAPI_NODE_EDGE_POINT_UUID_FDN_MAPPER WHERE UUIDIDENTIFIER IS NOT NULL GROUP BY UUIDIDENTIFIER ";
        log.debug("final query : {}", query);
        List<NPTUuid> uuidList = getNamedJdbcTemplate().query(query, input, uUidRowMapper);
        log.debug("no of node edge point uuid records : {}", uuidList.size());
        return uuidList;
    }

    public List<NPTUuid> getLowerConnectionUUIDs() {
        log.debug("getLowerConnectionUUIDs Entered : ");
        Map<String, List<String>> input = new HashMap<>();
        String query = " SELECT UUIDIDENTIFIER, (LISTAGG(UUID, ',') within GROUP( \n ORDER BY UUIDIDENTIFIER)) UUIDS" +
                        " FROM TAPI_LOWERCONNECTION_UUID_FDN_MAPPER \n WHERE UUIDIDENTIFIER IS NOT NULL GROUP BY UUIDIDENTIFIER ";
        log.debug("final query : {}", query);
        List<NPTUuid> uuidList = getNamedJdbcTemplate().query(query, input, uUidRowMapper);
        log.debug("no of lower connection uuid records : {}", uuidList.size());
        return uuidList;
    }

    public List<NPTUuid> getConnectionUUIDs() {
        log.debug("getConnectionUUIDs Entered : ");
        Map<String, List<String>> input = new HashMap<>();
        String query = " SELECT UUIDIDENTIFIER, (LISTAGG(UUID, ',') within GROUP( ORDER BY UUIDIDENTIFIER)) UUIDS \n" +
                        " FROM TAPI_CONNECTION_UUID_FDN_MAPPER WHERE UUIDIDENTIFIER IS NOT NULL GROUP BY UUIDIDENTIFIER ";
        log.debug("final query : {}", query);
        List<NPTUuid> uuidList = getNamedJdbcTemplate().query(query, input, uUidRowMapper);
        log.debug("no of connection uuid records : {}", uuidList.size());
        return uuidList;
    }

    public List<NPTUuid> getConnectivityServiceUUIDs() {
        log.debug("getConnectivityServiceUUIDs Entered : ");
        Map<String, List<String>> input = new HashMap<>();
        String query = " SELECT UUIDIDENTIFIER, (LISTAGG(UUID, ',') within GROUP( ORDER BY UUIDIDENTIFIER)) UUIDS \n" +
                        " FROM TAPI_CONNECTIVITY_SERVICE_UUID_FDN_MAPPER WHERE UUIDIDENTIFIER IS NOT NULL GROUP BY UUIDIDENTIFIER ";
        log.debug("final query : {}", query);
        List<NPTUuid> uuidList = getNamedJdbcTemplate().query(query, input, uUidRowMapper);
        log.debug("no of connectivity service uuid records : {}", uuidList.size());
        return uuidList;
    }

    public List<NPTUuid> getLinkUUIDs() {
        log.debug("getLinkUUIDs Entered : ");
        Map<String, List<String>> input = new HashMap<>();
        String query = " SELECT UUIDIDENTIFIER, (LISTAGG(UUID, ',') within GROUP( ORDER BY UUIDIDENTIFIER)) UUIDS \n" +
                        " FROM TAPI_LINK_UUID_FDN_MAPPER WHERE UUIDIDENTIFIER IS NOT NULL GROUP BY UUIDIDENTIFIER ";
        log.debug("final query : {}", query);
        List<NPTUuid> uuidList = getNamedJdbcTemplate().query(query, input, uUidRowMapper);
        log.debug("no of link uuid records : {}", uuidList.size());
        return uuidList;
    }

    public List<NPTUuid> getNodeUUIDs() {
        log.debug("getNodeUUIDs Entered : ");
        Map<String, List<String>> input = new HashMap<>();
        String query = " SELECT UUIDIDENTIFIER, (LISTAGG(UUID, ',') within GROUP( ORDER BY UUIDIDENTIFIER)) UUIDS \n" +
                        " FROM TAPI_NODE_UUID_FDN_MAPPER WHERE UUIDIDENTIFIER IS NOT NULL GROUP BY UUIDIDENTIFIER ";
        log.debug("final query : {}", query);
        List<NPTUuid> uuidList = getNamedJdbcTemplate().query(query, input, uUidRowMapper);
        log.debug("no of node uuid records : {}", uuidList.size());
        return uuidList;
    }

    public List<NPTUuid> getTopologyUUIDs() {
        log.debug("getTopologyUUIDs Entered : ");
        Map<String, List<String>> input = new HashMap<>();
        String query = " SELECT UUIDIDENTIFIER, (LISTAGG(UUID, ',') within GROUP( ORDER BY UUIDIDENTIFIER)) UUIDS \n" +
                        " FROM TAPI_TOPOLOGY_UUID_FDN_MAPPER WHERE UUIDIDENTIFIER IS NOT NULL GROUP BY UUIDIDENTIFIER ";
        log.debug("final query : {}", query);
        List<NPTUuid> uuidList = getNamedJdbcTemplate().query(query, input, uUidRowMapper);
        log.debug("no of topology uuid records : {}", uuidList.size());
        return uuidList;
    }

    public List<NPTUuid> getDeviceUUIDs() {
        log.debug("getDeviceUUIDs Entered : ");
        Map<String, List<String>> input = new HashMap<>();
        String query = " SELECT UUIDIDENTIFIER, (LISTAGG(UUID, ',') within GROUP( ORDER BY UUIDIDENTIFIER)) UUIDS \n" +
                        " FROM TAPI_DEVICE_UUID_FDN_MAPPER WHERE UUIDIDENTIFIER IS NOT NULL GROUP BY UUIDIDENTIFIER ";
        log.debug("final query : {}", query);
        List<NPTUuid> uuidList = getNamedJdbcTemplate().query(query, input, uUidRowMapper);
        log.debug("no of DeviceUUID records : {}", uuidList.size());
        return uuidList;
    }

    public List<NPTUuid> getEquipmentUUIDs() {
        log.debug("getEquipmentUUIDs Entered : ");
        Map<String, List<String>> input = new HashMap<>();
        String query = " SELECT UUIDIDENTIFIER, (LISTAGG(UUID, ',') within GROUP( ORDER BY UUIDIDENTIFIER)) UUIDS \n" +
                        " FROM TAPI_EQUIPMENT_UUID_FDN_MAPPER WHERE UUIDIDENTIFIER IS NOT NULL GROUP BY UUIDIDENTIFIER ";
        log.debug("final query : {}", query);
        List<NPTUuid> uuidList = getNamedJdbcTemplate().query(query, input, uUidRowMapper);
        log.debug("no of equipmentUuid records : {}", uuidList.size());
        return uuidList;
    }

    public List<NPTUuid> getEquipmentHolderUUIDs() {
        log.debug("getEquipmentHolderUUIDs Entered : ");
        Map<String, List<String>> input = new HashMap<>();
        String query = " SELECT UUIDIDENTIFIER, (LISTAGG(UUID, ',') within GROUP( ORDER BY UUIDIDENTIFIER)) UUIDS \n" +
                        " FROM TAPI_EQUIPMENT_HOLDER_UUID_FDN_MAPPER WHERE UUIDIDENTIFIER IS NOT NULL GROUP BY UUIDIDENTIFIER ";
        log.debug("final query : {}", query);
        List<NPTUuid> uuidList = getNamedJdbcTemplate().query(query, input, uUidRowMapper);
        log.debug("no of equipment holder records : {}", uuidList.size());
        return uuidList;
    }

    public List<NPTUuid> getAccessPortUUIDs() {
        log.debug("getAccessPortUUIDs Entered : ");
        Map<String, List<String>> input = new HashMap<>();
        String query = " SELECT UUIDIDENTIFIER, (LISTAGG(UUID, ',') within GROUP( ORDER BY UUIDIDENTIFIER)) UUIDS \n" +
                        " FROM TAPI_ACCESS_PORT_UUID_FDN_MAPPER WHERE UUIDIDENTIFIER IS NOT NULL GROUP BY UUIDIDENTIFIER ";
        log.debug("final query : {}", query);
        List<NPTUuid> uuidList = getNamedJdbcTemplate().query(query, input, uUidRowMapper);
        log.debug("no of Access Ports records : {}", uuidList.size());
        return uuidList;
    }

    public List<Long> getAsonNEIdListfromNodeIds(List<Long> nodeIdList) throws Exception {

        log.debug("nodeIdList={}", nodeIdList);
        List<Long> neIdList = null;

        // A null or empty list means no node filter: every NEID in ASON_NE_VIEW is returned.
        if (CollectionUtils.isEmpty(nodeIdList)) {
            String query = "select NE.NEID from ASON_NE_VIEW NE";
            neIdList = getNamedJdbcTemplate().queryForList(query, new HashMap<>(), Long.class);
        } else {
            Set<Long> uniqueIdSet = new HashSet<>(nodeIdList);
            List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
            // The join below reads TOP_TEMP_NUM, so the ids must be inserted before the query and
            // cleaned up after it, on the same connection and transaction for the temporary table
            // to be visible.
            insertIdsIntoTempTable(tempList);

            // The outer distinct removes duplicates when several ason_ne rows share one NEID.
            String query = "select distinct NEID from (select NE.NEID from ASON_NE_VIEW NE "
                    + "join ason_ne node on (NODE.NEID=NE.NEID) "
                    +"join TOP_TEMP_NUM TTN on (NODE.WDMNODEHANDLE = TTN.ID)) ";

            neIdList = getNamedJdbcTemplate().queryForList(query, new HashMap<>(), Long.class);

            // If the query throws, this cleanup is skipped and the exception propagates to the
            // caller.
            cleanupIdsFromTempTable();
        }

        log.debug("neIdList={}", neIdList);
        return neIdList;
    }

    public List<Long> getNADFilteredNodeIds(List<Long> nodeIdList) {
        log.debug("nodeIdList={}", nodeIdList);
        List<Long> neIdList = null;
        try {
            // Unlike getAsonNEIdListfromNodeIds, only null means unfiltered; an empty list goes
            // through the temp table and yields no ids.
            if (nodeIdList == null) {
                String query = "select HANDLE from NODE_NAD_VIEW";
                neIdList = getNamedJdbcTemplate().queryForList(query, new HashMap<>(), Long.class);
            } else {
                // Deduplicating first keeps repeated ids from being inserted into the temp table
                // twice.
                Set<Long> uniqueIdSet = new HashSet<>(nodeIdList);
                List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
                insertIdsIntoTempTable(tempList);
                String query = "select NNV.HANDLE from NODE_NAD_VIEW NNV "
                        + "join TOP_TEMP_NUM TTN on (NNV.HANDLE = TTN.ID)";
                neIdList = getNamedJdbcTemplate().queryForList(query, new HashMap<>(), Long.class);

                cleanupIdsFromTempTable();
            }
        } catch (Exception e) {
            log.error("unable to get nad scoped Node ids", e);
        }

        log.debug("filtered nodeIdList={}", neIdList);
        return neIdList == null ? Collections.emptyList() : neIdList;
    }

    public void setNADContext(final String userId) {

        jdbcTemplate.execute(new ConnectionCallback<Boolean>() {
            @Override
            public Boolean doInConnection(Connection connection) throws SQLException, DataAccessException {
                // Only set the client id when the connection does not already carry this user
                String existingClientInfo = connection.getClientInfo("OCSID.CLIENTID");
                log.trace("existing jdbc Template clientinfo ::{}", existingClientInfo);
                if (existingClientInfo == null || !existingClientInfo.equals(userId)) {

                    // OCSID.CLIENTID is the Oracle client identifier property; the NAD views used
                    // above may depend on it being set for the current user.
                    connection.setClientInfo("OCSID.CLIENTID", userId);
                    log.trace("now set jdbc Template clientinfo ::{}", userId);
                }
                return true;
            }
        });
    }

    public List<OlcStateObject> getOLCStateOfObjects(String objectType) {
        log.debug("getOLCStateOfObjects objectType : {}", objectType);
        String filterCond = "";
        Map<String, String> input = new HashMap<>();
        // A null or blank objectType means no type filter; otherwise the type is compared
        // case-insensitively, so upper-casing here must match UPPER in the SQL.
        if (objectType != null && !objectType.trim().isEmpty()) {
            filterCond = "AND UPPER(OLC.OBJECTTYPE) = :objectType"; // Filter Condition
            input.put("objectType", objectType.toUpperCase());
        }

        String query = "SELECT OLCSTATEID,OBJECTTYPE,OBJECTID,OLCSTATE,USERLABEL,TARGETPAGEURL,TARGETDATAURL,ADDITIONALINFO,FDN,DATEADDED " +
                        "FROM OLCSTATE OLC WHERE OBJECTTYPE not like 'physicalLink' " + filterCond;
        log.debug("olctateObjects query : {}", query);
        List<OlcStateObject> olctateObjects = getNamedJdbcTemplate().query(query, input, olctateObjectMapper);
        log.debug("olctateObjects size : {}", olctateObjects.size());
        return olctateObjects;
    }

    public List<Long> getVirtualserverAssociatedConnectrionids(List<Long> connIds) {
        // The named parameter is expanded into one bind placeholder per list element, so an empty
        // or null list gives an invalid IN clause and large lists may exceed the database limit on
        // IN-list size.
        String sql = " select distinct v.associatedconnectionid from virtualserverassoc v \n where v.serverconnectionid in (:connIds )";
        Map<String, Object> input = new HashMap<>();
        input.put("connIds", connIds);
        return getNamedJdbcTemplate().queryForList(sql, input, Long.class);
    }

    public List<Long> getConnectionIds() {
        // Becomes the LIKE pattern "dsr%", excluding layer rate names starting with lower-case
        // "dsr".
        String unSupportLayerRatePatterns = "dsr";
        // This is a regular expression, not a glob: "ODU*" matches "OD" followed by zero or more
        // "U", unanchored, so any rate containing "OD" or "OTSIGTunnel" passes.
        String supportServerRateListPatterns = "OTSIGTunnel|ODU*";
        String sql = "select distinct nc.connectionid \n"
                + "from networkconnection nc \n"
                + "inner join lcavailsum l on (nc.connectionid=l.serverid) \n"
                + "inner join layerratemap m on (l.lcrate=m.layerratevalue) \n"
                + "left join virtualserverassoc vs on (nc.connectionid = vs.associatedconnectionid) \n"
                + "left join networkconnection ncServer on (ncServer.connectionid = vs.serverconnectionid) \n"
                + "where regexp_like(nc.effectiverate,:supportServerRateListPatterns) \n"
                + "and (regexp_like(ncServer.effectiverate,:supportServerRateListPatterns) OR ncServer.effectiverate is null) \n"
                + "and m.layerratename not like :unSupportLayerRatePatterns and nc.connectiontype in (0,3,4)";
        Map<String, Object> input = new HashMap<>();
        input.put("unSupportLayerRatePatterns", unSupportLayerRatePatterns + "%");
        input.put("supportServerRateListPatterns", supportServerRateListPatterns);
        log.debug("getConnectionIds query: {}", sql);
        return getNamedJdbcTemplate().queryForList(sql, input, Long.class);
    }

}
