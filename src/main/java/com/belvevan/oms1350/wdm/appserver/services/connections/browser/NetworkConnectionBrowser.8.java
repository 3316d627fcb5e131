package com.belvevan.oms1350.wdm.appserver.services.connections.browser;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NameStrVal;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.ParamMap;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.HierConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.LoopBackConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.AsonParams;
import com.belvevan.oms1350.wdm.common.model.LoopBackNetworkConnection;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.RouteConstraints;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.slf4j.Logger;

/**
 * Read-only browser over the application DB that turns request filters into DAO queries and builds
 * connection responses.
 */
public class NetworkConnectionBrowser implements ConnectionBrowser {

	private ConnectionBrowserDAO connBrowserDao;
	
	protected int maxRows = 15000;

	/*
	 * Retrieve connections from the application DB according to start_num and chunk_size 
	 * When chunk_size is 0 or less, at most maxRows connections are returned
	 */
	public NetworkConnectionBrowserResponse getNetworkConnections(
			ConnectionBrowserRequest req) {
		Logger lg = getGenericServiceLogger();
		lg.info("getNetworkConnections() begin. Req= {}", req);
		// A perf-test level above 3 sends the whole request to getNCs and skips the paging and
		// enrichment below.
		if( getPerfTest() > 3) {
			return getNCs(req);
		}
		NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();
		List<NetworkConnection> ncList = new ArrayList<NetworkConnection>();
		int startNum = req.getStartNum();
		int chunkSize=req.getChunkSize();
		NamedFilter namedFilter = new NamedFilter();
		namedFilter = req.getNamedFilter();
		String neFilter="";
		String ncFilter="";
		// The filter strings stay empty unless a filter is given that has at least one entry, so a
		// null or empty filter selects every connection.
		if( namedFilter != null && namedFilter.getFilterMap().size() > 0) {
			neFilter = constructNeFilterForNc(namedFilter);
			ncFilter = constructNcFilter(namedFilter);
		}
		// A chunkSize of 0 or less means no paging, and the page is capped at maxRows (15000 by
		// default). Subclasses can change the cap.
		if( chunkSize <= 0) {
			chunkSize = maxRows; //use global limit
		}
		// chunkSize is always positive here because of the step above, so the error branch below
		// runs only if maxRows is 0 or less.
		if( chunkSize > 0) {
			// Paging starts at 1, so a startNum of 0 is read as the first page. Negative values
			// are passed on unchanged.
			if( startNum == 0) {
				startNum = 1; //number starting with 1
			} 
			// get netwrok connections with filter
			lg.info("Accessing Dao getNCsWithPagingInChunks() with ncFilter: {} and neFilter:{}", ncFilter, neFilter);
			ncList = connBrowserDao.getNCsWithPagingInChunks(ncFilter, neFilter, startNum, chunkSize);
			lg.info("getNCsWithPagingInChunks() with filter completed");
			// Notes and planned-design info are added only after the response has been filled from
			// ncList, because those steps work on the response's connections. An empty or null
			// result returns status 11 with no connections.
			if( ncList != null && ncList.size() > 0) { 
				populateNcBrowserRespWithNCs (resp, req, ncList);
				updateNetworkConnectionsWithLatestNotes (resp);
				updateNetworkConnectionsWithPlannedDesignInfo(resp);
				int totalAvailableNCs = 0;
				totalAvailableNCs = ncList.get(0).getTotalRecordCount();
				// the total also depends on filter, hence get value explicitly
				totalAvailableNCs = connBrowserDao.getCountOfNCWithFilter(ncFilter, neFilter);
				lg.info("The totalAvailableNCs is {}", totalAvailableNCs);
				lg.info("The chunk size is {}", chunkSize);
				lg.info("The maxRows is ={}", maxRows);
				// chunkSize was already raised to maxRows above, so this branch does not run on
				// any path shown here.
				if( chunkSize <= 0) {
					chunkSize = maxRows; //use global limit
				}
				lg.info("The new chunk size is {}", chunkSize);
				// fewer than one chunk available: report the size of the returned list
				if(totalAvailableNCs < chunkSize){
					totalAvailableNCs = ncList.size();
					lg.info("The new totalAvailableNCs is {} ", totalAvailableNCs);
				}
				resp.setTotalAvailableNCs(totalAvailableNCs);
				return resp;
			}
			// An empty page is still reported with completion status 11, the same status used on
			// the success paths of the loop-back query.
			resp.addRequestHeader(req).addCompletionStatus(11);
			return resp;
		}
		//should not be here
		lg.error("should not be here! getNetworkConnections() with wrong startNum: {} chunkSize:{}", startNum, chunkSize);	
		resp.addRequestHeader(req).addCompletionStatus(12);
		return resp;
	}
	
