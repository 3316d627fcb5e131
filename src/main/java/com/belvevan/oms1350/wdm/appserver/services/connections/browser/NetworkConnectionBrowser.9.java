package com.belvevan.oms1350.wdm.appserver.services.connections.browser;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ConnectionUsedFreq;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCAlarmState;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCConnParams;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCParams;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCPmStatus;
import com.belvevan.oms1350.wdm.appserver.connections.DO.VirtualServerAssoc;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.utils.db.ListToMapConverter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ClientConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.AsapData;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.Connection;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.commons.collections.map.MultiValueMap;
import org.slf4j.Logger;

public class NetworkConnectionBrowser implements ConnectionBrowser {

	private ConnectionBrowserDAO connBrowserDao;

	protected int maxRows = 15000;

	/**
	 * This merges the preloaded connection, NE, alarm, PM, parameter and frequency lists into the
	 * client response. ncMap is added both as the client map and as the connection map.
	 */
	private void populateClientConnectionResp(ClientConnectionBrowserResponse resp, ConnectionBrowserRequest req,
			List<NetworkConnection> ncList, List<BasicNetworkElement> neList, List<NCAlarmState> ncAlmList,
			List<NCPmStatus> ncPmList, List<NCParams> ncpList, List<ConnectionUsedFreq> cufList,
			Map<Long, VirtualServerAssoc> vsaMap, List<Long> sdhUsedNcIdList, int result) {

		Logger lg = getGenericServiceLogger();
		List<AsapData> asapDataList = connBrowserDao.getAllAsapData();

		if (ncList != null) 
		{
			
		    // Only ncList is checked for null. The other lists and the ASAP data are dereferenced
		    // directly, so they must not be null when ncList is present.
		    lg.info("Retrieved {} nc-records",ncList.size());
		    lg.info("Retrieved {} ne-records",neList.size());
		    lg.info("Retrieved {} asap-records",asapDataList.size());
		    lg.info("Retrieved {} alm-records",ncAlmList.size());
		    lg.info("Retrieved {} pm-records",ncPmList.size());
		    lg.info("Retrieved {} ncp-records",ncpList.size());
		    
			ncList = getNetworkConnectionListForDisplay(ncList);
			Map<Long, NetworkConnection> ncMap = generateMapFromListOfNC(ncList);
			Map<Long, BasicNetworkElement> neMap = generateMapFromListOfNE(neList);
			Map<Long, String> asapMap = generateMapFromListOfAsap(asapDataList);

			Map<Long, NCAlarmState> ncAlmMap = generateMapFromListOfNCAlm(ncAlmList);
			Map<Long, NCPmStatus> ncPmMap = generateMapFromListOfNCPm(ncPmList);
			Map<Long, NCParams> ncpMap = generateMapFromListOfNCParams(ncpList);

			LinkedHashMap<Long, ConnectionUsedFreq> cufMap = ListToMapConverter.convert(cufList);

			/*
			 * Merge the alarm and pm data into the NetworkConnection data
			 */
			lg.info("About to MergeData");
			mergeData(ncMap, ncAlmMap, ncPmMap, ncpMap, cufMap, vsaMap,sdhUsedNcIdList);
			lg.info("Done MergeData");

			resp.addClientConnections(ncList)
			.addNetworkElements(neMap)
			.addClientMap(ncMap)
			.addAsapMap(asapMap)
			.addConnectionMap(ncMap);
		}

		/**
		 * Add the completion status response attribute
		 */
		resp.addRequestHeader(req).addCompletionStatus((ncList == null) ? 12
				: 11);
	}

	/**
	 * This loads full connection records for the given ids and, when filterOutVs is set, drops
	 * virtual servers before filling the response. An empty or null id list, or a lookup that
	 * finds nothing, returns status 11 and adds no connections.
	 */
	private void populateNcBrowserResp(NetworkConnectionBrowserResponse resp, ConnectionBrowserRequest req,
			List<Long> ncIdList, boolean filterOutVs)

