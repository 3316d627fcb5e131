/*
 * Answers connection browser queries by calling a ConnectionBrowserDAO and combining its rows in
 * memory. Network connection lookups load connections, NE data, alarm state and parameters, index
 * each list by id and merge the extra data onto the NetworkConnection objects. Link connection
 * lookups gather the LCs of a server connection and its clients, may append LCs of virtual server
 * connections, then drop and re-flag LCs by availability bits. Server connection ids are chosen by
 * connection state and category. getCmData dispatches numbered request types to helpers that build
 * SQL filter text, and wavelength usage rows are filtered and grouped per OTS.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections;

import com.belvevan.oms1350.wdm.appserver.connections.DO.NCAlarmState;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCParams;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCPmStatus;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NameStrVal;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.connections.DO.UnitNCTuple;
import com.belvevan.oms1350.wdm.appserver.connections.utility.ConnectionUtils;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.filters.LinkConnectionInvalidCenterChannel;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.filters.LinkConnectionRateContainerFilter;
import com.belvevan.oms1350.wdm.appserver.utils.db.UsefulUtil;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.CmDataBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.CmDataBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.LCWavelengthUsageRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.LCWavelengthUsageResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.LinkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.JobStatusDetailedData;
import com.belvevan.oms1350.wdm.common.model.LCWavelengthUsageInfo;
import com.belvevan.oms1350.wdm.common.model.LCdataForPhysicalConnection;
import com.belvevan.oms1350.wdm.common.model.LinkConnection;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.common.model.WavelengthUsageInfo;
import com.belvevan.oms1350.wdm.common.stereotypes.TransactionalServiceMethod;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.nokia.nfmt.util.FilterUtility;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionCategory;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionLevel;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionState;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.DisplayProtectionType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Apart from the injected collaborators and the settings fields, the class keeps nothing between
 * calls; each request method builds its own lists and maps.
 */
public class ConnectionBrowserHelper {
	/**
	 * Every database read in this class goes through this DAO; it comes from Spring autowiring or
	 * setconnBrowserDao, and the query methods call it without a null check.
	 */
	@Autowired
	private ConnectionBrowserDAO connBrowserDao;
	
	/**
	 * Classification made by evaluateConnectionType from the rows stored for one connection id;
	 * getServerConnectionIds(Long) switches on it to pick the DAO query that finds the server
	 * connections.
	 */
	private enum TypeOfConnection {
		InEffect,
		InEffectWithADisconnect,
		PreInEffectManagedPlane,
		PreInEffectMixedOrControlPlane,
		NotApplicable
	}
	
	private ConnectionUtils connUtils = new ConnectionUtils();
	/**
	 * Must be set before any link connection lookup, because getLinkConnectionsByServerNcId calls
	 * getPlBrowser().getPLAlarms(...) without checking for null.
	 */
	private PhysicalLinkBrowser plBrowser;
	/**
	 * Handed unchanged to LinkConnectionRateContainerFilter at the end of getLinkConnections;
	 * nothing else in this class reads it.
	 */
	private Properties otnApplProperties;
	
	public ConnectionBrowserDAO getconnBrowserDao() {
		return connBrowserDao;
	}
	public void setconnBrowserDao(ConnectionBrowserDAO connBrowserDao) {
		this.connBrowserDao = connBrowserDao;
	}
	public ConnectionUtils getConnUtils() {
		return connUtils;
	}
	public void setConnUtils(ConnectionUtils connUtils) {
		this.connUtils = connUtils;
	}

	public PhysicalLinkBrowser getPlBrowser() {
		return plBrowser;
	}

	public void setPlBrowser(PhysicalLinkBrowser plBrowser) {
		this.plBrowser = plBrowser;
	}
	public Properties getOtnApplProperties() {
		return otnApplProperties;
	}

	public void setOtnApplProperties(Properties otnApplProperties) {
		this.otnApplProperties = otnApplProperties;
	}

	/**
	 * Default page size: getAllProtectedNetworkConnections uses it when the request gives a chunk
	 * size of zero or less, and constructNeFilterForNc passes it to getCmData. The wavelength
	 * usage methods use the DAO's own getMaxRows instead.
	 */
	protected int maxRows= 15000;
	