	public NetworkConnectionBrowserResponse getALLNetworkConnections(
			ConnectionBrowserRequest req) {
		Logger lg = getGenericServiceLogger();
		lg.info("getNetworkConnectionWithFilter() begin. Req= {}", req);
		return getNetworkConnections(req);
	}	
	
	public List<NetworkConnection> getPhysicalLinksWithFilter(String physicalConnectionFilters) {
		getGenericServiceLogger();
		// The caller's text is appended straight after the base physical-link filter, so it must
		// already be in the DAO filter syntax, including any joining operator.
		String filter = constructFilterForPhyLinks();
		if (physicalConnectionFilters != null && !physicalConnectionFilters.isEmpty()) {
			filter = filter + physicalConnectionFilters;
		}
		List<NetworkConnection> ncList = connBrowserDao
				.getNetworkConnectionsWithFilter(filter);
		return ncList;
	}
	
	public List<NetworkConnection> getNetworkConnectionsWithFilter(NamedFilter req) {
		String filter = constructFilter(req);
		List<NetworkConnection> ncList = connBrowserDao
				.getNetworkConnectionsWithFilter(filter);
		return ncList;
	}
	
	/**
	 * Linear scan that compares ids by long value rather than by Long identity. It is O(n) for
	 * each call and returns false on an empty list.
	 */
	private boolean isNcIdInNetworkConnectionList(Long ncId, List<NetworkConnection> ncList) {
		boolean inList = false;
		for(int i = 0; i < ncList.size(); i++) {
			NetworkConnection nc = ncList.get(i);
			if(nc.getId().longValue() == ncId.longValue()) {
				inList = true;
				break;
			}			
		}
		return inList;		
	}

