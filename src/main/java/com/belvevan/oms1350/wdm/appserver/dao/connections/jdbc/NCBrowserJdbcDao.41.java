package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;
import com.belvevan.oms1350.wdm.common.model.ClientServDetailsForLatency;
import com.belvevan.oms1350.wdm.common.model.ServersForLatencyComputation;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {

    static final Logger mlogger = LoggerFactory.getLogger(NCBrowserJdbcDao.class);

	/**
	 * Returns the end-to-end OTN trail ids whose current route uses any of the given mapper ids.
	 * Null or empty input returns null rather than an empty list, so callers must check for null.
	 */
	public List<Long> getTrailList(List<Long> omsIds) {
        if (omsIds != null && !omsIds.isEmpty()) {
            Logger lg = getDbLogger();
            // This runs before the query and is given the same ids.
            insertInListData(omsIds);
            lg.info("OMS IDs = {}", omsIds);
            Map<String, Object> paramMap = new HashMap<>();

            paramMap.put("omsIds", omsIds);

            // The named parameter expands to one bind per element of the list. Duplicate ids do
            // not duplicate rows, since IN matches each row once.
            final String query = "SELECT ENTOENDOTNTRAILID from ason_currentroute_view where   otnmapper in   (:omsIds)";
            final List<Long> listCurrentRouetData = getNamedJdbcTemplate().queryForList(query, paramMap, Long.class);
            lg.debug("getTrailList::{}", listCurrentRouetData);

            return listCurrentRouetData;
        }

        return null;
    }

    /**
     * Column names must match the aliases produced by IMM_SRV_OF_CLIENT_LAT. A renamed alias fails
     * at runtime with an SQLException, not at compile time. getInt maps SQL null to 0, which is
     * why the query replaces nulls with its own sentinels first.
     */
    private static RowMapper<ServersForLatencyComputation> serversForLatencyComputationMapper = new RowMapper<ServersForLatencyComputation>() {

        @Override
        public ServersForLatencyComputation mapRow(ResultSet rs, int rownum) throws SQLException {
            ServersForLatencyComputation entry = new ServersForLatencyComputation();
            entry.setAsonServerId(rs.getInt("ASONSERVERID"));
            entry.setNcComponentId(rs.getInt("NCCOMPONENTID"));
            entry.setOtnClientId(rs.getInt("CLIENTID"));
            entry.setOtnServerId(rs.getInt("OTNSERVERID"));
            entry.setRouteId(rs.getInt("ROUTEID"));
            entry.setRouteProtectionType(rs.getInt("ROUTEPROTECTIONTYPE"));
            entry.setRouteSequence(rs.getInt("ROUTESEQUENCE"));
            entry.setSegmentId(rs.getInt("SEGMENTID"));
            entry.setServerCategory(rs.getInt("SERVERCATEGORY"));
            entry.setServerNcGroupId(rs.getInt("SERVERNCGRPID"));
            entry.setServerConnRate(rs.getInt("SERVERCONRATE"));
            entry.setServerIdFromRc(rs.getInt("SERVERID"));
            entry.setLegIndicator(rs.getInt("LEGINDICATOR"));
            entry.setActiveunitOfOtnClient(rs.getString("ACTIVEUNITOFOTNCLIENT"));
            entry.setProtConn(rs.getInt("PROTCONN"));
            entry.setPosition(rs.getString("POSITION"));
            entry.setActiveConditionOfOtnClient(rs.getString("ACTIVECONDITION"));
            entry.setAsonTrailTransportNtw(rs.getInt("ASONTRAILTRANSPORTNTW"));
            entry.setAsonTrailTunnelType(rs.getInt("ASONTRAILTUNNELTYPE"));
            entry.setAsonTrailProtectionType(rs.getInt("ASONPROTECTION"));
            return entry;
        }
    };

    /**
     * The first-level servers of a client, found by sharing its ncgroupid. The WHERE filter on
     * server.connectionlevel discards the null rows of the outer join, so in effect this behaves
     * as an inner join and a client with no level-1 server yields no rows.
     */
    public static final String SELECTOR_QUERY = "select server.connectionid connectionid, server.protectiontype protectiontype," +
            "\nserver.connectioncategory connectioncategory, server.displayprotectiontype displayprotectiontype," +
            "\nserver.protectionrole protectionrole, server.ncgroupid ncgroupid, nc.connectionid clientid, nc.protectiontype clientprotectiontype" +
            "\nfrom networkconnection nc" +
            "\nleft outer join networkconnection server on (server.ncgroupid = nc.ncgroupid)" +
            "\nwhere nc.connectionid = :clientConnId and server.connectionlevel = 1";

    /**
     * Latency view of a client's immediate servers. The CTE keeps only route components that point
     * at an LC component or an ASON TC component; the nvl sum is zero only when both are null.
     * Legs with indicator 0 or 2 are kept, and a null indicator counts as 0. Missing values become
     * sentinels here rather than SQL nulls, such as -1 for rate and protection, 0 for ids and 'NA'
     * for text, so the mapper's getInt never has to tell null from zero.
     */
    public static final String IMM_SRV_OF_CLIENT_LAT = "with servers as (select distinct nvl(lc.ncid,0) otnserverid, servernc.connectioncategory servercategory, servernc.ncgroupid serverncgrpid,\n" +
            "nvl(servernc.connectionrate, -1) serverconrate , nvl(atc.asonid,0) as asonserverid, \n" +
            "nc.connectionid clientid, nc.connectionrate clientrate, rc.routeid, rc.segmentid,rc.serverid, \n" +
            "rc.routesequence, rc.routeprotectiontype, ncc.nccomponentid, nvl(ncc.legindicator,0) legindicator \n" +
            "from networkconnection nc \n" +
            "join nccomponent ncc on ncc.connectionid = nc.connectionid \n" +
            "join routecomponent rc on rc.nccomponentid= ncc.nccomponentid  \n" +
            "left join baselccomponent lcc on lcc.lccomponentid = rc.lccomponentid \n" +
            "left join lc on lc.lcid = lcc.lcid \n" +
            "left join networkconnection servernc on lc.ncid = servernc.connectionid \n" +
            "left join asontcc atcc on rc.asontccomponentid = atcc.asontccid \n" +
            "left join asontc atc on atcc.asontcid = atc.asontcid \n" +
            "where nc.connectionid = :clientConnId \n" +
            "and nvl(rc.lccomponentid,0) + nvl(rc.asontccomponentid,0) > 0 \n" +
            "and nvl(ncc.legindicator,0) in (0,2) \n" +
            ") \n" +
            " \n" +
            "select s.*, nvl(activeunit,'NA') activeunitofotnclient, nvl(otnncid, -1) protconn, \n" +
            "nvl(spa.position,'NA') position, nvl(spa.activeCondition,'NA') activecondition \n" +
            ",nvl(at.transportntw,2) asontrailtransportntw ,nvl(at.tunneltype,0) asontrailtunneltype, nvl(at.asonprotection ,-1) asonprotection \n" +
            "from servers s \n" +
            "left join otnpsedata spa on spa.otnncid = s.clientid and spa.position = 'AEND' \n" +
            "left join ason_trail at on s.asonserverid = at.trailid  \n" +
            "order by s.clientid, s.nccomponentid, s.routeid,s.segmentid,s.routesequence";

    /**
     * Returns one row per server route segment of the given client, ordered by client, component,
     * route, segment and sequence so callers can walk routes in order. The list is empty when the
     * client has no qualifying route component.
     */
    public List<ServersForLatencyComputation> getImmediateServersForLatency(int clientConnId) {

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("clientConnId", clientConnId);

        mlogger.debug("IMM_SRV_OF_CLIENT_LAT query \n{}", IMM_SRV_OF_CLIENT_LAT);
        final List<ServersForLatencyComputation> servers = getNamedJdbcTemplate().query(IMM_SRV_OF_CLIENT_LAT,
                paramMap, serversForLatencyComputationMapper);

        return servers;
    }

    /**
     * Reads the aliases produced by SELECTOR_QUERY. connectionid here is the server's id, while
     * clientid is the client's.
     */
    private static RowMapper<ClientServDetailsForLatency> clientServDetailsForLatencyMapper = new RowMapper<ClientServDetailsForLatency>() {

        @Override
        public ClientServDetailsForLatency mapRow(ResultSet rs, int rownum) throws SQLException {
            ClientServDetailsForLatency entry = new ClientServDetailsForLatency();
            entry.setClientId(rs.getInt("CLIENTID"));
            entry.setNcGroupId(rs.getInt("NCGROUPID"));
            entry.setServerConnCategory(rs.getInt("CONNECTIONCATEGORY"));
            entry.setServerDisplayProtectionType(rs.getInt("DISPLAYPROTECTIONTYPE"));
            entry.setServerId(rs.getInt("CONNECTIONID"));
            entry.setServerProtectionRole(rs.getInt("PROTECTIONROLE"));
            entry.setServerProtectionType(rs.getInt("PROTECTIONTYPE"));
            entry.setClientProtectionType(rs.getInt("CLIENTPROTECTIONTYPE"));
            return entry;
        }
    };

    /**
     * Per-client latency from the management plane, for a client carried on level-1 servers in its
     * group. A server is kept when the client has protection type 10, 11 or 12 and the server has
     * a role, or when the server is of another type and has no role. Only rate-40 server
     * connections contribute latency. The result is name/value rows: mainLatency and spareLatency
     * each carry the summed latency of their role, and serverparamValue carries the sum per
     * server. For example, two role-1 links of 5 and 7 give a mainLatency of "12". A second branch
     * of the union adds one activePosition row per server, with 'Spare' when the active unit is
     * 'Protection', 'Main' when an active unit is recorded, and 'NA' otherwise.
     */
    public static final String mgmtPlaneL1LatencyQ1 = "with l0svr as ( \n" +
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
            "otslatency.activePosition as paramvalue, otslatency.serverid, 'NA' serverparamValue from otslatency";

    /**
     * Variant keyed on route components instead of connserverrelation. It takes the role-less
     * level-1 servers with protection type 9 to 12, plus the client itself when its servicerate is
     * 1 and its connectionrate is 230. Route protection types 1 and 2 sum into mainLatency and
     * type 3 into spareLatency. Any other type yields a null paramName.
     */
    public static final String mgmtPlaneL1LatencyQ2 = "with p as ( \n" +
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
            "seg.serverid, \n " +
            "to_char(sum (seg.otnlatency) over (partition by seg.serverid)) serverparamValue from seg \n" +
            "union \n" +
            "select distinct seg.clientid, 'activePosition' as paramName, seg.activePosition as paramvalue, \n " +
            "seg.serverid, 'NA' serverparamValue \n" +
            "from seg";

    /**
     * Same output shape as mgmtPlaneL1LatencyQ1, but the client connection acts as its own server
     * instead of being looked up through its ncgroupid. Rows are kept only for a client with no
     * role and a protection type outside 10, 11 and 12.
     */
    public static final String mgmtPlaneL1LatencyQ1NonIntegrated = "with l0svr as ( \n" +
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
            "otslatency.activePosition as paramvalue, otslatency.serverid, 'NA' serverparamValue from otslatency";

    /**
     * Same output shape as mgmtPlaneL1LatencyQ2, with the client connection standing in for the
     * level-1 servers of its group.
     */
    public static final String mgmtPlaneL1LatencyQ2NonIntegrated = "with p as ( \n" +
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
            "seg.serverid, \n " +
            "to_char(sum (seg.otnlatency) over (partition by seg.serverid)) serverparamValue from seg \n" +
            "union \n" +
            "select distinct seg.clientid, 'activePosition' as paramName, seg.activePosition as paramvalue, \n " +
            "seg.serverid, 'NA' serverparamValue \n" +
            "from seg";

	/**
	 * OTN link connections on the current route of one ASON trail. Leg type 0 is reported as MAIN,
	 * and every other value, including null, as SPARE.
	 */
	public static final String OTN_NC_SUPPORTING_ASON_TRAIL_CURRENT = "" +
			"SELECT ASON_TRAIL.TRAILID as ASONTRAILID, \n" +
			"          decode (LEGTYPE, 0, 'MAIN', 'SPARE') as RESTYPE, CONNECTIONID as OTNLINKID,  \n" +
			"          CONNECTIONRATE, NC.CONNECTIONCATEGORY \n" +
			"FROM ASON_CURRENT_ROUTE\n" +
			"            INNER JOIN ASON_CONNEC ON (ASON_CURRENT_ROUTE.CONNECTID = ASON_CONNEC.CONNECTID)\n" +
			"            INNER JOIN NETWORKCONNECTION NC ON (ASON_CONNEC.OTNMAPPER = NC.CONNECTIONID)\n" +
			"            INNER JOIN ASON_TRAIL ON (ASON_CURRENT_ROUTE.TRAILID = ASON_TRAIL.TRAILID)\n" +
			"WHERE ASON_TRAIL.TRAILID = :asonTrailId";

	/**
	 * Switch positions of one ASON trail. The L1 part keeps internal switches and resolves the A
	 * or Z end and the main or spare role through the trail-level TP. The L0 part keeps only ports
	 * whose card type starts with OPS. Active values 9 and 13 map to 'M', 10 and 14 to 'S', and
	 * anything else to '-'. UNION removes rows that appear in both parts. ORDER BY applies to the
	 * combined result.
	 */
	public static final String ASON_SWITCH_POS_CURRENT = "" +
			"-- L1 SWITCHES\n" +
			"SELECT RELIABLETP, BELONGTRAILID, \n" +
			"          decode (active, 9, 'M', 13, 'M', 10, 'S', 14, 'S', '-') as ACTIVEPOS,\n" +
			"          CASE\n" +
			"     WHEN ttpt.endtype=0 and ttpt.tprole=7 THEN 'A'\n" +
			"     WHEN ttpt.endtype=1 and ttpt.tprole=7 THEN 'Z'\n" +
			"     WHEN ttpt.endtype=0 and ttpt.tprole=5 THEN 'A_M'\n" +
			"     WHEN ttpt.endtype=0 and ttpt.tprole=10 THEN 'A_S'\n" +
			"     WHEN ttpt.endtype=1 and ttpt.tprole=5 THEN 'Z_M'\n" +
			"     WHEN ttpt.endtype=1 and ttpt.tprole=10 THEN 'Z_S'\n" +
			"  ELSE '-'\n" +
			"  END as ENDROLE\n" +
			"FROM SWITCH_VIEW\n" +
			"         INNER JOIN ASON_TPTRAN ctpt ON (CONNINTOPID=ctpt.tranconnid AND ctpt.endtype = SWITCH_VIEW.endType AND ctpt.tprole in (7, 0)) \n" +
			"         INNER JOIN ASON_TPTRAN ttpt ON (ttpt.tpid=ctpt.tpid AND ttpt.transpconntype=1)\n" +
			"WHERE  SWITCHDIRECTION='internal' and BELONGTRAILID = :asonTrailId \n" +
			"UNION\n" +
			"-- L0 SWITCHES\n" +
			"SELECT RELIABLETP, BELONGTRAILID, \n" +
			"           decode (active, 9, 'M', 13, 'M', 10, 'S', 14, 'S', '-') as ACTIVEPOS,\n" +
			"           CASE\n" +
			"     WHEN ctpt.endtype=0 THEN 'A'\n" +
			"     WHEN ctpt.endtype=1 THEN 'Z'\n" +
			"  ELSE '-'\n" +
			"  END as ENDROLE\n" +
			"FROM SWITCH_VIEW\n" +
			"         INNER JOIN ASON_TPTRAN ctpt ON (connintopid=ctpt.tranconnid AND ctpt.endtype=switch_view.endtype AND ctpt.tprole = 7)\n" +
			"        INNER JOIN ASON_TP ON (ctpt.tpid=ASON_TP.tpid)\n" +
			"        INNER JOIN ASON_PRT ON (prtid=portid and cardtype like 'OPS%')\n" +
			"WHERE SWITCHDIRECTION='internal' and BELONGTRAILID = :asonTrailId \n" +
			"ORDER by ENDROLE"
			;

}
