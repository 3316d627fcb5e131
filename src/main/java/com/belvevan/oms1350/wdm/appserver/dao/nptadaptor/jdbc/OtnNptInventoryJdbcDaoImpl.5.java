package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.npt.CapacityObject;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsDBMapLband;
import com.belvevan.oms1350.wdm.common.model.npt.NPTSncRouteData;
import com.belvevan.oms1350.wdm.rest.model.OlcStateObject;
import com.nokia.nfmt.npt.model.OtsOppositePortPair;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;

public class OtnNptInventoryJdbcDaoImpl extends AbstractJdbcDao {

    private static Logger log = LoggerFactory.getLogger(OtnNptInventoryJdbcDaoImpl.class);

    /**
     * An inner (non-static) class, so instances carry a reference to the enclosing DAO.
     */
    class NeIdsChunk {
        Long neId;
        Long tpCount;
        public Long getNeId() {
            return neId;
        }
        public void setNeId(Long neId) {
            this.neId = neId;
        }
        public Long getTpCount() {
            return tpCount;
        }
        public void setTpCount(Long tpCount) {
            this.tpCount = tpCount;
        }
    }
    
    /**
     * Every column is read as a string and passed on unconverted. Any exception is logged and
     * swallowed, so a missing column yields a partly filled object rather than aborting the whole
     * result set.
     */
    private RowMapper<NPTOfdsDBMapLband> ofdLinkMapperLband = new RowMapper<NPTOfdsDBMapLband>() {
        @Override
        public NPTOfdsDBMapLband mapRow(ResultSet rs, int rownum) throws SQLException {
            NPTOfdsDBMapLband ofdLinksLband = new NPTOfdsDBMapLband();
            try {
                ofdLinksLband.setNeName(rs.getString("nename"));
                ofdLinksLband.setPortName(rs.getString("PortName"));
                ofdLinksLband.setMaxallowedChannelsL(rs.getString("maxAllowedLChannels"));
                ofdLinksLband.setPmdL(rs.getString("LPMD"));
                ofdLinksLband.setPmlL(rs.getString("gmreLineLPDL"));
                ofdLinksLband.setDcuFreeL(rs.getString("LDCUFree"));
                ofdLinksLband.setFiberTypeL(rs.getString("gmreLineLFiberType"));
                ofdLinksLband.setDispersionL(rs.getString("gmreLineLDispersion"));
                ofdLinksLband.setGmreBitRateL(rs.getString("bitRate_L"));
                ofdLinksLband.setGmreCompModuleL(rs.getString("compModule_L"));
                ofdLinksLband.setEncodingL(rs.getString("encoding_L"));
                ofdLinksLband.setFecTypeL(rs.getString("fectype_L"));
                ofdLinksLband.setPhaseEncodingL(rs.getString("phaseEncoding_L"));
                ofdLinksLband.setOsnrL(rs.getString("OSNR_L"));
                ofdLinksLband.setOsnrL1(rs.getString("OSNR_L1"));
                ofdLinksLband.setNlpL(rs.getString("NLP_L"));
                ofdLinksLband.setOsnrnpL(rs.getString("OSNRNP_L"));
                ofdLinksLband.setOsnrnpL1(rs.getString("OSNRNP_L1"));
                ofdLinksLband.setNlpnpL(rs.getString("NLPNP_L"));
                ofdLinksLband.setPerChannelPowerL(rs.getString("perChannelPower_L"));
                ofdLinksLband.setChannelMaskL(rs.getString("allowedWavelengthLSet"));
                ofdLinksLband.setProfileEL(rs.getString("Profile_L"));
                ofdLinksLband.setWidthEL(rs.getString("Width_L"));
                ofdLinksLband.setGmreCompModuleEL(rs.getString("gmreCompModule_L"));
                ofdLinksLband.setOsnrEL(rs.getString("OSNR_L_E"));
                ofdLinksLband.setOsnrEL1(rs.getString("OSNR_L1_E"));
                ofdLinksLband.setNlpEL(rs.getString("NLP_L_E"));
                ofdLinksLband.setOsnrnpEL(rs.getString("OSNRNP_L_E"));
                ofdLinksLband.setOsnrnpEL1(rs.getString("OSNRNP_L1_E"));
                ofdLinksLband.setNlpnpEL(rs.getString("NLPNP_L_E"));
                ofdLinksLband.setPerChannelPowerEL(rs.getString("perChannelPower_L_E"));

            } catch (Exception e) {
                log.error("Exception in OFDLband : ", e);
            }
            return ofdLinksLband;
        }
    };

