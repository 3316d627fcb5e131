package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.npt.NPTCepEligibleLayers;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtnNptInventoryJdbcDaoImpl extends AbstractJdbcDao {

    private static Logger                             log = LoggerFactory.getLogger(OtnNptInventoryJdbcDaoImpl.class);

    /**
     * One instance per TOP_TEMP_NUM row, holding the id that the queries join on.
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

    /** Get all the CEP eligible layers */
    public List<NPTCepEligibleLayers> getCepEligibleLayers(List<Long> neIdList) {        
        /* filter the query output for the given NE ids, if provided */
        if(neIdList != null) {
            // Duplicate NE ids are removed before insertion, so each id is inserted only once.
            Set<Long> uniqueIdSet = new HashSet<Long>(neIdList);
            log.debug("getCepEligibleLayers set {}",uniqueIdSet);
            List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
            insertIdsIntoTempTable(tempList);
        }      
        
        Map<String, String> input = new HashMap<String, String>();
       
        String sip = "WITH SERVICE_INTERFACE_POINTS AS(  ";
        // The INSTR test wraps both sides in commas so that only a whole entry of the
        // comma-separated CEP.PTPERATE list matches. For example, with PTPERATE 'OTU2,OTU2E' and
        // EFFECTIVERATE 'OTU2', ',OTU2,OTU2E,' contains ',OTU2,', but an effective rate of 'OTU'
        // does not match. UPPER on both sides makes the match case-insensitive.
        String part1 =" SELECT distinct ptp.tpcardname as cardtype,ne.neid as nprneid, ptp.TPID, \n"
                + " ptp.tpnativename as TPNAME, cep.inputconnerate INPUTRATE ,ptp.tptype  , ptp.TPPRIMARYRATE, ne.userlabel \n"
                + " from  \n"
                + " TP PTP \n"
                + " left join ason_ne ne on (ptp.neid = ne.wdmnodehandle) \n"
                + " inner join POTENTIALCTPIDS POTS ON (PTP.TPID=POTS.SERVERTPID) \n"
                + " inner join CEP_ELIGIBLE_PORTS CEP on (PTP.TPCARDNAME=CEP.CARDTYPE) \n"
                + " inner join CEP_ELIGIBLE_PORTS  CEP on (PTP.TPPRIMARYRATE=CEP.PTPRATE) \n"
                + " where \n"
                + " PTP.TPTYPE = 0 \n"
                + " and CEP.CTPRATE=POTS.CTPRATE \n"
                + " and INSTR(','||UPPER(CEP.PTPERATE)||',',','||UPPER(PTP.EFFECTIVERATE)||',') >0 ";

        String part1_filtrd =" SELECT distinct ptp.tpcardname as cardtype,ne.neid as nprneid, ptp.TPID, \n"
                + " ptp.tpnativename as TPNAME, cep.inputconnerate INPUTRATE ,ptp.tptype  , ptp.TPPRIMARYRATE, ne.userlabel \n"
                + " from  \n"
                + " TP PTP \n"
                + " left join ason_ne ne on (ptp.neid = ne.wdmnodehandle) \n"
                + " inner join TOP_TEMP_NUM TTN on TTN.ID = ne.wdmnodehandle \n"
                + " inner join POTENTIALCTPIDS POTS ON (PTP.TPID=POTS.SERVERTPID) \n"
                + " inner join CEP_ELIGIBLE_PORTS CEP on (PTP.TPCARDNAME=CEP.CARDTYPE) \n"
                + " inner join CEP_ELIGIBLE_PORTS  CEP on (PTP.TPPRIMARYRATE=CEP.PTPRATE) \n"
                + " where \n"
                + " PTP.TPTYPE = 0 \n"
                + " and CEP.CTPRATE=POTS.CTPRATE \n"
                + " and INSTR(','||UPPER(CEP.PTPERATE)||',',','||UPPER(PTP.EFFECTIVERATE)||',') >0 ";
      
        // This branch keeps only ports that have no POTENTIALCTPIDS row, because of the left join
        // combined with SERVERTPID is null. For those rows POTS.CTPRATE is null, so the NVL makes
        // the CTPRATE condition always true. Only CEP rows with Condition 'Path' count here.
        String part2= " SELECT distinct  \n"
                + " ptp.tpcardname as cardtype, ne.neid as nprneid, ptp.TPID, ptp.tpnativename as TPNAME, cep.inputconnerate INPUTRATE, ptp.tptype ,ptp.TPPRIMARYRATE, ne.userlabel  \n"
                + " from \n"
                + " TP PTP \n"
                + " left join ason_ne ne on (ptp.neid = ne.wdmnodehandle) \n"
                + " left join POTENTIALCTPIDS POTS ON (PTP.TPID=POTS.SERVERTPID) \n" 
                + " inner join CEP_ELIGIBLE_PORTS CEP on (PTP.TPCARDNAME=CEP.CARDTYPE) \n"
                + " inner join CEP_ELIGIBLE_PORTS CEP on (PTP.TPPRIMARYRATE=CEP.PTPRATE) \n"
                + " where \n"
                + " PTP.TPTYPE=0 \n"
                + " and CEP.Condition='Path' \n"
                + " and POTS.SERVERTPID is null \n"
                + " and (CEP.CTPRATE=NVL(POTS.CTPRATE,CEP.CTPRATE)) \n"
                + " and INSTR(','||UPPER(CEP.PTPERATE)||',',','||UPPER(PTP.EFFECTIVERATE)||',')>0 ";

        String part2_filtrd= " SELECT distinct  \n"
                + " ptp.tpcardname as cardtype, ne.neid as nprneid, ptp.TPID, ptp.tpnativename as TPNAME, cep.inputconnerate INPUTRATE, ptp.tptype ,ptp.TPPRIMARYRATE, ne.userlabel  \n"
                + " from \n"
                + " TP PTP \n"
                + " left join ason_ne ne on (ptp.neid = ne.wdmnodehandle) \n"
                + " inner join TOP_TEMP_NUM TTN on TTN.ID = ne.wdmnodehandle \n"
                + " left join POTENTIALCTPIDS POTS ON (PTP.TPID=POTS.SERVERTPID) \n" 
                + " inner join CEP_ELIGIBLE_PORTS CEP on (PTP.TPCARDNAME=CEP.CARDTYPE) \n"
                + " inner join CEP_ELIGIBLE_PORTS CEP on (PTP.TPPRIMARYRATE=CEP.PTPRATE) \n"
                + " where \n"
                + " PTP.TPTYPE=0 \n"
                + " and CEP.Condition='Path' \n"
                + " and POTS.SERVERTPID is null \n"
                + " and (CEP.CTPRATE=NVL(POTS.CTPRATE,CEP.CTPRATE)) \n"
                + " and INSTR(','||UPPER(CEP.PTPERATE)||',',','||UPPER(PTP.EFFECTIVERATE)||',')>0 ";

        // This branch drops any port that has a potential CTP whose rate name starts with 'dsr'.
        // The CASE keeps a port unless its effective rate looks like an OC/STM/GBE/FC client rate
        // (and not OCH) and its primary rate is also in that family. CASE ... = 1 is used because
        // Oracle SQL has no boolean column type.
        String part3 =
                " SELECT distinct ptp.tpcardname as cardtype,ne.neid as nprneid, ptp.TPID, \n"
                +  " ptp.tpnativename as TPNAME, cep_port.inputconnerate INPUTRATE, ptp.tptype ,ptp.TPPRIMARYRATE, ne.userlabel \n"
                + " from TP PTP \n"
                + " left join ason_ne ne on (ptp.neid = ne.wdmnodehandle) \n"
                + " inner join POTENTIALCTPIDS POTS ON (PTP.TPID=POTS.SERVERTPID) \n"
                + " join CEP_ELIGIBLE_PORTS cep_port on  ptp.tpcardname = cep_port.cardtype and cep_port.INPUTCONNRATE = 200 and cep_port.condition = 'Path' \n"
                + " WHERE \n"
                + " PTP.TPTYPE = 0 AND \n"
                + " ptp.tpid not in (select servertpid from POTENTIALCTPIDS  where ctprate in \n"
                + " (select layerratevalue from layerratemap where layerratename like 'dsr%')) \n"
                + " and \n"
                + " case \n"
                + " when (upper(ptp.effectiverate)  like '%_OC%' or upper(ptp.effectiverate) like '%STM%' or upper(ptp.effectiverate)  like '%GBE%' or upper(ptp.effectiverate)  like '%FC%' ) and upper(ptp.effectiverate) not like '%OCH%' \n"
                + " then \n"
                + " case \n"
                + " when ptp.tpprimaryrate in (select layerratevalue from layerratemap where (upper(layerratename)  like '%_OC%' or upper(layerratename)  like '%STM%' or upper(layerratename)  like '%GBE%' or upper(layerratename)  like '%FC%') and upper(layerratename) not  like '%OCH%') \n"
                + " then 0 \n"
                + " else 1 \n"
                + " end \n"
                + " else 1 \n"
                + " end =1 ";

                String part3_filtrd =
                " SELECT distinct ptp.tpcardname as cardtype,ne.neid as nprneid, ptp.TPID, \n"
                + " ptp.tpnativename as TPNAME, cep_port.inputconnerate INPUTRATE, ptp.tptype ,ptp.TPPRIMARYRATE, ne.userlabel \n"
                + " from TP PTP \n"
                + " left join ason_ne ne on (ptp.neid = ne.wdmnodehandle) \n"
                + " inner join TOP_TEMP_NUM TTN on TTN.ID = ne.wdmnodehandle \n"  
                + " inner join POTENTIALCTPIDS POTS ON (PTP.TPID=POTS.SERVERTPID) \n"
                + " join CEP_ELIGIBLE_PORTS cep_port on  ptp.tpcardname = cep_port.cardtype and cep_port.INPUTCONNRATE = 200 and cep_port.condition = 'Path' \n"
                + " WHERE \n"
                + " PTP.TPTYPE = 0 AND \n"
                + " ptp.tpid not in (select servertpid from POTENTIALCTPIDS  where ctprate in \n"
                + " (select layerratevalue from layerratemap where layerratename like 'dsr%')) \n"
                + " and \n"
                + " case \n"
                + " when (upper(ptp.effectiverate)  like '%_OC%' or upper(ptp.effectiverate) like '%STM%' or upper(ptp.effectiverate)  like '%GBE%' or upper(ptp.effectiverate)  like '%FC%' ) and upper(ptp.effectiverate) not like '%OCH%' \n"
                + " then \n"
                + " case \n"
                + " when ptp.tpprimaryrate in (select layerratevalue from layerratemap where (upper(layerratename) like '%_OC%' or upper(layerratename)  like '%STM%' or upper(layerratename) like '%GBE%' or upper(layerratename) like '%FC%') and upper(layerratename) not like '%OCH%') \n"
                + " then 0 \n"
                + " else 1 \n"
                + " end \n"
                + " else 1 \n"
                + " end =1 ";

        // Trail branch: tptype 2 ports, matched on card type alone. ESCAPE '/' makes the
        // underscore literal, so any native name containing '_' is excluded. The inner join on
        // ason_ne also drops ports with no NE row, unlike the left joins in the path branches.
        String part4=" select distinct ptp.tpcardname as cardtype, ne.neid as nprneid, ptp.tpid, \n"
                + " ptp.tpnativename as TPNAME,Cep.Inputconnerate as INPUTRATE, ptp.tptype ,ptp.TPPRIMARYRATE, ne.userlabel \n"
                + " from \n"
                + " tp ptp \n"
                + " inner join ason_ne ne on (ptp.neid = ne.wdmnodehandle) \n"
                + " inner join cep_eligible_ports cep on cep.cardtype=ptp.tpcardname \n"
                + " where ptp.tptype=2 and \n"
                + " cep.condition='Trail' \n"
                + " and INSTR(','||UPPER(CEP.PTPERATE)||',', \n"
                + " ','||UPPER(PTP.EFFECTIVERATE)||',' )>0 \n"
                + " and PTP.TPNATIVENAME not like '%/_%' ESCAPE '/' ";

        String part4_filtrd=" select distinct ptp.tpcardname as cardtype, ne.neid as nprneid, ptp.tpid, \n"
                + " ptp.tpnativename as TPNAME,Cep.Inputconnerate as INPUTRATE, ptp.tptype ,ptp.TPPRIMARYRATE, ne.userlabel \n"
                + " from \n"
                + " tp ptp \n"
                + " inner join ason_ne ne on (ptp.neid = ne.wdmnodehandle) \n"
                + " inner join TOP_TEMP_NUM TTN on TTN.ID = ne.wdmnodehandle \n"    
                + " inner join cep_eligible_ports cep on cep.cardtype=ptp.tpcardname \n"
                + " where ptp.tptype=2 and \n"
                + " cep.condition='Trail' \n"
                + " and INSTR(','||UPPER(CEP.PTPERATE)||',', \n"
                + " ','||UPPER(PTP.EFFECTIVERATE)||',' )>0 \n"
                + " and PTP.TPNATIVENAME not like '%/_%' ESCAPE '/' ";

        // LAYERPROTOCOL is taken from the first WHEN whose token appears in INPUTRATE. OTU, OCH,
        // OTS and OMS map to PHOTONIC_MEDIA, ODU maps to ODU, and anything else maps to DSR.
        // Moving a WHEN changes the result only for rates that contain more than one of these
        // tokens. Names containing '-VA' or '-BP' are removed at this stage.
        String sip1 ="), \n" 
                + "SERVICE_INTERFACE_POINT1 AS ( \n"
                + "SELECT DISTINCT CARDTYPE, NPRNEID, TPID, TPNAME, INPUTRATE , TPTYPE ,TPPRIMARYRATE, USERLABEL, \n"
                + "CASE WHEN (REGEXP_INSTR(INPUTRATE,'OTU')!=0) then 'PHOTONIC_MEDIA' \n"
                + " when (REGEXP_INSTR(INPUTRATE,'ODU')!=0) then 'ODU' \n"
                + " when (REGEXP_INSTR(INPUTRATE,'OCH')!=0) then 'PHOTONIC_MEDIA' \n"
                + " when (REGEXP_INSTR(INPUTRATE,'OTS')!=0) then 'PHOTONIC_MEDIA' \n"
                + " when (REGEXP_INSTR(INPUTRATE,'OMS')!=0) then 'PHOTONIC_MEDIA' \n"
                + " else 'DSR' \n"
                + " END LAYERPROTOCOL \n"
                + " FROM SERVICE_INTERFACE_POINTS \n"
                + " where \n"
                + " case when TPNAME like '%-VA%' then 0 \n"
                + " when TPNAME like '%-BP%' then 0 \n"
                + " else 1 \n"
                + " end =1 \n"
                + " ) ";
        
        // Each port yields one row, and layerrates joins 'rate|protocol' pairs with commas, sorted
        // by rate. For example, 'ODU2|ODU,OTU2|PHOTONIC_MEDIA'. The inner filter removes at most
        // one INPUTRATE per row. The CASE chooses which one depending on the tptype, primary rate
        // and potential CTP rates present for the port. The branches yielding the string 'null'
        // remove nothing unless a rate is literally named that.
        String mainquery = " select cardtype, nprneid, tpid, tpname, userlabel, tptype, listagg(inputrate||'|'||layerprotocol,',') within group (order by inputrate) layerrates \n"
                + "from \n"
                + "( \n"
                + "select \n"
                + "sip3.cardtype, sip3.nprneid, sip3.tpid, sip3.tpname, sip3.inputrate, sip3.tptype, sip3.TPPRIMARYRATE, sip3.LAYERPROTOCOL, sip3.USERLABEL \n"
                + "from SERVICE_INTERFACE_POINT1 sip3 \n"
                + "where \n"
                + "sip3.INPUTRATE not in ( \n"
                + "case \n"
                + "when sip3.tptype = 0  and ((select ctprate from potentialctpids where servertpid = sip3.tpid and ctprate = 240) is not null) and ((select ctprate from potentialctpids where servertpid = sip3.tpid and ctprate = 238) is not null) \n"
                + "then 'null' \n"
                + "when sip3.tptype = 0  and ((select ctprate from potentialctpids where servertpid = sip3.tpid and ctprate = 240) is null) or ((select ctprate from potentialctpids where servertpid = sip3.tpid and ctprate = 240) is  null) \n"
                + "then 'ODU3E2' \n"
                + "when sip3.tptype = 0  and ((select ctprate from potentialctpids where servertpid = sip3.tpid and ctprate = 245) is not null) and ((select ctprate from potentialctpids where servertpid = sip3.tpid and ctprate = 243) is not null) \n"
                + "then 'null' \n"
                + "when sip3.tptype = 0  and ((select ctprate from potentialctpids where servertpid = sip3.tpid and ctprate = 245) is null) or ((select ctprate from potentialctpids where servertpid = sip3.tpid and ctprate = 245) is  null) \n"
                + "then 'ODU2E' \n"
                + "when (sip3.tptype = 2  and sip3.tpprimaryrate = 238 and (select distinct servertpid from potentialctpids pctp where pctp.servertpid = sip3.tpid) is null) \n"
                + "then 'null' \n"
                + "when (sip3.tptype = 2  and sip3.tpprimaryrate = 238 and (select distinct servertpid from potentialctpids pctp where pctp.servertpid = sip3.tpid) is not null) \n"
                + "then 'ODU3E2' \n"
                + "when (sip3.tptype = 2  and  sip3.tpprimaryrate = 243 and (select distinct servertpid from potentialctpids pctp where pctp.servertpid = sip3.tpid) is null) \n"
                + "then 'null' \n"
                + "when (sip3.tptype = 2  and  sip3.tpprimaryrate = 243 and (select distinct servertpid from potentialctpids pctp where pctp.servertpid = sip3.tpid) is not null) \n"
                + "then 'ODU2E' \n"
                + "else 'null' \n"
                + "end) \n"
                + ") \n"
                + "group by cardtype, nprneid, tpid, tpname, userlabel, tptype ";
        
        // The order of the pieces is fixed: sip opens the WITH clause and the first CTE, the four
        // branches form its body, sip1 closes it and defines SERVICE_INTERFACE_POINT1 over it, and
        // mainquery is the final SELECT. All four branches must list the same eight columns in the
        // same order for UNION ALL to line up. UNION ALL keeps duplicates across branches, and
        // sip1 then drops them with DISTINCT.
        String query = sip + part1 +"\n UNION ALL \n"+ part2 + "\n UNION ALL \n" + part3 +"\n UNION ALL \n"+ part4 + sip1 + mainquery;
        if (neIdList != null) {
            // The filtered branches inner-join TOP_TEMP_NUM on the NE handle, so they return rows
            // only for NEs whose ids were inserted above. The structure must stay the same as the
            // unfiltered text so that both variants yield the same columns.
            query = sip + part1_filtrd +"\n UNION ALL \n"+ part2_filtrd + "\n UNION ALL \n" + part3_filtrd +"\n UNION ALL \n"+ part4_filtrd + sip1 + mainquery;
        }
        log.debug("final query : {}",query);
        // No named parameters are used, so the parameter map stays empty. All filtering comes from
        // TOP_TEMP_NUM or from the literals in the SQL.
        List<NPTCepEligibleLayers> cepEligibleLayersList = getNamedJdbcTemplate().query(query, input, cepEligibleLayersRowMapper);

        // Cleanup runs only for a non-empty list. A null list never touched the temp table, and an
        // empty list inserts nothing.
        if(neIdList != null && !neIdList.isEmpty())
            cleanupIdsFromTempTable();

        log.debug("no of cepEligibleLayers records : {}", cepEligibleLayersList.size());
        return cepEligibleLayersList;
    }
    
    /**
     * Maps trail or path connection ids to their server connections of rate 30. A null list throws
     * NullPointerException in the HashSet constructor.
     */
    public List<Long> getPhyListfromTrailOrPathIds(List<Long> constraintList) throws Exception {
        log.debug("getPhyListfromTrailOrPathIds constraintList: {}", constraintList);
        Set<Long> uniqueIdSet = new HashSet<Long>(constraintList);
        List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
        // The temp table is cleared before inserting, so rows left by an earlier call do not widen
        // the join. It is cleared again after the query.
        cleanupIdsFromTempTable();
        insertIdsIntoTempTable(tempList);
       
        String query = "select distinct nc.connectionid from TOP_TEMP_NUM ttn \n"
                + "join CONNSERVERRELATION  csr on (csr.CONNECTIONID=ttn.id) \n"
                + "join NETWORKCONNECTION nc on (nc.connectionid=csr.SERVERCONNID ) \n"
                + "where  nc.CONNECTIONRATE=30";

        Map<String, String> input = new HashMap<String, String>();

        List<Long> phyIds = getNamedJdbcTemplate().queryForList(query, input, Long.class);
        log.debug("getPhyListfromTrailOrPathIds query: {}",query);
        log.debug("getPhyListfromTrailOrPathIds phyIds: {}",phyIds);
        cleanupIdsFromTempTable();
        
        // The ids are deduplicated in place through a HashSet, so the returned order is not
        // defined.
        if(phyIds != null && !phyIds.isEmpty()) {
            Set<Long> uniqueIPSet = new HashSet<Long>(phyIds);
            phyIds.clear();
            phyIds.addAll(uniqueIPSet);
        }
        
        return phyIds; 
    }

    /**
     * Returns the given connections that have a topological link, plus every layerrate-20 link
     * sharing either endpoint NE with one of them (nprtlid above -1). Unlike the neighbouring
     * methods, it does not clear the temp table before inserting.
     */
    public List<Long> getPhysicalConnsList(List<Long> phyIds) throws Exception {
        log.debug("getPhysicalConnsList phyIds: {}", phyIds);
        
        Set<Long> uniqueIdSet = new HashSet<Long>(phyIds);
        List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
        insertIdsIntoTempTable(tempList);
        String query = "select distinct TL.NCID from TOP_TEMP_NUM TTN\n"
                + "join TOPOLOGICALLINK TL on TL.NCID =TTN.id and TL.NCID is not null\n"
                + "union\n"
                + "select distinct TL1.NCID from TOP_TEMP_NUM TTN\n"
                + "join TOPOLOGICALLINK TL on TL.NCID =TTN.id and TL.NCID is not null\n"
                + "join TOPOLOGICALLINK TL1 on (TL1.AENDNE =TL.AENDNE OR TL1.AENDNE =TL.ZENDNE OR TL1.ZENDNE =TL.ZENDNE OR TL1.ZENDNE =TL.AENDNE) and TL1.layerrate =20 and TL1.nprtlid > -1 and TL1.NCID is not null";

        Map<String, String> input = new HashMap<String, String>();

        phyIds = getNamedJdbcTemplate().queryForList(query, input, Long.class);
        log.debug("getPhysicalConnsList query: {}",query);
        log.debug("getPhysicalConnsList phyIds updated: {}",phyIds);
        cleanupIdsFromTempTable();

        // UNION already removes duplicates. This pass leaves the ids in HashSet order.
        if(!phyIds.isEmpty()) {
            Set<Long> uniqueIDSet = new HashSet<Long>(phyIds);
            phyIds.clear();
            phyIds.addAll(uniqueIDSet);
        }
        return phyIds;
    }
    
    /**
     * Like getPhysicalConnsList, but the input ids are matched against NPRTLID in
     * TOPOLOGICALLINK_NAD_VIEW rather than against NCID.
     */
    public List<Long> getOTNPhyListfromNPRids(List<Long> constraintList) throws Exception {
        log.debug("getOTNPhyListfromNPRids constraintList: {}", constraintList);
        Set<Long> uniqueIdSet = new HashSet<Long>(constraintList);
        List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
        cleanupIdsFromTempTable();
        insertIdsIntoTempTable(tempList);
        String query = "select distinct TL.NCID from TOP_TEMP_NUM TTN\n"
                + "join TOPOLOGICALLINK_NAD_VIEW TL on TL.NPRTLID =TTN.id and TL.NCID is not null\n"
                + "union\n"
                + "select distinct TL1.NCID from TOP_TEMP_NUM TTN\n"
                + "join TOPOLOGICALLINK_NAD_VIEW TL on TL.NPRTLID =TTN.id and TL.NCID is not null\n"
                + "join TOPOLOGICALLINK TL1 on (TL1.AENDNE =TL.AENDNE OR TL1.AENDNE =TL.ZENDNE OR TL1.ZENDNE =TL.ZENDNE OR TL1.ZENDNE =TL.AENDNE) and TL1.layerrate =20 and TL1.nprtlid > -1 and TL1.NCID is not null";
        Map<String, String> input = new HashMap<String, String>();
        List<Long> phyIds = getNamedJdbcTemplate().queryForList(query, input, Long.class);
        log.debug("getOTNPhyListfromNPRids OTN phyIds: {}",phyIds);
        cleanupIdsFromTempTable();

        if(phyIds != null && !phyIds.isEmpty()) {
            Set<Long> uniqueIPSet = new HashSet<Long>(phyIds);
            phyIds.clear();
            phyIds.addAll(uniqueIPSet);
        }

        return phyIds;
    }

    /**
     * Maps SRG ids to rate-30 connections, matched either by the OTNMAPPER id or by a connection
     * name equal to the user label. The SQL has no DISTINCT, so the same id can come back more
     * than once when both conditions match or several SRGs share a connection. The set pass below
     * removes those duplicates.
     */
    public List<Long> getPhyListfromSRGids(List<Long> constraintList)  throws Exception {
        Set<Long> uniqueIdSet = new HashSet<Long>(constraintList);
        List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
        // The temp table is not cleared first here, so any ids still present from earlier calls
        // also take part in the join.
        insertIdsIntoTempTable(tempList);
       
        String query = "select NC.CONNECTIONID from TOP_TEMP_NUM TTN \n"
                + "join ASON_PCSRG  SRG on ( SRG.SRGID =TTN.id) \n"
                + "join ASON_CONNEC con  on (SRG.CONNECTID = con.CONNECTID ) \n"
                + "join NETWORKCONNECTION NC on ((NC.CONNECTIONID=con.OTNMAPPER or NC.CONNECTIONNAME=con.USERLABEL )and NC.CONNECTIONRATE=30)";

        Map<String, String> input = new HashMap<String, String>();
        List<Long> phyIds = getNamedJdbcTemplate().queryForList(query, input, Long.class);
        cleanupIdsFromTempTable();
        
        if(phyIds != null && !phyIds.isEmpty()) {
            Set<Long> uniqueIPSet = new HashSet<Long>(phyIds);
            phyIds.clear();
            phyIds.addAll(uniqueIPSet);
        }
        
        return phyIds; 
    }
    
}
