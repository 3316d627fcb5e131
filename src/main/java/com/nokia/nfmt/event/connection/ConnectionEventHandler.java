/*
 * Guava EventBus subscriber that turns each ConnectionEvent_M into follow-up work chosen by its
 * event type. Depending on the type, it starts GPC processing, latency polling, service testing,
 * link-utilisation recalculation or diversity-group removal. GPC routing is decided by a non-blank
 * connection request id, and the link-utilisation steps run only while the OTN_LINK_UTILIZATION
 * system preference is true. The connection itself is looked up once per event, before the switch,
 * and the Service checks read its object type.
 */
package com.nokia.nfmt.event.connection;

import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.google.common.eventbus.Subscribe;
import com.nokia.nfmt.event.OtnEventProcessor;
import com.nokia.nfmt.event.latencyMeasurement.LatencyMeasurementManager;
import com.nokia.nfmt.event.linkUtilCalculation.LinkUtilCalculationManager;
import com.nokia.nfmt.event.servicetesting.ServiceTestingManager;
import com.nokia.nfmt.events.model.ConnectionEvent_M;
import com.nokia.nfmt.npr.sync.util.SystemPreferenceUtil;
import com.nokia.nfmt.provisioning.delegator.helper.DelegatorHelper;
import com.nokia.nfmt.wdm.diversitygroup.helper.DiversityGroupServiceHelper;
import com.nokia.oms1350.common.OtnNcUtil;
import com.nokia.oms1350.guava.events.BasicEventHandler;

import java.util.Arrays;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("connectionEventHandler")
public class ConnectionEventHandler extends BasicEventHandler  {

	/**
	 * Compared against the looked-up connection's object type. Only services get service testing
	 * on CET_ADD and latency on CET_REARRANGE.
	 */
	private static final String SERVICE = "Service";
    protected static final Logger LOG = LoggerFactory.getLogger(ConnectionEventHandler.class);

	/**
	 * System preference key, looked up again on each CET_ADD, CET_REARRANGE, CET_VIRTUAL_TO_REAL
	 * and CET_DELETE event to decide whether link-utilisation ratios are recalculated.
	 */
	public static final String OTN_LINK_UTILIZATION = "OTN_LINK_UTILIZATION";
	
	@Autowired @Qualifier("delegatorHelper")
    private DelegatorHelper delegatorHelper;
	
    @Autowired @Qualifier("otnGpcEventProcessor")
    private OtnEventProcessor gpcEventProcessor;
    
    @Autowired @Qualifier("LatencyMeasurementManager")
	private LatencyMeasurementManager latencyMeasMgr;
    
    @Autowired @Qualifier("LinkUtilCalculationManager")
	private LinkUtilCalculationManager linkUtilCalcMgr;
        
    @Autowired @Qualifier("ServiceTestingManager")
	private ServiceTestingManager serviceTestingManager;
    
    @Autowired @Qualifier("otnNcUtil")
    private OtnNcUtil otnNcUtil;
    
    @Autowired @Qualifier("otnConnBrowser")
    private NetworkConnectionBrowser otnConnBrowser;
    
    @Autowired @Qualifier("diversitygrouphelper")
    DiversityGroupServiceHelper diversityGroupHelper;
    
