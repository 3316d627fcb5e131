/*
 * Answers alarm-browser requests by querying several alarm DAOs and packing the results into an
 * NMLAlarmBrowserResponse. Most request methods first check the request type, returning completion
 * status 12 with an InvalidInput error on a mismatch, and otherwise finish with status 11.
 * Connection queries expand the selected connection into server, ASON, external-object and
 * physical server IDs, fetch each alarm family with a SQL predicate built from the request's
 * additional filters, then merge the results through populateAlarmResponse and fillInAlarms, which
 * sort the alarms and fill the response's lookup maps and order lists. Root-cause and
 * non-root-cause paging requests fill only the elementary alarm map.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.alarms;

import com.belvevan.oms1350.ason.service.ElemAlarmServiceImpl;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.dao.alarms.DO.AlarmInfoHolder;
import com.belvevan.oms1350.wdm.appserver.dao.alarms.DO.NbiAlarmInfoHolder;
import com.belvevan.oms1350.wdm.appserver.dao.alarms.NMLAlarmsBrowserDao;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.alarms.NMLAlarmBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.alarms.NMLAlarmBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.ElementaryAlarmInfo;
import com.belvevan.oms1350.wdm.common.model.NMLAlarmInfo;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiAlarmInfo;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;
import com.nokia.nfmt.spcms.config.SystemPreferencesCommonService;
import com.nokia.oms1350.otn.ason.nml.entities.ElemAlarm;
import com.nokia.oms1350.otn.ason.nml.entities.enums.PerceivedSeverity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * NMLAlarmBrowserHelper handles requests Response for the Browser DB calls, 
 * i.e., DB reads for the Alarm browse requests.
 */
@Component
public class NMLAlarmBrowserHelper {

	static final org.slf4j.Logger mlogger = LoggerFactory.getLogger(NMLAlarmBrowserHelper.class);
	private NMLAlarmsBrowserDao otnAlarmsBrowserDao;
	private NMLAlarmsBrowserDao asonAlarmsBrowserDao;
	private NMLAlarmsBrowserDao physicalAlarmsBrowserDao;
	private NMLAlarmsBrowserDao equipmentAlarmsBrowserDao;
	private NMLAlarmsBrowserDao nbiAlarmsBrowserDao;
	private ConnectionBrowserDAO connBrowserDao;
	private NMLAlarmsBrowserDao rootCauseAlarmsBrowserDao;
	private NMLAlarmsBrowserDao nonRootCauseAlarmsBrowserDao;
	

	/**
	 * Read only to test FM_ENABLE_CORRELATION_ENGINE before root-alarm processing; a null value
	 * turns that step off.
	 */
	@Autowired
	private SystemPreferencesCommonService config;
	/**
	 * Supplies root-alarm details for the non-root alarm IDs gathered in
	 * getSelfAndServerAlarmsForConnection.
	 */
	@Autowired
	ElemAlarmServiceImpl elemAlarmService;
	
	@Autowired
	@Qualifier("OtnDataSource")
	private DataSource otnDataSource;
	public OmsAppProperties getOmsAppProperties() {
		return omsAppProperties;
	}

	public void setOmsAppProperties(OmsAppProperties omsAppProperties) {
		this.omsAppProperties = omsAppProperties;
	}

	public ElemAlarmServiceImpl getElemAlarmService() {
		return elemAlarmService;
	}

	public void setElemAlarmService(ElemAlarmServiceImpl elemAlarmService) {
		this.elemAlarmService = elemAlarmService;
	}

	/**
	 * Source of the rootalarm.enable property; when null, root-alarm processing is skipped.
	 */
	@Autowired
	OmsAppProperties omsAppProperties;
	@Autowired
	@Qualifier("otnAsonSessionFactory")
	SessionFactory sessionFactory;

	public NMLAlarmsBrowserDao getRootCauseAlarmsBrowserDao() {
		return rootCauseAlarmsBrowserDao;
	}
	@Autowired
	public void setRootCauseAlarmsBrowserDao(
			NMLAlarmsBrowserDao rootCauseAlarmsBrowserDao) {
		this.rootCauseAlarmsBrowserDao = rootCauseAlarmsBrowserDao;
	}
	  
	public NMLAlarmsBrowserDao getNonRootCauseAlarmsBrowserDao() {
		return nonRootCauseAlarmsBrowserDao;
	}
	
	@Autowired
	public void setNonRootCauseAlarmsBrowserDao(
			NMLAlarmsBrowserDao nonRootCauseAlarmsBrowserDao) {
		this.nonRootCauseAlarmsBrowserDao = nonRootCauseAlarmsBrowserDao;
	}
	
	public NMLAlarmsBrowserDao getOtnAlarmsBrowserDao() {
		return otnAlarmsBrowserDao;
	}

	@Autowired
	public void setOtnAlarmsBrowserDao(NMLAlarmsBrowserDao otnAlarmsBrowserDao) {
		this.otnAlarmsBrowserDao = otnAlarmsBrowserDao;
	}

	public NMLAlarmsBrowserDao getAsonAlarmsBrowserDao() {
		return asonAlarmsBrowserDao;
	}

	@Autowired
	public void setAsonAlarmsBrowserDao(NMLAlarmsBrowserDao asonAlarmsBrowserDao) {
		this.asonAlarmsBrowserDao = asonAlarmsBrowserDao;
	}

	public NMLAlarmsBrowserDao getPhysicalAlarmsBrowserDao() {
		return physicalAlarmsBrowserDao;
	}

	@Autowired
	public void setPhysicalAlarmsBrowserDao(NMLAlarmsBrowserDao physicalAlarmsBrowserDao) {
		this.physicalAlarmsBrowserDao = physicalAlarmsBrowserDao;
	}

	public NMLAlarmsBrowserDao getEquipmentAlarmsBrowserDao() {
		return equipmentAlarmsBrowserDao;
	}

	@Autowired
	public void setEquipmentAlarmsBrowserDao(NMLAlarmsBrowserDao equipmentAlarmsBrowserDao) {
		this.equipmentAlarmsBrowserDao = equipmentAlarmsBrowserDao;
	}

	public ConnectionBrowserDAO getConnBrowserDao() {
		return connBrowserDao;
	}

	@Autowired
	public void setConnBrowserDao(@Qualifier("otnConnBrowserJdbcDao") ConnectionBrowserDAO connBrowserDao) {
		this.connBrowserDao = connBrowserDao;
	}

	public NMLAlarmsBrowserDao getNbiAlarmsBrowserDao() {
		return nbiAlarmsBrowserDao;
	}

	@Autowired
	public void setNbiAlarmsBrowserDao(NMLAlarmsBrowserDao nbiAlarmsBrowserDao) {
		this.nbiAlarmsBrowserDao = nbiAlarmsBrowserDao;
	}

	/**
	 * Lists the NBI elementary alarms for the request's alarm ID, unwrapping each holder to its
	 * NbiAlarmInfo. Only request type 1 is accepted.
	 */
	public NMLAlarmBrowserResponse getAllElementaryAlarms (NMLAlarmBrowserRequest req) {

		mlogger.trace("getAllElementaryAlarms() enter with {}", req);
		NMLAlarmBrowserResponse resp = new NMLAlarmBrowserResponse();

		// Any other type yields status 12 with an InvalidInput error code and no alarm list; the
		// same guard opens most request methods below.
		if (req.getRequestType() != 1) {
			resp.addRequestHeader(req).addCompletionStatus(12)
			.addErrCode("InvalidInput", null);

			mlogger.trace("getAllElemenaryAlarms() returns with FAILURE");
			return resp;
		}
		// Holders are unwrapped in DAO order; an empty DAO result still gives status 11 with an
		// empty list.
		List<NbiAlarmInfoHolder> elementaryAlarms = getNbiAlarmsBrowserDao().getAllElementaryAlarms(req.getAlarmId());
	    ArrayList<NbiAlarmInfo> elemList = new ArrayList<NbiAlarmInfo>();
	    
	    for (NbiAlarmInfoHolder alm : elementaryAlarms) {
	        elemList.add(alm.getAlarm());
	    }

	    resp.setNbiAlmList(elemList);
	    resp.addRequestHeader(req).addCompletionStatus(11);

	    mlogger.trace("getAllElemenaryAlarms() returns: {}", resp);
	    return resp;
	}


