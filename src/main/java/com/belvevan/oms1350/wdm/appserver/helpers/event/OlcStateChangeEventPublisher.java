/*
 * Publishes OLC state records in two ways: as JSON on a fixed UI channel, and as converted
 * OLCStateData lists to every injected OLCStateChangeListener. publishEvent(OLCState) does the
 * channel publish first and the listener calls second. The list overload runs the same per-object
 * path for each non-null element. transform is registered as this object's publish transformer, so
 * channel payloads pass through it before publishing. Listener failures are counted in an instance
 * field, which notifyListeners resets on every call.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.event;

import com.belvevan.oms1350.common.interfaces.events.Transformer;
import com.belvevan.oms1350.commonweb.interfaces.olcState.OLCStateChangeListener;
import com.belvevan.oms1350.commonweb.interfaces.olcState.OLCStateData;
import com.belvevan.oms1350.commonweb.interfaces.olcState.ObjectType;
import com.belvevan.oms1350.commonweb.interfaces.olcState.OlcState;
import com.belvevan.oms1350.wdm.appserver.events.AbstractEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.common.interfaces.event.OLCStateEventPublisherInterface;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms1350.otn.entities.OLCState;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/*
 * Publishes OLC state changes to the UI channel and notifies registered listeners.
 */
public class OlcStateChangeEventPublisher extends AbstractEventSubscriberPublisher
		implements
			Transformer,
			OLCStateEventPublisherInterface {

	{
		// The instance initializer runs before any constructor body, so the transformer is set
		// before any publish can happen.
		this.setPublishTransformer(this);
	}

	/**
	 * Channel to publish OLC state events to the screen
	 */
	private static final String PUBLISH_CHANNEL_FOR_OLCSTATE_SERVER_EVENTS = "/server/events/olcStateEvent/150118";

	/**
	 * Class logger
	 */
	private static final Logger logger = LoggerFactory.getLogger(OlcStateChangeEventPublisher.class);

	/**
	 * separate eventlog for event update
	 */
	private static final Logger evlogger = LoggerFactory
			.getLogger("event.log");

	/**
	 * Holds the failure count for the latest notifyListeners call only. Concurrent calls share and
	 * overwrite it.
	 */
	int failedCallbackCount = 0;

	public List<OLCStateChangeListener> getCallBackListeners() {
		return callBackListeners;
	}

	public void setCallBackListeners(List<OLCStateChangeListener> callBackListeners) {
		this.callBackListeners = callBackListeners;
	}

	@Autowired
	List<OLCStateChangeListener> callBackListeners;

	/***
	 * Transforms the incoming event object into a JSON string to publish it to
	 * UI
	 */

	@Override
	public Object transform(Object incomingEventObj) {

		// When the input is an array, only its OLCState elements are copied, packed to the front.
		// For example, [a, "x", b] becomes [a, b, null]. Non-array input is serialized unchanged.
		// The method returns null when serialization throws.
		ObjectMapper mapper = new ObjectMapper();
		String jsonEvent = null;
		Object obj = incomingEventObj;
		 if (incomingEventObj instanceof Object[]) {
			   OLCState incomingEventObjs[] = new OLCState[((Object[])incomingEventObj).length];
				 int i=0;
				   for(Object object : (Object[])incomingEventObj) {
				      if (object instanceof OLCState) {
				    	  incomingEventObjs[i++] = (OLCState) object;
				      }
				   }
				   obj = incomingEventObjs;
			   }
		try {
			jsonEvent = mapper.writeValueAsString(obj);
		} catch (Exception e) {
			logger.error("Exception: {}", e.getStackTrace());
			logger.error("", e);
		}
		return jsonEvent;
	}

	@Override
	public void publishToChannel(String channel, Object o) {
		super.publishToChannel(channel, o);
	}

	@Override
	public void handleEvent(String m_channel, Object transformedObject) {
		
	}
	
	/***
	 * To notify registered listeners whenever state of OLCState changes, via
	 * OLCStateChangeListener.stateChanged().
	 */
	public void notifyListeners(OLCState olcState) {
		StringBuilder dbg = new StringBuilder();
		failedCallbackCount = 0;
		
		dbg.append(this.getClass().getSimpleName()).append(".notifyListeners() called with ");
		dbg.append("OLCState object ").append(olcState.toString());
		
		// With no listeners injected, the method returns before conversion, so no debug line is
		// logged.
		if(callBackListeners == null)
			return;

		// Conversion happens once, and every listener receives the same list instance.
		List<OLCStateData> list = convertToCommonObjList(olcState);
		callBackListeners.stream().forEach(listner-> {
			// Each listener call is wrapped separately, so one throwing listener does not stop the
			// rest. It is only counted and logged.
			try {
				listner.stateChanged(list);	
			} catch(Throwable t) {
				logger.error("{} Exception Occured while invoking callback : ", 
						this.getClass().getSimpleName(), t);
				++failedCallbackCount;
			}
		});
		dbg.append(" after invoking callbacks.");
		dbg.append(" Failed to invoke ").append(failedCallbackCount);
		dbg.append(" callbacks of registered ").append(callBackListeners.size()).append(" callbacks");
		if (logger.isDebugEnabled())
			logger.debug(dbg.toString());
	}

	private List<OLCStateData> convertToCommonObjList(OLCState olcState) {
		List<OLCState> list = new ArrayList<>();
		list.add(olcState);
		return convertToCommonObjList(list);
	}
	private List<OLCStateData> convertToCommonObjList(List<OLCState> olcStateList) {
		List<OLCStateData> list = new ArrayList<>();
		for (OLCState olcState : olcStateList) {
			OLCStateData olcStateData = new OLCStateData();
			olcStateData.setAdditionalInfo(olcState.getAdditionalInfo());
			olcStateData.setDateAdded(olcState.getDateAdded());
			olcStateData.setFdn(olcState.getFdn());
			olcStateData.setObjectId(olcState.getDbObjectId());
			// valueOf throws if the stored type or state name has no matching enum constant. That
			// exception escapes notifyListeners before any listener is called.
			olcStateData.setObjectType(ObjectType.valueOf(olcState.getObjectType()));
			olcStateData.setOlcState(OlcState.valueOf(olcState.getOlcState().toString()));
			olcStateData.setOlcStateId(olcState.getOlcStateId());
			olcStateData.setTargetDataUrl(olcState.getTargetDataUrl());
			olcStateData.setTargetPageUrl(olcState.getTargetPageUrl());
			olcStateData.setUserLabel(olcState.getUserLabel());
			list.add(olcStateData);
		}
		return list;
	}

	/**
	 * Used to publish data to a comet client.
	 * @param olcState
	 */
	public void notifyUpdate(OLCState olcState) {
		 
		StringBuilder dbg = new StringBuilder();
		
		dbg.append(this.getClass().getSimpleName()).append(".notifyUpdate() called with ");
		dbg.append("OLCState object ").append(olcState.toString());
		String eventChannel = PUBLISH_CHANNEL_FOR_OLCSTATE_SERVER_EVENTS;
		
		try {
			// Publish failures are only recorded in the debug text and not rethrown, so
			// publishEvent still goes on to notify listeners.
			publishToChannel(eventChannel, olcState);
			dbg.append(" \n published to channel ").append(eventChannel);
		} catch(Throwable t) {
			dbg.append(" Exception while publishing in channel ").append(eventChannel)
				.append(" :: ").append(t.getMessage());
		}
		
		if (logger.isDebugEnabled())
			logger.debug(dbg.toString());

	}
	
	/**
	 * @param updatedObjs objects updated and need to be notified to registered clients.
	 */
	private void notifyOlcList(List<OLCState> updatedObjs) {

		StringBuilder dbg = new StringBuilder();
		dbg.append(this.getClass().getSimpleName()).append(".notifyOlcList() called with ");
		dbg.append("list of OLCState objects : ").append(updatedObjs.toString());

		for(OLCState olcStateObj : updatedObjs) {
			// Null elements are skipped with a debug log, and the rest of the list is still
			// published.
			if(olcStateObj!=null)
				publishEvent(olcStateObj);
			else logger.debug("OlcStateChangeEventPublisher: null olcStateObj");
		} 
		
		if (logger.isDebugEnabled())
			logger.debug(dbg.toString());
	}
	
	/**
	 * UI channel first, then in-process listeners. An exception from listener conversion therefore
	 * comes after the channel publish.
	 */
	public void publishEvent(OLCState olcState) {
		notifyUpdate(olcState);
		notifyListeners(olcState);
	}

	public void publishEvent(List<OLCState> olcStateObjs) {
		notifyOlcList(olcStateObjs);
	}

}