    /**
     * Guava's EventBus calls this for each ConnectionEvent_M posted to a bus this handler is
     * registered on.
     */
    @Subscribe
    public void handleEvent(final ConnectionEvent_M connEvent){
    	// StringUtils.isNotBlank treats a null, empty or whitespace-only request id as not
    	// GPC-routed, so only CET_ADD and CET_CANCEL events with a real request id reach the GPC
    	// processor.
    	final boolean isGpcRoutedConnectionEvent = isGpcRoutedConnectionEvent(connEvent);
    	
    	if (LOG.isTraceEnabled()) {
    		LOG.trace("{}.handleEvent({}) - isGpcRouted:{}, name:{}", this.getClass().getSimpleName(), connEvent.getEventType(), String.valueOf(isGpcRoutedConnectionEvent), connEvent.getNewConnectionName());
        }
    	
    	// Fetched for every event type, but read only on the CET_ADD path with old id -1 and the
    	// CET_REARRANGE path with differing ids. Those two paths need the lookup to return a
    	// connection.
    	NetworkConnection conn = otnConnBrowser.getNetworkConnectionById(connEvent.getNewConnectionId());
    	
        LOG.debug("connEvent Obj ::  {} ", connEvent);
    	
    	// A switch on a String throws NullPointerException for a null event type. Any type not
    	// listed here is only logged as a warning.
    	switch (connEvent.getEventType()) {
        case "CET_ADD":
            if(isGpcRoutedConnectionEvent){
            	getGpcEventProcessor().processConnectionCreationEvent(connEvent);
            }
            // An old id of -1 is what enables service testing and latency here. A CET_ADD with any
            // other old id still gets GPC processing and the link-utilisation step below.
            if (connEvent.getOldConnectionId() == -1L) {
            	LOG.debug("inside CET_ADD");
            	if (conn.getObjectType().equals(SERVICE)) {
            		// Services trigger service testing
            		triggerServiceTestingOperation(connEvent);
            	}

            	// Latency is not triggered for connection rates 40, 20 and 30
            	final short connRate = connEvent.getConnectionRate();
            	// Rates 40, 20 and 30 skip latency. For example, rate 10 passes this test and
            	// starts latency polling, while rate 20 does not.
            	if (!(connRate==40 || connRate==20 || connRate==30)) {                     	
            		tiggerLatencyOperation(connEvent);
            	}
            }

            // Runs for every CET_ADD, whatever the old id is, as long as the preference is true.
            if (SystemPreferenceUtil.getInstance().getPropertyAsBoolean(OTN_LINK_UTILIZATION)) {
            	LOG.debug("trigger LinkUtil calculation on create");
                triggerLinkUtilRatioCalculationOnCreate(connEvent);
    		}
            break;

        case "CET_ATTRIBUTE_VALUE_CHANGE":
        	//latency can be ticked or unticked

        	final String[] attrs = (connEvent.getModifiedAttributeName() == null) ? new String[0] : connEvent.getModifiedAttributeName();

        	final boolean latencyIsTrue = Arrays.stream(attrs)
        			.filter(Objects::nonNull)  // optional: drop null entries defensively
        			.map(String::trim)          // optional: ignore leading/trailing spaces
        			.anyMatch(s -> {
        				// The limit of 2 splits only at the first colon. "Latency: TRUE" gives
        				// ["Latency", " TRUE"] and matches. "Latency:true:x" leaves "true:x" as
        				// the value and does not match. "Latency" with no colon yields one part
        				// and is skipped.
        				String[] parts = s.split(":", 2);
        				return parts.length == 2
        						&& parts[0].trim().equalsIgnoreCase("Latency")
        						&& parts[1].trim().equalsIgnoreCase("true");
        			});

        	LOG.debug("Is Latency checkbox ticked : {}", latencyIsTrue);

        	//If the latency check box is checked
        	if (latencyIsTrue) {
        		LOG.debug("CET_ATTRIBUTE_VALUE_CHANGE {} ", connEvent);
        		tiggerLatencyOperation(connEvent);
        	}
        	break;

        case "CET_REARRANGE":
        	// Latency is restarted only when the event carries different old and new connection
        	// ids and the connection is a Service. The link-utilisation update below runs in
        	// either case.
        	if (connEvent.getOldConnectionId()!=connEvent.getNewConnectionId()) {
        		if (conn.getObjectType().equals(SERVICE)) {
        			LOG.debug("CET_REARRANGE");
	        		tiggerLatencyOperation(connEvent);
        		}
        	}
        		        	
        	if (SystemPreferenceUtil.getInstance().getPropertyAsBoolean(OTN_LINK_UTILIZATION)) {
            	LOG.debug("trigger LinkUtil calculation on modifyroute");
                triggerLinkUtilRatioCalculationOnModifyRoute(connEvent);
        	}

        	break;

        // Virtual-to-real uses the same link-utilisation calculation as creation. This event type
        // triggers no latency or testing.
        case "CET_VIRTUAL_TO_REAL":
            if (SystemPreferenceUtil.getInstance().getPropertyAsBoolean(OTN_LINK_UTILIZATION)) {
            	LOG.debug("trigger LinkUtil calculation for virtual to real");
                triggerLinkUtilRatioCalculationOnCreate(connEvent);
        	}
            break;

        case "CET_DELETE":
            if (SystemPreferenceUtil.getInstance().getPropertyAsBoolean(OTN_LINK_UTILIZATION)) {
            	LOG.debug("trigger LinkUtil calculation on Delete");
                triggerLinkUtilRatioCalculationOnDelete(connEvent);
        	}

            // Only a positive diversity group id triggers removal; 0 or a negative id skips it.
            if(  connEvent.getDiversityGroupId() > 0 ){
            	triggerDiversityGroupRemoval(connEvent);
            }
            break;

        // Unlike CET_DELETE, a cancel notifies the GPC processor of deletion and does not
        // recalculate link utilisation. Both types share the diversity-group removal.
        case "CET_CANCEL":
            if(isGpcRoutedConnectionEvent){
                getGpcEventProcessor().processConnectionDeletionEvent(connEvent);
            }          
            if(  connEvent.getDiversityGroupId() > 0 ){
            	triggerDiversityGroupRemoval(connEvent);
            }
            break;
        default:
            LOG.warn("Unhandled case {}", connEvent.getEventType());
            break;
    	}
    }


