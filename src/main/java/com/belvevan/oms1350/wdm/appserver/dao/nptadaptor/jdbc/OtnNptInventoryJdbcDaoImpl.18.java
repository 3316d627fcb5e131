package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtnNptInventoryJdbcDaoImpl extends AbstractJdbcDao {

    private static org.slf4j.Logger log = LoggerFactory.getLogger(OtnNptInventoryJdbcDaoImpl.class);

    // Row object holding one id for the TOP_TEMP_NUM temp table
    class Top_Temp_Num {
        long id;
        Top_Temp_Num(long connId) {
            this.id = connId ;
        }
        public long getId() {
            return id;
        }
        public void setId(long connId) {
            this.id= connId;
        }
    }

    /**
     * Each lookup below follows the same pattern: deduplicate the input, load it into
     * TOP_TEMP_NUM, join against it, then empty the table. If a query throws, the cleanup step is
     * skipped and the ids stay in the table for the next call.
     */
    public List<Long> getNesListfromPhyids(List<Long> constraintList) throws Exception {
        Set<Long> uniqueIdSet = new HashSet<Long>(constraintList) ;
        List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);

        insertIdsIntoTempTable(tempList);

        // An NE can match through any of the four link ends, and every NODE sharing its NPR NE id
        // is returned.
        String query = "select distinct NODE.HANDLE from TOP_TEMP_NUM TTN \n" +
                        " join TOPOLOGICALLINK_NAD_VIEW TL on (TL.NCID=TTN.id) \n" +
                        " join NODE NE on (NE.HANDLE=TL.AENDNE or NE.HANDLE=TL.ZENDNE or NE.HANDLE=TL.A2ENDNE or NE.HANDLE=TL.Z2ENDNE) \n" +
                        " join NODE NODE on (NODE.NPRNEID=NE.NPRNEID)";

        Map<String, String> input = new HashMap<>();

        List<Long> neIds = (List<Long>)getNamedJdbcTemplate().queryForList(query,input, Long.class);
        cleanupIdsFromTempTable();

        // The SQL already uses distinct, so this pass only normalises the list; the order comes
        // from a HashSet and carries no meaning.
        if(neIds != null && !neIds.isEmpty() ) {
            Set<Long> uniqueIPSet = new HashSet<Long>(neIds);
            neIds.clear();
            neIds.addAll(uniqueIPSet);
        }

        return neIds;
    }

    /**
     * Only connections that have a diversity group contribute; several connections in one group
     * yield that group once.
     */
    public List<Long> getDiversityGrpsList(List<Long> constraintList) throws Exception  {

        Set<Long> uniqueIdSet = new HashSet<Long>(constraintList);
        List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);

        insertIdsIntoTempTable(tempList);

        String query = "select nc.DIVERSITYGROUPID from networkconnection nc, \n" +
        "top_temp_num ttn where ttn.id = nc.connectionid and nc.DIVERSITYGROUPID is not null";


        Map<String, String> input = new HashMap<>();

        List<Long> divGrpId = (List<Long>)getNamedJdbcTemplate().queryForList(query,input, Long.class);
        cleanupIdsFromTempTable();

        if(divGrpId != null && !divGrpId.isEmpty() ) {
            Set<Long> uniqueIPSet = new HashSet<Long>(divGrpId);
            divGrpId.clear();
            divGrpId.addAll(uniqueIPSet);
        }

        return divGrpId;
    }

    /**
     * Maps WDM node handles to ASON NE ids through ason_ne.wdmnodehandle; handles with no ASON NE
     * are dropped.
     */
    public List<Long> getAsonNeIdListfromNeids(List<Long> neIdList) throws Exception {
        Set<Long> uniqueIdSet = new HashSet<Long>(neIdList);
        List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);

        insertIdsIntoTempTable(tempList);

        String query = " SELECT asne.neid FROM TOP_TEMP_NUM TTN\n" +
        "join ason_ne asne ON asne.wdmnodehandle = TTN.ID";

        Map<String, String> input = new HashMap<>();
        List<Long> asonNeIds = (List<Long>)getNamedJdbcTemplate().queryForList(query,input,Long.class);
        cleanupIdsFromTempTable();

        if(asonNeIds != null && !asonNeIds.isEmpty() ) {
            Set<Long> uniqueAsonNeIds = new HashSet<Long>(asonNeIds);
            asonNeIds.clear();
            asonNeIds.addAll(uniqueAsonNeIds);
        }

        return asonNeIds;
    }

    /**
     * Two-step expansion: the given ids are treated as server connections, their clients are
     * found, then all servers of those clients are added. The result holds the clients and their
     * servers, not the original ids unless a client reaches them back.
     */
    public List<Long> getAllConnsListfromPhyids(List<Long> constraintList) throws Exception {
        Set<Long> uniqueIdSet = new HashSet<Long>(constraintList);
        List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);

        insertIdsIntoTempTable(tempList);

       List<Long> ncIds = new ArrayList<Long>();
       /*
        * CONNSERVERRELATION maps a client connection (CONNECTIONID)
        * to its server connections (SERVERCONNID).
        */

        String clientsquery = "select distinct CLIENTS.CONNECTIONID from TOP_TEMP_NUM TTN \n" +
        "join CONNSERVERRELATION CLIENTS on (CLIENTS.SERVERCONNID = TTN.id) ";

        Map<String, String> input1 = new HashMap<>();
        List<Long> clientIds = (List<Long>)getNamedJdbcTemplate().queryForList(clientsquery,input1,Long.class);
        log.debug("get clientIds for OTS returns: {}" , clientIds);

        // The temp table must be emptied before reloading it with client ids, otherwise the second
        // query would also match the original server ids.
        cleanupIdsFromTempTable();

         Set<Long> ncIdSet = new HashSet<Long>(clientIds);
         List<Top_Temp_Num> clienttempList = convertToTopTempNum(ncIdSet);
         insertIdsIntoTempTable(clienttempList);
        String serversofclientquery = "select distinct SERVERSOFCLIENTS.SERVERCONNID from TOP_TEMP_NUM TTN \n" +
        "join CONNSERVERRELATION SERVERSOFCLIENTS on (SERVERSOFCLIENTS.CONNECTIONID=TTN.id)";
        Map<String, String> input2 = new HashMap<>();
        List<Long> serversofclientIds = (List<Long>)getNamedJdbcTemplate().queryForList(serversofclientquery,input2,Long.class);
        log.debug("get serverIds of client returns: {}" ,serversofclientIds);
        // ncIdSet already holds the client ids, so the set merges clients and servers without
        // duplicates. List order follows HashSet iteration and is not stable.
        ncIdSet.addAll(serversofclientIds);
        cleanupIdsFromTempTable();

        if(ncIdSet != null && !ncIdSet.isEmpty()) {
            ncIds.addAll(ncIdSet);
        }
        log.debug("get final connectionids for the ots returns : {}" , ncIds);
        return ncIds;
    }

    /**
     * Collects NPA ids from two sources, nodes through their NPR NE and connections through the
     * OTN mapper, then merges them without duplicates. The temp table is reloaded between the two
     * queries, so neither query sees the other's ids.
     */
    public List<Long> getNPAListfromNeIdsAndConnIds(List<Long> neIdList, List<Long> connIdList) throws Exception {

        List<Long> npaIds = new ArrayList<Long>();

        Set<Long> uniqueIdSet = new HashSet<Long>(neIdList);

        List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);

        insertIdsIntoTempTable(tempList);

        String queryFrom3R = "select  NPAID from TOP_TEMP_NUM TTN \n" +
        "join NODE_NAD_VIEW NODE on NODE.HANDLE =TTN.id \n" +
        "join ASON_R3_VIEW R3 on (R3.NODEID=NODE.NPRNEID) \n" +
        "where NPAID is not null";

        Map<String, String> input = new HashMap<>();
        List<Long> npaIds1= (List<Long>)getNamedJdbcTemplate().queryForList(queryFrom3R,input,Long.class);
        npaIds.addAll(npaIds1);

        cleanupIdsFromTempTable();

        Set<Long> uniqueConnIdSet = new HashSet<Long>(connIdList);
        List<Top_Temp_Num> temp2List = convertToTopTempNum(uniqueConnIdSet);
        insertIdsIntoTempTable(temp2List);

        String queryFromASONsnc = "select NPAID  from TOP_TEMP_NUM  \n" +
        "join WDM_ASONCONNEC_VIEW  on (OTNMAPPER = id) \n" +
        "where NPAID is not null ";
        // The same empty parameter map is reused because neither query has named parameters.
        List<Long> npaIds2= (List<Long>)getNamedJdbcTemplate().queryForList(queryFromASONsnc,input,Long.class);

        cleanupIdsFromTempTable();

        npaIds.addAll(npaIds2);

        if(!npaIds.isEmpty()) {
            Set<Long> uniqueNPAIdSet = new HashSet<Long>(npaIds);
            npaIds.clear();
            npaIds.addAll(uniqueNPAIdSet);
        }

        return npaIds;
    }

    public List<Long> getTLListfromNeids(List<Long> neIdList) throws Exception {

        Set<Long> uniqueIdSet = new HashSet<Long>(neIdList);
        List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);

        insertIdsIntoTempTable(tempList);

        // Links whose two ends are on the same NE match on the A end alone. Links between
        // different NEs need both ends in the input and layer rate 20.
        String query = "select TLID from TOPOLOGICALLINK TL \n" +
        "join TOP_TEMP_NUM TTN on (TL.AENDNE = TTN.id) \n" +
        "where AENDNE = ZENDNE \n" +
        "union \n" +
        "select TLID from TOPOLOGICALLINK TL \n" +
        "where AENDNE != ZENDNE and  AENDNE in (select id from TOP_TEMP_NUM) \n" +
        "and ZENDNE in (select id from TOP_TEMP_NUM)  and TL.LAYERRATE = 20 ";

        Map<String, String> input = new HashMap<>();
        List<Long> tlIds = (List<Long>)getNamedJdbcTemplate().queryForList(query,input,Long.class);
        cleanupIdsFromTempTable();

        if(tlIds != null && !tlIds.isEmpty()) {
            Set<Long> uniqueTLIdSet = new HashSet<Long>(tlIds);
            tlIds.clear();
            tlIds.addAll(uniqueTLIdSet);
        }

        return tlIds;
    }

    /**
     * Returns the topological links whose NCID is among the given physical connection ids.
     */
    public List<Long> getTLListfromPhysIdList(List<Long> physIdList) throws Exception {
        Set<Long> uniqueIdSet = new HashSet<Long>(physIdList);
        List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
        log.debug("physIdList :{}" , physIdList);
        log.debug("tempList :{}" , tempList);
        insertIdsIntoTempTable(tempList);

        String query = "select tlid from topologicallink where ncid in (select id from TOP_TEMP_NUM)";


        Map<String, String> input = new HashMap<>();
        List<Long> tlIds = (List<Long>)getNamedJdbcTemplate().queryForList(query,input,Long.class);

        cleanupIdsFromTempTable();

        if(tlIds != null && !tlIds.isEmpty()) {
            Set<Long> uniqueTLIdSet = new HashSet<Long>(tlIds);
            tlIds.clear();
            tlIds.addAll(uniqueTLIdSet);
        }

        return tlIds;
    }

    /**
     * IP addresses are deduplicated as strings, so the same address spelled differently would
     * survive as two entries.
     */
    public List<String> getNeIPListfromNeids(List<Long> neIdList) throws Exception {
        Set<Long> uniqueIdSet = new HashSet<Long>(neIdList);
        List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
        insertIdsIntoTempTable(tempList);

        String query =
        "select NE.IPADDRESS from ASON_NE_VIEW NE \n" +
        "join ason_ne asne on (asne.NEID=NE.NEID) \n" +
        "join TOP_TEMP_NUM TTN on (asne.wdmnodehandle = TTN.ID) ";

        Map<String, String> input = new HashMap<>();
        List<String> neIPList = (List<String>)getNamedJdbcTemplate().queryForList(query,input,String.class);
        cleanupIdsFromTempTable();

        if(neIPList != null && !neIPList.isEmpty() ) {
            Set<String> uniqueIPSet = new HashSet<String>(neIPList);
            neIPList.clear();
            neIPList.addAll(uniqueIPSet);
        }

        return neIPList;
    }

    public int getNeTypeFromAsonNeView(Long neId)throws Exception {
        if(log.isDebugEnabled()) {
            log.debug("Entering OtnNptInventoryJdbcDaoImpl::getEMLNeTypeFromAsonNeView() method");
        }

        // Non-positive handles short-circuit to -1 without a query. A null neId throws on unboxing
        // here.
        if(neId <= 0)
            return -1;

        Map<String, Object> params =  new HashMap<>();
        params.put("handle", neId);

        String query ="SELECT NETYPE FROM ASON_NE_VIEW ason\n"+
        "join NODE on (NODE.NPRCOMPONENTNEID=ason.NEID)\n" +
        "WHERE NODE.HANDLE = :handle";

        if(log.isDebugEnabled()) {
            log.debug("received neId = {}",params.get("handle"));
            log.debug("Query = {}",query );
        }

        // queryForObject expects exactly one row, so a handle with no matching ASON NE, or with
        // several, throws instead of returning a default.
        int neType = getNamedJdbcTemplate().queryForObject(query,  params, Integer.class);

        if(log.isDebugEnabled()) {
            log.debug("NeType = {}",neType);
            log.debug("Leaving OtnNptInventoryJdbcDaoImpl::getEMLNeTypeFromAsonNeView() method");
        }

        return neType;
    }

    public List<Long> getSrgListfromPhyIds(List<Long> constraintList) throws Exception {
        log.debug("getSrgListfromPhyIds constraintList: {}", constraintList);
        Set<Long> uniqueIdSet = new HashSet<Long>(constraintList);
        List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
        insertIdsIntoTempTable(tempList);

        List<Long> srgIdList = new ArrayList<Long>();

        // A connection can match either through the OTN mapper id or through its name equal to the
        // user label, so one SRG may appear several times here.
        String srgQuery = "select srgid from ason_pcsrg srg join ASON_CONNEC con on srg.connectid = con.connectid \n"+
        "JOIN networkconnection nc ON (nc.connectionid=con.otnmapper OR nc.connectionname=con.userlabel) \n"+
        "join top_temp_num on (id= nc.connectionid ) ";
        Map<String, String> input = new HashMap<>();
        List<Long> srgIds = (List<Long>)getNamedJdbcTemplate().queryForList(srgQuery,input, Long.class);
        cleanupIdsFromTempTable();
        // keep only the SRGs whose physical connections are all in constraintList
        for(Long srgId : srgIds){
            String phyQuery = "select nc.connectionid from ason_pcsrg srg \n"+
            "join ASON_CONNEC con on srg.connectid = con.connectid \n"+
            "JOIN networkconnection nc ON (nc.connectionrate =30 and  \n"+
            "(nc.connectionid=con.otnmapper OR nc.connectionname=con.userlabel)) where srgid = :srgid";
            Map<String, Long> input2= new HashMap<>();
            input2.put("srgid",srgId);
            List<Long> phyIds = (List<Long>)getNamedJdbcTemplate().queryForList(phyQuery,input2, Long.class);
            boolean inList = true;
            for(Long phyId : phyIds){
                if(!constraintList.contains(phyId)){
                    log.debug("getSrgListfromPhyIds constraintList doesnt contain : {} for SRG id : {}",phyId,srgId);
                    inList = false;
                    break;
                }
            }
            if(inList){
                srgIdList.add(srgId);
            }
        }
        log.debug("getSrgListfromPhyIds returning with srgIdList : {}",srgIdList);

        if(!srgIdList.isEmpty()) {
            Set<Long> uniqueIPSet = new HashSet<Long>(srgIdList);
            srgIdList.clear();
            srgIdList.addAll(uniqueIPSet);
        }
        log.debug("getSrgListfromPhyIds after dups removal : {}",srgIdList);
        return srgIdList;
    }
}