	public LoopBackConnectionBrowserResponse getAllLoopBackConnections(
			ConnectionBrowserRequest req) {
		Logger lg = getGenericServiceLogger();
		LoopBackConnectionBrowserResponse resp = new LoopBackConnectionBrowserResponse();
		List <Long> tpIdList = new ArrayList<>();
		NamedFilter namedFilter = req.getNamedFilter();
		// The filter keys are checked in a fixed order: nprnodeidlist, then nprneidlist, then
		// neidlist. Only the first non-empty key is used. With no filter, or none of these keys
		// set, every loop-back TP is used.
		if( namedFilter == null) { //get all loop back connections in the system
			tpIdList = connBrowserDao.getAllLoopBackTPs();
		} else if (namedFilter.getFilterMap().size() <= 0) { //get all loop back connections in the system
			tpIdList = connBrowserDao.getAllLoopBackTPs();
		} else if (! namedFilter.getFilterValueString("nprnodeidlist").isEmpty()) {
			tpIdList = connBrowserDao.getLoopBackTPsByNPRNodeIds(namedFilter.getFilterValueString("nprnodeidlist"));
		} else if (! namedFilter.getFilterValueString("nprneidlist").isEmpty()) {
			tpIdList = connBrowserDao.getLoopBackTPsByNcNPRNeIds(namedFilter.getFilterValueString("nprneidlist"));
		} else if (! namedFilter.getFilterValueString("neidlist").isEmpty()) {
			tpIdList = connBrowserDao.getLoopBackTPsByNcOTNNodeIds(namedFilter.getFilterValueString("neidlist"));
		} else { //get all loop back connections in the system
			tpIdList = connBrowserDao.getAllLoopBackTPs();
		}
		
		if( tpIdList != null && tpIdList.size() > 0) {
			// A perf-test level above 7 fetches the loop-back connections of all the TPs in one
			// DAO call and skips the split by NE kind.
			if( getPerfTest() > 7 ) {
				boolean skipInserts = false;
				List<Long> targetedTps = new ArrayList<Long>();
				targetedTps.addAll(tpIdList);
				List<LoopBackNetworkConnection> loopBackConnections = new ArrayList<>();
				loopBackConnections = connBrowserDao.getLoopBackConnections(targetedTps, skipInserts);
				resp.setLoopBackConnections(loopBackConnections);
				resp.addRequestHeader(req).addCompletionStatus(11);
				lg.info("getLoopBackConnections complated");

				return resp;
			}

			// The TPs are split into those on PNH NEs and those on OCS NEs, and each group is
			// queried separately. The two result lists are then joined, PNH first.
			List<Long> targetedTps = new ArrayList<Long>();
			targetedTps = connBrowserDao.getTpsOnPnhNes(tpIdList);
			List<LoopBackNetworkConnection> loopBackConnections = new ArrayList<>();
			List<LoopBackNetworkConnection> lbConnections = new ArrayList<>();
			if( targetedTps != null && targetedTps.size() > 0) {
				loopBackConnections = connBrowserDao.getLoopBackConnectionsOfPhnTps(targetedTps);
			}
			targetedTps = connBrowserDao.getTpsOnOcsNes(tpIdList);
			if( targetedTps != null && targetedTps.size() > 0) {
				lbConnections = connBrowserDao.getLoopBackConnectionsOfOcsTps(targetedTps);
			}
			
			// lbConnections starts as an empty list, so this addAll works when no OCS TPs were
			// found.
			loopBackConnections.addAll(lbConnections); 
			resp.setLoopBackConnections(loopBackConnections);
			resp.addRequestHeader(req).addCompletionStatus(11);
			lg.info("getLoopBackConnections complated");
			return resp;
		}
		resp.addRequestHeader(req).addCompletionStatus(11);
		return resp;
	}
	
	@Override
	public Map<Long, Long> getOtnNcIdsByNprTlIds(Set<Long> nprTlIds) {
		Logger lg = getGenericServiceLogger();
		lg.debug("enter getOtnNcIdsByNprTlIds(). nprTlIds is :{}", nprTlIds);
		Map<Long, Long> idMap = new LinkedHashMap<Long, Long>();
		idMap= connBrowserDao.getOtnNcIdsByNprTlIds(nprTlIds);
		lg.info("getOtnNcIdsByNprTlIdList completed");		
		return idMap;
	}
	
	public List<RouteConstraints> getRouteConstraintsByNcId (String id) {
		
		return connBrowserDao.getRouteContraintsFromNcId(id);
		
	}

	public Map<Long, Long> getOtnNcIdsBySdhConnectionIds(Set<Long> sdhNcIds) {
		Logger lg = getGenericServiceLogger();
		lg.debug("enter getOtnNcIdsBySdhConnectionIds().  sdhNcIds is :{}", sdhNcIds);
		Map<Long, Long> idMap = new LinkedHashMap<Long, Long>();
		idMap= connBrowserDao.getOtnNcIdsBySdhConnectionIds(sdhNcIds);
		lg.info("getOtnNcIdsBySdhConnectionIds completed");		
		return idMap;
	}
	
	public Map<Long, Long> getNprTlIdsByOtnNcIds( Set<Long> otnNcIds) {
		Logger lg = getGenericServiceLogger();
		lg.debug("enter getNprTlIdsByOtnNcIds().  otnNcIds is :{}", otnNcIds);
		Map<Long, Long> idMap = new LinkedHashMap<Long, Long>();
		idMap= connBrowserDao.getNprTlIdsByOtnNcIds(otnNcIds);
		lg.info("getNprTlIdsByOtnNcIds() completed");		
		return idMap;
	}
	
