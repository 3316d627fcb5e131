/*
 * Applies edits to stored network connections: renaming with matching ASON trail relabeling,
 * lock-state changes for OTSiG tunnels, ASAP id and link-utilization profile reassignment, and
 * reservation expiry dates, plus reads of connection parameters. Most writes build SQL "set" and
 * "where" fragments and hand them to connBrowserDao update methods. Trail-label work, the temp id
 * table and the raw "rollback" statement run directly on trailJdbcTemplate, so a DAO setter must
 * have run before any of them. Results reach callers as WdmResponseImpl objects carrying i18n
 * messages from the inherited message factory, with status 11 on success.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NameStrVal;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_RequestManager_I;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionParameterDao;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.events.ConnEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.NetworkConnectionServiceHelperUtilities;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.appserver.utils.db.UsefulUtil;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.modify.cm.ConnectionModifyRequest;
import com.belvevan.oms1350.wdm.common.model.AsonData;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.lucent.oms.idl.connectionDefs.ConnectionState_T;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.nwc.pm.OtnPMServices;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.common.GenericOtnRcUtil;
import com.nokia.oms1350.otn.entities.OtnNccomponent;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnRoutecomponent;
import com.nokia.oms1350.otn.entities.enums.LinkUtilization.LinkUtilizationConnType;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionState;

import jakarta.validation.ValidationException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

/**
 * Gets the i18n message factory and the CORBA interface from its base class; Spring fills the DAO,
 * browser, PM service and subscriber through the setters below.
 */
public class ConnectionModifyHelper extends WdmCorbaBeanPropertiesImpl {
    
    private ConnectionBrowserDAO connBrowserDao;

    private ConnectionParameterDao connParamDao;
    
    private NetworkConnectionBrowser connBrowser;
    
    private OtnPMServices otnPMServices;
    
    /**
     * Both DAO setters overwrite this, so it holds the template of whichever DAO was set last. It
     * serves trail-label queries, the profile lookup, the temp id table and rollback().
     */
    private JdbcTemplate trailJdbcTemplate; // to execute sql directly
    
    private NamedParameterJdbcTemplate namedJdbcTemplate;
    
    @Autowired
    @Qualifier("genericOtnNcUtil")
    GenericOtnNcUtil otnNcUtil;
    
    @Autowired
    @Qualifier("genericOtnRcUtil")
    GenericOtnRcUtil otnRcUtil;
    
    /**
     * Seeded from the tracer at construction; the constructor then replaces it.
     */
    private Logger sdhLg = LogHolder.getTracer();
    
    private static final String INVALID_CONNECTION_ID = "Invalid_Connection_Id";
    
    ConnEventSubscriberPublisher subscriber;
    
    /**
     * The null check can pick the "Service" logger, but the following assignment always runs, so
     * sdhLg always ends as the "CommandFramework" logger.
     */
    public ConnectionModifyHelper() {
		if (sdhLg==null){
			sdhLg = LoggerFactory.getLogger("Service");
		}
		sdhLg = LoggerFactory.getLogger("CommandFramework");
	}
    
    public ConnectionBrowserDAO getConnBrowserDao() {
        return this.connBrowserDao;
    }
    
    /**
     * Besides storing the DAO, takes its JdbcTemplate for direct SQL; the cast requires the DAO to
     * be an AbstractJdbcDao, otherwise a ClassCastException is thrown here.
     */
    public void setConnBrowserDao(ConnectionBrowserDAO connBrowserDao) {
        this.connBrowserDao = connBrowserDao;
        this.trailJdbcTemplate = ((AbstractJdbcDao)connBrowserDao).getJdbcTemplate();
    }

    public ConnectionParameterDao getConnParamDao() {
        return this.connParamDao;
    }
    
    /**
     * Same cast and template capture as setConnBrowserDao; calling this after it replaces
     * trailJdbcTemplate with this DAO's template.
     */
    public void setConnParamDao(ConnectionParameterDao connParamDao) {
        this.connParamDao = connParamDao;
        this.trailJdbcTemplate = ((AbstractJdbcDao)connParamDao).getJdbcTemplate();
    }
    
    public ConnEventSubscriberPublisher getSubscriber() {
		return subscriber;
	}

	public void setSubscriber(ConnEventSubscriberPublisher subscriber) {
		this.subscriber = subscriber;
	}

	public NetworkConnectionBrowser getConnBrowser() {
        return connBrowser;
    }

    public void setConnBrowser(NetworkConnectionBrowser connBrowser) {
        this.connBrowser = connBrowser;
    }

    public OtnPMServices getOtnPMServices() {
        return otnPMServices;
    }

    public void setOtnPMServices(OtnPMServices otnPMServices) {
        this.otnPMServices = otnPMServices;
    }