	{
		Logger lg = getGenericServiceLogger();
		lg.debug("populateNetworkConnectionBrowserRespnse() begin. ncIdList= {}",ncIdList);

		/*
		 * retrieve details of the connection passed in ncIdList
		 */
		if (ncIdList == null || ncIdList.size() == 0)
		{
			resp.addRequestHeader(req).addCompletionStatus(11);
			return;
		}	

		// The empty list created here is replaced straight away by the DAO result.
		List<NetworkConnection> ncList_all = new ArrayList<NetworkConnection>();
		ncList_all  = connBrowserDao.getAllNetworkConnections(ncIdList);
		lg.info("getAllNetworkConnections completed");
		if (ncList_all == null || ncList_all.size() == 0)
		{
			lg.info("No NC found by the given ncIds");
			resp.addRequestHeader(req).addCompletionStatus(11);
			return;
		}	

		List<NetworkConnection> ncList = new ArrayList<NetworkConnection>();

		Set<Long> ncIdSet_vs = new HashSet<Long>();

		for (int i = 0; i < ncList_all.size(); i++)
		{

			NetworkConnection nc = ncList_all.get(i);
			if (filterOutVs)
			{
				// connection type 4 is a virtual server
				if (nc.getConnectionType() != 4)
				{
					ncList.add(nc);
				} else
				{
					lg.debug("drop VS from ncList_all with ncId: {}", nc.getId());
				}
			} else
			{
				ncList.add(nc);
			}

		}

		populateNcBrowserRespWithNCs(resp, req, ncList);

	}

