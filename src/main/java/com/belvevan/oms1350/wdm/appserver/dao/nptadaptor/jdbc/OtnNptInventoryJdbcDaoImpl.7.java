package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.npt.LLDPParametersHolder;
import com.belvevan.oms1350.wdm.common.model.npt.NPTChannel;
import com.belvevan.oms1350.wdm.common.model.npt.NPTConnection;
import com.belvevan.oms1350.wdm.common.model.npt.NPTMultiplexingClient;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNeIdMapper;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNeIdMapperEnh;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNeInfo;
import com.belvevan.oms1350.wdm.common.model.npt.NPTPortEnh;
import com.belvevan.oms1350.wdm.common.model.npt.NPTRegenPoint;
import com.belvevan.oms1350.wdm.common.model.npt.NPTRoute;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.SqlOutParameter;
import org.springframework.jdbc.core.SqlParameter;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.SimpleJdbcCall;
import org.springframework.transaction.annotation.Transactional;

public class OtnNptInventoryJdbcDaoImpl extends AbstractJdbcDao {

    private static Logger log = LoggerFactory.getLogger(OtnNptInventoryJdbcDaoImpl.class);

    /**
     * Holder for a single long id. It is the row type used when ids are written into the temp id
     * table.
     */
    class Top_Temp_Num {

        long id;

        Top_Temp_Num(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }

    /*
     * This method returns the RouteData for the given connections and their servers.
     */
    public List<NptRouteDataDO> getRoutesOfConnectionAndServers(Set<Long> connectionIds) {
        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }
        lg.debug("getRoutesOfConnectionAndServers() entered with: {}", connectionIds);
        List<NptRouteDataDO> dataList = new ArrayList<NptRouteDataDO>();
        NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();