	/**
	 * Concatenates three NBI lists for the same alarm ID: elementary, then correlated, then
	 * physically correlated. No deduplication is done, so an alarm returned by two of the queries
	 * appears twice.
	 */
	public NMLAlarmBrowserResponse getAllAlarms (NMLAlarmBrowserRequest req) {

		mlogger.trace("getAllAlarms() enter with {}", req);
		NMLAlarmBrowserResponse resp = new NMLAlarmBrowserResponse();

		if (req.getRequestType() != 1) {
			resp.addRequestHeader(req).addCompletionStatus(12)
			.addErrCode("InvalidInput", null);

			mlogger.trace("getAllAlarms() returns with FAILURE");
			return resp;
		}

		// Getting elementaryAlarms
		List<NbiAlarmInfoHolder> elementaryAlarms = getNbiAlarmsBrowserDao().getAllElementaryAlarms(req.getAlarmId());
	    ArrayList<NbiAlarmInfo> elemList = new ArrayList<NbiAlarmInfo>();
	    
	    for (NbiAlarmInfoHolder alm : elementaryAlarms) {
	        elemList.add(alm.getAlarm());
	    }
	    
	    //Getting all correlated alarms
		List<NbiAlarmInfoHolder> correlatedAlarms = nbiAlarmsBrowserDao.getAllCorrelatedAlarms(req.getAlarmId());
	    ArrayList<NbiAlarmInfo> corrAlarmList = new ArrayList<NbiAlarmInfo>();
	    
	    for (NbiAlarmInfoHolder alm : correlatedAlarms) {
	        corrAlarmList.add(alm.getAlarm());
	    }
	    
	    //Getting all physical correlated alarms
		List<NbiAlarmInfoHolder> phyCorrelatedAlarms = nbiAlarmsBrowserDao.getAllPhysicalCorrelatedAlarms(req.getAlarmId());
	    ArrayList<NbiAlarmInfo> phyCorrAlarmList = new ArrayList<NbiAlarmInfo>();
	    
	    for (NbiAlarmInfoHolder alm : phyCorrelatedAlarms) {
	    	phyCorrAlarmList.add(alm.getAlarm());
	    }
	    
	    ArrayList<NbiAlarmInfo> consolidated = new ArrayList<NbiAlarmInfo>();
	    consolidated.addAll(elemList);
	    consolidated.addAll(corrAlarmList);
	    consolidated.addAll(phyCorrAlarmList);
        resp.setNbiAlmList(consolidated);
	    resp.addRequestHeader(req).addCompletionStatus(11);

	    mlogger.trace("getAllElemenaryAlarms() returns: {}", resp);
	    return resp;
	}


	
	/**
	 * Chooses which correlated lists to return from the shape of the alarm ID. A null ID or "NA"
	 * fetches both lists, "CA_" followed only by digits fetches just the correlated list, and
	 * "PHY_" followed only by digits just the physical one. matches() needs the whole string to
	 * fit, so "CA_42" selects the correlated list only, while "CA_4x" selects neither and yields
	 * an empty list with status 11.
	 */
	public NMLAlarmBrowserResponse getAllCorrelatedAlarms (NMLAlarmBrowserRequest req) {

		mlogger.trace("getAllCorrelatedAlarms() enter with {}", req);
		NMLAlarmBrowserResponse resp = new NMLAlarmBrowserResponse();

		if (req.getRequestType() != 1) {
			resp.addRequestHeader(req).addCompletionStatus(12)
			.addErrCode("InvalidInput", null);

			mlogger.trace("getAllCorrelatedAlarms() returns with FAILURE");
			return resp;
		}

	    ArrayList<NbiAlarmInfo> consolidated = new ArrayList<NbiAlarmInfo>();
	    if( req.getAlarmId() == null || req.getAlarmId().equals("NA") || req.getAlarmId().matches("CA_[0-9]+") ) {
	    	//Getting all correlated alarms
	    	List<NbiAlarmInfoHolder> correlatedAlarms = getNbiAlarmsBrowserDao().getAllCorrelatedAlarms(req.getAlarmId());
	    	ArrayList<NbiAlarmInfo> corrAlarmList = new ArrayList<NbiAlarmInfo>();

	    	for (NbiAlarmInfoHolder alm : correlatedAlarms) {
	    		corrAlarmList.add(alm.getAlarm());
	    	}
	    	consolidated.addAll(corrAlarmList);
	    }
	    if( req.getAlarmId() == null || req.getAlarmId().equals("NA") || req.getAlarmId().matches("PHY_[0-9]+") ) {
	    	//Getting all physical correlated alarms
	    	List<NbiAlarmInfoHolder> phyCorrelatedAlarms = nbiAlarmsBrowserDao.getAllPhysicalCorrelatedAlarms(req.getAlarmId());
	    	ArrayList<NbiAlarmInfo> phyCorrAlarmList = new ArrayList<NbiAlarmInfo>();

	    	for (NbiAlarmInfoHolder alm : phyCorrelatedAlarms) {
	    		phyCorrAlarmList.add(alm.getAlarm());
	    	}
	    	consolidated.addAll(phyCorrAlarmList);
	    }
	    
        // On success a list is always set, empty when neither branch ran.
        resp.setNbiAlmList(consolidated);
	    resp.addRequestHeader(req).addCompletionStatus(11);

	    mlogger.trace("getAllCorrelatedAlarms() returns: {}", resp);
	    return resp;
	}

	  
	/**
	 * Collects the alarms of a connection and its server connections, then may add the root alarms
	 * of the non-root alarms found. Any exception that escapes the inner handlers, for example one
	 * from loading the connection, makes the method return null instead of a response.
	 */
	public NMLAlarmBrowserResponse getSelfAndServerAlarmsForConnection(NMLAlarmBrowserRequest req) {
		try {
		mlogger.trace("getSelfAndServerAlarmsForConnection() enter with ncId = {}", req.getConnectionId());
		NMLAlarmBrowserResponse resp = new NMLAlarmBrowserResponse();

		if (req.getRequestType() != 1) {
			resp.addRequestHeader(req).addCompletionStatus(12)
			.addErrCode("InvalidInput", null);

			mlogger.warn("getSelfAndServerAlarmsForConnection() returns with FAILURE");
			return resp;
		}
			// Loaded only to choose the lookup strategy below; a null connection falls through to
			// the plain NONE_IE path.
			NetworkConnection nc = connBrowserDao.getNetworkConnectionByConnId(req.getConnectionId());
		
			mlogger.trace("getSelfAndServerAlarmsForConnection() returned NC=={}", nc);
			// connections in state 9 whose rate is neither 20 nor 30 use the IE lookup,
			// except rate 40 with protection type 16, which uses NONE_IE including the OMS servers;
			// all other connections use NONE_IE
			try
			{
				if ( nc != null &&  nc.getConnectionState() == 9 && nc.getConnRate()!=20 && nc.getConnRate()!=30)
				{
					if (nc.getConnRate() == 40 && nc.getProtectionType() == 16) {
						resp = getSelfAndServerAlarmsForConnection_NONE_IE(req, true);
					}
					else {
					resp = getSelfAndServerAlarmsForConnection_IE(req);
					}
				}
				else
				{
					resp = getSelfAndServerAlarmsForConnection_NONE_IE(req);
				}
			}catch(Exception e)
			{
				// After a failure resp stays the empty response built before the check, with no
				// header or completion status, and root-alarm processing still runs on it.
				mlogger.error("getSelfAndServerAlarmsForConnection() returned exception ={}",e);
			}
			mlogger.trace("In getSelfAndServerAlarmsForConnection before Root Alarm Details ={}",resp);
			try {
					// Root alarms are added only when the rootalarm.enable property and the
					// FM_ENABLE_CORRELATION_ENGINE preference are both true; a null properties or
					// config object counts as false.
					boolean isRootAlarmDisabled = omsAppProperties != null
							&& Boolean.parseBoolean(omsAppProperties.getProperty("rootalarm.enable").trim());	
				    boolean isCorrelationEngineEnabled = config != null && config.getPropertyValueAsBoolean("FM_ENABLE_CORRELATION_ENGINE");

					// Initialize the list to store non-root alarm IDs (eAlarmid values)
					List<String> ealarmIdList = new ArrayList<>();
					// Use a HashSet for fast lookups of the IDs already in the response
					Set<String> existingIds = new HashSet<>(resp.geteAlmList().size()); 

					// Log that root alarm processing is starting
					mlogger.trace("Starting root alarm processing - when root alarm is enabled and  correlation engine is enabled.isRootAlarmDisabled  = {},"+
				            "isCorrelationEngineEnabled={}",isRootAlarmDisabled,isCorrelationEngineEnabled);
		 
				// Check if root alarm processing is enabled - when root alarm is enabled and  correlation engine is enabled
				if (isRootAlarmDisabled && isCorrelationEngineEnabled) {

					mlogger.trace("Starting root alarm processing - when root alarm is enabled and  correlation engine is enabled.  = {}",
							req != null ? req.getConnectionId() : "Unknown"); // Log the request context

					// Skipped when the response holds no elementary alarms, since there are then
					// no non-root IDs to resolve.
					if (resp != null && resp.geteAlmList() != null && !resp.geteAlmList().isEmpty()) {
						mlogger.trace("Response is not null, Root Alarm fetch Start");

						// Loop through each ElementaryAlarmInfo object
					resp.geteAlmList().forEach((key, elm) -> {
				        // Every listed ID goes into existingIds, but only alarms whose rootAlarm
				        // is exactly the string "false" are sent for root lookup; null or any
				        // other value is not.
				        existingIds.add(elm.getEalarmid().toString()); // Track IDs
				        if (Objects.equals(elm.getRootAlarm(), "false")) {
				            ealarmIdList.add(String.valueOf(elm.getEalarmid())); // Add to list
				        }
				    });

						// Log the size of the ealarmIdList
						mlogger.trace("non-root alarm IDs List size = {}", ealarmIdList.size());

						// Fetch root alarm details from the database
						List<ElemAlarm> rootAlarmListFromDb = elemAlarmService.getRootAlarmDetails(ealarmIdList);

						// Check if root alarm details are found
						if (rootAlarmListFromDb != null && !rootAlarmListFromDb.isEmpty()) {  
							// Log the size of the rootAlarmListFromDb
							mlogger.trace("root alarm IDs List size = {}", rootAlarmListFromDb.size());

							// Filter the retrieved root alarms
							List<AlarmInfoHolder> em = getFilteredRootAlarm(rootAlarmListFromDb, existingIds);

							// Log the size of the filtered root alarm IDs list
							mlogger.trace("Filtered root alarm IDs List size = {}", em.size());

						// fillInAlarms appends to the existing response: the root alarms are
						// sorted among themselves and placed after the alarms already listed, and
						// their entries are merged into the existing maps.
						if (em != null && !em.isEmpty()) {
							fillInAlarms(resp, em);
						}
						}
					}
				}
			}catch (NullPointerException npe) {
					// Errors in this block are logged and not rethrown, so the caller still
					// receives the response gathered before root-alarm processing, possibly
					// without root alarms.
					mlogger.error("NullPointerException occurred during root alarm processing: {}", 
							npe.getMessage(), npe);

				} catch (Exception e) {
					mlogger.error("Unexpected exception occurred during root alarm processing: {}", 
							e.getMessage(), e);
				}

			
		
		

		mlogger.trace("getSelfAndServerAlarmsForConnection() returned for ncId = {} and resp = {}", req.getConnectionId(), resp);

		return resp;
		}catch (Exception e) {
			mlogger.error("Unexpected exception occurred getSelfAndServerAlarmsForConnection: {}", 
					e.getMessage(), e);
			return null;
		}

	}
	


/**
 * Default form: no OMS server connections are added to the ID set.
 */
public NMLAlarmBrowserResponse getSelfAndServerAlarmsForConnection_NONE_IE(NMLAlarmBrowserRequest req) {
	return getSelfAndServerAlarmsForConnection_NONE_IE(req, false);
}
/**
 * Builds the alarm set from four DAO queries: OTN alarms of the connection and its server
 * connections, alarms of the ASON connections among them, physical-layer alarms of external
 * objects linked to the connection, and equipment alarms of its physical server connections. With
 * isOMSP set, the connection's OMS server connections also join the ID set used for the OTN and
 * ASON queries.
 */
public NMLAlarmBrowserResponse getSelfAndServerAlarmsForConnection_NONE_IE(NMLAlarmBrowserRequest req, boolean isOMSP) {

	mlogger.trace("getSelfAndServerAlarmsForConnection_NONE_IE() enter with ncId = {}", req.getConnectionId());
	NMLAlarmBrowserResponse resp = new NMLAlarmBrowserResponse();

	if (req.getRequestType() != 1) {
		resp.addRequestHeader(req).addCompletionStatus(12)
		.addErrCode("InvalidInput", null);

		mlogger.warn("getSelfAndServerAlarmsForConnection_IE() returns with FAILURE");
		return resp;
	}

	long ncId = req.getConnectionId();
	mlogger.trace("calling getServerConnectionIdMap with ncId = {}", ncId);
	List<ParentChildTuple> pcTuples = connBrowserDao.getServerConnectionIdMap(ncId);
	Set<Long> idSet = ParentChildTuple.asSet(pcTuples);
	mlogger.trace("idSet = {} ", idSet );
	// When the server map yields no IDs, the connection itself is queried, so a connection without
	// servers still gets its own alarms.
	if (idSet.size() == 0) {
		idSet.add(ncId);
	}
	List<Long> omsServers = null;
		if(isOMSP) {
			//get associated OMS Server connections
			omsServers = connBrowserDao.getOMSServersForOMSP(ncId);
			idSet.addAll(omsServers);
				}
	// get the alarms for client connection ncId and for lower order connections (server connections)
	mlogger.trace("calling getElementaryAlarmsOfConnections with idSet = {} ", idSet );
	// The non-equipment filter compares times on alm.firstoccurancetime; the same string is reused
	// for the OTN, ASON and external-object queries.
	String filter = buildAlarmsWhereClause(req.getAdditionalfilters(), false);

	List<AlarmInfoHolder> otnAlarms = getOtnAlarmsBrowserDao().getElementaryAlarmsOfConnections(idSet,filter);

	// get the IDs of ASON connections present in this set of server ncs IDs
	Set<Integer> catSet = new HashSet<Integer>();
	// Only connections whose category is in this set count as ASON; their IDs are taken from
	// idSet, so ASON alarms are limited to the connection and its servers.
	catSet.add(5);
	catSet.add(6);
	catSet.add(14);
    catSet.add(15);
    catSet.add(19);
	List<Long> asonNcIdList = connBrowserDao.getConnectionIdsByCategorySet( idSet, catSet );
	Set<Long> asonNcIdSet = new HashSet<Long> (asonNcIdList);
	mlogger.trace("calling getElementaryAlarmsOfAsonObjects with asonNcIdSet = {} ", asonNcIdSet );

	List<AlarmInfoHolder> asonAlarms = getAsonAlarmsBrowserDao().getElementaryAlarmsOfAsonObjects(asonNcIdSet,filter);

	//Add any alarms against the TL related to the connection.
	mlogger.trace("calling getExternalObjectsOfConnection with ncId = {} ", ncId);
	// External objects are looked up for ncId alone, not for its server connections.
	List<Long> nprTLList = connBrowserDao.getExternalObjectsOfConnection(ncId);
	Set<Long> nprTLIdSet = new HashSet<Long> (nprTLList);
	mlogger.trace("calling getElementaryAlarmsOfExternalObjects with nprTLIdSet = {} ", nprTLIdSet );
	List<AlarmInfoHolder> nprAlarms = getPhysicalAlarmsBrowserDao().getElementaryAlarmsOfExternalObjects(nprTLIdSet,filter);

	// get the physical layer alarms against the physical connections of the same route
	// as the connection
	mlogger.trace("calling getPhysicalServerConnectionIdMap with ncId = {} ", ncId);
	// get the server connections id map including ncId itself
	List<ParentChildTuple> pcTuples_physical = connBrowserDao.getPhysicalServerConnectionIdMap(ncId);
	Set<Long> idSet_physical = ParentChildTuple.asSet(pcTuples_physical);
	// Unlike idSet, the physical set always contains ncId, even when the map returns server IDs.
	idSet_physical.add(ncId);
	mlogger.trace("calling getEquipmentAlarmsOfConnections with idSet_physical = {} ", idSet_physical );
	//get the alarms of (physical layer) server connections
	filter = buildAlarmsWhereClause(req.getAdditionalfilters(), true);
	List<AlarmInfoHolder> eqmAlarms = getEquipmentAlarmsBrowserDao().getEquipmentAlarmsOfConnections(idSet_physical, ncId,filter);

	// The argument order only sets the concatenation order; fillInAlarms re-sorts every alarm with
	// the comparator.
	populateAlarmResponse(resp, nprAlarms, asonAlarms, otnAlarms,eqmAlarms);
	resp.addRequestHeader(req).addCompletionStatus(11);

	mlogger.trace("getSelfAndServerAlarmsForConnection_NONE_IE() returned for ncId = {}", req.getConnectionId());
	return resp;
} 


/**
 * Gathers the same four alarm families as the NONE_IE path, but server IDs come from the
 * ConnServer-based lookups: the parent IDs of the server tuples, the OMSP server connections of
 * those servers, and the connection itself.
 */
public NMLAlarmBrowserResponse getSelfAndServerAlarmsForConnection_IE(NMLAlarmBrowserRequest req) {


	mlogger.trace("getSelfAndServerAlarmsForConnection_IE() enter with ncId = {}", req.getConnectionId());
	NMLAlarmBrowserResponse resp = new NMLAlarmBrowserResponse();
	long ncId = req.getConnectionId();

	if (req.getRequestType() != 1) {
		resp.addRequestHeader(req).addCompletionStatus(12)
		.addErrCode("InvalidInput", null);

		mlogger.warn("getSelfAndServerAlarmsForConnection_IE() returns with FAILURE");
		return resp;
	}

   	mlogger.trace("calling getServerConnectionIdListUsingConnServer with ncId = {}" , ncId  );
	List<ParentChildTuple> pctList = connBrowserDao.getServerConnectionIdMapUsingConnServer(ncId, false);
	List<Long> serverIdList_all = new ArrayList<Long>();
	// Only each tuple's parent is kept; toList() returns an unmodifiable list, so copying into an
	// ArrayList is what allows the additions below.
	serverIdList_all.addAll(pctList.stream().map(tuple -> tuple.getParent()).toList());
	
	mlogger.trace("serverIdList_all(without OMS server IDs) = {} ", serverIdList_all );
	// add the OMSP server connections of the found servers
	if(serverIdList_all != null && !serverIdList_all.isEmpty()) {
		List<Long> omspIdList = connBrowserDao.getOMSPServerIdListUsingConnServer(serverIdList_all);
		serverIdList_all.addAll(omspIdList);
	}
	mlogger.trace("serverIdList_all(without selected NC yet) = {} ", serverIdList_all );
	// Added after the OMSP lookup so the connection itself is not passed to
	// getOMSPServerIdListUsingConnServer; the HashSet then removes duplicate IDs.
	serverIdList_all.add(req.getConnectionId());
	Set<Long> serverIdSet_all = new HashSet<Long> (serverIdList_all);
	
   	// get the alarms of (lower order ppc) server connections 
	mlogger.trace("calling getElementaryAlarmsOfConnections with serverIdSet_all = {} ", serverIdSet_all );
	String filter = buildAlarmsWhereClause(req.getAdditionalfilters(),false);
	
	List<AlarmInfoHolder> otnAlarms = getOtnAlarmsBrowserDao().getElementaryAlarmsOfConnections(serverIdSet_all, filter);
		
    // get the IDs of ASON connections present in this set of server ncs IDs
	Set<Integer> catSet = new HashSet<Integer>();
	catSet.add(5);
	catSet.add(6);
	catSet.add(14);
    catSet.add(15);
    catSet.add(19);
	// Filters serverIdSet_all, which here already holds the OMSP servers and the connection
	// itself.
	List<Long> asonNcIdList = connBrowserDao.getConnectionIdsByCategorySet( serverIdSet_all, catSet );
	Set<Long> asonNcIdSet = new HashSet<Long> (asonNcIdList);
	// get the alarms of ASON connections
	mlogger.trace("calling getElementaryAlarmsOfAsonObjects with asonNcIdSet = {} ", asonNcIdSet );
	List<AlarmInfoHolder> asonAlarms = getAsonAlarmsBrowserDao().getElementaryAlarmsOfAsonObjects(asonNcIdSet,filter);

	// add any alarms against the TL related to the connection & underlying server connections
	mlogger.trace("calling getNprTlIdListByClientNcIdUsingConnServer with ncId = {} ", ncId);
	List<Long> nprTLIdList = connBrowserDao.getNprTlIdListByClientNcIdUsingConnServer(ncId);
	Set<Long> nprTLIdSet = new HashSet<Long> (nprTLIdList);
	mlogger.trace("calling getElementaryAlarmsOfExternalObjects with nprTLIdSet = {} ", nprTLIdSet );
	List<AlarmInfoHolder> nprAlarms = getPhysicalAlarmsBrowserDao().getElementaryAlarmsOfExternalObjects(nprTLIdSet,filter);

	// get the physical layer alarms against the physical connections of the same route
	// as the connection
	mlogger.trace("calling getPhysicalServerConnectionIdListUsingConnServer with ncId = {} ", ncId);
	// get the server connections id map including ncId itself
	List<Long> ncIdList_physical = connBrowserDao.getPhysicalServerConnectionIdListUsingConnServer(ncId);
	Set<Long> ncIdSet_physical = new HashSet<Long> (ncIdList_physical);
	// ncId is always added so its own equipment alarms are included even if the physical list
	// leaves it out.
	ncIdSet_physical.add(ncId);
	mlogger.trace("calling getEquipmentAlarmsOfConnections with ncIdSet_physical = {} ", ncIdSet_physical );
	// get the alarms of (physical layer) server connections
	filter= buildAlarmsWhereClause(req.getAdditionalfilters(), true);
	List<AlarmInfoHolder> eqmAlarms = getEquipmentAlarmsBrowserDao().getEquipmentAlarmsOfConnections(ncIdSet_physical, ncId,filter);

	populateAlarmResponse(resp, nprAlarms, asonAlarms, otnAlarms, eqmAlarms);
	resp.addRequestHeader(req).addCompletionStatus(11);

	mlogger.trace("getSelfAndServerAlarmsForConnection_IE() returned for ncId = {}", req.getConnectionId());
	return resp;
} 

/**
 * Returns every physical-layer alarm, optionally narrowed by probable cause and severity; only
 * request type 21 is accepted.
 */
public NMLAlarmBrowserResponse getFilteredPhysicalAlarms (NMLAlarmBrowserRequest req) {

	mlogger.trace("getFilteredPhysicalAlarms() enter with {}", req);
	NMLAlarmBrowserResponse resp = new NMLAlarmBrowserResponse();

	if (req.getRequestType() != 21) {
		resp.addRequestHeader(req).addCompletionStatus(12)
		.addErrCode("InvalidInput", null);

		mlogger.trace("getFilteredPhysicalAlarms() returns with FAILURE");
		return resp;
	}

	Map<String, Object> criteria = new HashMap<String, Object>();

	// A negative value means no filter on that field, so a request with both values below zero
	// lists all physical-layer alarms.
	if (req.getProbCause() >= 0) {
		criteria.put("nml.probableCause", req.getProbCause() );
	}

	if (req.getSeverity() >= 0) {
		criteria.put("nml.severity", req.getSeverity());
	}

	// Any alarms that are associated with physical objects
	List<AlarmInfoHolder> nprAlarms = getPhysicalAlarmsBrowserDao().getAllAlarmsAtPhysicalLayer(criteria);

	// The other three families are passed as empty lists so the shared merge path still builds
	// every map.
	populateAlarmResponse(resp, nprAlarms, new ArrayList<AlarmInfoHolder>(), new ArrayList<AlarmInfoHolder>(), new ArrayList<AlarmInfoHolder>());
	resp.addRequestHeader(req).addCompletionStatus(11);

	mlogger.trace("getFilteredPhysicalAlarms() returns: {}", resp);
	return resp;
}

