package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.common.model.AsonTrailToOtnNc;
import com.belvevan.oms1350.wdm.common.model.ClientServDetailsForLatency;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.jdbc.core.RowMapper;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {

    /**
     * Finds the L0 connections usable for latency for client :connid, reached through its L1
     * servers, while excluding the segments the protection switch currently points away from.
     * nartseg picks the route components whose far TP is the non-active unit: the working TP when
     * activeunit is 'Protection', otherwise the protection TP. The same named parameter :connid is
     * bound in every place it appears.
     */
    public static final String FIND_ELIGIBLE_L0_FOR_LATENCY_VIA_L1_ID_ACTIVE = 
        "with nartseg as ( \n" +
        "select distinct pse.otnncid, pse.workingtpnativename, pse.protectiontpnativename, pse.workingtpinterfacename, \n" +
        "pse.protectiontpinterfacename,pse.activeunit, tp.tpid, tp.tpnativename,tp.tpprimaryrate,sncc.snccomponentid,  \n" +
        "rt.routeid, rt.segmentid,rt.routeprotectiontype,rt.nccomponentid,rt.lccomponentid \n" +
        "from otnpsedata pse \n" +
        "inner join snccomponent sncc on (pse.otnreliabletpid in (sncc.srctp,sncc.sinktp)) \n" +
        "inner join tp on (tp.tpid in (sncc.srctp,sncc.sinktp) and tp.tpid != pse.otnreliabletpid) \n" +
        "inner join routecomponent rt on (rt.snccomponentid = sncc.snccomponentid) \n" +
        "left join networkconnection pser on (nvl(pser.connectionid, pse.otnncid) = pse.otnncid) \n" +
        "where \n" +
        "pser.connectionid = :connid and \n" +
        "(case  \n" +
        "when pse.activeunit = 'Protection' then workingtpnativename \n" +
        "else protectiontpnativename end) = tp.tpnativename \n" +
        "), \n" +
        "nart as ( \n" +
        "select rt.routeid, rt.segmentid,rt.lccomponentid, rt.srctpid, rt.sinktpid, rt.snccomponentid from routecomponent rt \n" +
        "inner join nartseg on ( rt.nccomponentid = nartseg.nccomponentid and rt.segmentid = nartseg.segmentid) \n" +
        "), \n" +
        "rs as (select rc.routeid, rc.segmentid,rc.lccomponentid, rc.srctpid, rc.sinktpid, rc.snccomponentid from routecomponent rc \n" +
        "inner join nccomponent ncc on (ncc.nccomponentid = rc.nccomponentid) \n" +
        "where  \n" +
        "rc.routecomponenttype = 2 and ncc.connectionid = :connid \n" +
        "minus \n" +
        "select nart.routeid, nart.segmentid,nart.lccomponentid, nart.srctpid, nart.sinktpid, nart.snccomponentid  \n" +
        "from nart ), \n" +
        "ser as ( \n" +
        "select distinct server.connectionid tunnelid,server.connectionrate tunnelrate,server.connectioncategory tunnelcategory ,server.connectiontype tunnelconnectiontype, \n" +
        "server.protectiontype tunnelprotectiontype,server.protectionrole tunnelprotectionrole,server.ncgroupid tunnelncgroupid, \n" +
        "server.servicerate, l0.connectionid,l0.connectionrate,l0.connectiontype,l0.associatednprtlid, \n" +
        "l0.protectionrole l0protectionrole, l0.protectiontype l0protectiontype,l0.connectioncategory l0connectioncategory \n" +
        "from networkconnection nc \n" +
        "inner join connserverrelation cs on (cs.connectionid = nc.connectionid) \n" +
        "inner join networkconnection server on (cs.serverconnid = server.connectionid) \n" +
        "inner join networkconnection l0 on ((l0.ncgroupid = server.ncgroupid and l0.connectionlevel = 1)  \n" +
        "or (server.ncgroupid is not null and server.connectioncategory in (5,6) and server.connectiontype=3 and l0.connectionid = server.connectionid) \n" +
        "or (server.ncgroupid is null and server.connectiontype=3 and l0.connectionid = server.connectionid)) \n" +
        "inner join layerratemap lr on ( lr.LAYERRATEVALUE = server.connectionrate) \n" +
        "where  \n" +
        "nc.connectionid = :connid \n" +
        "and server.connectioncategory in (1,5, 11,13,14,15,20,6,12) \n" +
        "and server.connectiontype in (0,3) \n" +
        "and (lr.LAYERRATENAME like 'odu%' or lr.LAYERRATENAME = 'otsigtunnel')\n" +
        "and server.connectionid not in (select ASSOCIATEDCONNECTIONID from virtualserverassoc where server.connectionid = ASSOCIATEDCONNECTIONID) \n" +
        "and cs.topologicalserver = 0 \n" +
        ") \n" +
        "select distinct  \n" +
        "ser.tunnelid, ser.tunnelcategory, ser.tunnelconnectiontype, ser.servicerate, \n" +
        "ser.l0protectionrole, ser.l0protectiontype, \n" +
        "connect_by_root clientrc.routeprotectiontype routeprotectiontype, \n" +
        "connect_by_root clientrc.routeid routeid,   \n" +
        "connect_by_root clientrc.segmentid segmentid, \n" +
        "connect_by_root clientrc.serverid serverid, \n" +
        "connect_by_root clientrc.routesequence routesequence, \n" +
        "connect_by_root clientnc.nccomponentid nccomponentid,  \n" +
        "connect_by_root clientnc.legindicator legindicator \n" +
        "from networkconnection client \n" +
        "inner join nccomponent clientnc on (client.connectionid = clientnc.CONNECTIONID) \n" +
        "inner join routecomponent clientrc on (clientnc.NCCOMPONENTID = clientrc.nccomponentid) \n" +
        "inner join \n" +
        "lcc serverlc on (clientrc.lccomponentid = serverlc.LCCOMPONENTID) \n" +
        "inner join networkconnection server on (serverlc.ncid=server.connectionid) \n" +
        "left outer join ser on (server.connectionid = ser.tunnelid) \n" +
        "where  \n" +
        "clientrc.routecomponenttype = 2  and \n" +
        "nvl(ser.tunnelid,0) > 0 \n" +
        "start with clientrc.lccomponentid in (select rs.lccomponentid from rs) \n" +
        "connect by \n" +
        "(prior server.connectionid = client.connectionid and level <=2)";
    
    /**
     * Per-trail latency for the current route, counting only rows with carriernumber = 1 and
     * summing otnlatency per leg class. With asonprotection = 0, azlatency and zalatency both fall
     * back to mainlatency. currentlatency takes the mean of AZ and ZA when both are positive,
     * otherwise whichever one is positive, and otherwise the mean of main and spare. Example:
     * azlatency 10 and zalatency 14 give 12; with both at 0, main 8 and spare 4 give 6. An empty
     * LAT subquery yields no row at all, not a -1 row.
     */
    private static final String L0_ASON_LATENCY_BY_CURR_ROUTE_AND_AZ_ZA_POSITION = 
        "select ason_trail.trailid as asontrailid, \n" +
        "decode (asonprotection, 0, 'UNPROTECTED', 'PROTECTED') AS ASONPROTECTION, \n" +
        "decode (asonprotection, 0, LAT.mainlatency, LAT.azlatency) as azlatency, \n" +
        "decode (asonprotection, 0, LAT.mainlatency, LAT.zalatency) as zalatency, \n" +
        "LAT.mainlatency, LAT.sparelatency, \n" +
        "CASE WHEN asonprotection = 0 THEN LAT.mainlatency \n" + 
        "WHEN (azlatency>0 AND zalatency>0 ) THEN coalesce((LAT.azlatency + LAT.zalatency) / 2, -1)  \n" + 
        "WHEN (LAT.azlatency > 0) THEN azlatency \n" +
        "WHEN (LAT.zalatency > 0) THEN zalatency \n" + 
        "ELSE coalesce((LAT.mainlatency + LAT.sparelatency) / 2, -1) END as currentlatency, \n" + 
        "endtoendotntrailid as connectionid \n" +
        "from ason_trail, \n" +
        "(select trailid, sum(case when activeaz = 1 then otnlatency else 0 end) as azlatency,  \n" + 
        "sum(case when activeza = 1 then otnlatency else 0 end) as zalatency, \n" +
        "sum(case when legtype = 0 then otnlatency else 0 end) as mainlatency,  \n" +
        "sum(case when legtype = 3 then otnlatency else 0 end) as sparelatency \n" + 
        "from ason_currentroute_view, networkconnection  \n" +
        "where connectionid=otnmapper and carriernumber = 1 group by trailid) LAT \n" +
        "where ason_trail.trailid = LAT.trailid and ason_trail.trailid = :asonTrailId ";
        
    /**
     * Sets or refreshes 'dmNeeded' to :futuretime for every id staged in top_temp_num. The MERGE
     * key is connection id plus parameter name, so each connection keeps at most one 'dmNeeded'
     * row. If top_temp_num holds no ids, nothing is written. If it holds the same id twice, the
     * MERGE fails.
     */
    private static final String UPSERT_DM_NEEDED =
        "MERGE INTO CONNECTIONPARAMETERS CP USING (\n" +
        "SELECT ttn.id as connectionid, 'dmNeeded' CONNECTIONPARAMETERNAME,\n" +
        ":futuretime CONNECTIONPARAMETERVALUE\n" +
        "from\n" +
        "top_temp_num ttn\n" +
        ") dmcp\n" +
        "ON (CP.CONNECTIONID = dmcp.CONNECTIONID AND CP.CONNECTIONPARAMETERNAME = dmcp.CONNECTIONPARAMETERNAME)\n" +
        "WHEN MATCHED THEN UPDATE SET CONNECTIONPARAMETERVALUE = dmcp.CONNECTIONPARAMETERVALUE\n" +
        "WHEN NOT MATCHED THEN INSERT VALUES (dmcp.CONNECTIONID, dmcp.CONNECTIONPARAMETERNAME, dmcp.CONNECTIONPARAMETERVALUE)";

    /**
     * Writes both 'dmNeeded' and 'dmEvent' for every id in top_temp_num in one MERGE. UNION
     * removes duplicate source rows, so a repeated id does not trip MERGE's rule against updating
     * one target row twice.
     */
    private static final String UPSERT_DM_EVENT_DM_NEEDED =
        "MERGE INTO CONNECTIONPARAMETERS CP USING (SELECT ttndmNeeded.id as connectionid, 'dmNeeded' CONNECTIONPARAMETERNAME, :futuretime CONNECTIONPARAMETERVALUE from top_temp_num ttndmNeeded UNION SELECT ttndmEvent.id as connectionid, 'dmEvent' CONNECTIONPARAMETERNAME, :eventName CONNECTIONPARAMETERVALUE from top_temp_num ttndmEvent ) dmcp ON (CP.CONNECTIONID = dmcp.CONNECTIONID AND CP.CONNECTIONPARAMETERNAME = dmcp.CONNECTIONPARAMETERNAME) WHEN MATCHED THEN UPDATE SET CONNECTIONPARAMETERVALUE = dmcp.CONNECTIONPARAMETERVALUE WHEN NOT MATCHED THEN INSERT VALUES (dmcp.CONNECTIONID, dmcp.CONNECTIONPARAMETERNAME, dmcp.CONNECTIONPARAMETERVALUE)";

    /**
     * Lists the level-1 connections that share the client's ncgroupid, each carrying the client id
     * and its protection type. The WHERE filter on server.connectionlevel discards the outer-join
     * null rows. A client with a null ncgroupid, or no level-1 peers, therefore gives an empty
     * list.
     */
    @SuppressWarnings("unchecked")
    public List<ClientServDetailsForLatency> getClientServDetailsForLatency(int clientConnId){
        Map<String,Object> paramMap = new HashMap<String,Object>();
        paramMap.put("clientConnId", clientConnId);
        List<ClientServDetailsForLatency> servers = getNamedJdbcTemplate().query(
                "select server.connectionid connectionid, server.protectiontype protectiontype,\n" +
                "server.connectioncategory connectioncategory, server.displayprotectiontype displayprotectiontype,\n" +
                "server.protectionrole protectionrole, server.ncgroupid ncgroupid, nc.connectionid clientid, nc.protectiontype clientprotectiontype\n" +
                "from networkconnection nc\n" +
                "left outer join networkconnection server on (server.ncgroupid = nc.ncgroupid)\n" +
                "where nc.connectionid = :clientConnId and server.connectionlevel = 1",
                paramMap, clientServDetailsForLatencyMapper);
        return servers;
    }
    
    /**
     * Builds latency parameters per client from the OTS-rate legs (connectionrate 40). Each result
     * row carries a 'mainLatency' or 'spareLatency' total, and there is a separate
     * 'activePosition' row for each server. With first = true, the legs come from the L1 servers
     * in the client's group through connserverrelation. Otherwise they come from route components,
     * which also covers a client that is itself the server when servicerate is 1 and
     * connectionrate is 230.
     */
    @SuppressWarnings("unchecked")
    public List<ConnectionParameter> getLatencyByProtectionLegAndSwitchPositionForMP(int clientConnId, boolean first){
        Map<String,Object> paramMap = new HashMap<String,Object>();
        paramMap.put("clientConnId", clientConnId);
        List<ConnectionParameter> servers = getNamedJdbcTemplate().query(
                (first)? 
                "with l0svr as ( \n" +
                "    select distinct server.connectionid connectionid, \n" +
                "    server.protectionrole protectionrole, nc.connectionid clientid \n" +
                "    from networkconnection nc \n" +
                "    left outer join networkconnection server on (server.ncgroupid = nc.ncgroupid) \n" +
                "    where nc.connectionid = :clientConnId and server.connectionlevel = 1 \n" +
                "    and ((nc.protectiontype in (10,11,12) and nvl(server.protectionrole,0) > 0) \n" +
                "        or (server.protectiontype not in (10,11,12) and nvl(server.protectionrole,0) = 0))  \n" +
                "    ), \n" +
                "otslatency as ( \n" +
                "select distinct l0svr.protectionrole, l0svr.clientid, nc.connectionid, nc.otnlatency, l0svr.connectionid serverid, \n" +
                "(case \n" +
                "    when pse.activeUnit = 'Protection' then 'Spare' \n" +
                "    when activeUnit is not null then 'Main' \n" +
                "    else 'NA' end \n" +
                ") activePosition \n" +
                "from connserverrelation cs \n" +
                "inner join networkconnection nc on (nc.connectionid = cs.serverconnid) \n" +
                "inner join l0svr on (l0svr.connectionid = cs.connectionid) \n" +
                "left outer join otnpsedata pse on (l0svr.connectionid = pse.otnncid) \n" +
                "where nc.connectionrate = 40 \n" +
                ") \n" +
                "select distinct otslatency.clientid, \n" +
                "(case \n" +
                "    when protectionrole = 1 or nvl(protectionrole,0) = 0 then 'mainLatency' \n" +
                "    when protectionrole = 2 then 'spareLatency' \n" +
                "    end) paramName, \n" +
                "to_char(sum(otslatency.otnlatency) over (partition by otslatency.protectionrole)) paramValue, \n" +
                "otslatency.serverid, to_char(sum(otslatency.otnlatency) over (partition by otslatency.serverid)) serverparamValue \n" +
                "from otslatency \n" +
                "union select distinct otslatency.clientid, 'activePosition' as paramName, \n" +
                "otslatency.activePosition as paramvalue, otslatency.serverid, 'NA' serverparamValue from otslatency"
                :
                "with p as ( \n" +
                "    select distinct server.connectionid connectionid, nc.connectionid clientid \n" +
                "    from networkconnection nc \n" +
                "    left outer join networkconnection server on (server.ncgroupid = nc.ncgroupid) \n" +
                "    where nc.connectionid = :clientConnId and server.connectionlevel = 1 \n" +
                "    and nvl(server.protectionrole,0) = 0 and server.protectiontype in (9,10,11,12) \n" +
                "    union select distinct nc.connectionid connectionid, \n" +
                "    nc.connectionid clientid \n" +
                "    from networkconnection nc \n" +
                "    where nc.connectionid = :clientConnId and nc.servicerate = 1 and nc.connectionrate = 230 \n" +
                "), \n" +
                "seg as ( \n" +
                "    select distinct rt.routeprotectiontype, \n" +
                "    s.otnlatency, p.clientid, s.connectionid, p.connectionid serverid,\n" +
                "    (case \n" +
                "        when pse.activeUnit = 'Protection' then 'Spare' \n" +
                "        when activeUnit is not null then 'Main' \n" +
                "        else 'NA' end \n" +
                "    ) activePosition \n" +
                "    from routecomponent rt \n" +
                "    inner join nccomponent ncc on (ncc.nccomponentid = rt.nccomponentid) \n" +
                "    inner join p on (ncc.connectionid = p.connectionid) \n" +
                "    inner join networkconnection s on (s.connectionid = rt.serverid) \n" +
                "    left outer join otnpsedata pse on (p.connectionid = pse.otnncid) \n" +
                "    where rt.lccomponentid is not null and s.connectionrate = 40 \n" +
                ") \n" +
                "select distinct seg.clientid, \n" +
                "(case \n" +
                "    when seg.routeprotectiontype in (1,2) then 'mainLatency' \n" +
                "    when seg.routeprotectiontype = 3 then 'spareLatency' end \n" +
                ") paramName, \n" +
                "to_char(sum (seg.otnlatency) over (partition by seg.routeprotectiontype)) paramValue, \n" +
                "seg.serverid, \n" + 
                " to_char(sum (seg.otnlatency) over (partition by seg.serverid)) serverparamValue from seg \n" +
                "union \n" +
                "select distinct seg.clientid, 'activePosition' as paramName, seg.activePosition as paramvalue, \n" +
                " seg.serverid, 'NA' serverparamValue \n" +
                "from seg",

                paramMap, 
                new RowMapper<ConnectionParameter>() {
                    @Override
                    public ConnectionParameter mapRow(ResultSet rs, int rownum) throws SQLException {
                        ConnectionParameter entry = new ConnectionParameter();
                        // CLIENTID is read as an int, so a null reads as 0. SERVERID and the
                        // values are kept as strings, because the query returns to_char sums and
                        // the literal 'NA'.
                        entry.setConnectionId(rs.getInt("CLIENTID"));
                        entry.setConnectionParameterName(rs.getString("PARAMNAME"));
                        entry.setConnectionParameterValue(rs.getString("PARAMVALUE"));
                        // For 'activePosition' rows, serverparamValue is always 'NA'.
                        entry.setServerId(rs.getString("SERVERID"));
                        entry.setServerParamValue(rs.getString("SERVERPARAMVALUE"));
                        return entry;
                    }
                });
        return servers;
    }
    
    /**
     * Same result shape as the MP variant, but the client connection itself is used as the server.
     * No lookup through the ncgroupid group is done, for connections that are not integrated into
     * an L1 group. The first branch keeps only unprotected clients, whose protectiontype is not
     * 10, 11 or 12 and whose role is 0, so paramName is always 'mainLatency' there.
     */
    @SuppressWarnings("unchecked")
    public List<ConnectionParameter> getLatencyByProtectionLegAndSwitchPositionForMPNonIntegrated(int clientConnId, boolean first){
        Map<String,Object> paramMap = new HashMap<String,Object>();
        paramMap.put("clientConnId", clientConnId);
        List<ConnectionParameter> servers = getNamedJdbcTemplate().query(
                (first)? 
                "with l0svr as ( \n" +
                "    select distinct nc.connectionid connectionid, \n" +
                "    nc.protectionrole protectionrole, nc.connectionid clientid \n" +
                "    from networkconnection nc \n" +
                "    where nc.connectionid = :clientConnId  \n" +
                "    and (nc.protectiontype not in (10,11,12) and nvl(nc.protectionrole,0) = 0) \n" +
                "    ), \n" +
                "otslatency as ( \n" +
                "select distinct l0svr.protectionrole, l0svr.clientid, nc.connectionid, nc.otnlatency, l0svr.connectionid serverid, \n" +
                "(case \n" +
                "    when pse.activeUnit = 'Protection' then 'Spare' \n" +
                "    when activeUnit is not null then 'Main' \n" +
                "    else 'NA' end \n" +
                ") activePosition \n" +
                "from connserverrelation cs \n" +
                "inner join networkconnection nc on (nc.connectionid = cs.serverconnid) \n" +
                "inner join l0svr on (l0svr.connectionid = cs.connectionid) \n" +
                "left outer join otnpsedata pse on (l0svr.connectionid = pse.otnncid) \n" +
                "where nc.connectionrate = 40 \n" +
                ") \n" +
                "select distinct otslatency.clientid, \n" +
                "(case \n" +
                "    when protectionrole = 1 or nvl(protectionrole,0) = 0 then 'mainLatency' \n" +
                "    when protectionrole = 2 then 'spareLatency' \n" +
                "    end) paramName, \n" +
                "to_char(sum(otslatency.otnlatency) over (partition by otslatency.protectionrole)) paramValue, \n" +
                "otslatency.serverid, to_char(sum(otslatency.otnlatency) over (partition by otslatency.serverid)) serverparamValue \n" +
                "from otslatency \n" +
                "union select distinct otslatency.clientid, 'activePosition' as paramName, \n" +
                "otslatency.activePosition as paramvalue, otslatency.serverid, 'NA' serverparamValue from otslatency"
                :
                "with p as ( \n" +
                "    select distinct nc.connectionid connectionid, nc.connectionid clientid \n" +
                "    from networkconnection nc \n" +                
                "    where nc.connectionid = :clientConnId  \n" +
                "    and nvl(nc.protectionrole,0) = 0 and nc.protectiontype in (9,10,11,12) \n" +
                "    union select distinct nc.connectionid connectionid, \n" +
                "    nc.connectionid clientid \n" +
                "    from networkconnection nc \n" +
                "    where nc.connectionid = :clientConnId and nc.servicerate = 1 and nc.connectionrate = 230 \n" +
                "), \n" +
                "seg as ( \n" +
                "    select distinct rt.routeprotectiontype, \n" +
                "    s.otnlatency, p.clientid, s.connectionid, p.connectionid serverid,\n" +
                "    (case \n" +
                "        when pse.activeUnit = 'Protection' then 'Spare' \n" +
                "        when activeUnit is not null then 'Main' \n" +
                "        else 'NA' end \n" +
                "    ) activePosition \n" +
                "    from routecomponent rt \n" +
                "    inner join nccomponent ncc on (ncc.nccomponentid = rt.nccomponentid) \n" +
                "    inner join p on (ncc.connectionid = p.connectionid) \n" +
                "    inner join networkconnection s on (s.connectionid = rt.serverid) \n" +
                "    left outer join otnpsedata pse on (p.connectionid = pse.otnncid) \n" +
                "    where rt.lccomponentid is not null and s.connectionrate = 40 \n" +
                ") \n" +
                "select distinct seg.clientid, \n" +
                "(case \n" +
                "    when seg.routeprotectiontype in (1,2) then 'mainLatency' \n" +
                "    when seg.routeprotectiontype = 3 then 'spareLatency' end \n" +
                ") paramName, \n" +
                "to_char(sum (seg.otnlatency) over (partition by seg.routeprotectiontype)) paramValue, \n" +
                "seg.serverid, \n" + 
                " to_char(sum (seg.otnlatency) over (partition by seg.serverid)) serverparamValue from seg \n" +
                "union \n" +
                "select distinct seg.clientid, 'activePosition' as paramName, seg.activePosition as paramvalue, \n" +
                " seg.serverid, 'NA' serverparamValue \n" +
                "from seg",

                paramMap, 
                new RowMapper<ConnectionParameter>() {
                    @Override
                    public ConnectionParameter mapRow(ResultSet rs, int rownum) throws SQLException {
                        ConnectionParameter entry = new ConnectionParameter();
                        entry.setConnectionId(rs.getInt("CLIENTID"));
                        entry.setConnectionParameterName(rs.getString("PARAMNAME"));
                        entry.setConnectionParameterValue(rs.getString("PARAMVALUE"));
                        entry.setServerId(rs.getString("SERVERID"));
                        entry.setServerParamValue(rs.getString("SERVERPARAMVALUE"));
                        return entry;
                    }
                });
        return servers;
    }

    /**
     * Maps each current-route hop of the trail to its OTN link. LEGTYPE 0 maps to 'MAIN' and every
     * other value to 'SPARE'. An unknown trail id gives an empty list.
     */
    @SuppressWarnings("unchecked")
    public List<AsonTrailToOtnNc> getOtnNcForAsonTrail(int asonTrailId){
        Map<String,Object> paramMap = new HashMap<String,Object>();
        paramMap.put("asonTrailId", asonTrailId);
        List<AsonTrailToOtnNc> servers = getNamedJdbcTemplate().query(
                "SELECT ASON_TRAIL.TRAILID as ASONTRAILID, \n" + 
                "          decode (LEGTYPE, 0, 'MAIN', 'SPARE') as RESTYPE, CONNECTIONID as OTNLINKID,  \n" + 
                "          CONNECTIONRATE, NC.CONNECTIONCATEGORY \n" +
                "FROM ASON_CURRENT_ROUTE\n" +
                "            INNER JOIN ASON_CONNEC ON (ASON_CURRENT_ROUTE.CONNECTID = ASON_CONNEC.CONNECTID)\n" +
                "            INNER JOIN NETWORKCONNECTION NC ON (ASON_CONNEC.OTNMAPPER = NC.CONNECTIONID)\n" +
                "            INNER JOIN ASON_TRAIL ON (ASON_CURRENT_ROUTE.TRAILID = ASON_TRAIL.TRAILID)\n" +
                "WHERE ASON_TRAIL.TRAILID = :asonTrailId",

                paramMap, 
                new RowMapper<AsonTrailToOtnNc>() {
                    @Override
                    public AsonTrailToOtnNc mapRow(ResultSet rs, int rownum) throws SQLException {
                        AsonTrailToOtnNc entry = new AsonTrailToOtnNc();
                        entry.setAsonTrailId(rs.getInt("ASONTRAILID"));
                        entry.setResourceType(rs.getString("RESTYPE"));
                        // OTNLINKID is the NETWORKCONNECTION id reached through
                        // ASON_CONNEC.OTNMAPPER. Inner joins drop any hop with no such mapping.
                        entry.setOtnNcId(rs.getInt("OTNLINKID"));
                        entry.setOtnNcConnRate(rs.getInt("CONNECTIONRATE"));
                        entry.setOtnNcConnCategory(rs.getInt("CONNECTIONCATEGORY"));
                        return entry;
                    }
                });
        return servers;
    }
}