        // A null or empty id set skips all database work and returns an empty, modifiable list.
        if ((connectionIds != null) && (!connectionIds.isEmpty())) {
            String startingString = "in (select id from top_temp_num) ";
            // A single id is bound directly as :connectionid. Larger sets are first written to the
            // temp id table, which must be cleared again further down.
            if (connectionIds.size() == 1) {
                startingString = " = :connectionid ";
            } else {
                insertInListData(connectionIds);
            }
            // Each "%%" in this text becomes a single "%" after String.format, so the LIKE
            // patterns reach the database as 'OTUODU%' and '%-L_-1'. Any new literal percent sign
            // must also be doubled, or format will reject or misread it.
            String query = String.format("select distinct \n"
                    + " depth, nc.connectionid, nc.connectionname, nc.connectionrate, nc.effectiverate, \n"
                    + " nc.connectionstate, nc. connectionshape, \n"
                    + " ncc.nccomponentid, ncc.srcneid aneid, ncc.sinkneid zneid, ncc.nccomponenttype, \n"
                    + " ncc.direction nccdirection, \n"
                    + " nvl(rc.routecomponentid,0) rcid, nvl(rc.routecomponenttype,0) routecomponenttype, \n"
                    + " nvl(rc.routeid,0) routeid, nvl(rc.segmentid,0) segmentid, rc.segmenttype, rc.routesequence, rc.routeprotectiontype, \n"
                    + " nvl(rc.snccomponentid,0) snccid, nvl(sncc.sncid,0) sncid, nvl(blcc.lccomponentid,0) lccid, \n"
                    + " nvl(lc.ncid,0) serverid, nvl(server.connectionname,'') servername, \n"
                    + " nvl(server.connectioncategory,0) servercategory, nvl(server.connectiontype,0) serverconntype, \n"
                    + " nvl(server.connectionrate, 0) serverconnrate, \n"
                    + " nvl(lc.unit,-1) unitnum, nvl(lc.frequency, 0) frequency, nvl(lc.lcrate,-1) lcrate, \n"
                    + " nvl(rc.asontccomponentid,0) asontccid, nvl(asontc.asonlabel,'') asontcname, \n"
                    + " srctp.neid srcneid, sinktp.neid sinkneid, rc.srctpid, rc.sinktpid, \n"
                    + " srcne.name srcnename, srcne.model srcmodel, srcne.nprneid srcnodeid, srcne.nodename srcnodename, \n"
                    + " sinkne.name sinknename, sinkne.model sinkmodel, sinkne.nprneid sinknodeid, sinkne.nodename sinknodename, \n"
                    + " srcptp.tpnativename srctpname, srctp.interfacename srctpdisplaylabel, upper(lrm.layerratename) srctprate, \n"
                    + " sinkptp.tpnativename sinktpname, sinktp.interfacename sinktpdisplaylabel, upper(lrm.layerratename) sinktprate \n"
                    + "  from  (select distinct clientid connid, serverid, clienterate crate, serverrate srate, lvl depth \n"
                    + "        from table(get_servers_of_client_enh(:connectionid))\n"
                    + " ) cs \n"
                    + " inner join networkconnection nc on (cs.connid=nc.connectionid) \n"
                    + " inner join nccomponent ncc on (nc.CONNECTIONID = ncc.CONNECTIONID) \n"
                    + " left outer join routecomponent rc on (ncc.NCCOMPONENTID = rc.NCCOMPONENTID) \n"
                    + " left outer join baselccomponent blcc on (rc.LCCOMPONENTID = blcc.LCCOMPONENTID) \n"
                    + " left outer join lc on (blcc.lcid = lc.lcid) \n"
                    + " left join networkconnection server on (lc.ncid=server.CONNECTIONID) \n"
                    + " left outer join snccomponent sncc on (rc.snccomponentid = sncc.snccomponentid) \n"
                    + " left join tp srctp  on (rc.SRCTPID = srctp.TPID) \n"
                    + " left join tp sinktp on (rc.SINKTPID = sinktp.tpid) \n"
                    + " left join tp srcptp on (srctp.ptpid = srcptp.tpid) \n"
                    + " left join tp sinkptp on (sinktp.ptpid = sinkptp.tpid) \n"
                    + " left join ason_ne srcne on (srctp.neid = srcne.handle) \n"
                    + " left join ason_ne sinkne on (sinktp.NEID = sinkne.handle) \n"
                    + " left join layerratemap lrm on (lrm.layerratevalue = srctp.tpprimaryrate) \n"
                    + " left outer join asontcc on (rc.ASONTCCOMPONENTID = asontcc.ASONTCCID) \n"
                    + " left outer join asontc on (asontcc.ASONTCid = asontc.ASONTCID) \n"
                    + "  where   case \n"
                    + " when cs.serverid = -1 then 1 \n"
                    + " when rc.routecomponenttype = 14 then 1\n"
                    + " when (nvl(rc.lccomponentid,0) + nvl(rc.snccomponentid,0) +nvl(rc.ASONTCCOMPONENTID,0)> 0) then 1 \n"
                    + " end=1 \n"
                    + " and \n"
                    + " ( srctp.tpnativename like 'OTUODU%%' or sinktp.tpnativename like 'OTUODU%%' or \n"
                    + "   srctp.tpnativename like '%%-L_-1' or sinktp.tpnativename like '%%-L_-1' ) and \n"
                    + " server.connectiontype = 0 \n"
                    + "  order by   depth,nc.connectionid, ncc.nccomponentid,routeid,SEGMENTID,ROUTEPROTECTIONTYPE,ROUTESEQUENCE \n"
                    + " ", startingString);
            if (connectionIds.size() == 1) {
                Map<String, Object> pmap = new HashMap<String, Object>();
                // toArray()[0] takes whichever id the set yields first. With one id this is the
                // only id.
                pmap.put("connectionid", connectionIds.toArray()[0]);
                dataList = namedTemplate.query(query, pmap, routeDataMapper);
            } else {
                Map<String, Object> pmap = new HashMap<String, Object>();
                // Only the first id from the set is bound here, as in the single-id branch.
                pmap.put("connectionid", connectionIds.toArray()[0]);
                dataList = namedTemplate.query(query, pmap, routeDataMapper);
            }

            // This runs only when insertInListData ran, so the temp id table holds no rows after
            // this call. It sits outside any try/finally, so the rows stay if the query above
            // throws.
            if (connectionIds.size() > 1) {
                clearInListData();
            }

            lg.debug("getRoutesOfConnectionAndServers() returns: {}", dataList);
            // Each row's protection type is replaced by the one found on the route-to-server link,
            // when such a link exists. Rows with no link keep the routeProtectionType read by the
            // query.
            for (NptRouteDataDO routeData : dataList) {
                // The Long cast relies on the set holding Long values. The lookup pairs each row's
                // connection with the first id taken from the set.
                RouteServerLinkInfoDO routeServerLink = getRouteServerLinkInfo(routeData.connectionId, (Long)connectionIds.toArray()[0]);
                if (null != routeServerLink) {
                    routeData.routeProtectionType = routeServerLink.routeProtectionType;
                }
            }
            lg.debug("getRoutesOfConnectionAndServers() returns: {}", dataList);
            return dataList;
        }