	private void triggerDiversityGroupRemoval(final ConnectionEvent_M connEvent) {
		if(LOG.isTraceEnabled()){
			LOG.trace("triggerDiversityGroupRemoval {}" , connEvent.getDiversityGroupId());
		}
		// The whole event is passed on, so the helper reads the group id itself.
		diversityGroupHelper.removeDiversityGroup(connEvent);
	}


	private boolean isGpcRoutedConnectionEvent(final ConnectionEvent_M connEvent) {
		return StringUtils.isNotBlank(connEvent.getConnectionReqId());
	}
        
    
    /**
     * handleEvent reaches the GPC processor through this getter, so a subclass that overrides it
     * changes which processor receives creation and deletion events.
     */
    public OtnEventProcessor getGpcEventProcessor() {
		return gpcEventProcessor;
	}

	public void setGpcEventProcessor(final OtnEventProcessor gpcEventProcessor) {
		this.gpcEventProcessor = gpcEventProcessor;
	}

	public OtnNcUtil getOtnNcUtil() {
		return otnNcUtil;
	}

	public void setOtnNcUtil(OtnNcUtil otnNcUtil) {
		this.otnNcUtil = otnNcUtil;
	}

	public DelegatorHelper getDelegatorHelper() {
		return delegatorHelper;
	}

	public void setDelegatorHelper(final DelegatorHelper delegatorHelper) {
		this.delegatorHelper = delegatorHelper;
	}

	/**
	 * Trigger latency measurement manager
	 * @param connEvent
	 */
	public void tiggerLatencyOperation(final ConnectionEvent_M connEvent) {
		LOG.debug("ConnectionEventHandler.triggerLatencyOperation() userName = {}, EventType = {}, ConnectionRate = {}", connEvent.userName, connEvent.eventType, connEvent.getConnectionRate());        	
		LOG.debug("before markConnAsEligibleForPolling");
		// A null or blank user name is recorded as "System", so polling is always marked with some
		// user.
		latencyMeasMgr.markConnAsEligibleForPolling(connEvent.getNewConnectionId(), connEvent.eventType, connEvent.getConnectionRate(), StringUtils.isBlank(connEvent.userName)?"System":connEvent.userName);
	}

	/**
	 * Trigger Link utilization ratio calculations
	 */
	public void triggerLinkUtilRatioCalculationOnCreate(final ConnectionEvent_M connEvent) {
		LOG.debug("ConnectionEventHandler.triggerLinkUtilRatioCalculation()  userName = {} EventType = {} ConnectionRate = {}", connEvent.userName, connEvent.eventType, connEvent.getConnectionRate());        	
		// Each link-utilisation trigger passes the whole event to the manager and differs only in
		// which compute method it calls.
		linkUtilCalcMgr.computeAndUpdateLinkUtilRatioOnCreate(connEvent);		
	}

	public void triggerLinkUtilRatioCalculationOnDelete(final ConnectionEvent_M connEvent) {
		LOG.debug("ConnectionEventHandler.triggerLinkUtilRatioCalculationOnDelete()  userName = {} EventType = {} ConnectionRate = {}", connEvent.userName, connEvent.eventType, connEvent.getConnectionRate());
		linkUtilCalcMgr.computeAndUpdateLinkUtilRatioOnDelete(connEvent);		
	}

	public void triggerLinkUtilRatioCalculationOnModifyRoute(final ConnectionEvent_M connEvent) {
		LOG.debug("ConnectionEventHandler.triggerLinkUtilRatioCalculation()  userName = {} EventType = {} ConnectionRate = {}", connEvent.userName, connEvent.eventType, connEvent.getConnectionRate());        	
		linkUtilCalcMgr.computeAndUpdateLinkUtilRatioOnModifyRoute(connEvent);
	}
	
	/**
	 * Triggers service testing for the new connection when the event carries a user name
	 * @param connEvent
	 */
	public void triggerServiceTestingOperation(final ConnectionEvent_M connEvent) {
		LOG.debug("ConnectionEventHandler.triggerServiceTestingOperation()  userName = {} EventType = {} ConnectionRate = {}", connEvent.userName, connEvent.eventType, connEvent.getConnectionRate());        	
		// Unlike latency, there is no "System" fallback: a null or empty user name skips testing.
		// A whitespace-only name is not empty, so it still starts testing.
		if (connEvent.userName != null && !connEvent.userName.isEmpty()) {
			LOG.debug("before triggerServiceTestingOperation");
			serviceTestingManager.triggerServiceTestingOnConnectionCreationEvent(connEvent.getNewConnectionId(),false,connEvent.userName,connEvent.eventType);
		}
	}
}
