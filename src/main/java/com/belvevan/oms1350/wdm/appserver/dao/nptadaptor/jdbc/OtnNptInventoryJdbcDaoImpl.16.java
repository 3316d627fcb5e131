package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.npt.NPTFtp;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNeDetails;
import com.belvevan.oms1350.wdm.common.model.npt.NPTPotentialCtps;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// Loads NPT network element details, potential CTPs and FTPs, filtering them by a
// temporary table of node ids when one is given.
// Members used here that are declared elsewhere in the class:
//   private RowMapper<NPTNeDetails> neDetailsRowMapper
//   private RowMapper<NPTPotentialCtps> potentialCtpsRowMapper
//   private RowMapper<NPTFtp> ftpsRowMapper
//   public List<Top_Temp_Num> convertToTopTempNum(Collection<? extends Number> ids)
//   public void cleanupIdsFromTempTable()
//   private void insertIdsIntoTempTable(List<Top_Temp_Num> ids)
public class OtnNptInventoryJdbcDaoImpl extends AbstractJdbcDao {

    private static Logger log = LoggerFactory.getLogger(OtnNptInventoryJdbcDaoImpl.class);

    // One row of the TOP_TEMP_NUM table used to filter the queries by id.
    class Top_Temp_Num {
        long id;

        Top_Temp_Num(long connId) {
            this.id = connId;
        }

        public long getId() {
            return this.id;
        }

        public void setId(long connId) {
            this.id = connId;
        }
    }

    /**
     * Returns the NE details, restricted to the given ids when the list is non-null and otherwise
     * covering all NEs. MASTERSHELFTYPE is mapped to a product code, with null EMLNETYPE treated
     * as 'ENE'.
     */
    public List<NPTNeDetails> getNeDetails(List<Long> asonNeIdList) {
        // With no id list this is only the closing parenthesis of the inline view, and every NE
        // row is returned.
        String filterCond = ")";
        if (asonNeIdList != null) {
            // Duplicates are dropped before insertion, so each id lands in the temp table once and
            // the joins do not multiply rows.
            Set<Long> uniqueIdSet = new HashSet<Long>(asonNeIdList);
            log.debug("getNeDetails set {}", uniqueIdSet);
            List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
            // The ids must be in the temp table before the query runs, because the query joins
            // against it. A non-null empty list inserts nothing, and the join then yields no rows.
            insertIdsIntoTempTable(tempList);
            // The join ends with ")" because it sits inside the inline view and has to close it.
            filterCond = "JOIN TOP_TEMP_NUM TTN ON NE.NEID = TTN.ID )";
        }
        log.debug("getNeDetails Entered : filterCond : {}", filterCond);
        Map<String, String> input = new HashMap<String, String>();
        // The string is built in two parts: the inner SELECT opens an inline view with "(", and
        // filterCond must supply its closing ")". Longitude is the text of MAP_NODE.LOCALIZATION
        // before the first comma, and latitude is the text between the first and second commas.
        // For example, "2,48,0" gives longitude 2 and latitude 48. The value 'NaN' is turned into
        // null before the INTEGER cast. mapXposition and mapYposition are the second and third
        // digit runs in POSITION, so "p1,120,340" gives 120 and 340.
        String query = " SELECT userLabel, productName, nodeType, subtype, nodeName, \n" + " CAST(DECODE(latitude,'NaN',null,latitude) AS INTEGER) latitude, \n"
                + " CAST(DECODE(longitude,'NaN',null,longitude) AS INTEGER) longitude, \n" + " mapXposition, mapYposition,comment1,comment2,comment3 from \n" + " ( \n"
                + " SELECT NE.USERLABEL userLabel, \n"
                + " DECODE(NE.MASTERSHELFTYPE, '1830 PSS-64','PSS64', '1830 PSS-4','UNV4', '1830 PSS-8','UNV8', \n"
                + "  '1830 PSS-8x','UNV8X', '1830 PSS-12x','UNV12X', '1830 PSS-16','UNV16', '1830 PSS-16II','UNV16II', \n"
                + "  '1830 PSS-24x','UNV24X','1830 PSS-32','UNV32','1830 PSI-2T','PSISHELF','1830 PSI-M','PSIMSHELF', \n"
                + "  '1830PSD','PSDSHELF', 'WaveLite Metro 200','WLM200', 'WaveLite Metro 200 B','WLM200B', \n"
                + "  'WaveLite Metro 200 with OPS','WLM200OP', 'WaveLite Metro 200 B with OPS','WLM200OPB', \n"
                + "  'WaveLite Access 200','WLA200', 'WaveLite Access 200 B','WLA200B', 'WaveLite Metro 20','WLM20', \n"
                + "  'WaveLite MUX 16','WLMUX16', 'WaveLite MUX 16 OPS','WLMUX16OP', 'WaveLite Amplifier','WLAMP', \n"
                + "'1830 PSI-8L', 'UNVPSI8L', '1830 PSS-36', 'PSS36','1830 PSI-4L', 'UNVPSI4L', \n"
                + " CASE WHEN NE.EMLNETYPE IS NULL THEN 'ENE' WHEN NE.EMLNETYPE = 'vROADM External NE' THEN 'VROADM' ELSE NE.MASTERSHELFTYPE END) productName, \n"
                + " DECODE(NE.EMLNETYPE,'1830PSS-PHN','1830PSS-32','vROADM External NE','VROADM', NVL(NE.EMLNETYPE,'ENE')) nodeType, \n"
                + " CASE WHEN NE.EMLNETYPE = 'vROADM External NE' THEN DECODE(NE.NESUBTYPE,'0','REPEATER','5','BRANCH_UNIT', 'Not Meaningful') ELSE '' END subType, \n"
                + " NODE.USERLABEL nodeName, \n" + " SUBSTR(MP.LOCALIZATION, 1, INSTR(MP.LOCALIZATION,',')-1 ) longitude, \n"
                + " SUBSTR(MP.LOCALIZATION, INSTR(MP.LOCALIZATION,',')+1, INSTR(MP.LOCALIZATION,',',1,2)-INSTR(MP.LOCALIZATION,',',1,1)-1 ) latitude, \n"
                + " CAST(REGEXP_SUBSTR( MP.POSITION, '[[:digit:]]+',1,2) AS INTEGER) mapXposition, \n"
                + " CAST(REGEXP_SUBSTR(MP.POSITION,'[[:digit:]]+',1,3) AS INTEGER) mapYposition, \n"
                + " NODE.COMMENT1 comment1,NODE.COMMENT2 comment2, NODE.COMMENT3 comment3\n" + " FROM ASON_NE_VIEW NE \n"
                + " LEFT JOIN ASON_NODE NODE ON NODE.NODEID = NE.ASSOCIATEDNODEID \n" + " LEFT JOIN MAP_NODE MP ON MP.NODEID = NODE.NODEID \n" + filterCond;

        // The input map is empty because the query has no named parameters; filtering happens only
        // through the temp-table join.
        List<NPTNeDetails> allNeDetailsList = getNamedJdbcTemplate().query(query, input, neDetailsRowMapper);

        // Cleanup runs only for a non-empty list. After a null or empty list the temp table is
        // left as it was.
        if (asonNeIdList != null && !asonNeIdList.isEmpty()) {
            cleanupIdsFromTempTable();
        }
        log.debug("no of NeDetail records : {}", allNeDetailsList.size());
        return allNeDetailsList;
    }