    /**
     * As with the L-band mapper, a failing column is logged and the row is still returned with the
     * fields set up to that point.
     */
    private RowMapper<NPTSncRouteData> sncRouteMapper = new RowMapper<NPTSncRouteData>() {

        @Override
        public NPTSncRouteData mapRow(ResultSet rs, int rownum) throws SQLException {
            NPTSncRouteData sncs = new NPTSncRouteData();

            try {
                sncs.setServerId(rs.getString("serverid"));
                sncs.setNcgroupId(rs.getString("ncgroupid"));
                sncs.setServerLinkName(rs.getString("serverlinkname"));
                sncs.setContainerType(rs.getString("containertype"));
                sncs.setConnectionType(rs.getString("connectiontype"));
                sncs.setConnectionRate(rs.getString("connectionrate"));
                sncs.setProtectionType(rs.getString("protectiontype"));
                sncs.setImmediateServer(rs.getString("immediateserver"));
                sncs.setFrequency(rs.getString("frequency"));
                sncs.setRouteProtectionType(rs.getString("routeprotectiontype"));

            } catch (Exception e) {
                log.error("Exception in sncs ", e);
            }
            return sncs;
        }
    };

    private RowMapper<String> diversityModeListMapper = new RowMapper<String>() {

        @Override
        public String mapRow(ResultSet rs, int rownum) throws SQLException {
            log.debug("Inside diversityModeListMapper : ");
            // getString already returns String, so the cast changes nothing. NULL comes back as
            // null.
            return (String)rs.getString("diversityMode");
        }
    };

    /**
     * Each row becomes a one-entry map keyed "asonSncName". The LinkedHashMap keeps insertion
     * order for callers that iterate the keys.
     */
    private RowMapper<LinkedHashMap<String, String>> disjointedSncsmapper = new RowMapper<LinkedHashMap<String, String>>() {

        @Override
        public LinkedHashMap<String, String> mapRow(ResultSet rs, int rownum) throws SQLException {
            log.debug("Inside disjointedSncsmapper : ");
            LinkedHashMap<String, String> attributeNameValue = new LinkedHashMap<String, String>();
            attributeNameValue.put("asonSncName", rs.getString("userlabel"));
            return attributeNameValue;
        }
    };

    /**
     * Each row becomes a map with teLinkId first, then teLinkName, in insertion order.
     */
    private RowMapper<LinkedHashMap<String, String>> disjointedTeLinksmapper = new RowMapper<LinkedHashMap<String, String>>() {

        @Override
        public LinkedHashMap<String, String> mapRow(ResultSet rs, int rownum) throws SQLException {
            log.debug("Inside disjointedTeLinksmapper : ");
            LinkedHashMap<String, String> attributeNameValue = new LinkedHashMap<String, String>();
            attributeNameValue.put("teLinkId", rs.getString("telinkid"));
            attributeNameValue.put("teLinkName", rs.getString("userlabel"));
            return attributeNameValue;
        }
    };

