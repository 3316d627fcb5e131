package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.nfmt.model.YCablePGInfo;
import com.nokia.oms1350.otn.entities.OtnNccomponent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {

    static final Logger mlogger = LoggerFactory.getLogger(NCBrowserJdbcDao.class);

    @Override
    public List<YCablePGInfo> getYCableDetailsList(final String phyconnId) {

        long overallstarttime = System.currentTimeMillis();
        mlogger.debug("ENTER getYCableDetailsList(). phyconnId={}", phyconnId);

        // The query runs in stages. It selects the DSR NCs at rate 200 that ride the given OTS and
        // are marked y-cableProtected=YES. It then picks their reliable ports: both ends for type
        // 0, and only the sink end for broadcast type 5. Next it pairs the working SNC ends (shape
        // 1) with the protecting SNC ends (shape 2) that share a reliable TP. Finally it joins TP
        // and Node, and outer-joins the PSE data and the working/protection pairs, using the
        // Oracle (+) syntax.
        final String dsrClientQuery = "with TMP_DSR_YCABLE_NC as (\n"
                + "  select distinct NC.CONNECTIONID NCID, NC.CONNECTIONNAME NCNAME, NC.CONNECTIONRATE RATE, NC.EFFECTIVERATE E_RATE, NC.CONNECTIONTYPE NCTYPE\n"
                + "from CONNSERVERRELATION CSR, NETWORKCONNECTION NC, CONNECTIONPARAMETERS NCP\n"
                + "where CSR.SERVERCONNID = :otsconnid\n"
                + "and NC.CONNECTIONID = NCP.CONNECTIONID\n"
                + "and CSR.CONNECTIONID = NC.CONNECTIONID\n"
                + "and NC.CONNECTIONRATE = 200\n"
                + "and (NCP.CONNECTIONPARAMETERNAME='y-cableProtected' and 'YES'=UPPER(NCP.CONNECTIONPARAMETERVALUE) )\n"
                + "order by NC.CONNECTIONID\n"
                + "),\n"
                + "TMP_RELIABLE_PORT as (\n"
                + "  select distinct NCC.connectionid NCID,\n"
                + "         NCC.NCCOMPONENTID NCCID,\n"
                + "         NCC.SRCTPID  RELIABLE_TPID,\n"
                + "         'From End' as SWITCH_END,\n"
                + "         'Service' as NC_TYPE\n"
                + "  from NCCOMPONENT NCC\n"
                + "  where NCC.connectionid in ( select distinct NCID from TMP_DSR_YCABLE_NC where NCTYPE = 0)  -- regular Y-cable takes from end\n"
                + "union\n"
                + "  select distinct NCC.connectionid NCID,\n"
                + "         NCC.NCCOMPONENTID NCCID,\n"
                + "         NCC.SINKTPID  RELIABLE_TPID,\n"
                + "         'To End' as SWITCH_END,\n"
                + "         'Service' as NC_TYPE\n"
                + "  from NCCOMPONENT NCC\n"
                + "  where NCC.connectionid in ( select distinct NCID from TMP_DSR_YCABLE_NC where NCTYPE = 0)  -- regular Y-cable takes to end\n"
                + "union\n"
                + "  select distinct NCC.connectionid NCID,\n"
                + "         NCC.NCCOMPONENTID NCCID,\n"
                + "         NCC.SINKTPID  RELIABLE_TPID,\n"
                + "         'To End' as SWITCH_END,\n"
                + "         'Service (Broadcast)' as NC_TYPE\n"
                + "  from NCCOMPONENT NCC\n"
                + "  where NCC.connectionid in ( select distinct NCID from TMP_DSR_YCABLE_NC where NCTYPE = 5 ) -- broadcast Y-cable takes drop end only\n"
                + "),\n"
                + "TMP_DSR_BACKBONE_RELIABLE_PORT as (\n"
                + "  select distinct SINKTPID TPID, LEGINDICATOR from NCCOMPONENT,TMP_DSR_YCABLE_NC DSR_NC where CONNECTIONID IN (DSR_NC.NCID)  and LEGINDICATOR in (0,2)\n"
                + "   UNION \n"
                + "  select distinct SRCTPID  TPID, LEGINDICATOR  from NCCOMPONENT,TMP_DSR_YCABLE_NC DSR_NC where CONNECTIONID IN (DSR_NC.NCID)  and LEGINDICATOR in (0,2)\n"
                + "), \n"
                + "TMP_SNC_WORKING_PORT as (\n"
                + "  select distinct  SNCC.SRCTP WP_TPID, 'Working' as TAG, R_TP.RELIABLE_TPID \n"
                + "  from TMP_RELIABLE_PORT R_TP,  PROTRELIABLETP PR_TP, SNCCOMPONENT SNCC\n"
                + "  where \n"
                + "  PR_TP.SNCID = SNCC.SNCID\n"
                + "  AND  R_TP.RELIABLE_TPID = PR_TP.RELIABLETP\n"
                + "  AND SNCC.SHAPECOMPONENTTYPE = 1 and SNCC.SRCTP != PR_TP.RELIABLETP   \n"
                + "union\n"
                + "  select distinct  SNCC.SINKTP WP_TPID, 'Working' as TAG, R_TP.RELIABLE_TPID \n"
                + "  from TMP_RELIABLE_PORT R_TP, PROTRELIABLETP PR_TP,  SNCCOMPONENT SNCC\n"
                + "  where \n"
                + "  PR_TP.SNCID = SNCC.SNCID\n"
                + "  AND  R_TP.RELIABLE_TPID = PR_TP.RELIABLETP\n"
                + "  AND SNCC.SHAPECOMPONENTTYPE = 1 and SNCC.SINKTP != PR_TP.RELIABLETP\n"
                + "),\n"
                + "TMP_SNC_PROTECTING_PORT as (\n"
                + "  select distinct  SNCC.SRCTP WP_TPID,'Protecting' as TAG, R_TP.RELIABLE_TPID \n"
                + "  from TMP_RELIABLE_PORT R_TP, PROTRELIABLETP PR_TP,  SNCCOMPONENT SNCC\n"
                + "  where \n"
                + "  PR_TP.SNCID = SNCC.SNCID\n"
                + "  AND  R_TP.RELIABLE_TPID = PR_TP.RELIABLETP\n"
                + "  AND SNCC.SHAPECOMPONENTTYPE = 2 and SNCC.SRCTP  != PR_TP.RELIABLETP\n"
                + "union\n"
                + "  select distinct  SNCC.SINKTP WP_TPID, 'Protecting' as TAG, R_TP.RELIABLE_TPID \n"
                + "  from TMP_RELIABLE_PORT R_TP, PROTRELIABLETP PR_TP,  SNCCOMPONENT SNCC\n"
                + "  where \n"
                + "  PR_TP.SNCID = SNCC.SNCID\n"
                + "  AND  R_TP.RELIABLE_TPID = PR_TP.RELIABLETP\n"
                + "  AND SNCC.SHAPECOMPONENTTYPE = 2 and SNCC.SINKTP != PR_TP.RELIABLETP\n"
                + "),\n"
                + "TMP_SNC_WORKING_PROTECTION_PORT as (\n"
                + "SELECT WP.RELIABLE_TPID, WP.WP_TPID WORKINGPORT, PP.WP_TPID PROTECTIONPORT\n"
                + "FROM TMP_SNC_WORKING_PORT WP, TMP_SNC_PROTECTING_PORT PP\n"
                + "WHERE WP.RELIABLE_TPID = PP.RELIABLE_TPID \n"
                + ")\n"
                + "select distinct DSR_NC.NCID, DSR_NC.NCNAME, portdetail.NEID, NE.DISPLAYNAME, R_TP.NCCID, R_TP.SWITCH_END, R_TP.NC_TYPE, \n"
                + "workprot.WORKINGPORT, workprot.PROTECTIONPORT, PSE.*\n"
                + "from TMP_RELIABLE_PORT R_TP, OTNPSEDATA PSE, TMP_DSR_YCABLE_NC DSR_NC, TP portdetail, Node NE, TMP_SNC_WORKING_PROTECTION_PORT workprot \n"
                + "where R_TP.RELIABLE_TPID = PSE.OTNRELIABLETPID (+)\n"
                + "and DSR_NC.NCID=R_TP.NCID\n"
                + "AND portdetail.TPID = R_TP.RELIABLE_TPID\n"
                + "AND NE.HANDLE = portdetail.NEID \n"
                + "AND R_TP.RELIABLE_TPID = workprot.RELIABLE_TPID (+)\n"
                + "order by NC_TYPE, NCID";

        // This maps one joined row to a YCablePGInfo. The PSE columns may be null because
        // OTNPSEDATA is outer-joined. When they are null, getLong returns 0 and getString returns
        // null.
        RowMapper<YCablePGInfo> YcableDatamapper = new RowMapper<YCablePGInfo>() {
            @Override
            public YCablePGInfo mapRow(ResultSet rs, int i) throws SQLException {
                YCablePGInfo ycableinfo = new YCablePGInfo();
                ycableinfo.setConnectionID(rs.getLong("NCID"));
                ycableinfo.setNeId(rs.getLong("NEID"));
                ycableinfo.setConnectionName(rs.getString("NCNAME"));
                ycableinfo.setConnectionType(rs.getString("NC_TYPE"));
                ycableinfo.setSwitchEnd(rs.getString("SWITCH_END"));
                ycableinfo.setConnectionActiveRoute(rs.getString("ACTIVEUNIT"));
                // The same ACTIVEUNIT column feeds both the connection active route and the PG
                // active route.
                ycableinfo.setPGActiveRoute(rs.getString("ACTIVEUNIT"));
                ycableinfo.setSwitchReason(rs.getString("SWITCHREASON"));
                ycableinfo.setNeName(rs.getString("DISPLAYNAME"));
                ycableinfo.setReliablePortName(rs.getString("RELIABLETPNATIVENAME"));
                ycableinfo.setReliablePTPname(rs.getString("RELIABLEPTPNAME"));
                String reliableTPNativeName = rs.getString("RELIABLETPNATIVENAME");
                ycableinfo.setReliablePortId(rs.getLong("OTNRELIABLETPID"));
                // A row counts as initialized only when its PSE data carries a non-empty reliable
                // TP native name. A row with no matching OTNPSEDATA row is therefore left
                // uninitialized.
                if (reliableTPNativeName != null && !reliableTPNativeName.isEmpty()) {
                    ycableinfo.setDataInitialized(true);
                } else {
                    ycableinfo.setDataInitialized(false);
                }
                ycableinfo.setWorkingPortName(rs.getString("WORKINGTPNATIVENAME"));
                ycableinfo.setWorkingPTPname(rs.getString("WORKINGPTPNAME"));
                ycableinfo.setProtectionPortName(rs.getString("PROTECTIONTPNATIVENAME"));
                ycableinfo.setProtectionPTPname(rs.getString("PROTECTIONPTPNAME"));
                ycableinfo.setNprNeId(rs.getLong("NPRCOMPONENTNEID"));
                ycableinfo.setWorkingPortTPId(rs.getLong("WORKINGPORT"));
                ycableinfo.setProtectionPortTPId(rs.getLong("PROTECTIONPORT"));
                ycableinfo.setReliabletpinterfacename(rs.getString("RELIABLETPINTERFACENAME"));
                ycableinfo.setWorkinginterfacename(rs.getString("WORKINGTPINTERFACENAME"));
                ycableinfo.setProtectioninterfacename(rs.getString("PROTECTIONTPINTERFACENAME"));

                return ycableinfo;
            }
        };

        // The id is bound as a named parameter, so phyconnId goes into the query as a value and is
        // never spliced into the SQL text.
        Map<String, String> valueMap = new HashMap<String, String>();
        valueMap.put("otsconnid", phyconnId);

        mlogger.debug("Execeuting query for physical conn={}, dsrClientQuery={}", phyconnId, dsrClientQuery);
        // Rows come back ordered by NC_TYPE and then NCID, so regular "Service" rows come before
        // broadcast rows.
        List<YCablePGInfo> ycablePGlist = (List<YCablePGInfo>) getNamedJdbcTemplate().query(dsrClientQuery, valueMap, YcableDatamapper);
        long overallendtime = System.currentTimeMillis();
        mlogger.debug("dsr query time={}", (overallendtime - overallstarttime));
        mlogger.debug("Got ycablePGlist.size={}", ycablePGlist.size());

        // Cache keys are phyconnId concatenated with the NC component id as text, so each physical
        // connection and component pair resolves its stream map only once per call. There are two
        // maps because regular and broadcast rows take their stream maps from different DAO
        // methods, and a key in one must never serve the other.
        YCableJDBCDao YCableJDBCDao1 = (YCableJDBCDao) OTNSpringWrapper.getBean("otnYCableJDBCDao", YCableJDBCDao.class);
        // stream maps cached per physical connection id + NC component id
        HashMap<String, HashMap<Long, String>> removalEffectedNEsP2PYCableCacheNCIDStreamMap = new HashMap<String, HashMap<Long, String>>();
        HashMap<String, HashMap<Long, String>> removalEffectedNEsCacheNCIDSreamMap = new HashMap<String, HashMap<Long, String>>();
        for (YCablePGInfo yCablePGInfo : ycablePGlist) {
            long starttime = System.currentTimeMillis();
            Long neid = yCablePGInfo.getNeId();
            mlogger.debug("Starting additional field population for yCablePGInfo={}", yCablePGInfo);
            // ACTIVEUNIT comes from the outer-joined OTNPSEDATA, so it is null for a reliable port
            // that has no PSE row. In that case this equals call throws NullPointerException.
            if (yCablePGInfo.getPGActiveRoute().equals("Working")) {
                mlogger.debug("calculating stream map for WORKING oduj on neId={}", neid);
                // For each row, the backbone ODUj connection is taken from the working or the
                // protecting side, matching the PG's active unit. Each NC component of that
                // connection is then checked to see whether this row's NE lies downstream.
                long workingODUjconnectionID = YCableJDBCDao1.getYcableWorkingNCIDImproved(yCablePGInfo.getConnectionID());
                mlogger.debug("workingODUjconnectionID={} ", workingODUjconnectionID);
                List nccList = YCableJDBCDao1.getNCCByNcId(workingODUjconnectionID);
                for (Object otnNccomponent : nccList) {
                    Integer nccid = ((OtnNccomponent) otnNccomponent).getNccomponentid();
                    mlogger.debug("Got the backbone nccId={} for working oduj ncId={}", nccid, workingODUjconnectionID);
                    HashMap<Long, String> ncIDStreamMap = new HashMap<Long, String>();
                    // NC_TYPE is "Service" for regular Y-cable rows and "Service (Broadcast)" for
                    // broadcast rows. Only an exact match, ignoring case, takes the point-to-point
                    // path.
                    if (yCablePGInfo.getConnectionType().equalsIgnoreCase("Service")) {
                        mlogger.debug("Got the NC Component ID for regular Y-CABLE protected: nccId={}", nccid);
                        if (removalEffectedNEsP2PYCableCacheNCIDStreamMap.containsKey(phyconnId + nccid)) {
                            mlogger.debug("Got the -regular y-cable- streaMap from cache: phyconnId={}, nccid={}, streamMap={}", phyconnId, nccid, removalEffectedNEsP2PYCableCacheNCIDStreamMap.get(phyconnId + nccid));
                            ncIDStreamMap = removalEffectedNEsP2PYCableCacheNCIDStreamMap.get(phyconnId + nccid);
                        } else {
                            ncIDStreamMap = YCableJDBCDao1.getRemovalEffectedNESForP2PYCableBasedOnODUKHOP(phyconnId, nccid);
                            removalEffectedNEsP2PYCableCacheNCIDStreamMap.put(phyconnId + nccid, ncIDStreamMap);
                        }
                    } else {
                        mlogger.debug("Got the NC Component ID for broadcast Y-CABLE protected: nccId={}", nccid);
                        if (removalEffectedNEsCacheNCIDSreamMap.containsKey(phyconnId + nccid)) {
                            mlogger.debug("Got the -broadcast- streaMap from cache: phyconnId={}, nccid={}, streamMap={}", phyconnId, nccid, removalEffectedNEsCacheNCIDSreamMap.get(phyconnId + nccid));
                            ncIDStreamMap = removalEffectedNEsCacheNCIDSreamMap.get(phyconnId + nccid);
                        } else {
                            ncIDStreamMap = YCableJDBCDao1.getRemovalEffectedNESODUKHOP(phyconnId, nccid);
                            removalEffectedNEsCacheNCIDSreamMap.put(phyconnId + nccid, ncIDStreamMap);
                            mlogger.debug("Got the stream map={}", ncIDStreamMap);

                        }
                        mlogger.debug("Got the NC Component ID={}", nccid);
                    }
                    mlogger.debug("Got the following upstream, downstream entries: streamMap={}", ncIDStreamMap);
                    Long neId = yCablePGInfo.getNeId();
                    // The containsKey check uses neid and the get uses neId. Both come from
                    // getNeId() on the same row, so they hold equal values. A node id that is
                    // missing from the map counts the same as any value other than "DownStream".
                    if ((ncIDStreamMap.containsKey(neid)) && ncIDStreamMap.get(neId).equals("DownStream")) {
                        // The flag is overwritten for every NC component in nccList, so only the
                        // last component in the list decides the final value. An empty nccList
                        // leaves the flag at whatever the YCablePGInfo default is.
                        yCablePGInfo.setOTSinPGSelectedRoute(true);
                    } else {
                        yCablePGInfo.setOTSinPGSelectedRoute(false);
                    }
                }
            } else {
                // Any active unit other than "Working" takes the protecting ODUj path.
                mlogger.debug("calculating stream map for PROTECTION oduj on neId={}", neid);
                long protectedODUjConnectionID = YCableJDBCDao1.getYcableProtectedNCIDImproved(yCablePGInfo.getConnectionID());
                mlogger.debug("protectedODUjConnectionID={}", protectedODUjConnectionID);
                List nccList = YCableJDBCDao1.getNCCByNcId(protectedODUjConnectionID);
                mlogger.debug("nc component list={}", nccList);
                for (Object otnNccomponent : nccList) {
                    Integer nccid = ((OtnNccomponent) otnNccomponent).getNccomponentid();
                    HashMap<Long, String> ncIDStreamMap = new HashMap<Long, String>();
                    if (yCablePGInfo.getConnectionType().equalsIgnoreCase("Service")) {
                        if (removalEffectedNEsP2PYCableCacheNCIDStreamMap.containsKey((Object) (phyconnId + nccid))) {
                            ncIDStreamMap = removalEffectedNEsP2PYCableCacheNCIDStreamMap.get(phyconnId + nccid);
                        } else {
                            ncIDStreamMap = YCableJDBCDao1.getRemovalEffectedNESForP2PYCableBasedOnODUKHOP(phyconnId, nccid);
                            removalEffectedNEsP2PYCableCacheNCIDStreamMap.put(phyconnId + nccid, ncIDStreamMap);
                        }
                    } else if (removalEffectedNEsCacheNCIDSreamMap.containsKey((Object) (phyconnId + nccid))) {
                        ncIDStreamMap = removalEffectedNEsCacheNCIDSreamMap.get(phyconnId + nccid);
                    } else {
                        ncIDStreamMap = YCableJDBCDao1.getRemovalEffectedNESODUKHOP(phyconnId, nccid);
                        removalEffectedNEsCacheNCIDSreamMap.put(phyconnId + nccid, ncIDStreamMap);
                    }
                    mlogger.debug("Stream ncIDStreamMap={}", ncIDStreamMap);
                    Long neId = yCablePGInfo.getNeId();
                    if ((ncIDStreamMap.containsKey(neId)) && ncIDStreamMap.get(neId).equals("DownStream")) {
                        yCablePGInfo.setOTSinPGSelectedRoute(true);
                    } else {
                        yCablePGInfo.setOTSinPGSelectedRoute(false);
                    }
                    mlogger.debug("after populating OTS in yCablePGInfo={}", yCablePGInfo);
                }
            }
            long endtime = System.currentTimeMillis();
            mlogger.debug("Total time for each iter={}", (endtime - starttime));
            mlogger.debug("after update of OTSinPGSelectedRoute for yCablePGInfo={}", yCablePGInfo);
        }
        long overallendtime1 = System.currentTimeMillis();
        mlogger.debug("dsr query time={}", (overallendtime1 - overallstarttime));
        mlogger.debug("EXIT getYCableDetailsList(). phyconnId={}, ycablePGlist={}", phyconnId, ycablePGlist);
        return ycablePGlist;
    }

    /**
     * Returns the first non-null name for the connection id. It returns "" when no row matches or
     * every name is null.
     */
    public String getConnName(long ncid) {
        String connName = "";

        String query = "select CONNECTIONNAME from networkconnection where CONNECTIONID = :ncid";

        MapSqlParameterSource params = new MapSqlParameterSource()
                .addValue("ncid", ncid);

        List<String> result = (List) getNamedJdbcTemplate().queryForList(query, params, String.class);
        connName = result.stream()
                .filter(Objects::nonNull)
                .findFirst()
                .orElse("");

        return connName;
    }

    /**
     * Looks up the topological link whose NPRTLID equals the given id. It returns the first
     * non-null name, or "" when there is none.
     */
    public String getTLName(long ncid) {
        String linkName = "";

        String query = "select TLNAME from TOPOLOGICALLINK where NPRTLID = :ncid";

        MapSqlParameterSource params = new MapSqlParameterSource()
                .addValue("ncid", ncid);

        List<String> result = (List) getNamedJdbcTemplate().queryForList(query, params, String.class);
        linkName = result.stream()
                .filter(Objects::nonNull)
                .findFirst()
                .orElse("");

        return linkName;
    }

    /**
     * The id is a primitive long, so concatenating it can only add digits to the query text. A
     * missing logger from getDbLogger falls back to this class's logger.
     */
    public List<Long> getServerConnectionIdForOTS(long connId) {

        Logger lg = this.getDbLogger();

        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        lg.info("getServerConnectionIdForOTS for connId: {}", connId);
        String query = "select connectionid from base_networkconnection where ASSOCIATEDNPRTLID = " + connId;
        lg.info(" Final query : {}", query);
        List<Long> serverList = getJdbcTemplate().queryForList(query, Long.class);

        lg.info("result : {}", serverList);

        return serverList;
    }

    public List<Long> getAssociateConnectionId(long connId) {

        Logger lg = this.getDbLogger();

        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        lg.info("getAssociateConnectionId for connId: {}", connId);
        // Only associations in state 0 are returned. The result is empty when the server
        // connection has none.
        String query = "SELECT ASSOCIATEDCONNECTIONID FROM VIRTUALSERVERASSOC WHERE ASSOCIATIONSTATE = 0 AND SERVERCONNECTIONID =  " + connId;
        lg.info(" Final query : {}", query);
        List<Long> serverList = getJdbcTemplate().queryForList(query, Long.class);

        lg.info("result : {}", serverList);

        return serverList;
    }

    public List<Long> getHoLcIds(long connId) {

        Logger lg = this.getDbLogger();

        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        lg.info("getHoLcIds for connId: {}", connId);
        // This keeps only the LCs of the connection that have at least one component with
        // AVAILABILITY 18.
        String query = "SELECT LCID FROM LC where NCID = " + connId + " AND LCID IN(SELECT LCID FROM BASELCCOMPONENT WHERE AVAILABILITY =18) ";
        lg.info(" Final query : {}", query);
        List<Long> hOLcIdList = getJdbcTemplate().queryForList(query, Long.class);

        lg.info("result : {}", hOLcIdList);

        return hOLcIdList;
    }

    /**
     * Returns the first non-null LCID of the connection's LCs whose component is in use by lcId.
     * It returns 0 when there is no match, so callers must treat 0 as meaning none.
     */
    public Long getRsLcIds(long connId, long lcId) {

        Logger lg = this.getDbLogger();

        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        lg.info(" getRsLcIds for connId : {} and lcId :{}", connId, lcId);
        String query = "SELECT LCID FROM BASELCCOMPONENT WHERE LCID IN (SELECT LCID FROM LC WHERE NCID = :connId) AND INUSECONNECTIONID = :lcId";
        lg.info(" Final query : {}", query);
        MapSqlParameterSource params = new MapSqlParameterSource()
                .addValue("connId", connId)
                .addValue("lcId", lcId);
        List<Long> result = (List) getNamedJdbcTemplate().queryForList(query, params, Long.class);
        Long rSLcId = result.stream()
                .filter(Objects::nonNull)
                .findFirst()
                .orElse(0L);
        lg.info("result : {}", rSLcId);

        return rSLcId;
    }

    public List<String> getUsedHOEffectiveRates(long connId) {

        Logger lg = this.getDbLogger();

        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        lg.info("getUsedHOEffectiveRates() connId: {}", connId);
        String query = "";
        // This joins on LAYERRATEMAP but selects only EFFECTIVERATE. The ASSOCIATIONSTATE and
        // SERVERCONNECTIONID filters sit inside the ON clause of that join.
        query = "SELECT EFFECTIVERATE FROM BASE_NETWORKCONNECTION NC INNER JOIN VIRTUALSERVERASSOC VS ON \n"
                + "NC.CONNECTIONID = VS.ASSOCIATEDCONNECTIONID JOIN LAYERRATEMAP LR ON \n"
                + "LR.LAYERRATEVALUE = NC.CONNECTIONRATE AND \n"
                + "VS.ASSOCIATIONSTATE = 0 AND\n"
                + "VS.SERVERCONNECTIONID = " + connId;

        lg.info(" Final query : {}", query);
        List<String> usedHOEffectiveRates = getJdbcTemplate().queryForList(query, String.class);

        lg.info("getUsedHOEffectiveRates Size : {}", usedHOEffectiveRates);

        return usedHOEffectiveRates;
    }
}
