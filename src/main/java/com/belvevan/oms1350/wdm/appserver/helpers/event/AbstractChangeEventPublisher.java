package com.belvevan.oms1350.wdm.appserver.helpers.event;

import com.belvevan.oms1350.ason.sna.SNABussinessService;
import com.belvevan.oms1350.common.interfaces.events.Transformer;
import com.belvevan.oms1350.commonweb.interfaces.WebAppAdmin;
import com.belvevan.oms1350.wdm.appserver.events.AbstractEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.AlarmedNetworkConnectionLite;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Abstract publisher designed to watch for changes in alarms, sesalms, network connections in the OTN database
 * and publish the changed objects on an event channel.
 */
public abstract class AbstractChangeEventPublisher extends AbstractEventSubscriberPublisher implements Transformer {
	/**
	 * Used for the mOTN and JSON-transform messages. Per-cycle polling messages go to
	 * getCepLogger().
	 */
	private final Logger snaLogger = LoggerFactory.getLogger(AbstractChangeEventPublisher.class);

	static final Integer DEFAULT_PROCESS_EVERY_NTH_INTERVAL = 1;
	static final Integer DEFAULT_MAX_UPDATES_PER_COMET_MSG = 1500;
	static final Integer DEFAULT_DELAY_BTWN_COMET_MSGS_IN_MS = 100;

    /************************************************************************ 
    		vars to be populated by concrete implementations.
    ************************************************************************/

	/** child classes override this method and return false if lastSearchTime is stored in seconds instead of milliseconds. */
	boolean isLastUpdateTimeInMilliseconds() {
		return true;
	}
	
	/** prefix used for the log messages of this publisher. */
	String getMyLogMsgPrefix() {
		return "UNKNOWN ";
	}
	/** child classes can turn off polling for updates if this method is overridden and returns false. */
	boolean isPollingEnabled() {
		return true;
	}
	/** all child classes must return a database logger that is used for most logging. */
	abstract Logger getCepLogger();
	
	/** all child classes must return the objects updated since the given search time. */
	abstract List<?> getUpdatedObjects(long lastSearchTime);
	/**
	 * A null return means the default of 1, so the publisher processes every cycle.
	 */
	abstract Integer getNumCyclesToWait();
	/** all child classes define the event channel they publish their updates on. */
	abstract String getEventChannelForPublishing();

	/** Child classes can override one or more of the following methods to control how they build/create the eventing message objects. */
	Integer getMaxUpdatesPerCometMsg() { return DEFAULT_MAX_UPDATES_PER_COMET_MSG; }
	Integer getDelayBtwnCometMsgsInMs() { return DEFAULT_DELAY_BTWN_COMET_MSGS_IN_MS; }
	Object createEventObj(Object updatedObj) { return updatedObj; };
	Object createBulkUpdateObj(List<?> updatedObjs) { return (Object)updatedObjs; };
	/**
	 * Collection size of the default bulk object, which is the raw list. A subclass that wraps the
	 * list must override this, or the size will not match the list.
	 */
	Integer getCountOfObjsInBulkUpdate(Object bulkUpdateObj) {    	
    	return CollectionUtils.size(bulkUpdateObj); /* children need to override this method to get the bulkUpdateObj.bulkUpdate.size(); */ 
    };
	
	abstract List<String> getIdsOfObjsInBulkUpdate(Object bulkUpdateObj); /* children need to override **this** method to get a nice debug msg.*/
	
	/**
	 * Cycle counter that only appears in log prefixes. It wraps at 10000.
	 */
	private Long count = 0L;
	private Long lastSearchTime = 0L;
	
	
    @Autowired
    @Qualifier("otnConnBrowser")
    private ConnectionBrowser ncBrowser;

    @Autowired
    private EventPublisher eventPublisher;

    @Autowired
	private SNABussinessService sna;

	
	@Autowired
	@Qualifier("webAppAdminBean")
	WebAppAdmin webAppAdmin;

    @Override
    public void handleEvent(String m_channel, Object transformedObject) {
    }
    