    /**
     * Shared by both route queries, so every alias read here must exist in both column lists.
     * rcid, srcmodel and sinkmodel are selected but not read. For SQL NULL, getInt and getLong
     * return 0; segmenttype, routesequence and routeprotectiontype have no nvl and arrive as 0
     * when no route component matched.
     */
    static private RowMapper<NptRouteDataDO> routeDataMapper = new RowMapper<NptRouteDataDO>() {
        public NptRouteDataDO mapRow(ResultSet rs, int rowNum) throws SQLException {
            NptRouteDataDO data = new NptRouteDataDO();

            // NETWORKCONNECTION
            data.depth = rs.getInt("depth");
            data.connectionId = rs.getLong("connectionid");
            data.connectionName = rs.getString("connectionname");
            data.connectionRate = rs.getInt("connectionrate");
            data.effectiveRate = rs.getString("effectiverate");
            data.connectionState = rs.getInt("connectionState");
            data.connectionShape = rs.getInt("connectionshape");

            // NCCOMPONENT
            data.nccomponentId = rs.getLong("nccomponentid");
            data.ANeId = rs.getLong("aneid");
            data.ZNEid = rs.getLong("zneid");
            data.nccomponenttype = rs.getInt("nccomponenttype");
            data.nccDirection = rs.getInt("nccdirection");

            // ROUTECOMPONENT
            data.routeid = rs.getLong("routeid");
            data.segmentid = rs.getLong("segmentid");
            data.segmentType = rs.getInt("segmenttype");
            data.routeSequence = rs.getInt("routesequence");
            data.routeProtectionType = rs.getInt("routeprotectiontype");
            data.rcType = rs.getInt("routecomponenttype");

            data.snccid = rs.getLong("snccid");
            data.sncid = rs.getLong("sncid");
            data.lccid = rs.getLong("lccid");
            data.serverId = rs.getLong("serverid");
            data.serverName = rs.getString("servername");
            data.serverCategory = rs.getInt("servercategory");
            data.serverConnectionType = rs.getInt("serverconntype");
            data.serverConnectionRate = rs.getInt("serverconnrate");

            data.unitNum = rs.getInt("unitnum");
            data.frequency = rs.getString("frequency");
            data.lcRate = rs.getInt("lcrate");
            data.asontccid = rs.getLong("asontccid");
            data.asonTcName = rs.getString("asontcname");

            data.srcNeid = rs.getLong("srcneid");
            data.srcNeName = rs.getString("srcnename");
            data.srcNodeId = rs.getLong("srcnodeid");
            data.srcNodeName =  rs.getString("srcnodename");
            data.sinkNeid = rs.getLong("sinkneid");
            data.sinkNeName =  rs.getString("sinknename");
            data.sinkNodeId = rs.getLong("sinknodeid");
            data.sinkNodeName =  rs.getString("sinknodename");

            data.srcTpid = rs.getLong("srctpid");
            data.srcTpName =  rs.getString("srctpname");
            data.srcTpDisplayLabel = rs.getString("srctpdisplaylabel");
            data.srcTpRate = rs.getString("srctprate");
            data.sinkTpid = rs.getLong("sinktpid");
            data.sinkTpName =  rs.getString("sinktpname");
            data.sinkTpDisplayLabel = rs.getString("sinktpdisplaylabel");
            data.sinkTpRate = rs.getString("sinktprate");

            return data;
        }
    };

    private RowMapper<OtsOppositePortPair> oppositePortMapper  = new RowMapper<OtsOppositePortPair>() {
        @Override
        public OtsOppositePortPair mapRow(ResultSet rs, int rownum) throws SQLException {
            OtsOppositePortPair opp = new OtsOppositePortPair();
            opp.setPortId(rs.getLong("portid"));
            // Both the port and the opposite port are prefixed with the same nename, so the query
            // must return a pair on a single NE. A NULL name part is concatenated as the text
            // "null".
            opp.setPortName(rs.getString("nename")+"/"+rs.getString("portname"));
            opp.setOppositePortId(rs.getLong("oppositeportid"));
            opp.setOppositePortName(rs.getString("nename")+"/"+rs.getString("oppositeportname"));
            return opp;
        }
    };

    private RowMapper<OlcStateObject> olctateObjectMapper = new RowMapper<OlcStateObject>() {
        @Override
        public OlcStateObject mapRow(ResultSet rs, int rownum) throws SQLException {
            OlcStateObject olcStateObject = new OlcStateObject();
            try {
                String olcState = "";
                olcStateObject.setClassName("olcState");
                olcStateObject.setId(rs.getString("olcstateid"));
                // The key is the class name followed by the id, e.g. id 42 gives "olcState/42".
                olcStateObject.setKey("olcState/"+rs.getString("olcstateid"));
                olcStateObject.setGuiLabel(rs.getString("userlabel"));
                olcStateObject.setObjectType(rs.getString("objecttype"));
                olcStateObject.setObjectId(rs.getString("objectid"));
                olcStateObject.setFdn(rs.getString("fdn"));

                // getShort returns 0 for SQL NULL, so only a stored 1 means maintenance. NULL and
                // every other value map to in-service.
                if (1 == (rs.getShort("olcstate"))) {
                    olcState = "OlcState_Maintenance";
                } else {
                    olcState = "OlcState_Inservice";
                }
                olcStateObject.setOlcState(olcState);
                olcStateObject.setDateAdded(rs.getString("dateadded"));
            } catch (Exception e) {
                log.error("Exception in olcStateObject : ", e);
            }
            return olcStateObject;
        }
    };
    