	/**
	 * Turns alarmRaiseTime into a SQL range on epoch seconds. The value must contain a semicolon:
	 * "start;" gives a lower bound, ";end" an upper bound, "start;end" a between clause. A null
	 * map, a value without a semicolon, a blank side or a side that fails to parse all produce an
	 * empty string.
	 */
	public String constructAlarmedTimeFilterForNc(Map<String, String> additionalfilters,boolean isEqmAlarm) {
		
		if (additionalfilters == null) {
			return "";
		}
		String columnAttribute = "alm.firstoccurancetime";
		// Equipment queries filter on the latest occurrence time, the others on the first
		// occurrence time.
		if (isEqmAlarm) {
			columnAttribute = "ALARMS.LATESTOCCURANCETIME";
		}

		String creationTimeString = additionalfilters.get("alarmRaiseTime");
		mlogger.debug("constructAlarmedTimeFilterForNc{}",creationTimeString);
		// Construct the where clause for creationDate
		StringBuilder creationDateWhereClause = new StringBuilder();

		if( creationTimeString!= null && StringUtils.isNotBlank(creationTimeString)) {
			if( creationTimeString.contains(";")){

				String[] filterTimeList = creationTimeString.split(";");
				// split drops trailing empty strings, so "start;" yields one element and only
				// index 0 is read here.
				if (creationTimeString.endsWith(";") && StringUtils.isNotBlank(filterTimeList[0])) {
					Date startDate = parseReceivedDate(filterTimeList[0]);
					if(startDate != null) {
						// getTime() is in milliseconds; dividing by 1000 truncates to seconds, so
						// 5,500 ms becomes 5.
						creationDateWhereClause.append("( " + columnAttribute + " >= " + startDate.getTime() / 1000 + " )");
					}

				} else if (creationTimeString.startsWith(";") && StringUtils.isNotBlank(filterTimeList[1])) {
					Date endDate = parseReceivedDate(filterTimeList[1]);
					if(endDate != null) {
						creationDateWhereClause.append("( " + columnAttribute + " <= " + endDate.getTime() / 1000 + " )");
					}

				} else { 
					if (StringUtils.isNotBlank(filterTimeList[0]) && StringUtils.isNotBlank(filterTimeList[1])) {
						Date startDate = parseReceivedDate(filterTimeList[0]);
						Date endDate = parseReceivedDate(filterTimeList[1]);
						if(startDate != null && endDate != null) {
							// Example with parsed bounds of 10,000 ms and 20,999 ms: "\n(
							// alm.firstoccurancetime between 10 and  20 )".
							creationDateWhereClause.append("\n( " + columnAttribute + " between " + startDate.getTime() / 1000 + " and  " + endDate.getTime() / 1000 + " )");
						}

					}
				}
			}
		}		
		return creationDateWhereClause.toString();
	}

