package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.npt.NPTPhysicalPorts;
import com.belvevan.oms1350.wdm.common.model.npt.NPTSrglinks;
import com.belvevan.oms1350.wdm.common.model.npt.NPTSrgs;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtnNptInventoryJdbcDaoImpl extends AbstractJdbcDao {

    private static Logger log = LoggerFactory.getLogger(OtnNptInventoryJdbcDaoImpl.class);

    /**
     * Window size for paging ports, and also the row cap set on the JDBC template.
     */
    private int maxRows = 300000;

    /** Holder for one id written to the TOP_TEMP_NUM table. */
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

    public List<NPTSrgs> getSRGs_old(final List<Long> constraintList) throws Exception {

        // With no constraint list the filter is a single space and every SRG row is read.
        String filterCond = " ";
        if (constraintList != null) {
            // removing duplicates if any
            final Set<Long> uniqueIdSet = new HashSet<>(constraintList);
            final List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
            // The ids must be in the temp table before querySrg runs, because the join on
            // TOP_TEMP_NUM limits SRGs to those ids. An empty non-null list inserts nothing, so
            // the join returns no SRGs.
            insertIdsIntoTempTable(tempList);
            // The leading and trailing spaces keep the join clause apart from the table name in
            // the concatenated SQL.
            filterCond = " join TOP_TEMP_NUM ttn on (ttn.id=ason_srg.srgid) ";
        }
        final String querySrg = "SELECT srgid, userlabel srgname, srgtype risktype,srgprobability probability FROM  "
                + "ason_srg " + filterCond;

        // Each port label is split at its first '/': the part before is the node name and the part
        // after is the port name. Example: "NE1/1-2-3" gives ane1name "NE1" and atp1name "1-2-3".
        final String phyConnForSRGquery = "SELECT con.userlabel connectioname,nc.connectionrate connectionrate, \n"
                + "substr(con.aportlabel, 1, instr(con.aportlabel, '/')-1) ane1name, substr(con.zportlabel, 1, instr(con.zportlabel, '/')-1) zne1name,"
                + "\nsubstr(con.aportlabel, instr(con.aportlabel, '/')+1) atp1name, substr(con.zportlabel, instr(con.zportlabel, '/')+1) ztp1name,\n"
                + "substr(con.a2portlabel, 1, instr(con.a2portlabel, '/')-1) ane2name, substr(con.z2portlabel, 1, instr(con.z2portlabel, '/')-1) zne2name,"
                + "\nsubstr(con.a2portlabel, instr(con.a2portlabel, '/')+1) atp2name, substr(con.z2portlabel, instr(con.z2portlabel, '/')+1) ztp2name\n"
                + "FROM ason_pcsrg  srg, ason_wdm_connec_view con\n" + "LEFT JOIN networkconnection nc "
                + "ON (nc.connectionid=con.otnmapper OR nc.connectionname=con.userlabel)\n"
                + "WHERE srg.connectid = con.connectid AND  srg.srgid = :srgId ";

        // Unlike the physical query, names here come from network connection components: component
        // type 1 supplies the first node and port pair, type 2 the second. Left joins keep a link
        // whose components or names are absent, with nulls in those columns.
        final String asonLinkForSRGquery = "SELECT con.userlabel connectioname,nc.connectionrate connectionrate , \n"
                + "ane.userlabel ane1name ,zne.userlabel zne1name,atp.tpnativename atp1name,ztp.tpnativename ztp1name, \n"
                + "a2ne.userlabel ane2name ,z2ne.userlabel zne2name,a2tp.tpnativename atp2name,z2tp.tpnativename ztp2name \n"
                + "FROM ason_pcsrg  srg, ason_connec con \n" + "LEFT JOIN networkconnection nc "
                + "ON (nc.connectionid=con.otnmapper OR nc.connectionname=con.userlabel) \n"
                + "LEFT JOIN nccomponent ncc1 ON (ncc1.connectionid=nc.connectionid AND ncc1.nccomponenttype=1) \n"
                + "LEFT join ason_ne ane ON ane.wdmnodehandle = ncc1.srcneid \n"
                + "LEFT join ason_ne zne ON zne.wdmnodehandle=ncc1.sinkneid \n" + "LEFT JOIN tp atp ON atp.tpid=ncc1.srctpid \n"
                + "LEFT JOIN tp ztp ON ztp.tpid = ncc1.sinktpid \n"
                + "LEFT JOIN nccomponent ncc2 ON (ncc2.connectionid=nc.connectionid AND ncc2.nccomponenttype=2) \n"
                + "LEFT join ason_ne a2ne ON a2ne.wdmnodehandle = ncc2.srcneid \n"
                + "LEFT join ason_ne z2ne ON z2ne.wdmnodehandle=ncc2.sinkneid \n" + "LEFT JOIN tp a2tp ON a2tp.tpid=ncc2.srctpid \n"
                + "LEFT JOIN tp z2tp ON z2tp.tpid = ncc2.sinktpid \n" + "WHERE srg.connectid = con.connectid AND  srg.srgid = :srgId ";

        final Map<String, String> input = new HashMap<>();

        // An empty parameter map is passed because querySrg has no named parameters.
        final List<NPTSrgs> allSRGsList = getNamedJdbcTemplate().query(querySrg, input, srgRowMapper);
        if (allSRGsList != null) {
            log.debug("allSRGsList size : {}", allSRGsList.size());
        }

        // Each SRG costs two more queries, one for physical connections and one for ASON links.
        for (final NPTSrgs srg : allSRGsList) {

            final Long srgId = srg.getSrgId();
            try {
                log.debug("setting started for Phy Conns and ASON Links for SRGID : {}", srgId);

                final Map<String, Long> input1 = new HashMap<>();
                input1.put("srgId", srgId);
                log.debug("input1 : {}", input1.get("srgId"));
                log.debug("phyConnForSRGquery : {}", phyConnForSRGquery);
                final List<NPTSrglinks> phyConnInSrg = getNamedJdbcTemplate().query(phyConnForSRGquery, input1, srgConnsMapper);
                srg.setPhysicalConnections(phyConnInSrg);
                log.debug("phy query result {}", phyConnInSrg);
                log.debug("asonLinkForSRGquery : {}", asonLinkForSRGquery);
                final List<NPTSrglinks> asonLinksInSrg = getNamedJdbcTemplate().query(asonLinkForSRGquery, input1, srgConnsMapper);
                srg.setAsonLinks(asonLinksInSrg);
                log.debug("ason query result {}", asonLinksInSrg);
                log.debug("setting complete for Phy Conns and ASON Links for SRGID : {}", srgId);
            } catch (final Exception e) {
                log.error("SRG List Exception for SRGID : {}", srgId, e);
            }

        }

        // Cleanup only runs for a non-empty list, so a null or empty list never touches the temp
        // table. It runs after all per-SRG queries, and it is skipped if querySrg throws, leaving
        // the ids in place.
        if ((constraintList != null) && !constraintList.isEmpty()) {
            cleanupIdsFromTempTable();
        }
        return allSRGsList;
    }

    /**
     * Query to fetch physical ports belong to NTP Adaptor
     *
     * @param Neid ne id
     * @return list of physical ports
     */
    public List<NPTPhysicalPorts> getPTPsforAdapter(final int Neid) {
        // Paging works through rownum assigned over the already sorted, grouped rows, so rn gives
        // a stable order by node name and port name. The filter rn > fromrow and rn <= torow then
        // takes one window of at most maxRows ports. The node model list here and in the count
        // query must match, or the chunk count will not fit the rows.
        final String query = "select * from (select rownum rn, ptp.* from ( \n" +

                "select nename,neId,cardname,PortName,PortRate, max(decode(parametername,421,networkparametervalue,ctpfecType)) fecType , \n"
                + "max(decode(parametername,690,networkparametervalue)) signalType , \n"
                + "max(decode(parametername,1056,networkparametervalue)) oppositeDirectionPort , \n"
                + "max(decode(parametername,1055,networkparametervalue)) pluggableModuleType , \n"
                + "max(decode(parametername,1395,networkparametervalue)) installedPartNumber ,  \n"
                + "max(decode(parametername,1353,networkparametervalue)) eptDemandName  , \n"
                + "max(decode(parametername,776,networkparametervalue)) oprMode  , \n"
                + "max(decode(parametername,19,networkparametervalue)) Frequency   , \n"
                + "max(decode(parametername,774,networkparametervalue)) receiveFrequency  , \n"
                + "max(decode(parametername,1336,networkparametervalue)) encoding1  , \n"
                + "max(decode(parametername,1337,networkparametervalue)) waveShape  , \n"
                + "max(decode(parametername,1325,networkparametervalue)) monitoredPort  , \n"
                + "max(decode(parametername,1354,networkparametervalue)) connectedLDOTDRPort  , \n"
                + "max(decode(parametername,1355,networkparametervalue)) PtpioSigPortConnFrom  , \n"
                + "max(decode(parametername,1356,networkparametervalue)) PtpioSigPortConnTo  , \n"
                + "max(decode(parametername,1357,networkparametervalue)) connectedLineDCM  , \n"
                + "max(decode(parametername,1358,networkparametervalue)) connectedLinePort  , \n"
                + "max(decode(parametername,1359,networkparametervalue)) minPlannedLossIn  , \n"
                + "max(decode(parametername,1360,networkparametervalue))  maxPlannedLossIn   , \n"
                + "max(decode(parametername,1361,networkparametervalue)) typicalPlannedLossIn   , \n"
                + "max(decode(parametername,1362,networkparametervalue)) minPlannedLossOut  , \n"
                + "max(decode(parametername,1363,networkparametervalue)) maxPlannedLossOut  , \n"
                + "max(decode(parametername,1364,networkparametervalue)) typicalPlannedLossOut  , \n"
                + "max(decode(parametername,1365,networkparametervalue)) actualTilt   , \n"
                + "max(decode(parametername,1366,networkparametervalue)) allowedGainDelta  , \n"
                + "max(decode(parametername,415,networkparametervalue)) attenuation  , \n"
                + "max(decode(parametername,1367,networkparametervalue)) autoEgressAdjustment  , \n"
                + "max(decode(parametername,1368,networkparametervalue)) egressOAPpcOut   , \n"
                + "max(decode(parametername,1369,networkparametervalue)) egressRipple , \n"
                + "max(decode(parametername,1370,networkparametervalue)) fiberLength  , \n"
                + "max(decode(parametername,1371,networkparametervalue)) fiberType  , \n"
                + "max(decode(parametername,1372,networkparametervalue)) forcedPerChannelOutputPower   , \n"
                + "max(decode(parametername,476,networkparametervalue)) gain  , \n"
                + "max(decode(parametername,1373,networkparametervalue)) gainMode  , \n"
                + "max(decode(parametername,1374,networkparametervalue)) gainTilt  , \n"
                + "max(decode(parametername,1375,networkparametervalue)) ingressRippleAllowance   , \n"
                + "max(decode(parametername,1322,networkparametervalue)) initialLoss  , \n"
                + "max(decode(parametername,1321,networkparametervalue)) initialTargetGain , \n"
                + "max(decode(parametername,1376,networkparametervalue)) inputToOutputGain , \n"
                + "max(decode(parametername,1324,networkparametervalue)) maxAttenuation , \n"
                + "max(decode(parametername,801,networkparametervalue)) maxGain , \n"
                + "max(decode(parametername,1377,networkparametervalue)) maximumChannelsPerDegree , \n"
                + "max(decode(parametername,1378,networkparametervalue)) minAddChannelPower , \n"
                + "max(decode(parametername,1323,networkparametervalue)) minAttenuation , \n"
                + "max(decode(parametername,1379,networkparametervalue)) minExpressChannelPower , \n"
                + "max(decode(parametername,800,networkparametervalue)) minGain , \n"
                + "max(decode(parametername,1380,networkparametervalue)) perChannelInputPowerDeviation  , \n"
                + "max(decode(parametername,1381,networkparametervalue)) perChannelOutputPower , \n"
                + "max(decode(parametername,1382,networkparametervalue)) perChannelOutputPowerAdjustm , \n"
                + "max(decode(parametername,1383,networkparametervalue)) perChannelOutputPowerDeviation , \n"
                + "max(decode(parametername,1384,networkparametervalue)) portPowerIn , \n"
                + "max(decode(parametername,769,networkparametervalue)) powerManagementType , \n"
                + "max(decode(parametername,1385,networkparametervalue)) ramanSignalOutputPower , \n"
                + "max(decode(parametername,1386,networkparametervalue)) ramanTotalInputPower , \n"
                + "max(decode(parametername,1387,networkparametervalue)) signalOutputPower , \n"
                + "max(decode(parametername,1388,networkparametervalue)) spanLossDefault , \n"
                + "max(decode(parametername,1389,networkparametervalue)) spliceMargin , \n"
                + "max(decode(parametername,1390,networkparametervalue)) targetGain , \n"
                + "max(decode(parametername,1391,networkparametervalue)) targetTilt , \n"
                + "max(decode(parametername,1392,networkparametervalue)) totalInputPower , \n"
                + "max(decode(parametername,1393,networkparametervalue)) totalOutputPower , \n"
                + "max(decode(parametername,1394,networkparametervalue)) voaSet, \n"
                + "max(decode(parametername,429,networkparametervalue)) userLabel, \n"
                + "max(decode(parametername,426,networkparametervalue)) primarystate, \n"
                + "max(decode(parametername,444,networkparametervalue)) secondarystate, \n"
                + "max(decode(parametername,1437,networkparametervalue)) portindex , \n"
                + "max(decode(parametername,1451,networkparametervalue)) inputToOutputGainL, \n"
                + "max(decode(parametername,1537,networkparametervalue)) perChannelInputPowerDeviationL, \n"
                + "max(decode(parametername,1538,networkparametervalue)) totalInputPowerL, \n"
                + "max(decode(parametername,1464,networkparametervalue)) voaSetL , \n"
                + "max(decode(parametername,1498,networkparametervalue)) baseLineReasonOpt, \n"
                + "max(decode(parametername,1499,networkparametervalue)) baseLineReasonOpr, \n"
                + "max(decode(parametername,1500,networkparametervalue)) baseLineValueOpt, \n"
                + "max(decode(parametername,1501,networkparametervalue)) baseLineValueOpr, \n"
                + "max(decode(parametername,1502,networkparametervalue)) baseLineTimeOpt, \n"
                + "max(decode(parametername,1503,networkparametervalue)) baseLineTimeOpr, \n"
                + "max(decode(parametername,1504,networkparametervalue)) transmitPower, \n"
                + "max(decode(parametername,1505,networkparametervalue)) receivePower, \n"
                + "max(decode(parametername,1438,networkparametervalue)) nb_lldpChassisID , \n"
                + "max(decode(parametername,1439,networkparametervalue)) nb_lldpPortID , \n"
                + "max(decode(parametername,1440,networkparametervalue)) nb_lldpSysName , \n"
                + "max(decode(parametername,1441,networkparametervalue)) nb_lldpChassisIDSub , \n"
                + "max(decode(parametername,1442,networkparametervalue)) nb_lldpPortIDSub , \n"
                + "max(decode(parametername,1443,networkparametervalue)) nb_lldpPortDesc, \n"
                + "max(decode(parametername,1444,networkparametervalue)) nb_lldpSysDesc, \n"
                + "max(decode(parametername,1445,networkparametervalue)) nb_lldpSysCap, \n"
                + "max(decode(parametername,1446,networkparametervalue)) nb_lldpEnabledCap, \n"
                + "max(decode(parametername,1474,networkparametervalue)) nc_lldpChassisID , \n"
                + "max(decode(parametername,1475,networkparametervalue)) nc_lldpPortID , \n"
                + "max(decode(parametername,1476,networkparametervalue)) nc_lldpSysName , \n"
                + "max(decode(parametername,1477,networkparametervalue)) nc_lldpChassisIDSub , \n"
                + "max(decode(parametername,1478,networkparametervalue)) nc_lldpPortIDSub , \n"
                + "max(decode(parametername,1479,networkparametervalue)) nc_lldpPortDesc, \n"
                + "max(decode(parametername,1480,networkparametervalue)) nc_lldpSysDesc, \n"
                + "max(decode(parametername,1481,networkparametervalue)) nc_lldpSysCap, \n"
                + "max(decode(parametername,1482,networkparametervalue)) nc_lldpEnabledCap, \n"
                + "max(decode(parametername,1484,networkparametervalue)) nntpmr_lldpChassisID , \n"
                + "max(decode(parametername,1485,networkparametervalue)) nntpmr_lldpPortID , \n"
                + "max(decode(parametername,1486,networkparametervalue)) nntpmr_lldpSysName , \n"
                + "max(decode(parametername,1487,networkparametervalue)) nntpmr_lldpChassisIDSub , \n"
                + "max(decode(parametername,1488,networkparametervalue)) nntpmr_lldpPortIDSub , \n"
                + "max(decode(parametername,1489,networkparametervalue)) nntpmr_lldpPortDesc, \n"
                + "max(decode(parametername,1490,networkparametervalue)) nntpmr_lldpSysDesc, \n"
                + "max(decode(parametername,1491,networkparametervalue)) nntpmr_lldpSysCap, \n"
                + "max(decode(parametername,1492,networkparametervalue)) nntpmr_lldpEnabledCap, \n"
                + "max(decode(parametername,1471,networkparametervalue)) totalOutputPowerL, \n"
                + "max(decode(parametername,1470,networkparametervalue)) signalOutputPowerL, \n"
                + "max(decode(parametername,1465,networkparametervalue)) perChannelOutputPowerL, \n"
                + "max(decode(parametername,1450,networkparametervalue)) perChannelOutputPwrDeviationL, \n"
                + "max(decode(parametername,1463,networkparametervalue)) gainModeL, \n"
                + "max(decode(parametername,1462,networkparametervalue)) gainL, \n"
                + "max(decode(parametername,1461,networkparametervalue)) minGainL, \n"
                + "max(decode(parametername,1460,networkparametervalue)) maxGainL, \n"
                + "max(decode(parametername,1459,networkparametervalue)) allowedGainDeltaL, \n"
                + "max(decode(parametername,1458,networkparametervalue)) targetTiltL,  \n"
                + "max(decode(parametername,1506,networkparametervalue)) gainTiltL, \n"
                + "max(decode(parametername,1507,networkparametervalue)) actualTiltL, \n"
                + "max(decode(parametername,1508,networkparametervalue)) powerMgmtBitRate, \n"
                + "max(decode(parametername,1510,networkparametervalue)) powerMgmtEncoding, \n"
                + "max(decode(parametername,1509,networkparametervalue)) powerMgmtOffsetInPowerOffset \n"
                + "from (select node.name nename ,node.handle neId,tp.tpcardname cardname,tp.tpnativename portname, "
                + "upper(lrm.layerratename) portrate , \n"
                + "ctp.fecType ctpfecType, tpp.parametername ,tpp.networkparametervalue  from tp  \n"
                + "join ason_ne asne on tp.neid = :NeidOtn and asne.wdmnodehandle = tp.neid and  tp.tptype=0 and tp.tpstate = 1 \n"
                + "and asne.model in \n"
                + "('1830PSD','1830PSI_2T','1830PSI_M','1830PSS_4','1830PSS_32','1830PSS','1830PSS_1_AHP','1830PSS_1_MD4H','1830PSS_1_GBEH','1830PSS_1_MSAH', 'NetconfNE') \n"
                + "join layerratemap lrm on lrm.layerratevalue = tp.tpprimaryrate \n"
                + "left join tpparameters tpp on tpp.tpid =tp.tpid  and tpp.parametername in \n"
                + "(1,690,1056,1055,769,776,19,774,1336,1337,1325,415,476,1321,1322,1323,1324,800,801,1353,  \n"
                + "1354,1355,1356,1357,1358,1359,1360,1361,1362,1363,1364,1365,1366,1367,1368,1369,1370,1371, \n"
                + "1372,1373,1374,1375,1376,1377,1378,1379,1380,1381,1382,1383,1384,1385,1386,1387, \n"
                + "1388,1389,1390,1391,1392,1393,1394,1395,429,426,444,1437,1438,1439,1440,1441,1442, \n"
                + "1443,1444,1445,1446,1474,1475,1476,1477,1478,1479,1480,1481,1482,1484,1485,1486,1487,1488,1489,1490,1491,1492,"
                + "421,1498,1499,1500,1501,1502,1503,1504,1505, \n"
                + "1471,1470,1465,1450,1463,1462,1461,1460,1459,1458,1506,1507,1508,1510,1509,1451,1537,1538,1464) \n"
                + "left join (select tp1.ptpid, tpp.networkparametervalue fecType from tpparameters tpp \n"
                + "join tp tp1 on tp1.tpid=tpp.tpid and parametername= 421 and tp1.tptype = 1 \n"
                + "join tp ptp on tp1.ptpid=ptp.tpid) ctp on ctp.ptpid = tp.tpid \n"
                + "group by nename,neId,cardname,PortName,PortRate order by nename,PortName) ptp ) "
                + "where rn > :fromrow and rn <= :torow ";

        final String rowCountQuery = "select count (*)  from tp   \n"
                + " join ason_ne asne on tp.neid = asne.wdmnodehandle and tp.tptype=0 and tp.tpstate = 1  \n"
                + " and asne.model in ('1830PSD','1830PSI_2T','1830PSI_M','1830PSS_4','1830PSS_32','1830PSS','1830PSS_1_AHP','1830PSS_1_MD4H','1830PSS_1_GBEH','1830PSS_1_MSAH', 'NetconfNE') ";

        final Map<String, String> input1 = new HashMap<>();
        // API call for row count
        final List<Long> rowCount = getNamedJdbcTemplate().queryForList(rowCountQuery, input1, Long.class);

        // The count query has no filter on Neid, so this counts ports across every listed node
        // model, not only the requested one. The number of chunks follows from it, which can mean
        // more windows than this node needs; surplus windows return empty lists.
        final long ptpCount = rowCount.get(0);
        log.debug("ptpCount in in bench : {}", ptpCount);

        log.debug("maxRows in otnjdbc : {}", maxRows);
        // Caps rows per statement on the plain template at maxRows, the same size as each window,
        // so one window is never cut short by this limit. This changes the shared template for
        // every later query that uses it.
        getJdbcTemplate().setMaxRows(maxRows);
        log.debug("maxRows in otnjdbctemplete after reset : {}", getJdbcTemplate().getMaxRows());

        // torow is the exclusive upper bound of the last window and becomes the next window's
        // lower bound, so windows meet without gaps or overlap.
        long torow, fromrow;
        torow = 0;
        fromrow = 0;
        // Number of full chunks beyond the first; the loop runs chunkno + 1 times. Example: 650000
        // ports with maxRows 300000 gives chunkno 2, so three windows: rows 1 to 300000, 300001 to
        // 600000 and 600001 to 900000.
        final long chunkno = ptpCount / maxRows;
        log.debug("chunkno ptpCount/maxRows : {}", chunkno);
        final List<NPTPhysicalPorts> allPTPList = new ArrayList<>();

        // API call for getting data by chunks
        for (int i = 0; i <= chunkno; i++) {
            fromrow = torow;
            torow += maxRows;

            // When the count is an exact multiple of maxRows the last window would start at the
            // count and hold nothing. Example: 600000 ports gives chunkno 2, and the third pass
            // has fromrow 600000, so it stops there. On the first pass this never stops, so a zero
            // count still runs one query.
            if ((i > 0) && (ptpCount <= fromrow)) {
                log.debug("break as no of ptps is <= max row multiple");
                break;
            }

            final Map<String, String> input = new HashMap<>();
            input.put("fromrow", String.valueOf(fromrow));
            input.put("torow", String.valueOf(torow));
            // All named values are passed as strings; the database converts them for the
            // comparisons with rn and tp.neid.
            input.put("NeidOtn", String.valueOf(Neid));
            // Each window's rows are appended in order, so the result keeps the query's node and
            // port ordering across chunks.
            final List<NPTPhysicalPorts> chunkPTPList = getNamedJdbcTemplate().query(query, input, physicalPortRowMapperAdapter);
            allPTPList.addAll(chunkPTPList);
        }

        log.debug("no of ptps : {}", allPTPList.size());

        return allPTPList;
    }
}
