package com.belvevan.oms1350.wdm.appserver.services.connections.browser;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ConnectionUsedFreq;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCConnParams;
import com.belvevan.oms1350.wdm.appserver.connections.DO.VirtualServerAssoc;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.utils.db.ListToMapConverter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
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
import com.nokia.common.dao.AdditionalSQLData;
import com.nokia.common.dao.AdditionalSQLDataContainer;
import com.nokia.nfmt.util.FilterUtility;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service to fetch Network Connection records from the OMS database.
 */
public class NetworkConnectionBrowser implements ConnectionBrowser {

	private ConnectionBrowserDAO connBrowserDao;
		
	/**
	 * Page size used when the request asks for no positive chunk size. Subclasses can change it
	 * because it is protected.
	 */
	protected int maxRows = 15000;


	/**
	 * This method constructs the published comment filter for a nc dapln request
	 * @param filters - the named filter
	 */
	private String constructPublishedCommentFilterForNc(NamedFilter filters) {
	  // Returns an empty string when no publishedComment filter is set, so callers can append the
	  // result without checking it.
	  Logger lg = getGenericServiceLogger();
		
		lg.debug("constructPublishedCommentFilterForNc() begin. Req= {}", filters);
		String filterStr = "";
		
		String publishedComment = filters.getFilterValueString("publishedComment");
		lg.debug("publishedComment = {}",publishedComment);
		if (StringUtils.isNotEmpty(publishedComment)) {
			if (filterStr.length() > 0) {
				filterStr += " AND ";
			}
			String publishedCommentDBColumn = "pdi.publishedcomment";
			// The AND/OR handling of the text value is left to FilterUtility, which turns it into
			// a condition on the pdi.publishedcomment column.
			String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(publishedComment, lg, publishedCommentDBColumn);
			filterStr += "(" + columnValueFilterStr + ")" + "\n";
			lg.debug("filterStr = {}", filterStr);
		}
		lg.info("constructPublishedCommentFilterForNc() end. constructed filter {}", filterStr);
		return filterStr;
	}
	
	
	/**
	 * This method constructs the designid  filter for a nc dapln request
	 * @param filters - the named filter
	 */
	private String constructDesignIdFilterForNc(NamedFilter filters) {
	  Logger lg = getGenericServiceLogger();
		
		lg.debug("constructDesignIdFilterForNc() begin. Req= {}", filters);
		String filterStr = "";
		
		String designId = filters.getFilterValueString("designId");
		lg.debug("designId = {}",designId);
		if (StringUtils.isNotEmpty(designId)) {
			if (filterStr.length() > 0) {
				filterStr += " AND ";
			}
			String designIdDBColumn = "pdi.designid";
			// The value is prefixed with the "eq" operator and split on commas, so designId "42"
			// becomes ["eq","42"]. A designId that itself contains commas yields extra elements.
			String columnValueFilterStr = NamedFilter.numericColumnFilterSqlClause(designIdDBColumn, ("eq," + designId).split(","));
			
			filterStr += "(" + columnValueFilterStr + ")" + "\n";
			lg.debug("filterStr = {}", filterStr);
		}
		lg.info("constructDesignIdFilterForNc() end. constructed filter {}", filterStr);
		return filterStr;
	}
	
	
	/**
	 * This method constructs the fiber sensing filter for a nc dapln request
	 * @param filters - the named filter
	 */
	private String constructFiberSensingFilterForNc(NamedFilter filters) {
	  Logger lg = getGenericServiceLogger();
		
		lg.debug("constructFiberSensingFilterForNc() begin. Req= {}", filters);
		String filterStr = "";
		
		String fiberSensing = filters.getFilterValueString("fiberSensing");
		lg.debug("fiberSensing = {}",fiberSensing);
		if (StringUtils.isNotEmpty(fiberSensing)) {
			if (filterStr.length() > 0) {
				filterStr += " AND ";
			}
			// This filter targets the cpv alias, so the query it is appended to must join the
			// table under that alias.
			String fiberSensingDBColumn = "cpv.fibersensing";
			String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(fiberSensing, lg, fiberSensingDBColumn);
			filterStr += "(" + columnValueFilterStr + ")" + "\n";
			lg.debug("filterStr = {}", filterStr);
		}
		lg.info("constructFiberSensingFilterForNc() end. constructed filter {}", filterStr);
		return filterStr;
	}
	