	/**
	 * Tries the format without milliseconds, then the one with milliseconds. A failing parse is
	 * logged and keeps the earlier result, so the last format that succeeds wins and null is
	 * returned only when both fail; a value that matches one format usually still logs a
	 * ParseException from the other.
	 */
	private Date parseReceivedDate(String filterStr) {
		// New formatter instances per call, since SimpleDateFormat keeps mutable parsing state.
		SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		List<SimpleDateFormat> listObj = new LinkedList<SimpleDateFormat>(Arrays.asList(dateFormat1, dateFormat2));

		 Date receivedDate = null;
		for (SimpleDateFormat dateFormat : listObj) {
			try {
				receivedDate = dateFormat.parse(filterStr);
			} catch (ParseException e) {
				mlogger.error(e.toString());
			}
		}
		return receivedDate;
	}

	/**
	 * Same shape as getFilteredPhysicalAlarms, but accepts request type 22 and reads the OTN trail
	 * and path layer; the result goes into the otnAlarms slot.
	 */
	public NMLAlarmBrowserResponse getFilteredTrailAndPathAlarms (NMLAlarmBrowserRequest req) {

		mlogger.trace("getFilteredTrailAndPathAlarms() enter with {}", req);
		NMLAlarmBrowserResponse resp = new NMLAlarmBrowserResponse();

		if (req.getRequestType() != 22) {
			resp.addRequestHeader(req).addCompletionStatus(12)
			.addErrCode("InvalidInput", null);

			mlogger.trace("getFilteredTrailAndPathAlarms() returns with FAILURE");
			return resp;
		}

		Map<String, Object> criteria = new HashMap<String, Object>();

		if (req.getProbCause() >= 0) {		
			criteria.put("nml.probableCause", req.getProbCause() );
		}

		if (req.getSeverity() >= 0) {
			criteria.put("nml.severity", req.getSeverity());
		}

		List<AlarmInfoHolder> otnAlarms = otnAlarmsBrowserDao.getAllAlarmsAtTrailAndPathLayer(criteria); 

		populateAlarmResponse(resp, new ArrayList<AlarmInfoHolder>(), new ArrayList<AlarmInfoHolder>(), otnAlarms, new ArrayList<AlarmInfoHolder>());
		resp.addRequestHeader(req).addCompletionStatus(11);

		mlogger.trace("getFilteredTrailAndPathAlarms() returns: {}", resp);
		return resp;
	} 

