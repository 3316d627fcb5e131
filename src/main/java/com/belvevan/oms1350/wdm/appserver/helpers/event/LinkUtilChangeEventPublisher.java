/*
 * Publishes link-utilization changes for physical connections and trails, with each change sent as
 * its own LinkUtilConnEvent_M. A scheduler-driven call to lookForLinkUtilizationChanges counts a
 * cycle. It runs only when HA is active, the OTN database is available and the cycle threshold is
 * met. It then asks the connection browser for link utilizations updated since the static
 * lastSearchTime and advances that time. sendLinkUtilEvents builds one event per record and routes
 * it by object type to the physical or trail channel address. The constructor registers this
 * object as the publish transformer, so transform turns each event into JSON before it is
 * published.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.event;

import com.belvevan.oms1350.common.interfaces.events.Transformer;
import com.belvevan.oms1350.commonweb.ha.Oms1350HAEventManagerI;
import com.belvevan.oms1350.commonweb.interfaces.WebAppAdmin;
import com.belvevan.oms1350.model.deser.connEventChan.LinkUtilConnEvent_M;
import com.belvevan.oms1350.wdm.appserver.events.AbstractEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.LinkUtilization;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;

public class LinkUtilChangeEventPublisher extends AbstractEventSubscriberPublisher implements Transformer {

	private String nprPhysicalChannelAddress;	
	private String otnTrailChannelAddress;
	
	/**
	 * Registering this as the transformer means every publishToChannel call serializes through
	 * transform.
	 */
	LinkUtilChangeEventPublisher() {
		setPublishTransformer(this);
	}

	private static final Integer DEFAULT_PROCESS_EVERY_NTH_INTERVAL = 1;
    private static final Integer    DEFAULT_MAX_LUE_PER_COMET_MSG = 1500;
    private static final Integer    DEFAULT_DELAY_BTWN_COMET_MSGS_IN_MS = 100;
    /**
     * Used to decide whether a utilization ratio is a whole number.
     */
    private static final double TOLERANCE = .000001;

    
	/**
	 * These properties replace the defaults after construction when they are configured.
	 */
	@Value("#{otnApp['scheduling.connection.lueChange.event.processEveryNthInterval']}")
	Integer numCyclesToWait = DEFAULT_PROCESS_EVERY_NTH_INTERVAL;

	@Value("#{otnApp['scheduling.connection.lueChange.event.maxHsaPerCometMsg']}")						 
	Integer maxLuePerCometMsg = DEFAULT_MAX_LUE_PER_COMET_MSG;

	@Value("#{otnApp['scheduling.connection.lueChange.event.maxHsaPerCometMsg.delayBetweenMsgsInMs']}")						 
	Integer delayBtwnCometMsgsInMs = DEFAULT_DELAY_BTWN_COMET_MSGS_IN_MS;
		
	@Autowired
	@Qualifier("otnConnBrowser")
	private ConnectionBrowser ncBrowser;
	
	@Autowired
	private EventPublisher eventPublisher;
	
	@Autowired
	@Qualifier("webAppAdminBean")
	WebAppAdmin webAppAdmin;

	@Autowired
	@Qualifier("oms1350HAManager") 
	Oms1350HAEventManagerI haEventManager;

	@Override
	public void handleEvent(String channel, Object transformedObject) {
		// do nothing here.  This class is a publisher, not a subscriber
		// but the AbstractEventSubscriberPublisher forces consumers
		// to implement handleEvent.
	}
	
	
	private static final Logger logger = LoggerFactory.getLogger(LinkUtilChangeEventPublisher.class);						 

	
	/**
	 * Cycle number shown in log prefixes; incrementCount wraps it at 10000.
	 */
	private Long count=0L;			 
	static boolean dbStoresLastUpdateTimeInMillis = true;
	/**
	 * Static, so all instances share one search window. It starts at the class-load time, so the
	 * first search only sees changes made after that.
	 */
	private static Long lastSearchTime = 0L;
	static {
		lastSearchTime = getCurrentTime();
	}
	static boolean unitTesting = false;	
	
	/**
	 * The unit follows dbStoresLastUpdateTimeInMillis, e.g. 5999 ms gives 5999 when true and 5
	 * seconds when false.
	 */
	public static Long getCurrentTime(){
		Long curTimeInMillis = Instant.now().toEpochMilli();
		Long curTimeInSec = (curTimeInMillis)/1000;
		if (dbStoresLastUpdateTimeInMillis){
			return curTimeInMillis;
		}
		return curTimeInSec;
	}
	
	public void lookForLinkUtilizationChanges() {

		String msgPrefix = "LUECHANGE [" + getCount() + "]: ";

		// The counter grows even on cycles that okToRun rejects, so once HA becomes active a run
		// can happen at once if the threshold was already reached.
		incrementCyclesSinceLastProcessedData();

		if (!okToRun()) {

			logger.debug("{} skipping cycle: wait= {} ,waited={}", 
					msgPrefix, getNumCyclesToWait(), getCyclesSinceLastProcessedData());
			return;
		}

		// The time is taken before the query, so changes written during the query fall into the
		// next window instead of being missed.
		long startTime = getCurrentTime();
		long sinceThisTime = getLastSearchTime();
		
		logger.debug("{} begin: searchTimeSince = {}", msgPrefix, sinceThisTime);

		List<LinkUtilization> ncs = null;
		try {
			ncs = getNcBrowser().getUpdatedLinkUtilizationDetails(sinceThisTime);
			/* update the search time only when the search for the change is successful */
			/* where startTime was the sampling time at start of this method */
			setLastSearchTime(startTime);
                        // lastSearchTime is already advanced here, so if sending fails, that
                        // window is not searched again.
                        sendLinkUtilEvents(ncs,msgPrefix);
			
		} catch (Exception ex) {

			// If the query throws, lastSearchTime keeps its old value and the next run searches
			// the same window again.
			logger.warn("{} ERROR: {}", msgPrefix, ex.getMessage(), ex);
		}


		// Reached after both successful and failed runs, but not on skipped cycles.
		incrementCount();
	}

	/**
	 * Determines whether it's OK to run the event processing cycle.
	 */
	private Boolean okToRun(){
		
		logger.debug("HA Active Mode: {} " ,haEventManager.isActive() );
		logger.debug("webAppAdmin.isOtnDbAvailable() : {}",  webAppAdmin.isOtnDbAvailable());
		
		// Both HA active mode and OTN database availability are required. With N = 1 the counter
		// goes -2 to -1 (skip), then 0 (skip), then 1 (run and reset), and after that every cycle
		// runs.
		if (haEventManager.isActive() && webAppAdmin.isOtnDbAvailable() ) {
			// cyclesSinceLastProcessedData starts at -2 and is reset here whenever the threshold
			// is met, so later runs happen every Nth cycle.
			if ( getCyclesSinceLastProcessedData() >=  getNumCyclesToWait() ) {
				resetCyclesSinceLastProcessedData();
				return true;
			}
		}
		return false;
	}

	public Integer getNumCyclesToWait() {
		// A null from injection falls back to 1, which means run on every cycle once past the
		// start.
		if (numCyclesToWait == null){
			numCyclesToWait = DEFAULT_PROCESS_EVERY_NTH_INTERVAL;
		}
		return numCyclesToWait;
	}
	

	private void sendLinkUtilEvents(List<LinkUtilization> ncs, String msgPrefix) {

		StringBuilder msg = new StringBuilder();

		msg.append(" got this many ncs ").append(ncs.size());

		// An empty or null list ends here after logging; nothing is published.
		if (CollectionUtils.isEmpty(ncs)) {

			msg.append(" : done");
			logger.debug("{}{}",msgPrefix, msg);
			return;
		}

		logger.debug("{}{}",msgPrefix, msg);
		

		List<LinkUtilConnEvent_M> phyConnList = new ArrayList<>();
		List<LinkUtilConnEvent_M> trailList = new ArrayList<>();
		
		for (LinkUtilization nc : ncs) {

			// Type 1 becomes "PhysicalConn"; every other type is labeled "trail".
			LinkUtilConnEvent_M luEvent = new LinkUtilConnEvent_M(nc.getObjectId().toString(), (nc.getObjectType() == 1 ? "PhysicalConn" : "trail"), "Modify" ,null,  null);
			Map<String, String> tempMap = new HashMap<>();
			tempMap.put("className", luEvent.getClassName());
			tempMap.put("id", nc.getObjectId().toString());
			// The key joins the class name and id, e.g. "trail/17".
			tempMap.put("key", luEvent.getClassName()+"/"+nc.getObjectId());
			luEvent.setTargetObj(tempMap);
			
			tempMap = new HashMap<>();
			// A threshold of zero or less is sent as an empty string.
			if (nc.getUtilizationThreshold() <= 0){
				tempMap.put("linkUtilThreshold", "");
			} else {
				tempMap.put("linkUtilThreshold", nc.getUtilizationThreshold().toString());
			}
			// Whole ratios drop the fraction: 75.0 becomes "75", while 75.5 stays "75.5". The
			// check compares the float value with its int value.
			if (Math.abs(nc.getUtilizationRatio().floatValue() - nc.getUtilizationRatio().intValue()) < TOLERANCE) {
				tempMap.put("linkUtilRatio",Integer.toString(nc.getUtilizationRatio().intValue()));
			} else {
				tempMap.put("linkUtilRatio",nc.getUtilizationRatio().toString());
			}
			// Only a value of exactly 1 is reported as "true".
			tempMap.put("thresholdCrossed", (nc.getThresholdCrossed().intValue() == 1 ? "true" : "false"));
			luEvent.setAttributes(tempMap);

			// Records with a type other than 1 or 2 join neither list, so they are never
			// published.
			if (nc.getObjectType() == 1) {
				phyConnList.add(luEvent);
			} else if (nc.getObjectType() == 2) {
				// availableCapacity is put into the attribute map only for trails.
				tempMap.put("availableCapacity", nc.getAvailableCapacity().toString());
				trailList.add(luEvent);
			}
			
			msg.append(", ").append(nc).append("\n");				
		}

		int totalPublished = 0;

			// All physical-connection events go out before any trail event, each one published on
			// its own.
			for (LinkUtilConnEvent_M lueEvent: phyConnList) {
			publishToChannel(nprPhysicalChannelAddress, lueEvent);
					totalPublished++;
			}
			for (LinkUtilConnEvent_M lueEvent: trailList) {
			publishToChannel(otnTrailChannelAddress, lueEvent);
			totalPublished++;
		}
		
		msg.append(", total published = ").append(totalPublished);
		
		logger.debug("{} :done: {}", msgPrefix, msg);
	}
	
	/**
	 * The array matches the list size, so List.toArray fills and returns it.
	 */
	LinkUtilConnEvent_M[] toArray(List<LinkUtilConnEvent_M> lueList){
		LinkUtilConnEvent_M[] attrArray	= new	LinkUtilConnEvent_M[lueList.size()];
		attrArray	= lueList.toArray(attrArray);
        return attrArray;
	}

	@Override
	public Object transform(Object obj) {
		// A new ObjectMapper is created for every call; when serialization fails, the error is
		// logged and null is returned as the payload.
		ObjectMapper mapper=new ObjectMapper();
		String jsonEvent = null;
		try {
			jsonEvent = mapper.writeValueAsString(obj);
		} catch (Exception e) {
			logger.error("Exception while transforming to json",e);
		}
		return jsonEvent;
	}

	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}
	
	public void incrementCount() {
		Long countv=getCount();
		Long maxCount=10000L;
		// Wraps back to zero, so 9999 is followed by 0.
		countv=(countv+1)%maxCount;
		setCount(countv);

	}

	public static Long getLastSearchTime() {
		// When unitTesting is set, the search always starts from time 0, whatever was stored.
		if (unitTesting){
			return 0L;
		}
		return lastSearchTime;
	}
	
	public static void setLastSearchTime(Long lastSearchTimeIn) {
		lastSearchTime = lastSearchTimeIn;  
	}

	private Integer cyclesSinceLastProcessedData = -2;
	

	public Integer getCyclesSinceLastProcessedData() {
		return cyclesSinceLastProcessedData;
		
	}

	public void setCyclesSinceLastProcessedData(Integer cyclesSinceLastProcessedData) {
		this.cyclesSinceLastProcessedData = cyclesSinceLastProcessedData;
	}

	public void incrementCyclesSinceLastProcessedData() {
		setCyclesSinceLastProcessedData( getCyclesSinceLastProcessedData()+1);
	}
	
	public void resetCyclesSinceLastProcessedData() {
		setCyclesSinceLastProcessedData(0);
	}
	
	public static Logger getLogger() {
		return logger;
	}

	public ConnectionBrowser getNcBrowser() {
		return ncBrowser;
	}

	public void setNcBrowser(ConnectionBrowser ncBrowser) {
		this.ncBrowser = ncBrowser;
	}

	public EventPublisher getEventPublisher() {
		return eventPublisher;
	}

	public void setEventPublisher(EventPublisher eventPublisher) {
		this.eventPublisher = eventPublisher;
	}


	public String getNprPhysicalChannelAddress() {
		return nprPhysicalChannelAddress;
	}


	public void setNprPhysicalChannelAddress(String nprPhysicalChannelAddress) {
		this.nprPhysicalChannelAddress = nprPhysicalChannelAddress;
	}


	public String getOtnTrailChannelAddress() {
		return otnTrailChannelAddress;
	}


	public void setOtnTrailChannelAddress(String otnTrailChannelAddress) {
		this.otnTrailChannelAddress = otnTrailChannelAddress;
	}


}