	/**
	 * default constructor. To save a trip to the database, by default
	 * the lastSearchTime is set to the current time.
	 */
	AbstractChangeEventPublisher() {
		// This instance is its own transformer, so published objects go through transform() and
		// become JSON strings.
		setPublishTransformer(this);
		// The first poll only sees changes made after construction. This runs before the subclass
		// fields are initialised, so an isLastUpdateTimeInMilliseconds override must not depend on
		// them.
		setLastSearchTime(getCurrentTime());
	}

	
	/**
	 * look for state changes and comet to ui if any are found. State changes are defined as
	 * changes in the creation date, acknowledge date, last update, etc between
	 * the last time we ran the change check and now. the difference is the lastSearchTime
	 */
	public void lookForStateChanges() {
		
		String msgPrefix = getMyLogMsgPrefix() + " [" + getCount() + "]: ";
		// The counter advances before the polling check, so it keeps growing while polling is
		// disabled.
		incrementCyclesSinceLastProcessedData();
		if (isPollingEnabled() == false) {
			if (getCepLogger().isTraceEnabled()) {
				getCepLogger().trace("{}polling not enabled", msgPrefix);
			}			
			return;
		}
		if (okToRun() == false) {
			getCepLogger().debug("{}skipping cycle: wait={},waited={}", msgPrefix, getNumCyclesToWaitSuper(), getCyclesSinceLastProcessedData());
			return;
		}
		// The time is taken before the fetch, so changes made during the fetch fall into the next
		// window and are not lost.
		long startTime = getCurrentTime();
		long sinceThisTime = getLastSearchTime();
		getCepLogger().debug("{}begin: searchTimeSince =  {}, now/nextTime = {}", msgPrefix, sinceThisTime, startTime);
		msgPrefix = "..." + msgPrefix; 
		try {
			List<?> updatedObjs = getUpdatedObjects(sinceThisTime);			
			// update the last search time to be the current time only if we successfully fetched the updates.
			setLastSearchTime(startTime); 

			simulateUpdateEvents(updatedObjs, msgPrefix);
			sendUpdateToMotn(updatedObjs);
		} catch (Exception ex) {
			getCepLogger().debug("{}ERROR: {}", msgPrefix, ex.getMessage(), ex);
			getCepLogger().error("Exception: {}", ex.getStackTrace());
		}
		// The counter is reset even when the cycle failed, so a failing cycle still waits the full
		// interval before the next try.
		resetCyclesSinceLastProcessedData();
		incrementCount();
	}
		
	/** every N intervals we want to do something as we do not need to run this changeeventer every second. the logic to
	 * determine which interval we're on is here.  */
	Boolean okToRun() {
		boolean rtnVal = false;
		if (!webAppAdmin.isOtnDbAvailable()) {
			rtnVal = false;
		} else {
			// The counter starts at -2 and goes up by one per call. With a wait of 1, calls 1 and
			// 2 are skipped and call 3 runs. After that it runs every Nth call.
			rtnVal = getCyclesSinceLastProcessedData() >= getNumCyclesToWaitSuper();
		}
		return rtnVal;
	}
	 
    public Integer getNumCyclesToWaitSuper() {
    	Integer numCyclesToWait = getNumCyclesToWait();
    	if (numCyclesToWait == null) {
    		numCyclesToWait = DEFAULT_PROCESS_EVERY_NTH_INTERVAL; 
    	}
    	return numCyclesToWait;
    }
	