	public String getAsonIdByOtnNcId( Long otnNcId) {
		Logger lg = getGenericServiceLogger();
		lg.debug("enter getAsonIdByOtnNcId().  otnNcId is :{} ", otnNcId);
		 String asonId=null;
		 asonId = connBrowserDao.getAsonIdByConnId(otnNcId);
		 lg.info("getAsonIdByOtnNcId() completed");		
		 return asonId;
	}
	
	/*
	 * get all ports of a cct on ports with frequency
	 */
	public List<TPData> getPortsWithFrquencyFromNcPhysicalServerOnNode (Long ncId,  Long nprNodeId, boolean exludeOcs) {
		Logger lg = getGenericServiceLogger();
		lg.info("enter getPortsWithFrquencyFromNcPhysicalServerOnNode() with ncId: {} nprNodeId: {} exludeOcs: {}", ncId, nprNodeId, exludeOcs);
		List<TPData> tpDataList= new ArrayList<TPData>();
		
		ConnectionBrowserRequest req = new ConnectionBrowserRequest();
		req.setConnectionId(ncId);
		req.setRequestType(2);
		// get all server connections of the NC
		HierConnectionBrowserResponse resp = getAllServerConnectionsWithTransaction(req);
		// The server connections come from a request of type 2 for this NC. Both ends of each
		// connection are checked.
		List<NetworkConnection> ncList = resp.getConnections();		
		
		for (int i = 0; i < ncList.size(); i++) {
			NetworkConnection nc = ncList.get(i);
			// get termination point on the node where NPR runs
			TPData tp_a = nc.getA1TPData();
			// A TP is kept only if it has a non-empty frequency and layer rate 20 or 30. A
			// nprNodeId of 0 or less matches every node.
			if ((tp_a.getFrequency() != null) && (tp_a.getFrequency().length() > 0) && 
				(tp_a.getLayerRate() == 20 || tp_a.getLayerRate() == 30) &&
				(nprNodeId <= 0 || (nprNodeId > 0 && tp_a.nodeId == nprNodeId))) {
				// With exludeOcs set, TPs whose NE name ends in "#OCS" are dropped and logged.
				if ((!exludeOcs) || (! tp_a.getNeName().endsWith("#OCS"))) {
					tpDataList.add(tp_a);
				} else {
					lg.info("excude TP: {}", tp_a);
				}
			}
			TPData tp_z = nc.getZ1TPData();
			if ((tp_z.getFrequency() != null) && (tp_z.getFrequency().length() > 0) && 
			(tp_z.getLayerRate() == 20 || tp_z.getLayerRate() == 30) &&
			(nprNodeId <= 0 || (nprNodeId > 0 && tp_z.nodeId == nprNodeId))) {
				if ((!exludeOcs) || (! tp_z.getNeName().endsWith("#OCS"))) {
					tpDataList.add(tp_z);
				} else {
					lg.info("excude TP: {}", tp_z);
				}
			}
		}

		lg.info("getPortsWithFrquencyFromNcPhysicalServerOnNode() returns with tpDataList: {}", tpDataList);

		return tpDataList;
	}
	