        return dataList;
    }

    /*
     * Builds the route of the named demand from the routes of its server connections.
     */
    NPTRoute getRouteDetailForDemand(String connectionName) {
        NPTRoute routeDetail = new NPTRoute();
        // The demand name is resolved to an id, and its server connection ids are collected. Only
        // those server ids are passed on, not the demand itself.
        long connectionId = getConnectionIdByName(connectionName);
        List<Long> serverIds = getServerConnectionIds(connectionId);
        Set<Long> serverIdsSet = new HashSet<Long>(serverIds);
        List<NptRouteDataDO> dataList = getRoutesOfConnectionAndServers(serverIdsSet);
        List<NPTChannel> channels = new ArrayList<NPTChannel>();
        // Only components of type 1 become channels. Type 2 rows and every other type add nothing
        // to the route.
        for (NptRouteDataDO routeData : dataList) {
            if (routeData.nccomponenttype == 1) {
                channels.add(getNptChannel(routeData));
                continue;
            }
            if (routeData.nccomponenttype == 2) {}
        }
        routeDetail.setChannels(channels);
        // Regen points and multiplexing clients are always set to empty lists, never null, so
        // callers can iterate them without a null check.
        List<NPTRegenPoint> regenPoints = new ArrayList<NPTRegenPoint>();
        routeDetail.setRegenPoints(regenPoints);
        List<NPTMultiplexingClient> multiPlexing = new ArrayList<NPTMultiplexingClient>();
        routeDetail.setMultiplexingClients(multiPlexing);
        return routeDetail;
    }

    /*
     * This method provides all NEs in Json (NPT Format) status to the caller.
     */

    public boolean getAllNodeInformation(String imagePathTeiids) {
        boolean status = false;
        Date geneStartDateTime = new Date();

        log.trace(" getAllNodeInformation Entered:making SimpleJdbcCall ");
        // The database function NODE_INFORMATION writes its output under the directory passed as
        // "dirname". The Java side gets back only an integer status.
        SimpleJdbcCall jdbcCall = new SimpleJdbcCall(getJdbcTemplate()).withFunctionName("NODE_INFORMATION").declareParameters(
                new SqlParameter("dirname", Types.VARCHAR), new SqlOutParameter("RETURN", Types.INTEGER));

        SqlParameterSource in = new MapSqlParameterSource().addValue("dirname", imagePathTeiids);

        log.trace("Performance ***** Current time before is : {}", geneStartDateTime);
        // executeFunction returns Integer. A null result would throw on the unboxing comparison
        // below.
        Integer result = jdbcCall.executeFunction(Integer.class, in);
        Date geneStopDateTime = new Date();

        log.trace("Performance ***** Current time after is {}", geneStopDateTime);
        // The elapsed wall-clock time in milliseconds is used only in the log line. For example, a
        // start at 1000 ms and a stop at 1450 ms logs 450.
        long timeDiff = geneStopDateTime.getTime() - geneStartDateTime.getTime();

        // Only a return value of exactly 1 counts as success. Every other value makes the method
        // return false.
        if (result == 1) {
            status = true;
        }
        log.debug("getAllNodeInformation Finished with status : {} : {} & Perf ** Time taken is (ms) : {}", result, status, timeDiff);
        return status;
    }