    /**
     * Returns potential CTPs for the ports of the NEs in the temp table, one row per port with its
     * layer rates joined by commas.
     */
    public List<NPTPotentialCtps> getPotentialCtps(List<Long> neIdList) {
        // A null list skips insertion, but the query below still filters by whatever TOP_TEMP_NUM
        // already holds.
        if (neIdList != null) {
            Set<Long> uniqueIdSet = new HashSet<Long>(neIdList);
            log.debug("getPotentialCtps set {}", uniqueIdSet);
            List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
            insertIdsIntoTempTable(tempList);
        }
        Map<String, String> input = new HashMap<String, String>();

        // Every branch of this query inner-joins TOP_TEMP_NUM, so it returns only rows for ids
        // already in that table, even when neIdList is null and nothing was inserted here. The
        // WITH block builds the set of edge points: path PTPs (tptype 0) on eligible cards, PTPs
        // carrying a network connection of rate 20 or 30, and trail ports (tptype 2) whose native
        // name has no underscore. The outer SELECT then LISTAGGs the per-row layer-rate names into
        // one comma-separated list per port.
        String query = " with owned_node_edge_points as (select distinct ptp.tpid as tpid \n" + " from  \n" + " cep_eligible_ports cep  \n"
                + " inner join tp ptp on (cep.cardtype=ptp.tpcardname) and (ptp.tptype=0) \n" + " inner join TOP_TEMP_NUM TTN on TTN.ID = ptp.neid  \n" + " where  \n"
                + " cep.condition='Path' and INSTR(','||UPPER(CEP.PTPERATE)||',',','||UPPER(PTP.EFFECTIVERATE)||',')>-1  \n"
                + " and ptp.tpnativename not like '%-L%' and ptp.tpnativename not like '%-BP%' and ptp.tpnativename not like '%-VA%' and ptp.tpnativename not like '%-DCM%'  \n" + " union  \n"
                + " select tp.tpid  \n" + " from tp  \n" + " inner join TOP_TEMP_NUM TTN on TTN.ID = tp.neid \n" + " inner join tp_connection tpc on (tp.tpid=tpc.tpid)  \n"
                + " inner join networkconnection nc on (tpc.ncid=nc.connectionid)  \n" + " where tp.tptype=0   \n" + " and nc.connectionrate in (20,30)  \n" + " union  \n"
                + " select distinct ptp.tpid  \n" + " from  \n" + " cep_eligible_ports cep  \n" + " inner join tp ptp on (cep.cardtype=ptp.tpcardname) and (ptp.tptype=2)  \n"
                + " inner join TOP_TEMP_NUM TTN on TTN.ID = ptp.neid \n" + " where  \n" + " cep.condition='Trail'  \n" + " and INSTR(','||UPPER(CEP.PTPERATE)||',',  \n"
                + " ','||UPPER(PTP.EFFECTIVERATE)||',')>-1  \n" + " and PTP.TPNATIVENAME not like '%/_%' ESCAPE '/') \n"

                + " SELECT cardname, tpid, TPNATIVENAME, userlabel,  \n" + " LISTAGG(CEPLAYERRATENAME,',') WITHIN GROUP (ORDER BY CEPLAYERRATENAME) layerrates, \n"
                + " neid,tptype from  \n" + " (  \n"
                + " SELECT distinct t.tpcardname cardname, t.tpid,t.tptype,  \n"+ " case when  \n"
                + " (upper(leyrmap.layerratename) like '%_OC%' or upper(leyrmap.layerratename)  like '%STM%' or upper(leyrmap.layerratename)  like '%GBE%'  \n"
                + " or upper(leyrmap.layerratename)  like '%FC%' or upper(leyrmap.layerratename)  like '%DSR%') and upper(leyrmap.layerratename) not like '%OCH%' then  \n"
                + " LISTAGG( cep_port.INPUTCONNERATE, ',') WITHIN GROUP (ORDER BY cep_port.INPUTCONNERATE)  \n"
                + " when (leyrmap.layerratename like 'odu2%') then 'odu2,odu2e'  \n" + " when (leyrmap.layerratename like 'odu3%') then 'odu3,odu3e2'  \n"
                + " when leyrmap.LAYERRATENAME like 'otu%x%' then 'OTSiA'  \n" + " else leyrmap.LAYERRATENAME end as CEPLAYERRATENAME,  \n"
                + " t.tpnativename, n.userlabel,  \n" + " n.neid \n" + " from tp t  \n" + " left join ason_ne n on (n.wdmnodehandle = t.neid )  \n"
                + " inner join TOP_TEMP_NUM TTN on TTN.ID = n.wdmnodehandle \n" + " join POTENTIALCTPIDS pots on (t.tpid = pots.servertpid)  \n"
                + " left join CEP_ELIGIBLE_PORTS cep_port on  t.tpcardname = cep_port.cardtype and cep_port.INPUTCONNRATE = 200 and condition = 'Path'  \n"
                + " left join layerrateMap leyrmap on pots.CTPRATE=leyrmap.LAYERRATEVALUE \n" + " join owned_node_edge_points onep on onep.tpid = t.tpid  \n"
                + " where upper(leyrmap.LAYERRATENAME) != 'OTS' and upper(leyrmap.LAYERRATENAME) != case when t.tpcardname in ('SVAC','MVAC') then 'null'  \n"
                + " else 'OCH'end and leyrmap.LAYERRATENAME not in ('odu3e2','odu2e') and  \n"
                + " t.tpnativename not like '%-VA%' and t.tpnativename not like '%-BP%' and t.tpnativename not like '%-DCM%'  \n"
                + " group by t.tpcardname,t.tpid,t.tptype, t.tpnativename,n.userlabel, n.neid, leyrmap.LAYERRATENAME \n" + " UNION \n"
                + " SELECT distinct t.tpcardname,t.tpid, t.tptype, \n"
                + " case when (upper(leyrmap.layerratename) like '%_OC%' or upper(leyrmap.layerratename)  like '%STM%' or upper(leyrmap.layerratename)  like '%GBE%'  \n"
                + " or upper(leyrmap.layerratename)  like '%FC%' or upper(leyrmap.layerratename)  like '%DSR%') and upper(leyrmap.layerratename) not like '%OCH%' then  \n"
                + " LISTAGG( cep_port.INPUTCONNERATE, ',') WITHIN GROUP (ORDER BY cep_port.INPUTCONNERATE)  \n"
                + " when (leyrmap.layerratename like 'odu2%') then 'odu2,odu2e'  \n" + " when (leyrmap.layerratename like 'odu3%') then 'odu3,odu3e2'  \n"
                + " else leyrmap.LAYERRATENAME end as CEPLAYERRATENAME, t.tpnativename,n.userlabel, n.neid \n" + " from tp t  \n"
                + " left join ason_ne n on (n.wdmnodehandle = t.neid )  \n" + " inner join TOP_TEMP_NUM TTN on TTN.ID = n.wdmnodehandle \n"
                + " left join CEP_ELIGIBLE_PORTS cep_port on  t.tpcardname = cep_port.cardtype and cep_port.INPUTCONNRATE = 200 and condition = 'Path'  \n"
                + " left join layerrateMap leyrmap on t.tpprimaryrate=leyrmap.LAYERRATEVALUE  \n" + " join owned_node_edge_points onep on onep.tpid = t.tpid  \n"
                + " where upper(leyrmap.LAYERRATENAME) != 'OTS' and upper(leyrmap.LAYERRATENAME) != case when t.tpcardname in ('SVAC','MVAC') then 'null' else 'OCH'end  \n"
                + " and upper(leyrmap.LAYERRATENAME) != 'OS' and  \n"
                + " leyrmap.LAYERRATENAME not in (  \n" + " case when t.tptype = 0 then 'odu3e2'||','||'odu2e'  \n"
                + " when (t.tptype = 2  and t.tpprimaryrate = 238 and (select distinct servertpid from potentialctpids pctp where pctp.servertpid = t.tpid) is null) then  \n"
                + " 'null'  \n"
                + " when (t.tptype = 2  and  t.tpprimaryrate = 243 and (select distinct servertpid from potentialctpids pctp where pctp.servertpid = t.tpid) is null) then  \n"
                + " 'null'  \n"
                + " when (t.tptype = 2  and t.tpprimaryrate = 238 and (select distinct servertpid from potentialctpids pctp where pctp.servertpid = t.tpid) is not null) then  \n"
                + " 'odu3e2'  \n"
                + " when (t.tptype = 2  and  t.tpprimaryrate = 243 and (select distinct servertpid from potentialctpids pctp where pctp.servertpid = t.tpid) is not null) then  \n"
                + " 'odu2' else 'null'  \n" + " end)  \n" + " and leyrmap.LAYERRATENAME != 'not_applicable' and  \n"
                + " t.tpnativename not like '%-VA%' and t.tpnativename not like '%-BP%' and t.tpnativename not like '%-DCM%'  \n"
                + " group by t.tpcardname,  t.tpid, t.tptype, t.TPNATIVENAME, n.userlabel, n.neid, leyrmap.LAYERRATENAME \n" + " UNION \n"
                + " SELECT distinct t.tpcardname,t.tpid,t.tptype,  \n"
                + " LISTAGG( cep_port.INPUTCONNERATE, ',') WITHIN GROUP (ORDER BY cep_port.INPUTCONNERATE) as CEPLAYERRATENAME,  \n"
                + " t.tpnativename,n.userlabel, n.neid \n" + " from tp t  \n"
                + " join CEP_ELIGIBLE_PORTS  cep_port on  t.tpcardname = cep_port.cardtype and cep_port.INPUTCONNRATE = 200 and condition = 'Path'   \n"
                + " left join ason_ne n on (n.wdmnodehandle = t.neid )  \n" + " inner join TOP_TEMP_NUM TTN on TTN.ID = n.wdmnodehandle \n"
                + " left join layerrateMap leyrmap on t.tpprimaryrate=leyrmap.LAYERRATEVALUE  \n" + " join owned_node_edge_points onep on onep.tpid = t.tpid  \n"
                + " where t.tpnativename not like '%-L%' and  \n" + " t.tptype = 0  \n"
                + " and upper(leyrmap.LAYERRATENAME) != 'OTS' and upper(leyrmap.LAYERRATENAME) != case when t.tpcardname in ('SVAC','MVAC') then 'null' else 'OCH' end  \n"
                + " and t.tpid not in (select servertpid from POTENTIALCTPIDS  where  \n"
                + " ctprate in  (select layerratevalue from layerratemap where layerratename like 'dsr%'))  \n"
                + " and leyrmap.LAYERRATENAME != 'not_applicable' and  \n"
                + " t.tpnativename not like '%-VA%' and t.tpnativename not like '%-BP%' and t.tpnativename not like '%-DCM%'  \n"
                + " group by t.tpcardname, t.tpid,t.TPNATIVENAME,t.tptype, \n"
                + " n.neid, t.tpnativename,n.userlabel,t.tpid \n" + " ) \n" + " group by cardname, tpid, TPNATIVENAME, userlabel,neid,tptype";
        log.debug("final query : {}", query);
        List<NPTPotentialCtps> potentialCtpsList = getNamedJdbcTemplate().query(query, input, potentialCtpsRowMapper);

        // Cleared only for a non-empty list, matching the other loaders. Rows inserted for an
        // empty list would be none anyway.
        if (neIdList != null && !neIdList.isEmpty()) {
            cleanupIdsFromTempTable();

        }
        log.debug("no of potentialCtps records : {}", potentialCtpsList.size());
        return potentialCtpsList;

    }