	/**
	 * Splits the updates into chunks of at most getMaxUpdatesPerCometMsg and publishes one bulk
	 * event per chunk. For example, 3200 objects with the default 1500 become chunks of 1500, 1500
	 * and 200.
	 */
	private void simulateUpdateEvents(List<?> updatedObjs, String msgPrefix) {
		
		StringBuilder msg = new StringBuilder();
		msg.append(" got this many updatedObjs: ").append(updatedObjs.size());
		String eventChannel = getEventChannelForPublishing();
		// if the list is empty there was nothing to publish, we're done.
		if (CollectionUtils.isEmpty(updatedObjs)) {
			msg.append(" : done");
			getCepLogger().debug("{}{}", msgPrefix, msg);
			return;
		}	
		getCepLogger().debug("{}{}", msgPrefix, msg);
		
		int maxUpdatesPerMsg = getMaxUpdatesPerCometMsg();
		List<Object> updatesList = new ArrayList<Object>();
		List<List<Object>> updatesLists = new ArrayList<List<Object>>();
		
		for (Object updatedObj : updatedObjs) {
			Object eventObj = createEventObj(updatedObj);
			// A chunk is closed only when the next object arrives, so no empty chunk is ever
			// added.
			if (updatesList.size() >= maxUpdatesPerMsg) {
				updatesLists.add(updatesList);
				updatesList = new ArrayList<Object>();
			}
			updatesList.add(eventObj);
			msg.append(", ").append(updatedObj).append("\n");
		}
		if (CollectionUtils.isNotEmpty(updatesList)) {
			updatesLists.add(updatesList);
		}		
		msg.append(" on channel: ").append(eventChannel);

		int totalPublished = 0;
		
		for (List<?> oneUpdateList : updatesLists) {			
			// The delay only separates chunks. It is not applied before the first chunk, or while
			// earlier chunks reported a count of 0.
			if (totalPublished > 0) {
				sleep(getDelayBtwnCometMsgsInMs());
				msg.append(", delay ").append(getDelayBtwnCometMsgsInMs()).append("ms");
			}
			
			Object bulkUpdateObj = createBulkUpdateObj(oneUpdateList);
			Integer bulkUpdateSize = getCountOfObjsInBulkUpdate(bulkUpdateObj);
			List<String> idsAsList = getIdsOfObjsInBulkUpdate(bulkUpdateObj);
			// Empty bulk objects are not published, but their ids still go into the debug message.
			if (bulkUpdateSize > 0) {
				publishBulkEvent(eventChannel, bulkUpdateObj);
			}
			
			msg.append(", # published = ").append(bulkUpdateSize);			
			msg.append(" ").append(idsAsList);
			totalPublished += bulkUpdateSize;
		}
		
		msg.append(", total published = ").append(totalPublished);
		getCepLogger().debug("{} :done: {}", msgPrefix, msg);
		
		
	}
	
	/**
	 * Only AlarmedNetworkConnectionLite objects with rate 248, a non-empty operState and the
	 * externalEML parameter equal to microOTN are forwarded. States other than Down, Up and
	 * Degraded are ignored.
	 */
	void sendUpdateToMotn(List<?> updatedObjs) {
		if (CollectionUtils.isEmpty(updatedObjs)) {
			return;
		}

		// if there is a change in an NC state that is associated with a micro OTN, then notify mOTN of the change
		try {
		for (Object updatedObj : updatedObjs) {
			if (updatedObj instanceof AlarmedNetworkConnectionLite) {
				AlarmedNetworkConnectionLite nc = (AlarmedNetworkConnectionLite)updatedObj;
				Long connectionId = nc.getId();
				String operState = nc.getOperState();
				String mOtnOperState = "";
				snaLogger.debug("sendUpdateToMotn , connectionId = {}, operState = {}, rate = {}", connectionId, operState, nc.getConnectionRate());

				// check to see if the connection is a microOTN, if it is, then map its operstate to the mOTN one
				if (nc.getConnectionRate().intValue() == 248 /*Connectiontype type rate*/ && operState != null && !operState.isEmpty()) {	
					// One DAO lookup per matching connection.
					String extEmlProp = ncBrowser.getNetworkConnectionParamValueByNcIdAndParamName(connectionId, "externalEML");
					if (extEmlProp != null && extEmlProp.equals("microOTN")) {
						if (operState.equals("Down")) {
							mOtnOperState = "disabled";
						} else if (operState.equals("Up")) {
							mOtnOperState = "enabled";
						} else if (operState.equals("Degraded")) {
							mOtnOperState = "degraded";
						}
						if (!mOtnOperState.isEmpty()) {
							snaLogger.debug("sendUpdateToMotn - sending notification for connection id {}", connectionId);
							sna.modifyTCOpState(connectionId.intValue(), mOtnOperState);								
						}
					}
				}
			}
		}
		} catch (Exception e) {
			snaLogger.error("Caught exception trying to align operational state on mOTN");
		}

	}
	
