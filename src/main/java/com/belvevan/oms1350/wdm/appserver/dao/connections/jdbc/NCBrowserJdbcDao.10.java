package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;
import com.belvevan.oms1350.wdm.appserver.utils.db.UsefulUtil;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TrailLcHeader;
import com.belvevan.oms1350.wdm.common.util.IdPair;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao
{

public List<TPData> getOtsiPortUsingTpGroupId(String tpGroupId) {
        Logger lg = getDbLogger();
        lg.info("getOtsiPortUsingTpGroupId() enter with tpGroupId= {}", tpGroupId); 
        List<TPData> tp = new ArrayList<TPData>();
        String query=null;
        try {
            // Each comma-separated entry must parse as a long or this throws
            // NumberFormatException, which the catch below swallows, so an empty list comes back.
            // The same string is pasted into both the IN list and the INSTR call, so it must hold
            // nothing but numbers and commas.
            tpGroupId = checkedIdList(tpGroupId);

            query = "SELECT DISTINCT ne.handle AS neid, ne.name AS nename,ne.nprneid AS nodeid,ne.nodename AS nodename, \n" +
            "tp.ptpid AS ptpid, tp.tpid AS tpid, tp.tpnativename AS tpname,tp.tpdisplaylabel AS tpdisplaylabel, \n" +
            "CASE WHEN tp.ptpid > 0 THEN (SELECT ptp.tpprimaryrate FROM tp ptp WHERE ptp.tpid = tp.ptpid) ELSE -1 END AS ptplayerrate, \n" +
            "tp.tpprimaryrate AS layerrate,tp.tptype AS tptype,tp.effectiverate AS effectiverate,TRIM(tp.tpgroupid) AS groupid\n" +
            "FROM tp tp \n" +
            "JOIN  node ne ON ne.handle = tp.neid \n" +
            "WHERE TRIM(tp.tpgroupid) IN ("+tpGroupId+") AND tp.tptype = 1\n" +
            "ORDER BY  INSTR('"+tpGroupId+"', TRIM(tp.tpgroupid))";

            tp = this.getNamedJdbcTemplate().query(query, TPDataResultRowMapper);
            lg.debug("getOtsiPortUsingTpGroupId returning tpgroupIds= {}", tp);

        } catch(Exception e) {
            e.printStackTrace();
        }
        return tp;

    }
	
    public List<TPData> getAllTPsOfNCsOnTPs(String ncIdsStr, String tpIdsStr) {
        // Both id strings are checked before the query is built, and an invalid id throws to the
        // caller. This method has no catch, unlike getOtsiPortUsingTpGroupId.
        Logger lg = getDbLogger();
        ncIdsStr = checkedIdList(ncIdsStr);
        tpIdsStr = checkedIdList(tpIdsStr);
        List<TPData> tpDatas = new ArrayList<TPData>();
        // Finds the route components of the given connections, then keeps the TPs that are a
        // source or sink of such a component and are in the given TP id list. DISTINCT removes the
        // duplicates that come from several route components sharing one TP.
        final String query = "select distinct ne.handle neid, ne.name nename, ne.nprneid nodeid, ne.nodename nodename, \n" +
                "tp.ptpid ptpid, tp.tpid tpid, tp.tpnativename tpname, tp.tpdisplaylabel tpdisplaylabel,tp.tpcardname cardname, \n" +
                "case when (tp.ptpid > 0 ) then ( select ptp.tpprimaryrate from tp ptp where ptp.tpid = tp.ptpid ) else -1 end as ptplayerrate, \n" +
                "tp.tpprimaryrate layerrate, tp.tptype tptype, tp.effectiverate effectiverate \n" +
                "from routecomponent r, tp tp, node ne, nccomponent ncc\n" +
                "where r.nccomponentid = ncc.nccomponentid and ncc.connectionid in ("+ncIdsStr+" ) \n" +
                "and ( ( r.srctpid = tp.tpid and tp.neid = ne.handle and tp.tpid in ( "+tpIdsStr+" ) )\n" +
                " or ( r.sinktpid = tp.tpid and tp.neid = ne.handle and tp.tpid in ( "+tpIdsStr+" ) ) )";
        tpDatas = this.getNamedJdbcTemplate().query(query, tpDataMapper);
        lg.info("getAllTPsOfNCsOnNEs retrieved objects: length = {}",  tpDatas.size());
        return tpDatas;
    }
    
    /**
     * Checks the ids before they are concatenated into SQL: each comma-separated entry must parse
     * as a long, or NumberFormatException is thrown. The input string comes back unchanged, spaces
     * and all. A null argument throws NullPointerException, and an empty string fails the parse.
     */
    private static String checkedIdList(String idsStr) {
        for (String id : idsStr.split(",")) {
            Long.parseLong(id.trim());
        }
        return idsStr;
    }

    private static RowMapper<IdPair> tpNcIdPairMapper= new RowMapper<IdPair>() {
        @Override
        public IdPair mapRow(ResultSet rs, int rowNum) throws SQLException {
            IdPair data = new IdPair();
            data.setId1(rs.getLong("tpid"));
            data.setId2(rs.getLong("ncid"));
            return data;
        }
        
    };
    
    /**
     * Maps "through" TPs to connections: TPs that are a source or sink of any route component of
     * the given connections, limited to the given NEs. Returns null, not an empty list, when
     * either input is null or empty, or when no connection ids could be parsed.
     */
    public List<IdPair> getThruTpNcMapOfNCsAndNEs(String ncIdsStr, String neIdsStr) {
        Logger lg = getDbLogger();
        // Uses the plain JdbcTemplate under the named template so the TOP_TEMP_NUM fill, the query
        // and the cleanup all go through the same operations object.
        JdbcTemplate delegate = (JdbcTemplate)this.getNamedJdbcTemplate().getJdbcOperations();
        if (ncIdsStr == null || ncIdsStr.length() == 0 || neIdsStr == null || neIdsStr.length() == 0 ) {
            return null;
        }
        neIdsStr = checkedIdList(neIdsStr);

        final String sep = ",";
        List<Long> ncIdList = UsefulUtil.StringToLongList(ncIdsStr, sep);
        if (ncIdList == null || ncIdList.size() <= 0) {
            return null;
        }

        lg.info("Size of input = {} : {}", ncIdList.size(), ncIdList);
        // Puts the connection ids into TOP_TEMP_NUM so the query can take them through a subselect
        // instead of a literal IN list. The cleanup call below is the matching step. It runs only
        // when the query returns normally, so an exception leaves the rows in the table.
        insertInListData(ncIdList, delegate);

        List<IdPair> tpNcPairs = new ArrayList<IdPair>();
        final String query = "select distinct tp.tpid tpid, ncc.connectionid ncid\n" +
                "from routecomponent r, tp tp, nccomponent ncc\n" +
                "where r.nccomponentid = ncc.nccomponentid and ncc.connectionid in \n"+
                " ( select id from TOP_TEMP_NUM ) \n" +
                "and ( ( r.srctpid = tp.tpid and tp.neid in ( "+neIdsStr+" ) )\n" +
                " or ( r.sinktpid = tp.tpid and tp.neid in ( "+neIdsStr+" ) ) )";
        
        tpNcPairs = delegate.query(query, tpNcIdPairMapper );
        lg.info("getThruTpNcMapOfNCsOnNEs retrieved objects: length = {}", tpNcPairs.size());       
        cleanUpInListData(delegate);
        return tpNcPairs;
        
    }
    
    /**
     * Same as the String overload, but takes the connection ids already parsed. The list goes into
     * TOP_TEMP_NUM as it is.
     */
    public List<IdPair> getThruTpNcMapOfNCsAndNEs(List<Long> ncIdList, String neIdsStr) {
        Logger lg = getDbLogger();
        JdbcTemplate delegate = (JdbcTemplate)this.getNamedJdbcTemplate().getJdbcOperations();
        if (ncIdList == null || ncIdList.size() == 0 || neIdsStr == null || neIdsStr.length() == 0 ) {
            return null;
        }
        neIdsStr = checkedIdList(neIdsStr);

        lg.info("Size of input = {} : {}", ncIdList.size(), ncIdList);
        insertInListData(ncIdList, delegate);

        List<IdPair> tpNcPairs = new ArrayList<IdPair>();
        final String query = "select distinct tp.tpid tpid, ncc.connectionid ncid\n" +
                "from routecomponent r, tp tp, nccomponent ncc\n" +
                "where r.nccomponentid = ncc.nccomponentid and ncc.connectionid in \n"+
                " ( select id from TOP_TEMP_NUM ) \n" +
                "and ( ( r.srctpid = tp.tpid and tp.neid in ( "+neIdsStr+" ) )\n" +
                " or ( r.sinktpid = tp.tpid and tp.neid in ( "+neIdsStr+" ) ) )";
        
        tpNcPairs = delegate.query(query, tpNcIdPairMapper );
        lg.info("New getThruTpNcMapOfNCsOnNEs retrieved objects: length = {}", tpNcPairs.size());       
        cleanUpInListData(delegate);
        return tpNcPairs;
        
    }
    
    /**
     * Maps "on" TPs to connections: TPs that are the source or sink of the connection component
     * itself, not of its route components, limited to the given NEs. Returns null under the same
     * input rules as the "through" variant.
     */
    public List<IdPair> getOnTpNcMapOfNCsAndNEs(String ncIdsStr, String neIdsStr) {
        Logger lg = getDbLogger();
        JdbcTemplate delegate = (JdbcTemplate)this.getNamedJdbcTemplate().getJdbcOperations();
        if (ncIdsStr == null || ncIdsStr.length() == 0 || neIdsStr == null || neIdsStr.length() == 0 ) {
            return null;
        }
        neIdsStr = checkedIdList(neIdsStr);

        final String sep = ",";
        List<Long> ncIdList = UsefulUtil.StringToLongList(ncIdsStr, sep);
        if (ncIdList == null || ncIdList.size() <= 0) {
            return null;
        }

        lg.info("Size of input = {} : {}", ncIdList.size(), ncIdList);
        insertInListData(ncIdList, delegate);

        List<IdPair> tpNcPairs = new ArrayList<IdPair>();
        final String query = "select distinct tp.tpid tpid, ncc.connectionid ncid\n" +
                "from tp tp, nccomponent ncc\n" +
                "where ncc.connectionid in \n"+
                " ( select id from TOP_TEMP_NUM ) \n" +
                "and ( ( ncc.srctpid = tp.tpid and tp.neid in ( "+neIdsStr+" ) )\n" +
                " or ( ncc.sinktpid = tp.tpid and tp.neid in ( "+neIdsStr+" ) ) )";
        
        tpNcPairs = delegate.query(query, tpNcIdPairMapper );
        lg.info("getOnTpNcMapOfNCsOnNEs retrieved objects: length = {}", tpNcPairs.size());       
        cleanUpInListData(delegate);
        return tpNcPairs;
        
    }
    
    public List<IdPair> getOnTpNcMapOfNCsAndNEs(List<Long> ncIdList, String neIdsStr) {
        Logger lg = getDbLogger();
        JdbcTemplate delegate = (JdbcTemplate)this.getNamedJdbcTemplate().getJdbcOperations();
        if (ncIdList == null || ncIdList.size() == 0 || neIdsStr == null || neIdsStr.length() == 0 ) {
            return null;
        }
        neIdsStr = checkedIdList(neIdsStr);

        lg.info("Size of input = {} : {}", ncIdList.size(), ncIdList);
        insertInListData(ncIdList, delegate);

        List<IdPair> tpNcPairs = new ArrayList<IdPair>();
        final String query = "select distinct tp.tpid tpid, ncc.connectionid ncid\n" +
                "from tp tp, nccomponent ncc\n" +
                "where ncc.connectionid in \n"+
                " ( select id from TOP_TEMP_NUM ) \n" +
                "and ( ( ncc.srctpid = tp.tpid and tp.neid in ( "+neIdsStr+" ) )\n" +
                " or ( ncc.sinktpid = tp.tpid and tp.neid in ( "+neIdsStr+" ) ) )";
        
        tpNcPairs = delegate.query(query, tpNcIdPairMapper );
        lg.info("New getOnTpNcMapOfNCsOnNEs retrieved objects: length = {}", tpNcPairs.size());       
        cleanUpInListData(delegate);
        return tpNcPairs;
        
    }
    
    /**
     * Runs the "through" query and then the "on" query against one fill of TOP_TEMP_NUM and joins
     * the two results. A pair found by both queries shows up twice, because DISTINCT works only
     * inside each query. The cleanup must come after both queries, since both read the temp table.
     */
    public List<IdPair> getThruAndOnTpNcMapOfNCsAndNEs(List<Long> ncIdList, String neIdsStr) {
        Logger lg = getDbLogger();
        JdbcTemplate delegate = (JdbcTemplate)this.getNamedJdbcTemplate().getJdbcOperations();
        if (ncIdList == null || ncIdList.size() == 0 || neIdsStr == null || neIdsStr.length() == 0 ) {
            return null;
        }
        neIdsStr = checkedIdList(neIdsStr);

        lg.info("Size of input = {} : {}", ncIdList.size(), ncIdList);
        insertInListData(ncIdList, delegate);

        List<IdPair> allTpNcPairs = new ArrayList<IdPair>();
        List<IdPair> tpNcPairs = new ArrayList<IdPair>();
        String query = "select distinct tp.tpid tpid, ncc.connectionid ncid\n" +
                "from routecomponent r, tp tp, nccomponent ncc\n" +
                "where r.nccomponentid = ncc.nccomponentid and ncc.connectionid in \n"+
                " ( select id from TOP_TEMP_NUM ) \n" +
                "and ( ( r.srctpid = tp.tpid and tp.neid in ( "+neIdsStr+" ) )\n" +
                " or ( r.sinktpid = tp.tpid and tp.neid in ( "+neIdsStr+" ) ) )";
        
        tpNcPairs = delegate.query(query, tpNcIdPairMapper );
        allTpNcPairs.addAll(tpNcPairs);
        lg.info("New getThruTpNcMapOfNCsOnNEs retrieved objects: length = {}", tpNcPairs.size());       
        
        query = "select distinct tp.tpid tpid, ncc.connectionid ncid\n" +
                "from tp tp, nccomponent ncc\n" +
                "where ncc.connectionid in \n"+
                " ( select id from TOP_TEMP_NUM ) \n" +
                "and ( ( ncc.srctpid = tp.tpid and tp.neid in ( "+neIdsStr+" ) )\n" +
                " or ( ncc.sinktpid = tp.tpid and tp.neid in ( "+neIdsStr+" ) ) )";        
        tpNcPairs = delegate.query(query, tpNcIdPairMapper );
        allTpNcPairs.addAll(tpNcPairs);
        lg.info("New getOnTpNcMapOfNCsOnNEs retrieved objects: length = {}", tpNcPairs.size());
        cleanUpInListData(delegate);
        lg.info("New getOnTpNcMapOfNCsOnNEs retrieved objects: length = {}", tpNcPairs.size());
        
        return allTpNcPairs;
        
    }
    
    /**
     * Pairs each TP on the given NEs with the edge client connection id. A TP matches as the edge
     * TP or as the edge client TP. Nothing is inserted into TOP_TEMP_NUM here, yet the cleanup
     * still runs.
     */
    public List<IdPair> getEdgeHoRelatedTPs(String neIdsStr) {
        Logger lg = getDbLogger();
    	JdbcTemplate delegate = (JdbcTemplate)this.getNamedJdbcTemplate().getJdbcOperations();
        if (neIdsStr == null || neIdsStr.length() == 0) {
            return null;
        }
        neIdsStr = checkedIdList(neIdsStr);

        List<IdPair> tpNcPairs = new ArrayList<IdPair>();
        final String query = "SELECT tp.tpid tpid,edgeTp.EDGEHOCLIENTCONNID ncid \n" +
        		"FROM Edgetphoclientrel edgeTp,tp tp \n" +
        		"WHERE (( tp.tpid   = edgeTp.EDGETPID Or edgeTp.Edgeclienttp = Tp.Tpid) AND tp.neid  IN ( "+neIdsStr+"))";
     
        lg.info("getEdgeHoRelatedTPs Entered{}",query);       
        
        tpNcPairs = delegate.query(query, tpNcIdPairMapper );
        lg.info("getEdgeHoRelatedTPs retrieved objects: length = {}", tpNcPairs.size());       
        cleanUpInListData(delegate);
        return tpNcPairs;
        
    }
    
    /**
     * Loads TP data with its parameter view for the given ids and keys the map by TP id. A TP
     * whose parent and itself both match TPPARAMS_VIEW can give more than one row, and the last
     * row read wins in the map. The ids are not split into chunks, so the whole list goes into the
     * temp table at once.
     */
    public Map<Long, TPData> getTPDataFromTpIdsNEUsedPorts(List<Long> tpIds) {
        Logger lg = getDbLogger();
        lg.info("getTPDataFromTpIdsNEUsedPorts START");
        Map<Long, TPData> tpDataMap = new HashMap<Long, TPData>();
        JdbcTemplate delegate = (JdbcTemplate)this.getNamedJdbcTemplate().getJdbcOperations();
        
        insertInListData(tpIds, delegate);

        List<TPData> tpDatas = new ArrayList<TPData>();
        final String query = " select distinct nodeid, nodename, \n"
                + " neid, nename, ptpid, tpid, tpname, \n"
                + " tpdisplaylabel, ptplayerrate, signalType,primaryState, secondaryState, \n"
                + " layerrate, tptype, effectiverate, networkinterfacetype, nemodel,\n"
                + " nesoftwareversion, baseLineValueOPT,baseLineValueOPR, transmitPower, receivePower \n"
                + " from ( select ne.nprneid nodeid, ne.nodename nodename, \n"
                + " ne.handle neid, ne.name nename, tp.ptpid ptpid, tp.tpid tpid, \n"
                + " tp.tpnativename tpname, tp.tpdisplaylabel tpdisplaylabel,nvl(ptp.tpprimaryrate , -1) ptplayerrate, \n"
                + " tpp.signalType signalType,tpp.primaryState primaryState, tpp.secondaryState secondaryState, \n"
                + " tp.tpprimaryrate layerrate, tp.tptype tptype, \n"
                + " tp.effectiverate effectiverate, tp.networkinterfacetype networkinterfacetype, \n"
                + " ne.model nemodel, ne.softwareversion nesoftwareversion, tpp.baseLineValue_OPT baseLineValueOPT, \n"
                + " tpp.baseLineValue_OPR baseLineValueOPR, tpp.transmitPower transmitPower, tpp.receivePower receivePower \n"
                + " from TOP_TEMP_NUM tmp \n"
                + " join TP tp on ( tp.tpid =tmp.id ) \n"
                + " left join tp ptp on ( tp.ptpid= ptp.tpid ) \n" + " join node ne on ( tp.neid = ne.handle ) \n"
                + " join TPPARAMS_VIEW tpp on tpp.tpid=ptp.tpid or tpp.tpid=tp.tpid) ";

        lg.info("getTPDataFromTpIdsNEUsedPorts query ={}", query);

        tpDatas = delegate.query(query, tpDataMapperNEUsedPorts);
        cleanUpInListData(delegate);
        lg.info("getTPDataFromTpIdsNEUsedPorts retrieved objects: length = {}", tpDatas.size());
        for (TPData tpData : tpDatas) {
            tpDataMap.put(tpData.getTpId(), tpData);
        }
        lg.info("getTPDataFromTpIdsNEUsedPorts retrieved objects: length = {}", tpDataMap.size());
        lg.info("getTPDataFromTpIdsNEUsedPorts END");

        return tpDataMap;
    }
    
    
    public Map<Long, TPData> getTPDataFromTpIds(String tpIdsStr) {
        Logger lg = getDbLogger();
        Map<Long, TPData> tpDataMap = new HashMap<Long, TPData>();
        List<TPData> tpDatas = new ArrayList<TPData>();
       
        
        String sep=",";
        // The id string is cut into pieces, and each piece is bound as one :cidlist parameter and
        // expanded by in_numlist. That way no id is concatenated into the SQL text.
        List<String> tpIdStrList = UsefulUtil.StringSepChopper( tpIdsStr, sep);
        
        for (int i=0; i< tpIdStrList.size(); i++ ) {
            final String query = "select distinct ne.handle neid, ne.name nename, ne.nprneid nodeid, ne.nodename nodename, ne.model nemodel , ne.softwareversion nesoftwareversion, \n" +
                    "tp.ptpid ptpid, tp.tpid tpid, tp.tpnativename tpname, tp.tpdisplaylabel tpdisplaylabel,tp.tpcardname cardname, \n" +
                    "case when (tp.ptpid > 0 ) then ( select ptp.tpprimaryrate from tp ptp where ptp.tpid = tp.ptpid ) else -1 end as ptplayerrate, \n" +
                    "tp.tpprimaryrate layerrate, tp.tptype tptype, tp.effectiverate effectiverate, tp.networkinterfacetype networkinterfacetype\n" +
                    "from tp tp \n" +
                    " inner join table(in_numlist( :cidlist )) ttn on (ttn.id = tp.tpid) \n" +
                    " inner join node ne on ( tp.neid = ne.handle ) ";
            
            Map<String, String> input = new HashMap<String, String>();
            input.put("cidlist", tpIdStrList.get(i));
           
            tpDatas = this.getNamedJdbcTemplate().query(query, input, tpDataMapper);
            
            // The same TP id seen in more than one piece or row takes the place of the earlier
            // entry.
            for (int j=0; j< tpDatas.size(); j++) {
                tpDataMap.put(tpDatas.get(j).getTpId(), tpDatas.get(j));
            }
        }
      
        lg.info("getTPDataFromTpIds retrieved objects: length = {}", tpDataMap.size());
        
        return tpDataMap;
    }
    
    /**
     * Processes the ids one chunk at a time. Each chunk is written to TOP_TEMP_NUM, queried and
     * cleaned up before the next, so the temp table holds only one chunk at a time. Returns an
     * empty list, never null, for null or empty input. Results are added in chunk order, and the
     * list is not deduplicated across chunks.
     */
    public List<TPData> getBasicTPDataFromTpIds(List<Long> tpIds) {
        // The tracer may be null, hence the checks before each log call.
        Logger lg = LogHolder.getTracer();
        JdbcTemplate delegate = (JdbcTemplate)this.getNamedJdbcTemplate().getJdbcOperations();
        List<TPData> tpDataMap = new ArrayList<TPData>();
        
        if (tpIds == null || tpIds.isEmpty()) {
            return tpDataMap;
        }
        
        String sep=",";
        List<String> tpIdStrList = UsefulUtil.StringifiedList( tpIds, true, sep); 
        
        for (int i=0; i< tpIdStrList.size(); i++ ) {
            List<Long> tpIdChunk = UsefulUtil.StringToLongList(tpIdStrList.get(i), sep);
           
            insertInListData(tpIdChunk, delegate);
            List<TPData> tpDatas = new ArrayList<TPData>();
            final String query = " select distinct ne.handle neid, ne.name nename, ne.nprneid nodeid, ne.nodename nodename, ne.model nemodel, \n" +
                    " ne.softwareversion nesoftwareversion, \n" +
                    " tp.ptpid ptpid, tp.tpid tpid, tp.tpnativename tpname, tp.tpcardname cardname, tp.tpdisplaylabel tpdisplaylabel, \n" +
                    " case when (tp.ptpid > 0 ) then ( select ptp.tpprimaryrate from tp ptp where ptp.tpid = tp.ptpid ) \n" +
                    " else -1 end as ptplayerrate, \n" +
                    " tp.tpprimaryrate layerrate, tp.tptype tptype, tp.effectiverate effectiverate, \n" +
                    " tp.networkinterfacetype networkinterfacetype\n" +
            "from tp tp \n" +
            " inner join TOP_TEMP_NUM ttn on (ttn.id = tp.tpid) \n" +
            " inner join node ne on ( tp.neid = ne.handle ) ";

            
            if ( lg != null ) lg.info("getBasicTPDataFromTpIds query= {}", query);
            
            tpDatas = delegate.query(query, tpDataMapper);
            cleanUpInListData(delegate);
            if ( lg != null ) lg.info("getBasicTPDataFromTpIds retrieved objects: length = {}", tpDatas.size());
            tpDataMap.addAll(tpDatas);
        }
        return tpDataMap;
    }
    
    /**
     * Same chunked flow as getBasicTPDataFromTpIds, but it also selects the frequency and uses the
     * freq mapper. It logs with no null check on the tracer.
     */
    public List<TPData> getBasicTPDataFromTpIdsForFreq(List<Long> tpIds) {
        Logger lg = LogHolder.getTracer();
        JdbcTemplate delegate = (JdbcTemplate)this.getNamedJdbcTemplate().getJdbcOperations();
        List<TPData> tpDataMap = new ArrayList<TPData>();
        
        if (tpIds == null || tpIds.isEmpty()) {
            return tpDataMap;
        }
        
        String sep=",";
        List<String> tpIdStrList = UsefulUtil.StringifiedList( tpIds, true, sep); 
        
        for (int i=0; i< tpIdStrList.size(); i++ ) {
            List<Long> tpIdChunk = UsefulUtil.StringToLongList(tpIdStrList.get(i), sep);
           
            insertInListData(tpIdChunk, delegate);
            List<TPData> tpDatas = new ArrayList<TPData>();
            final String query =" select distinct ne.handle neid, ne.name nename, ne.nprneid nodeid, ne.nodename nodename, ne.model nemodel, \n" +
            " ne.softwareversion nesoftwareversion, \n" +
            " tp.ptpid ptpid, tp.tpid tpid, tp.tpnativename tpname, tp.tpdisplaylabel tpdisplaylabel, \n" +
            " case when (tp.ptpid > 0 ) then ( select ptp.tpprimaryrate from tp ptp where ptp.tpid = tp.ptpid ) \n" +
            " else -1 end as ptplayerrate, \n" +
            " tp.tpprimaryrate layerrate, tp.tptype tptype, tp.effectiverate effectiverate, tp.frequency frequency,\n" +
            " tp.networkinterfacetype networkinterfacetype\n" +
            "from tp tp \n" +
            " inner join TOP_TEMP_NUM ttn on (ttn.id = tp.tpid) \n" +
            " inner join node ne on ( tp.neid = ne.handle ) ";

            lg.info("getBasicTPDataFromTpIdsForFreq query={}", query);
            
            tpDatas = delegate.query(query, tpDataMapperForFreq);
            cleanUpInListData(delegate);
            lg.info("getBasicTPDataFromTpIdsForFreq retrieved objects: length = {}", tpDatas.size());
            tpDataMap.addAll(tpDatas);
        }
        return tpDataMap;
    }
    
   
    
    /**
     * Maps one lc-header row. effectiverate and templatetype are read as strings, and the id and
     * rate columns as numbers. A SQL NULL in a numeric column becomes 0, following JDBC getLong
     * and getInt.
     */
    RowMapper<TrailLcHeader> trailLcHeaderMapper = new RowMapper<TrailLcHeader> ()
            {
                @Override
                public TrailLcHeader mapRow(ResultSet rs, int i) throws SQLException {
                    TrailLcHeader tlh = new TrailLcHeader ();
                    tlh.setTrailId(rs.getLong ("trailid"));
                    tlh.setLcbundleId(rs.getLong ("lcbundleid"));
                    tlh.setLcRate(rs.getInt ("lcrate"));
                    tlh.setIndirectTrailId(rs.getLong ("indirecttrailid"));
                    tlh.setEffectiveRate(rs.getString ("effectiverate"));
                    tlh.setTemplateType(rs.getString ("templatetype"));
                    tlh.setLineGranularity(rs.getLong ("linegranularity"));
                    return tlh;
                }
            };
}