    /*
     * This method provides all connections of interest status to the caller.
     */
    public boolean getAllConnections(String imagePathTeiids, List<Long> demandOfInterestList) {

        SimpleJdbcCall jdbcCall = null;
        // A non-empty interest list switches to the partial generator. The deduplicated ids must
        // be in the temp table before that function runs, because the function is given only the
        // directory.
        if ((demandOfInterestList != null) && (!demandOfInterestList.isEmpty())) {
            Set<Long> demandIds = new HashSet<Long>(demandOfInterestList);
            // The list goes through a Set first, so duplicate demand ids are inserted only once.
            List<Top_Temp_Num> ids = convertToTopTempNum(demandIds);
            insertIdsIntoTempTable(ids);
            log.debug("getAllConnections Entered:making SimpleJdbcCall for PArtial Set : {}", demandOfInterestList);
            jdbcCall = new SimpleJdbcCall(getJdbcTemplate()).withFunctionName("GENERATE_PARTIAL_CONNS_NPT_JSON").declareParameters(
                    new SqlParameter("dirname", Types.VARCHAR), new SqlOutParameter("RETURN", Types.INTEGER));
        } else {
            // A null or empty interest list means "generate for all connections", never "generate
            // nothing".
            log.debug("getAllConnections Entered:making SimpleJdbcCall for ALL ");
            jdbcCall = new SimpleJdbcCall(getJdbcTemplate()).withFunctionName("GENERATE_ALL_CONNS_NPT_JSON").declareParameters(
                    new SqlParameter("dirname", Types.VARCHAR), new SqlOutParameter("RETURN", Types.INTEGER));
        }

        boolean status = false;

        Date geneStartDateTime = new Date();

        log.trace(" getAllConnections Entered:making SimpleJdbcCall ");
        SqlParameterSource in = new MapSqlParameterSource().addValue("dirname", imagePathTeiids);

        log.trace("Performance ***** Current time before is : {}", geneStartDateTime);
        Integer result = jdbcCall.executeFunction(Integer.class, in);
        Date geneStopDateTime = new Date();

        log.trace("Performance ***** Current time after is {}", geneStopDateTime);
        long timeDiff = geneStopDateTime.getTime() - geneStartDateTime.getTime();

        // As in getAllNodeInformation, only 1 means success, and a null result fails on unboxing.
        if (result == 1) {
            status = true;
        }
        log.debug("getAllConnections Finished with status : {} : {} & Perf ** Time taken is (ms) : {}", result, status, timeDiff);
        return status;
    }

    public List<NPTConnection> getRouteForOduk() {
        return null;
    }

    public List<NPTNeIdMapper> getOtnNprEmlIDs() {
        // Each NE is joined to its node row through nprcomponentneid. An NE with no matching node
        // row is left out.
        String query = "SELECT npr.userlabel,node.handle otnneid,node.nprneid nprnodeid,  \n"
                + "node.nprcomponentneid nprneid,npr.emlneid,npr.emldomid emlnegroupid,  \n"
                + "npr.controlplanedomid controlplanedomid, npr.asonctrplanetype ctrlplanetype, node.nativeversion nativeversion \n"
                + "FROM snml.ne npr, node_nad_view node WHERE npr.neid = node.nprcomponentneid";
        Map<String, String> input = new HashMap<String, String>();
        List<NPTNeIdMapper> neIdList = getNamedJdbcTemplate().query(query, input, neIdRowMapper);
        log.trace("no of Nes : {}", neIdList.size());
        return neIdList;
    }

    public List<NPTNeIdMapper> getOtnNprEmlSubNodeIDs() {
        // These lines end with \r\n rather than \n. The database treats both as whitespace, so the
        // query behaves the same.
        String query = "SELECT npr.userlabel,node.handle otnneid,node.nprneid nprnodeid, \r\n"
                + "node.nprcomponentneid nprneid, lnode.logicalnodeid logicalnodeid, npr.emlneid,npr.emldomid emlnegroupid,\r\n"
                + "npr.controlplanedomid controlplanedomid, npr.asonctrplanetype ctrlplanetype, \r\n"
                + "lnode.layertype layertype, lnode.nenativename logicalnodename, node.nativeversion nativeversion\r\n"
                + "FROM snml.ne npr\r\n"
                + "inner join node_nad_view node on npr.neid = node.nprcomponentneid\r\n"
                + "inner join  ason_logicalnode lnode on lnode.controlplanedomid = npr.controlplanedomid";
        Map<String, String> input = new HashMap<String, String>();
        List<NPTNeIdMapper> neIdList = getNamedJdbcTemplate().query(query, input, logicalNeIdRowMapper);
        log.trace("no of logical subnodes: {}", neIdList.size());
        return neIdList;
    }

    public List<NPTNeIdMapperEnh> getOtnNprEmlIDsEpt() {
        String query = "SELECT npr.userlabel,node.handle otnneid,node.nprneid nprnodeid,  \n"
                + "node.nprcomponentneid nprneid,npr.emlneid,npr.emldomid emlnegroupid  \n"
                + "FROM snml.ne npr,node_nad_view node WHERE npr.neid = node.nprcomponentneid";
        Map<String, String> input = new HashMap<String, String>();
        return getNamedJdbcTemplate().query(query, input, neIdRowMapperEpt);
    }

    public List<NPTNeInfo> getAllNeInfo() {
        // distinct drops duplicate name/handle pairs that the view may return.
        String query = "select distinct name, handle from node_nad_view";
        Map<String, String> input = new HashMap<String, String>();
        return getNamedJdbcTemplate().query(query, input, neInfoRowMapper);
    }