	/**
	 * Copies the four lists into one new list before merging, so the in-place sort in
	 * sortElementaryAlarmInfo never reorders the DAO lists. Every list must be non-null, since
	 * their sizes are logged first.
	 */
	private void populateAlarmResponse(NMLAlarmBrowserResponse resp,
			List<AlarmInfoHolder> physicalAlarms,
			List<AlarmInfoHolder> asonAlarms, 
			List<AlarmInfoHolder> otnAlarms,
			List<AlarmInfoHolder> eqmAlarms) {

		mlogger.trace("populateAlarmResponse() enter with #phy alarms = {} : #ason alarms = {} : #otnAlarms = {} : #eqmAlarms = {}", physicalAlarms.size(), asonAlarms.size(), otnAlarms.size(), eqmAlarms.size() ); 
		List<AlarmInfoHolder> consolidated = new ArrayList<AlarmInfoHolder>();
		consolidated.addAll(physicalAlarms);
		consolidated.addAll(asonAlarms);
		consolidated.addAll(otnAlarms);
		consolidated.addAll(eqmAlarms);
		fillInAlarms(resp, consolidated);
		mlogger.trace("populateAlarmResponse() ended" );
	}

	/**
	 * Single-list form of the merge, used when only one alarm family is fetched.
	 */
	private void populateAlarmResponse(NMLAlarmBrowserResponse resp,
			List<AlarmInfoHolder> alarms) {

		mlogger.trace("populateAlarmResponse() enter with #alarms = {}", alarms.size()); 
		List<AlarmInfoHolder> consolidated = new ArrayList<AlarmInfoHolder>();
		consolidated.addAll(alarms);
		fillInAlarms(resp, consolidated);
		mlogger.trace("populateAlarmResponse() ended" );
	}
	

