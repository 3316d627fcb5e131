package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.ason.tab.SncInLink;
import com.belvevan.oms1350.wdm.appserver.connections.DO.AsonCtpInfo;
import com.belvevan.oms1350.wdm.appserver.connections.DO.AsonTpWidthInfo;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.common.model.servicetesting.LatencyResults;
import com.belvevan.oms1350.wdm.common.model.servicetesting.PRBSTestResults;
import com.belvevan.oms1350.wdm.common.model.servicetesting.UnLockStatus;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {
		
	
	 public List<UnLockStatus> updateUnLockStatusByTestIDs( String testids) {
	    	List<UnLockStatus> testdatalistnew = new ArrayList();
	    	Logger lg = LogHolder.getDbLogger();
			if(lg==null){
				lg = LoggerFactory.getLogger(getClass());
		    	}
			lg.debug("Updating unlock status for test IDs: {}",testids);
	    	Map<String, Object> testIdParams = new HashMap<>();
	    	// The id string is split into a list so the named template expands it into one bind
	    	// value per id in the IN clause; null or blank input yields an empty list.
	    	testIdParams.put("testids", splitIdList(testids));
	    	String query = "update servicetestresults lu "
	    			+ "set lu.LOCK_STATUS = 'UNLOCKED' where lu.testid in (:testids) ";
		    NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
	    	 namedTemplate.update(query, testIdParams);
		    String newquery1 = "select LOCK_STATUS, testid from servicetestresults\n" + 
		    		"where testid in (:testids)";
		    
		    // Reads back after the update with the same id list, so the result shows the stored
		    // LOCK_STATUS of every matching row, including rows that were already unlocked; ids
		    // with no row are absent.
		    testdatalistnew = namedTemplate.query(newquery1, testIdParams, UnLockResultMapper);
		    lg.debug("testdatalistnew: {}", testdatalistnew);
	     
	        return testdatalistnew;
	 }

	 /**
	  * Splits a comma separated id string, trims each part and strips one pair of enclosing single
	  * quotes. For example " '12', 7 ,'' " gives ["12", "7"]; empty parts, including a bare pair
	  * of quotes, are dropped.
	  */
	 private static List<String> splitIdList(String ids) {
		 List<String> values = new ArrayList<>();
		 if (ids == null) {
			 return values;
		 }
		 for (String part : ids.split(",")) {
			 String value = part.trim();
			 // The length check keeps a lone quote character from being treated as both the
			 // opening and closing quote.
			 if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
				 value = value.substring(1, value.length() - 1);
			 }
			 if (!value.isEmpty()) {
				 values.add(value);
			 }
		 }
		 return values;
	 }
	 
	 /**
	  * Fills the typed fields of each entry in place from its key and value pair and returns the
	  * same list it was given. Keys match without regard to case, unknown keys are left untouched,
	  * and a null key throws.
	  */
	 public List<PRBSTestResults> getPrbsDataListFromNewTable(List<PRBSTestResults> prbsdatalist ) {
		 List<PRBSTestResults>prbsDataListNew = new ArrayList();
		 
    	// copies each key/value pair into the matching typed field of the same entry
    	for(PRBSTestResults pTr:prbsdatalist){
    		if(pTr.getTestKey().equalsIgnoreCase("BBENERX")){
    			pTr.setBbeNeRx(pTr.getTestValue());
    		} else if(pTr.getTestKey().equalsIgnoreCase("BBEFERX")){
    			pTr.setBbeFeRx(pTr.getTestValue());
    		
    		} else if(pTr.getTestKey().equalsIgnoreCase("BBENETX")){
    			pTr.setBbeNeTx(pTr.getTestValue());
    		
    		} else if(pTr.getTestKey().equalsIgnoreCase("BBEFETX")){
    			pTr.setBbeFeTx(pTr.getTestValue());
    		
    		} else if(pTr.getTestKey().equalsIgnoreCase("BITERROR")){
    			// BITERROR and TESTLOCKTIME values must be whole decimal numbers; any other text
    			// throws NumberFormatException and stops processing of the rest of the list.
    			Long bitError = Long.parseLong(pTr.getTestValue()) ;
    			pTr.setBitError(bitError);
    		
    		} else if(pTr.getTestKey().equalsIgnoreCase("BITERRORRATE")){
    			pTr.setBitErrorRate(pTr.getTestValue());
    		
    		} else if(pTr.getTestKey().equalsIgnoreCase("TESTLOCKTIME")){
    			Long totalTestTime = Long.parseLong(pTr.getTestValue()) ;
    			pTr.setTotalTestTime(totalTestTime);
    		
    		} 
    		
    	}
    	
    	return prbsdatalist;
	 }
	 