    @Transactional("OtnTxManager")
    public List<NPTPortEnh> getPhysicalPorts(String neUserLable) {
        List<NPTPortEnh> nPTPortsList = new ArrayList<NPTPortEnh>();
        NamedParameterJdbcTemplate namedJdbcTemplate = getNamedJdbcTemplate();

        // The parameter rows of each port are pivoted into columns. For example,
        // decode(parametername,421,value,ctpfecType) takes the port's own 421 value, or else the
        // FEC type of a child CTP. max() then keeps one value per group.
        String query = "select neid,nename,PortName,PortRate, cardname,frequency,tpId, \n"
                + "max(decode(parametername,421,networkparametervalue,ctpfecType)) fecType , \n"
                + "max(decode(parametername,690,networkparametervalue)) signalType ,  \n"
                + "max(decode(parametername,1396,networkparametervalue)) portNum , \n"
                + "max(decode(parametername,797,networkparametervalue)) cardMode , \n"
                + "max(decode(parametername,426,networkparametervalue)) primaryState , \n"
                + "max(decode(parametername,444,networkparametervalue)) secondaryState, \n"
                + "max(decode(parametername,775,networkparametervalue)) transmissionMode, \n"
                + "max(decode(parametername,1343,networkparametervalue)) phaseEncoding, \n"
                + "max(decode(parametername,1336,networkparametervalue)) encoding, \n"
                + "max(decode(parametername,1337,networkparametervalue)) waveShape, \n"
                + "max(decode(parametername,429,networkparametervalue)) userLabel, \n"
                + " max(decode(parametername,1437,networkparametervalue)) portindex , \n"
                + "max(decode(parametername,1498,networkparametervalue)) baseLineReasonOpt, \n"
                + "max(decode(parametername,1499,networkparametervalue)) baseLineReasonOpr, \n"
                + "max(decode(parametername,1500,networkparametervalue)) baseLineValueOpt, \n"
                + "max(decode(parametername,1501,networkparametervalue)) baseLineValueOpr, \n"
                + "max(decode(parametername,1502,networkparametervalue)) baseLineTimeOpt, \n"
                + "max(decode(parametername,1503,networkparametervalue)) baseLineTimeOpr, \n"
                + "max(decode(parametername,1504,networkparametervalue)) transmitPower, \n"
                + "max(decode(parametername,1505,networkparametervalue)) receivePower \n"
                + "from  \n"
                + "(select asne.userlabel nename ,tp.neid, tp.tpnativename portname, upper(lrm.layerratename) portrate ,  \n"
                + "tp.tpcardname cardname , tp.frequency,ctp.fecType ctpfecType,tpp.parametername ,tpp.networkparametervalue,tp.tpId tpId from tp  \n"
                + "join ason_ne asne on tp.neid = asne.wdmnodehandle and tp.tptype=0 and tp.tpstate = 1 and asne.userlabel = :neName  \n"
                + "join layerratemap lrm on lrm.layerratevalue = tp.tpprimaryrate   \n"
                + "left join tpparameters tpp on tpp.tpid =tp.tpid  and tpp.parametername in (690,1396,421,426,444, \n"
                + " 797,775,1343,1336,1337,429,1437,1438,1439,1440,1441,1442,1443,1444,1445,1446,1474,1475,1476,1477, \n"
                + " 1478,1479,1480,1481,1482,1484,1485,1486,1487,1488,1489,1490,1491,1492,1498,1499,1500,1501,1502,1503,1504,1505)   \n"
                + " left join (select tp1.ptpid, tpp.networkparametervalue fecType from tpparameters tpp   \n"
                + " join tp tp1 on tp1.tpid=tpp.tpid and parametername= 421 and tp1.tptype = 1   \n"
                + " join tp ptp on tp1.ptpid=ptp.tpid) ctp on ctp.ptpid = tp.tpid   \n"
                + " ) group by neid,nename,PortName,PortRate,cardname,frequency,tpId order by PortName";

        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("neName", neUserLable);
        nPTPortsList = namedJdbcTemplate.query(query, paramMap, nptPortRowMapper);

        // LLDP enrichment is best effort. Any failure is logged, and the ports already read are
        // still returned.
        try {
            Map<Long, ArrayList<LLDPParametersHolder>> allTpIdLLDPParms = getAllTpLLDPParameters(null, nPTPortsList);
            integrateLldpParams(allTpIdLLDPParms, nPTPortsList);
        } catch (Exception e) {
            log.error("Excepition in physicalport api={}", e);
        }

        return nPTPortsList;
    }

