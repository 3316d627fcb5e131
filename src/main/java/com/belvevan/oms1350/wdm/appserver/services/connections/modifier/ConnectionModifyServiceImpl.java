/*
 * Applies modification requests to network connections: ASAP id reassignment by an id list or a
 * rate list, link-utilization threshold, name and alias, lock state and connection parameters.
 * Each public entry point checks the request's modify-type code, delegates the stored update to
 * ConnectionModifyHelper, and returns an empty response when the code does not match. ASAP-by-id
 * and threshold updates then re-read the affected connections through the NetworkConnectionBrowser
 * so the response carries their current state. ASAP-by-id updates also publish a correlation event
 * to Kafka, and name or alias updates notify mOTN through SNABussinessService.
 */
package com.belvevan.oms1350.wdm.appserver.services.connections.modifier;

import com.belvevan.oms1350.ason.sna.SNABussinessService;
import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.events.ConnEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.ConnectionModifyHelper;
import com.belvevan.oms1350.wdm.appserver.linkUtil.services.LinkUtilizationService;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.utils.db.UsefulUtil;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.modify.cm.ConnectionModifyRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.modify.cm.ConnectionModifyService;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.common.messaging.MessagePublisher;
import com.nokia.nfmt.model.MOtnRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class ConnectionModifyServiceImpl implements ConnectionModifyService {

	/**
	 * connHelper and connBrowserDao are not autowired; they are assigned through their setters and
	 * are used without null checks, so both must be set before any modify method runs.
	 */
	private ConnectionModifyHelper connHelper;
	private ConnectionBrowserDAO connBrowserDao;	
	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser ncBrowser;
	/**
	 * Handed to connHelper through setSubscriber before each name/alias, lock-state or parameter
	 * update.
	 */
	@Autowired
	@Qualifier("connectionEventPublisher")
	ConnEventSubscriberPublisher subscriber;
	
	@Autowired
	MessagePublisher kafkaMessagePublisher;
	
	/**
	 * Maps a logical channel path such as "/oms1350/events/asap" to the name actually passed to
	 * kafkaMessagePublisher; sendMessageToKafka drops any channel with no entry.
	 */
	@Autowired
	@Qualifier("kafkaChannelMap")
	HashMap<String, String> kafkaChannelMap;
	
	@Autowired
	@Qualifier("LinkUtilizationService")
	private LinkUtilizationService linkUtilizationService;
	
	@Autowired
	SNABussinessService sna;
	
	public NetworkConnectionBrowser getNcBrowser() {
		return ncBrowser;
	}

	public void setNcBrowser(NetworkConnectionBrowser ncBrowser) {
		this.ncBrowser = ncBrowser;
	}

	public ConnectionBrowserDAO getConnBrowserDao() {
		return connBrowserDao;
	}

	public void setConnBrowserDao(ConnectionBrowserDAO connBrowserDao) {
		this.connBrowserDao = connBrowserDao;
	}
	
	public ConnectionModifyHelper getConnHelper() {
		return connHelper;
	}

	public void setConnHelper(ConnectionModifyHelper connHelper) {
		this.connHelper = connHelper;
	}
	
	public ConnEventSubscriberPublisher getSubscriber() {
		return subscriber;
	}

	public void setSubscriber(ConnEventSubscriberPublisher subscriber) {
		this.subscriber = subscriber;
	}

	/**
	 * The two type checks are independent ifs, so a code other than NC_MODIFY_ASAPID or 3 returns
	 * the freshly built response with nothing modified.
	 */
	public NetworkConnectionBrowserResponse modifyNetworkConnection(
			ConnectionModifyRequest req) {
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			lg = LoggerFactory.getLogger("Service");
		}
		lg.info("Entering modifyNetworkConnection");
		NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();
		
		if (req.getConnectionoModifyType() == ConnectionModifyRequest.NC_MODIFY_ASAPID)
		{
			resp = modifyNetworkConnectionAsapId(req);
		}
		
		// 3: modify link utilization threshold
		if (req.getConnectionoModifyType() == 3)
		{
			// Both branches assign resp. If NC_MODIFY_ASAPID were also 3, this threshold result
			// would replace the ASAP result.
			resp = modifyLinkUtilThreshold(req);
		}
		
		lg.info("Exiting modifyNetworkConnection");
		return resp;
	}
	
	@Override
	public WdmResponseImpl modifyNetworkConnectionNameAndAlias(
			ConnectionModifyRequest req) {
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			lg = LoggerFactory.getLogger("Service");
		}
		lg.info("Entering modifyNetworkConnectionNameAndAlias");
		WdmResponseImpl resp = new WdmResponseImpl();
		// 2: modify name and alias
		if (req.getConnectionoModifyType() == 2){
			// Only modify type 2 reaches the helper; any other code returns the empty
			// WdmResponseImpl built above.
			NetworkConnection nc = req.getNetworkConnection();
			connHelper.setSubscriber(this.getSubscriber());
			resp = connHelper.updateNetworkConnectionNameAndAlias(nc);
			//Send notification to M-OTN on new connection name or alias
			try{
                // mOTN is notified only when the helper reports completion status 11. Any failure
                // in this block is caught and logged, so the rename result is returned unchanged.
                if(resp.getReqCompletionStatus() == 11) {
                	// The owner code decides the mOTN call: "TC" changes the TC label, "AL"
                	// changes the alien lambda label, and any other value sends nothing.
                	String notifyMOtn = connHelper.getNotifyMOtn(nc);
                	//check if trail owner is TC, then modify TC label
                	if(notifyMOtn.equals("TC")){
    					// The mOTN request carries only the connection id and its new name, both
    					// read from the connection after the helper's update.
    					MOtnRequest mOtnReq = new MOtnRequest();
    					mOtnReq.setConnectionId(nc.getId());
    					mOtnReq.setConnectionName(nc.getName());
                    	Boolean result = sna.modifyTCLabel(mOtnReq);
                    	lg.debug("Modify TC label in mOTN result = {}",result);
                	}
                	//check if trail owner is AL, then modify alien lambda label
                	else if(notifyMOtn.equals("AL")){
    					MOtnRequest mOtnReq = new MOtnRequest();
    					mOtnReq.setConnectionId(nc.getId());
    					mOtnReq.setConnectionName(nc.getName());
                    	Boolean result = sna.modifyAlienLambda(mOtnReq);
                    	lg.debug("Modify AlienLambda label in mOTN result = {}",result);
                	}
                }
			}catch(Exception e){
				//Ignore exceptions, just log them.
				lg.error("Cannot notify modification to mOTN. exception is : ", e);
			}
		}
		lg.info("Exiting modifyNetworkConnectionNameAndAlias");
		return resp;
	}	
	
	@Override
	public WdmResponseImpl modifyNetworkConnectionLockState(
			ConnectionModifyRequest req) {
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			lg = LoggerFactory.getLogger("Service");
		}
		lg.info("Entering modifyNetworkConnectionLockState");
		WdmResponseImpl resp = new WdmResponseImpl();
		// 5: modify lock state
		if (req.getConnectionoModifyType() == 5){
			// The subscriber is pushed into the shared helper on every call rather than once, so
			// the helper always holds this service's current subscriber.
			connHelper.setSubscriber(this.getSubscriber());
			resp = connHelper.updateNetworkConnectionLockState(req);
		}
		lg.info("Exiting modifyNetworkConnectionNameLockState");
		return resp;
	}	
	
	/**
	 * Passes straight through to the helper with the id and the name the connection had before
	 * renaming.
	 */
	public void sendRequestForCorbaEvent(String ncId, String oldConnectionName){
		connHelper.sendRequestForCorbaEvent(ncId, oldConnectionName);
	}
	
	public NetworkConnectionBrowserResponse modifyNetworkConnectionAsapId(ConnectionModifyRequest req) {
		NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			lg = LoggerFactory.getLogger("Service");
		}
		lg.info("Entering modifyNetworkConnectionAsapId");
		String ncIdsStr = "";
		String ncRatesStr = "";
		// When both filters are present, "ncidlist" wins over "ncratelist". If neither is present,
		// no branch below runs and the response comes back with no completion status set.
		NamedFilter namedFilter = req.getNamedFilter();
		if (namedFilter != null && namedFilter.getFilterMap().size()>0) {
			if (!namedFilter.getFilterValueString("ncidlist").isEmpty()) {
				ncIdsStr = namedFilter.getFilterValueString("ncidlist");
			}
			if (!namedFilter.getFilterValueString("ncratelist").isEmpty()) {
				ncRatesStr = namedFilter.getFilterValueString("ncratelist");
			}
		}	
		lg.info("ncIdsStr = {}",ncIdsStr);
		lg.info("ncRatesStr = {}",ncRatesStr);			
		// Gives the browser this service's DAO, so the re-read of modified connections goes
		// through the same DAO set via setConnBrowserDao.
		this.getNcBrowser().setConnBrowserDao(this.getConnBrowserDao());

		int n = -1;
		try {
			if (ncIdsStr != null && ncIdsStr.length() > 0)
			{
				// The helper returns the ids it actually changed, which can be fewer than the ids
				// requested.
				List<Long> modifiedNcIds = connHelper.modifyNcAsapIdByNcIds(ncIdsStr, req.getNetworkConnection().getAsapId());
				lg.info(" modified NcIds are {} ", modifiedNcIds);

				//update NML ASAP name
				String nmlAsapName = req.getNetworkConnection().getConnectionParams().get("NML asap");
				// The NML ASAP name comes from the "NML asap" connection parameter and is applied
				// to every requested id, not only to the ids returned above.
				connHelper.modifyNmlAsapNameByNcIds(ncIdsStr, nmlAsapName);

				ConnectionBrowserRequest ncReq = new ConnectionBrowserRequest();
				NamedFilter filter = new NamedFilter();
				// With no modified ids, the browser request is sent without a named filter.
				if (modifiedNcIds != null && modifiedNcIds.size() > 0){
					String sep = ",";
					String modNcIdsStr = UsefulUtil.Stringify(modifiedNcIds,true, sep);
					filter.addFilter("ncidlist", modNcIdsStr);
					ncReq.setNamedFilter(filter);
				}
				resp = this.getNcBrowser().getNetworkConnections(ncReq);

				List<NetworkConnection> ncList = resp.getConnections();
				lg.info("ncList.size(): {}", ncList.size());
				// Trail and LOPC connections map to object type 1 and Service connections to 0;
				// any other type continues to the next connection.
				for (NetworkConnection nc : ncList){
					int opertype = 22;
					int objtyp = -1;
					if (nc.getObjectType().equals("Trail") || nc.getObjectType().equals("LOPC"))
					{
						objtyp = 1;
					}
					else if (nc.getObjectType().equals("Service"))
					{
						objtyp = 0;
					}
					else continue;
				}
				// The map is serialized as one JSON object, e.g. idList "5,9", ObjectType
				// "NETWORKCONNECTION", asapId "42", event "correlateASAP". A HashMap does not fix
				// the key order.
				Map<String, String> attrs = new HashMap<String, String>();
				String sep = ",";
				String modNcIdsStr = UsefulUtil.Stringify(modifiedNcIds,true, sep);
				attrs.put("idList", modNcIdsStr);
				attrs.put("ObjectType", "NETWORKCONNECTION");
				attrs.put("asapId", Long.toString(req.getNetworkConnection().getAsapId()));
				attrs.put("event", "correlateASAP");
				sendMessageToKafka(attrs, "/oms1350/events/asap");
				
				// Kafka failures are logged inside sendMessageToKafka and never reach the catch
				// below, so the request is still reported successful.
				resp.addMessage(connHelper.createI18nMessageFromKey("I18N_SUCCESS_UPDATE_ASAP"));
				resp.addRequestHeader(req).setCompletionStatus_successful();	
				lg.info("Inserted :{}", n);
			}
			else if (ncRatesStr != null && ncRatesStr.length() > 0) {
				// The rate-list path does not re-read connections or publish to Kafka; it returns
				// only the modified ids, grouped under "OtnConnectionIds".
				List<Long> modifiedNcIds = connHelper.modifyNcAsapIdByNcRates(ncRatesStr, req.getNetworkConnection().getAsapId());
				lg.info(" modifieedNcIds.size() = {}", modifiedNcIds.size());
				Map<String, List<Long>> objGroup = new HashMap<String,List<Long>>();
				objGroup.put("OtnConnectionIds",modifiedNcIds);
				resp.addObjectGroup(objGroup);
				lg.info("Inserted :{}", n);
				resp.addRequestHeader(req).setCompletionStatus_successful();	
				resp.addMessage(connHelper.createI18nMessageFromKey("I18N_SUCCESS_UPDATE_ASAP"));															
			}
		}
		catch (Exception e) {
			// The response keeps whatever was assigned before the exception, for example browser
			// results, and is then marked failed. Helper updates that already ran are not undone
			// here.
			resp.setCompletionStatus_failed();
			lg.error("Exception: {}", e.getStackTrace());	
			lg.error("ConnectionModifyServiceAsapId::  {}", e.toString());					
		}
		lg.info("Exiting modifyNetworkConnectionAsapId");
		return resp;
	}
	
	//send event to Kafka
	private void sendMessageToKafka(Map<String, String> attrs, String channel) {
		// A new ObjectMapper is built on each call; only the attribute map passed in is
		// serialized.
		ObjectMapper mapper2 = new ObjectMapper();
		Logger lg = null;
		if (lg == null) {
			lg = LoggerFactory.getLogger("Service");
		}
		String jsonStr = null;
		try {
			jsonStr = mapper2.writeValueAsString(attrs);
		} catch (JsonProcessingException e1) {
			lg.error("Exception: {}", e1.getStackTrace());
		}
		// If serialization failed, jsonStr stays null and nothing is published.
		if (jsonStr != null) {
			if (kafkaChannelMap.containsKey(channel)) {
				try {
					lg.trace("pushing event to Kafka channel - {}, message - {}", kafkaChannelMap.get(channel), jsonStr);
					// The publisher receives the mapped channel name, not the logical path.
					// Publish errors are logged with the message body and swallowed.
					kafkaMessagePublisher.publishMessage(kafkaChannelMap.get(channel), jsonStr);
				} catch (Exception e) {
					lg.error("Error pushing event to Kafka channel - {}, message - {}", kafkaChannelMap.get(channel), jsonStr);
				}
			}
		}
	}
	
    /**
     * method to modify the link util threshold
     * 
     * @param req
     * @return
     */
	public NetworkConnectionBrowserResponse modifyLinkUtilThreshold(ConnectionModifyRequest req) {
		NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			lg = LoggerFactory.getLogger("Service");
		}
		lg.debug("Entering modifyLinkUtilThreshold");
		String ncIdsStr = "";
		NamedFilter namedFilter = req.getNamedFilter();
		if (namedFilter != null && namedFilter.getFilterMap().size() > 0) {
			if (!namedFilter.getFilterValueString("ncidlist").isEmpty()) {
				ncIdsStr = namedFilter.getFilterValueString("ncidlist");
			}
		}	
		lg.debug("ncIdsStr = {}",ncIdsStr);			

		// The profile lookup runs outside the try, so an exception here reaches the caller instead
		// of producing a failed response.
		Integer linkUtilProfileId = connHelper.getLinkUtilProfileIdByProfileName(req.getNetworkConnection().getLinkUtilProfile());

		int n = -1;
		try {
			if (ncIdsStr != null && ncIdsStr.length() > 0)
			{
				// The helper returns an Integer, which is logged as the size of the modification.
				Integer modifiedNcIds = connHelper.modifyLinkUtilThresholdByNcIds(ncIdsStr, linkUtilProfileId);
				lg.debug("modified NcIds size is {} ", modifiedNcIds);

				// The browser request is filtered by the requested ids, so the response carries
				// only those connections.
				ConnectionBrowserRequest ncReq = new ConnectionBrowserRequest();
				NamedFilter filter = new NamedFilter();
				filter.addFilter("ncidlist", ncIdsStr);
				ncReq.setNamedFilter(filter);
				resp = this.getNcBrowser().getNetworkConnections(ncReq);
				
				// Success is set whenever the update and the re-read complete, whatever count the
				// helper returned. An empty id filter skips this block and leaves the status
				// unset.
				resp.addRequestHeader(req).setCompletionStatus_successful();
				resp.addMessage(connHelper.createI18nMessageFromKey("I18N_SUCCESS_MODIFY_LINK_THRESHOLD"));
				lg.debug("Inserted :{}", n);
			}
		}
		catch (Exception e) {
			resp.setCompletionStatus_failed();
			lg.error("Exception: {}", e.getStackTrace());	
			lg.error("Error in modifyLinkUtilThreshold, exception::  {}", e.toString());					
		}
		lg.debug("Exiting modifyLinkUtilThreshold");
		return resp;
	}

	public WdmResponseImpl modifyNetworkConnectionParam(ConnectionModifyRequest req) {
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			lg = LoggerFactory.getLogger("Service");
		}
		lg.info("Entering modifyNetworkConnectionParam");
		WdmResponseImpl resp = new WdmResponseImpl();
		// 4: modify connection parameters
		if (req.getConnectionoModifyType() == 4){
			// Only modify type 4 updates parameters; any other code returns an empty
			// WdmResponseImpl.
			NetworkConnection nc = req.getNetworkConnection();
			connHelper.setSubscriber(this.getSubscriber());
			resp = connHelper.updateNetworkConnectionParam(nc);

		}
		lg.info("Exiting modifyNetworkConnectionParam");
		return resp;
	}
	
}
