package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.ason.tab.SncInLink;
import com.belvevan.oms1350.wdm.appserver.connections.DO.AsonTpWidthInfo;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ConnectionUsedFreq;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCConnParams;
import com.belvevan.oms1350.wdm.appserver.helpers.ason.SncInLinkForWdm;
import com.belvevan.oms1350.wdm.common.model.AsonParams;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.common.model.PseFmData;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiPhysicalConnFromConnec;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.nokia.oms1350.otn.ason.nml.entities.enums.RouteRole;
import com.nokia.oms1350.otn.ason.nml.entities.enums.TunnelType;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {

    private RowMapper<NbiPhysicalConnFromConnec> nbiConnecRowMapper;

    private RowMapper<AsonTpWidthInfo> asonTpWidthMapper = new RowMapper<AsonTpWidthInfo>() {
        @Override
        public AsonTpWidthInfo mapRow(ResultSet rs, int rowNum) throws SQLException {

            AsonTpWidthInfo wi = new AsonTpWidthInfo();
            wi.setWidth(rs.getInt("width"));
            wi.setSpectralWidth(rs.getString("spectralWidth"));
            wi.setLspectralWidth(rs.getString("LspectralWidth"));
            wi.setComplementaryPort(rs.getString("complementaryport"));
            wi.setDisplayLabel(rs.getString("displayLabel"));
            wi.setNeid(rs.getInt("neid"));
            return wi;
        }

    };

    private RowMapper<SncInLink> nominalRouteInfoMapperL1 = new RowMapper<SncInLink>() {
        @Override
        public SncInLink mapRow(ResultSet rs, int rowNum) throws SQLException {
            SncInLinkForWdm crInfo = new SncInLinkForWdm();
            crInfo.setId(rs.getInt("sncid"));
            crInfo.setTrailId(rs.getInt("trailid"));
            crInfo.setUserLabel(rs.getString("userlabel"));
            crInfo.setLcid(rs.getInt("asonlcid"));
            crInfo.setWdmLcid(rs.getInt("wdmlcid"));
            crInfo.setWdmFrequency(rs.getString("wdmfrequency"));
            crInfo.setTimeSlots(rs.getString("timeslots"));
            // FIXME WdM: why it is hard coded
            crInfo.setRouteRole(RouteRole.RouteRole_nominal);
            crInfo.setOtuSignalType(rs.getInt("otuSignalType"));
            // tunnelType is used as an ordinal index into TunnelType. A stored value outside the
            // enum's range throws ArrayIndexOutOfBoundsException.
            crInfo.setTunnelType(TunnelType.values()[rs.getInt("tunnelType")]);
            return crInfo;
        }
    };



    private RowMapper<SncInLink> currentRouteInfoMapperL0 = new RowMapper<SncInLink>() {
        @Override
        public SncInLink mapRow(ResultSet rs, int rowNum) throws SQLException {

        	 SncInLinkForWdm crInfo = new SncInLinkForWdm();
        	 crInfo.setId(rs.getInt("sncid"));
        	 crInfo.setUserLabel(rs.getString("userlabel"));
        	 crInfo.setWdmLcid(rs.getInt("wdmlcid"));
             // L0 routes have no time slots, so an empty string is set instead of null.
             crInfo.setTimeSlots("");
             crInfo.setWdmFrequency(rs.getString("wdmfrequency"));
             crInfo.setEndToEndOtnTrailid(rs.getLong("entoendotntrailid"));
            // Every row from this mapper is marked as a backup route, whatever the query returns.
            crInfo.setRouteRole(RouteRole.RouteRole_backup);
            return crInfo;
        }

    };

    private RowMapper<SncInLink> currentRouteInfoMapperL1 = new RowMapper<SncInLink>() {
        @Override
        public SncInLink mapRow(ResultSet rs, int rowNum) throws SQLException {

        	 SncInLinkForWdm crInfo = new SncInLinkForWdm();
        	 crInfo.setId(rs.getInt("sncid"));
             crInfo.setUserLabel(rs.getString("userlabel"));
             crInfo.setTimeSlots(rs.getString("TIMESLOTS"));
             crInfo.setWdmFrequency(rs.getString("wdmfrequency"));
             crInfo.setEndToEndOtnTrailid(rs.getLong("entoendotntrailid"));
             crInfo.setOtuSignalType(rs.getInt("otuSignalType"));
             crInfo.setEffectiveRate(rs.getString("effectiveRate"));

            crInfo.setConnectionRate(rs.getInt("connectionRate"));
            // The same ordinal lookup as the nominal L1 mapper; the stored value must fall within
            // the TunnelType constants.
            crInfo.setTunnelType(TunnelType.values()[rs.getInt("tunnelType")]);
            crInfo.setRouteRole(RouteRole.RouteRole_backup);

            return crInfo;
        }

    };

     private RowMapper<SncInLink> nominalRouteInfoMapperL0 = new RowMapper<SncInLink>() {
        @Override
        public SncInLink mapRow(ResultSet rs, int rowNum) throws SQLException {
            SncInLinkForWdm crInfo = new SncInLinkForWdm();
            crInfo.setId(rs.getInt("sncid"));
            crInfo.setTrailId(rs.getInt("belongtrailid"));
            crInfo.setUserLabel(rs.getString("userlabel"));
            crInfo.setEndToEndOtnTrailid(rs.getLong("entoendotntrailid"));
            crInfo.setLcid(rs.getInt("asonlcid"));
            crInfo.setWdmLcid(rs.getInt("wdmlcid"));
            crInfo.setWdmFrequency(rs.getString("wdmfrequency"));
            // L0 routes carry no time slots, so an empty string is set here as well.
            crInfo.setTimeSlots("");
            // FIXME WdM: why it is hard coded
            crInfo.setRouteRole(RouteRole.RouteRole_nominal);
            return crInfo;
        }

    };


    protected List<ConnectionUsedFreq> getNcFrequencies(Set<Long> ncIdSet) {
        Logger lg = getDbLogger();
        // Returns null, not an empty list, when the set is null or empty.
        if (ncIdSet != null && ncIdSet.size() > 0) {
            JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
            String query = null;
            lg.info("Size of input = {} : {}", ncIdSet.size(), ncIdSet);
            // The ids are loaded into the temporary in-list table that the named query joins
            // against. They must be inserted before the query runs and cleaned up afterwards on
            // the same delegate.
            insertInListData(ncIdSet, delegate);
            query = getNamed().getNamedQuery("getFreqFromNcTable", null);
            lg.info("getNcFrequencies(ncIdSet) query = {}", query);
            List<ConnectionUsedFreq> result = delegate.query(query, this.ncFreqMapper);
            lg.info("results size =  {}", result.size());
            // Cleanup happens only on the success path. If the query throws, the inserted ids stay
            // in the temporary table.
            cleanUpInListData(delegate);
            return result;
        } else
            return null;
    }


    public List<Long> getPxcIdsFromTp(String tpid) {
        Logger lg = getDbLogger();
        List<Long> pxcIdList = new ArrayList<Long>();
        if (tpid == null || tpid.length() == 0) {
            return null;
        }

        lg.info("Check and add client TP if needed for this tp:sar {}", tpid);

        String query = "";

        List<Long> tpIdValues = new ArrayList<Long>();
        // The input is a comma-separated list of TP ids. Blank parts are skipped, and any part
        // that is not numeric throws NumberFormatException.
        for (String part : tpid.split(",")) {
            if (StringUtils.isNotBlank(part)) {
                tpIdValues.add(Long.valueOf(part.trim()));
            }
        }
        // For input like " , " no ids remain, so an empty list is returned instead of running a
        // query with an empty IN list.
        if (tpIdValues.isEmpty()) {
            return pxcIdList;
        }

        query = "select distinct pxcid from photonicxcroute where ptpid in (:tpIds)";

        Map<String, Object> input2 = new HashMap<String, Object>();
        input2.put("tpIds", tpIdValues);
        List<Long> pxcIds = getNamedJdbcTemplate().queryForList(query, input2, Long.class);

        lg.info(" sar pxc id query = {}", query);

        if (pxcIds != null && pxcIds.size() > 0) {
            pxcIdList.addAll(pxcIds);
            lg.info(" for this TP: pxcIds = {}", pxcIdList);
        }

        if (pxcIdList.size() > 0) {
            lg.info("tps of pxc List of retrieved objects: length = {}", pxcIdList.size());
        }

        return pxcIdList;
    }
    public List<Long> getPxcIdsFromTp(List<Long> tpIds, Boolean skipInserts) {
        Logger lg = getDbLogger();
        List<Long> pxcIdList = new ArrayList<Long>();
        // When skipInserts is true, the caller must already have filled the temporary in-list
        // table. In that case tpIds is ignored and the table is left for the caller to clear.
        if (!skipInserts) {
            if (tpIds == null || tpIds.size() == 0) {
                return null;
            }
            insertInListData(tpIds);
        }
        lg.info("Check and add client TP if needed for this tp:sar ");

        String query = "";

        query = "select distinct pxcid from photonicxcroute pxcr join TOP_TEMP_NUM ttn on ( ttn.id = pxcr.ptpid ) ";

        Map<String, Long> input2 = new HashMap<String, Long>();
        // The query has no named parameters; the rows are restricted only by the join with the
        // temporary table.
        List<Long> pxcIds = getNamedJdbcTemplate().queryForList(query, input2, Long.class);

        lg.info(" sar pxc id query = {}", query);

        if (pxcIds != null && pxcIds.size() > 0) {
            pxcIdList.addAll(pxcIds);
            lg.info(" for this TP: pxcIds = {}", pxcIdList);
        }
       if (!skipInserts) {
           clearInListData();
       }
        if (pxcIdList.size() > 0) {
            lg.info("tps of pxc List of retrieved objects: length = {}", pxcIdList.size());
        }

        return pxcIdList;
    }


    @Override
    public RowMapper<NbiPhysicalConnFromConnec> getNbiConnecRowMapper() {
        return nbiConnecRowMapper;
    }


    @Override
    public void setNbiConnecRowMapper(RowMapper<NbiPhysicalConnFromConnec> nbiConnecRowMapper) {
        this.nbiConnecRowMapper = nbiConnecRowMapper;
    }



    public Collection<? extends NCConnParams> getAsonProtectionAsConnParam(List<Long> ncIds) {

        JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
        // The ids are joined through the temporary table. Cleanup runs only if the query does not
        // throw.
        this.insertInListData(ncIds, delegate);

        // Each row becomes one parameter entry with the fixed name "ASONprotection".
        String query = " select sbn.associatedotnncid id, 'ASONprotection' name, sbn.asonprotection value \n" + //
                " from sbnconn_view sbn\n" + //
                " inner join TOP_TEMP_NUM ttn on ( ttn.id = sbn.associatedotnncid )";

        List<NCConnParams> ncConnParamList = getNamedJdbcTemplate().query(query, this.nccpMapper);

        cleanUpInListData(delegate);
        return ncConnParamList;
    }

    public List<AsonParams> getAsonParamsofConn(List<Long> ncIds) {
        JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
        this.insertInListData(ncIds, delegate);

        String query = " select sbn.associatedotnncid id, sbn.asonprotection asonprotection, sbn.REQRSTMODE restorationMode,\n" +
                " sbn.REQREVMODE reversionMode, sbn.REQPRIORITY priority, sbn.REQSETUPPRIORITY setuppriority,\n" +
                " asonsnc.USEDSOFTREVSNCPTIMEOUT usedsoftrevsncpTimeout, asonsnc.USEDSOFTREVSNCPMODE usedsoftrevsncpMode  from\n" +
                " sbnconn_view sbn inner join TOP_TEMP_NUM ttn on ( ttn.id = sbn.associatedotnncid)\n" +
                " inner join ason_asontrail_view asonsnc on (ttn.id = asonsnc.endtoendotntrailid)";

        List<AsonParams> asonParamList = getNamedJdbcTemplate().query(query, this.asonParamsMapper);
        cleanUpInListData(delegate);
        return asonParamList;
    }

    RowMapper<AsonParams> asonParamsMapper = new RowMapper<AsonParams>() {

        @Override
        public AsonParams mapRow(ResultSet rs, int i) throws SQLException {
            AsonParams ap = new AsonParams();
            ap.setId(rs.getLong("id"));
            ap.setAsonProtection(rs.getString("asonprotection"));
            ap.setRestorationMode(rs.getString("restorationMode"));
            ap.setReversionMode(rs.getString("reversionMode"));
            ap.setPriority(rs.getInt("priority"));
            ap.setSetupPriority(rs.getInt("setuppriority"));
            ap.setUsedSoftRevSncpMode(rs.getInt("usedsoftrevsncpMode"));
            ap.setUsedSoftRevSncpTimeout(rs.getString("usedsoftrevsncpTimeout"));

            return ap;
        }
    };

    /**
     * Reads the OTN PSE data of one connection and, if asked, fills in its
     * route map from GET_ROUTE_DATA_FUN.
     * @param ncId
     * @param getRouteDetails
     * @return
     */
    protected List<OtnPSEData> getOtnPSEDataByNcId(Long ncId, boolean getRouteDetails) {
        Logger lg = getDbLogger();
        // Unboxes ncId, so a null id throws NullPointerException. Ids of zero or below return null
        // without querying.
        if (ncId <= 0) {
            return null;
        }
        Map<String, Object> input = new HashMap<String, Object>();
        input.put("connectionId", ncId);


        List<OtnPSEData> pseList = getNamedJdbcTemplate().query(getNamed().getNamedQuery("getOtnPSEDataByNcId", null),
                input, getOtnPSEDataMapper());

        if (getRouteDetails && CollectionUtils.isNotEmpty(pseList)) {
        // The connection id is concatenated into the SQL text; it is a Long that has already
        // passed the ncId > 0 check, so only digits reach the statement.
        String sql = "select * from table (GET_ROUTE_DATA_FUN(" + ncId + "))";
        // Each row returned by GET_ROUTE_DATA_FUN is written into the route map of every PSE entry
        // in pseList, so all entries end up with the same routes. Nothing is returned from this
        // call; the results are kept only through those map updates.
        getJdbcTemplate().query(sql, new ProtectionDataMapper(pseList));
        }
        // Assumes the query returns a list; an empty list logs a size of 0.
        lg.info("Finished getOtnPSEDataByNcId : {}", pseList.size());


        return pseList;
    }

    /**
     * Returns the connection itself plus the related connections whose link
     * utilization profile must be updated with it: the other members of its
     * NC group, or else its OTU server connections.
     */
    public List<Long> getLinkUtilProfileUpdateConnectionList(long connectionid) {
        Logger lg = LogHolder.getTracer();
        // Falls back to the "Service" logger when no tracer is available.
        if (lg == null) {
            lg = LoggerFactory.getLogger("Service");
        }
        List<Long> ncidlist = new ArrayList<Long>();
        try {
            String connectionInfoQuery = "SELECT CONNECTIONRATE, NCGROUPID FROM BASE_NETWORKCONNECTION WHERE CONNECTIONID = ?";
            Map<String, Object> connectionInfo = jdbcTemplate.queryForMap(connectionInfoQuery,
                    new Object[]{connectionid});
            // The values read from queryForMap are cast straight to Long. If the JDBC driver
            // returns a different numeric type, this throws ClassCastException, which the catch
            // below handles by returning only the connection id.
            Long connectionRate = (Long) connectionInfo.get("CONNECTIONRATE");
            Long ncGroupId = (Long) connectionInfo.get("NCGROUPID");
            lg.debug("Connection Rate: {}, NCGROUPID: {} for Connection ID: {}", connectionRate, ncGroupId,
                    connectionid);
            // A rate of 30 means OTS, which has no OTUk server connections. In that case only the
            // connection itself is returned and the group and server lookups are skipped.
            if (connectionRate != null && connectionRate.longValue() == 30L) {
                lg.debug("Connection rate 30 is OTS, for OTS there is  no OTUk servers so skipping");
                return List.of(connectionid);
            }
            if (ncGroupId != null) {
                String stmt1 = "SELECT CONNECTIONID FROM BASE_NETWORKCONNECTION WHERE NCGROUPID = ? AND SERVICERATE = 2";
                // Only group members with SERVICERATE 2 are collected. The connection itself may
                // or may not be among them.
                ncidlist = jdbcTemplate.queryForList(stmt1, new Object[]{ncGroupId}, Long.class);
                lg.debug("Query: {}  ncidlist= {}", stmt1, ncidlist);
            }
            // Falls back to the server-relation lookup when there is no group, or when the group
            // holds nothing but this connection. The result of the group query is replaced in that
            // case.
            if (ncGroupId == null || ncidlist.size() == 1 && ncidlist.get(0).equals(connectionid)) {
                String stmt2 = "SELECT DISTINCT NC.CONNECTIONID FROM CONNSERVERRELATION CONN JOIN BASE_NETWORKCONNECTION NC ON CONN.SERVERCONNID = NC.CONNECTIONID WHERE CONN.CONNECTIONID = ? AND CONN.SERVERRELATIONSHIP = 0 AND NC.NCGROUPID IS NULL AND NC.CONNECTIONLEVEL = 0 AND NC.CONNECTIONRATE IN (249,244,242,239,234,232)";
                ncidlist = jdbcTemplate.queryForList(stmt2, new Object[]{connectionid}, Long.class);
                lg.debug("Query: {}  ncidlist= {}", stmt2, ncidlist);
            }
            // The connection itself is always added last. If the group query already returned it,
            // it now appears twice in the list.
            ncidlist.add(connectionid);
            lg.debug("Exiting getLinkUtilProfileUpdateConnectionList with ID list: {}", ncidlist);
            return ncidlist;
        } catch (Exception e) {
            lg.debug("Exception occurred: ", e);
            return List.of(connectionid);
        }
    }

    public boolean isConnectionOfOTSEneType(long connectionId) {
        Logger lg = getDbLogger();
        lg.debug("Entering NCBrowserJdbcDao::isConnectionOfOTSEneType() method");
        // Counts parameters whose name contains useInterdomainOTS anywhere. Any match makes the
        // connection count as OTS ENE type.
        String query = "select count(*) from connectionparameters where connectionid= :id and connectionparametername like '%useInterdomainOTS%'";
        MapSqlParameterSource paramMap = new MapSqlParameterSource();
        paramMap.addValue("id", connectionId);
        lg.debug("Sql Query = {}", query);
        try {
            Integer count = getNamedJdbcTemplate().queryForObject(query, paramMap, Integer.class);
            lg.debug("Count  = {}", count);
            return count != null && count.intValue() > 0;
        } catch (Exception e) {
            lg.error("NCBrowserJdbcDao::isConnectionOfOTSEneType() Exception occurred {}", e.getStackTrace());
            // A failed query is reported as "not OTS ENE" instead of an error.
            return false;
        }
    }

    private static class ProtectionDataMapper implements RowMapper<List<OtnPSEData>> {
        List<OtnPSEData> pseList;

        public ProtectionDataMapper(List<OtnPSEData> pseList) {
            this.pseList = pseList;
        }

        @Override
        public List<OtnPSEData> mapRow(ResultSet rs, int rowNum) throws SQLException {
            // When pseList is empty, no route is recorded, but the list is still returned for each
            // row.
            if (CollectionUtils.isNotEmpty(pseList)) {
                for (OtnPSEData pse : pseList) {
                    String routeName = rs.getString("route_name");
                    int routeType = rs.getInt("route_type");
                    // Removes the text "OMS" from the route name and trims it before using it as
                    // the map key. For example, "OMS12" becomes "12". If two rows give the same
                    // key, the later row overwrites the earlier one.
                    if (StringUtils.isNotBlank(routeName) && StringUtils.contains(routeName, "OMS")) {
                        routeName = routeName.replace("OMS", " ").trim();
                    }
                    pse.getRouteMap().put(routeName, routeType);
                }
            }

            return pseList;
        }
    }


    /**
     * Reads the OTN PSE data of the given connections.
     * @param ncIdSet
     * @return
     */
    protected List<OtnPSEData> getAllOtnPSEData(Set<Long> ncIdSet) {
        Logger lg = getDbLogger();
        if (ncIdSet != null && ncIdSet.size() > 0) {
            JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
            lg.info("Size of input = {} : {}", ncIdSet.size(), ncIdSet);
            insertInListData(ncIdSet, delegate);

            List<OtnPSEData> pseList = delegate.query(getNamed().getNamedQuery("getAllOtnPSEData:InList", null),
                    getOtnPSEDataMapper());

            cleanUpInListData(delegate);
            lg.info("Finished getAllOtnPSEData : {}", pseList.size());
            return pseList;
        } else
            return null;
    }


    /**
     * to get psEvent with filter criteria.
     */
    public List<PseFmData> getPsEventData(String id,String connName) {
       Logger lg = getDbLogger();
       lg.debug("Inside getPsEventData with filter");
       lg.info("Inside getPsEventData with Filter");

       List<PseFmData> psEvent = new ArrayList<PseFmData>();
      Map<String, Object> input = new HashMap<String, Object>();
      // A non-numeric id throws NumberFormatException here. This happens before the try block, so
      // it reaches the caller.
      input.put("connId", Integer.parseInt(id));
      input.put("connName", connName);

      try {


      psEvent = getNamedJdbcTemplate().query(getNamed().getNamedQuery("getPsEventById", null), input, getPsEventMapper());

      lg.debug("Get psEvents with filter result here{}", psEvent);
      }
      catch (Exception e) {
       lg.error("Coming inside catch block : getPsEventData(String id,String connName){}", e);
      // On a query failure the empty list created above is returned.
      return psEvent;
      }


      lg.debug("Finished getPsEvenrData For ConneId and connName : {} ", psEvent.size());
      lg.info("Finished getPsEvenrData For ConnId and connName: {} ", psEvent.size());
     return psEvent;

    }


    /**
     * to get psEvent without filter criteria.
     */
    public List<PseFmData> getPsEventData() {

       Logger lg = getDbLogger();
       lg.debug("Inside getPsEventData for All");
       lg.info("Inside getPsEventData for All");

      List<PseFmData> psEvent = new ArrayList<PseFmData>();

      try {
       JdbcTemplate jdbctemp = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();

        psEvent = jdbctemp.query(getNamed().getNamedQuery("getAllPsEvent", null), getPsEventMapper());
      }
      catch (Exception e) {
       lg.error("Coming inside catch block :getPsEventData() {}", e);

       // On a query failure the empty list created above is returned.
       return psEvent;
      }

      lg.debug("Finished getPsEvenrDataForAll : {} ", psEvent.size());
      lg.info("Finished getPsEvenrDataForAll : {} ", psEvent.size());
     return psEvent;

    }


    protected List<NetworkConnection> getNCsWithPagingInChunks(int startNum, int chunkSize) {
        Logger lg = getDbLogger();
        if (lg == null)
            lg = LoggerFactory.getLogger(this.getClass());
        lg.info("getNCsWithPagingInChunks({}, {}) with null filter", startNum, chunkSize);
        String query = this.getNamed().getNamedQuery("getAllNetworkConnections", null);

        List<NetworkConnection> ncList = new ArrayList<NetworkConnection>();
        // Paging is delegated to the base class using the unfiltered named query. startNum and
        // chunkSize are passed through unchanged.
        ncList = getNetworkConnectionsWithPagingInChunks(query, startNum, chunkSize);

        return ncList;
    }

}