	/**
	 * Merges alarms into the response. Each holder pairs an elementary alarm with its NML alarm;
	 * elemMap and ealmToNalmIdMap keep one entry per elementary ID, so for a repeated ID the later
	 * holder wins, while the multimap keeps every distinct NML ID for that elementary ID in
	 * insertion order. Response maps that already exist are extended with putAll, not replaced.
	 */
	private void fillInAlarms(NMLAlarmBrowserResponse resp,
			List<AlarmInfoHolder> alarmInfo) {
		HashMap<String, String> ealmToNalmIdMap = new HashMap<String, String>();
		Multimap<String, String> multimap = LinkedHashMultimap.create();
		HashMap<String, ElementaryAlarmInfo> elemMap = new HashMap<String, ElementaryAlarmInfo>();
		HashMap<String, NMLAlarmInfo> nwkAlmMap = new HashMap<String, NMLAlarmInfo>();
		ArrayList<String> elemAlmOrder = new ArrayList<String>();
		if (alarmInfo != null && alarmInfo.size() != 0) {			
			// Sorts alarmInfo in place first, so the loop below also runs in comparator order and
			// that order decides which holder wins for a repeated ID.
			List<String> sortedAlarms = sortElementaryAlarmInfo(alarmInfo);
			elemAlmOrder.addAll(sortedAlarms);
			for (AlarmInfoHolder alm : alarmInfo) {
				elemMap.put(alm.getElemAlm().getTnAlrId(), alm.getElemAlm());
				nwkAlmMap.put(alm.getNmlAlm().getPathalId(), alm.getNmlAlm());
				ealmToNalmIdMap.put(alm.getElemAlm().getTnAlrId(), alm.getNmlAlm().getPathalId());
				multimap.put(alm.getElemAlm().getTnAlrId(), alm.getNmlAlm().getPathalId());
			}
			// Both order lists receive the same "tnAlrId/pathAlId" keys, appended after any keys
			// already present.
			resp.getElemAlmIdInitialOrder().addAll(elemAlmOrder);
			resp.getAlmInitialOrder().addAll(elemAlmOrder);
			if (resp.getAlmIdMap() == null) {
				resp.setAlmIdMap(ealmToNalmIdMap);
			} else {
				resp.getAlmIdMap().putAll(ealmToNalmIdMap);
			}

			if (resp.getAlmMap() == null) {
				resp.setAlmMap(multimap);				
			} else {
				resp.getAlmMap().putAll(multimap);
			}

			if (resp.geteAlmList() == null) {
				resp.seteAlmList(elemMap);
			} else {
				resp.geteAlmList().putAll(elemMap);
			}

			if (resp.getnAlmList() == null) {
				resp.setnAlmList(nwkAlmMap);
			} else {
				resp.getnAlmList().putAll(nwkAlmMap);
			}

		} else if (resp.getAlmIdMap() == null) {
			// if there are no alarms, at least initialize empty maps
			// for fast lookup
			resp.setAlmIdMap(ealmToNalmIdMap);
			resp.seteAlmList(elemMap);
			resp.setnAlmList(nwkAlmMap);
			resp.setElemAlmIdInitialOrder(elemAlmOrder);
		}
	} 


	/**
	 * Sorts the given list in place with AlarmHolderComparator and returns one key per holder in
	 * sorted order, joining the two IDs with a slash: tnAlrId "E1" and pathAlId "P9" give "E1/P9".
	 */
	private List<String> sortElementaryAlarmInfo(List<AlarmInfoHolder> alarmInfo) {
		List<String> almList = new ArrayList<String>();

		Collections.sort(alarmInfo, comparator);

		for (AlarmInfoHolder almH : alarmInfo) {
			almList.add( almH.getTnAlrId() +"/"+ almH.getPathAlId());
			mlogger.trace("Added to sort list {}/{}" , almH.getTnAlrId(), almH.getPathAlId());
		}
		mlogger.trace("sortElementaryAlarmInfo() returns almList.size = {}" , almList.size());
		return almList;

	}

	/**
	 * Comparator used to sort the alarm list on the server side;
	 * the comparison itself is delegated to AlarmsComparator.
	 */
	static class AlarmHolderComparator implements Comparator<AlarmInfoHolder> {

		private static final int SA_SERV_AFFECTING = 1;
		private static final int SA_SERV_DEGRADED = 2;
		private static final int SA_NON_SERV_AFFECTING = 3;
		private static final int SA_UNKNOWN = 4;
		private static final int SA_NONE = 0;

		@Override
		public int compare(AlarmInfoHolder e1, AlarmInfoHolder e2) {
			return AlarmsComparator.compare(e1, e2);
		} 
	}

	/**
	 * One shared instance serves every sort in this class; the comparator holds only static
	 * constants.
	 */
	private static AlarmHolderComparator comparator = new AlarmHolderComparator();
	/**
	 * Ranks layer-rate names from 1 to 6, filled once by the static block below; several names
	 * share a rank, for example ODU2, ODU1 and ODU2e all map to 5.
	 */
	private static HashMap<String, Integer> lrSortOrder = new HashMap<String, Integer>();

	private static final Integer ONE = 1;
	private static final Integer TWO = 2;
	private static final Integer THREE =3;
	private static final Integer FOUR=4;
	private static final Integer FIVE=5;
	private static final Integer SIX=6;
	private static final Integer SEVEN=7;
	private static final Integer MAX_ORDER_VAL = 10;

	static {
		lrSortOrder.put("OTS", ONE);
		lrSortOrder.put("OS", ONE);
		lrSortOrder.put("OPS", ONE);
		lrSortOrder.put("OMS", TWO);
		lrSortOrder.put("OCH", THREE);
		lrSortOrder.put("OTU4", THREE);
		lrSortOrder.put("OTU3e2", THREE);     
		lrSortOrder.put("OTU3", THREE);
		lrSortOrder.put("OTU2", THREE);
		lrSortOrder.put("OTU1", THREE);
		lrSortOrder.put("ODU4", FOUR);
		lrSortOrder.put("ODU3e2", FOUR);
		lrSortOrder.put("ODU3", FOUR);
		lrSortOrder.put("ODU2", FIVE);
		lrSortOrder.put("ODU1", FIVE);
		lrSortOrder.put("ODU2e", FIVE);
		lrSortOrder.put("OPTSG", SIX);
	}

	/**
	 * Returns only ASON alarms: the connection's server IDs, or the connection itself when there
	 * are none, are narrowed to ASON categories and their alarms merged through the single-list
	 * overload.
	 */
	public NMLAlarmBrowserResponse getAsonAlarmsForConnection(NMLAlarmBrowserRequest req) {

		mlogger.trace("getAsonAlarmsForConnection() enter with {}", req);
		NMLAlarmBrowserResponse resp = new NMLAlarmBrowserResponse();

		if (req.getRequestType() != 1) {
			resp.addRequestHeader(req).addCompletionStatus(12)
			.addErrCode("InvalidInput", null);

			mlogger.trace("getAsonAlarmsForConnection() returns with FAILURE");
			return resp;
		}


	
		// get the ncs of descendant connections (if present)
		List<ParentChildTuple> pcTuples = connBrowserDao.getServerConnectionIdMap(req.getConnectionId());

		Set<Long> idSet = ParentChildTuple.asSet(pcTuples);
		mlogger.trace("idSet = {} ", idSet );
		if (idSet.size() == 0) {
			idSet.add(req.getConnectionId());
		}


		// get the IDs of ASON connections present in this set of server ncs IDs IF ANY
		Set<Integer> catSet = new HashSet<Integer>();
		catSet.add(5);
		catSet.add(6);
		catSet.add(14);
		catSet.add(19);
		List<Long> asonNcIdList = connBrowserDao.getConnectionIdsByCategorySet( idSet, catSet );
		Set<Long> asonNcIdSet = new HashSet<Long> (asonNcIdList);

		// get the alarms of these ASON connections
		String filter = buildAlarmsWhereClause(req.getAdditionalfilters(), false);
		List<AlarmInfoHolder> asonAlarms = getAsonAlarmsBrowserDao().getElementaryAlarmsOfAsonObjects(asonNcIdSet,filter);

		populateAlarmResponse(resp, asonAlarms);
		resp.addRequestHeader(req).addCompletionStatus(11);

		mlogger.trace("getAsonAlarmsForConnection() returns: {}", resp);
		return resp;
	}

