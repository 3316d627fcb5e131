/*
 * Serves trail listings for a connection browser. getAllTrails pages trail records from
 * ConnectionBrowserDAO using SQL fragments built from the request's NamedFilter.
 * getAllTrailsWithDetail then bulk-loads NE, alarm, frequency, virtual-server, SDH-usage,
 * parameter and protection data for the page's connection ids and merges it into each
 * NetworkConnection before filling the response. When getPerfTest() is positive, the request goes
 * instead to getALLTrails, which generates a query that selects only ids and passes them to the
 * inherited populateNcDetails. The filter builders return SQL text that is concatenated into
 * queries, so the aliases they use (NC, NCC, NCC2, ALARMINFO) must match the FROM list that
 * constructTrailFilters adds. Lookups are batched per id set and joined in memory through
 * LinkedHashMaps, so each merge runs only after all of its maps are built.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections;

import com.belvevan.oms1350.wdm.appserver.connections.DO.ConnectionUsedFreq;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCAlarmState;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCConnParams;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCParams;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCPmStatus;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NameStrVal;
import com.belvevan.oms1350.wdm.appserver.connections.DO.VirtualServerAssoc;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.utils.db.ListToMapConverter;
import com.belvevan.oms1350.wdm.appserver.utils.db.UsefulUtil;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.CmDataBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.CmDataBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.AsapData;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.Connection;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TrailLcHeader;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.map.MultiValueMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TrailBrowser extends NetworkConnectionBrowser {
	/**
	 * DAO that runs every query in this class; it is dereferenced without a null check, so it must
	 * be set before any browse call.
	 */
	private ConnectionBrowserDAO connBrowserDao;
	/**
	 * Default page size of 15000 rows, used wherever a request's chunk size is zero or negative.
	 */
	private int maxRows = 15*1000;
	
	@Override
	public ConnectionBrowserDAO getConnBrowserDao() {
		return connBrowserDao;
	}

	@Override
	public void setConnBrowserDao(ConnectionBrowserDAO connBrowserDao) {
		this.connBrowserDao = connBrowserDao;
	}
	
	@Override
	public int getMaxRows() {
		return maxRows;
	}

	/**
	 * A value of zero or less leaves getAllTrails' chunk size non-positive even after
	 * substitution, which sends it down the unpaged DAO branch.
	 */
	@Override
	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}

	/**
	 * This method get all trails and filter data based on filter
	 * @param req
	 */
	@Override
	public NetworkConnectionBrowserResponse getAllTrails(ConnectionBrowserRequest req) {
		// Falls back to a class logger when LogHolder has no database logger, so lg is never null
		// below.
		Logger lg = LogHolder.getDbLogger();
		if (lg==null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}
		lg.info("getAllTrails called with {}", getPerfTest());
		// A positive perf-test setting reroutes the whole request to the id-first getALLTrails
		// path, and none of the filter building below runs.
		if (getPerfTest()>0) {
			return getALLTrails(req);
		}
		
		NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();
		List<NetworkConnection> ncList = new ArrayList<NetworkConnection>();
		int startNum = req.getStartNum();
		int chunkSize = req.getChunkSize();
		NamedFilter namedFilter = new NamedFilter();
		// The freshly built NamedFilter is replaced at once by the request's filter, which may be
		// null. The guard below leaves all three filter strings empty in that case, and also when
		// the filter map is empty.
		namedFilter = req.getNamedFilter();
		String neFilter = "";
		String ncFilter = "";
		String otherFilter ="";
		// Three separate SQL fragments are built (NE-based, connection-based and extra criteria).
		// They reach the paging DAO as separate arguments, and the first two are reused later for
		// the total count.
		if ((namedFilter!=null) && (namedFilter.getFilterMap().size() > 0) ) {
			neFilter = constructNeFilterForNc(namedFilter);
			ncFilter = constructNcFilter(namedFilter);
			otherFilter = constructMoreFilter(namedFilter);
		}

		// A zero or negative chunk size means the default is used; for example, chunkSize 0 with
		// maxRows 15000 becomes 15000.
		if (chunkSize<=0) {
			chunkSize = maxRows;
		}
		
		// Reachable only when maxRows itself is zero or negative. This branch fetches every trail
		// in one DAO call, using a single combined filter from constructFilter instead of the
		// three fragments.
		if (chunkSize <= 0) {
			namedFilter = req.getNamedFilter();
			if( (namedFilter!=null) && (namedFilter.getFilterMap().size() > 0) ) {
				String filterStr = constructFilter(namedFilter);
				lg.info("Accessing Dao getAllTrails with filter: {}",filterStr);
				ncList = connBrowserDao.getAllTrails(filterStr);
				lg.info("getAllTrails with filter completed");
			}
			else {
				lg.info("Accessing Dao getAllTrails without filter");
				ncList = connBrowserDao.getAllTrails();
				lg.info("getAllTrails without filter completed");
			}
		}
		else {
			if (chunkSize <= 0) {
				lg.error("should not be here! getAllTrails() with wrong startNum: {} chunkSize:{}", startNum,chunkSize);
				resp.addRequestHeader(req).addCompletionStatus(12);
				return resp;
			}
			// Paging positions are 1-based here, so a start of 0 is treated as the first row.
			if (startNum==0) {
				startNum=1;
			}
			lg.info("Accessing Dao getAllTrialsWithPagingInChunks() with ncFilter: {} and neFilter:{}",ncFilter, neFilter);
			// The five-argument DAO overload is used only when the extra-criteria fragment is
			// non-empty.
			if ((otherFilter!=null) && (otherFilter.length()>0)) {
				ncList = connBrowserDao.getAllTrailsWithPagingInChunks(ncFilter, neFilter, startNum, chunkSize, otherFilter);
			}
			else {
				ncList = connBrowserDao.getAllTrailsWithPagingInChunks(ncFilter, neFilter, startNum, chunkSize);
			}
			lg.info("getAllTrailsWithPagingInChunks() with filter completed");
		}
		// A null or empty page returns early with status 11 and skips every detail lookup. Status
		// 11 is also what getAllTrailsWithDetail sets for a non-null list.
		if ((ncList != null) && (ncList.size() > 0)) {
			lg.info("Dana: OLD getNetworkConnections  with chuck completed with # of {}",ncList.size());
			// ncFilter and neFilter are passed on so that the detail step can count every matching
			// trail, not just this page.
			resp = getAllTrailsWithDetail(req, ncFilter,neFilter,ncList);
			return resp;
		}
		else {
			resp.addRequestHeader(req).addCompletionStatus(11);
			return resp;
		}
	}
	
	/**
	 * Id-first variant: it builds a SQL query that returns only the matching connection ids for
	 * one page, then lets the inherited populateNcDetails fill the response from those ids.
	 */
	@Override
	public NetworkConnectionBrowserResponse getALLTrails(ConnectionBrowserRequest req) {
        Logger lg = LogHolder.getDbLogger();
		
		if (lg==null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}
		lg.info("Dana: getALLTrails called");
		NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();
		List<Long> ncIdList = new ArrayList<Long>();
		int startNum = req.getStartNum();
		int chunkSize = req.getChunkSize();
		NamedFilter namedFilter = new NamedFilter();
		namedFilter = req.getNamedFilter();
		String getNcIdSql ="";
			
		if (chunkSize<=0) {
			chunkSize = maxRows;
		}	
		// Requires a positive start position; a startNum of 0 or below falls through to status 12.
		if ((chunkSize>0) && (startNum > 0)) {
			// Adds ncobjecttype=Trail to the filter used for the id query; the same entry is added
			// again through req.getNamedFilter() before details are populated.
			namedFilter.addFilter("ncobjecttype", "Trail");
			lg.info("Dana: generateSqlGettingNCIdFromFilters called");
			// The 1-based start becomes a 0-based offset, passed as the lower ROWNUM bound, and
			// chunkSize is passed as the upper bound. For example, startNum 1 and chunkSize 50
			// give RM BETWEEN 0 AND 50.
			int chunkOffSet = startNum -1;
			getNcIdSql = generateSqlGettingNCIdFromFilters(namedFilter, chunkOffSet, chunkSize);
			lg.info("Dana: generateSqlGettingNCIdFromFilters completed and about to call getIdsFromQuery.");
			ncIdList = connBrowserDao.getIdsFromQuery(getNcIdSql);
			lg.info("getIdsFromQuery() with filter completed");
			// A null or empty id list yields status 11 without populating any details.
			if ((ncIdList != null) && (ncIdList.size() > 0)) {
				req.getNamedFilter().addFilter("ncobjecttype", "Trail"); //just in case
				populateNcDetails(resp, req, ncIdList);
			}
			else {
				resp.addRequestHeader(req).addCompletionStatus(11);
			}
			return resp;
		}
		
		lg.error("should not be here! getALLTrails() with wrong startNum: {} chunkSize:{}", startNum,chunkSize);
		resp.addRequestHeader(req).addCompletionStatus(12);
		return resp;
	}

	
	/**
	 * Enriches a page of trails that has already been fetched. It drops reserved trails and
	 * bulk-loads related data for the remaining ids. It then merges that data into each connection
	 * and computes the total count. Finally it attaches ASON protection params, generic parameters
	 * and OTN protection data to the response.
	 */
	public NetworkConnectionBrowserResponse getAllTrailsWithDetail(ConnectionBrowserRequest req, String ncFilter, String neFilter,
			List<NetworkConnection> ncList ) {
		// Logger fallback chain: the tracer first, then the request's own logger, then a class
		// logger.
		Logger lg = LogHolder.getTracer();
		if(lg==null){
			lg = req.getLog(); 
			if(lg==null) {
				lg = LoggerFactory.getLogger(this.getClass());
			}
		}
		
		NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();
		
		lg.info("Dana: old getAllTrailsWithDetail called");
		List<BasicNetworkElement> neList = new ArrayList<BasicNetworkElement>();
		List<NCAlarmState> ncAlmList = new ArrayList<NCAlarmState>();
		List<NCPmStatus> ncPmList = new ArrayList<NCPmStatus>();
		List<NCParams> ncpList = new ArrayList<NCParams>();
		List<Long> sdhUsedNcIdList = new ArrayList<Long>();
		List<ConnectionUsedFreq> cufList = new ArrayList<ConnectionUsedFreq>();
		Map<Long,VirtualServerAssoc> vsaMap = new LinkedHashMap<Long,VirtualServerAssoc>();
		//filter out reserved ncs
		int insize = ncList.size(); 
	    // Keeps only connections whose reservedBy is below 1. For example, 100 input rows with 3
	    // reserved leave 97, and dropped = 3 is later used to correct the total count.
	    ncList = ncList.stream().filter(nc->nc.getReservedBy()<1).collect(Collectors.toList());
	    
	    int dropped = insize - ncList.size();
		
		// This id set drives every batched DAO lookup that follows; being a set, it also removes
		// duplicate ids.
		Set<Long> ncIdSet = new HashSet<Long>();
		for(int i=0;i<ncList.size();i++){
			ncIdSet.add(ncList.get(i).getId());
		}
		
		neList = connBrowserDao.getNEDataForAllTrails(ncIdSet);
		lg.info("getAllNEData with ncIdSet completed");
		// ASAP data is loaded unfiltered, not limited to the ids in this page.
		List<AsapData> asapDataList = connBrowserDao.getAllAsapData();
		ncAlmList.addAll( connBrowserDao.getAllTrailsAlarmState(ncIdSet));
		lg.info("getAllTrialsAlarmState with ncIdSet completed");
		//get alarm and state of CPs 
		Set<Long> cpSet = getCPsFromNCList(ncList);
		if ((cpSet!=null) && (cpSet.size()>0)) {
			ncAlmList.addAll( connBrowserDao.getAllCPAlarmState(cpSet) );
		}
		lg.info("getAllTrailsAlarmState added cp alarms completed");
		ncpList = connBrowserDao.getAllTrailsParameters(ncIdSet);
		lg.info("getAllTrailsParams with filter completed");
		cufList = connBrowserDao.getNcFrequencies(ncIdSet);
		lg.info("getAllTrailsFrequencies with filter completed");
		// The virtual server association map and the SDH-used id list are loaded in full; the
		// merge looks up only this page's ids in them.
		vsaMap = connBrowserDao.getVirtualServerAssocMap();
		lg.info("getVirtualServerAssocMap completed");
		sdhUsedNcIdList = connBrowserDao.getNcIdsUsedBySdh(); //check which Trails are used by SDH
		lg.debug("getNcIdsUsedBySdh completed");

		lg.info("Retrieved {} trail-records", ncList.size());
		lg.info("Retrieved {} ne-records", neList.size());
		lg.info("Retrieved {} asap-records", asapDataList.size());
		lg.info("Retrieved {} alm-records", ncAlmList.size());
		lg.info("Retrieved {} pm-records", ncPmList.size());
		lg.info("Retrieved {} ncp-records", ncpList.size());
		lg.info("Retrieved {} sdhUsedNc-records", sdhUsedNcIdList.size());
		lg.info("Retrieved {} cuf-records", cufList.size());
		lg.info("Retrieved {} vsaMap-records", vsaMap.size());
		
		// Display preparation runs before the maps are built, so ncMap is built from the list
		// returned here.
		ncList = getNetworkConnectionListForDisplay(ncList);
		
		// Each list becomes a Long-keyed LinkedHashMap, so the merge can fetch one record per
		// connection by its key; map order follows list order.
		LinkedHashMap<Long,NetworkConnection> ncMap = ListToMapConverter.convert(ncList );
		LinkedHashMap<Long,BasicNetworkElement> neMap = ListToMapConverter.convert(neList  );
		LinkedHashMap<Long,String> asapMap = generateMapFromListOfAsap(asapDataList );
		LinkedHashMap<Long,NCAlarmState> ncAlmMap = ListToMapConverter.convert(ncAlmList  );
		LinkedHashMap<Long,NCPmStatus> ncPmMap = ListToMapConverter.convert( ncPmList );
		LinkedHashMap<Long,NCParams> ncpMap = ListToMapConverter.convert(ncpList );
		LinkedHashMap<Long,ConnectionUsedFreq> cufMap = ListToMapConverter.convert(cufList );
		
		lg.info("About to MergeData:  ");
		// Uses the overload that takes neMap; each entry of ncMap is updated in place.
		mergeTrailData(ncMap,neMap,ncAlmMap, ncPmMap, ncpMap,cufMap ,vsaMap,sdhUsedNcIdList); 

		lg.info("Done MergeData");
		
		resp.addRequestHeader(req).addCompletionStatus(ncList==null?12:11);
		int chunkSize = req.getChunkSize();
		lg.info("old getting nc count called");
		int totalAvailableNCs = 0;

		// Counts every trail matching the same NC and NE fragments, regardless of paging.
		totalAvailableNCs = connBrowserDao.getCountOfTrailWithFilter(ncFilter,neFilter);
		lg.info("The totalAvailableNCs is {}", totalAvailableNCs);
		lg.info("The chunk size is {}", chunkSize);
		lg.info("The maxRows is ={}", maxRows);
		lg.info("old getting nc count completed");
				
		if (chunkSize<=0) {
			chunkSize = maxRows;
		}
		
		lg.info("The new chunk size is {}", chunkSize);
		// When the count is below one page, it is kept as counted. Otherwise the reserved trails
		// dropped from this page are subtracted; for example, count 20000, chunk 15000 and dropped
		// 3 give 19997.
		if( (totalAvailableNCs <chunkSize) && (ncList!=null) ){
			lg.info("The new totalAvailableNCs is {}",ncList==null? 0 : ncList.size());
		}
		else {
			//adjust total count by the number of reserved ncs dropped above
			totalAvailableNCs = totalAvailableNCs - dropped;
		}
		List<Long> ncIdList = null;
		if (ncList != null) {
			// Only connections of categories 5, 10, 11, 15 and 18 go to the ASON protection
			// lookup; a null list yields an empty id list instead.
			ncIdList = ncList.stream()
					.filter( (x)-> (x.getConnectionCategory() == 5) || (x.getConnectionCategory() == 10)
					|| (x.getConnectionCategory() == 15) || (x.getConnectionCategory() == 18) || (x.getConnectionCategory() == 11))				
					.map(Connection::getId).collect(Collectors.toList());
		}
		else {
			lg.trace("ncList is null");
			ncIdList = new ArrayList<Long> ();
		}
		List<NCConnParams> ncConnParamList = new ArrayList<NCConnParams>();
		// Protection params are merged into the ncMap entries after the main merge has finished.
		ncConnParamList.addAll(connBrowserDao.getAsonProtectionAsConnParam(ncIdList));
		/*merge the ASON protection params into the connections*/
		mergeConnParamToNcMap(ncMap, ncConnParamList);
		
		// Name/value parameters are fetched once for the whole id set, and the full list is passed
		// to addNcParams for every connection.
		List<NameStrVal> paramList = connBrowserDao.getParametersOfNcs(ncIdSet );
		lg.info("getParametersOfNcs completed");
		for (NetworkConnection nc : ncList) {
			addNcParams(nc,paramList);		
		}
		
		// The response carries both the ordered list and the id map, plus the NE and ASAP maps and
		// the total count.
		resp.addConnections(ncList).addConnectionMap(ncMap).addNetworkElements(neMap)
		.addAsapMap(asapMap).setTotalAvailableNCs(totalAvailableNCs);
		lg.debug("ncList after merge: {}", ncList);
		// OTN protection data is queried only when the connections yield protection ids; otherwise
		// the map is built from an empty list.
		Set<Long> protNcSet = getProtNcsFromNCList(ncList);
		List<OtnPSEData> psedList =  new ArrayList<OtnPSEData>();
		if ((protNcSet!=null) && (protNcSet.size()>0)){
			psedList.addAll(connBrowserDao.getAllOtnPSEData(protNcSet));
			lg.info("getAllOtnPSEData completed");
		}

		// MultiValueMap lets a single key hold several OtnPSEData records.
		MultiValueMap otnPSEDataMap = generateMapFromListOfPSEData(psedList);
		resp.addNcOtnPSEDataMap(otnPSEDataMap);
		return resp;
	
	}
	
	/**
	 * Id-driven detail variant: it loads the connections for the given ids under the request
	 * filter and resolves endpoint TP data instead of NE data. It also fills in line granularity
	 * for rate-40 trails, and takes the total count from SQL built from namedFilter.
	 */
	public NetworkConnectionBrowserResponse getAllTrailsWithDetail(ConnectionBrowserRequest req, NamedFilter namedFilter,
	List<Long> ncIdList) {
	Logger lg = LogHolder.getTracer();
	if(lg==null) {
	lg = LoggerFactory.getLogger(this.getClass());
	}

	NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();

	List<BasicNetworkElement> neList = new ArrayList<BasicNetworkElement>();
	List<NCAlarmState> ncAlmList = new ArrayList<NCAlarmState>();
	List<ConnectionUsedFreq> cufList = new ArrayList<ConnectionUsedFreq>();
	List<TPData> tpDataList = new ArrayList<>();
	
	Map<Long,VirtualServerAssoc> vsaMap = new LinkedHashMap<Long,VirtualServerAssoc>();
	lg.info("Dana: getNetworkConnections  with ncIdList called");
	List<NetworkConnection> ncList = connBrowserDao.getNetworkConnections(ncIdList, req.getNamedFilter());
	lg.info("Dana: getNetworkConnections  with ncIdList completed");
	Set<Long> ncIdSet = new HashSet<Long>();
	// Lookups use the caller's ids, not the ids of the connections actually returned.
	ncIdSet.addAll(ncIdList);
	neList = connBrowserDao.getNEDataForAllTrails(ncIdSet);
	lg.info("getAllNEData with ncIdSet completed");
	List<AsapData> asapDataList = connBrowserDao.getAllAsapData();
	ncAlmList.addAll( connBrowserDao.getAllTrailsAlarmState(ncIdSet));
	lg.info("getAllTrialsAlarmState with ncIdSet completed");
	//get alarm and state of CPs
	Set<Long> cpSet = getCPsFromNCList(ncList);
	if ((cpSet!=null) && (cpSet.size()>0)) {
	ncAlmList.addAll( connBrowserDao.getAllCPAlarmState(cpSet) );
	}
	lg.info("getAllTrailsAlarmState added cp alarms completed");
	cufList = connBrowserDao.getNcFrequencies(ncIdSet);
	lg.info("getAllTrailsFrequencies with filter completed");
	vsaMap = connBrowserDao.getVirtualServerAssocMap();
	lg.info("getVirtualServerAssocMap completed");

	lg.info("Dana: move getting TP Data here");
	// Each connection contributes four endpoint TP ids (A1, Z1, A2, Z2), and the set removes
	// repeats before one batched TP lookup. For example, two trails sharing only their A1 TP give
	// seven ids, not eight.
	HashSet<Long> tpIdSet = new HashSet<>();
	List<Long> tpIdList = new ArrayList<>();
	ncList.forEach(nc -> {
		tpIdSet.add(nc.getA1TPData().getTpId());
		tpIdSet.add(nc.getZ1TPData().getTpId());
		tpIdSet.add(nc.getA2TPData().getTpId());
		tpIdSet.add(nc.getZ2TPData().getTpId());
	});
	
	tpIdList.addAll(tpIdSet);
	tpDataList = connBrowserDao.getBasicTPDataFromTpIds(tpIdList);
	lg.info("Dana: getBaiscTPDataFromTpIds completed");
	
	
	lg.info("Retrieved {} trail-records", ncList.size());
	lg.info("Retrieved {} ne-records", neList.size());
	lg.info("Retrieved {} asap-records", asapDataList.size());
	lg.info("Retrieved {} alm-records", ncAlmList.size());
	lg.info("Retrieved {} cuf-records", cufList.size());
	lg.info("Retrieved {} vsaMap-records", vsaMap.size());

	LinkedHashMap<Long,NetworkConnection> ncMap = ListToMapConverter.convert(ncList );
	LinkedHashMap<Long,BasicNetworkElement> neMap = ListToMapConverter.convert(neList  );
	LinkedHashMap<Long,String> asapMap = generateMapFromListOfAsap(asapDataList );
	LinkedHashMap<Long,NCAlarmState> ncAlmMap = ListToMapConverter.convert(ncAlmList  );
	LinkedHashMap<Long,ConnectionUsedFreq> cufMap = ListToMapConverter.convert(cufList );
	LinkedHashMap<Long,TPData> tpDataMap = new LinkedHashMap<>();
	
	// TP data is keyed by TP id; a later record with the same id replaces an earlier one.
	tpDataList.forEach(tpd->{
		tpDataMap.put(tpd.getTpId(), tpd);
	});
	
	lg.info("About to MergeData:  ");
	// Five-map merge: this path applies no PM, parameter or SDH-usage step.
	mergeToTrailData( ncMap, tpDataMap,  ncAlmMap, cufMap , vsaMap);
	
	
	lg.info("Done MergeData");

	resp.addRequestHeader(req).addCompletionStatus(ncList==null?12:11);
	int chunkSize = req.getChunkSize();

	int totalAvailableNCs = 0;

	lg.info("Dana: gettign total count here");
	// The total comes from a COUNT(*) over the same FROM and WHERE construction used for id
	// selection.
	String sqlForNcCount = generateSqlGettingNcCountFromFilters(namedFilter);
	totalAvailableNCs = connBrowserDao.getCountFromQuery(sqlForNcCount);
	lg.info("Dana: getting total count completed");

	lg.info("The totalAvailableNCs is {}", totalAvailableNCs);
	lg.info("The chunk size is {}", chunkSize);
	lg.info("The maxRows is ={}", maxRows);

	if (chunkSize<=0) {
	chunkSize = maxRows;
	}

	lg.info("The new chunk size is {}", chunkSize);
	// A count below one page is replaced by the number of connections actually loaded; for
	// example, a count of 40 with chunk 15000 becomes ncList.size().
	if(totalAvailableNCs <chunkSize){
	totalAvailableNCs = ncList.size();
	lg.info("The new totalAvailableNCs is {}",totalAvailableNCs);
	}

	// Same category selection (5, 10, 11, 15, 18) for the ASON protection lookup as in the
	// list-based variant.
	List<Long> asonNcIdList = ncList.stream()
	.filter( (x)-> (x.getConnectionCategory() == 5) || (x.getConnectionCategory() == 10) || (x.getConnectionCategory() == 15) || (x.getConnectionCategory() == 18) || (x.getConnectionCategory() == 11))
	.map(Connection::getId).collect(Collectors.toList());

	List<NCConnParams> ncConnParamList = new ArrayList<NCConnParams>();
	ncConnParamList.addAll(connBrowserDao.getAsonProtectionAsConnParam(asonNcIdList));
	/*merge the ASON protection params into the connections*/
	mergeConnParamToNcMap(ncMap, ncConnParamList);

	List<NameStrVal> paramList = connBrowserDao.getParametersOfNcs(ncIdSet );
	lg.info("getParametersOfNcs completed");
	
	for (NetworkConnection nc : ncList) {
		addNcParams(nc,paramList);
	}

	// For line granularity, only connections with connRate 40 are looked up in the trail LC header
	// data. Each header's granularity is copied onto the ncMap connection whose id equals its
	// trail id. populateNcParamDataToNC still runs for every connection.
	lg.info("Dana: move lineGruanularity support here");
	// line granularity support
	// 1. find out NC with trail speed, i.e., conn_rate == 40
	List<Long> omsNcIdList = ncList.stream().filter(nc->nc.getConnRate() == 40).map(Connection::getId).collect(Collectors.toList());
	omsNcIdList.forEach(System.out::println);
	// 2. populate the param data of each nc
	ncList.forEach( nc ->{ populateNcParamDataToNC(nc);} );
	// 3. retrieve the necessary data from trailLCHeader table
	List<TrailLcHeader> tlhs = connBrowserDao.getTrailLcHeaderFromNcIds(omsNcIdList);
	tlhs.forEach(tlh -> {ncMap.get(tlh.getTrailId()).setLineGranularity(tlh.getLineGranularity());});
	lg.info("Dana: lineGruanularity completed");

	// The response gets the same parts as the list-based variant, with the count computed above.
	resp.addConnections(ncList).addConnectionMap(ncMap).addNetworkElements(neMap)
	.addAsapMap(asapMap).setTotalAvailableNCs(totalAvailableNCs);
	lg.debug("ncList after merge: {}", ncList);
	Set<Long> protNcSet = getProtNcsFromNCList(ncList);
	List<OtnPSEData> psedList =  new ArrayList<OtnPSEData>();
	if ((protNcSet!=null) && (protNcSet.size()>0)){
	psedList.addAll(connBrowserDao.getAllOtnPSEData(protNcSet));
	lg.info("getAllOtnPSEData completed");
	}

	MultiValueMap otnPSEDataMap = generateMapFromListOfPSEData(psedList);
	resp.addNcOtnPSEDataMap(otnPSEDataMap);
	return resp;

	}
	
	private void mergeTrailData(LinkedHashMap<Long, NetworkConnection> ncMap,
			LinkedHashMap<Long,NCAlarmState> ncAlmMap, LinkedHashMap<Long,NCPmStatus> ncPmMap, 
			LinkedHashMap<Long,NCParams> ncpMap,
			LinkedHashMap<Long,ConnectionUsedFreq> cufMap ,
			Map<Long,VirtualServerAssoc> vsaMap, List<Long> sdhUsedNcIdList
			)   {
		if (ncMap==null) {
			return;
		}
		
		for (Map.Entry<Long,NetworkConnection> entry: ncMap.entrySet()) {
			mergeAlmDataToNC(entry.getValue(), ncAlmMap==null? null:ncAlmMap.get( entry.getKey() ));
			mergePmDataToNC(entry.getValue(), ncPmMap==null? null:ncPmMap.get( entry.getKey() ));
			mergeParamDataToNC(entry.getValue(), ncpMap==null? null:ncpMap.get( entry.getKey()) );
			mergeFreqDataToNC(entry.getValue(), cufMap==null? null:cufMap.get(entry.getKey()) );
			mergeVsaDataToNC(entry.getValue(), vsaMap==null? null:vsaMap.get(entry.getKey()) );
			mergeOmspNcNameToNC(entry.getValue(), ncMap);
		}
		//mark the trails used by SDH
		for (int i=0; i< sdhUsedNcIdList.size(); i++) {
			Long ncIdUsedBySdh = sdhUsedNcIdList.get(i);
			NetworkConnection nc = ncMap.get(ncIdUsedBySdh);
			if (nc!=null) { //unlikely to be null
				nc.setIsUsedInSdh(true);
			}
		}
		
	}

	/**
	 * Applies every per-connection merge in one pass over ncMap, passing null where a source map
	 * is absent. It then flags the connections whose ids appear in sdhUsedNcIdList; ids not in
	 * ncMap are ignored.
	 */
	private void mergeTrailData(LinkedHashMap<Long, NetworkConnection> ncMap, LinkedHashMap<Long, BasicNetworkElement> neMap,
			LinkedHashMap<Long,NCAlarmState> ncAlmMap, LinkedHashMap<Long,NCPmStatus> ncPmMap, 
			LinkedHashMap<Long,NCParams> ncpMap,
			LinkedHashMap<Long,ConnectionUsedFreq> cufMap ,
			Map<Long,VirtualServerAssoc> vsaMap, List<Long> sdhUsedNcIdList)   {
		if (ncMap==null) {
			return;
		}
		
		for (Map.Entry<Long,NetworkConnection> entry: ncMap.entrySet()) {
			// NE data is passed as the whole map rather than as one record looked up by key.
			mergeNeDataToNC(entry.getValue(), neMap==null? null : neMap );
			mergeAlmDataToNC(entry.getValue(), ncAlmMap==null? null:ncAlmMap.get( entry.getKey() ));
			mergePmDataToNC(entry.getValue(), ncPmMap==null? null:ncPmMap.get( entry.getKey() ));
			mergeParamDataToNC(entry.getValue(), ncpMap==null? null:ncpMap.get( entry.getKey()) );
			mergeFreqDataToNC(entry.getValue(), cufMap==null? null:cufMap.get(entry.getKey()) );
			mergeVsaDataToNC(entry.getValue(), vsaMap==null? null:vsaMap.get(entry.getKey()) );
			// The OMSP name lookup uses ncMap itself, so it finds only OMSP trails that are
			// present in the same result.
			mergeOmspNcNameToNC(entry.getValue(), ncMap);
		}
		//mark the trails used by SDH
		for (int i=0; i< sdhUsedNcIdList.size(); i++) {
			Long ncIdUsedBySdh = sdhUsedNcIdList.get(i);
			NetworkConnection nc = ncMap.get(ncIdUsedBySdh);
			if (nc!=null) { //unlikely to be null
				nc.setIsUsedInSdh(true);
			}
		}
		
	}
	
	private void mergeToTrailData(LinkedHashMap<Long, NetworkConnection> ncMap, LinkedHashMap<Long, TPData> tpDataMap,
			LinkedHashMap<Long, NCAlarmState> ncAlmMap, LinkedHashMap<Long, NCPmStatus> ncPmMap,
			LinkedHashMap<Long, NCParams> ncpMap, LinkedHashMap<Long, ConnectionUsedFreq> cufMap,
			Map<Long, VirtualServerAssoc> vsaMap, List<Long> sdhUsedNcIdList) {
		
		if (ncMap==null) {
			return;
		}
		
		for (Map.Entry<Long,NetworkConnection> entry: ncMap.entrySet()) {
			mergeTpDataToNC(entry.getValue(), tpDataMap==null? null : tpDataMap );
			mergeAlmDataToNC(entry.getValue(), ncAlmMap==null? null:ncAlmMap.get( entry.getKey() ));
			mergePmDataToNC(entry.getValue(), ncPmMap==null? null:ncPmMap.get( entry.getKey() ));
			mergeParamDataToNC(entry.getValue(), ncpMap==null? null:ncpMap.get( entry.getKey()) );
			mergeFreqDataToNC(entry.getValue(), cufMap==null? null:cufMap.get(entry.getKey()) );
			mergeVsaDataToNC(entry.getValue(), vsaMap==null? null:vsaMap.get(entry.getKey()) );
			mergeOmspNcNameToNC(entry.getValue(), ncMap);
		}
		//mark the trails used by SDH
		for (int i=0; i< sdhUsedNcIdList.size(); i++) {
			Long ncIdUsedBySdh = sdhUsedNcIdList.get(i);
			NetworkConnection nc = ncMap.get(ncIdUsedBySdh);
			if (nc!=null) { //unlikely to be null
				nc.setIsUsedInSdh(true);
			}
		}
	}

	/**
	 * Reduced merge for the id-driven path: TP data, alarms, frequencies, virtual server data and
	 * the OMSP name. PM, parameter and SDH-use steps are not applied.
	 */
	private void mergeToTrailData( LinkedHashMap<Long, NetworkConnection> ncMap, LinkedHashMap<Long, TPData> tpDataMap,
			LinkedHashMap<Long, NCAlarmState> ncAlmMap,
			LinkedHashMap<Long, ConnectionUsedFreq> cufMap, Map<Long, VirtualServerAssoc> vsaMap) {
		if (ncMap==null) {
			return;
		}
				
		for (Map.Entry<Long,NetworkConnection> entry: ncMap.entrySet()) {
			// TP data is passed as the whole map, not as one record looked up by key.
			mergeTpDataToNC(entry.getValue(), tpDataMap==null? null : tpDataMap );
			mergeAlmDataToNC(entry.getValue(), ncAlmMap==null? null:ncAlmMap.get( entry.getKey() ));
			mergeFreqDataToNC(entry.getValue(), cufMap==null? null:cufMap.get(entry.getKey()) );
			mergeVsaDataToNC(entry.getValue(), vsaMap==null? null:vsaMap.get(entry.getKey()) );
			mergeOmspNcNameToNC(entry.getValue(), ncMap);
		}
	}
	
	/**
	 * Copies the used-frequency string onto the trail and derives its band from the first listed
	 * value.
	 */
	private void mergeFreqDataToNC(NetworkConnection trail, 
			ConnectionUsedFreq usedFreq) {
		if (usedFreq==null){
			// With no record, frequencies become N/A and the extended params get wavekeyType=N/A;
			// the frequencies key in the extended params is not written.
			trail.setFrequencies("N/A");
			trail.getExtendedParams().put("wavekeyType", "N/A");
		}
		else {
			trail.setFrequencies(usedFreq.getFrequencies());
			trail.getExtendedParams().put("frequencies", usedFreq.getFrequencies());
			
			String freq = usedFreq.getFrequencies();
			if ( freq!= null ) {
				// Only the first comma-separated value decides the band, and it must parse as a
				// float, or a NumberFormatException propagates.
				String[] tokens = freq.split(",");
				
				if (tokens.length >=1) {
					float freq_f = Float.parseFloat(tokens[0]);
					// Values from 9127.5 to 9606.875 inclusive give band C, and values from 8607.5
					// to 9086.875 give band L. For example, "9200.0,8700.0" yields C from 9200.0
					// alone. Values outside both ranges leave the band untouched.
					if (freq_f >= 9127.5F && freq_f <= 9606.875F){
						if( trail.getBand() == null || (trail.getBand() != null && ! trail.getBand().equals("C") ) ) {
							trail.setBand("C");
						}
					}
					else if(freq_f >= 8607.5F && freq_f <= 9086.875F){
						if( trail.getBand() == null || (trail.getBand() != null && ! trail.getBand().equals("L") ) ) {
							trail.setBand("L");
						}
					}
				}//end if tokens.length>=1
			}//end if freq 
		}//end else
	}//end method
	
	/**
	 * Without an association, both client id and client state are set to -1; otherwise both come
	 * from the association record.
	 */
	private void mergeVsaDataToNC(NetworkConnection trail, VirtualServerAssoc vsa){
		if (vsa==null){
			trail.setVsClientId(-1L); //default
			trail.setVsClientState(-1); //default
		}
		else {
			trail.setVsClientId(vsa.getAssociatedConnectionId());
			trail.setVsClientState(vsa.getAssociationState());
		}
	}//end method
	
	/**
	 * Sets the OMSP connection name only when the trail has a positive OMSP trail id and that
	 * trail is in ncMap; otherwise the name is left as it was.
	 */
	private void mergeOmspNcNameToNC(NetworkConnection trail, LinkedHashMap<Long, NetworkConnection> ncMap){
		if (trail!=null) {
			long trailId = trail.getId();
			long omspTrailId = trail.getOmspTrailId();
			if (omspTrailId>0) {
				NetworkConnection omspNc = ncMap.get(omspTrailId);
				if (omspNc!=null) {
					trail.setOmspConnectionName(omspNc.getName());
				}
			}
		}
	}//end method
	
	/**
	 * Builds a WHERE fragment that restricts trails by network element, written against the
	 * aliases ncc and ncc2, which constructTrailFilters supplies in its FROM list. It returns an
	 * empty string when no NE-related key yields a condition.
	 */
	@Override
	public String constructNeFilterForNc(NamedFilter filter) {
		Logger lg = LogHolder.getTracer();
		if( lg== null ) {
			lg = LoggerFactory.getLogger("Service");
		}
		lg.debug("constructNeFilterForNc() begin. Req= {}", filter);
		String filterStr="";
		String neIdsStr=null;
		
		// Only one id source is used, in this order: NPR node ids, then NPR NE ids, then the raw
		// neidlist. getFilterValueString must return non-null for absent keys, because isEmpty is
		// called on its result directly.
		if (! filter.getFilterValueString("nprnodeidlist").isEmpty()) {
			neIdsStr= getConnBrowserDao().getOtnNeIdsStrFromNPRNodeIds(filter.getFilterValueString("nprnodeidlist"));
		}
		else if (! filter.getFilterValueString("nprneidlist").isEmpty()) {
			neIdsStr= getConnBrowserDao().getOtnNeIdsStrFromNPRNeIds(filter.getFilterValueString("nprneidlist"));
		}
		else if (! filter.getFilterValueString("neidlist").isEmpty()) {
			// toIdList normalises the list; for example, " 5, 7 " becomes "5,7".
			neIdsStr = toIdList(filter.getFilterValueString("neidlist"));
		}
		
		//for multiple Node Names 
		String nodeName = filter.getFilterValueString("nodename");
		// A node name pattern replaces any ids found above. '*' becomes the SQL % wildcard and
		// single quotes are doubled, so ab*c matches names such as ABxyzC regardless of case. The
		// ids come back from getCmData as objects and are joined with commas.
		if ( nodeName!= null && nodeName.length()>0 ) {
			String wherer = " UPPER(name) like UPPER('" + nodeName.replace('*', '%').replace("'", "''")+"') \n";
			NamedFilter cmFilter = new NamedFilter();
			CmDataBrowserRequest cmReq = new CmDataBrowserRequest();
			cmFilter.addFilter("tablenamelist", "NODE");
			cmFilter.addFilter("whereclause", wherer);
			cmReq.setRequestType(5);
			cmReq.setNamedFilter(cmFilter);
			CmDataBrowserResponse cmResp = getCmData(cmReq);
			List<Object> ids = cmResp.getoList();
			neIdsStr = UsefulUtil.Stringify(ids, false, ",");
		}
		
		// A trail matches when the source or sink NE of either component is in the id list.
		if (neIdsStr!= null && neIdsStr.length()>0) {
			if (filterStr.length()>0){
				filterStr=filterStr + " AND ";
			}
			filterStr = filterStr + " ( ncc.srcneid in ( "+neIdsStr+" ) or ncc.sinkneid in ( "+neIdsStr+" ) " +
				     	" or ncc2.srcneid in ( "+neIdsStr+" ) or ncc2.sinkneid in ( "+neIdsStr+" ) ) ";				
		}				

		//src and sink node name search
		String srcNodeName = filter.getFilterValueString("srcnodename");
		// The source and sink name filters each add their own AND term on the first component
		// only. If the joined id string is empty, the term is 1 = 0, so no trail qualifies.
		if ( srcNodeName!= null && srcNodeName.length()>0 ) {
			String wherer = " UPPER(name) like UPPER('" + srcNodeName.replace('*', '%').replace("'", "''")+"') \n";
			List<Long> ids = connBrowserDao.getIdsOfAnyTable("NODE",wherer );
			neIdsStr = UsefulUtil.Stringify(ids, false, ",");
			if (filterStr.length()>0){
				filterStr=filterStr + " AND ";
			}
			filterStr = filterStr + ((neIdsStr!= null && neIdsStr.length()>0)
					? " ncc.srcneid in ( "+neIdsStr+" ) " : " 1 = 0 ");
		}		
		String sinkNodeName = filter.getFilterValueString("sinknodename");
		if ( sinkNodeName!= null && sinkNodeName.length()>0 ) {
			String wherer = " UPPER(name) like UPPER('" + sinkNodeName.replace('*', '%').replace("'", "''")+"') \n";
			List<Long> ids = connBrowserDao.getIdsOfAnyTable("NODE",wherer );
			neIdsStr = UsefulUtil.Stringify(ids, false, ",");
			if (filterStr.length()>0){
				filterStr=filterStr + " AND ";
			}
			filterStr = filterStr + ((neIdsStr!= null && neIdsStr.length()>0)
					? " ncc.sinkneid in ( "+neIdsStr+" ) " : " 1 = 0 ");
		}

		lg.info("constructNeFilterForNc() end. constructed filter",filterStr);
		return filterStr; 
	}//end method
	
	/**
	 * Prefixes the FROM/WHERE text of constructTrailFilters with SELECT COUNT(*), so the count
	 * uses exactly the same joins and conditions as id selection.
	 */
	@Override
	public String generateSqlGettingNcCountFromFilters(NamedFilter filters) {
		String sqlStr = " SELECT COUNT(*) FROM ";
		String filterStr = constructTrailFilters(filters);
		sqlStr = sqlStr + filterStr;
		return sqlStr;		
	}//generateSqlGettingNcCountFromFilters
	
	/**
	 * Wraps the filtered FROM/WHERE text in three nested selects. The innermost takes distinct
	 * connection ids with ROWNUM as RM, ordered by id descending. The middle one keeps RM between
	 * the two bounds, and the outer one returns only the ids. Both bounds are inserted as plain
	 * numbers.
	 */
	public String generateSqlGettingNcIdFromFilters(NamedFilter filters, int startNum, int stopNum) {
		String sqlStr = " SELECT NC.CONNECTIONID FROM ( SELECT NC.CONNECTIONID FROM " 
				+ " ( SELECT DISTINCT NC.CONNECTIONID, ROWNUM RM FROM ";
		
		String filterStr = constructTrailFilters(filters);
		//in case no filter 
		if (filterStr.isEmpty()){
			filterStr = " NETWORKCONNECTION ";
		}
		sqlStr = sqlStr + filterStr + " ORDER BY NC.CONNECTIONID DESC ) NC WHERE RM BETWEEN " 
					+startNum +" AND " +stopNum+ " ) NC ";
		return sqlStr;		
	}//generateSqlGettingNcIdFromFilters	
	
	/**
	 * Assembles FROM tables and WHERE text from the NE, NC and operational-state fragments.
	 * NCCOMPONENT (with a left self-join as NCC2 on a different component of the same connection)
	 * is added only when an NE fragment exists. CONNECTIONALARMINFO is added only when an
	 * operational-state fragment exists.
	 */
	public String constructTrailFilters(NamedFilter filters) {
		String filterStr="";
		String neFilter = constructNeFilterForNc(filters);		
		String ncFilter = constructNcFilter(filters);
		String operStateFilter = constructOperStateFilterForNc(filters);
		
		String fromTables = " NETWORKCONNECTION NC ";
		if (!neFilter.isEmpty()){
			fromTables = fromTables + ", NCCOMPONENT NCC LEFT JOIN NCCOMPONENT NCC2 ON (NCC.CONNECTIONID = NCC2.CONNECTIONID AND NCC.NCCOMPONENTID != NCC2.NCCOMPONENTID) "; 
		}
		if (!operStateFilter.isEmpty()){
			fromTables = fromTables + ", CONNECTIONALARMINFO ALARMINFO ";
		}
		filterStr = filterStr + fromTables;
		
		String wherer = " WHERE ";
		String whereClause = wherer;
		if(!ncFilter.isEmpty()){
			whereClause = whereClause + ncFilter;
		}
		if (!neFilter.isEmpty()){
			// Joins NCC to NC and restricts it to components of type 1.
			neFilter = neFilter + " AND NC.CONNECTIONID = NCC.CONNECTIONID  AND NCC.NCCOMPONENTTYPE = 1 ";
			// Comparing against the bare WHERE text shows whether an earlier condition exists, so
			// AND is placed only between conditions.
			if (whereClause.equals(wherer)){
				whereClause = whereClause + neFilter;
			}
			else{
				whereClause = whereClause + " AND " + neFilter;
			}
		}
		if(!operStateFilter.isEmpty()){
			if(whereClause.equals(wherer)){
				whereClause = whereClause + operStateFilter + " AND NC.CONNECTIONID = ALARMINFO.CONNECTIONID ";
			}
			else{
				whereClause = whereClause + " AND " + operStateFilter + " AND NC.CONNECTIONID = ALARMINFO.CONNECTIONID ";
			}
		}
		filterStr = filterStr + whereClause;
		
		return filterStr;
	}//end constructTrailFilters
	
	/**
	 * Turns words in the operationalstate filter into numeric codes: up→0, down→1, degraded→2. For
	 * example, "up,degraded" becomes "0,2", producing ( ALARMINFO.OPERATIONALSTATE IS NULL OR
	 * ALARMINFO.OPERATIONALSTATE in ( 0,2 ) ), so connections with no recorded state also match.
	 * Any other word stays as text and makes toIdList throw NumberFormatException.
	 */
	@Override 
	public String constructOperStateFilterForNc(NamedFilter filter) {
		Logger lg = LogHolder.getTracer();
		if( lg== null ) {
			lg = LoggerFactory.getLogger("Service");
		}
		lg.debug("constructOperStateFilterForNc() begin. Req= {}", filter);
		String filterStr="";
		if (!filter.getFilterValueString("operationalstate").isEmpty()) {
			filterStr = filter.getFilterValueString("operationalstate");
			filterStr = filterStr.replace("up", "0").replace("down", "1").replace("degraded", "2");
			filterStr = toIdList(filterStr);
		}
		if(!filterStr.isEmpty()){
			filterStr = " ( ALARMINFO.OPERATIONALSTATE IS NULL OR ALARMINFO.OPERATIONALSTATE in ( " + filterStr + " ) ) ";
		}
		lg.info("constructNeFilterForNc() end. constructed filter",filterStr);
		return filterStr;
	}//end constructOperStateFilterForNc
	
	/**
	 * Normalises a comma-separated list of numbers: tokens are trimmed, blanks are skipped, and
	 * each is parsed with Long.parseLong and rejoined with commas. For example, " 12, ,007" gives
	 * "12,7". A non-numeric token throws NumberFormatException, and an all-blank input returns an
	 * empty string.
	 */
	private static String toIdList(String value) {
		StringBuilder sb = new StringBuilder();
		for (String token : value.split(",")) {
			String t = token.trim();
			if (t.isEmpty()) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(Long.parseLong(t));
		}
		return sb.toString();
	}
	
}//end class