	public int getMaxRows() {
		return maxRows;
	}

	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}
	/**
	 * The staged id list below is created, read and removed inside one OtnTxManager transaction,
	 * joined if one is already open. An empty idList skips the DAO and yields a holder with empty
	 * maps; a null idList throws a NullPointerException when the HashSet is built.
	 */
	@Transactional(value = "OtnTxManager", propagation= Propagation.REQUIRED)
	@TransactionalServiceMethod
	public  NetworkConnectionDataHolder getNetworkConnections(List<Long> idList) {
		Logger lg = LogHolder.getTracer();
		if (lg == null) lg = LoggerFactory.getLogger(this.getClass());
		
		NetworkConnectionDataHolder hldr = new NetworkConnectionDataHolder();
		
		List<NetworkConnection> ncList = new ArrayList<>();
		List<BasicNetworkElement> neList = new ArrayList<>();
		List<NCAlarmState> ncAlmList = new ArrayList<>();
		List<NCPmStatus> ncPmList = new ArrayList<>();
		List<NCParams> ncpList = new ArrayList<>();
		// Deduplicates the ids for the alarm and parameter queries, which take a set.
		Set<Long> ncIdSet = new HashSet<> (idList);

	
		// Stays empty here, as does ncPmList, so populateResp applies no physical link alarm
		// overlay and mergePmDataToNC leaves the PM fields unchanged.
		List<NCAlarmState> plAlmList = new ArrayList<>();
		
		if (idList.size() > 0)
		{
			List<Long> ncIdList = idList;
			// Order matters: the two queries with no arguments read the id list this call stages
			// in the DAO, and cleanUpStartingNCList removes it; the clean-up is reached only when
			// every call before it returns normally.
			connBrowserDao.createStartingNCList(ncIdList);

			ncList = connBrowserDao.getAllNetworkConnectionsFromIdList();

			lg.trace("1: getAllNetworkConnectionsFromIdList completed");
			neList = connBrowserDao.getNEDataForAllNCsFromIdList();
			lg.trace("2: getAllNEDataFromIdList completed");
			ncAlmList = connBrowserDao.getAllNCAlarmState(ncIdSet);
			lg.trace("2: getAllNCAlarmState completed");
			ncpList = connBrowserDao.getAllNCParameters(ncIdSet);
			lg.trace("2: getAllNCParams completed");
			connBrowserDao.cleanUpStartingNCList();
		}

	    // Runs for an empty idList too; the holder then receives empty maps and an empty list.
	    populateResp(hldr, ncList, neList, ncAlmList, ncPmList, ncpList, plAlmList);
	    
		return hldr;
	}
	
	
	/**
	 * Returns one page of protected network connections matching the request's named filter. The
	 * NE filter and the NC filter are built separately and passed to the DAO together with the
	 * page start and size. Example: startNum 0 and chunkSize 0 become start 1 and chunk size 15000
	 * with the default maxRows.
	 */
	public NetworkConnectionBrowserResponse getAllProtectedNetworkConnections(
			ConnectionBrowserRequest req) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) lg = LoggerFactory.getLogger(this.getClass());
				
		NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();
		List<NetworkConnection> ncList = new ArrayList<>();
		
		int startNum = req.getStartNum();
		int chunkSize = req.getChunkSize();

		NamedFilter namedFilter = new NamedFilter();
		// The request's filter replaces the new object, so namedFilter can end up null, which the
		// check below allows for; both filter strings then stay empty.
		namedFilter = req.getNamedFilter();

		String neFilter = "";
		String ncFilter = "";

		if (namedFilter != null)
		{
			if (namedFilter.getFilterMap().size() > 0)
			{
				neFilter = constructNeFilterForNc(namedFilter);
				// The DAO joins the filter with "and", so its leading "where" is left out
				ncFilter = constructNcFilter(namedFilter).replaceFirst(" where ", "");
			}
		}

		// Zero or negative chunk sizes fall back to maxRows.
		if (chunkSize <= 0) chunkSize = maxRows;

		// False only when maxRows itself is zero or less, which leads to the error status 12 at
		// the end.
		if (chunkSize > 0)
		{
			// A start of 0 is read as the first row, so page numbering starts at 1.
			if (startNum == 0) startNum = 1;
			lg.info("Accessing Dao getAllProtectedNetworkConnections() with ncFilter: {} and neFilter: {}", ncFilter, neFilter);
			ncList = connBrowserDao.getAllProtectedNetworkConnectionsWithPagingInChunks(ncFilter, neFilter, startNum, chunkSize);
			lg.info("getAllProtectedNetworkConnections() with filter completed");

			// No rows is still reported with completion status 11, just without connections added.
			if (ncList == null || ncList.size() <= 0)
			{
				resp.addRequestHeader(req).addCompletionStatus(11);
				return resp;
			}
			resp.addConnections(ncList).addRequestHeader(req).addCompletionStatus(11);
			return resp;
		}
		
		lg.error("should not be here! getAllProtectedNetworkConnections() with wrong startNum: {} chunkSize: {}", startNum, chunkSize);
		resp.addRequestHeader(req).addCompletionStatus(12);
		return resp;
	}
	
	
	/**
	 * Both switches are public and default to true. With forAllConns true the list overload of
	 * getServerConnectionIds goes straight to the older per-id method; with forPendingConnsOnly
	 * true, pending connections seen by the single-id overload do the same. In-effect connections
	 * in the single-id overload use the newer query whatever these flags hold.
	 */
	public boolean useOlder_lessEfficient_getServerConnectionIds_method_forPendingConnsOnly = true;
	public boolean useOlder_lessEfficient_getServerConnectionIds_method_forAllConns = true;
	
    /*
     * An input connection usually has a single server connection. A connection that supports several
     * other connections over the same physical link can however yield more than one server connection ID.
     */
	@Deprecated
    public List<Long> getServerConnectionIds_olderSlowerVersion(List<Long> inputConnections) {
    	
		Logger lg = LogHolder.getTracer();
		if (lg == null) lg = LoggerFactory.getLogger(this.getClass());
    	lg.debug("getServerConnectionIds_olderSlowerVersion() enter with inputConnections: {}", inputConnections);
    
    	List<Long> result = new ArrayList<>();
    	List<ParentChildTuple> resultfrag = new ArrayList<>();
        // A null or empty input gives an empty list; negative ids are skipped and each remaining
        // id costs one DAO call.
        if (inputConnections != null && inputConnections.size() != 0) {
        	for(Long cid : inputConnections) {
        		if (cid < 0) continue;
				resultfrag.addAll(connBrowserDao.getServerConnectionIdMap(cid));                    		
        	}
        	// The parent-child tuples from every id are turned into one id list by
        	// ParentChildTuple.asList.
        	result = ParentChildTuple.asList(resultfrag);
        	// With a List<Long>, remove(0L) boxes its argument and calls remove(Object), not
        	// remove(int), so it drops the first 0 and the next line the first -1; further copies
        	// of either value stay.
        	result.remove(0L);
        	result.remove(-1L);
        } else {
			return result;
        }
        lg.debug("getServerConnectionIds_olderSlowerVersion() returns: {}", result);
    	return result;
    }
    
    /**
     * With forAllConns true this returns the older method's result at once. Otherwise a null or
     * empty input gives an empty list, one id goes to the single-id overload with its state-based
     * dispatch, and several ids fall back to the older method with a warning.
     */
    public List<Long> getServerConnectionIds(List<Long> inputConnections) {
		
		if(this.useOlder_lessEfficient_getServerConnectionIds_method_forAllConns) {
			return getServerConnectionIds_olderSlowerVersion(inputConnections);
		}
		
		Logger lg = LogHolder.getTracer();
		if (lg == null) lg = LoggerFactory.getLogger(this.getClass());
    	lg.debug("getServerConnectionIds() enter with inputConnections: {}", inputConnections);

    	List<Long> result = new ArrayList<>();
    	
    	if (inputConnections == null || inputConnections.size() == 0) {
    		return result;
    	}
 
    	if (inputConnections.size() == 1) {
    		return getServerConnectionIds(inputConnections.get(0));
    	}
    	
    	lg.warn("getServerConnectionIds() calling olderSlowerVersion() to handle multiple input conns: {}", inputConnections);

		return getServerConnectionIds_olderSlowerVersion(inputConnections);
    }
	

    /**
     * Loads the basic rows stored for the id, classifies them with evaluateConnectionType and asks
     * the matching DAO query for server ids. The result then loses the first 0, the first -1 and
     * the first occurrence of the id itself. Example: for connection 12 a result of [5, 0, 12]
     * becomes [5].
     */
    public List<Long> getServerConnectionIds(Long connectionId) {
		Logger lg = LogHolder.getTracer();
		if (lg == null) lg = LoggerFactory.getLogger(this.getClass());

    	List <NetworkConnection> connectionsOfId = getConnectionStatusOf(connectionId);
    	
    	TypeOfConnection type = evaluateConnectionType(connectionsOfId);
    	
    	List<Long> serverConnectionIds = null;
    	// PreInEffectManagedPlane has no statements and falls through, so it shares the pending
    	// branch with PreInEffectMixedOrControlPlane, NotApplicable and any other value.
    	switch(type) {
    	case InEffect:
    	case InEffectWithADisconnect:
        	serverConnectionIds = getServerConnectionIdsForInEffectConnection(connectionId);
        	break;
    	case PreInEffectManagedPlane:
        	
        case PreInEffectMixedOrControlPlane:
        default:
    		serverConnectionIds = getServerConnectionIdsForPendingConnections(connectionId, type);	
    	}
  
    	// Boxed as Long so that remove picks remove(Object); a primitive int 0 would remove by
    	// index instead.
    	Long zeroValue = 0L;

    	if (serverConnectionIds.contains(zeroValue)) {
    		lg.debug("getServerConnectionIds() contains value 0.  Removing.");
    		serverConnectionIds.remove(zeroValue);
    	}
    	serverConnectionIds.remove(-1L);
    	// Boxed into a Long so that contains and remove below compare by value rather than
    	// treating it as an index.
    	Long clientConnId = connectionId.longValue();
    	if (serverConnectionIds.contains(clientConnId)) {
    		lg.debug("getServerConnectionIds() contains value clientConnId {}.  Removing.", clientConnId);
    		serverConnectionIds.remove(clientConnId);
    	}
    	lg.debug("getServerConnectionIds() type: {}, returns: {}", type, serverConnectionIds);
    	return serverConnectionIds;
    }
        
    /**
     * With forPendingConnsOnly true the type is ignored and the id goes through the older per-id
     * method. Otherwise a managed plane connection collects
     * getServerConnectionIdListUsingRCAndConnServer ids, its ASON servers, and the
     * getServerConnectionIdListUsingRCAndAsonTccAndConnServer ids of each ASON server; a mixed or
     * control plane connection collects both queries for itself. NotApplicable and other values
     * give an empty list.
     */
    public List<Long> getServerConnectionIdsForPendingConnections(Long connectionId, TypeOfConnection type) {
		Logger lg = LogHolder.getTracer();
		if (lg == null) lg = LoggerFactory.getLogger(this.getClass());
    	List<Long> serverConnectionIds = null;
    	
		if(this.useOlder_lessEfficient_getServerConnectionIds_method_forPendingConnsOnly) {
			List<Long> connIds = new ArrayList<>();
			connIds.add(connectionId);
			serverConnectionIds = getServerConnectionIds_olderSlowerVersion(connIds);
		} else {
	    	switch(type) {
	        case PreInEffectManagedPlane:
	        	// If the DAO gives null and no ASON server is found, null is returned unchanged; a
	        	// new list replaces null only when there are ASON servers to add.
	        	serverConnectionIds = connBrowserDao.getServerConnectionIdListUsingRCAndConnServer(connectionId);
	        	Set<Long> asonServerOfPendingClient;
	        	asonServerOfPendingClient = connBrowserDao.getAsonServers(connectionId);
	        	lg.debug("getServerConnectionIds() type: {}, asonServerOfPendingClient: {}", type, asonServerOfPendingClient);
	        	if (CollectionUtils.isNotEmpty(asonServerOfPendingClient)) {
	        		if (serverConnectionIds == null) {
	        			serverConnectionIds = new ArrayList<>();
	        		}
	        		serverConnectionIds.addAll(asonServerOfPendingClient);
	        		// Two levels are gathered: the ASON server ids themselves and then the server
	        		// ids of each; duplicates are not removed here.
	        		for (Long cid : asonServerOfPendingClient) {
	        			// Get server conn's of ason-server
	    	        	List<Long> asonServerConnIds = connBrowserDao.getServerConnectionIdListUsingRCAndAsonTccAndConnServer(cid);
	    	        	lg.debug("getServerConnectionIds() type: {}, asonServerConnIds [{}]: {}", type, cid, asonServerConnIds);
	    	        	if (CollectionUtils.isNotEmpty(asonServerConnIds)) {
	    	        		serverConnectionIds.addAll(asonServerConnIds);                    		
	    	        	}
	        		}
	        	}
	        	break;
	        case PreInEffectMixedOrControlPlane:
	        	serverConnectionIds = connBrowserDao.getServerConnectionIdListUsingRCAndConnServer(connectionId);
	        	// Replacing null here means the addAll below always has a list to add to.
	        	if (serverConnectionIds == null) {
	        		serverConnectionIds = new ArrayList<>();
	        	}
	        	lg.debug("getServerConnectionIds() type: {}, serverConnectionIds: {}", type, serverConnectionIds);
	        	
	        	List<Long> asonServerConnectionIds = connBrowserDao.getServerConnectionIdListUsingRCAndAsonTccAndConnServer(connectionId);
	        	lg.debug("getServerConnectionIds() type: {}, asonServerConnectionIds: {}", type, asonServerConnectionIds);
	        	if (CollectionUtils.isNotEmpty(asonServerConnectionIds)) {
	        		serverConnectionIds.addAll(asonServerConnectionIds);                    		
	        	}
	        	break;
	        default:
	        	// for NotApplicable - have getServerConnectionId return empty list.
	        	serverConnectionIds = new ArrayList<>();
	    	}//----End of Pending Connn checks
	    }
		return serverConnectionIds;
	}
	
	/**
	 * Used for InEffect and InEffectWithADisconnect connections; the batch overload below returns,
	 * for each given id, the set of its server ids as the DAO maps them.
	 */
	public List<Long> getServerConnectionIdsForInEffectConnection(Long connectionId) {
		return connBrowserDao.getServerConnectionIdListUsingConnServer(connectionId);
	}
	
	public Map<Long,Set<Long>> getServerConnIdsOfInEffectConnections(Set<Long> inEffectIds) {
		return connBrowserDao.getServerConnectionIdListUsingConnServer(inEffectIds);
	}

	/**
	 * More than one row for the id counts as InEffectWithADisconnect without looking at the state.
	 * A single row is InEffect when its state is CstInEffect, else PreInEffectManagedPlane for the
	 * managed plane category, else PreInEffectMixedOrControlPlane. No rows or a null list gives
	 * NotApplicable. States and categories are compared with enum ordinals, so the stored integers
	 * must follow the enum order.
	 */
	private TypeOfConnection evaluateConnectionType(List<NetworkConnection> connectionsOfId) {
		TypeOfConnection t = TypeOfConnection.NotApplicable;
		if (CollectionUtils.isNotEmpty(connectionsOfId) && connectionsOfId.size() > 1) {
			t = TypeOfConnection.InEffectWithADisconnect;
		} else if (CollectionUtils.isNotEmpty(connectionsOfId)) {
			NetworkConnection c = connectionsOfId.get(0);
			if (c.getConnectionState() == ConnectionState.CstInEffect.ordinal()) {
				t = TypeOfConnection.InEffect;
			} else if (c.getConnectionCategory() == ConnectionCategory.CcManagedPlane.ordinal()) {
				t = TypeOfConnection.PreInEffectManagedPlane;
			} else {
				t = TypeOfConnection.PreInEffectMixedOrControlPlane; // this should be pre-in-effect and non-managedPlane 
			}
		}
		return t;
	}

	private List<NetworkConnection> getConnectionStatusOf(List<Long> inputConnections){
		return connBrowserDao.getBasicNetworkConnections(inputConnections);
	}
	
	private List<NetworkConnection> getConnectionStatusOf(Long connId) {
		return connBrowserDao.getBasicNetworkConnections(connId);
	}
	
	/**
	 * Public wrapper over the same DAO query used for classification.
	 */
	public List<NetworkConnection> getBasicNetworkConnections(Long connId) {
		return connBrowserDao.getBasicNetworkConnections(connId);
	}
	
	/**
	 * Batch counterpart of the InEffect types of evaluateConnectionType: keeps ids with several
	 * rows or with one row in state CstInEffect. Every list in the map needs at least one element,
	 * since get(0) is called on it.
	 */
	private Set<Long> getFilteredInEffectConnectionsOfGroupedMap(Map<Long, List<NetworkConnection>> cMap) {
		return cMap
				.keySet()
				.stream()
				.filter(id-> {
					List<NetworkConnection> ncs = cMap.get(id);
					if (ncs.size() > 1) {
						return true;
					} else {
						return cMap.get(id).get(0).getConnectionState() == ConnectionState.CstInEffect.ordinal();
					}
				})
				.collect(Collectors.toSet());
	}
	
	/**
	 * Keeps ids with exactly one row whose category is the managed plane and whose state is
	 * neither CstInEffect nor CstPlanned; unlike evaluateConnectionType, planned connections are
	 * left out here.
	 */
	private Set<Long> getFilteredPreInEffectManagedPlaneConnsOfGroupMap(Map<Long, List<NetworkConnection>> cMap) {
		return cMap
				.keySet()
				.stream()
				.filter(id-> {
					List<NetworkConnection> ncs = cMap.get(id);
					if (ncs.size() > 1) 
						return false;

					NetworkConnection c = cMap.get(id).get(0);
					return (c.getConnectionCategory() == ConnectionCategory.CcManagedPlane.ordinal())
							&& (c.getConnectionState() != ConnectionState.CstInEffect.ordinal() )
							&& (c.getConnectionState() != ConnectionState.CstPlanned.ordinal()); 
				})
				.collect(Collectors.toSet());
	}
	
	/**
	 * Same rule as the managed plane filter above, applied to any category other than the managed
	 * plane.
	 */
	private Set<Long> getFilteredPreIEMixedPlaneConnsOfGroupMap(Map<Long, List<NetworkConnection>> cMap) {
		return cMap
				.keySet()
				.stream()
				.filter(id-> {
					List<NetworkConnection> ncs = cMap.get(id);
					if (ncs.size() > 1) 
						return false;
					NetworkConnection c = cMap.get(id).get(0);
					return (c.getConnectionCategory() != ConnectionCategory.CcManagedPlane.ordinal()
							&& (c.getConnectionState() != ConnectionState.CstInEffect.ordinal() )
							&& (c.getConnectionState() != ConnectionState.CstPlanned.ordinal()));
								
				})
				.collect(Collectors.toSet());
	}
	
	/**
	 * Pass-through with debug logging; the empty list created first is replaced by the DAO result.
	 */
	public List<Long> getOmspParentNcIds(List<Long> omspNcIdList) {
		Logger lg = LogHolder.getTracer();
		if (lg == null) lg = LoggerFactory.getLogger(this.getClass());
    	lg.debug("getOmspParentNcIds() enter with omspNcIdList: {}", omspNcIdList);
    
    	List<Long> omspServerNcIdList = new ArrayList<>();

    	omspServerNcIdList = connBrowserDao.getOmspParentNcIds(omspNcIdList);
    	
    	lg.debug("getOmspParentNcIds() returns: {}", omspServerNcIdList);
        return omspServerNcIdList;
	}

	/**
	 * Scans the whole parameter list for entries whose id matches the connection, so the cost per
	 * connection grows with the list. Names and values are translated by ParamMap, and a later
	 * entry whose name maps to the same key overwrites an earlier one.
	 */
	private void populateParamMap(NetworkConnection nc, List<NameStrVal> paramList) {
		if (nc == null) return;
		
		Long ncid = nc.getId();
		for(NameStrVal nv : paramList) {
			if (nv.getId().longValue() != ncid.longValue()) continue;
			nc.getConnectionParams().put(ParamMap.mapName(nv.getName()), ParamMap.mapVal(nv.getName(), nv.getVal()));
		}
	}
	
	/**
	 * Relies on getObjectType already holding "PhysicalLink"; in getLinkConnectionsByServerNcId
	 * this runs before mergeData, which is where populateObjectType assigns that value in this
	 * class. A null list gives an empty set.
	 */
	private Set<Long> getPLsFromNCList(List<NetworkConnection> ncList){
		Set<Long> plSet = new HashSet<>();
		if (ncList == null) return plSet;
		
		for(NetworkConnection nc : ncList) {
			if (nc.getObjectType().equals("PhysicalLink")) {
				plSet.add(nc.getId());
			}
		}
		return plSet;
	}

	/**
	 * Complement of getPLsFromNCList: the ids of every connection whose object type is not
	 * "PhysicalLink".
	 */
	private Set<Long> getAllServicesFromNCList(List<NetworkConnection> ncList){
		Set<Long> allServicesSet = new HashSet<>();
		if (ncList == null) return allServicesSet;
		
		for(NetworkConnection nc : ncList) {
			if (!nc.getObjectType().equals("PhysicalLink")) {
				allServicesSet.add(nc.getId());
			}
		}
		return allServicesSet;
	}


	/**
	 * Indexes each list by id, merges alarm, PM and parameter data onto the connections, overlays
	 * physical link alarms and stores the results in the holder. A null ncList returns with the
	 * holder untouched; the other lists must be non-null because their sizes are logged.
	 */
	private void populateResp(NetworkConnectionDataHolder hldr, List<NetworkConnection> ncList, List<BasicNetworkElement> neList,
			List<NCAlarmState> ncAlmList, List<NCPmStatus> ncPmList, List<NCParams> ncpList, List<NCAlarmState> plAlmList) {
		
		Logger lg = LogHolder.getTracer();
		if (lg == null) lg = LoggerFactory.getLogger(this.getClass());
		
		if (ncList == null) return;
		lg.trace("Retrieved {} nc-records", ncList.size());
		lg.trace("Retrieved {} ne-records", neList.size());
		lg.trace("Retrieved {} alm-records", ncAlmList.size() );
		lg.trace("Retrieved {} pm-records", ncPmList.size());
		lg.trace("Retrieved {} ncp-records", ncpList.size());
				
		// On duplicate ids the later object wins, while a LinkedHashMap keeps the key at its first
		// position, so map order follows the first appearance in ncList.
		Map<Long, NetworkConnection> ncMap = generateMapFromListOfNC(ncList);
		Map<Long, BasicNetworkElement> neMap = generateMapFromListOfNE(neList);
		Map<Long, NCAlarmState> ncAlmMap = generateMapFromListOfNCAlm(ncAlmList);
		Map<Long, NCPmStatus> ncPmMap = generateMapFromListOfNCPm(ncPmList) ; //ok to pass null object for this
		Map<Long, NCParams> ncpMap = generateMapFromListOfNCParams(ncpList);
		
		lg.trace("About to MergeData" );
		mergeData(ncMap, ncAlmMap, ncPmMap, ncpMap);
		// Applied after mergeData so physical link alarm values replace the "Up"/"Cleared"
		// defaults set for connections without an alarm row; ids not in ncMap are ignored.
		if (plAlmList == null || plAlmList.size() == 0) {  //just skip the rest - if PL list is empty
		} else {
			for(NCAlarmState nca : plAlmList) {
				Long id = nca.getId();
				NetworkConnection nc = ncMap.get(id);
				if (nc != null) {
					nc.setOperState(nca.getOperState());
					nc.setAlmState(nca.getAlarmState());
				}
			}
		}

		// ncMap and ncList hold the same objects, so the merged values are seen through either.
		hldr.ncMap = ncMap;
		hldr.neMap = neMap; 
		hldr.ncList = ncList;
	}

	/**
	 * For each connection in map order, sets the object type and then merges alarm, PM and
	 * parameter data; a null map counts as no data for every id. Parameter merging runs last, so
	 * when an NCParams row exists its PM strings overwrite those from NCPmStatus.
	 */
	private void mergeData(Map<Long, NetworkConnection> ncMap, Map<Long, NCAlarmState> ncAlmMap,
						   Map<Long, NCPmStatus> ncPmMap, Map<Long, NCParams> ncpMap) {
		if (ncMap == null) return;
		for(Map.Entry<Long, NetworkConnection> entry : ncMap.entrySet()) {
			populateObjectType(entry.getValue());
			mergeAlmDataToNC(entry.getValue(), ncAlmMap == null ?  null : ncAlmMap.get(entry.getKey()));
			mergePmDataToNC(entry.getValue(), ncPmMap == null ? null : ncPmMap.get(entry.getKey()));
			mergeParamDataToNC(entry.getValue(), ncpMap == null ? null : ncpMap.get(entry.getKey()) );
			
		}		
	}

	/**
	 * Rates 20 and 30 are the ones constructNcFilter excludes with "not in ( 20, 30 )"; other
	 * rates leave the object type as it is.
	 */
	protected void populateObjectType(NetworkConnection nc) {
		if (nc.getConnRate() == 20 || nc.getConnRate() == 30) {
			// physical connection
			nc.setObjectType("PhysicalLink");
		}
	}

	/**
	 * Without a parameter row, four fields and three extended params become "N/A" and the other
	 * fields are left alone. With one, every field is copied, and connection categories 5, 10, 11,
	 * 15 and 18 get "N/A" for alarm profile whatever the row holds.
	 */
	protected void mergeParamDataToNC(NetworkConnection nc, NCParams ncParams) {
		if (ncParams == null) {
			nc.setWaveKeyType("N/A");
			nc.setWaveKeyConfig("N/A");
			nc.setIsYProtected("N/A");
			nc.setAlarmProfileEnabled("N/A");
			nc.getExtendedParams().put("wavekeyType", "N/A");
			nc.getExtendedParams().put("wavekeyConfig", "N/A");
			nc.getExtendedParams().put("isYProtected", "N/A");
		} else {
		  nc.setWaveKeyType(ncParams.getWaveKeyType());
		  nc.setWaveKeyConfig(ncParams.getWaveKeyConfig());
		  nc.setIsYProtected(ncParams.getIsYProtected());
		  nc.setAlarmProfileEnabled(ncParams.getAlarmprofileenabled());
		  nc.setSingleFiberChannelPlan(ncParams.getSingleFiberChannelPlan());

		  if (nc.getConnectionCategory() == 5 ||
				  nc.getConnectionCategory() == 10 ||
				  nc.getConnectionCategory() == 11 ||
				  nc.getConnectionCategory() == 15 ||
				  nc.getConnectionCategory() == 18)
		  {
			  nc.setAlarmProfileEnabled("N/A");
		  }
		  nc.setWtocm(ncParams.getWtocm());
		  nc.setSignalType(ncParams.getSignalType());
		  nc.setUsedTimeSlot(ncParams.getUsedTimeSlot());
		  // save a copy in the extraParamsMap too
		  nc.getExtendedParams().put("wavekeyType", ncParams.getWaveKeyType());
		  nc.getExtendedParams().put("wavekeyConfig", ncParams.getWaveKeyConfig());
		  nc.getExtendedParams().put("isYProtected", ncParams.getIsYProtected());
		  nc.setConnectionAlias2(ncParams.getConnectionAlias2());
		  nc.setPm15m(ncParams.getPm15minStr());
		  nc.setPm24h(ncParams.getPm24hrStr());
		}
	}
	

	/**
	 * A connection without an alarm row is shown as "Up" and "Cleared".
	 */
	protected void mergeAlmDataToNC(NetworkConnection nc, NCAlarmState ncAlarmState) {
		if (ncAlarmState == null) {
			nc.setOperState("Up"); //default value for OperState
			nc.setAlmState("Cleared");
		} else {
			nc.setOperState(ncAlarmState.getOperState());
			nc.setAlmState(ncAlarmState.getAlarmState());
		}
	}
	

	/**
	 * Without a PM row the PM fields stay as they were.
	 */
	protected void mergePmDataToNC(NetworkConnection nc, NCPmStatus ncPmStatus) {
		if (ncPmStatus != null) {
			nc.setPm15m(ncPmStatus.getPm15mStr());
			nc.setPm24h(ncPmStatus.getPm24hStr());
		}
	}

	/**
	 * Same pattern as the three helpers below: a null list gives an empty map, and on a repeated
	 * id the later row wins while the key keeps its first position.
	 */
	private LinkedHashMap<Long, NCParams> generateMapFromListOfNCParams(List<NCParams> ncpList) {
		if (ncpList == null) {
			return new LinkedHashMap<Long, NCParams> ();
		}
		
		LinkedHashMap<Long, NCParams> ncpMap = new LinkedHashMap<Long, NCParams>(ncpList.size());
		for(NCParams ncp : ncpList) {
			ncpMap.put(ncp.getId(), ncp);
		}
		return ncpMap;
	}

	private LinkedHashMap<Long, NCAlarmState> generateMapFromListOfNCAlm(List<NCAlarmState> ncAlmList) {
		if (ncAlmList == null) {
			return new LinkedHashMap<Long, NCAlarmState> ();
		}
		
		LinkedHashMap<Long, NCAlarmState> ncAlmMap = new LinkedHashMap<Long, NCAlarmState>(ncAlmList.size());
		for(NCAlarmState ncAlm : ncAlmList) {
			ncAlmMap.put(ncAlm.getId(), ncAlm);
		}
		return ncAlmMap;
	}

	private LinkedHashMap<Long, NCPmStatus> generateMapFromListOfNCPm(List<NCPmStatus> ncPmList) {
		if (ncPmList == null) {
			return new LinkedHashMap<Long, NCPmStatus> ();
		}
		
		LinkedHashMap<Long, NCPmStatus> ncPmMap = new LinkedHashMap<Long, NCPmStatus>(ncPmList.size());
		for(NCPmStatus ncPm : ncPmList) {
			ncPmMap.put(ncPm.getId(), ncPm);
		}
		return ncPmMap;
	}


	private LinkedHashMap<Long, BasicNetworkElement> generateMapFromListOfNE(List<BasicNetworkElement> neList) {
		if (neList == null) {
			return new LinkedHashMap<Long, BasicNetworkElement> ();
		}
		
		LinkedHashMap<Long, BasicNetworkElement> neMap = new LinkedHashMap<Long, BasicNetworkElement>(neList.size());
		for(BasicNetworkElement bne : neList) {
			neMap.put(bne.getNeId(), bne);
		}
		return neMap;
	}


	/**
	 * Keyed by getId; used both for the staged network connections and for the client connections
	 * of a link connection lookup.
	 */
	private LinkedHashMap<Long, NetworkConnection> generateMapFromListOfNC(List<? extends NetworkConnection> ncList) {
		if (ncList == null) {
			return new LinkedHashMap<Long, NetworkConnection> ();
		}
		
		LinkedHashMap<Long, NetworkConnection> ncMap = new LinkedHashMap<Long, NetworkConnection>(ncList.size());
		for(NetworkConnection nc : ncList) {
			ncMap.put(nc.getId(), nc);
		}
		return ncMap;
	}

	/**
	 * When existingMap is given, rows are put straight into it and it is returned, so the caller's
	 * map changes. A null ncList returns existingMap, or a new empty map when that is null too.
	 */
	private LinkedHashMap<Long, NetworkConnection> generateMapFromListOfNC(LinkedHashMap<Long, NetworkConnection> existingMap, List<? extends NetworkConnection> ncList) {
		if (ncList == null) {
			if (existingMap == null) {
				return new LinkedHashMap<Long, NetworkConnection> ();
			} else {
				return existingMap;
			}
		}
		
		LinkedHashMap<Long, NetworkConnection> ncMap = new LinkedHashMap<Long, NetworkConnection>(ncList.size());
		if (existingMap != null) {
			ncMap = existingMap;
		}
		for(NetworkConnection nc : ncList) {
			ncMap.put(nc.getId(), nc);
		}
		return ncMap;
	}
	
	
	/**
	 * Steps: fetch the LCs and client data of the id, append those of virtual server connections
	 * when allowed, save used LCs for an ASON edge drop link on an ENE, drop LCs by flags 8192 and
	 * 512, re-flag from the timeslot map, then rebuild the relation map and run the centre channel
	 * and rate container filters. Invalid input returns errcde CM_INVALID_INPUT with status 12.
	 */
	public com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.LinkConnectionBrowserResponse getLinkConnections(ConnectionBrowserRequest req) {
		Logger lg = LogHolder.getTracer();
		if (lg == null) lg = req.getLog();
		if (lg == null) lg = LoggerFactory.getLogger(this.getClass());
		
		lg.trace("getLinkConnections() called with req:  {}", req);
		// A missing id becomes -1, and only then is the name read; all lookups below use the id,
		// so a request with only a name queries with -1.
		Long id = req.getConnectionId() != null ? req.getConnectionId() : -1L;
		String name = (id != -1) ? "" : req.getConnectionName();
		
		LinkConnectionBrowserResponse resp =  new LinkConnectionBrowserResponse();
		
		if (id == -1 && "".equals(name)) {
			resp.errcde = "CM_INVALID_INPUT";
			resp.reqCompletionStatus = 12;
			return resp;
		}
		// Fetched before the main response because the check below compares its first entry with
		// the first in-use connection id.
		List <Long> vsNcIdList = connBrowserDao.getVsNcIdByServerNcId(id);
		resp = getLinkConnectionsByServerNcId(req, id);
		
		if(vsNcIdList.size() > 0){
			
			boolean needAppendVsLcs = true;
			List<Long>inUseNcIdList = connBrowserDao.getInUseConnIdInLcByServerNcId(id);
			
			// no Virtual Server Link Connections are appended when the in-use connection is another connection
			if (inUseNcIdList != null && inUseNcIdList.size() > 0 && inUseNcIdList.get(0) != null && inUseNcIdList.get(0) > 0 && !inUseNcIdList.get(0).equals(vsNcIdList.get(0))){
				lg.trace("no need to append Virtual Server LCs for server NC: {}", id);
				needAppendVsLcs = false;
			}
			
			if (needAppendVsLcs){
				lg.trace("calling getLinkConnections() for Virtual Server: {}", vsNcIdList);
				// Each virtual server's response is built the same way as the main one and
				// appended to it.
				for(java.util.Iterator vsItr = vsNcIdList.iterator(); vsItr.hasNext();){
					Long vsId = ((Long)vsItr.next()).longValue();
					LinkConnectionBrowserResponse vsResp =getLinkConnectionsByServerNcId(req, vsId );
					resp.appendResponseData(vsResp);			
				}
			}
		}
		
		/** For ASON Logical Edge Drop Link with ENE only
		 * Drop the LCs which are reserved by DRL as the DRL LCs availability will be updated
		 * later with actual used / cross connected LCs
		 */
		List<LinkConnection> usedLcList = new ArrayList<LinkConnection>();
		// Checked on the server connection: category 13 with at least one NE of model "BBOX_NE";
		// the loop stops at the first match.
		NetworkConnection srvConn = connBrowserDao.getNetworkConnectionById(id);
		boolean asonEdgeWithENE = false;
		if(null!=srvConn && 13==srvConn.getConnectionCategory())
		{
			List<BasicNetworkElement>neList = new ArrayList<BasicNetworkElement>();
			Set<Long> idSet = new HashSet<Long>();
			idSet.add(id);
			neList = connBrowserDao.getNEDataForAllNCs(idSet);
			for(BasicNetworkElement ne : neList)
			{
				if(ne.getNeModel().equals("BBOX_NE"))
				{
					asonEdgeWithENE = true;
					break;
				}
			}
			
		}
		if(asonEdgeWithENE)
		{
			lg.info("Ason Logical Edge Drop Link with ENE");
			//Use "getAllUsedLcs()" before virtual server Link Connections are dropped.
			usedLcList= resp.getAllUsedLcs();
		}
		
		// The response drops LCs for flag 8192 and then 512, after the used LCs were copied above.
		resp.dropLinkConnectionsReservedBy(8192);
		resp.dropLinkConnectionsReservedBy(512);
		
		
		if(asonEdgeWithENE)
		{
			// Re-marks LCs as used from the timeslot map, after the drops, so the surviving LC
			// list is the one updated.
			updateAvailabilityBasedOnLCMUXTimeslotmap(usedLcList,resp);
		}

		// Built from the final LC list, so the relation map excludes the dropped LCs; the two
		// filters then receive the request and this response.
		resp.setNcLcRelationMap(resp.getLinkConnections());
		LinkConnectionInvalidCenterChannel.updateAvailability(req,resp);
		LinkConnectionRateContainerFilter.filterUpdateByRateContainer(req,resp, getOtnApplProperties());
		
		lg.trace("getLinkConnections() returns lc-records resp: {}", resp);
		return resp;
	}
	/**
	 * For each used LC of rate ODU0, ODU1, ODU2, ODU2E or ODU3, asks the DAO for timeslot ids by
	 * server id, unit number and a per-rate number, and marks every response LC whose unit number
	 * equals such an id as availability 2 with the used LC's connection id, state, text and name.
	 * Each timeslot id is marked once across all used LCs. Example: a used ODU1 LC mapping to [3,
	 * 4] sets LCs with units 3 and 4; later matches on 3 or 4 are skipped.
	 */
	public void updateAvailabilityBasedOnLCMUXTimeslotmap(List<LinkConnection> usedLcList,LinkConnectionBrowserResponse resp)
	{
		int i=0;
		List<LinkConnection> lcList = new ArrayList<LinkConnection>();
		lcList =resp.getLinkConnections();
		// Indexed by timeslot id minus 1, so every timeslot id returned must lie between 1 and the
		// number of LCs in the response, or an ArrayIndexOutOfBoundsException is thrown.
		boolean[] tsMarked = new boolean[lcList.size()];
		for(LinkConnection usedlc : usedLcList)
		{
			long unitInUse = usedlc.getUnitNum();
			long ncidInUse  = usedlc.getServerId();
			long usedlcrate=0;
			// Only these five effective rates are handled, each with a fixed number for the DAO
			// query; any other rate skips the used LC.
			if(usedlc.getEffectiveRate().equals("ODU0" ))
			{
				usedlcrate = 252;
			}
			else if(usedlc.getEffectiveRate().equals("ODU1" ))
			{
				usedlcrate = 250;
			}
			else if(usedlc.getEffectiveRate().equals("ODU2" ))
			{
				usedlcrate = 245;
			}
			else if(usedlc.getEffectiveRate().equals("ODU2E" ))
			{
				usedlcrate = 243;
			}
			else if(usedlc.getEffectiveRate().equals("ODU3" ))
			{
				usedlcrate = 240;
			}
			else
			{
				continue;
			}

			List<Long> tsList =connBrowserDao.getLcMuxTimeSlotMapByServerId(ncidInUse, unitInUse, usedlcrate);
			long tsListArray[] = new long[tsList.size()];
			for(i=0;i<tsList.size();i++)
			{
				tsListArray[i]=tsList.get(i);
			}
			for(LinkConnection lc: lcList)
			{
				for(int j=0;j<tsListArray.length;j++)
				{
					int tsId =(int)tsListArray[j];
					if(lc.getUnitNum()== tsListArray[j])
					{
						if(!tsMarked[tsId-1])
						{
							lc.setAvailability(2);
							lc.setUsedConnectionId(usedlc.getUsedConnectionId());
							lc.setState(usedlc.getState());
							lc.setAvailStr(usedlc.getAvailStr());
							lc.setUsedConnectionName(usedlc.getUsedConnectionName());
							// For an ODU0 used LC matched through a different unit number, the
							// used LC object itself is reset to available with no used connection;
							// this changes the entry in usedLcList, not the response list.
							if(usedlc.getEffectiveRate().equals("ODU0") && (usedlc.getUnitNum()!=lc.getUnitNum()))
							{
								usedlc.setAvailability(0);
								usedlc.setUsedConnectionId(-1L);
								usedlc.setState(LinkConnection.LCS_AVAILABLE);
								usedlc.setUsedConnectionName("");
							}
							tsMarked[tsId-1]=true;
						}

					}
				}
			}
		}
		resp.setLinkConnections(lcList);
	}


	/**
	 * Builds per-OTS wavelength usage for the request's connection ids, or for every OTS id from
	 * the DAO when the list is empty. The first pass loads all rows in one DAO call, sorts them by
	 * OTS otn id, filters them by flags 8192 and 512 and the filter params, and groups them by OTS
	 * name. Each later pass consumes one group; groups come in the map's order and are not matched
	 * to ids, so the id count only caps the number of passes.
	 */
	public LCWavelengthUsageResponse getLcWavelengthUsageforPhysicalConnection(LCWavelengthUsageRequest req,Map<String,String> filterParams) {
		Logger lg =LoggerFactory.getLogger(this.getClass());
		if (lg == null) lg = req.getLog();
		lg.trace("getLcWavelengthUsageforPhysicalConnection() called with req:  {}", req);        
		LCWavelengthUsageResponse resp =  new LCWavelengthUsageResponse();
		
		int maxRows = connBrowserDao.getMaxRows();
		lg.trace(" maxRows {}",maxRows);
		
		List<Long> connIdList = req.getConnIds();
		
		if(connIdList.size() ==0) {
			connIdList = connBrowserDao.getOTSConnIDList();
			if (lg.isTraceEnabled()) 
			 lg.trace("getLcWavelengthUsageforPhysicalConnection() OTS List size= {} are {}",connIdList.size(),connIdList.toString());
		}
		
		List<LCWavelengthUsageInfo> otsInfoList = new ArrayList<LCWavelengthUsageInfo>();
		Iterator connItr = connIdList.iterator();
		List<LCdataForPhysicalConnection> lcInfoList =null;
		List<LCdataForPhysicalConnection> filteredlcInfoList =null;
		List<List<LCdataForPhysicalConnection>> output = null;
		int connIndex = 0;
		while(connIndex < connIdList.size()) {
			// The argument is evaluated even with trace disabled, so the id iterator advances once
			// per pass.
			lg.trace(" enter the loop here since connID is present {}",connItr.next());
			try {//for OTS Loop
				lg.trace("connectionbrowser class");
				LCWavelengthUsageInfo otsInfo= null;
				// lcInfoList stays null until the first pass, so the query, sort, filter and
				// grouping happen once for the whole call.
				if(null == lcInfoList){
					lg.trace(" enterin query");
					
					LinkedHashSet<Long> svNcIdSet = new LinkedHashSet<Long>(connIdList);
					lcInfoList = connBrowserDao.getLcWavelengthUsage(svNcIdSet,maxRows);
					lg.trace(" printin the lcInfoList");
					// Sorting before grouping keeps each group's rows in OTS otn id order, since
					// groupingBy adds to each list in encounter order.
					Collections.sort(lcInfoList, Comparator.comparing( LCdataForPhysicalConnection::getOtsotnid ) );
					
					HashSet<String> otsNames = new HashSet<String>(lcInfoList.stream().map(t -> t.getOtsName()).collect(Collectors.toList()));
					if (lg.isTraceEnabled())
					{
						lg.trace(" unique no of otsNames {} {}", Arrays.toString(otsNames.toArray()),otsNames.size());
					}

					filteredlcInfoList = null;
					lg.trace("getLcWavelengthUsageforPhysicalConnection() Lc size before filter {}", lcInfoList.size());
					
					filteredlcInfoList = filterLCdataForPhysicalConnectionReservedBy(lcInfoList,
							8192,
							512,
							filterParams);

					lg.trace("getLcWavelengthUsageforPhysicalConnection() Lc size after filter {}", filteredlcInfoList.size());

					HashSet<String> filteredOtsNames = new HashSet<String>(filteredlcInfoList.stream().map(t -> t.getOtsName()).collect(Collectors.toList()));
					if (lg.isTraceEnabled())
					{
						lg.trace(" unique no of otsNames {} {}", Arrays.toString(filteredOtsNames.toArray()),filteredOtsNames.size());
					}

					// groupingBy collects into a HashMap, so the order of groups in output does
					// not follow the sort.
					Map<String, List<LCdataForPhysicalConnection>> temp =
							filteredlcInfoList.stream().collect(Collectors.groupingBy(LCdataForPhysicalConnection::getOtsName));
					lg.trace(" size of the map {}",temp.size());

					output= new ArrayList<>(temp.values());
					lg.trace(" output size {}",output.size());	
				}
				otsInfo = new LCWavelengthUsageInfo();
				// Once every group has been consumed the loop ends, even if ids remain.
				if(connIndex != output.size()) {
					if(lcInfoList.size() > 0) 
					{
						lg.trace(" inside condition {}",lcInfoList.size());									
						List<LCdataForPhysicalConnection> tempDataForConn = output.get(connIndex++); 
						Iterator lcInfoItr = tempDataForConn.iterator();
						lg.trace(" output size {}",output.size());	
						int j = 0; 
						while(!(lcInfoItr.hasNext() == false))
						{				
							lg.trace(" inside the inner loop ");
							
							try { //for LC Loop
								if(j >= output.size()) { break;}
								LCdataForPhysicalConnection lcInfo =(LCdataForPhysicalConnection) lcInfoItr.next();
								lg.trace(" lcInfo {}",lcInfo);
								// Every row overwrites the OTS header fields, so after the loop
								// they hold the values of the group's last row.
								otsInfo.setOtsName(lcInfo.getOtsName());
								otsInfo.setChannelSize(lcInfo.getChannelSize());
								otsInfo.setFromNode1(lcInfo.getFromNode1());
								otsInfo.setFromPort1(lcInfo.getFromPort1());
								otsInfo.setToNode1(lcInfo.getToNode1());
								otsInfo.setToPort1(lcInfo.getToPort1());
								otsInfo.setFromNode2(lcInfo.getFromNode2());
								otsInfo.setToNode2(lcInfo.getToNode2());
								otsInfo.setFromPort2(lcInfo.getFromPort2());
								otsInfo.setToPort2(lcInfo.getToPort2());
								otsInfo.setAsonNPA(lcInfo.getAsonNPA());
								otsInfo.setOmsotnId(lcInfo.getOmsotnid());
								otsInfo.setOtsotnId(lcInfo.getOtsotnid());
								
								WavelengthUsageInfo freqInfo = new WavelengthUsageInfo();
								freqInfo.setInUseConnectionId(lcInfo.getInuseconnectionid());
								freqInfo.setInUseConnectionName(lcInfo.getInuseconnectionname());
								
								
								//get otsDirection
								Long connDirection = lcInfo.getOtsdirection();
								Long connshape = lcInfo.getOtsshape();
								otsInfo.setOtsDirection("Bi");
								// Direction 1 means "Uni", any other value "Bi"; shapes 8 and 9
								// set the shape and other values keep the previous row's. A null
								// direction or shape throws on unboxing, and the catch below logs
								// it and goes on with the next row.
								if(connDirection==1)
								{
									otsInfo.setOtsDirection("Uni");
								}
								
								//get Shape
								
								  if(connshape==8) { 
									  otsInfo.setOtsShape("Simple"); 
								  } 
								  else if(connshape==9) {
									  otsInfo.setOtsShape("Four Ended"); 
								  }
								 
								
								
								// get connectionCategory  then set the avail depending on type
								
								Integer connCatgry = lcInfo.getConnectioncategory();
								String conntype = "";
								// "x" when the category is 1, or both availabilities are non-zero
								// and equal, or avail1 is 1. Otherwise categories 5, 6 and 10 to
								// 15 give "n"; else either availability of 16, 32, 2064 or 17
								// gives "u"; else avail1 of 512 or 2560 gives "n/a"; anything else
								// leaves "". Example: category 3, avail1 16, avail2 0 is not "x"
								// because avail2 is 0, and gives "u".
								if(connCatgry==1||!((lcInfo.getAvail1()==0||lcInfo.getAvail2()==0)||(!lcInfo.getAvail1().equals(lcInfo.getAvail2())))||((lcInfo.getAvail1()!=null)&&(lcInfo.getAvail1()==1))) 
								{
										conntype ="x";
								}
								else 
								{
								if( connCatgry==5|| connCatgry==6|| connCatgry==10|| connCatgry==11|| connCatgry==12|| connCatgry==13|| connCatgry==14||connCatgry==15)
									conntype = "n";
								else if((lcInfo.getAvail1() != null && (lcInfo.getAvail1()==16||lcInfo.getAvail1()==32||lcInfo.getAvail1()==2064||lcInfo.getAvail1()==17))||(lcInfo.getAvail2()!=null&&(lcInfo.getAvail2()==16||lcInfo.getAvail2()==32||lcInfo.getAvail2()==2064||lcInfo.getAvail2()==17)))
										conntype="u";
								else if(lcInfo.getAvail1() != null && (lcInfo.getAvail1()==512 || lcInfo.getAvail1()==2560))
									conntype= "n/a";									
								}
								
								// A 768 channel OTS whose filtered group has neither 768 nor 1536
								// rows takes the row count as its channel size. Example: 120 rows
								// give channel size 120, which then fails the flex grid test below
								// and is handled as fixed grid.
								if(otsInfo.getChannelSize() != null && otsInfo.getChannelSize() >0 && otsInfo.getChannelSize() == 768)
								{
									if(tempDataForConn.size() > 0 &&(tempDataForConn.size() != 768 && tempDataForConn.size() != 1536))
									{
										lg.trace("768 channels filtered to {}",tempDataForConn.size());
										otsInfo.setChannelSize(tempDataForConn.size());
										lg.trace("otsInfo after 768 channels filtered to {} is {}",tempDataForConn.size(),otsInfo);
									}	
								}
																
								// Channel sizes 768 and 728 count as flex grid: the OTS name gains
								// "*", a non-blank type other than "n/a" gains "*", and fractional
								// frequencies are keyed by their full value. Slices ending .500,
								// .125, .750 or .375 are always stored; those ending .625, .250 or
								// .875 only replace an entry already holding "n/a".
								if(otsInfo.getChannelSize() == 768 || otsInfo.getChannelSize() == 728)
								{
									lg.trace("getLcWavelengthUsageforPhysicalConnection() FlexGrid Connection");
									otsInfo.setOtsName(lcInfo.getOtsName()+"*");
									if (!conntype.equals("n/a"))
									{
										if (StringUtils.isNotBlank(conntype))
										{
											conntype=conntype+"*";
										}
											
											if(null != lcInfo.getFrequency() && !lcInfo.getFrequency().endsWith(".000"))
											{
												String slice = lcInfo.getFrequency();
												if(slice.endsWith(".500") || slice.endsWith(".125") || slice.endsWith(".750") || slice.endsWith(".375"))
												{
													freqInfo.setConnectionCategory(conntype);
													otsInfo.getFlexFrequencyMap().put(Double.valueOf(slice), conntype);
												}
												else if(slice.endsWith(".625") || slice.endsWith(".250") || slice.endsWith(".875"))
												{
													if("n/a".equals(otsInfo.getFlexFrequencyMap().get(Double.valueOf(slice))))
													{
													freqInfo.setConnectionCategory(conntype);
													otsInfo.getFlexFrequencyMap().put(Double.valueOf(slice), conntype);
													}
												}
											}
											
									}
								
								lg.trace("getLcWavelengthUsageforPhysicalConnection() FlexGrid Connection 2");
								// Frequencies ending ".000" are keyed by their integer part for
								// every type, "n/a" and "" included. Example: "193100.000" gives
								// key 193100.0.
								if(null != lcInfo.getFrequency()  && (lcInfo.getFrequency().endsWith(".000")))
								{
								lg.trace("getLcWavelengthUsageforPhysicalConnection() FlexGrid Connection 3");
								freqInfo.setConnectionCategory(conntype);
							    otsInfo.getFlexFrequencyMap().put(Double.valueOf(lcInfo.getFrequency().substring(0, lcInfo.getFrequency().indexOf("."))), conntype);
								}
								
							}
							else { //fixed grid
								
								
								lg.trace("getLcWavelengthUsageforPhysicalConnection() FlexGrid Connection 4");
								// Fixed grid records only frequencies ending ".000", keyed by the
								// integer part, or with no decimal point, keyed by the whole
								// value; other fractions are not recorded. A value Double.valueOf
								// cannot parse raises a NumberFormatException that the catch logs.
								if(null != lcInfo.getFrequency()  && (lcInfo.getFrequency().endsWith(".000")))
								{
								freqInfo.setConnectionCategory(conntype);
								otsInfo.getFlexFrequencyMap().put(Double.valueOf(lcInfo.getFrequency().substring(0, lcInfo.getFrequency().indexOf("."))), conntype);
								}
								else if(null != lcInfo.getFrequency()  && lcInfo.getFrequency().indexOf(".")==-1)
								{
								freqInfo.setConnectionCategory(conntype);
								otsInfo.getFlexFrequencyMap().put(Double.valueOf(lcInfo.getFrequency()), conntype);
								}
							}								
							}
							catch (NumberFormatException e) {
								lg.error("getLcWavelengthUsageforPhysicalConnection() LC : NumberFormatException {}",e);
							} catch (Exception e) {
								lg.error("getLcWavelengthUsageforPhysicalConnection() LC :Exception {}",e);
							} //ending for LC Loop
					}
					}
				
					// Only OTS entries with a channel size above 8 are returned. Example: a 768
					// channel OTS filtered down to 5 rows gets channel size 5 and is left out.
					if(otsInfo.getChannelSize()!= null && otsInfo.getChannelSize()> 8) {
						lg.trace("getLcWavelengthUsageforPhysicalConnection()  adding OTS : {}",otsInfo.getOtsName());
						otsInfoList.add(otsInfo);
					}
				}//for ots if connIndex != output.size()
				else {
					break;
				}
						
			}
			catch (Exception e) { //ending for OTS Loop
				// An error for one OTS is logged and the loop goes on with the next pass.
				lg.error("getLcWavelengthUsageforPhysicalConnection() OTS: Exception {}",e);
			}
		}
		
		resp.setOtsInfo(otsInfoList); 
		lg.trace("getLcWavelengthUsageforPhysicalConnection() return with otsInfoList : {}",otsInfoList.size());
		lg.trace("getLcWavelengthUsageforPhysicalConnection()  resp: {}", resp);
		return resp;
	}		

	/**
	 * Appends to resp the link connections of ncId and, depth first, those of every connection
	 * each of its LCs is used by; each step builds a request with only the id set and calls
	 * getLinkConnections. The walk stops at ids of zero or less, so each chain of used connection
	 * ids must end in such an id.
	 */
	public void getClientLinkConnections(LinkConnectionBrowserResponse resp, Long ncId) {
		Logger lg = LogHolder.getTracer();
		if (lg == null) lg = LoggerFactory.getLogger(this.getClass());
		lg.trace("getClientLinkConnections() called with ncId: {}", ncId);

		
		if (ncId <= 0) return;
	
		LinkConnectionBrowserResponse clientResp =  new LinkConnectionBrowserResponse();
		
		ConnectionBrowserRequest clientReq = new ConnectionBrowserRequest();
		clientReq.setConnectionId(ncId);
		clientResp = getLinkConnections(clientReq);
		resp.appendClientResponseData(clientResp);  //this does the appending

		List<LinkConnection> linkConnections = new ArrayList<LinkConnection>();
		linkConnections = clientResp.getLinkConnections();
		
		if (linkConnections != null && linkConnections.size() > 0)
		{
			for (LinkConnection lc : linkConnections)
			{
				// do this recursively again until there are no more link connections to walk
				getClientLinkConnections(resp, lc.getUsedConnectionId());
			}
		}
		return ;
	}
	

	/**
	 * Builds the response for one server connection: its LCs, the slot map and full records of its
	 * client connections, NE data for server and clients, and client alarms and parameters, then
	 * hands them to populateLinkConnectionResp. getPlBrowser() must be set, since physical link
	 * alarms are requested from it here.
	 */
	private LinkConnectionBrowserResponse getLinkConnectionsByServerNcId(ConnectionBrowserRequest req, Long id){
		Logger lg = LogHolder.getTracer();
		if (lg == null) lg = req.getLog();
		
		LinkConnectionBrowserResponse resp =  new LinkConnectionBrowserResponse();
				
		List<LinkConnection> lcList = connBrowserDao.getLinkConnections(id);
		resp.setLinkConnections(lcList);
		
		List<UnitNCTuple> unctList = connBrowserDao.getClientConnectionLocation(id);
		List<NetworkConnection> ncList = new ArrayList<>();
		List<BasicNetworkElement> neList = new ArrayList<>();
		List<NCAlarmState> ncAlmList = new ArrayList<>();
		List<NCParams> ncpList = new ArrayList<>();
		Set<Long> ncIdSet = new HashSet<> ();
		Set<Long> plIdSet = new HashSet<> ();
		
		List<NCAlarmState> plAlmList = new ArrayList<>();
		
		Map<Long, NetworkConnection> ncMap = new HashMap<>();
		if (unctList.size() > 0) {
			Map<String, Long> pcMap = UnitNCTuple.asUnitMap(unctList);
			resp.setClientSlotMap(pcMap);
			ncIdSet = UnitNCTuple.asClientIDSet(unctList);	
			ncList = connBrowserDao.getAllNetworkConnections(ncIdSet);
			// fill the HashMap for server and client conn map.
			ncMap = generateMapFromListOfNC(ncList);
			resp.setClientMap(ncMap);
		}
		
		Set<Long> idSet = new HashSet<> ();
		idSet.add(id);
		// The server id is included so the NE data covers the server connection as well as its
		// clients.
		idSet.addAll(ncIdSet);
		neList = connBrowserDao.getNEDataForAllNCs(idSet);
		lg.trace("2: getAllNEData completed");
		// With no clients the alarm and parameter queries are skipped and both lists stay empty.
		if (ncIdSet.size() > 0) {
			ncAlmList = connBrowserDao.getAllNCAlarmState(ncIdSet);
			lg.trace("2: getAllNCAlarmState completed");
			ncpList = connBrowserDao.getAllNCParameters(ncIdSet);
			lg.trace("2: getAllNCParams completed");
		}
		
		plIdSet = getPLsFromNCList(ncList);
		plAlmList = getPlBrowser().getPLAlarms(plIdSet);
		
		populateLinkConnectionResp(resp, req, ncMap, neList, ncAlmList, ncpList, 
						ncList == null ? 12 : 11 ); 	
		
		return resp;
	}
	
	
	/**
	 * Sets the server id and name from the request, defaulting to -1 and "", and fills the
	 * response with NE data, client map, relation map and slot map. The relation map holds only
	 * LCs lacking some bit of flag 8192, while the response's own LC list is left as it was.
	 * Client connections are merged with a null PM map, so their PM strings change only where a
	 * parameter row exists.
	 */
	public void populateLinkConnectionResp(LinkConnectionBrowserResponse resp, ConnectionBrowserRequest req,
			Map<Long, NetworkConnection> ncMap, List<BasicNetworkElement> neList, List<NCAlarmState> ncAlmList,
			List<NCParams> ncpList, int status) {
		
		Logger lg = LogHolder.getTracer();
		if (lg == null) lg = req.getLog();
		
		Long ncId = req.getConnectionId() != null ? req.getConnectionId() : -1L;
		String name = req.getConnectionName() != null ? req.getConnectionName() : "";
		
		lg.trace("populateLinkConnectionResp for ncId = {}", ncId);
		lg.trace("ncName = {}", name);
		resp.setServerNcId(ncId);
		resp.setServerNcName(name);
		List<LinkConnection> lcList = resp.getLinkConnections();
		
		List<LinkConnection> filteredLcList = null;
		filteredLcList=filterLinkConnectionsReservedBy(lcList, 8192);
		
		lg.trace("Retrieved {} lc-records", resp.getLinkConnections().size());
		lg.trace("Retrieved {} nc-records", ncMap.size());
		lg.trace("Retrieved {} ne-records", neList.size());
		lg.trace("Retrieved {} alm-records", ncAlmList.size() );
		lg.trace("Retrieved {} ncp-records", ncpList.size());
		
		Map<Long, BasicNetworkElement> neMap = generateMapFromListOfNE(neList);
		Map<Long, NCAlarmState> ncAlmMap = generateMapFromListOfNCAlm(ncAlmList);
		Map<Long, NCParams> ncpMap = generateMapFromListOfNCParams(ncpList);
		
		Map<Long, List<LinkConnection>> ncLcRelationMap = new HashMap<Long, List<LinkConnection>>();
		ncLcRelationMap.put(ncId, filteredLcList);
		Map<Long, Map<String, Long>> ncClientSlotMap = new HashMap<Long, Map<String, Long>>();
		ncClientSlotMap.put(ncId, resp.getClientSlotMap());
		
		lg.trace("About to Merge Children Data" );
		mergeData(ncMap, ncAlmMap, null , ncpMap);
		lg.trace("Done MergeData" );
		
		resp.addNetworkElements(neMap)
			.addClientMap(ncMap)
			.addNcLcRelationMap(ncLcRelationMap)
			.addNcClientSlotMap(ncClientSlotMap);
		// Completion status is 11 unless the response's LC list is null, then 12.
		resp.addRequestHeader(req).addCompletionStatus(lcList == null ? 12 : 11);

	}
	
	/**
	 * Returns a new list of the LCs whose availability value does not contain every bit of the
	 * flag; the input list is not changed. Example with flag 8192: an availability of 8704 (8192 +
	 * 512) is dropped, 512 is kept.
	 */
	public List<LinkConnection> filterLinkConnectionsReservedBy(List<LinkConnection> lcList,
														 	   final int reservedByFlag) {
		Logger lg = LogHolder.getTracer();
		if (lg == null) lg = LoggerFactory.getLogger(this.getClass());
		lg.trace("Entering filterLinkConnectionsReservedBy: {}", reservedByFlag);
		
		lg.trace("given lcList.size = {}", lcList.size());
		
		List<LinkConnection> filteredLcList = new ArrayList<>();
		
		for(LinkConnection lc : lcList) {
			if ( (lc.getAvailabilityDbInt() & reservedByFlag) == reservedByFlag) continue;  //reserved? Then dont include in return list.
			
			filteredLcList.add(lc);
		}
		
		lg.trace("Exiting with filteredLcList.size = {}", filteredLcList.size());
		return filteredLcList;	
	}


	/**
	 * Drops a row when the OR of both availabilities contains all bits of either flag, then keeps
	 * it only if its OTS name, first from node and first to node match the filters under keys
	 * "otsname", "fromnode1" and "tonode1". Example: avail1 512 and avail2 0 give 512 and the row
	 * is dropped; 16 and 32 give 48 and the row passes. Both availabilities and filterParams must
	 * be non-null.
	 */
	public List<LCdataForPhysicalConnection> filterLCdataForPhysicalConnectionReservedBy(List<LCdataForPhysicalConnection> lcList, final int reservedByMgrFlag, final int reservedBySysFlag, Map<String,String> filterParams) {
		Logger lg = LogHolder.getTracer();
		if (lg == null) lg = LoggerFactory.getLogger(this.getClass());
		lg.trace("given LCdataForPhysicalConnection.size = {}", lcList.size());
		Logger tempLog = lg;
		List<LCdataForPhysicalConnection>filteredLcList = lcList.stream() 
		       .peek(lc -> {
		    	   tempLog.trace("given LCdataForPhysicalConnection.  Avail1 = \" + lc.getAvail1() + \" Avail2 :\"+lc.getAvail2() + \" reservedBySysFlag\" + reservedBySysFlag");
		    	   tempLog.trace("given LCdataForPhysicalConnection.  Avail = \" + (lc.getAvail1()|lc.getAvail2()) + \" reservedByMgrFlagr\" + reservedByMgrFlag"); 
		       })
			   .filter(lc -> (((lc.getAvail1() | lc.getAvail2()) & reservedByMgrFlag) != reservedByMgrFlag)
				  && (((lc.getAvail1() | lc.getAvail2()) & reservedBySysFlag) != reservedBySysFlag) 
				  && isFilterConditionSatisfied(lc.getOtsName(),getFilterValueStringForLCWavelength("otsname", filterParams))
				  && isFilterConditionSatisfied(lc.getFromNode1(),getFilterValueStringForLCWavelength("fromnode1", filterParams))
				  && isFilterConditionSatisfied(lc.getToNode1(),getFilterValueStringForLCWavelength("tonode1", filterParams))
			    ) 
		        .collect(Collectors.toList());
		
		lg.trace("Exiting with LCdataForPhysicalConnection.size = {}", filteredLcList.size());
		return filteredLcList;	
	}

	/**
	 * A null or empty filter matches everything; a null value is compared as "", other values
	 * after trimming, using FilterUtility's matching.
	 */
	private boolean isFilterConditionSatisfied(String lcValue, String filterStringApplied) 
	{
		if ((filterStringApplied == null) || (filterStringApplied.isEmpty())) 
		{
			return true;
		} 
		lcValue=(lcValue != null) ? lcValue.trim():"";
		return FilterUtility.isFilterConditionSatisfied(lcValue, filterStringApplied);
	}
	
	/**
	 * A missing key gives "", which isFilterConditionSatisfied treats as no filter.
	 */
	private String getFilterValueStringForLCWavelength(String filterName, Map<String,String> filterParams) {
		return  (filterParams.containsKey(filterName))?filterParams.get(filterName):"";
	}


	/**
	 * Starts with completion status 12, which each handler replaces. Request types: 1 maps NC ids
	 * to ASON ids, 2 counts NCs, 3 lists NC ids, 4 counts rows of any table, 5 lists ids of any
	 * table, 6 and 8 load OTN PSE data with and without route details, 7 lists one NC's
	 * parameters; any other type returns 12 with no data.
	 */
	public CmDataBrowserResponse getCmData(CmDataBrowserRequest req, int maxRow) {
		Logger lg = LogHolder.getTracer();
		if (lg == null)  lg = LoggerFactory.getLogger("Service");
		if (lg == null) lg = req.getLog();
		
		lg.debug("getCmData() begin. Req= {}", req);
		
		CmDataBrowserResponse resp = new CmDataBrowserResponse();
		resp.addRequestHeader(req);
		resp.addCompletionStatus(12);
		
		NamedFilter filter = req.getNamedFilter();
		int reqType = req.getRequestType();
			
		if (reqType == 2) {
			getCountOfNc(resp, filter);
		}  else if (reqType == 4) {
			getCountOfAnyTable(resp, filter);
		} else if (reqType == 5) {
			getIdsOfAnyTable(resp, filter);
		} else if (reqType == 1) {
			getNcIdAsonIdMap(resp, filter);
		} else if (req.getRequestType() == 3) {
				getNcIds(resp, filter);
		} else if (req.getRequestType() == 6) {
			getOtnPSEDataByNcIds(resp, filter, true);
		} else if ( req.getRequestType() == 8) {
			getOtnPSEDataByNcIds(resp, filter, false);
		} else if ( req.getRequestType() == 7) {
			getNcParametersByNcIds(resp, filter);
		}
		
		return resp;
	}
	

	/**
	 * Without "tablenamelist" the count stays -1 and the status 12; a null where clause counts
	 * every row of the listed tables.
	 */
	private void getCountOfAnyTable(CmDataBrowserResponse resp,	NamedFilter filter) {
		String  tableList = filter.getFilterValueString("tablenamelist");
		String whereClause = filter.getFilterValueString("whereclause");
		int count = -1;
		
		if (tableList != null && tableList.length() > 0) {
			if (whereClause != null && tableList.length() > 0) {
				count = connBrowserDao.getCountOfAnyTable(tableList, whereClause);
			} else {
				count = connBrowserDao.getCountOfAnyTable(tableList, "");  // return count of all entries in table
			}
		}
		
		resp.setCount(count);
		resp.addCompletionStatus(count < 0 ? 12 : 11);		
	}

	
	/**
	 * If no id list comes back the preset status 12 stays; any list, empty included, gives 11.
	 */
	private void getIdsOfAnyTable(CmDataBrowserResponse resp,	NamedFilter filter) {
		String  tableList = filter.getFilterValueString("tablenamelist");
		String whereClause = filter.getFilterValueString("whereclause");
		List<Long> ids = null;
		
		if (tableList != null && tableList.length() > 0) {
			if (whereClause != null && tableList.length() > 0) {
				ids = connBrowserDao.getIdsOfAnyTable(tableList, whereClause);
			} else {
				ids = connBrowserDao.getIdsOfAnyTable(tableList, "");  // return ids of all entries in table
			}
		}
		
		if (ids != null) {
			resp.addLoList(ids);
			resp.addCompletionStatus(ids.size() < 0 ? 12 : 11);				
		}
	}

	
	/**
	 * constructNcFilter always returns at least the leading where clause, so the DAO count is
	 * always requested; the status follows the sign of the count.
	 */
	private void getCountOfNc(CmDataBrowserResponse resp, NamedFilter filter) {
		
		String wherer = constructNcFilter(filter);
		if (wherer != null && wherer.length() > 0) {
			resp.setCount(connBrowserDao.getCountOfNc(wherer));
		}
		resp.addCompletionStatus(resp.getCount() < 0 ? 12 : 11);		
	}
	
	/**
	 * NC ids matching the filter are turned into one quoted, comma separated string for the ASON
	 * id query; with no matching ids the multi-value map stays null and the status 12.
	 */
	private void getNcIdAsonIdMap(CmDataBrowserResponse resp, NamedFilter filter) {
		
		String wherer = constructNcFilter(filter);
		String ncIdsStr = "";
		if (wherer != null && wherer.length() > 0) {
			List<Long> ncIds = connBrowserDao.getNcIds(wherer);
			if (ncIds != null && ncIds.size() > 0)
			{
				ncIdsStr =  UsefulUtil.Stringify(ncIds, true, ",");  //last param is true because string needs quotes for the where select/in is will be a string quary
			}
		}

		if (ncIdsStr != null && ncIdsStr.length() > 0)
		{
			resp.setMultiValueMap(connBrowserDao.getNcIdAsonIdMap(ncIdsStr));
		}
			
		resp.addCompletionStatus(resp.getMultiValueMap() == null ? 12 : 11);		
	}

	/**
	 * Reads "ncidlist" as comma separated ids and swaps some for server connections before loading
	 * PSE data. An id is swapped when its rate is an ODU rate, its display protection type is
	 * DptServerProtectedOpsa and the DAO service rate is 2; it is replaced by its server
	 * connections of secondary level with an OTSIG or OTU rate. Example: for {10, 11}, if 10
	 * qualifies and has servers 21 (secondary, OTU) and 22 (primary), the set becomes {21, 11}.
	 */
	private void getOtnPSEDataByNcIds(CmDataBrowserResponse resp, NamedFilter filter, boolean getRouteDetails) {
		Logger lg = LogHolder.getTracer();
		if (lg == null)  lg = LoggerFactory.getLogger("Service");
		String ncIdListStr = filter.getFilterValueString("ncidlist");
		lg.trace("ncIdList = {}", ncIdListStr);
		
		Set<Long> ncIdSet = new HashSet<>();
		if (ncIdListStr != null && ncIdListStr.length() > 0)
		{
			String sep = ",";
			ncIdSet = UsefulUtil.StringToLongSet(ncIdListStr, sep);			
		}
		Set ODUWithServerSet= new HashSet<>();
		for(Long ncid: ncIdSet){
			NetworkConnection networkConnection=connBrowserDao.getNetworkConnectionById(ncid);
			int serviceRate=connBrowserDao.getServiceRate(ncid);

			ConnectionRate connectionRate = ConnectionRate.fromValue(networkConnection.getConnRate());
			if(ConnectionRate.isODURate(connectionRate) && networkConnection.getDisplayProtectionType()== DisplayProtectionType.DptServerProtectedOpsa.ordinal())
			{
				if(serviceRate==2){
					lg.debug("Connection is ODU/OTSig level rate getting the oduk: {}", networkConnection.getId());
					List<Long> serverconnID=getServerConnectionIds(ncid);
					for(Long serverConnId:serverconnID) {
						NetworkConnection serverNetworkConnection=connBrowserDao.getNetworkConnectionById(serverConnId);
						if (serverNetworkConnection.getConnectionLevel()==ConnectionLevel.ClSecondary.ordinal()){
							if (serverNetworkConnection.getConnRate()==ConnectionRate.LR_OTSIG.ordinal() ||
									ConnectionRate.isOTURate(ConnectionRate.fromValue(serverNetworkConnection.getConnRate()))){
								ODUWithServerSet.add(serverConnId);
							}
						}
					}
					continue;
				}

			}
			// An id that fails any of the three conditions is kept as it is.
			ODUWithServerSet.add(ncid);
		}
		lg.trace("ODUWithServerSet = {}", ODUWithServerSet);
		// The input set is reused: cleared and refilled with the swapped ids.
		ncIdSet.clear();
		ncIdSet.addAll(ODUWithServerSet);
				
		List<OtnPSEData> psedList = new ArrayList<>();
		if (ncIdSet != null && ncIdSet.size() > 0)
		{
			// Route details apply only with a single id; several ids use the set query without
			// that flag.
			if (ncIdSet.size() == 1) 
			{
				psedList = connBrowserDao.getAllOtnPSEData(ncIdSet.iterator().next(), getRouteDetails);
			} else {
				psedList = connBrowserDao.getAllOtnPSEData(ncIdSet);
			}
		}
		
		if (lg.isTraceEnabled())
			lg.trace("psedList = {}", psedList);
		
		if (psedList != null && psedList.size() > 0)
		{
			resp.setMultiValueMap(psedList);
		}
		
		resp.addCompletionStatus(resp.getMultiValueMap() == null ? 12 : 11);		
	}

	/**
	 * Reads one id from "ncid"; text that is not a number throws NumberFormatException out of
	 * getCmData. An id of zero or less, or no parameters, leaves the map unset and status 12;
	 * otherwise every NameStrVal row is stored under that one id.
	 */
	private void getNcParametersByNcIds(CmDataBrowserResponse resp, NamedFilter filter) {
		Logger lg = LogHolder.getTracer();
		if (lg == null)  lg = LoggerFactory.getLogger("Service");
		String ncIdStr = filter.getFilterValueString("ncid");
		lg.trace("ncIdStr = {}", ncIdStr);
		
		long ncId = -1L;
		if (ncIdStr != null && ncIdStr.length() > 0)
		{
			ncId = Long.parseLong(ncIdStr);
		}
		
		List<NameStrVal> nvList = new ArrayList<>();
		if (ncId > 0)
		{ 
			nvList = connBrowserDao.getParametersOfNc(ncId);
		}									  
		lg.trace("nvList.size() = {}", nvList.size());
		
		MultiValueMap mMap = new MultiValueMap();
		if (nvList != null && nvList.size() > 0)
		{
			for(NameStrVal nv : nvList)
			{
				mMap.put(ncId, nv); 
			}
			resp.setMultiValueMap(mMap);
		}
		
		resp.addCompletionStatus(resp.getMultiValueMap() == null ? 12 : 11);		
	}

	
	/**
	 * The status works out to 11 for any list size, so getoList must return a list here.
	 */
	private void getNcIds(CmDataBrowserResponse resp, NamedFilter filter) {
		
		String wherer = constructNcFilter(filter);
		if (wherer != null && wherer.length() > 0) {
			resp.addLoList(connBrowserDao.getNcIds(wherer));
		}
		resp.addCompletionStatus(resp.getoList().size() < 0 ? 12 : 11);		
	}
	
	/**
	 * Builds a SQL where clause over alias nc, starting with the rate exclusion of 20 and 30 and
	 * adding one AND condition per filter key that has a value. Example: ncname "ABC*" adds " AND
	 * nc.connectionname like 'ABC%' "; single quotes in names and in the id list are doubled so
	 * the value stays inside the SQL string literal. Object type "Service" in any letter case
	 * limits to service connections; other values add nothing.
	 */
	public String constructNcFilter(NamedFilter filter) {
		Logger lg = LogHolder.getTracer();
		if (lg == null)  lg = LoggerFactory.getLogger("Service");
		lg.debug("constructNcCountFilter() begin. Req= {}", filter);

		String filterStr = "";
		filterStr = filterStr + " where nc.connectionrate not in ( 20, 30 ) \n";
		
		
		String connStateNumList = filter.getFilterValueString("connectionstate");
		if (connStateNumList != null && connStateNumList.length() > 0) {
			filterStr = filterStr + " AND nc.connectionstate in (" + NetworkConnectionBrowser.toNumberList(connStateNumList) + ")" + "\n";
		}
		
		String ncName = filter.getFilterValueString("ncname");
		if (ncName != null && ncName.length() > 0) {
			filterStr = filterStr + " AND nc.connectionname like '" + ncName.replace('*', '%').replace("'", "''") + "' \n";
		}			
		
		String ncRateList = filter.getFilterValueString("ncratelist");
		lg.trace("ncRateList = {}", ncRateList);
		if (ncRateList != null && ncRateList.length() > 0) {
			filterStr = filterStr + " AND nc.connectionrate IN (" + NetworkConnectionBrowser.toNumberList(ncRateList) + ") \n";
		}	
		
		String ncEffectiveRates = filter.getFilterValueString("nceffectivenamelist");
		lg.trace("ncEffectiveRates = {}", ncEffectiveRates);
		
		// Each effective rate name is quoted by the utility; the condition is added only when that
		// gives a non-empty string.
		String ncEffectiveRateList = UsefulUtil.QuoteEachValueInCommaSeparatedList(ncEffectiveRates, "\'");
		lg.trace("ncEffectiveRateList = {}", ncEffectiveRateList);
		
		if (ncEffectiveRateList != null && ncEffectiveRateList.length() > 0) {
			filterStr = filterStr + " AND nc.effectiverate IN (" + ncEffectiveRateList + ") \n";
		}	
		
		String asapIdList = filter.getFilterValueString("asapidlist");
		lg.trace("asapIdList = {}", asapIdList);
		if (asapIdList != null && asapIdList.length() > 0) {
			filterStr = filterStr + " AND nc.asapid IN (" + NetworkConnectionBrowser.toNumberList(asapIdList) + ") \n";
		}	
		
		String ncIdList = filter.getFilterValueString("ncidlist");
		lg.trace("ncIdList = {}", ncIdList);
		if (ncIdList != null && ncIdList.length() > 0) {
			// The id list goes to the in_numlist table function as one string rather than being
			// inlined as numbers.
			filterStr = filterStr + " AND nc.connectionid IN ( select id from table(in_numlist('" + ncIdList.replace("'", "''") + "') ) ) \n";
		}		
		
		String ncCategoryList = filter.getFilterValueString("nccategorylist");
		lg.trace("ncCategoeryList = {}", ncCategoryList);
		if (ncCategoryList != null && ncCategoryList.length() > 0) {
			filterStr = filterStr + " AND nc.connectioncategory IN (" + NetworkConnectionBrowser.toNumberList(ncCategoryList) + ") \n";
		} 
		
		String ncObjType = filter.getFilterValueString("ncobjecttype");
		lg.trace("ncObjType = {}", ncObjType);
		if (ncObjType != null && ncObjType.length() >0 && ncObjType.equalsIgnoreCase("Service")) {
			filterStr = filterStr + " AND nc.serviceconnection = 1 \n";
		}
		
		lg.trace("constructNcFilter() end. constructed filter {}", filterStr);
		return filterStr;
	}
	
	/**
	 * Builds the NE part of a filter over aliases ncc and ncc2, with no leading "where", for the
	 * caller to join to the NC filter. Id lists are read in order of precedence nprnodeidlist,
	 * nprneidlist, neidlist, and a node name pattern replaces whichever was found. Source and sink
	 * node names add their own conditions joined with AND. The three id list keys must give
	 * non-null strings, as isEmpty is called on them.
	 */
	public  String constructNeFilterForNc(NamedFilter filter) {
		Logger lg = LogHolder.getTracer();
		if (lg == null)  lg = LoggerFactory.getLogger("Service");
		lg.debug("constructNeFilterForNc() begin. Req= {}", filter);

		String filterStr = "";
		String neIdsStr = null;
		
		if (!filter.getFilterValueString("nprnodeidlist").isEmpty() )
		{
			neIdsStr = getconnBrowserDao().getOtnNeIdsStrFromNPRNodeIds(filter.getFilterValueString("nprnodeidlist"));
		}
		else if (!filter.getFilterValueString("nprneidlist").isEmpty() )
		{
			neIdsStr = getconnBrowserDao().getOtnNeIdsStrFromNPRNeIds(filter.getFilterValueString("nprneidlist"));
		}
		else if (!filter.getFilterValueString("neidlist").isEmpty() )
		{
			neIdsStr = NetworkConnectionBrowser.toNumberList(filter.getFilterValueString("neidlist"));
			
		}
				
	    // if the node name filter is defined then need to do the following:
        // 1) get the nodeIds of those names
        // 2) join all the ids together into one string with a "," separator
        
		String nodeName = filter.getFilterValueString("nodename");
		// The ids come from getCmData request type 5 on table NODE with a case-insensitive name
		// pattern; example: "ab*" becomes UPPER(name) like UPPER('ab%').
		if (nodeName != null && nodeName.length() > 0) {
			
			String wherer =  " UPPER(name) like UPPER('" + nodeName.replace('*', '%').replace("'", "''") + "') \n";
			NamedFilter cmFilter = new NamedFilter();
			CmDataBrowserRequest cmReq = new CmDataBrowserRequest();
			cmFilter.addFilter("tablenamelist", "NODE");
			cmFilter.addFilter("whereclause", wherer);
			cmReq.setRequestType(5);
			cmReq.setNamedFilter(cmFilter);
			CmDataBrowserResponse cmResp = getCmData(cmReq, getMaxRows());
			List<Object> ids = cmResp.getoList();
			neIdsStr = UsefulUtil.Stringify(ids,  false, ","); // false => no quotes, return single string
		}
				
        if (neIdsStr != null && neIdsStr.length() > 0)
        {
        	if (filterStr.length() >  0) {
        		filterStr = filterStr + " AND ";
        	}

        	// A connection matches when any of the source or sink NE ids of ncc or ncc2 is among
        	// the ids.
        	filterStr = filterStr + " ( ncc.srcneid in ( " + neIdsStr + " ) or ncc.sinkneid in ( " + neIdsStr +  " )  " +
        					"or ncc2.srcneid in ( " + neIdsStr + " ) or ncc2.sinkneid in ( " + neIdsStr +  " ) ) " ;
        }

		// find the sources id's if src node name is defined
		String srcNodeName = filter.getFilterValueString("srcnodename");
		if (srcNodeName != null && srcNodeName.length() > 0) {			
			String wherer =  " UPPER(name) like UPPER('" + srcNodeName.replace('*', '%').replace("'", "''") + "') \n";
			// Queried through the DAO directly rather than through getCmData, with the same name
			// pattern form.
			List<Long> ids = connBrowserDao.getIdsOfAnyTable("NODE", wherer);
			neIdsStr = UsefulUtil.Stringify(ids,  false, ","); // false => no quotes, return single string

			if (filterStr.length() >  0) {
				filterStr = filterStr + " AND ";
			}
			// No matching node leaves a clause that matches nothing.
			filterStr = filterStr + ((neIdsStr != null && neIdsStr.length() > 0)
					? " ncc.srcneid in ( " + neIdsStr + " ) " : " 1 = 0 ");
		}
		
		// find the sink id's if sink node name is defined
		String sinkNodeName = filter.getFilterValueString("sinknodename");
		if (sinkNodeName != null && sinkNodeName.length() > 0) {			
			String wherer =  " UPPER(name) like UPPER('" + sinkNodeName.replace('*', '%').replace("'", "''") + "') \n";
			List<Long> ids = connBrowserDao.getIdsOfAnyTable("NODE", wherer);
			neIdsStr = UsefulUtil.Stringify(ids,  false, ","); // false => no quotes, return single string

			if (filterStr.length() >  0) {
				filterStr = filterStr + " AND ";
			}
			// No matching node leaves a clause that matches nothing.
			filterStr = filterStr + ((neIdsStr != null && neIdsStr.length() > 0)
					? " ncc.sinkneid in ( " + neIdsStr + " ) " : " 1 = 0 ");
		}
				
		lg.info("constructNeFilterForNc() end. constructed filter {}", filterStr);
		return filterStr;
	}
	/**
	 * Pass-throughs to the DAO.
	 */
	public Map<Integer, Integer> getOtnNcIdsMapFromAsonConnectIds(Set<Integer> asonConnectIds) {
		return getconnBrowserDao().getOtnNcIdsFromAsonConnectIds(asonConnectIds);
	}

	public List<JobStatusDetailedData> checkJobStatusForGivenConnection(Long connectionId, String connectionName, String requestId) {
		return getconnBrowserDao().checkJobStatusForGivenConnection(connectionId, connectionName, requestId);
	}

	/**
	 * Logic to fetch LC wavelength usage for physical connection,
	 * with data filtering and grouping per OTS done using java streams.
	 * */
	public LCWavelengthUsageResponse getLCWavelengthUsageforPhysicalConnection(List<Long> connIdList,
			Map<String, String> filterParams) {
		// Null or empty ids give an empty response. Rows are fetched once, sorted by OTS otn id,
		// filtered by flags 8192 and 512 and the filter params, and grouped by OTS otn id; each
		// group gives one LCWavelengthUsageInfo.
		Logger lg=LoggerFactory.getLogger(this.getClass());
		lg.trace("getLcWavelengthUsageforPhysicalConnection() called for connIds: {}", connIdList);
		LCWavelengthUsageResponse resp = new LCWavelengthUsageResponse();
		if (connIdList == null || connIdList.isEmpty()) {
			return resp;
		}

		int maxRows = connBrowserDao.getMaxRows();
		lg.trace("getLCWavelengthUsageRespforPhysicalConnection maxRows {}", maxRows);

		List<LCWavelengthUsageInfo> otsInfoList = new ArrayList<LCWavelengthUsageInfo>();

		List<LCdataForPhysicalConnection> lcInfoList = null;
		List<LCdataForPhysicalConnection> filteredlcInfoList = null;

		Set<Long> svNcIdSet = new LinkedHashSet<Long>(connIdList);
		lg.trace("start: fetch lcInfoList");
		lcInfoList = connBrowserDao.getLcWavelengthUsage(svNcIdSet, maxRows);
		lg.trace("end: fetch lcInfoList");

		Collections.sort(lcInfoList, Comparator.comparing(LCdataForPhysicalConnection::getOtsotnid));

		lg.trace("getLCWavelengthUsageRespforPhysicalConnection() Lc size before filter {}", lcInfoList.size());

		filteredlcInfoList = filterLCdataForPhysicalConnectionReservedBy(lcInfoList,
			8192, 512, filterParams);

		lg.trace("getLCWavelengthUsageRespforPhysicalConnection() Lc size after filter {}",
			filteredlcInfoList.size());

		Map<Long, List<LCdataForPhysicalConnection>> otsToLCDataMap = filteredlcInfoList.stream()
			.collect(Collectors.groupingBy(LCdataForPhysicalConnection::getOtsotnid));
		lg.trace("getLCWavelengthUsageRespforPhysicalConnection: otsToLCDataMap size{}", otsToLCDataMap.size());

		// Group order follows the HashMap built by groupingBy, not the sort, while rows within a
		// group keep the sorted order.
		for (Map.Entry<Long, List<LCdataForPhysicalConnection>> entry : otsToLCDataMap.entrySet()) {
			try {
				List<LCdataForPhysicalConnection> tempDataForConn = entry.getValue();
				lg.debug(
					"getLCWavelengthUsageRespforPhysicalConnection: process LCData for conn ID: {}, data size: {}",
					entry.getKey(), tempDataForConn.size());

				LCWavelengthUsageInfo otsInfo = new LCWavelengthUsageInfo();
				Iterator<LCdataForPhysicalConnection> lcInfoItr = tempDataForConn.iterator();
				while (!(lcInfoItr.hasNext() == false)) {
					lg.trace(" inside the inner loop ");
					try { // for LC Loop
						LCdataForPhysicalConnection lcInfo = lcInfoItr.next();
						lg.trace(" lcInfo {}", lcInfo.getOtsName());

						// Each row overwrites the header fields, so they end with the values of
						// the group's last row.
						otsInfo.setOtsName(lcInfo.getOtsName());
						otsInfo.setChannelSize(lcInfo.getChannelSize());
						otsInfo.setFromNode1(lcInfo.getFromNode1());
						otsInfo.setFromPort1(lcInfo.getFromPort1());
						otsInfo.setToNode1(lcInfo.getToNode1());
						otsInfo.setToPort1(lcInfo.getToPort1());
						otsInfo.setFromNode2(lcInfo.getFromNode2());
						otsInfo.setToNode2(lcInfo.getToNode2());
						otsInfo.setFromPort2(lcInfo.getFromPort2());
						otsInfo.setToPort2(lcInfo.getToPort2());
						otsInfo.setAsonNPA(lcInfo.getAsonNPA());
						otsInfo.setOmsotnId(lcInfo.getOmsotnid());
						otsInfo.setOtsotnId(lcInfo.getOtsotnid());

						WavelengthUsageInfo freqInfo = new WavelengthUsageInfo();
						freqInfo.setInUseConnectionId(lcInfo.getInuseconnectionid());
						freqInfo.setInUseConnectionName(lcInfo.getInuseconnectionname());

						// get otsDirection
						Long connDirection = lcInfo.getOtsdirection();
						Long connshape = lcInfo.getOtsshape();
						otsInfo.setOtsDirection("Bi");
						// Direction 1 gives "Uni", else "Bi"; shapes 8 and 9 are named and others
						// keep the previous value; a null direction or shape throws on unboxing
						// and the catch skips the row.
						if (connDirection == 1) {
							otsInfo.setOtsDirection("Uni");
						}

						// get Shape
						if (connshape == 8) {
							otsInfo.setOtsShape("Simple");
						} else if (connshape == 9) {
							otsInfo.setOtsShape("Four Ended");
						}

						// get connectionCategory then set the avail depending on type

						Integer connCatgry = lcInfo.getConnectioncategory();
						String conntype = "";
						// Same classification as in the request-based method. Examples: category 2
						// with both availabilities 4 gives "x"; category 6 with availabilities 4
						// and 0 gives "n".
						if (connCatgry == 1 || !((lcInfo.getAvail1() == 0 || lcInfo.getAvail2() == 0)
							|| (!lcInfo.getAvail1().equals(lcInfo.getAvail2()))) || ((lcInfo.getAvail1() != null)
							&& (lcInfo.getAvail1() == 1))) {
							conntype = "x";
						} else {
							if (connCatgry == 5 || connCatgry == 6 || connCatgry == 10 || connCatgry == 11
								|| connCatgry == 12 || connCatgry == 13 || connCatgry == 14 || connCatgry == 15)
								conntype = "n";
							else if ((lcInfo.getAvail1() != null && (lcInfo.getAvail1() == 16
								|| lcInfo.getAvail1() == 32 || lcInfo.getAvail1() == 2064 || lcInfo.getAvail1() == 17))
								|| (lcInfo.getAvail2() != null && (lcInfo.getAvail2() == 16
								|| lcInfo.getAvail2() == 32 || lcInfo.getAvail2() == 2064 || lcInfo.getAvail2() == 17)))
								conntype = "u";
							else if (lcInfo.getAvail1() != null
								&& (lcInfo.getAvail1() == 512 || lcInfo.getAvail1() == 2560))
								conntype = "n/a";
						}

						// A 768 channel group whose row count is neither 768 nor 1536 takes that
						// count as channel size, so it can drop out of the flex grid branch and
						// the size check at the end.
						if (otsInfo.getChannelSize() != null && otsInfo.getChannelSize() > 0
							&& otsInfo.getChannelSize() == 768) {
							if (tempDataForConn.size() > 0
								&& (tempDataForConn.size() != 768 && tempDataForConn.size() != 1536)) {
								lg.trace("768 channels filtered to {}", tempDataForConn.size());
								otsInfo.setChannelSize(tempDataForConn.size());
							}
						}

						// Flex grid with "*" added only to a non-blank type other than "n/a": for
						// slices ending .500, .125, .750 or .375 (stored), .625, .250 or .875
						// (stored only over an existing "n/a"), and for ".000" or null
						// frequencies, so the ".000" entry below gets the starred type. Fractions
						// with other endings are neither starred nor stored.
						if (otsInfo.getChannelSize() == 768 || otsInfo.getChannelSize() == 728) {
							lg.trace(
								"getLcWavelengthUsageforPhysicalConnection() FlexGrid Connection");
							otsInfo.setOtsName(lcInfo.getOtsName() + "*");
							if (StringUtils.isNotBlank(conntype) && !conntype.equals("n/a")) {
								if (null != lcInfo.getFrequency() && !lcInfo.getFrequency().endsWith(".000")) {
									String slice = lcInfo.getFrequency();
									if (slice.endsWith(".500") || slice.endsWith(".125")
										|| slice.endsWith(".750") || slice.endsWith(".375")) {
										conntype = conntype + "*";
										freqInfo.setConnectionCategory(conntype);
										otsInfo.getFlexFrequencyMap().put(Double.valueOf(slice), conntype);
									} else if (slice.endsWith(".625") || slice.endsWith(".250")
										|| slice.endsWith(".875")) {
										conntype = conntype + "*";
										if ("n/a".equals(
											otsInfo.getFlexFrequencyMap().get(Double.valueOf(slice)))) {
											freqInfo.setConnectionCategory(conntype);
											otsInfo.getFlexFrequencyMap().put(Double.valueOf(slice), conntype);
										}
									}
								} else {
									conntype = conntype + "*";
								}
							}

							lg.trace(
								"getLcWavelengthUsageforPhysicalConnection() FlexGrid Connection 2");
							if (null != lcInfo.getFrequency() && (lcInfo.getFrequency().endsWith(".000"))) {
								lg.trace(
									"getLcWavelengthUsageforPhysicalConnection() FlexGrid Connection 3");
								freqInfo.setConnectionCategory(conntype);
								otsInfo.getFlexFrequencyMap().put(Double.valueOf(
									lcInfo.getFrequency().substring(0, lcInfo.getFrequency().indexOf("."))),
									conntype);
							}

						} else { // fixed grid

							lg.trace(
								"getLcWavelengthUsageforPhysicalConnection() FlexGrid Connection 4");
							// Fixed grid records only ".000" frequencies, keyed by the integer
							// part, or values without a decimal point, keyed whole.
							if (null != lcInfo.getFrequency() && (lcInfo.getFrequency().endsWith(".000"))) {
								freqInfo.setConnectionCategory(conntype);
								otsInfo.getFlexFrequencyMap().put(Double.valueOf(
									lcInfo.getFrequency().substring(0, lcInfo.getFrequency().indexOf("."))),
									conntype);
							} else if (null != lcInfo.getFrequency() && lcInfo.getFrequency().indexOf(".") == -1) {
								freqInfo.setConnectionCategory(conntype);
								otsInfo.getFlexFrequencyMap().put(Double.valueOf(lcInfo.getFrequency()), conntype);
							}
						}
					} catch (NumberFormatException e) {
						lg.error("getLcWavelengthUsageforPhysicalConnection() LC : NumberFormatException {}",
							e);
					} catch (Exception e) {
						lg.error("getLcWavelengthUsageforPhysicalConnection() LC :Exception {}", e);
					} // ending for LC Loop
				}

				// Only groups with a channel size above 8 produce an OTS entry.
				if (otsInfo.getChannelSize() != null && otsInfo.getChannelSize() > 8) {
					lg.trace(
						"getLcWavelengthUsageforPhysicalConnection()  adding OTS : {}",
						otsInfo.getOtsName());
					otsInfoList.add(otsInfo);
				}
			} catch (Exception e) { // ending for OTS Loop
				// An error for one group is logged and the next group is processed.
				lg.error("getLcWavelengthUsageforPhysicalConnection() OTS: Exception {}", e);
			}
		}
		resp.setOtsInfo(otsInfoList);
		lg.trace("getLcWavelengthUsageforPhysicalConnection() return with otsInfoList : {}",
			otsInfoList.size());
		lg.trace("getLcWavelengthUsageforPhysicalConnection()  resp: {}", resp);
		return resp;
	}
}