    private RowMapper<CapacityObject> capacityObjectMapper = new RowMapper<CapacityObject>() {
        @Override
        public CapacityObject mapRow(ResultSet rs, int rownum) throws SQLException {
            CapacityObject capacityObject = new CapacityObject();
            try {
                capacityObject.setServerId(rs.getLong("serverid"));
                capacityObject.setServerUserLabel(rs.getString("serverUserLabel"));
                capacityObject.setServerBitRateCapacity(rs.getString("serverBitRateCapacity"));
                capacityObject.setLcRate(rs.getString("layerrateName"));
                // getInt gives 0 for NULL counts, so a missing count cannot be told apart from a
                // real zero.
                capacityObject.setTotalNum(rs.getInt("totalNum"));
                capacityObject.setAvailable(rs.getInt("available"));
                capacityObject.setUsedOrUnavailable(rs.getInt("used"));
                capacityObject.setOtuPosition(rs.getInt("otuPosition"));
                
            } catch (Exception e) {
                log.error("Exception in CapacityObject : ", e);
            }
            return capacityObject;
        }
    };

  /**
   * neid and tpids are read as strings and parsed. A NULL or non-numeric value throws inside the
   * try, is logged, and leaves that field null in the returned chunk instead of failing the query.
   */
  private RowMapper<NeIdsChunk> neIdsChunkRowMapper = new RowMapper<NeIdsChunk>() {
        @Override
        public NeIdsChunk mapRow(ResultSet rs, int rowNum) throws SQLException {
            NeIdsChunk test = new NeIdsChunk();
            try {
              test.setNeId(Long.valueOf(rs.getString("neid")));
              test.setTpCount(Long.valueOf(rs.getString("tpids")));
            } catch (Exception e) {
                log.error("Exception caught mapping testRowMapper", e);
            }
            return test;
        }
    };

    /**
     * Route columns for a single connection, shaped like MAIN_ROUTE_COLUMNS so routeDataMapper can
     * read both. Depth is fixed at 0 because no server hierarchy is expanded here. The TP names
     * come from srctp/sinktp themselves, since the single-connection table list has no
     * srcptp/sinkptp joins.
     */
    private static final String ONE_NC_ROUTE_COLUMNS = "\n 0 as depth, nc.connectionid, nc.connectionname, nc.connectionrate, nc.effectiverate, \n" +
            " nc.connectionstate, nc. connectionshape, \n"+
            " ncc.nccomponentid, ncc.srcneid aneid, ncc.sinkneid zneid, ncc.nccomponenttype, \n" +
            " ncc.direction nccdirection, \n"+
            " nvl(rc.routecomponentid,0) rcid, nvl(rc.routecomponenttype,0) routecomponenttype, \n" +
            " nvl(rc.routeid,0) routeid, nvl(rc.segmentid,0) segmentid, rc.segmenttype, rc.routesequence, rc.routeprotectiontype, \n" +
            " nvl(rc.snccomponentid,0) snccid, nvl(sncc.sncid,0) sncid, nvl(blcc.lccomponentid,0) lccid, \n" +
            " nvl(lc.ncid,0) serverid, nvl(server.connectionname,'') servername, \n" +
            " nvl(server.connectioncategory,0) servercategory, nvl(server.connectiontype,0) serverconntype, \n" +
            " nvl(server.connectionrate, 0) serverconnrate, \n" +
            " nvl(lc.unit,-1) unitnum, nvl(lc.frequency, 0) frequency, nvl(lc.lcrate,-1) lcrate, \n"+
            " nvl(rc.asontccomponentid,0) asontccid, nvl(asontc.asonlabel,'') asontcname, \n"+
            " srctp.neid srcneid, sinktp.neid sinkneid, rc.srctpid, rc.sinktpid, \n" +
            " srcne.name srcnename, srcne.model srcmodel, srcne.nprneid srcnodeid, srcne.nodename srcnodename, \n" +
            " sinkne.name sinknename, sinkne.model sinkmodel, sinkne.nprneid sinknodeid, sinkne.nodename sinknodename, \n" +
            " srctp.tpnativename srctpname, srctp.tpdisplaylabel srctpdisplaylabel, upper(lrm.layerratename) srctprate, \n" +
            " sinktp.tpnativename sinktpname, sinktp.tpdisplaylabel sinktpdisplaylabel, upper(lrm.layerratename) sinktprate \n"+
            " ";