	/*
	 * get frequency of ports of a cct on a specific neId
	 * if neId is 0 or less, return all ports with frequency
	 */
	public Map<String, String> getFrequencyOnPortsFromNcServerConnectionsOnNe(Long ncId, Long neId) {
		Logger lg = getGenericServiceLogger();
		lg.info("enter getFrequencyOnPortsFromNcServerConnectionsOnNe() with ncId: {} neId: {}", ncId, neId);
		// The map is keyed by TP name, so a later entry with the same name replaces an earlier
		// one. The DB pass below therefore wins over the connection ends. A LinkedHashMap keeps
		// the first-insertion order.
		Map<String, String> freqPortMap = new LinkedHashMap<String, String>();
		
		ConnectionBrowserRequest req = new ConnectionBrowserRequest();
		req.setConnectionId(ncId);
		req.setRequestType(2);
		// get all server connections of the NC
		HierConnectionBrowserResponse resp = getAllServerConnectionsWithTransaction(req);
		List<NetworkConnection> ncList = resp.getConnections();		
		
		for (int i = 0; i < ncList.size(); i++) {
			NetworkConnection nc = ncList.get(i);
			// get termination points on the given NE
			TPData tp = nc.getA1TPData();
			if ((tp.getFrequency() != null) && (tp.getFrequency().length() > 0) && 
				(tp.getLayerRate() == 20 || tp.getLayerRate() == 30) &&
				(neId <= 0 || (neId > 0 && tp.neId == neId))) { 
					freqPortMap.put(tp.getTpName(), tp.getFrequency());
			}
			tp = nc.getZ1TPData();
			if ((tp.getFrequency() != null) && (tp.getFrequency().length() > 0) && 
			(tp.getLayerRate() == 20 || tp.getLayerRate() == 30)&&
			(neId <= 0 || (neId > 0 && tp.neId == neId))) {
				freqPortMap.put(tp.getTpName(), tp.getFrequency());			
			}
		}
		
		List<Long> tpIdList = new ArrayList<Long>();
		for (int i = 0; i < ncList.size(); i++) {
			NetworkConnection nc = ncList.get(i);
			// collect the ids of all termination points
			TPData tp = nc.getA1TPData();
			// Only TPs with a positive id are looked up again. The same id can appear twice when
			// two connections share an end.
			if(tp != null && tp.getTpId() > 0) {
				tpIdList.add(tp.getTpId());
			}
			tp = nc.getZ1TPData();
			if(tp != null && tp.getTpId() > 0) {
				tpIdList.add(tp.getTpId());
			}
		}
		
		// The frequency data re-read from the DB for these TPs is filtered by the same rule as
		// above and overwrites the values taken from the connection objects.
		List<TPData> tpList = connBrowserDao.getBasicTPDataFromTpIdsForFreq(tpIdList);
		
		for (int i = 0; i < tpList.size(); i++) {
			TPData tps = tpList.get(i);
			if ((tps.getFrequency() != null) && (tps.getFrequency().length() > 0) && 
				(tps.getLayerRate() == 20 || tps.getLayerRate() == 30) &&
				(neId <= 0 || (neId > 0 && tps.neId == neId))) { 
					freqPortMap.put(tps.getTpName(), tps.getFrequency());
			}
		}

		lg.info("getFrequencyOnPortsFromNcServerConnectionsOnNe() returns with freqPortMap: {}", freqPortMap);

		return freqPortMap;
	}
	
	public NetworkConnectionBrowserResponse getNetworkConnectionsByNcIds(Set<Long> otnNcIds) {
		Logger lg = getGenericServiceLogger();
		ConnectionBrowserRequest req = new ConnectionBrowserRequest();
		NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();
		List<Long> ncIdList = new ArrayList<Long>();
		ncIdList.addAll(otnNcIds);
		lg.debug("getNetworkConnectionsByNcIds() populateResp with ncIdList {}", ncIdList); 
		// true filters out VS connections and false keeps them. The request is empty, so the
		// response carries no paging context.
		populateNcBrowserResp(resp, req, ncIdList, true); //with filtering out VS
		return resp;
	}
	
	public NetworkConnectionBrowserResponse getNetworkConnectionsByNcIdsWithoutFiltering(Set<Long> otnNcIds) {
		Logger lg = getGenericServiceLogger();
		ConnectionBrowserRequest req = new ConnectionBrowserRequest();
		NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();
		List<Long> ncIdList = new ArrayList<Long>();
		ncIdList.addAll(otnNcIds);
		lg.debug("getNetworkConnectionsByNcIdsWithoutFiltering() populateResp with ncIdList {}", ncIdList); 
		populateNcBrowserResp(resp, req, ncIdList, false); //withOUT filtering out VS
		return resp;
	}
	public List<AsonParams> getAsonParamsOfConn(List <Long> ncIds) {
		return getConnBrowserDao().getAsonParamsofConn(ncIds);
	}
	