	/*
	 * This is part of populateNcBrowserResp() which retrieves relevant records for the ncList passed.
	 */
	private void populateNcBrowserRespWithNCs(NetworkConnectionBrowserResponse resp, ConnectionBrowserRequest req,
			List<NetworkConnection> ncList) 
	{
		Logger lg = getGenericServiceLogger();
		lg.debug("populateNcBrowserRespWithNCs() begin.");

		/*
		 * retrieve details of the connections passed in ncList
		 */
		if (ncList == null || ncList.size() == 0)
		{
			resp.addRequestHeader(req).addCompletionStatus(11);
			return;
		}	

		ncList = getNetworkConnectionListForDisplay(ncList);
		
		//-- drop reserved connections
		int insize = ncList.size();
		// Connections with a reservedBy value of 1 or more are removed here, before the NE, alarm,
		// parameter and frequency lookups, so that none of those queries include reserved
		// connections.
		ncList = ncList.stream().filter(nc1 -> (nc1.getReservedBy() < 1)).collect(Collectors.toList());
		int dropped = insize - ncList.size();

		// This recomputes the same difference as the line above. The value is used later to adjust
		// the total count once the maxRows cap is reached.
		dropped = insize - ncList.size();

		/*
		 * get all NEs for the NCs in ncList
		 */
		Set<Long> ncIdSet = new HashSet<Long>();

		for (int i = 0; i < ncList.size(); i++)
		{
			ncIdSet.add(ncList.get(i).getId());
		}

		List<BasicNetworkElement> neList = connBrowserDao.getNEDataForAllNCs(ncIdSet);

		List<AsapData> asapDataList = connBrowserDao.getAllAsapData();
		/**
		 * Retrieve all relevant objects
		 */
		List<NCAlarmState> ncAlmList = new ArrayList<NCAlarmState>();
		// Physical links take their alarms from the physical-link browser, while every other
		// connection takes them from the NC alarm state. Both sets are appended to the same list.
		Set<Long> plSet = getPLsFromNCList(ncList);
		if (plSet != null && plSet.size() > 0)
		{
			ncAlmList.addAll(getPlBrowser().getPLAlarms(plSet));
		}
		Set<Long> sevSet = getAllServicesFromNCList(ncList);
		if (sevSet != null && sevSet.size() > 0)
		{
			ncAlmList.addAll(connBrowserDao.getAllNCAlarmState(sevSet));
		}
		//-- get also alarms for control planes
		Set<Long> cpSet = getCPsFromNCList(ncList);
		if (cpSet != null && cpSet.size() > 0)
		{
			ncAlmList.addAll(connBrowserDao.getAllCPAlarmState(cpSet));
			lg.info("getAllTrailsAlarmState added Control Plane alarms completed");
		}
		
		lg.info("getAllNCAlarmState completed");

		List<NCPmStatus> ncPmList = new ArrayList<NCPmStatus>();

		List<NCParams> ncpList = connBrowserDao.getAllNCParameters(ncIdSet);
		lg.info("getAllNCParams completed");

		List<ConnectionUsedFreq> cufList = new ArrayList<ConnectionUsedFreq>();
		cufList = connBrowserDao.getNcFrequencies(ncIdSet);
		lg.info("getAllTrailsFrequencies with filter completed");

		Map<Long, VirtualServerAssoc> vsaMap = new LinkedHashMap<Long, VirtualServerAssoc>();
		vsaMap = connBrowserDao.getVirtualServerAssocMap();
		lg.info("getVirtualServerAssocMap completed");

		List<Long> sdhUsedNcIdList = new ArrayList<Long>();
		sdhUsedNcIdList = connBrowserDao.getNcIdsUsedBySdh();
		lg.info("getNcIdsUsedBySdh completed");

		Set<Long> protNcSet = getProtNcsFromNCList(ncList);
		List<OtnPSEData> psedList = new ArrayList<OtnPSEData>();
		if (protNcSet != null && protNcSet.size() > 0)
		{
			psedList.addAll(connBrowserDao.getAllOtnPSEData(protNcSet));
			lg.info("getAllOtnPSEData completed");
		} 

		// Every size and debug trace sits inside one try block, so an exception from a null list
		// or from a record's toString() is only logged as a warning. A failure here never stops
		// the response from being built.
		try
		{
		    lg.info("Retrieved {} nc-records",ncList.size());
		    lg.info("Retrieved {} ne-records",neList.size());
		    lg.info("Retrieved {} asap-records",asapDataList.size());
		    lg.info("Retrieved {} alm-records",ncAlmList.size());
		    lg.info("Retrieved {} ncp-records",ncpList.size());
		    lg.info("Retrieved {} cuf-records",cufList.size());
		    lg.info("Retrieved {} vsaMap-records",vsaMap.size());
		    lg.info("Retrieved {} sdhUsedNc-records",sdhUsedNcIdList.size());
		    lg.info("Retrieved {} psedList-records",psedList.size());

			lg.debug("Retrieved nc-records {}",ncList);
			lg.debug("Retrieved ne-records {}",neList);
			lg.debug("Retrieved asap-recoreds {}",asapDataList);
			lg.debug("Retrieved alm-records {}",ncAlmList);
			lg.debug("Retrieved ncp-records {}",ncpList);
			lg.debug("Retrieved cuf-records {}",cufList);
			lg.debug("Retrieved vsaMap-records {}",vsaMap);
			lg.debug("Retrieved sdhUsedNc-records {}",sdhUsedNcIdList);
			lg.debug("Retrieved psedList-records {}",psedList);
		}
		catch(Exception ee) {lg.warn("Exception from trace statement !!!!!{}",ee);}

		//using Map here is to ensure the key is unique
		LinkedHashMap<Long, NetworkConnection> ncMap = generateMapFromListOfNC(ncList);
		LinkedHashMap<Long, BasicNetworkElement> neMap = generateMapFromListOfNE(neList);
		LinkedHashMap<Long, String> asapMap = generateMapFromListOfAsap(asapDataList);
		LinkedHashMap<Long, NCAlarmState> ncAlmMap = generateMapFromListOfNCAlm(ncAlmList);
		LinkedHashMap<Long, NCPmStatus> ncPmMap = generateMapFromListOfNCPm(ncPmList);
		LinkedHashMap<Long, NCParams> ncpMap = generateMapFromListOfNCParams(ncpList);
		LinkedHashMap<Long, ConnectionUsedFreq> cufMap = ListToMapConverter.convert(cufList);
		MultiValueMap otnPSEDataMap = generateMapFromListOfPSEData(psedList);

		/*
		 * Merge the alarm and pm data into the NetworkConnection data
		 */
		lg.info("About to MergeData");
		// mergeData must run after all the maps are built and before the response is filled in.
		// The response carries the same ncList objects and ncMap that this call enriches.
		mergeData(ncMap, ncAlmMap, ncPmMap, ncpMap, cufMap, vsaMap, sdhUsedNcIdList);
		lg.info("Done MergeData");

		/**
		 * Add the completion status response attribute
		 */
		resp.addRequestHeader(req).addCompletionStatus(11);


		int totalAvailableNCs = 0;
		if (ncList != null && ncList.size() > 0)
		{
			// The total count is read only from the first record. This assumes every row returned
			// by the DAO carries the same total count value.
			totalAvailableNCs = ncList.get(0).getTotalRecordCount();
		}

		lg.info("The totalAvailableNCs was {}",totalAvailableNCs);

		lg.info("The maxRows is ={}",maxRows);

		// The record count read from the first row is compared with maxRows. Below the cap, the
		// size of the filtered list is used as the total. At or above the cap, only the reserved
		// drops are subtracted from it. For example, a total of 20000 with 3 dropped reports
		// 19997.
		if (totalAvailableNCs<maxRows)
		{
			totalAvailableNCs = ncList.size();
			lg.info("The totalAvailableNCs is {}",totalAvailableNCs);
		}
		else
			totalAvailableNCs = totalAvailableNCs - dropped;

		//-- get ASON details
	    List<Long> serviceNcIds = new ArrayList<Long>();
		for(NetworkConnection nc: ncList)
		{
			// The string comparison is called on getObjectType(), so a connection whose object
			// type is null would throw here. Only connections of type "Service" are passed on for
			// the integration-server lookup.
			if(nc.getObjectType().equals("Service"))
			{
				serviceNcIds.add(nc.getId());
			}
		}
	    if( serviceNcIds !=null && serviceNcIds.size() > 0 )
	    	addAsonInfoToResp(resp,serviceNcIds);

		//check services and get asonProtection info
	    List<Long> ncIdList = ncList.stream()
	    		.filter(x->(x.getConnectionCategory() ==5 || x.getConnectionCategory() ==10 || x.getConnectionCategory() ==15 || x.getConnectionCategory() ==18 || x.getConnectionCategory() ==11))
	    		.map(Connection::getId).collect(Collectors.toList());
	    List<NCConnParams> ncConnParamList = new ArrayList<NCConnParams>();
	    ncConnParamList.addAll(connBrowserDao.getAsonProtectionAsConnParam(ncIdList));
		mergeConnParamToNcMap(ncMap,ncConnParamList);
		
		resp.addConnections(ncList).addConnectionMap(ncMap).addNetworkElements(neMap).addAsapMap(asapMap).addNcOtnPSEDataMap(otnPSEDataMap).setTotalAvailableNCs(totalAvailableNCs);

	}
	//collect the NCs of physical links, whose physical alarms are shown
	protected Set<Long> getPLsFromNCList(List<NetworkConnection> ncList)
	{
		Set<Long> plSet = new HashSet<Long>();
		if (ncList == null)
			return plSet;
		for (NetworkConnection nc : ncList)
		{
			if (nc.getObjectType().equals("PhysicalLink")) plSet.add(nc.getId());
		}

		return plSet;
	}
	/*
	 * collect the control plane NCs (categories 10, 14 and 15) whose alarms are shown
	 */
	protected Set<Long> getCPsFromNCList(List<NetworkConnection> ncList)
	{
		Set<Long> cpSet = new HashSet<Long>();
		if (ncList == null)
			return cpSet;
		for (NetworkConnection nc : ncList)
		{
			if ( nc.getConnectionCategory() == 10
					|| nc.getConnectionCategory() == 14
					|| nc.getConnectionCategory() == 15 )
				cpSet.add(nc.getId());
		}

		return cpSet;
	}