	void publishBulkEvent(String eventChannel, Object bulkUpdateObj) {
		publishToChannel(eventChannel, bulkUpdateObj);
	}
	
	
	
	@Override
	public Object transform(Object obj) {
	    // Returns null if serialization fails.
	    ObjectMapper mapper = new ObjectMapper();
	    //Object to JSON in String
	    String jsonEvent = null;
		try {
			jsonEvent = mapper.writeValueAsString(obj);
		} catch (Exception e) {
			snaLogger.error("Exception: {}", e.getStackTrace());
			snaLogger.error("", e);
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
		Long counter = getCount();
		long maxCount = 10000L;
		// Keeps the count in 0..9999. For example, 9999 becomes 0.
		counter = (counter + 1L) % maxCount;
		setCount(counter);
	}
	
	boolean unitTesting = false;
	public Long getLastSearchTime() {
		// In unit-testing mode every fetch starts from 0, which means all objects are returned.
		if (unitTesting) {
			return 0L;
		}
		return lastSearchTime;
	}
	
	public void setLastSearchTime(Long lastSearchTimeIn) {
		lastSearchTime = lastSearchTimeIn;
	}
	
	private Integer cyclesSinceLastProcessedData = -2;
	
	/**
	 * getCyclesSinceLastProcessedData.
	 * @return Integer
	 */
	public Integer getCyclesSinceLastProcessedData() {
		return cyclesSinceLastProcessedData;
	}
	
	/**
	 * setCyclesSinceLastProcessedData.
	 * @param cyclesSinceLastProcessedData Integer
	 */
	public void setCyclesSinceLastProcessedData(Integer cyclesSinceLastProcessedData) {
		this.cyclesSinceLastProcessedData = cyclesSinceLastProcessedData;
	}
	
	/**
	 * incrementCyclesSinceLastProcessedData.
	 */
	public void incrementCyclesSinceLastProcessedData() {
		setCyclesSinceLastProcessedData(getCyclesSinceLastProcessedData() + 1);
	}
	
	/**
	 * resetCyclesSinceLastProcessedData.
	 */
	public void resetCyclesSinceLastProcessedData() {
		setCyclesSinceLastProcessedData(0);
	}
	/**
	 * @return the ncBrowser
	 */
	public ConnectionBrowser getNcBrowser() {
		return ncBrowser;
	}

	/**
	 * @param ncBrowser the ncBrowser to set
	 */
	public void setNcBrowser(ConnectionBrowser ncBrowser) {
		this.ncBrowser = ncBrowser;
	}

	/**
	 * @return the eventPublisher
	 */
	public EventPublisher getEventPublisher() {
		return eventPublisher;
	}

	/**
	 * @param eventPublisher the eventPublisher to set
	 */
	public void setEventPublisher(EventPublisher eventPublisher) {
		this.eventPublisher = eventPublisher;
	}
	
	public Integer getSystemPropertyAsInteger(String propertyName, Integer defaultValue) { 
		String valAsStr = System.getProperty(propertyName);
		Integer val = defaultValue;
		// A missing, empty or non-decimal value gives defaultValue. For example, "12a" gives
		// defaultValue.
		if (StringUtils.isNotEmpty(valAsStr)) {
			try {
				val = Integer.parseInt(valAsStr, 10);
			} catch (Exception ex) {} 
		}
		return val;
	}
	
	public Long getCurrentTime() {
		long curTimeInMillis = Instant.now().toEpochMilli();
		// Seconds are truncated. For example, 1234567 ms becomes 1234 s.
		Long curTimeInSec = curTimeInMillis / 1000;
		if (isLastUpdateTimeInMilliseconds()) {
			return curTimeInMillis;
		}		
		return curTimeInSec;
	}
	
	void sleep(Integer delayInMs) {
		try {
			// An interruption is swallowed and not restored, so the thread's interrupt status is
			// lost.
			Thread.sleep(delayInMs);
		}
		catch (Exception ex) {}
	}

} // end AbstractChangeEventPublisher