    /**
     * Expands the connection bound to :connectionid into itself and its servers, one row per
     * level. distinct removes repeated client/server pairs, and lvl becomes the depth used for
     * breadth-first ordering.
     */
    private static final String ROUTE_LIST_INCL_SERVER_TABLES =
            " (select distinct clientid connid, serverid, clienterate crate, serverrate srate, lvl depth \n" +
            "        from table(get_servers_of_client_enh(:connectionid))\n"+
            " ) cs \n"+
            " inner join networkconnection nc on (cs.connid=nc.connectionid) \n" +
            " inner join nccomponent ncc on (nc.CONNECTIONID = ncc.CONNECTIONID) \n" +
            " left outer join routecomponent rc on (ncc.NCCOMPONENTID = rc.NCCOMPONENTID) \n" +
            " left outer join baselccomponent blcc on (rc.LCCOMPONENTID = blcc.LCCOMPONENTID) \n" +
            " left outer join lc on (blcc.lcid = lc.lcid) \n" +
            " left join networkconnection server on (lc.ncid=server.CONNECTIONID) \n"+
            " left outer join snccomponent sncc on (rc.snccomponentid = sncc.snccomponentid) \n" +
            " left join tp srctp  on (rc.SRCTPID = srctp.TPID) \n" +
            " left join tp sinktp on (rc.SINKTPID = sinktp.tpid) \n" +
            " left join tp srcptp on (srctp.ptpid = srcptp.tpid) \n" +
            " left join tp sinkptp on (sinktp.ptpid = sinkptp.tpid) \n" +
            " left join ason_ne srcne on (srctp.neid = srcne.handle) \n" +
            " left join ason_ne sinkne on (sinktp.NEID = sinkne.handle) \n" +
            " left join layerratemap lrm on (lrm.layerratevalue = srctp.tpprimaryrate) \n" +
            " left outer join asontcc on (rc.ASONTCCOMPONENTID = asontcc.ASONTCCID) \n" +
            " left outer join asontc on (asontcc.ASONTCid = asontc.ASONTCID) \n"+
            " ";

    private static final String ONE_NC_ROUTE_LIST_INCL_SERVER_TABLES =
            "  networkconnection nc \n" +
            " inner join nccomponent ncc on (nc.CONNECTIONID = ncc.CONNECTIONID) \n" +
            " left outer join routecomponent rc on (ncc.NCCOMPONENTID = rc.NCCOMPONENTID) \n" +
            " left outer join baselccomponent blcc on (rc.LCCOMPONENTID = blcc.LCCOMPONENTID) \n" +
            " left outer join lc on (blcc.lcid = lc.lcid) \n" +
            " left join networkconnection server on (lc.ncid=server.CONNECTIONID) \n"+
            " left outer join snccomponent sncc on (rc.snccomponentid = sncc.snccomponentid) \n" +
            " left join tp srctp  on (rc.SRCTPID = srctp.TPID) \n" +
            " left join tp sinktp on (rc.SINKTPID = sinktp.tpid) \n" +
            " left join ason_ne srcne on (srctp.neid = srcne.handle) \n" +
            " left join ason_ne sinkne on (sinktp.NEID = sinkne.handle) \n" +
            " left join layerratemap lrm on (lrm.layerratevalue = srctp.tpprimaryrate) \n" +
            " left outer join asontcc on (rc.ASONTCCOMPONENTID = asontcc.ASONTCCID) \n" +
            " left outer join asontc on (asontcc.ASONTCid = asontc.ASONTCID) \n"+
            " ";

