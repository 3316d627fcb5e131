/*
 * Turns network connections whose alarm state changed since a given time into HSA events, and
 * groups them into one Event_M for the hsaEvent server channel. It fills in the hooks of
 * AbstractChangeEventPublisher. getUpdatedObjects queries the connection browser, and
 * createEventObj maps each AlarmedNetworkConnectionLite to an HSAEvent_M. createBulkUpdateObj
 * wraps the resulting list, and the count and id methods read that wrapper back. Scheduling and
 * batch limits come from the dmChange properties.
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

public class DmChangeEventPublisher extends AbstractChangeEventPublisher {

	DmChangeEventPublisher() {
	}

	private static final String PUBLISH_CHANNEL_FOR_HSA_SERVER_EVENTS = "/server/events/hsaEvent/98765";

	
	/**
	 * Property injection runs after construction and may overwrite these initializer defaults,
	 * including with null when a property resolves to nothing.
	 */
	@Value("#{otnApp['scheduling.connection.dmChange.event.processEveryNthInterval']}")
	Integer numCyclesToWait = DEFAULT_PROCESS_EVERY_NTH_INTERVAL;

	@Value("#{otnApp['scheduling.connection.dmChange.event.maxUpdatesPerCometMsg']}")						 
	Integer maxUpdatesPerCometMsg = DEFAULT_MAX_UPDATES_PER_COMET_MSG;

	@Value("#{otnApp['scheduling.connection.dmChange.event.maxUpdatesPerCometMsg.delayBetweenMsgsInMs']}")						 
	Integer delayBtwnCometMsgsInMs = DEFAULT_DELAY_BTWN_COMET_MSGS_IN_MS;
		
	private final Logger cepLogger = LoggerFactory.getLogger(DmChangeEventPublisher.class);

	@Override
	Logger getCepLogger() {return cepLogger;}

	@Override
	String getMyLogMsgPrefix() { return "DMCHANGE";}

	/**
	 * Static and not final, so one value is shared by every instance;
	 * isLastUpdateTimeInMilliseconds hands it to the base class.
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
        // Any other object is returned as it is, so it reaches createBulkUpdateObj unchanged.
        if (!(updatedObj instanceof AlarmedNetworkConnectionLite)){
        	return updatedObj;
        }
        AlarmedNetworkConnectionLite nc = (AlarmedNetworkConnectionLite)updatedObj;
        
        // include data (alarm state, server alarm state, oper state, object type) 
        HSAEvent_M hsaEvent = new HSAEvent_M("CONN", nc.getId().intValue(), nc.getName(), (int) nc.getInvariantconnid(), nc.getServiceState(),  null, null);

        // The constructor above sets type "CONN", the id and invariant id narrowed to int, the
        // name and the service state; the four alarm fields are added here.
        hsaEvent.setAlarmData(nc.getAlmState(), nc.getServerAlmState(), nc.getOperState(), nc.getObjectType());
        return hsaEvent;
	}
	
	@Override
	Object createBulkUpdateObj(List<?> eventObjs) {
		// Empty input, or a list whose first element is not an HSAEvent_M (what createEventObj
		// makes), is passed back unchanged as the list itself; only the first element is checked.
		if (CollectionUtils.isEmpty(eventObjs) || !(eventObjs.get(0) instanceof HSAEvent_M)){
			return eventObjs;
		} else{
			// The events go out as the HSA event list of the Event_M, which the channel's
			// subscriber reads.
			HSAEvent_M[] dmEvents = toArray((List) eventObjs);
			Event_M faultEvent = new Event_M();
			faultEvent.setHsaEventList(dmEvents);
			return (faultEvent);
		}		
	}

	@Override
	Integer getCountOfObjsInBulkUpdate(Object bulkUpdateObj) {
		// CollectionUtils.size gives the array length, or 0 when the HSA list is null. Any other
		// object, including a list passed back unchanged by createBulkUpdateObj, counts as one.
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
			// Each object id becomes its decimal string in array order; for example, objID 42
			// gives "42". A bulk object that is not an Event_M yields an empty list.
			for (HSAEvent_M evt : evts){
				ids.add(Integer.valueOf(evt.getObjID()).toString());
			}
		}
		return ids;
	}

	
	HSAEvent_M[] toArray(List<HSAEvent_M> hsaList){
		    // An array of exactly the list's size lets List.toArray fill and return this same
		    // array.
		    HSAEvent_M[] attrArray	= new	HSAEvent_M[hsaList.size()];
			attrArray	= hsaList.toArray(attrArray);
		return attrArray;
	}

	@Override
	public Integer getMaxUpdatesPerCometMsg() {
		// A null left by injection is replaced with the default and stored, so later calls return
		// the stored value.
		if (maxUpdatesPerCometMsg == null){
			maxUpdatesPerCometMsg = DEFAULT_MAX_UPDATES_PER_COMET_MSG;
		}
		return maxUpdatesPerCometMsg;
	}

	@Override
	public Integer getDelayBtwnCometMsgsInMs() {
		return delayBtwnCometMsgsInMs;
	}
	
	/**
	 * Replaces the injected or default delay at run time.
	 */
	public void setDelayBtwnCometMsgsInMs(Integer delayInMs) {
		delayBtwnCometMsgsInMs = delayInMs;
	}

	
}
