/*
 * Receives PSE events in several shapes and hands them to publishToAllChannels. The two-argument
 * handleEvent dispatches on runtime type. A deserialized Event_M is published directly as its
 * PSEEvent_M array. Bulk events, OtnPseData entities and lists of OtnPSEData all pass through the
 * processOtnPseEvent overloads down to the single-OtnPSEData form. That form converts each item
 * with the injected pgObjectFactory and publishes it on its own, so the factory must be injected
 * before any non-Event_M event arrives.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.model.deser.PSEEventChannel.BulkPSEEvent_M;
import com.belvevan.oms1350.model.deser.PSEEventChannel.Event_M;
import com.belvevan.oms1350.model.deser.PSEEventChannel.PSEEvent_M;
import com.belvevan.oms1350.wdm.common.interfaces.event.PseEventPublisher;
import com.belvevan.oms1350.wdm.common.interfaces.restsvcs.PGObjectFactory;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.nokia.oms1350.otn.entities.OtnPseData;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PseEventSubscriberPublisher extends AbstractEventSubscriberPublisher implements
        PseEventPublisher {
    private static final Logger logger = LoggerFactory
            .getLogger(PseEventSubscriberPublisher.class);

    private static final Logger evlogger = LoggerFactory.getLogger("event.log");

    @Autowired
    PGObjectFactory pgObjectFactory;

    public PseEventSubscriberPublisher() {
        // The installed transformer returns its input unchanged.
        setSubscribeTransformer(new PseEventSubscriberTransformer());
    }

    public void handleEvent(Object inputEventObject) {
        // The two-argument form never reads the channel, so any placeholder name works here.
        handleEvent("nullChannel_itsOk", inputEventObject);
    }

    @Override
    public void handleEvent(String channel, Object transformedObject) {
        getLogger().debug("Entered handleEvent() for Pse Event");
        Event_M ev = null;

        // Only this branch sets ev. The other branches handle their payload themselves and leave
        // ev null, so the method returns at the null check below.
        if (transformedObject instanceof Event_M) {
            ev = (Event_M) transformedObject;
        } else if (transformedObject instanceof BulkPSEEvent_M){
            handleEvent((BulkPSEEvent_M)transformedObject);
        } else if (transformedObject instanceof OtnPseData){
            handleEvent((OtnPseData)transformedObject);
        } else if (transformedObject instanceof List<?>) {
        	List<?> objList = (List<?>) transformedObject;
        	// Only the first element is type-checked. An empty list, or one whose first element is
        	// not OtnPSEData, is dropped without any log.
        	if (objList.isEmpty() || !(objList.get(0) instanceof OtnPSEData)) {
        		return;
        	}
       		handleEvent((List<OtnPSEData>)transformedObject);
        } else {
            // Null and any other unlisted type end up here and are ignored.
            return;
        }

        getLogger().debug("list of publishing client {}", publishClients.size());
        if (ev == null)
            return;

        // The whole array is published as a single object rather than element by element.
        PSEEvent_M[] nv = ev.getPseEventList();
        publishToAllChannels(nv);
        return;

    }

    public void handleEvent(OtnPseData otnPseData) {
    	processOtnPseEvent(otnPseData);
    }

    public void handleEvent(OtnPSEData otnPseData) {
    	processOtnPseEvent(otnPseData);
    }

    public void handleEvent(List<OtnPSEData> otnPseDataList) {
    	processOtnPseEvent(otnPseDataList);
    }

    public void handleEvent(BulkPSEEvent_M bulkEvent) {
    	processOtnPseEvent(bulkEvent);
    }

    public void processOtnPseEvent(BulkPSEEvent_M bulkEvent) {
    	// A bulk event is flattened to a list, and each entry is then processed one at a time.
    	processOtnPseEvent(bulkEvent.getPseEventsAsList());
    }

    public void processOtnPseEvent(List<OtnPSEData> otnPseDataList) {
        for (OtnPSEData otnPseData : otnPseDataList) {
        	processOtnPseEvent(otnPseData);
        }
    }

    public void processOtnPseEvent(OtnPseData otnPseData) {
    	// The entity type is copied into the model type OtnPSEData, so both types share the single
    	// handler below.
    	processOtnPseEvent(new OtnPSEData(otnPseData));
    }

    public void processOtnPseEvent(OtnPSEData otnPseData) {
        if (otnPseData == null) {
            evlogger.debug("pseEventSubscriber: arrived, but data is null");
            return;
        }
        evlogger.trace("pseEventSubscriber: arrived, reliableTpId = {}, ncId = {}",
                        otnPseData.getOtnReliableTpId(), otnPseData.getOtnNcId());
        // Each event is converted separately, so a list of n events leads to n
        // publishToAllChannels calls.
        Object pg = pgObjectFactory.getPGObject(otnPseData);
        evlogger.trace("pseEventSubscriber: converted OtnPseData");
        publishToAllChannels(pg);
        evlogger.trace("pseEventSubscriber: published");
    }

}