	/**
	 * Returns only the equipment alarms of the connection's physical server connections plus the
	 * connection itself, filtered on the equipment time column.
	 */
	public NMLAlarmBrowserResponse getEqmAlarmsForConnection(NMLAlarmBrowserRequest req) {

		mlogger.trace("getEqmAlarmsForConnection() enter with {}", req);

		Logger lg = LogHolder.getTracer();

		if (lg == null) {
			lg = req.getLog();			
		}

		NMLAlarmBrowserResponse resp = new NMLAlarmBrowserResponse();
		if (req.getRequestType() != 1) {
			resp.addRequestHeader(req).addCompletionStatus(12)
			.addErrCode("InvalidInput", null);

			mlogger.trace("getEqmAlarmsForConnection() returns with FAILURE");
			return resp;
		}

		// get the ncs of descendant connections (if present)
		List<ParentChildTuple> pcTuples = connBrowserDao.getServerConnectionIdMap(req.getConnectionId());
		Set<Long> idSet = ParentChildTuple.asSet(pcTuples);

		mlogger.trace("idSet = {} ", idSet );
		if (idSet.size() == 0) {
			idSet.add(req.getConnectionId());
		}


		// The connection ID is added unconditionally, as in the full connection lookups.
		List<ParentChildTuple> pcTuples_physical = connBrowserDao.getPhysicalServerConnectionIdMap(req.getConnectionId());
		Set<Long> idSet_physical = ParentChildTuple.asSet(pcTuples_physical);
		idSet_physical.add(req.getConnectionId());

		//get all the alarms of physical connection
		String filter = buildAlarmsWhereClause(req.getAdditionalfilters(),true);

		List<AlarmInfoHolder> eqmAlarms = getEquipmentAlarmsBrowserDao().getEquipmentAlarmsOfConnections(idSet_physical, req.getConnectionId(),filter);

		populateAlarmResponse(resp, eqmAlarms);
		resp.addRequestHeader(req).addCompletionStatus(11);

		mlogger.trace("getEqmAlarmsForConnection() returns: {}", resp);

		return resp;
	}

	/**
	 * Pages through root-cause alarms using the request's start number and chunk size; no
	 * request-type check is made. The total comes from the first row's getTotalRecordCount and is
	 * read only when the page is non-empty. On any exception the partly filled response is
	 * returned, possibly without header or completion status.
	 */
	public NMLAlarmBrowserResponse getRootCauseAlarms (NMLAlarmBrowserRequest req) {

		mlogger.trace("getRootCauseAlarms() enter with req {}", req);

		Logger lg = LogHolder.getTracer();

		if (lg == null) {
			lg = req.getLog();			
		}

		NMLAlarmBrowserResponse resp = new NMLAlarmBrowserResponse();
      
		mlogger.trace("Entering getRootCauseAlarmsBrowserDao {}");
try {
		mlogger.trace("getRootCauseAlarms() 1");

		List<AlarmInfoHolder> rootCauseAlarms = getRootCauseAlarmsBrowserDao().getRootCauseAlarms(req.getStartNum(),req.getChunkSize());
		
		mlogger.trace("getRootCauseAlarms() 2");
		// Fills only the elementary alarm map and the order lists; no NML maps are built for paged
		// views.
		populateElementaryAlarmResponse(resp, rootCauseAlarms);
		mlogger.trace("getRootCauseAlarms() 3");
		resp.addRequestHeader(req).addCompletionStatus(11);
		
		if(resp.geteAlmList() != null && !resp.geteAlmList().isEmpty())
		resp.setTotalAvailableAlarm(rootCauseAlarms.get(0).getTotalRecordCount());
		mlogger.trace("getRootCauseAlarms() returns: {}", resp);
}catch ( Exception e) {
		mlogger.error("Entering getRootCauseAlarmsBrowserDao {} error occured{}", e.getMessage(),e);
	}
		return resp;
	} 

	/**
	 * Copies the list before filling so the sort does not reorder the DAO result; a null list
	 * throws on the size call.
	 */
	private void populateElementaryAlarmResponse(NMLAlarmBrowserResponse resp,
			List<AlarmInfoHolder> alarms) {

		mlogger.trace("populateElementaryAlarmResponse() enter with #alarms = {}", alarms.size()); 
		List<AlarmInfoHolder> consolidated = new ArrayList<AlarmInfoHolder>();
		consolidated.addAll(alarms);
		fillElemntaryInAlarms(resp, consolidated);
		mlogger.trace("populateElementaryAlarmResponse() ended" );
	}

	/**
	 * Elementary-only counterpart of fillInAlarms: one map entry per elementary ID with the later
	 * sorted holder winning, order keys appended to both order lists, and the map merged into any
	 * existing one.
	 */
	private void fillElemntaryInAlarms(NMLAlarmBrowserResponse resp,
			List<AlarmInfoHolder> alarmInfo) {
		mlogger.trace("fillElemntaryInAlarms() enter with #alarms = {}", alarmInfo.size()); 
		HashMap<String, ElementaryAlarmInfo> elemMap = new HashMap<String, ElementaryAlarmInfo>();
		ArrayList<String> elemAlmOrder = new ArrayList<String>();
		if (alarmInfo != null && alarmInfo.size() != 0) {			
			List<String> sortedAlarms = sortElementaryAlarmInfo(alarmInfo);
			elemAlmOrder.addAll(sortedAlarms);
			for (AlarmInfoHolder alm : alarmInfo) {
				elemMap.put(alm.getElemAlm().getTnAlrId(), alm.getElemAlm());
			}
			resp.getElemAlmIdInitialOrder().addAll(elemAlmOrder);
			resp.getAlmInitialOrder().addAll(elemAlmOrder);
			if (resp.geteAlmList() == null) {
				resp.seteAlmList(elemMap);
			} else {
				resp.geteAlmList().putAll(elemMap);
			}

		} else if (resp.getAlmIdMap() == null) {
			// if there are no alarms, at least initialize empty maps
			// for fast lookup
			resp.seteAlmList(elemMap);
			resp.setElemAlmIdInitialOrder(elemAlmOrder);
		}
	} 


	/**
	 * Gets the non-root-cause alarms of the root alarm given in the request.
	 */
	public NMLAlarmBrowserResponse getNonRootCauseAlarms (NMLAlarmBrowserRequest req) {

		mlogger.trace("getNonRootCauseAlarms() enter with {}", req);

		Logger lg = LogHolder.getTracer();

		if (lg == null) {
			lg = req.getLog();			
		}

		NMLAlarmBrowserResponse resp = new NMLAlarmBrowserResponse();
		
		String rootAlarmId = req.getRooteAlmId();       
		
		try {
		mlogger.trace("rootAlarmId inside getNonRootCauseAlarms {} ", rootAlarmId );
		// Paged by start number and chunk size in the same way as getRootCauseAlarms, but scoped
		// to the given root alarm ID.
		List<AlarmInfoHolder> rootCauseAlarms = getNonRootCauseAlarmsBrowserDao().getNonRootCauseAlarms(rootAlarmId, req.getStartNum(), req.getChunkSize());
		
		mlogger.trace("getNonRootCauseAlarms() 2");
		populateElementaryAlarmResponse(resp, rootCauseAlarms);
		mlogger.trace("getNonRootCauseAlarms() 3");
		
		resp.addRequestHeader(req).addCompletionStatus(11);
		// Total count read from the first row, as in getRootCauseAlarms.
		if(resp.geteAlmList() != null && !resp.geteAlmList().isEmpty())
			resp.setTotalAvailableAlarm(rootCauseAlarms.get(0).getTotalRecordCount());
		
		mlogger.trace("getNonRootCauseAlarms after populateelem returns: {}", resp);
		}catch ( Exception e) {
		mlogger.error("Entering getNonRootCauseAlarms {} error occured{}", e.getMessage(),e);
	}
		return resp;
	} 
	