	public NetworkConnectionBrowserResponse getNetworkConnectionsByNcGroupId(Long otnNcGroupId) {
		Logger lg = getGenericServiceLogger();
		lg.debug("enter getNetworkConnectionsByNcGroupId().  otnNcGroupId is {}: ", otnNcGroupId);
		List<Long> ncIdList = connBrowserDao.getNcIdsByNcGroupId(otnNcGroupId);
		ConnectionBrowserRequest req = new ConnectionBrowserRequest();
		NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();
		lg.info("getNetworkConnetionsByNcGroupId() populateResp with  ncIdList ={}", ncIdList); 
		populateNcBrowserResp(resp, req, ncIdList, false);  //withOUT filtering out VS
		return resp;
	}
	
	public NetworkConnectionBrowserResponse getNetworkConnectionsByMapLinkBoundleId(Set<Long> mapLinkBundleIds, String lcRateStringList) {
		Logger lg = getGenericServiceLogger();
		lg.debug("enter getNetworkConnectionsByMapLinkBoundleId() with mapLinkBundleId {}, and ncRates {} ", mapLinkBundleIds, lcRateStringList);
		List<Long> ncIdList = connBrowserDao.getNcIdsByMapLinkBundleId(mapLinkBundleIds, lcRateStringList);
		ConnectionBrowserRequest req = new ConnectionBrowserRequest();
		NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();
		lg.debug("getNetworkConnectionsByMapLinkBoundleId() populateResp with ncIdList = {}", ncIdList); 
		populateNcBrowserResp(resp, req, ncIdList, true); //with filtering out VS
		return resp;
	}
	
	public NetworkConnectionBrowserResponse getNetworkConnectionsByMapLinkBoundleId(Set<Long> mapLinkBundleIds, String lcRateStringList, boolean isLBand) {
		Logger lg = getGenericServiceLogger();
		lg.debug("enter getNetworkConnectionsByMapLinkBoundleId() with mapLinkBundleId {}, and ncRates {} ", mapLinkBundleIds, lcRateStringList);
		List<Long> ncIdList = connBrowserDao.getNcIdsByMapLinkBundleId(mapLinkBundleIds, lcRateStringList, isLBand);
		ConnectionBrowserRequest req = new ConnectionBrowserRequest();
		NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();
		lg.debug("getNetworkConnectionsByMapLinkBoundleId() populateResp with ncIdList = {}", ncIdList); 
		populateNcBrowserResp(resp, req, ncIdList, true); //with filtering out VS
		return resp;
	}
	
	/**
	 * The parameter names and values are passed through ParamMap before being stored. addNcParams
	 * stores them as they are. Entries for other NCs are skipped. A null NC does nothing, and a
	 * null paramList throws.
	 */
	private void populateParamMap(NetworkConnection nc, List<NameStrVal> paramList) {
		if( nc == null) {
			return;
		}
		Long ncid = nc.getId();
		for( NameStrVal nv : paramList) {
			// The ids are compared by long value. A null id on either side throws.
			if( nv.getId().longValue() == ncid.longValue()) {// add to nc's prop
				nc.getConnectionParams().put(ParamMap.mapName(nv.getName()), ParamMap.mapVal(nv.getName(), nv.getVal()));
			}
		}
	}
	
	protected void addNcParams(NetworkConnection nc, List<NameStrVal> paramList) {
		if( nc == null) {
			return;
		}
		Long ncid = nc.getId();
		for( NameStrVal nv : paramList) {
			if( nv.getId().longValue() == ncid.longValue()) {// add to nc's prop
				nc.getConnectionParams().put(nv.getName(), nv.getVal());
			}
		}
	}
		
}