    public List<NPTConnection> getInternalTopoloy(String neName) {
        // aendne = zendne keeps only links whose two ends are on the same NE. The empty-string
        // columns exist so the shared connRowMapper finds every column it reads.
        String query = "select tlname connname, '' oduname, '' demandname, '' odurate, '' demandrate, '' servername, tlid, ncid, atp.tpnativename aTpName,ztp.tpnativename ztpname, ane.name anename, zne.name znename, upper (lrm.layerratename) portrate, '' channel\n"
                + "from topologicallink tl, tp atp, tp ztp,  node ane, node zne, layerratemap lrm\n"
                + "where atp.tpid=aendtp and ztp.tpid = zendtp and\n"
                + "ane.handle = aendne and zne.handle=zendne and\n"
                + "aendne=zendne and \n"
                + "lrm.layerratevalue = tl.layerrate and\n"
                + "ane.name = :neName";
        Map<String, String> input = new HashMap<String, String>();
        input.put("neName", neName);
        return getNamedJdbcTemplate().query(query, input, connRowMapper);
    }

    public RouteServerLinkInfoDO getRouteServerLinkInfo(long serverId, long connId) {
        // rctemp limits route components to the given connection. The union then matches the
        // server either directly through lc.ncid or through a virtual server association.
        String query = "with rctemp as (select rc.routecomponentid, rc.routecomponenttype, rc.routeprotectiontype, rc.lccomponentid, nc.connectionid, nc.connectionname \n"
                + "from routecomponent rc, nccomponent ncc, networkconnection nc \n"
                + "where rc.nccomponentid = ncc.nccomponentid and \n"
                + "nc.connectionid = ncc.connectionid and \n"
                + "nc.connectionid = :connectionId ) \n"
                + "select rct.routecomponentid, rct.lccomponentid, rct.connectionid, rct.connectionname, rct.routecomponenttype, lc.ncid hoserverid, ' ' serverlinkname, rct.routeprotectiontype \n"
                + "from rctemp rct,lccomponent lcc , lc \n"
                + "where rct.lccomponentid = lcc.lccomponentid and lc.lcid = lcc.lcid \n"
                + "and lc.ncid = :serverId \n"
                + "union  \n"
                + "select rct.routecomponentid, rct.lccomponentid, rct.connectionid, rct.connectionname, rct.routecomponenttype, vsa.serverconnectionid hoserverid, ' ' serverlinkname, rct.routeprotectiontype \n"
                + "from rctemp rct, lccomponent lcc, lc, virtualserverassoc vsa \n"
                + "where rct.lccomponentid = lcc.lccomponentid and lc.lcid = lcc.lcid \n"
                + "and lc.ncid = vsa.associatedconnectionid and \n"
                + "vsa.serverconnectionid = :serverId ";
        Map<String, Object> input = new HashMap<String, Object>();
        input.put("connectionId", connId);
        input.put("serverId", serverId);
        List<RouteServerLinkInfoDO> routeServerLink = getNamedJdbcTemplate().query(query, input, routeLinkRowMapper);
        // If several rows match, only the first is used, and the query has no ORDER BY to decide
        // which. No match returns null, and callers check for that.
        if (!routeServerLink.isEmpty()) {
            return routeServerLink.get(0);
        }
        return null;
    }

    public List<NPTConnection> getInterCompoundTopology() {
        // Only links between two different NEs are kept, and at least one end must have the model
        // '1830PSS'.
        String query = "select tlname connname, '' oduname, '' demandname, '' odurate, '' demandrate, '' servername, tlid, ncid, atp.tpnativename aTpName,ztp.tpnativename ztpname, ane.name anename, zne.name znename, upper (lrm.layerratename) portrate, '' channel\n"
                + "from topologicallink tl, tp atp, tp ztp,  node ane, node zne, layerratemap lrm\n"
                + "where atp.tpid=aendtp and ztp.tpid = zendtp and\n"
                + "ane.handle = aendne and zne.handle=zendne and\n"
                + "(ane.model = '1830PSS' or zne.model = '1830PSS') and \n"
                + "lrm.layerratevalue = tl.layerrate and\n"
                + "ane.handle !=zne.handle";
        Map<String, String> input = new HashMap<String, String>();
        return getNamedJdbcTemplate().query(query, input, connRowMapper);
    }
}