/**
 * Returns the latency samples of the given comma separated test ids, parsed the same way as for
 * the unlock update.
 */
public List<LatencyResults> getLatencyTestResultsByTestID(String testids) {
		
    	Logger lg = LogHolder.getDbLogger();    	
    	if (lg == null) {
    		lg = LoggerFactory.getLogger(getClass());
    	}
    	String query = "select TIMESTAMP,LATENCYVALUE,TESTID from latencytestresults\n" + 
    			"where TESTID in ( :testids ) order by timestamp";    	
    	Map<String, Object> testIdParams = new HashMap<>();
    	testIdParams.put("testids", splitIdList(testids));
    		
    	lg.debug("getLatencyTestResultsByTestID query = {} ", query);
    	List<LatencyResults> latencydatalist = new ArrayList();
    	latencydatalist = getNamedJdbcTemplate().query(query, testIdParams, LatencyResultMapper);
    	lg.debug("getLatencyTestResultsByTestID returns: {}", latencydatalist);
    	return latencydatalist;
    }
	
	/**
	 * Inner join with serviceorder means a connection without a service order yields an empty
	 * list, and a connection with several orders yields one row per order.
	 */
	public List<NetworkConnection> getBasicNetworkConnections(Long connId) {
		getDbLogger();
        NamedParameterJdbcTemplate template = getNamedJdbcTemplate();
        
        String ncQuery = "select nc.connectionid,nc.connectionname, nc.connectionrate, " +
                          " nc.connectionstate, nc.effectiverate, nc.connectioncategory, nc.ncgroupid, nc.connectionType, nc.displayprotectiontype, nc.containertype, " +
                          " so.ordernumber " +
                          " from networkconnection nc"+
                          " inner join serviceorder so on (nc.connectionid=so.connectionid)"+
                          " where "+
                          " nc.connectionid = :connectionId";
               Map<String, Object> paramMap = new HashMap<>();                   
               paramMap.put("connectionId", connId);     
        List<NetworkConnection> conns = template.query(ncQuery, paramMap, bNCMapper);  
        return conns;
    }
             
	
	/**
	 * Maps each given connection id to the ids of its server connections.
	 * @param connIds ids of the client connections
	 * @return server connection ids keyed by client connection id
	 */
	public Map<Long, Set<Long>> getServerConnectionIdListUsingConnServer(Set<Long> connIds) {

		Logger lg = getDbLogger();
		final JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
		lg.info("Size of input = {} : {}", connIds.size(), connIds);
		// The ids are staged in TOP_TEMP_NUM so the query can join against them instead of binding
		// a long IN list. The join below reads only what this call inserted, so the staging and
		// the cleanup must wrap the query in this order.
		insertInListData(connIds,delegate); 
        String ncQuery = "select distinct CONNECTIONID childconnid, SERVERCONNID parentconnid from CONNSERVERRELATION \n"
        		+ " inner join top_temp_num ttn on (ttn.id=connserverrelation.connectionid)";
        lg.debug("ready to run query = {}", ncQuery);
        List<ParentChildTuple> childParentList = getNamedJdbcTemplate().query(ncQuery, pcMapper); 
        Map<Long, Set<Long>> result = new HashMap<>();
        
        // Groups the child and parent rows into one set of server ids per client id. Client ids
        // with no server relation do not appear as keys.
        for (ParentChildTuple pc : childParentList) {
        	if (!result.containsKey(pc.getChild())) {
        		result.put(pc.getChild(), new HashSet<Long>());
        	}
        	result.get(pc.getChild()).add(pc.getParent());
        }
        // Cleanup runs only on the normal path; if the query throws, the staged ids are not
        // removed here.
        cleanUpInListData(delegate);
		return result;
	}
	
	/**
	 * Returns the ids of the direct client connections of a server connection.
	 * @param serverId id of the server connection
	 * @return client connection ids
	 */
	public List<Long> getClientIdListUsingServerId(Long serverId) {
		
		Logger lg = getDbLogger();
		final JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
		lg.info("ServerId = {}", serverId);
        String query = "select distinct CONNECTIONID  from CONNSERVERRELATION \n"
        	+ " where SERVERCONNID = :serverId ";
        Map<String, Object> paramMap = new HashMap<>();                   
        paramMap.put("serverId", serverId);       
        lg.debug("ready to run query = {}", query);
        List<Long> clientIdList = getNamedJdbcTemplate().queryForList(query, paramMap, Long.class);
		return clientIdList;
	}
	
	/**
	 * getActiveUnitsForServersUsingTunnelId
	 * @param tunnelId id of the tunnel connection
	 * @return active units of the OTSIG server connections of the tunnel
	 */
	public List<String> getActiveUnitsForServersUsingTunnelId(Long tunnelId) {
		
		Logger lg = getDbLogger();
		final JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
		lg.debug("tunnelId = {}", tunnelId);
        // Walks from the tunnel to its server connections, keeps only those with effective rate
        // OTSIG, and returns the active unit of each of their PSE records, one entry per record.
        String queryPse = "select PSD.ACTIVEUNIT from OTNPSEDATA psd where psd.otnncid in \n"
        								+ "(select distinct NC.CONNECTIONID \n from networkconnection nc where effectiverate = 'OTSIG' and connectionid in (\n"
        								+ "select distinct cs.serverconnid \n from NETWORKCONNECTION NC left join CONNSERVERRELATION CS on (CS.connectionid = NC.connectionid) \n"
        								+ "where nc.connectionid = :tunnelId))";
        Map<String, Object> paramMap = new HashMap<>();                   
        paramMap.put("tunnelId", tunnelId);       
        lg.debug("ready to run query = {}", queryPse);
        List<String> serverIdList  = getNamedJdbcTemplate().queryForList(queryPse, paramMap, String.class);
		return serverIdList;
	}
	
	
	
	/**
	 * getOTSigTunnelClientIdValueUsingServerId
	 * @param serverId id of the server connection
	 * @return ids of the OTSIGTunnel client connections
	 */
	public List<Long> getOTSigTunnelClientIdValueUsingServerId(Long serverId) {
		
		Logger lg = getDbLogger();
		final JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
		lg.info("ServerId = {}", serverId);
        String query = "select distinct CS.CONNECTIONID  from CONNSERVERRELATION CS left join NETWORKCONNECTION NC on(CS.connectionid = NC.connectionid) \n"
        	+ " where CS.SERVERCONNID = :serverId  and NC.effectiverate ='OTSIGTunnel'";
        Map<String, Object> paramMap = new HashMap<>();                   
        paramMap.put("serverId", serverId);       
        lg.debug("ready to run query = {}", query);
        List<Long> clientIdList = getNamedJdbcTemplate().queryForList(query, paramMap, Long.class);
		return clientIdList;
	}
	
	
	
	/**
	 * getAllClientIdListUsingServerId
	 * @param serverId id of the server connection
	 * @return client connection ids found through the hierarchical query
	 */
	public List<Long> getAllClientIdListUsingServerId(Long serverId) {
		
		Logger lg = getDbLogger();
		final JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
		lg.info("ServerId = {}", serverId);
        String query = "select distinct CONNECTIONID  from CONNSERVERRELATION \n"
        	+ " where SERVERCONNID = :serverId  connect by prior connectionid = serverconnid ";
        Map<String, Object> paramMap = new HashMap<>();                   
        paramMap.put("serverId", serverId);       
        lg.debug("ready to run query = {}", query);
        List<Long> clientIdList = getNamedJdbcTemplate().queryForList(query, paramMap, Long.class);
		return clientIdList;
		
		
	}
	/**
	 * getCtpInfoForAsonLc
	 * @param lcid id of the ASON link connection
	 * @return List<AsonCtpInfo>
	 */
	List<AsonCtpInfo> getCtpInfoForAsonLc(long lcid) {
		Logger lg = getDbLogger();
		List<AsonCtpInfo> ctpInfoList = null;
		final JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
	    String query = "select tp.tpid,nativename,tp.tptype from ason_tp tp inner join ASON_TPTRAN tptran on tp.tpid = tptran.tpid  "
	    		+ "inner join ason_lc on  tptran.tranconnid=ason_lc.lcid inner join ason_ctp ctp on tp.tpid=ctp.ctpid "
	    		+ "where lcid=:lcid";
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("lcid", lcid);
		lg.debug("ready to run query = {}", query);
		ctpInfoList = getNamedJdbcTemplate().query(query, paramMap, asonCtpMapper);
		// Returns an empty list rather than null when nothing matches, so callers can iterate the
		// result directly.
		if (ctpInfoList != null && !ctpInfoList.isEmpty()) {
			return ctpInfoList;
		} else {
			return new ArrayList<>(0);
		}
	}
	
	/**
	 * getPSEParamsOfOtSigTrailsUsingTunnelId
	 * @param tunnelId id of the tunnel connection
	 * @return PSE data of the OTSIG server connections of the tunnel
	 */
	public List<OtnPSEData> getPSEParamsOfOtSigTrailsUsingTunnelId(Long tunnelId) {
		
		Logger lg = getDbLogger();
		final JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
		lg.debug("tunnelId = {}", tunnelId);
        String queryPse = "select PSD.ACTIVEUNIT, PSD.SWITCHREASON, PSD.POSITION from OTNPSEDATA psd where psd.otnncid in \n"
        								+ "(select distinct NC.CONNECTIONID \n from networkconnection nc where effectiverate = 'OTSIG' and connectionid in (\n"
        								+ "select distinct cs.serverconnid \n from NETWORKCONNECTION NC left join CONNSERVERRELATION CS on (CS.connectionid = NC.connectionid) \n"
        								+ "where nc.connectionid = :tunnelId))";
        Map<String, Object> paramMap = new HashMap<>();                   
        paramMap.put("tunnelId", tunnelId);       
        lg.debug("ready to run query = {}", queryPse);
    	List<OtnPSEData> pseDataList = null;
    	
        pseDataList =  getNamedJdbcTemplate().query(queryPse, paramMap, pseDataMapper);
        if (pseDataList != null && !pseDataList.isEmpty()) {
			return pseDataList;
		} else {
			return new ArrayList<>(0);
		}
	}
	
	/**
	 * getWidthInfoForAsonLc
	 * @param lcid id of the ASON link connection
	 * @return List<AsonTpWidthInfo>
	 */
	List<AsonTpWidthInfo> getWidthInfoForAsonLc(Long lcid) {
		Logger lg = getDbLogger();
		List<AsonTpWidthInfo> tpWidthInfoList = null;
		final JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
	        // tptype 2 limits the rows to one kind of termination point; the port width data comes
	        // from the port reached through the trail and its CAP.
	        String query = " select asonport.neid,asonport.displayLabel,asonport.width,asonport.LspectralWidth ,asonport.spectralWidth,asonport.portid,"
	        		+ "asonport.complementaryport from ason_tp tp inner join ASON_TPTRAN tptran on tp.tpid = tptran.tpid and tp.tptype = 2 "
	        		+ "inner join ason_lc on  tptran.tranconnid=ason_lc.lcid inner join ason_ctp actp on tp.tpid=actp.ctpid "
	        		+ "inner join ASON_TRAIL asontrail on actp.BELONGTRAILID = asontrail.trailid "
	        		+ "inner join ASON_CAP acap on asontrail.trailid=acap.belongtrailid "
	        		+ "inner join ASON_PRT asonport on asonport.portid=tp.prtid where lcid=:lcid";
			Map<String, Object> paramMap = new HashMap<>();
			paramMap.put("lcid", lcid);
			lg.debug("ready to run query = {}", query);
			tpWidthInfoList = getNamedJdbcTemplate().query(query, paramMap, asonTpWidthMapper);
			if (tpWidthInfoList != null && !tpWidthInfoList.isEmpty()) {
				return tpWidthInfoList;
			} else {
				return new ArrayList<>(0);
			}
		}
	
	public AsonTpWidthInfo getSpectralWidthForPort(String displayLabel,long neid) {
        Logger lg = LogHolder.getDbLogger();
         if (lg == null) {
                 lg = LoggerFactory.getLogger(getClass());
         }
            Map<String,Object> pmap= new HashMap();
            pmap.put("displayLabel",displayLabel);
            pmap.put("neid",neid);
         String query = "select asonport.neid,asonport.displayLabel,asonport.width,asonport.LspectralWidth"
            + " ,asonport.spectralWidth,asonport.portid,asonport.complementaryport"
            +" from  ASON_PRT asonport where asonport.displayLabel=:displayLabel and asonport.neid=:neid";
                 
          NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
          List<AsonTpWidthInfo> serviceTestingLogData = new ArrayList();
          serviceTestingLogData = namedTemplate.query(query,pmap, asonTpWidthMapper);
            // Only the first matching port is returned; the query has no ordering, so when several
            // ports share the label and NE the choice is not fixed. Null means no port matched.
            if(serviceTestingLogData != null && serviceTestingLogData.size() > 0) {
            return serviceTestingLogData.get(0);
            } else {
            return null;}
}
	
	/**
	 * Null or empty server ids return an empty list before anything is staged in TOP_TEMP_NUM. The
	 * serverId entry in paramMap is never bound; the query filters on the staged ids instead.
	 */
	List<SncInLink> getAllOMSCRInfoFromAson(List<Long> serverIds) {
		List<SncInLink> crINfo = null;
		Logger lg = getDbLogger();
		if (serverIds == null || serverIds.isEmpty()) {
			return new ArrayList<>(0);
		}
		final JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
		insertInListData(serverIds, delegate);
		// For connection rate 230 the reported trail id is the end-to-end OTN trail from the view;
		// for other rates it is the ncid of the WDM link connection found through lccomponent.
		String query = "select distinct acv.otnmapper,case when nc.connectionrate = 230 then acv.entoendotntrailid "
				+ " else wdm_lc.ncid  end  as entoendotntrailid,ast.userlabel,asnc.sncid, \n"
				+ "asnc.routingst,acv.trailid,acv.wdmfrequency,acv.timeslots,lc.lcid wdmlcid from \n"
				+ "  ason_currentroute_view acv inner join ason_snc asnc on \n"
				+ "  asnc.belongtrailid=acv.trailid inner join lc lc on lc.ncid=acv.otnmapper and lc.frequency=acv.wdmfrequency \n"
				+ "  inner join ason_trail ast on ast.trailid=acv.trailid\n"
				+ "  inner join ason_connec aconnec on acv.connectid=aconnec.connectid \n"
				+ " inner join networkconnection nc on nc.connectionid=acv.entoendotntrailid\n"
				+ " inner join lccomponent lcc  on lcc.inuseconnectionid=ast.endtoendotntrailid\n"
				+ " inner join lc wdm_lc on wdm_lc.lcid=lcc.lcid\n"
				+ "   inner join ason_trail ast on ast.trailid=acv.trailid \n"
				+ "   where lc.serverrate=40 and nvl(acv.otnmapper, 0) in (select distinct id from TOP_TEMP_NUM)";
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("serverId", serverIds);
		lg.debug("ready to run query = {}", query);
		crINfo = getNamedJdbcTemplate().query(query, currentRouteInfoMapperL0);
		cleanUpInListData(delegate);
		return crINfo;
	}

	
	
	List<SncInLink> getAllNonOMSCRInfoFromAson(List<Long> serverIds) {
		List<SncInLink> crINfo = null;
		Logger lg = getDbLogger();
		if (serverIds == null || serverIds.isEmpty()) {
			return new ArrayList<>(0);
		}
		final JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
		insertInListData(serverIds, delegate);
		String query = " select distinct asnc.sncid, acv.otnmapper,acv.ENTOENDOTNTRAILID,\n"
				+ " ast.userlabel,asnc.routingst,acv.trailid,acv.timeslots, acv.wdmfrequency,aconnec.otusignaltype,aconnec.TUNNELTYPE,nc.connectionRate,nc.EFFECTIVERATE\n"
				+ " from ason_currentroute_view acv inner join ason_snc asnc on asnc.belongtrailid=acv.trailid inner join ason_connec aconnec on acv.connectid=aconnec.connectid\n"
				+ " inner join ason_trail ast on ast.trailid=acv.trailid \n"
				+ " inner join networkconnection nc on (nc.connectionid = acv.entoendotntrailid) \n"
				+ "where  acv.TIMESLOTS is not null and nvl(acv.otnmapper, 0) in (select distinct id from TOP_TEMP_NUM ) ";
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("serverId", serverIds);
		lg.debug("ready to run query = {}", query);
		crINfo = getNamedJdbcTemplate().query(query, currentRouteInfoMapperL1);
		cleanUpInListData(delegate);
		return crINfo;
	}
	
	
	List<Integer> getAllNonOMSCRInfoLcidsFromAson(Long associatedConnId,List timeSlots , int connRate, String effectiveRate, boolean relativeTS) {
		Logger lg = getDbLogger();
		// A null associatedConnId throws NullPointerException when it is unboxed for the
		// comparison with 0. Zero id, zero rate and missing slots or rate all return an empty list
		// without a query.
		if (associatedConnId == 0 || timeSlots == null || timeSlots.isEmpty() || connRate == 0 || effectiveRate == null || effectiveRate.isEmpty()) {
			return new ArrayList<>(0);
		}
		String query="";
		lg.debug("effectiverate {} {}",effectiveRate,relativeTS);
		// time slots are matched against relativetimeslot or against unit
		if (relativeTS) {
			query = "select lc.lcid from lc \n"
					+ " where ncid = :associatedConnId \n"
					+ " and ((lcrate = 252 and relativetimeslot in (:timeSlots)) or (lcrate = 253 and relativetimeslot in (:timeSlots)) or ((lcrate = :connRate or effectiverate = :effectiveRate) and relativetimeslot in (:timeSlots)))";
		} else {
			query = "select lc.lcid from lc \n"
					+ " where ncid = :associatedConnId \n"
					+ " and ((lcrate = 252 and unit in (:timeSlots)) or (lcrate = 253 and unit in (:timeSlots)) or ((lcrate = :connRate or effectiverate = :effectiveRate) and unit in (:timeSlots)))";
		}
		Map<String, Object> params = new HashMap<>();
		params.put("associatedConnId", associatedConnId);
		params.put("timeSlots", timeSlots);
		params.put("connRate", connRate);
		params.put("effectiveRate", effectiveRate);

		lg.debug("ready to run query = {} \n with params {}", query, params);
		List<Integer> catLst = getNamedJdbcTemplate().queryForList(query, params, Integer.class);
		lg.info("getAllNonOMSCRInfoLcidsFromAson() returns catLst = {}", catLst);
		return catLst;
	}
	
	public Long getAssociatedConnectionIdFromVS(Long ncId, String serverLCUnit, Integer serverConnectionRate) {
		Logger lg = getDbLogger();
		String query = "";
		Map<String, Object> vsParams = new HashMap<>();
		vsParams.put("ncId", ncId);
		// A null serverConnectionRate throws NullPointerException when unboxed. Only rate 101
		// narrows the lookup by server LC unit.
		if (serverConnectionRate == 101) {
			// nvl falls back to the server connection id when no associated connection is stored.
			query = "select nvl(vs.ASSOCIATEDCONNECTIONID, vs.SERVERCONNECTIONID) associatedConnectionId from VIRTUALSERVERASSOC vs where vs.serverconnectionid=:ncId and vs.serverlcunit=:serverLCUnit";
			vsParams.put("serverLCUnit", serverLCUnit);
		} else {
			query = "select nvl(vs.ASSOCIATEDCONNECTIONID, vs.SERVERCONNECTIONID) associatedConnectionId from VIRTUALSERVERASSOC vs where vs.serverconnectionid=:ncId";
		}
		lg.info("getAssociatedConnectionIdFromVS query = {}", query);
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		List<Long> nccIdList = new ArrayList<>();
		nccIdList = namedTemplate.queryForList(query, vsParams, Long.class);
		Long nccId = null;
		// Only the first row is used and the query has no ordering, so with several matches the
		// choice is not fixed; null means no row was found.
		if(nccIdList.size() > 0) {
			nccId = nccIdList.get(0);
		}
		lg.info("getAssociatedConnectionIdFromVS return: {}", nccIdList);
		return nccId;
	}
	
	public Long getSncIdGivenOtnMapperTimeSlot(Long connId, String timeSlot) {
		Logger lg = getDbLogger();
		String query = "";
		// connId is concatenated into the SQL text rather than bound, so a null connId produces
		// the literal text "null" in the condition.
		query = "SELECT ASNC.SNCID FROM ASON_CURRENTROUTE_VIEW  ACV INNER JOIN ASON_SNC ASNC ON ACV.TRAILID = ASNC.BELONGTRAILID AND ACV.OTNMAPPER = " + connId + " AND ACV.TIMESLOTS = :timeSlot";
		lg.info("getSncIdGivenOtnMapperTimeSlot query = {}", query);
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		Map<String, Object> params = new HashMap<>();
		params.put("timeSlot", timeSlot);
		List<Long> sncIdList = new ArrayList<>();
		sncIdList = namedTemplate.queryForList(query, params, Long.class);
		// 0 rather than null signals that no SNC matched, so callers must test for 0.
		Long sncId = 0L;
		if(sncIdList.size() > 0) {
			sncId = sncIdList.get(0);
		}
		lg.info("getSncIdGivenOtnMapperTimeSlot return: {}", sncIdList);
		return sncId;
	}
	
	List<Integer> getAllNonOMSCRInfoLcidsFromASONFor100Gbe(Long associatedConnId) {
		Logger lg = getDbLogger();
		// A null id throws NullPointerException when unboxed; 0 returns an empty list without a
		// query.
		if (associatedConnId == 0) {
			return new ArrayList<>(0);
		}
		String query="";
		query = "select lc.lcid from lc \n" 
				+ " where ncid = :associatedConnId \n"
				+ " and (lcrate = 252 or effectiverate = 'ODU0')";
		Map<String, Object> params = new HashMap<>();
		params.put("associatedConnId", associatedConnId);

		lg.debug("ready to run query = {} \n with params {}", query, params);
		List<Integer> catLst = getNamedJdbcTemplate().queryForList(query, params, Integer.class);
		lg.info("getAllNonOMSCRInfoLcidsFromASONFor100Gbe() returns catLst = {}", catLst);
		return catLst;
	}

	

}