    /**
     * Build filter from the AdditionalDataContainer. In case we need to join with temporary table in another schema to
     * get the filtered list (as the direct join is no allowed). We build it from the AdditionalDataContainer.
     * 
     * @param filter - The NamedFilter from which the containner is retrieve and we construct the filter.
     * @return the SQL filter clause, empty if there is nothing to filter on
     */
    public String  constructAdditionalDataFilterForNc(NamedFilter filter) {
		  // Each AdditionalSQLData that has a filter adds one IN subquery on its temporary table,
		  // and the subqueries are joined with AND. With two entries the result is
		  // "NC.CONNECTIONID IN (SELECT t1.k FROM t1) AND NC.CONNECTIONID IN (SELECT t2.k FROM t2)
		  // ".
		  Logger lg = getGenericServiceLogger();
      lg.debug("enter constructAdditionalDataFilterForNc with filter:: {}", filter);

	    StringBuilder result = new StringBuilder(200);
	    AdditionalSQLDataContainer mgr = filter.getAdditionalData();
	    if (mgr != null && mgr.hasFilter()) {
	      int counter = 0;
	      for (AdditionalSQLData d: mgr.getAdditionalSQLData()) {
	        if (d != null && d.hasFilter()) {
              String tableName = d.getTemporaryTableName();
              String columnName = d.getKeyColumn();
              // The counter counts only entries that were appended, so null or filterless entries
              // never leave a dangling AND.
              if (counter > 0) {
                  result.append("AND ");
              }                
              result.append("NC.CONNECTIONID IN (SELECT ");
              result.append(tableName);
              result.append(".");
              result.append(columnName);
              result.append(" FROM ");
              result.append(tableName);
              
              // When set, this narrows the temporary table to rows whose filter column equals the
              // given name. Without it, every key in the table qualifies.
              if (d.isTopTempFilterNameSet()) {
                  result.append(" WHERE ");
                  result.append(tableName);
                  result.append(".");
                  result.append(d.getTopTempFilterDbColumnName());
                  result.append(" = ");
                  result.append("'");
                  // escape quotes so the value stays inside the SQL string literal
                  result.append(StringUtils.replace(d.getTopTempFilterNameValue(), "'", "''"));
                  result.append("'");
              }
              
              result.append(") ");              
	          counter ++;
	        }
	      }
	    } 
	    // Returns an empty string when the container is null or has no filter.
	    return result.toString();
	}
	    				
	
    	/**
	 * Method called to get details for each of the NCs in the input list of IDs
	 * @param resp  where the results will be gathered together
	 * @param req   the incoming request
	 * @param ncIdList  list of Connection IDs to fetch details for
	 * @return int  number of records returned
	 */
	public int populateNcDetails(NetworkConnectionBrowserResponse resp, ConnectionBrowserRequest req, List<Long> ncIdList) { 

      // Falls back to a class logger when no tracer is registered, so lg is never null below.
      Logger lg = LogHolder.getTracer();
      if (lg == null) {
    	  lg = LoggerFactory.getLogger(this.getClass());
      }
	    lg.info("populateNcDetails() ENTER");	    
	    
	    // Removes duplicate IDs while keeping their first-seen order, so the DAO never receives
	    // the same ID twice.
	    ncIdList = ncIdList.stream()
	            .distinct()
	            .collect(Collectors.toList());
	    
	    NamedFilter namedFilter = req.getNamedFilter();
	    
	    List<BasicNetworkElement> neList = new ArrayList<>();
	    List<ConnectionUsedFreq> cufList = new ArrayList<>();
	    List<TPData> tpDataList = new ArrayList<>();
	    Map<Long, VirtualServerAssoc> vsaMap = new LinkedHashMap<>();

	    lg.info("Generic getNetworkConnections  with ncIdList called");
	    //Get the NC objects first. 
	    List<NetworkConnection> ncList = connBrowserDao.getNetworkConnections(ncIdList, namedFilter);
	    lg.info("Generic getNetworkConnections  with ncIdList completed");
	    
	    int ncsFromDb = ncList.size();
	    int ncDropped = 0;

	    // Drops connections whose rate is in one of two fixed sets and whose protection fields
	    // match. ncDropped records how many were removed compared with the DB result.
	    if (req.isForProtectionList()) {
	        ncList = ncList.stream()
	                .filter(nc -> {
	                    // exclude what are the possible protected connections
	                    if ((nc.getConnRate() == 246 ||
	                            nc.getConnRate() == 249 ||
	                            nc.getConnRate() == 242 ||
	                            nc.getConnRate() == 244 ||
	                            nc.getConnRate() == 239 ||
	                            nc.getConnRate() == 233 ||
	                            nc.getConnRate() == 299 ||
	                            nc.getConnRate() == 234 ||
	                            nc.getConnRate() == 232 ||
	                            nc.getConnRate() == 251 ||
	                            nc.getConnRate() == 231 ||
	                            nc.getConnRate() == 100) &&
	                            nc.getProtectionRole() > 0 && nc.getDisplayProtectionType() == 4) {
		                            
	                        return false;
	                    }
	                    if ((nc.getConnRate() == 250 ||
	                            nc.getConnRate() == 248 ||
	                            nc.getConnRate() == 245 ||
	                            nc.getConnRate() == 243 ||
	                            nc.getConnRate() == 240 ||
	                            nc.getConnRate() == 238 ||
	                            nc.getConnRate() == 236 ||
	                            nc.getConnRate() == 101) &&
	                            nc.getProtectionType() != 11 &&
	                            nc.getDisplayProtectionType() == 9) {
	                            
	                        return false;
	                    }
	                    return true;
	                })
	                .collect(Collectors.toList());
	        // Both filters above must fail for a connection to be kept. A connection that matches
	        // either rule is excluded.
	        ncDropped = ncsFromDb - ncList.size();
	        lg.debug("Unexpected Protection: ncDropped = {}", ncDropped);
	    }
	    
	    
	    
	    // Null entries are removed first because the rate filter dereferences each connection.
	    // Only rates accepted by the "ncratelist" filter value remain.
	    if (req.isForAffectedConnectionList()) {
	        ncList = ncList.stream()
	                .filter(Objects::nonNull)
	                .filter(nc -> isFilterConditionSatisfied(String.valueOf(nc.getConnRate()), namedFilter.getFilterValueString("ncratelist")))
	                .collect(Collectors.toList());

	    }
	    
	    // Runs only when the ncobjecttype filter contains "!Virtual Server". The added count is
	    // measured against the original DB size, not against the list left by the previous filter.
	    if (namedFilter != null && namedFilter.getFilterMap().size() > 0 && !namedFilter.getFilterValueString("ncobjecttype").isEmpty() && namedFilter.getFilterValueString("ncobjecttype").contains("!Virtual Server")) {
	        ncList = ncList.stream()
	                .filter(nc-> !nc.getObjectType().equals("Virtual Server"))
	                .collect(Collectors.toList());
	        ncDropped += ncsFromDb - ncList.size();
	        lg.debug("VS: ncDropped = {}", ncDropped);
	    }
	    
        // Built from the deduplicated request IDs rather than the filtered ncList, so NE data is
        // fetched for every requested ID, including dropped ones.
        Set<Long> ncIdSet = new HashSet<>();
        ncIdSet.addAll(ncIdList);

        neList = connBrowserDao.getNEDataForAllNCs(ncIdSet);
        lg.info("getAllNEData with ncIdSet completed");  
        
	    List<AsapData> asapDataList = connBrowserDao.getAllAsapData();    
	    lg.info("getAllAsapData completed");
	    
	    lg.info("getAllNCAlarmState with ncIdSet completed");

	    // Only trails, LOPCs, indirect SNCs and connections with rate 230 and service rate 1 get
	    // frequency data. The DAO is skipped when this set is empty.
	    Set<Long> trailIdSet = ncList.stream().filter(nc -> nc.getObjectType().equalsIgnoreCase("Trail") 
	    																|| nc.getObjectType().equalsIgnoreCase("LOPC")
	    																|| nc.getObjectType().equalsIgnoreCase("Indirect SNC")
	    																|| (nc.getConnRate() == 230 && nc.getServiceRate() == 1))
									    .map(nc -> nc.getId())
									    .collect(Collectors.toSet());
	    
	    
	    if (CollectionUtils.isNotEmpty(trailIdSet)) {
	    	cufList = connBrowserDao.getNcFrequencies(trailIdSet);
	    	lg.info("getNcFrequencies with filter completed");
	    }

	    // call ConnBrowserDao method to get VSA Map for VS connections
	    vsaMap = connBrowserDao.getVirtualServerAssocMap();
	    lg.info("getVirtualServerAssocMap completed");
	    
	    lg.info("getting Basic TP Data here");
	    // A set is used because A and Z endpoints are often shared between connections. Each TP is
	    // then fetched once.
	    HashSet<Long> tpIdSet = new HashSet<Long>();
	    List<Long> tpIdList = new ArrayList<Long>();
	    
	    ncList.forEach(nc -> {
	    	if ((nc != null) && (nc.getA1TPData() != null)) {
	    		tpIdSet.add(nc.getA1TPData().getTpId());
	    	}
	    	if ((nc != null) && (nc.getZ1TPData() != null)) {
	    		tpIdSet.add(nc.getZ1TPData().getTpId());
	    	}
	    	if ((nc != null) && (nc.getA2TPData() != null)) {
	    		tpIdSet.add(nc.getA2TPData().getTpId());
	    	}
	    	if ((nc != null) && (nc.getZ2TPData() != null)) {
	    		tpIdSet.add(nc.getZ2TPData().getTpId());
	    	}
	    });
	    
	    tpIdList.addAll(tpIdSet);
	    tpDataList = connBrowserDao.getBasicTPDataFromTpIds(tpIdList);
	    lg.info("getBasicTPDataFromTpIds completed");

	    
	    lg.info("Retrieved {} trail-records", ncList.size());
	    lg.info("Retrieved {} ne-records", neList.size());
	    lg.info("Retrieved {} asap-records", asapDataList.size());
	    lg.info("Retrieved {} cuf-records", cufList.size());
	    lg.info("Retrieved {} vsaMap-records", vsaMap.size());

	    // Map values are the same objects as in ncList, so the merges below also change the list
	    // entries.
	    LinkedHashMap<Long, NetworkConnection> ncMap = ListToMapConverter.convert(ncList);
	    LinkedHashMap<Long, BasicNetworkElement> neMap = ListToMapConverter.convert(neList);
	    LinkedHashMap<Long, String> asapMap = generateMapFromListOfAsap(asapDataList);
	    LinkedHashMap<Long, ConnectionUsedFreq> cufMap = ListToMapConverter.convert(cufList);
	    
	    LinkedHashMap<Long, TPData> tpDataMap = new LinkedHashMap<>();
	    tpDataList.forEach(tpd -> tpDataMap.put(tpd.getTpId(), tpd));

	    lg.info("About to MergeData:  ");
	    // Only positive, non-null OMSP trail IDs are looked up, which avoids querying for unset
	    // values.
	    Set<Long> trailIds = ncMap.values().stream()
	    				            .map(NetworkConnection :: getOmspTrailId) 
	                                .filter(trailId -> trailId!=null && trailId > 0)
                                    .collect(Collectors.toSet());
        Map<Long, String> omspTrailIdConnNameMap = connBrowserDao.getOmspTrailIdConnNameMap(trailIds);
	    mergeToTrailData(ncMap, neMap, tpDataMap, cufMap, vsaMap, omspTrailIdConnNameMap);
	    lg.info("Done MergeData");

	    // Completion status 12 is set only when ncList is null, and 11 is set otherwise.
	    resp.addRequestHeader(req).addCompletionStatus((ncList == null) ? 12 : 11);
		    
	    int chunkSize = req.getChunkSize();
	    int totalAvailableNCs = 0;
	    lg.info("getting total count here");
	    String sqlForNcCount = generateSqlGettingNcCountFromFilters(namedFilter);
		totalAvailableNCs = connBrowserDao.getCountFromQuery(sqlForNcCount);
	    lg.info("getting total count completed");
		lg.info("The totalAvailableNCs is {}", totalAvailableNCs);
		lg.info("The chunk size is {}", chunkSize);
		lg.info("The maxRows is = {}", maxRows);
	    
		// A non-positive chunk size means no paging was requested, so maxRows is used as the
		// effective page size.
		if (chunkSize <= 0) {
			chunkSize = maxRows;
		}
		lg.info("The new chunk size is {}", chunkSize);
	    // When the count query reports fewer rows than one chunk, the whole result fits in this
	    // response. The size of the fetched and filtered list is then reported instead, so rows
	    // dropped above are not counted.
	    if (totalAvailableNCs < chunkSize) {
	        // use the size of the list fetched with the chunked SQL instead of the count SQL
	        totalAvailableNCs = ncList.size();
	        lg.info("The new totalAvailableNCs is {} ", totalAvailableNCs);
	    }
	    
	    List<Long> serviceAndAsonNcIdList = new ArrayList<Long>();
	    // Service connections get ASON info in the response and are also included in the ASON
	    // protection lookup below.
	    List<Long> serviceNcIds = ncList.stream()
          .filter(nc -> nc.getObjectType().equals("Service"))
          .map(Connection::getId)
          .collect(Collectors.toList());
	    
	    if (CollectionUtils.isNotEmpty(serviceNcIds)) {
			
			addASONInfoToResp(resp, serviceNcIds);
			serviceAndAsonNcIdList.addAll(serviceNcIds);
	    }
	    	    
		// NPR TL IDs are filled into the connection objects in place before the ASON and merge
		// steps that follow.
		int numUpdated = connBrowserDao.populateNprTlIdForNetworkConnections(ncList);
		lg.debug("populateNptTlIdForNetworkConnections is done. got: {} ", numUpdated);
	    
	    List<Long> asonNcIdList = ncList.stream()
				.filter(nc -> nc.getConnectionCategory() == 5
				|| nc.getConnectionCategory() == 10
				|| nc.getConnectionCategory() == 15
				|| nc.getConnectionCategory() == 18
				|| nc.getConnectionCategory() == 11)
				.map(Connection::getId)
				 .collect(Collectors.toList());   

	    if (CollectionUtils.isNotEmpty(asonNcIdList)) {

			serviceAndAsonNcIdList.addAll(asonNcIdList);
	    }
		    	    
	    // Service and ASON-category IDs are combined so protection parameters are fetched in a
	    // single DAO call. The call is skipped when neither group exists.
	    if (CollectionUtils.isNotEmpty(serviceAndAsonNcIdList)) {

            List<NCConnParams> ncConnParamList = new ArrayList<>();    	    
    	    ncConnParamList.addAll(connBrowserDao.getAsonProtectionAsConnParam(serviceAndAsonNcIdList));
    	    mergeConnParamToNcMap(ncMap, ncConnParamList);

	    }
	    
	    ncList.forEach(nc -> {
	    	// For FlexClientRate connections with a numeric bandwidth, the bandwidth is appended
	    	// to the rate. For example, bandwidth "100" gives "FlexClientRate/100GbE".
	    	if (isDouble(nc.getBandwidth()) && (nc.getEffectiveRate().equals("FlexClientRate"))) {
	    		nc.setEffectiveRate(nc.getEffectiveRate() + "/" + nc.getBandwidth() + "GbE");	    		
	    	}
		});
	    
	    //Begin line Granularity support
	    lg.info("start lineGruanularity support here");
	    // Line granularity is fetched only for connections with rate 40. Headers whose trail ID is
	    // not in ncMap are ignored.
	    List<Long> omsNcIdList = ncList.stream()
	    								.filter(nc -> nc.getConnRate() == 40)
	    								.map(Connection::getId)
	    								.collect(Collectors.toList());
	    
	    List<TrailLcHeader> tlhs = connBrowserDao.getTrailLcHeaderFromNcIds(omsNcIdList);
	    tlhs.forEach(tlh -> {
	    	NetworkConnection nc = ncMap.get(tlh.getTrailId());
	    	Optional.ofNullable(nc).ifPresent(n -> n.setLineGranularity(tlh.getLineGranularity()));
		});
	    lg.info("lineGruanularity completed");

	    //End line Granularity support
	    
	    
	    Set<Long> protNcSet = getProtNcsFromNCList(ncList);
	    
	    List<OtnPSEData> psedList = new ArrayList<>();
	    
	    if (CollectionUtils.isNotEmpty(protNcSet)) {

	    	psedList.addAll(connBrowserDao.getAllOtnPSEData(protNcSet));
	    	lg.info("getAllOtnPSEData completed");
	    }
	    
	    // Built even when psedList is empty, so the response always carries a map, possibly an
	    // empty one.
	    MultiValueMap otnPSEDataMap = generateMapFromListOfPSEData(psedList);

	    if (CollectionUtils.isNotEmpty(ncList)) {
        
	        ncList.forEach(nc -> {
	        	// The event date is taken from the first PSE entry when it is non-zero. Otherwise
	        	// it falls back to the received date.
	        	Collection<?> otnColl = otnPSEDataMap.getCollection(nc.getId());
	        	if (otnColl == null || otnColl.isEmpty()) {
	        		nc.setEventDate(nc.getReceivedDate());
	        	} else {
	            OtnPSEData ops = (OtnPSEData)otnColl.iterator().next();
	            if (ops != null && ops.getEventTime() != 0L) {
	              nc.setEventDate(ops.getEventTime());
	            } else {
	            	nc.setEventDate(nc.getReceivedDate());
	            }
	        	}
	        });
	    }	    
	    
	    //special sorting of NC list
	    sortNcList(namedFilter, ncList);
	    
	    
	    // Convert the sorted list into a LinkedHashMap to keep the order
	    LinkedHashMap<Long, NetworkConnection> sortedNcMap = ListToMapConverter.convert(ncList);
	    
	    resp.setConnections(ncList);
	    resp.addConnectionMap(sortedNcMap).addNetworkElements(neMap).addAsapMap(asapMap).
	    		addNcOtnPSEDataMap(otnPSEDataMap).
	    		setTotalAvailableNCs(totalAvailableNCs);
   
	    /**Updates the Connections with the Notes. */
	    updateNetworkConnectionsWithLatestNotes(resp);
	    
	    /**This methods updates the connections with some additional planned/design data.*/
	    updateNetworkConnectionsWithPlannedDesignInfo(resp);

	    // Finishes the additional-data work before handing the container to the response, so the
	    // response holds its completed state.
	    AdditionalSQLDataContainer additionalData=req.getNamedFilter().getAdditionalData();
	    if (additionalData!=null)
	    {
	        additionalData.preDbTransactionCompletion();
	        resp.setAdditionalConnectionDataContainer(additionalData);
	    }
	    
		// The size is captured here and used for both the logging and the return value.
		int ncListSize = ncList.size();
		if (lg.isInfoEnabled()) {
			for (int i=0; i < ncListSize; i++) {
				NetworkConnection nc = ncList.get(i);
				lg.info("{}.populateNcDetails() returns: ncList.{}={}",this.getClass().getSimpleName(), String.valueOf(i), nc);
			}
		}

	    
	    
		if (ncList == null) 
			ncList = new ArrayList<>();
		
		StringBuilder ncdbg = new StringBuilder(300);
		ncdbg.append(this.getClass().getSimpleName());
		ncdbg.append(".populateNcDetails(): ");
		
		if (lg.isTraceEnabled()) {
			for (int i=0; i < ncListSize; i++) {
				NetworkConnection nc = ncList.get(i);
				lg.trace("{} - returns ncList item: {} of {}: {}", ncdbg.toString(), String.valueOf(i), String.valueOf(ncListSize), nc);
			}
		}
		if (lg.isInfoEnabled()) {
			lg.info("{} - complete, returning {} records", ncdbg.toString(), String.valueOf(ncListSize));
		}
		lg.info("populateNcDetails() EXIT()");		
		return ncListSize;				
	}