	/**
	 * Upserts the "NML asap" connection parameter to nmlAsapName for every id in a comma-separated
	 * list. A null or empty list returns without touching the database.
	 */
	public void modifyNmlAsapNameByNcIds(String ncIdsStr, String nmlAsapName)  {
        
	    Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger("Service");
        }
		lg.debug("modifyNmlAsapNameByNcIds() enter with ncIdsStr: {},nmlAsapName:{}", ncIdsStr, nmlAsapName);
		if(ncIdsStr == null || ncIdsStr.length() == 0) return ;
		List<Long> ncIds = new ArrayList<Long> ();
		String sep = ",";
		// Each parsed id then gets its own parameter map, so every connection is written
		// separately.
		ncIds = UsefulUtil.StringToLongList(ncIdsStr, sep);
		for(int k = 0;k < ncIds.size();k++) {
		    Map<String, Object> input = new HashMap<String, Object>();
	        lg.debug(" ncId {}For k={}", ncIds.get(k), k);
	        input.put("connectionid", ncIds.get(k));
	        input.put("paramName", "NML asap");
	        input.put("paramValue", nmlAsapName);
	        lg.debug("input param value:{}{}", input);
	        // The DAO bean is fetched from Spring on every pass; if it comes back null, that id
	        // gets no write and no error is raised.
	        NCBrowserJdbcDao helper = OTNSpringWrapper.getBean("otnNcBrowserDao", NCBrowserJdbcDao.class);
	        if(helper != null) {
	        	helper.insertOrUpdateConnectionParamOfNC(input);
	        	lg.debug("Success insertOrUpdateConnectionParamOfNC");
	        }
		}
		lg.debug("End modifyNmlAsapNameByNcIds()");
	}
		
	/**
	 * Sets a new asapid on the listed connections and their OTSiG trails, restricted to connection
	 * state 9. Returns the expanded id list, or an empty list when the input string is null or
	 * empty.
	 */
	public List<Long> modifyNcAsapIdByNcIds(String ncIdsStr, Long newAsapId) {
	    
	    Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger("Service");
        }
	    lg.debug("modifyNcAsapIdByNcIds() enter with ncIdsStr: {}", ncIdsStr);
	    lg.debug("modify those connections with a new asapId: {}", newAsapId);
	    
	    List<Long> ncIds = new ArrayList<Long> ();
	    
	    if(ncIdsStr == null || ncIdsStr.length() == 0) return ncIds;
	    
	    // newAsapId is concatenated as is, so a null id produces "asapid = null".
	    String modifier = " set nc.asapid = " + newAsapId + " ";
	    
        String sep = ",";
        ncIds = UsefulUtil.StringToLongList(ncIdsStr, sep);
        String wherer = " where ";
        List<Long> otsigTrailIds = new ArrayList<Long> ();
        if (ncIds!=null && ncIds.size()!=0){
           // OTSiG trail ids found for the given connections are appended, so they receive the
           // same asapid and also appear in the returned list.
           otsigTrailIds  = connBrowserDao.getOTSIGTrailIds(ncIds);
           ncIds.addAll(otsigTrailIds);
           // After expansion, a single id is also put into the where clause. Example: input "7"
           // with no OTSiG trails gives " where  nc.connectionid = 7 and nc.connectionstate = 9 ".
           // With two or more ids only the state filter is written, and the id list passed to
           // updateNetworkConnections limits the rows.
           if (ncIds.size()==1){
               wherer += " nc.connectionid = " + ncIds.get(0) + " and nc.connectionstate = 9 ";
           }else if (ncIds.size()>1){
               wherer += " nc.connectionstate = 9 ";
           }
           connBrowserDao.updateNetworkConnections(ncIds, modifier, wherer);
           lg.debug("modifyNcAsapIdByNcIds() returns: {}", ncIds);
        }
        
        return ncIds;
	}
	
	/**
	 * Validates each id as an in-effect OTSiG tunnel without busy client connections, row-locks
	 * the tunnels' termination points, then writes lockstate. Returns true only when the update
	 * changes at least one row. ValidationException propagates to the caller; any other exception
	 * is logged and yields false.
	 */
	public boolean modifyLockStateByNcIds(List<Long> ncIds, int lockState) {
	    
	    Logger lg = LogHolder.getTracer();
        boolean updateLockState = false;
        if (lg == null) {
            lg = LoggerFactory.getLogger("Service");
        }
        lg.debug("modifyLockStateByNcIds() enter with ncIdsStr: {}", ncIds);
        lg.debug("modify those connections with a new locks state: {}", lockState);
        try {
        	
        	List<Long> tpIds =new ArrayList<Long>();
        	String modifier = " set nc.lockstate = " + lockState + " ";
            String sep = ",";
            String wherer = " where nc.connectionstate = 9";
        
            // A null or empty list returns false before any lookup or lock.
            if (ncIds == null || ncIds.size() == 0) return false;

            NetworkConnectionServiceHelperUtilities util = new NetworkConnectionServiceHelperUtilities();
        	util.setConnBrowser(connBrowser);
			NetworkConnection netConn = null;
            for(Long nc : ncIds) {
            	// Ids that do not resolve are skipped by validation, but they stay in ncIds and
            	// are still passed to the final update.
            	netConn = util.getNetworkConnectionsByNcId(nc, lg);
            	if(netConn == null)
        			continue;
            	else {
            		// Any id whose rate is not OTSiG tunnel aborts the whole call, even if earlier
            		// ids passed.
            		if (netConn.getConnRate() != Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel.value()) {
            			throw new ValidationException(INVALID_CONNECTION_ID);
            		}
            		else {
            			// Only connections in the in-effect state may change lock state; anything
            			// else aborts.
            			if(netConn.getConnectionState() != ConnectionState_T.CST_IN_EFFECT.value())
            				throw new ValidationException("UPDATE_LOCKSTATE_FAILURE_DUE_TO_UNCOMMISSIONED_STATE");
            			
            			List<OtnRoutecomponent> routecomponentList = null;
            			lg.debug("checking if otnRcUtil is null?: {}",otnRcUtil);
            			if(otnRcUtil!=null) {
            				lg.debug("otnRcutil is not null: {}",otnRcUtil);
            			//get RC 
            				try {
            					// A failure reading route components is only logged. The list
            					// stays null, so the client-connection checks below are skipped
            					// for this tunnel.
            					routecomponentList = otnRcUtil.getOtnRcsByServerId(nc);
            				} catch(Exception e) {
            					lg.error("Exception: {}", e.getStackTrace());
            				}
            			}	
            			// check the client connections carried by the route components
            			if(routecomponentList!= null && routecomponentList.size()>0 && otnNcUtil!=null) {
                			
                			// Each route component that points to a client connection id has that
                			// client checked; components without an nc component or an id are
                			// ignored.
                			for(OtnRoutecomponent rc : routecomponentList) {
            					OtnNccomponent ncComponent = rc.getNccomponent() ; 
            					if(ncComponent != null && ncComponent.getConnectionid()!= null) { 
                					//get NC from NC ID 
                					OtnNetworkconnection clientConnection = null;
                					try {
            							// The client id is narrowed to int for the lookup; a
            							// lookup failure is logged and leaves the client
            							// unchecked.
            							clientConnection = otnNcUtil.getNcByNcId(ncComponent.getConnectionid().intValue());
            						} catch(Exception e) {
            							lg.error("Exception: {}", e.getStackTrace());
            						}
            						
                    	        	// reject if the client connection is in progress or implemented
                					if(clientConnection != null) {
                    	        		ConnectionState connectionState = clientConnection.getConnectionstate();
                                    	// The enum ordinal is compared with the numeric
                                    	// in-progress codes 3, 6 and 12; a client in any of them
                                    	// blocks the change.
                                    	if (isInprogressConnection(connectionState.ordinal())) {                        
                                    		throw new ValidationException("CCO_UPDATE_LOCKSTATE_FAILURE_DUE_TO_INPROGRESS_CLIENTCONNS");
                                    	}
                    					// A client whose state string is exactly "Implemented"
                    					// also blocks the change.
                    					if(connectionState.getConnectionStateString().equals("Implemented")) {
                    						lg.debug("Cannot Lock an OTSiG Tunnel with client connections in implementation order step.");
                    						throw new ValidationException("UPDATE_LOCKSTATE_FAILURE_DUE_TO_IMPLD_CLIENTS");
                    					}
                    	        	}
                        		}
                			}
                    	} //this if of routecomponentList
        				
	    				// Each validated tunnel adds four ids: the A1 and Z1 TP ids and the A1 and
	    				// Z1 PTP ids.
	    				tpIds.add(Long.valueOf(netConn.getA1TPData().getTpId()));
            			tpIds.add(Long.valueOf(netConn.getZ1TPData().getTpId()));
            			tpIds.add(Long.valueOf(netConn.getA1TPData().getPtpId()));
            			tpIds.add(Long.valueOf(netConn.getZ1TPData().getPtpId()));
        			}	
        		}
        	}
        	NCBrowserJdbcDao helper = OTNSpringWrapper.getBean("otnNcBrowserDao", NCBrowserJdbcDao.class);
        	if (tpIds != null && !tpIds.isEmpty())
    		{  
    			// Sorting gives a fixed ascending order for the row locks, so two calls with
    			// overlapping ids request the rows in the same order.
    			Collections.sort(tpIds);
    			helper.selectForUpdateByTpIds(tpIds);	
    		}
        	// The update covers every id in ncIds, limited by the where clause to connection state
        	// 9.
        	if((connBrowserDao.updateNetworkConnections(ncIds, modifier, wherer)) > 0) {
        		updateLockState = true;
        	}
        	return updateLockState;
        	
        } catch (ValidationException exception) {
        	lg.error("ValidationException caught in ConnectionModifyHelper modifyLockStateByNcIds{}",
                    exception.getMessage(), exception);
        	 throw exception;
        } catch(Exception e) {
        	lg.debug("lock state is not updated due to exception",e);
        	return false;
        }
	}

	/**
	 * Sets a new asapid on all state-9 connections whose rate is in a comma-separated rate list.
	 * Returns their ids, or an empty list when the rate string is empty or no row changed.
	 */
	public List<Long> modifyNcAsapIdByNcRates(String ncRatesStr, Long newAsapId) {
	
	    Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger("Service");
        }
        lg.debug("modifyNcAsapIdByNcRates() enter with ncRatesStr: {}", ncRatesStr);
        lg.debug("modify those connections with a new asapId: {}", newAsapId);
        
        List<Long> result = new ArrayList<Long> ();
        
        if (ncRatesStr == null || ncRatesStr.length() == 0) return result;
        
        String modifier = " set asapid = " + newAsapId + " ";
        // Single quotes are doubled so the rate list stays one SQL string literal; for example
        // "1,2" becomes in_numlist('1,2').
        String wherer = " where nc.connectionrate in ( select id from table(in_numlist('"
                                                            + ncRatesStr.replace("'", "''") + "'))) and nc.connectionstate = 9 ";
        if ((connBrowserDao.updateNetworkConnection(modifier, wherer)) > 0) {
            // The id query reuses the same where clause, so it returns every matching state-9
            // connection, including rows whose asapid already had the new value.
            result = connBrowserDao.getNcIds(wherer);
        }
        lg.debug("modifyNcAsapIdByNcRates() returns: {}", result);
        return result;
    }
    
	/**
	 * Builds a map for the given connection. For ODUFLEX connections it holds the flex size and
	 * the virtual TP and NE parameters; for any rate it adds the physical server connection ids.
	 * Precondition: ncId is numeric and resolves to a connection, because the result is used
	 * without a null check.
	 */
	public HashMap<String, Object> getConnInfoForMOtn(String ncId){
		Logger lg = LoggerFactory.getLogger("CommandFramework");
		NetworkConnectionServiceHelperUtilities util = new NetworkConnectionServiceHelperUtilities();
    	util.setConnBrowser(connBrowser);
    	
		NetworkConnection nc = util.getNetworkConnectionsByNcId(Long.parseLong(ncId), lg);
		
		HashMap<String, Object> connecInfo = new HashMap<String, Object>();
		lg.debug("rate = {}", nc.getEffectiveRate());
		// The rate comparison ignores case, so "OduFlex" also qualifies.
		if(nc.getEffectiveRate().equalsIgnoreCase("ODUFLEX")) {
			List<NameStrVal> paramMap = connBrowserDao.getParametersOfNc(Long.parseLong(ncId));
			if (paramMap != null && paramMap.size() > 0){
				// Nine parameter names are copied: flexSize, the A1/A2/Z1/Z2 TPFromVirtual and the
				// A1/A2/Z1/Z2 NEFromVirtual. Null or empty values and all other names are skipped;
				// a repeated name overwrites the earlier entry.
				for (NameStrVal ncParam:paramMap){
					if(ncParam.getName().equals("flexSize"))
					{
						if(ncParam.getVal() != null && !"".equals(ncParam.getVal()))
						{
							connecInfo.put(ncParam.getName(), ncParam.getVal());
							lg.debug("flexSize = {}", ncParam.getVal());
						}
						continue ;
					}
					if(ncParam.getName().equals("A1_TPFromVirtual"))
					{
						if(ncParam.getVal() != null && !"".equals(ncParam.getVal()))
						{
							connecInfo.put(ncParam.getName(), ncParam.getVal());
							lg.debug("A1_TPFromVirtual = {}", ncParam.getVal());
						}
						continue ;
					}
					
					if(ncParam.getName().equals("A2_TPFromVirtual"))
					{
						if(ncParam.getVal() != null && !"".equals(ncParam.getVal()))
						{
							connecInfo.put(ncParam.getName(), ncParam.getVal());
							lg.debug("A2_TPFromVirtual = {}", ncParam.getVal());
						}
						continue ;
					}
					
					if(ncParam.getName().equals("Z1_TPFromVirtual"))
					{
						if(ncParam.getVal() != null && !"".equals(ncParam.getVal()))
						{
							connecInfo.put(ncParam.getName(), ncParam.getVal());
							lg.debug("Z1_TPFromVirtual = {}", ncParam.getVal());
						}
						continue ;
					}
					if(ncParam.getName().equals("Z2_TPFromVirtual"))
					{
						if(ncParam.getVal() != null && !"".equals(ncParam.getVal()))
						{
							connecInfo.put(ncParam.getName(), ncParam.getVal());
							lg.debug("Z2_TPFromVirtual = {}", ncParam.getVal());
						}
						continue ;
					}
					
					if(ncParam.getName().equals("A1_NEFromVirtual"))
					{
						if(ncParam.getVal() != null && !"".equals(ncParam.getVal()))
						{
							connecInfo.put(ncParam.getName(), ncParam.getVal());
							lg.debug("A1_NEFromVirtual = {}", ncParam.getVal());
						}
						continue ;
					}
					if(ncParam.getName().equals("A2_NEFromVirtual"))
					{
						if(ncParam.getVal() != null && !"".equals(ncParam.getVal()))
						{
							connecInfo.put(ncParam.getName(), ncParam.getVal());
							lg.debug("A2_NEFromVirtual = {}", ncParam.getVal());
						}
						continue ;
					}
					
					if(ncParam.getName().equals("Z1_NEFromVirtual"))
					{
						if(ncParam.getVal() != null && !"".equals(ncParam.getVal()))
						{
							connecInfo.put(ncParam.getName(), ncParam.getVal());
							lg.debug("Z1_NEFromVirtual = {}", ncParam.getVal());
						}
						continue ;
					}
					
					if(ncParam.getName().equals("Z2_NEFromVirtual"))
					{
						if(ncParam.getVal() != null && !"".equals(ncParam.getVal()))
						{
							connecInfo.put(ncParam.getName(), ncParam.getVal());
							lg.debug("Z2_NEFromVirtual = {}", ncParam.getVal());
						}
						continue ;
					}
				}
			}
		}
		
		// Added only when at least one server id exists, so callers must cope with the key being
		// absent.
		List<Long> serverIdList = connBrowserDao.getPhysicalServerConnectionIdListUsingConnServer(Long.parseLong(ncId));
		if (serverIdList != null && serverIdList.size() > 0)
		{
			lg.debug("List of serverIdList = {}", serverIdList);
			connecInfo.put("serverIdList", serverIdList);
		}
		return connecInfo;
	}
	
	
	/**
	 * Reads the connection again by the id of ncObj and maps its externalEML:
	 * "microOTN_alienLambda" gives "AL", "microOTN" gives "TC", and anything else, including null,
	 * gives "".
	 */
	public String getNotifyMOtn(NetworkConnection ncObj){
		
		String result = "";
		String ncId = ncObj.getId().toString();
		Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger("Service");
        }
		
		NetworkConnectionServiceHelperUtilities util = new NetworkConnectionServiceHelperUtilities();
    	util.setConnBrowser(connBrowser);
    	
		NetworkConnection nc = util.getNetworkConnectionsByNcId(Long.parseLong(ncId), lg);
		lg.debug("externalEML = {}", nc.externalEML);
		if (nc.externalEML != null) {
			if(nc.externalEML.equals("microOTN_alienLambda"))
				result = "AL";
			else if(nc.externalEML.equals("microOTN"))
				result = "TC";
		}
		lg.debug("result = {}", result);
		return result;
	}
	
	/**
	 * Renames a connection and updates alias, customer name, modifier, alias2 and reservation
	 * expiry. Checks run in this order: name length, numeric id, default name, name uniqueness.
	 * ASON trail labels are then relabeled, the nc row updated and the group name changed. Any
	 * exception rolls back the Spring transaction.
	 */
	@Transactional(rollbackFor = {Exception.class})
	public WdmResponseImpl updateNetworkConnectionNameAndAlias(NetworkConnection ncObj) {
        Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger("Service");
        }
        String ncId = ncObj.getId().toString();
        String newConnectionName = ncObj.getName();
        WdmResponseImpl response = new WdmResponseImpl();
        if (newConnectionName!=null){
            int asciiCount = 0;
            int cjkCount = 0;
            // Walks by code point, so a character outside the BMP counts once, not as two chars.
            for (int i = 0, cp; i < newConnectionName.length(); i += Character.charCount(cp)) {
                cp = newConnectionName.codePointAt(i);
                Character.UnicodeBlock block = Character.UnicodeBlock.of(cp);
                // Any code point outside the CJK blocks counts in asciiCount, even if it is not
                // ASCII.
                if (isCJKBlock(block))
                    cjkCount++;
                else
                    asciiCount++;
              }
            int totalLength = asciiCount+cjkCount;
            // Example: "abc日本" gives asciiCount 3 and cjkCount 2, total 5, and limit 80 because a
            // CJK character is present. A 243-letter Latin name exceeds the 242 limit.
            int maxAllowed = (cjkCount > 0) ? 80 : 242;
            lg.debug("ModifyConnectionName: newName='{}'", newConnectionName);
            lg.debug("ModifyConnectionName: asciiCount={} cjkCount={}", asciiCount, cjkCount);
            lg.debug("ModifyConnectionName: totalLength={} maxAllowed={}", totalLength, maxAllowed);
            if (totalLength > maxAllowed)
            {
                OtnI18nMessage err = this.getI18nMessageFactory()
                .otnI18nMessage("I18N_INPUT_INVALID_CONNNAME");
                response.setResponseFailed(err);
                return response;
            }
        }
        String newConnectionAlias = ncObj.getAlias();
        String newConnectionAlias2 = ncObj.getAlias2();
        String newCustomerName = ncObj.getCustomerName();
        String servicereservation = ncObj.getServicereservation();
        String resDate = ncObj.getReservationExpiryDate();
        if (lg == null) {
            lg = LoggerFactory.getLogger("Service");
        }
        // ncId comes from a Long, so only a negative id fails here: "-5" contains '-' and is not
        // numeric.
        if (!StringUtils.isNumeric(ncId))
        {
            OtnI18nMessage err = this.getI18nMessageFactory()
                    .otnI18nMessage("INVALID_CONNECTION_NAME_OR_ALIAS");
            response.setResponseFailed(err);
            return response;
        }
        
        NetworkConnectionServiceHelperUtilities util = new NetworkConnectionServiceHelperUtilities();
        util.setConnBrowser(connBrowser);
        // The stored connection supplies the old name, group id, alias2 and reservation date
        // compared below; it must resolve.
        NetworkConnection nc = util.getNetworkConnectionsByNcId(Long.parseLong(ncId), lg);
        String oldName = nc.getName();
        nc.getNcGroupName();
        
        // A null or empty name is replaced by a generated unique name, which then goes through the
        // same quoting and uniqueness check.
        if (StringUtils.isEmpty(newConnectionName)) {
            newConnectionName = util.createUniqueConnectionName(nc, lg);
        }
        
        // Doubling quotes turns O'Neil into O''Neil. The doubled form is used both for the name
        // lookup and inside the SQL literals below.
        newConnectionName = (newConnectionName!=null)? newConnectionName.replaceAll("'", "''"):null;
        newConnectionAlias = (newConnectionAlias!=null) ? newConnectionAlias.replaceAll("'", "''"):null;
	    newConnectionAlias2 = (newConnectionAlias2!=null) ? newConnectionAlias2.replaceAll("'", "''"):null;
	    newCustomerName = (newCustomerName!=null) ? newCustomerName.replaceAll("'", "''"):null;
        NetworkConnection ncNewNameConnection = util.getNetworkConnectionsByName(newConnectionName, lg); 
        // A match on the connection's own id is not a conflict, so renaming a connection to its
        // current name passes.
        if(ncNewNameConnection != null &&  !ncNewNameConnection.getId().equals(Long.parseLong(ncId))) {
            String[] params = new String[1];
            params[0] = newConnectionName;
	        OtnI18nMessage err = this.getI18nMessageFactory()
	                .otnI18nMessage("CONN_NAME_ALREADY_EXISTS_FAILURE", params);
	        response.setResponseFailed(err);
	        return response;
        }
        // The name is always set. Alias, customer name and modifier are added only when non-null,
        // so null keeps the stored value rather than clearing it.
        String modifier = "set nc.connectionname = '" + newConnectionName + "'";
        if (newConnectionAlias != null) {
	        modifier += " , nc.connectionalias = '" +  newConnectionAlias + "'";
        }
        if (newCustomerName != null) {
	        modifier += " , nc.customername = '" +  newCustomerName + "'";
        }
        String modifiedByUser = ncObj.getModifiedByUser();
        if (modifiedByUser != null ) {
        	modifier += " , nc.modificationuser = '" +  modifiedByUser.replaceAll("'", "''") + "'";
        }
        
        // Stored as whole epoch seconds cast to int.
        int modificationTime = (int) (System.currentTimeMillis()/1000);
        modifier += " , nc.modificationtime = '" +  modificationTime + "'";
        
        // alias2 is stored as the CONNECTIONALIAS2 connection parameter and written only when it
        // differs from the stored value.
        if (( nc != null) && (newConnectionAlias2 != null) && 
               (nc.getAlias2() == null || (!nc.getAlias2().equals(newConnectionAlias2)))) {
        	
	        Map<String, Object> input = new HashMap<String, Object>();
            input.put("connectionid", Long.parseLong(ncId));
            input.put("paramName", "CONNECTIONALIAS2");
            input.put("paramValue", newConnectionAlias2);
            connBrowserDao.insertOrUpdateConnectionParamOfNC(input);
        }        
        // The reservation date is handled only when the flag is exactly "true", the connection is
        // not in state 9, and the date differs from the stored one. A blank resDate skips
        // validation but is still written.
        if(servicereservation != null && servicereservation.equals("true")){
    	
        		if(nc!= null && nc.getConnectionState() != 9)
        		{
        			 if(StringUtils.isBlank(nc.getReservationExpiryDate()) || (!(nc.getReservationExpiryDate()).equals(resDate))){
        			    
        			  if(StringUtils.isNotBlank(resDate)){ 
        				// Strict dd-MM-yyyy parsing in UTC: "31-02-2030" is rejected, not rolled
        				// over into March.
        				SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
			  		    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			  		    formatter.setLenient(false);
			  		    Date ReservationExpiryDate = null;
			  		    try {
			  	            ReservationExpiryDate = formatter.parse(resDate.trim());
			  	            
			  	        } catch (ParseException e) {
			  	            lg.error("convertDate parser error", e);
			  	            OtnI18nMessage err = this.getI18nMessageFactory()
			  	                    .otnI18nMessage("I18N_INPUT_INVALID_FORMAT_RESERVATION_EXPIRY_DATE");
			  	              response.setResponseFailed(err);
			  	            return response;
			  	        }
			  		    
						// The parsed date is midnight UTC, so today's date is already not after
						// now and is rejected, as is any past date.
						if( ReservationExpiryDate != null && !ReservationExpiryDate.after(new Date()))
								{
								OtnI18nMessage err = this.getI18nMessageFactory()
			  	                    .otnI18nMessage("I18N_INPUT_INVALID_RESERVATION_EXPIRY_DATE_NOT_SUPPORTED");
							    response.setResponseFailed(err);
							    return response;
								}
			  		   } 
        			    Map<String, Object> input = new HashMap<String, Object>();
        			    input.put("connectionid", Long.parseLong(ncId));
        	            input.put("paramName", "reservationExpiryDate");
        	            input.put("paramValue", resDate);
        	            connBrowserDao.insertOrUpdateConnectionParamOfNC(input);
        			 }
        		}
        }

        // the ason trail labels are renamed first; the nc and trail tables are not yet updated at this point.
        
        String wherer = " where nc.connectionid = "+Integer.parseInt(ncId);

        // The && short-circuits: when relabeling fails, the nc row is not updated and the else
        // branch reports the error and rolls back.
        if(updateAsonTrailUserLabel(Integer.parseInt(ncId), newConnectionName)
            && (connBrowserDao.updateNetworkConnection(modifier, wherer)) > 0) {

		    // Returns true when the connection has no group, so only a failed group update leads
		    // to the error branch.
		    if(updateNcGroupName(ncId,newConnectionName,nc,lg))
		    {
		    ncObj.setName(newConnectionName);
            String[] params = new String[3];
            // params[1] and params[2] stay null unless the reservation success message below is
            // used.
            params[0] = oldName;

		    OtnI18nMessage success = this.getI18nMessageFactory()
		            .otnI18nMessage("I18N_MSG_SUCCESS_RENAME", params);
		    
		    if(servicereservation != null && servicereservation.equals("true") && nc!= null){
		    	
		    	 if((StringUtils.isBlank(nc.getReservationExpiryDate())) || (!(nc.getReservationExpiryDate()).equals(resDate))){
		    		 
		    		 params[1] = StringUtils.isNotBlank(nc.getReservationExpiryDate()) ? nc.getReservationExpiryDate() : "";
		    		 
		    		 params[2] = StringUtils.isNotBlank(resDate) ? resDate : "";
		    		 
		    		 success = this.getI18nMessageFactory()
				            .otnI18nMessage("I18N_MSG_SUCCESS_RENAME_RESERVATION_EXPIRY_DATE", params);
		    	 }
		    }
		    response.setResponseStatus(11);
		    response.add(success);
		    
		    }else {
		    	
		    OtnI18nMessage err = this.getI18nMessageFactory()
	                .otnI18nMessage("I18N_ERROR_MODIFY_CONN_NAME");
		    response.setResponseFailed(err);
		    // Runs a raw "rollback" statement on trailJdbcTemplate after the name update or group
		    // update fails.
		    rollback();
		    }
		    
		 } 
        else {
            OtnI18nMessage err = this.getI18nMessageFactory()
                            .otnI18nMessage("I18N_ERROR_MODIFY_CONN_NAME");
            response.setResponseFailed(err);
            rollback();
        }
        return response;
    }