	/**
	 * Drops root alarms whose ID is already listed in the response, maps the rest to holders and
	 * discards any that fail to map, so one bad row does not stop the others.
	 */
	private List<AlarmInfoHolder> getFilteredRootAlarm(List<ElemAlarm> rootAlarmListFromDb, Set<String> existingIds) {
		mlogger.trace("START: ElemAlarmServiceImpl: getFilteredRootAlarm");

		mlogger.trace("Collected existing alarm IDs: count = {}", existingIds.size());

		List<AlarmInfoHolder> rootAlarms = rootAlarmListFromDb.stream()
		.filter(alarm -> !existingIds.contains(alarm.geteAlarmid()))
		.map(alarm -> {
		try {
		return mapElemAlarmToInfo(alarm);
		} catch (Exception e) {
		mlogger.error("Failed to map ElemAlarm to AlarmInfoHolder: {}", alarm, e);
		return null;
		}
		})
		.filter(Objects::nonNull)
		.collect(Collectors.toList());

		mlogger.trace("Successfully filtered and mapped root alarms: count = {}", rootAlarms.size());

		return rootAlarms;
		}

	/**
	 * Copies ElemAlarm fields into a new ElementaryAlarmInfo, converting severity with
	 * severityToInt and storing the raise date as epoch milliseconds, then sets the object alarm
	 * ID as pathalId on the holder's own NML alarm. The NE label fills both neUserLabel and
	 * nprNodeName, and the native probable cause both eAlmProbCauseVal and eAlmProbCause. A null
	 * raise date throws here, which getFilteredRootAlarm turns into a skipped alarm.
	 */
	private AlarmInfoHolder mapElemAlarmToInfo(ElemAlarm elemAlarm) {
		mlogger.trace("Inside mapElemAlarmToInfo  elemAlarm = {}", elemAlarm);
		AlarmInfoHolder almH = new AlarmInfoHolder();
		NMLAlarmInfo nlalm = almH.getNmlAlm();
		ElementaryAlarmInfo info = new ElementaryAlarmInfo();
		info.setTnAlrId(elemAlarm.geteAlarmid());
		info.setRootAlarm(elemAlarm.getRootAlarm());
		info.seteAlmSeverity(severityToInt(elemAlarm.getElemAlrSeverity()));
		info.seteAlmDetails(elemAlarm.getElemAlrProbCause());
		info.seteAlmProbCauseVal(elemAlarm.getNativeProbableCause());
		info.seteAlmRaiseTime(elemAlarm.getElemAlrDate().getTime());
		info.setNeUserLabel(elemAlarm.getElemAlrNeLabel());
		info.seteSAStatus(elemAlarm.getElemAlrSA());
		info.setAlarmRaiseNature(elemAlarm.getElemAlrType());
		info.setNprNodeName(elemAlarm.getElemAlrNeLabel());
		info.setTpNativeName(elemAlarm.getElemAlrObjLabel());
		info.seteAlmProbCause(elemAlarm.getNativeProbableCause());
		nlalm.setPathalId(elemAlarm.getObjalmid());
		almH.setElemAlm(info);
		mlogger.trace("Inside mapElemAlarmToInfo  after converting it to  almH= {}", almH);
		mlogger.trace("Inside mapElemAlarmToInfo  after converting it to  info= {}", info);
		mlogger.trace("Inside mapElemAlarmToInfo  after converting it to  nlalm= {}", nlalm);
		return almH;
		}

	/**
	 * Builds a SQL boolean expression from the additional filters, ANDing the time range with one
	 * predicate per recognised key in the fixed candidate order. A value with a comma becomes an
	 * IN list, one with an asterisk a LIKE pattern, anything else an equality; eAlmSeverity "1, 2"
	 * plus connectionName "OCH*" gives "alm.SEVERITY IN ('1', '2') AND nc.connectionname LIKE
	 * 'OCH%'".
	 */
	public String buildAlarmsWhereClause
	(Map<String, String> additionalfilters,boolean isEqmAlarm) {
		if (additionalfilters == null || additionalfilters.isEmpty()) {
			return "";
		}

		// Build creation time filter
		String timeRange = constructAlarmedTimeFilterForNc(additionalfilters, isEqmAlarm); // returns "( alm.firstoccurancetime >= 16... )" or ""

		// Map canonical external keys -> concrete SQL column/alias
		Map<String, String> keyToColumns = new LinkedHashMap<>();
		keyToColumns.put("eAlmSeverity",   "alm.SEVERITY");
		keyToColumns.put("eSAStatus",      "alm.notifiedSA");
		keyToColumns.put("almraiseNature", "alm.ALARMTYPE");
		keyToColumns.put("eAlmDetails",    "alm.ALRDETAILS");
		keyToColumns.put("eAckStatus",     "alm.ACKSTATUS");
		keyToColumns.put("connectionRate", "nc.connectionrate");
		keyToColumns.put("connectionName", "nc.connectionname");
		
		// for physical alarm 
		keyToColumns.put("nAlmDetails",    "pal.ALRDETAILS");
		keyToColumns.put("pathAckStatus",  "alm.ACKSTATUS");
		keyToColumns.put("nAlmSeverity",   "pal.SEVERITY");


		List<String> predicates = new ArrayList<>();
		if (!timeRange.isEmpty()) {
			predicates.add(timeRange); // already wrapped with parentheses
		}

		// Processing order of the filter keys
		String[] candidateKeys = new String[] {
				"neUserLabel", "eAlmSeverity", "tpNativeName", "eSAStatus",
				"almraiseNature", "eAlmDetails", "connectionRate", "connectionName",
				"nAlmDetails", "pathAckStatus", "nAlmSeverity"
		};

		for (String key : candidateKeys) {
			String value = additionalfilters.get(key);
			if (value == null || value.isEmpty()) continue;

			String column = keyToColumns.get(key);
			// A candidate key with no mapped column produces no predicate, even when the request
			// supplies a value for it.
			if (column == null || column.isEmpty()) continue;

			// The comma test comes first, so "a*,b" gives IN ('a*', 'b') with the asterisk kept
			// literally; blank items are dropped, and if every item is blank no predicate is
			// added.
			if (value.indexOf(',') >= 0) {
				List<String> items = new ArrayList<>();
				for (String raw : value.split(",")) {
					String v = raw.trim();
					if (!v.isEmpty()) {
						items.add("'" + sqlEscape(v) + "'");
					}
				}
				if (!items.isEmpty()) {
					predicates.add(column + " IN (" + String.join(", ", items) + ")");
				}
			} else if (value.contains("*")) {
				// Only the asterisk is translated; a percent sign or underscore already in the
				// value passes through as a LIKE wildcard.
				String like = value.replace("*", "%");
				predicates.add(column + " LIKE '" + sqlEscape(like) + "'");
			} else {
				predicates.add(column + " = '" + sqlEscape(value) + "'");
			}
		}

		// With filters present but none usable, an empty string is returned, just as for a null or
		// empty map.
		if (predicates.isEmpty()) {
			return "";
		}

		// Return only boolean expression; caller should add "WHERE" keyword.
		return String.join(" AND ", predicates);
	}

	/**
	 * Doubles each single quote so a value such as it's becomes it''s inside the quoted literal.
	 */
	private String sqlEscape(String s) {
		return s.replace("'", "''");
	}

	/**
	 * Maps a perceived severity to the integer code stored in ElementaryAlarmInfo: critical 1,
	 * major 2, minor 3, warning 4, indeterminate 8, cleared 9; null and any other value give 0.
	 */
	private int severityToInt(PerceivedSeverity ps) {
		if (ps == null) return 0;
		switch (ps) {
		case PerceivedSeverity_critical: return 1;
		case PerceivedSeverity_major: return 2;
		case PerceivedSeverity_minor: return 3;
		case PerceivedSeverity_warning: return 4;
		case PerceivedSeverity_indeterminate: return 8;
		case PerceivedSeverity_cleared: return 9;
		default: return 0;
		}
	}

}