	/**
	 * Applies the per-connection merges to every entry in ncMap. Null lookup maps pass null, and
	 * each merge receives either the whole map or only that connection's entry.
	 */
	private void mergeToTrailData(LinkedHashMap<Long, NetworkConnection> ncMap, 
									  LinkedHashMap<Long, BasicNetworkElement> neMap, 
									  LinkedHashMap<Long, TPData> tpDataMap, 
									  LinkedHashMap<Long, ConnectionUsedFreq> cufMap,
									  Map<Long, VirtualServerAssoc> vsaMap,
                                      Map<Long, String> omspTrailIdConnNameMap) {

		if (ncMap == null) 
			return;
	    for (Map.Entry<Long, NetworkConnection> entry : ncMap.entrySet()) {
	    	Long ncid = entry.getKey();
	    	populateaccessControlDomainToNC(entry.getValue(), neMap == null ? null : neMap);
	    	mergeTpDataToNC(entry.getValue(), tpDataMap == null ? null : tpDataMap);
	    	mergeFreqDataToNC(entry.getValue(), cufMap == null ? null : cufMap.get(ncid));
	    	mergeVsaDataToNC(entry.getValue(), vsaMap == null ? null : vsaMap.get(ncid));
            mergeOmspNcNameToNC(entry.getValue(), omspTrailIdConnNameMap);
		}

	}

}