	/**
	 * This collects the connections whose display protection type is one of the listed codes, and
	 * only those get OTN PSE data. The method returns an empty set for null input.
	 */
	protected Set<Long> getProtNcsFromNCList(List<NetworkConnection> ncList)
	{
		Set<Long> protNcSet = new HashSet<Long>();
		if (ncList == null)
			return protNcSet;
		for (NetworkConnection nc : ncList)
		{
			if (nc.getDisplayProtectionType() == 2
					|| nc.getDisplayProtectionType() == 19 
					|| nc.getDisplayProtectionType() == 9 
					|| nc.getDisplayProtectionType() == 3
					|| nc.getDisplayProtectionType() == 4
					|| nc.getDisplayProtectionType() == 5
					|| nc.getDisplayProtectionType() == 6
					|| nc.getDisplayProtectionType() == 15
					|| nc.getDisplayProtectionType() == 16
					|| nc.getDisplayProtectionType() == 17
					|| nc.getDisplayProtectionType() == 18
					|| nc.getDisplayProtectionType() == 7
					|| nc.getDisplayProtectionType() == 20)
				protNcSet.add(nc.getId());
		}

		return protNcSet;
	}

	/*
	 * collect all NCs that are not physical links, whose alarms are shown
	 */
	protected Set<Long> getAllServicesFromNCList(List<NetworkConnection> ncList)
	{
		Set<Long> allServicesSet = new HashSet<Long>();
		if (ncList == null)
			return allServicesSet;
		for (NetworkConnection nc : ncList)
		{
			if (nc.getObjectType().equals("PhysicalLink"))
				;
			else
				allServicesSet.add(nc.getId());
		}

		return allServicesSet;
	}
	
