/*
 * Finds network connections whose alarm state changed since a given time and turns each one into
 * an HSAEvent_M. It then wraps them in one Event_M tagged "HSA_simulated" for the hsaEvent server
 * channel, the same channel path DmChangeEventPublisher uses. As hooks of
 * AbstractChangeEventPublisher, getUpdatedObjects supplies the changed connections, createEventObj
 * and createBulkUpdateObj build the payload, and the count and id methods read it back. Timing and
 * batch limits come from the hsaChange properties.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.event;

import com.belvevan.oms1350.model.deser.FaultEventChannel.Event_M;
import com.belvevan.oms1350.model.deser.FaultEventChannel.HSAEvent_M;
import com.belvevan.oms1350.wdm.common.model.AlarmedNetworkConnectionLite;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;

public class HsaChangeEventPublisher extends AbstractChangeEventPublisher {

	HsaChangeEventPublisher() {
	}

	private static final String PUBLISH_CHANNEL_FOR_HSA_SERVER_EVENTS = "/server/events/hsaEvent/98765";

	
	/**
	 * Injection happens after construction, so a configured property, or a null it resolves to,
	 * overwrites these defaults.
	 */
	@Value("#{otnApp['scheduling.connection.hsaChange.event.processEveryNthInterval']}")
	Integer numCyclesToWait = DEFAULT_PROCESS_EVERY_NTH_INTERVAL;

	@Value("#{otnApp['scheduling.connection.hsaChange.event.maxUpdatesPerCometMsg']}")						 
	Integer maxUpdatesPerCometMsg = DEFAULT_MAX_UPDATES_PER_COMET_MSG;

	@Value("#{otnApp['scheduling.connection.hsaChange.event.maxUpdatesPerCometMsg.delayBetweenMsgsInMs']}")						 
	Integer delayBtwnCometMsgsInMs = DEFAULT_DELAY_BTWN_COMET_MSGS_IN_MS;
		
	private final Logger cepLogger = LoggerFactory.getLogger(HsaChangeEventPublisher.class);

	@Override
	Logger getCepLogger() {return cepLogger;}

	@Override
	String getMyLogMsgPrefix() { return "HSACHANGE";}

	/**
	 * Shared by all instances because it is static; the base class reads it through
	 * isLastUpdateTimeInMilliseconds.
	 */
	static boolean dbStoresLastUpdateTimeInMillis = true;
	
	@Override
	boolean isLastUpdateTimeInMilliseconds() { return dbStoresLastUpdateTimeInMillis; }
	
	@Override
	public Integer getNumCyclesToWait() {
		return numCyclesToWait;
	}
		
	@Override
	List<?> getUpdatedObjects(long sinceThisTime) {
            return getNcBrowser().getNetworkConnectionsWithUpdatedAlarmState(sinceThisTime);
    }

	@Override
	String getEventChannelForPublishing() {
		return PUBLISH_CHANNEL_FOR_HSA_SERVER_EVENTS;
	}
	
	@Override
	Object createEventObj(Object updatedObj) {
        // Non-connection objects are not converted; they pass through unchanged.
        if (!(updatedObj instanceof AlarmedNetworkConnectionLite)){
        	return updatedObj;
        }
        AlarmedNetworkConnectionLite nc = (AlarmedNetworkConnectionLite)updatedObj;
        
        // include data (alarm state, server alarm state, oper state, object type) 
        HSAEvent_M hsaEvent = new HSAEvent_M("CONN", nc.getId().intValue(), nc.getName(), (int) nc.getInvariantconnid(), nc.getServiceState(),  null, null);

        // The constructor carries the ids, narrowed to int, plus the name and service state; the
        // alarm, server alarm and oper states and the object type are set here.
        hsaEvent.setAlarmData(nc.getAlmState(), nc.getServerAlmState(), nc.getOperState(), nc.getObjectType());
        return hsaEvent;
	}
	
	@Override
	Object createBulkUpdateObj(List<?> eventObjs) {
		// Only the first element is tested. An empty or null list, or one that does not start with
		// an HSAEvent_M, comes back as the list itself.
		if (CollectionUtils.isEmpty(eventObjs) || !(eventObjs.get(0) instanceof HSAEvent_M)){
			return eventObjs;
		} else{
			HSAEvent_M[]  hsaEvents = toArray((List) eventObjs);
			Event_M faultEvent = new Event_M();
			// The discriminator is the only thing this bulk object sets beyond the HSA event list.
			faultEvent.setDiscriminator("HSA_simulated");
			faultEvent.setHsaEventList(hsaEvents);
			
			return (faultEvent);
		}		
	}

	@Override
	Integer getCountOfObjsInBulkUpdate(Object bulkUpdateObj) {
		// For an Event_M, the result is the length of its HSA array, or 0 if that array is null;
		// every other object counts as one.
		if (bulkUpdateObj instanceof Event_M){
			return CollectionUtils.size(((Event_M) bulkUpdateObj).getHsaEventList());
		}
		// a single, unitary object
		return 1;
	}

	
	@Override
	List<String> getIdsOfObjsInBulkUpdate(Object bulkUpdateObj) {
		List<String> ids = new ArrayList<String>();
		if (bulkUpdateObj instanceof Event_M){
			HSAEvent_M[] evts = ((Event_M) bulkUpdateObj).getHsaEventList();
			// Ids are added in array order as decimal strings, so objID 7 becomes "7".
			for (HSAEvent_M evt : evts){
				ids.add(Integer.valueOf(evt.getObjID()).toString());
			}
		}
		return ids;
	}

	
	HSAEvent_M[] toArray(List<HSAEvent_M> hsaList){
		    // Because the array matches the list size, toArray copies into it rather than
		    // allocating another.
		    HSAEvent_M[] attrArray	= new	HSAEvent_M[hsaList.size()];
			attrArray	= hsaList.toArray(attrArray);
		return attrArray;
	}

	@Override
	public Integer getMaxUpdatesPerCometMsg() {
		// Falls back to the default once and keeps it in the field.
		if (maxUpdatesPerCometMsg == null){
			maxUpdatesPerCometMsg = DEFAULT_MAX_UPDATES_PER_COMET_MSG;
		}
		return maxUpdatesPerCometMsg;
	}

	@Override
	public Integer getDelayBtwnCometMsgsInMs() {
		return delayBtwnCometMsgsInMs;
	}
	
	public void setDelayBtwnCometMsgsInMs(Integer delayInMs) {
		delayBtwnCometMsgsInMs = delayInMs;
	}

	
}