/**
 * Applies the request's lock state to the connection ids listed in the named filter's "ncidlist"
 * value. If no ids are found, the response is returned with no status or message set.
 * lockStateString is never assigned, so failure messages carry an empty parameter.
 */
public WdmResponseImpl updateNetworkConnectionLockState(ConnectionModifyRequest req) {
		
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
		    lg = LoggerFactory.getLogger("Service");
		}
		
		WdmResponseImpl response = new WdmResponseImpl();
	   
	    String ncIdsStr = "";
        String lockStateString = "";
        	
	    /*
	     * if lockState = 0, Unlock state
	     * if lockState = 1, Lock state of Connection.
	     * 
	     */
	    
	    NamedFilter namedFilter = req.getNamedFilter();
	    
	    if ((namedFilter != null) && (namedFilter.getFilterMap().size() > 0))
        {
	        // Relies on getFilterValueString returning a non-null string when the filter map is
	        // non-empty.
	        if (!namedFilter.getFilterValueString("ncidlist").isEmpty()){
	        	ncIdsStr = namedFilter.getFilterValueString("ncidlist");
	        }
        }

	    try {
	    	
		    if(ncIdsStr!= null && ncIdsStr.length()> 0) {
		    	String sep = ",";
		        List<Long> ncIds = new ArrayList<Long> ();
		        ncIds = UsefulUtil.StringToLongList(ncIdsStr, sep);
		        
		        // lockState 1 produces the lock message; any other value produces the unlock
		        // message, after the same update.
		        if(modifyLockStateByNcIds(ncIds, req.getNetworkConnection().lockState))
		        {
		        	for(Long nc : ncIds) {  
        	        	// An event is raised for every listed id, including ids that were skipped
        	        	// because they did not resolve.
        	        	subscriber.handleEvent(nc);
        	        }
		        	if(req.getNetworkConnection().lockState == 1)
		        	{
		        		OtnI18nMessage success = this.getI18nMessageFactory()
	                            .otnI18nMessage("I18N_OPERATION_LOCKSTATE_SUCCESS");
	                
	                response.setResponseStatus(11);
	                response.add(success);
		        	}else
		        	{
		        		OtnI18nMessage success = this.getI18nMessageFactory()
	                            .otnI18nMessage("I18N_OPERATION_UNLOCKSTATE_SUCCESS");
	                
	                response.setResponseStatus(11);
	                response.add(success);
		        	} 
		        } else {
		            OtnI18nMessage err = this.getI18nMessageFactory()
	                        .otnI18nMessage("I18N_OPERATION_LOCKSTATE_FAILURE", new String[] {lockStateString});
	            response.setResponseFailed(err);
	            rollback();
	        }
		    }
	    } catch (ValidationException exception) {
            lg.error("ValidationException caught in ConnectionModifyHelper due to {}",
                     exception.getMessage(), exception);
            // The exception's message, such as INVALID_CONNECTION_ID, becomes the i18n message.
            OtnI18nMessage i18nMessage = this.getI18nMessageFactory().otnI18nMessage(exception);
            response.setResponseFailed(i18nMessage);
            rollback();
        }
	    catch(Exception e) {
            OtnI18nMessage err = this.getI18nMessageFactory()
                                   .otnI18nMessage("I18N_OPERATION_LOCKSTATE_FAILURE", new String[] {lockStateString});
            response.setResponseFailed(err);
            lg.error("Exception: {}", e.getStackTrace());
        rollback();
        lg.error("updateNetworkConnectionLockState::  {}",e.toString());
	    }
	
        return response;
	}

	// checks whether the connection state is an in-progress state
	private boolean isInprogressConnection(Integer connectionState) {
	    boolean isInprogressConnection = false;
	
	    if(connectionState != null && (connectionState == 3 || connectionState == 6 || connectionState == 12)){	
	        isInprogressConnection = true;
	    }		
	    return isInprogressConnection;
	}
	
	public OtnI18nMessage createI18nMessageFromKey(String key, String... params) {
        return this.getI18nMessageFactory().otnI18nMessage(key, params);
    }

    /**
     * Builds a "RenameConnection" message header for the local host and the request manager
     * module, with refNum -1. It then asks the PM service to create a CORBA event carrying the
     * connection id and its old name.
     */
    public void sendRequestForCorbaEvent(String ncId, String oldConnectionName) {

        String hostip = getWdmCorbaInterface().getLocalHostname();

        Wdm_RequestManager_I wfm = new Wdm_RequestManager_I(getWdmCorbaInterface());

        MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip, wfm.getModuleName(), "wdm", "RenameConnection");
        hdr.refNum = -1;

        otnPMServices.createCorbaEvent(hdr, Long.parseLong(ncId), oldConnectionName, false);
    }

  /**
   * Returns true without writing when the group id is zero or negative. Otherwise renames the
   * group to "g-" plus the new name and returns true only if a row changed. Example: name Conn1
   * with group 42 sets ncgroupname 'g-Conn1' where ncgroupid = 42. The name here already has its
   * quotes doubled.
   */
  private boolean updateNcGroupName(String ncId, String newConnectionName, NetworkConnection nc, Logger lg) {
      if(nc.getNcGroupId() <= 0)
      {
          lg.debug("NC groupId is invalid. Skip updating Ncgroupname");
          return true;
      }
      String ncgModifier = "set ncg.ncgroupname = 'g-" + newConnectionName + "'";
      
      String ncgwhere = " where ncg.ncgroupid = " + nc.getNcGroupId();  
      
      return (connBrowserDao.updateNcGroup(ncgModifier, ncgwhere) > 0);
      
  }

  /**
   * Renames the user labels of the ason trails associated with the connection.
   * @param id id of the connection
   * @param newRootLabel new root label
   * @return true if success, false otherwise
   */
  private boolean updateAsonTrailUserLabel(int id, String newRootLabel) {
      sdhLg.debug("updateAsonTrailUserLabel from trailId {}", id);
      
      String newLabel = "";
      
      // in every associated trail the old root label is replaced by the new one;
      // server trails created automatically below it are renamed as well.
      try {
          // With no associated trails there is nothing to relabel, so the rename may continue.
          List<AsonData> asonData = connBrowserDao.getAssociatedAsonTrailDataFromOtnConnId(id);
          if(asonData.size() == 0){
              sdhLg.debug("Cannot update trail userLabel to {}, id {}, reason: {}", newRootLabel, id, "no ason trail present in db");
              return true;
          }
          for(AsonData ason : asonData){
              long asonId = ason.getAsonId();
              String oldRootLabel = ason.getConnectionName();
              
              //retrieve
              String oldLabel = retrieveAsonTrailUserLabel((int)asonId);
              // String.replace changes every occurrence of the old root: with root "A" renamed to
              // "B", label "A-A1" becomes "B-B1".
              newLabel = oldLabel.replace(oldRootLabel, newRootLabel);
              sdhLg.info("Renaming Connection Name: oldRootLabel - {}, oldLabel - {}, newLabel - {}", oldRootLabel, oldLabel, newLabel);
              
              //check
              checkAsonTrailUserLabel((int)asonId, newLabel);
              
              //update connection trail itself
              updateTrailUserLabel((int)asonId, newLabel);
              
              //update logical links tunnelled over this trail
              updateLogicalLinkUserLabel((int)asonId, newLabel); 
              
              //server trails created automatically as lower trails of this trail are updated too (recursively)
              updateAutomaticServerTrailUserLabel((int)asonId, oldLabel, newLabel);
          }
      } catch (Exception e) {
          // Trails updated before the failure keep their new labels unless the caller rolls back;
          // the caller treats false as a failed rename.
          sdhLg.debug("Cannot update trail userLabel to {}, id {}, reason: {}", newRootLabel, id, e.getMessage(), e);
          return false;
      } 
      
      // newLabel here is the label computed for the last trail in the loop.
      sdhLg.debug("Trail {}, userLabel successfully updated to {}", id, newLabel);
      return true;
  }
  
  private void checkAsonTrailUserLabel(int id, String newLabel) throws Exception{
      // Checks run in order: at most 208 characters, no other trail with the same label, and no
      // TBR resources.
      if(newLabel.length() > 208)
          throw new Exception("new label is too long");
      this.checkAsonTrailUserLabelIsUnique(id, newLabel);
      this.checkAsonTrailUserLabelNoTbrResources(id);
  }
  
  private void checkAsonTrailUserLabelIsUnique(int id, String newLabel) throws Exception {
      String stmt = "select count(*) from ason_trail where userlabel=? and trailid !=?";
      // The trail's own id is excluded, so keeping an unchanged label is not a conflict.
      Integer num = this.trailJdbcTemplate.queryForObject(stmt, Integer.class, new Object[]{newLabel, id});
      sdhLg.debug(stmt);
      if(num!=null && num>0){
          throw new Exception("label already used");
      }
  }
  private void checkAsonTrailUserLabelNoTbrResources(int id) throws Exception {
      String stmt = "select count(*) from ason_cointo where belongtrailid=? and restype=?";
      // Resource type 4 is the one counted as TBR; any such row in ason_cointo or ason_lc blocks
      // the rename.
      Integer num = this.trailJdbcTemplate.queryForObject(stmt, Integer.class, new Object[]{id, 4});
      sdhLg.debug(stmt);
      if(num!=null && num>0){
          throw new Exception("there are TBR cointo");
      }
      stmt = "select count(*) from ason_lc where belongtrailid=? and restype=?";
      sdhLg.debug(stmt);
      num = this.trailJdbcTemplate.queryForObject(stmt, Integer.class, new Object[]{id, 4});
      if(num!=null && num>0){
          throw new Exception("there are TBR lc");
      }
  }
  private String retrieveAsonTrailUserLabel(int id) throws Exception {
      String stmt = "select userlabel from ason_trail where trailid=?";
      // Spring's queryForObject throws when the trail row is missing, so the null check catches
      // only a null label column.
      String thisLabel = this.trailJdbcTemplate.queryForObject(stmt, String.class, new Object[]{id});
      sdhLg.debug(stmt);
      if(thisLabel == null)
          throw new Exception("Cannot retrieve userLabel of trail " + id);
      return thisLabel;
  }
  /**
   * Depth-first over child trails with creationrule 1 that belong to the given trail: each child's
   * own children are relabeled before the child itself. Recursion stops at trails with no such
   * children.
   */
  private void updateAutomaticServerTrailUserLabel(int id, String oldRootLabel, String newRootLabel) throws Exception{
      //select lc.trailid from ason_lc lc, ason_trail t where lc.belongtrailid = id and lc.trailid = t.trailid and t.creationrule = 1
      String stmt = "select ason_lc.trailid from ason_lc, ason_trail where belongtrailid=? and ason_lc.trailid = ason_trail.trailid and creationrule=?";
      List<Integer> trails = this.trailJdbcTemplate.queryForList(stmt, Integer.class, new Object[]{id, 1});
      sdhLg.debug(stmt);
      if(trails!=null){
          for(Integer trail : trails){
              updateAutomaticServerTrailUserLabel(trail, oldRootLabel, newRootLabel);
              // When the child's label contains the old root, the new root replaces the first
              // oldRootLabel.length() characters. Example: old root "A", new root "B", label
              // "A_srv1" gives "B_srv1".
              String userlabel = computeUserLabel(trail, oldRootLabel, newRootLabel);
              int pos = userlabel.indexOf(newRootLabel);
              // Written back only when the computed label contains the new root, so labels lacking
              // the old root are normally left as they are.
              if(pos>=0){
                  updateTrailUserLabel(trail, userlabel);
              } 
          }
      }
  }
  private String computeUserLabel(int id, String oldRootLabel, String newRootLabel) throws Exception{
      String thisLabel = retrieveAsonTrailUserLabel(id);
      int pos = thisLabel.indexOf(oldRootLabel);
      if(pos == -1)
          return thisLabel;
      String newLabel = newRootLabel + thisLabel.substring(oldRootLabel.length());
      this.checkAsonTrailUserLabelIsUnique(id, newLabel);
      return newLabel;
  }
  private void updateLogicalLinkUserLabel(int id, String newLabel){
      // Every logical link tunnelled over the trail takes the full new label; no row count is
      // checked.
      String stmt = "update ason_connec set userlabel=? where tunneltrailid=?"; 
      sdhLg.debug(stmt);
      this.trailJdbcTemplate.update(stmt, new Object[]{newLabel, id});
  }
  private void updateTrailUserLabel(int id, String newLabel) throws Exception{
      String stmt = "update ason_trail set userlabel=? where trailid=?"; 
      sdhLg.debug(stmt);
      // Exactly one row must change; zero or several rows abort the relabel with an exception.
      if(this.trailJdbcTemplate.update(stmt, new Object[]{newLabel, id})!=1)
          throw new Exception("update failed for id "+id);
  }
  /**
   * Sends a literal "rollback" through trailJdbcTemplate, which affects whatever connection and
   * transaction that template uses.
   */
  private void rollback() {
      String stmt = "rollback"; 
      sdhLg.debug(stmt);
      this.trailJdbcTemplate.execute(stmt);
  }
	
	/**
	 * Assigns a utilization profile to the trail-type link-utilization rows of the given ids and
	 * returns the number of rows updated. Ids pass through the top_temp_num table. It is emptied
	 * first, even before the early return for an empty list, and emptied again after the update.
	 */
	public Integer modifyLinkUtilThresholdByNcIds(String ncIdsStr, Integer linkUtilProfileId) {
		Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger("Service");
        }
		cleanUpInTempData();
		lg.debug("modifyLinkUtilThresholdByNcIds() enter with ncIdsStr: {}, with linkUtilThreshold: {}", ncIdsStr, linkUtilProfileId);
		int result = 0;
		if (ncIdsStr == null || ncIdsStr.length() == 0) return result;
		// the last update time is refreshed together with the profile
		String modifier = " set lu.UTILIZATIONPROFILEID = " + linkUtilProfileId + " , LASTUPDATED ="+ System.currentTimeMillis() + " ";
		
		// StringUtils.split drops empty tokens: "5,,7" yields "5" and "7".
		String[] ncIdStrList =  StringUtils.split(ncIdsStr, ',');
		insertInTempData(ncIdStrList);
		// Only rows whose OBJECTTYPE equals the ordinal of the TRAIL link-utilization type are
		// matched.
		String wherer = " where lu.OBJECTID in ( select id from top_temp_num) and lu.OBJECTTYPE = " + LinkUtilizationConnType.TRAIL.ordinal();
		result = connBrowserDao.updateLinkUtilization(modifier, wherer);
		cleanUpInTempData();
		lg.debug("modifyLinkUtilThresholdByNcIds() returns: {}", result);
		return result;			
	}
	
	/**
	 * queryForObject throws when no profile has the name, rather than returning null.
	 */
	public Integer getLinkUtilProfileIdByProfileName(String profileName) {
		Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger("Service");
        }
        lg.debug("Entering getLinkUtilProfileIdByProfileName:: {}",profileName);
        String stmt = "SELECT n.PROFILEID FROM LINK_UTILIZATION_PROFILE n where n.PROFILENAME = ?";
        Integer num = this.trailJdbcTemplate.queryForObject(stmt, Integer.class, new Object[]{profileName});
        lg.debug("Exiting getLinkUtilProfileIdByProfileName with ID:: {}",num);
		return num;
	}
	
	/**
	 * One row per id is inserted in a single batch; ids are bound as strings.
	 */
	private void insertInTempData(String []ncIdStrList) {
		String query=" insert into top_temp_num( id ) VALUES( ? )";
	    
	    List<Object[]> objectList=new ArrayList<Object[]>();
	    for(String id:ncIdStrList) {
	    	Object[] ncIdObj={id};
	    	objectList.add(ncIdObj);
	    }
	    this.trailJdbcTemplate.batchUpdate(query,objectList);
	}
	 
   public void cleanUpInTempData() {
	   String delTTM = "delete from TOP_TEMP_NUM ";
	   this.trailJdbcTemplate.update(delTTM);
   }
	
	/**
	 * Five blocks count as CJK: unified ideographs, CJK symbols and punctuation, hiragana,
	 * katakana, and halfwidth/fullwidth forms. So '日' and fullwidth 'Ａ' count, while Hangul does
	 * not.
	 */
	private boolean isCJKBlock(Character.UnicodeBlock block) {
	    return (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
         block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
         block == Character.UnicodeBlock.HIRAGANA ||
         block == Character.UnicodeBlock.KATAKANA ||
         block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS);
	}
	
	/**
	 * Changes the reservation expiry date of a connection found by name. The request must name the
	 * reservationExpiryDate parameter, the connection must have servicereservation "true" and be
	 * in state 1 or 2, and a non-blank date must be a future dd-MM-yyyy date in UTC. On success
	 * the message carries the old and new dates.
	 */
	public WdmResponseImpl updateNetworkConnectionParam(NetworkConnection ncObj) {
		String newConnectionName = ncObj.getName();
	    String servicereservation = "";
	    String oldExpiryDate = "";
	    String connectionParamName = "";
	    String  connectionParamValue ="";
	    Long ncId = ncObj.getId();
	    if (ncObj.getConnectionParams()!=null){
            // Only the last entry visited is kept, so a map with several parameters uses just one
            // of them, in the map's iteration order.
            for (Map.Entry<String, String> entry : ncObj.getConnectionParams().entrySet())
            {
	            connectionParamName = entry.getKey();
	            connectionParamValue = entry.getValue();
            }
        }
	    Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger("Service");
        }
        WdmResponseImpl response = new WdmResponseImpl();
        lg.debug("updateNetworkConnectionParam reservationExpiryDateVal {} newConnectionName {}", connectionParamValue, newConnectionName);
        NetworkConnectionServiceHelperUtilities util = new NetworkConnectionServiceHelperUtilities();
        util.setConnBrowser(connBrowser);
        newConnectionName = (newConnectionName!=null)? newConnectionName.replaceAll("'", "''"):null;
	    
        // Looks the connection up by its quote-doubled name; an unknown name is rejected.
        NetworkConnection nc = util.getNetworkConnectionsByName(newConnectionName, lg); 
        if(null == nc) {
        	String[] params = new String[1];
        	params[0] = newConnectionName;
        	OtnI18nMessage err = this.getI18nMessageFactory()
        			.otnI18nMessage("I18N_INPUT_INVALID_CONNECTIONNAME", params);
        	response.setResponseFailed(err);
        	return response;
        }
       // An id of -1 or lower means the id found by name is used instead.
       if(ncId <= -1 && nc !=null) {    	 		
        		ncId = nc.getId();
        	} 
        // Any other parameter name leaves servicereservation as "", so the request ends in the
        // non-reserved error.
        if(StringUtils.isNotBlank(connectionParamName) && (connectionParamName.equalsIgnoreCase("reservationExpiryDate"))){
	    	  servicereservation	= getConnParamDao().paramValueByConnIdAndParamName(ncId, "servicereservation");	  
	    	  oldExpiryDate	= getConnParamDao().paramValueByConnIdAndParamName(ncId,"reservationExpiryDate");
	    }
		// A null result from the parameter DAO also falls to the non-reserved error.
		if(servicereservation != null && servicereservation.equals("true")){
	       
	        if((nc != null) && ((nc.getConnectionState() == 2) || (nc.getConnectionState() == 1))) {
						 
						 // A blank value skips validation and is still stored, as in the rename
						 // path.
						 if(StringUtils.isNotBlank(connectionParamValue)){ 
							SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
				  		    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
				  		    formatter.setLenient(false);
				  		    Date ExpiryDate = null;
				  		    try {
				  	           ExpiryDate = formatter.parse(connectionParamValue.trim());
				  	            
				  	        } catch (ParseException e) {
				  	            lg.error("convertDate parser error", e);
				  	            OtnI18nMessage err = this.getI18nMessageFactory()
				  	                    .otnI18nMessage("I18N_INPUT_INVALID_FORMAT_RESERVATION_EXPIRY_DATE");
				  	             response.setResponseFailed(err);
				  	            return response;
				  	        }
				  		    
							if(ExpiryDate != null && !ExpiryDate.after(new Date()))
									{
									OtnI18nMessage err = this.getI18nMessageFactory()
				  	                    .otnI18nMessage("I18N_INPUT_INVALID_RESERVATION_EXPIRY_DATE_NOT_SUPPORTED");
								    response.setResponseFailed(err);
								    return response;
									}
				  		   } 
	        			    // The parameter is stored under the caller's spelling of the name,
	        			    // which matched only ignoring case.
	        			    Map<String, Object> input = new HashMap<String, Object>();
	        			    input.put("connectionid", ncId);
	        	            input.put("paramName", connectionParamName);
	        	            input.put("paramValue", connectionParamValue);
	        	            connBrowserDao.insertOrUpdateConnectionParamOfNC(input);
              
	        	            String[] params = new String[2];
	        	            if(StringUtils.isNotBlank(oldExpiryDate))
		        	            	 params[0] = oldExpiryDate;
	        	            else
	        	            	params[0] = "";
	        		    
	        	            params[1] = connectionParamValue;
	        	            OtnI18nMessage success = this.getI18nMessageFactory()
	        			            .otnI18nMessage("I18N_MSG_RESERVATION_MODIFY_EXPIRYDATE_SUCCESS", params);
	        			    response.setResponseStatus(11);
	        			    response.add(success);
				}
		        		else {
					    	OtnI18nMessage err = this.getI18nMessageFactory()
			                    .otnI18nMessage("I18N_INPUT_INVALID_RESERVATION_CONNECTION_STATE");
						    response.setResponseFailed(err);
						    return response;
						}
		        		 }
	        else {
					OtnI18nMessage err = this.getI18nMessageFactory()
		                    .otnI18nMessage("I18N_INPUT_RESERVATION_EXPIRY_DATE_NOT_SUPPORTED_NON_RESERVED_CONNECTIONS");
				    response.setResponseFailed(err);
				    return response;
			}
        return response;
	 }
	
}