	//build list of IntegrServers associated with given Services and add them to the response
	protected void addAsonInfoToResp(NetworkConnectionBrowserResponse resp, List<Long> serviceNcIds)
	{

		List<NCConnParams> ncConnParamList = new ArrayList<NCConnParams>();
		if( serviceNcIds !=null && serviceNcIds.size() >0 )
	    {
			MultiValueMap ncIdIntegServerIdMap = connBrowserDao.getNcIdIntegServerIdMap(serviceNcIds);		
	    
			if( ncIdIntegServerIdMap !=null && ncIdIntegServerIdMap.size() >0 )
		    {
	    		List<Long> serverIds = new ArrayList<Long>();
	    		for(Object v:ncIdIntegServerIdMap.values()) 
	    		{
	    			serverIds.add((Long) v);   			
	    		}
	    		if( serverIds !=null && serverIds.size() >0 )
		    	{
	    			List<NetworkConnection> rConnections = connBrowserDao.getAllNetworkConnections(serverIds);
	    			ncConnParamList.addAll(connBrowserDao.getAsonProtectionAsConnParam(serverIds));
	    			if(rConnections != null && rConnections.size() > 0)
	    			{
	    				LinkedHashMap<Long, NetworkConnection> rMap = ListToMapConverter.convert(rConnections);
	    				if(rMap != null && rMap.size() > 0)
	    				{
							mergeConnParamToNcMap(rMap,ncConnParamList);
	    					resp.addNcIdIntegServerIdMap(ncIdIntegServerIdMap).addRelationConnectionMap(rMap);
		    			}
	    			}	    		
	    		} 
		    }
	    }	
	}
	//get BASIC details for services
	protected void addASONInfoToResp(NetworkConnectionBrowserResponse resp, List<Long> serviceNcIds)
	{

		List<NCConnParams> ncConnParamList = new ArrayList<NCConnParams>();
		if( serviceNcIds !=null && serviceNcIds.size() >0 )
	    {
			MultiValueMap ncIdIntegServerIdMap = connBrowserDao.getNcIdIntegServerIdMap(serviceNcIds);		
	    
			if( ncIdIntegServerIdMap !=null && ncIdIntegServerIdMap.size() >0 )
		    {
	    		List<Long> serverIds = new ArrayList<Long>();
	    		for(Object v:ncIdIntegServerIdMap.values()) 
	    		{
	    			serverIds.add((Long) v);   			
	    		}
	    		if( serverIds !=null && serverIds.size() >0 )
		    	{
	    			List<NetworkConnection> rConnections = connBrowserDao.getBASICNetworkConnections(serverIds);
	    			ncConnParamList.addAll(connBrowserDao.getAsonProtectionAsConnParam(serverIds));
	    			if(rConnections != null && rConnections.size() > 0)
	    			{
	    				LinkedHashMap<Long, NetworkConnection> rMap = ListToMapConverter.convert(rConnections);
	    				if(rMap != null && rMap.size() > 0)
	    				{
							mergeConnParamToNcMap(rMap,ncConnParamList);
	    					resp.addNcIdIntegServerIdMap(ncIdIntegServerIdMap).addRelationConnectionMap(rMap);
		    			}
	    			}	    		
	    		} 
		    }
	    }	
	}

}
