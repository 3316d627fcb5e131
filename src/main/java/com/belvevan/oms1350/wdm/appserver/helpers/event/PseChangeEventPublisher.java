/*
 * Supplies the PSE-specific hooks of AbstractChangeEventPublisher: the channel, the logger and
 * prefix, the query for PSE data updated since a time, and how update lists become bulk messages
 * and are counted. Polling is enabled only when publishImmediatelyUponNeNotification is false. In
 * that mode, lists of OtnPSEData are wrapped in a BulkPSEEvent_M. In push mode, lists pass through
 * unchanged. A testing property can route bulk events straight to PSEDataProcessor instead of the
 * channel. Each field initializer is a default that an injected property value replaces.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.event;

import com.belvevan.oms1350.model.deser.PSEEventChannel.BulkPSEEvent_M;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.nokia.oms1350.pse.svc.PSEDataProcessor;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

public class PseChangeEventPublisher extends AbstractChangeEventPublisher {
    /**
     * Channel to publish changes to the screen.
     */
    private static final String PUBLISH_CHANNEL_FOR_PSE_SERVER_EVENTS =
    		"/server/events/pseEvent/98765";
    
    /**
     * Injection replaces the default. A missing key can leave null here, and getNumCyclesToWait
     * returns that value unchecked.
     */
    @Value("#{otnApp['scheduling.connection.pseChange.event.processEveryNthInterval']}")
    Integer numCyclesToWait = DEFAULT_PROCESS_EVERY_NTH_INTERVAL;

    @Value("#{otnApp['scheduling.connection.pseChange.event.maxUpdatesPerCometMsg']}")
    Integer maxUpdatesPerCometMsg = DEFAULT_MAX_UPDATES_PER_COMET_MSG;

    @Value("#{otnApp['scheduling.connection.pseChange.event.maxUpdatesPerCometMsg.delayBetweenMsgsInMs']}")
    Integer delayBtwnCometMsgsInMs = DEFAULT_DELAY_BTWN_COMET_MSGS_IN_MS;

    @Value("#{otnApp['scheduling.connection.pseChange.event.publishImmediatelyUponNeNotification']}")
    Boolean publishImmediatelyUponNeNotification = true;

	PseChangeEventPublisher() {
	}
	
    static final Logger cepLogger = LoggerFactory.getLogger(PseChangeEventPublisher.class);

	@Override
	Logger getCepLogger() {
		return cepLogger;
	}
	@Override
	String getMyLogMsgPrefix() {
		return "PSE_CHANGE";
	}

	/**
	 * Static, so the answer is the same for every instance.
	 */
	static boolean dbStoresLastUpdateTimeInMillis = true;
	@Override
    boolean isLastUpdateTimeInMilliseconds() {
    	return dbStoresLastUpdateTimeInMillis;
    }

    @Override
	public Integer getNumCyclesToWait() {
		return numCyclesToWait;
	}
    @Override
    boolean isPollingEnabled() {
    	// Polling and immediate publishing exclude each other. true here means no polling.
    	return !publishImmediatelyUponNeNotification;
    }
	@Override
	List<?> getUpdatedObjects(long sinceThisTime) {
		return getNcBrowser().getOtnPSEDataWithUpdatedPseState(sinceThisTime);
	}
	@Override
	String getEventChannelForPublishing() {
		return PUBLISH_CHANNEL_FOR_PSE_SERVER_EVENTS;
	}
	String getEventObjId(Object eventObj) {
		// Non-PSE objects all share the id "1". PSE data uses its OTN NC id.
		String id = "1";
		if(!(eventObj instanceof OtnPSEData))
			return id;
		OtnPSEData pseData = (OtnPSEData) eventObj;
		id = pseData.getOtnNcId().toString();
		return id;
	}
	@Autowired
	PSEDataProcessor pseDataProcessor;
	@Value("#{otnApp['TESTING.scheduling.connection.pseChange.event.callSubscriberDirectly']}")
    Boolean callSubscriberDirectly = false;
    @Override
    void publishBulkEvent(String channel, Object bulkEventObj) {
    	// When true, the bulk object goes to pseDataProcessor and the channel publish is skipped.
    	if (callSubscriberDirectly) {
    		getCepLogger().debug("{}: callSubscriberDirectly={} using pseDataProcessor",
    				getMyLogMsgPrefix(), callSubscriberDirectly);
    		pseDataProcessor.publishPseDataWhenPollingBulk(bulkEventObj, getCepLogger());
    		return;
		}
    	getCepLogger().debug("{}: callSubscriberDirectly={}, pushing to {}",
				getMyLogMsgPrefix(), callSubscriberDirectly, channel);
		super.publishBulkEvent(channel, bulkEventObj);
    }
	@Override
	Object createEventObj(Object updatedObj) {
		// note an object is to be returned - but it is expected to be same as what is passed in.
		return updatedObj;
	}
	@Override
	Object createBulkUpdateObj(List<?> eventObjs) {
		// In push mode the list is returned as is, even when it holds OtnPSEData.
		if (!isPollingEnabled()) // pushing: the list is returned as is
			return eventObjs;

		// Only the first element is checked. The cast assumes the rest of the list is OtnPSEData
		// too.
		if (!CollectionUtils.isEmpty(eventObjs) && eventObjs.get(0) instanceof OtnPSEData) {
			OtnPSEData[] pseEvents = toArray((List<OtnPSEData>) eventObjs);
			return new BulkPSEEvent_M(pseEvents);
		}
		return eventObjs;
	}
	@Override
	Integer getCountOfObjsInBulkUpdate(Object bulkUpdateObj) {
		// Lists give their size, a BulkPSEEvent_M gives its event count, and any other object
		// counts as 1.
		if (bulkUpdateObj instanceof List)
			return CollectionUtils.size(bulkUpdateObj);
		else if (bulkUpdateObj instanceof BulkPSEEvent_M) {
			BulkPSEEvent_M eventM = (BulkPSEEvent_M) bulkUpdateObj;
			return eventM.getPseEventsAsList().size();
		}
		return 1;
	}
	@SuppressWarnings("unchecked")
	@Override
	List<String> getIdsOfObjsInBulkUpdate(Object bulkUpdateObj) {
		List<OtnPSEData> pseList = null;
		// A list whose first element is not OtnPSEData, or an empty list, yields no ids.
		if (bulkUpdateObj instanceof List<?>) {
			List<?> list = (List<?>) bulkUpdateObj;
			if (CollectionUtils.isNotEmpty(list) && CollectionUtils.get(bulkUpdateObj, 0) instanceof OtnPSEData)
				pseList = (List<OtnPSEData>) bulkUpdateObj;
		}
		else if (bulkUpdateObj instanceof BulkPSEEvent_M) {
			BulkPSEEvent_M eventM = (BulkPSEEvent_M) bulkUpdateObj;
			pseList = eventM.getPseEventsAsList();
		}
		List<String> ids = new ArrayList<>();
		if (CollectionUtils.isNotEmpty(pseList)) {
			for (OtnPSEData oneData : pseList)
				ids.add(oneData.getOtnNcId().toString());
		}
		return ids;
	}
    @Override
    public Integer getMaxUpdatesPerCometMsg() {
    	// A null value is replaced by the default and stored, so later calls see the default.
    	if (maxUpdatesPerCometMsg == null)
    		maxUpdatesPerCometMsg = DEFAULT_MAX_UPDATES_PER_COMET_MSG;
        return maxUpdatesPerCometMsg;
    }
	/**
	 * @return the delayBtwnCometMsgsInMs
	 */
	@Override
	public Integer getDelayBtwnCometMsgsInMs() {
		return delayBtwnCometMsgsInMs;
	}

	/**
	 * @param delayInMs the delayBtwnCometMsgsInMs to set
	 */
	public void setDelayBtwnCometMsgsInMs(Integer delayInMs) {
		this.delayBtwnCometMsgsInMs = delayInMs;
	}

	/**
	 * @return the publishImmediatelyUponNeNotification
	 */
	public Boolean getPublishImmediatelyUponNeNotification() {
		return publishImmediatelyUponNeNotification;
	}

	/**
	 * @param publishUpNeNotif the value to set
	 */
	public void setPublishImmediatelyUponNeNotification(Boolean publishUpNeNotif) {
		this.publishImmediatelyUponNeNotification = publishUpNeNotif;
	}

	/**
	 * The array is presized, so toArray fills and returns that same array.
	 */
	OtnPSEData[] toArray(List<OtnPSEData> pseList) {
		OtnPSEData[] attrArray = new OtnPSEData[pseList.size()];
		attrArray = pseList.toArray(attrArray);
		return attrArray;
	}
}