    /**
     * Returns the FTPs (tptype 2 ports) with their state and trail-trace parameters, restricted to
     * the given NE ids when the list is non-null.
     */
    public List<NPTFtp> getFtps(List<Long> neIdList) {
        // The GROUP BY has to come last in the statement, so it lives in filterCond rather than in
        // the main query text.
        String filterCond = " group by asne.userlabel,wdmnodehandle,cardname,Tpnativename,layerratename, tpdirection, tp.tpid ";
        if (neIdList != null) {
            Set<Long> uniqueIdSet = new HashSet<Long>(neIdList);
            log.debug("getFtps set {}", uniqueIdSet);
            List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
            insertIdsIntoTempTable(tempList);
            // The temp-table join must precede the GROUP BY. That is why it is prepended to the
            // same clause instead of being appended after it.
            filterCond = " join TOP_TEMP_NUM TTN on (TTN.id= asne.wdmnodehandle) \n group by asne.userlabel,wdmnodehandle,cardname,Tpnativename,layerratename, tpdirection, tp.tpid ";
        }
        log.debug("getFtps Entered : filterCond : {}", filterCond);
        Map<String, String> input = new HashMap<String, String>();

        // max(decode(parametername, N, value)) pivots the tpparameters rows into one column per
        // parameter for each port. That is why every non-aggregated column must appear in the
        // GROUP BY carried by filterCond. The left join keeps ports that have no such parameters,
        // with those columns null. Only tptype 2 ports whose primary rate is found in layerratemap
        // are listed.
        String query = " select asne.userlabel neName, asne.wdmnodehandle otnNeId, tp.TpCardname cardName, tp.Tpnativename portName, \n"
                + " upper(lrm.layerratename) portRate, \n"
                + " decode(tp.tpdirection,0,'NA',1,'Bidirectional',2,'Source',3,'Sink','NA') portDirection, tp.TPID TPID ,\n" + " max(decode(parametername,426,networkparametervalue)) primaryState, \n"
                + " max(decode(parametername,444,networkparametervalue)) secondaryState, \n"
                + " max(decode(parametername,3,networkparametervalue))trailTraceActualTx, \n"
                + " max(decode(parametername,802,networkparametervalue))trailTraceActualDestTx, \n"
                + " max(decode(parametername,1287,networkparametervalue))trailTraceActualOsTx, \n"
                + " max(decode(parametername,2,networkparametervalue))trailTraceExpectedRx, \n"
                + " max(decode(parametername,803,networkparametervalue))trailTraceExpectedDestRx, \n"
                + " max(decode(parametername,1618,networkparametervalue))trailTraceActualOsRx, \n"
                + " max(decode(parametername,1068,networkparametervalue)) timeslotActualTx \n" + " from tp  \n"
                + " join ason_ne asne on tp.neid = asne.wdmnodehandle and tp.tptype=2 \n" + " join layerratemap lrm on lrm.layerratevalue = tp.tpprimaryrate \n"
                + " left join tpparameters tpp on tpp.tpid =tp.tpid  and tpp.parametername in (2, 3, 426, 444, 802, 803, 1068, 1287, 1618) \n" + filterCond;
        log.debug("final query : {}", query);
        List<NPTFtp> ftpsList = getNamedJdbcTemplate().query(query, input, ftpsRowMapper);

        // As in the other loaders, the temp table is cleared only when a non-empty list was given.
        if (neIdList != null && !neIdList.isEmpty()) {
            cleanupIdsFromTempTable();
        }
        log.debug("no of ftps records : {}", ftpsList.size());
        return ftpsList;
    }
}