    // keeps only OTUODU or line-port route components whose server connection has type 0
    private static final String ROUTE_LIST_INCL_SERVER_WHERE =
            "  case \n"+
            " when cs.serverid = -1 then 1 \n" +
            " when rc.routecomponenttype = 14 then 1\n" +
            " when (nvl(rc.lccomponentid,0) + nvl(rc.snccomponentid,0) +nvl(rc.ASONTCCOMPONENTID,0)> 0) then 1 \n" +
            " end=1 \n"+
            " and \n" +
            " ( srctp.tpnativename like 'OTUODU%%' or sinktp.tpnativename like 'OTUODU%%' or \n"+
            "   srctp.tpnativename like '%%-L_-1' or sinktp.tpnativename like '%%-L_-1' ) and \n" +
            " server.connectiontype = 0 \n" +
            " ";
    /**
     * Testing rc.routecomponenttype in the WHERE clause drops ncc rows that have no route
     * component, despite the left outer join.
     */
    private static final String ONE_NC_ROUTE_LIST_INCL_WHERE =
            "  nc.connectionid = :connectionid and\n" +
            " rc.routecomponenttype = 2 \n"+
            " ";
    /**
     * depth comes first so all rows of one hierarchy level precede the next. Within a connection,
     * rows group by component, route and segment, and routesequence gives the final order.
     */
    private static final String ROUTE_LIST_INCL_SERVER_BREADTH_FIRST_ORDER_BY  =
            "  depth,nc.connectionid, ncc.nccomponentid,routeid,SEGMENTID,ROUTEPROTECTIONTYPE,ROUTESEQUENCE \n" +
            " ";

    /**
     * Columns for the server-hierarchy query; depth comes from the cs subquery. The TP names are
     * taken from the parent TPs (srcptp/sinkptp) and the display labels from interfacename, which
     * differs from ONE_NC_ROUTE_COLUMNS. Both srctprate and sinktprate read the same lrm row,
     * which is joined on srctp's primary rate, so the two values are always equal.
     */
    private static final String MAIN_ROUTE_COLUMNS =
            "\n depth, nc.connectionid, nc.connectionname, nc.connectionrate, nc.effectiverate, \n" +
            " nc.connectionstate, nc. connectionshape, \n"+
            " ncc.nccomponentid, ncc.srcneid aneid, ncc.sinkneid zneid, ncc.nccomponenttype, \n" +
            " ncc.direction nccdirection, \n"+
            " nvl(rc.routecomponentid,0) rcid, nvl(rc.routecomponenttype,0) routecomponenttype, \n" +
            " nvl(rc.routeid,0) routeid, nvl(rc.segmentid,0) segmentid, rc.segmenttype, rc.routesequence, rc.routeprotectiontype, \n" +
            " nvl(rc.snccomponentid,0) snccid, nvl(sncc.sncid,0) sncid, nvl(blcc.lccomponentid,0) lccid, \n" +
            " nvl(lc.ncid,0) serverid, nvl(server.connectionname,'') servername, \n" +
            " nvl(server.connectioncategory,0) servercategory, nvl(server.connectiontype,0) serverconntype, \n" +
            " nvl(server.connectionrate, 0) serverconnrate, \n" +
            " nvl(lc.unit,-1) unitnum, nvl(lc.frequency, 0) frequency, nvl(lc.lcrate,-1) lcrate, \n"+
            " nvl(rc.asontccomponentid,0) asontccid, nvl(asontc.asonlabel,'') asontcname, \n"+
            " srctp.neid srcneid, sinktp.neid sinkneid, rc.srctpid, rc.sinktpid, \n" +
            " srcne.name srcnename, srcne.model srcmodel, srcne.nprneid srcnodeid, srcne.nodename srcnodename, \n" +
            " sinkne.name sinknename, sinkne.model sinkmodel, sinkne.nprneid sinknodeid, sinkne.nodename sinknodename, \n" +
            " srcptp.tpnativename srctpname, srctp.interfacename srctpdisplaylabel, upper(lrm.layerratename) srctprate, \n" +
            " sinkptp.tpnativename sinktpname, sinktp.interfacename sinktpdisplaylabel, upper(lrm.layerratename) sinktprate \n"+
            " ";

    private static final String STR_OCSID_CLIENTID = "OCSID.CLIENTID";
}
