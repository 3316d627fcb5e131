/*
 * Receives deserialized free-form events, expands each one into per-entry GUI maps through the
 * publisher transformer, and publishes each map as JSON on a channel chosen by event class. On the
 * first event the configured publish channels are indexed by their last "/"-separated segment, so
 * "/x/Trail" serves class "Trail". The index is built once and does not follow later changes to
 * publishChannels.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.model.deser.freeFormEventChannel.FreeFormEvent;

import java.util.HashMap;
import java.util.List;

/**
 * This class is a subscriber for freeform events.
 * Received events are deserialized, transformed per data entry and republished
 * on the publish channel whose last path segment matches the event class.
 */
public class FreeFormEventSubscriberPublisher extends AbstractEventSubscriberPublisher{
	boolean init = true;
	HashMap<String, String> chanObjMap = new HashMap<>();
	public FreeFormEventSubscriberPublisher() {
		super();
		setSubscribeTransformer(new FreeFormEventSubscriberTransformer());
		setPublishTransformer(new FreeFormEventPublisherTransformer());
	}
	
	@Override
	public void handleEvent(String m_channel, Object transformedObject) {
		// Anything that is not a FreeFormEvent is ignored, such as the raw string the subscriber
		// transformer returns when parsing fails.
		if (transformedObject!=null && (transformedObject instanceof FreeFormEvent)) {
			FreeFormEvent ffe = (FreeFormEvent) transformedObject;
			
			if(init) {	
				for(String chan : publishChannels) {
					String tok[] = chan.split("/");
					chanObjMap.put(tok[tok.length-1],chan);
				}
				init = false;
			}
			
			FreeFormEventPublisherTransformer transformer = new FreeFormEventPublisherTransformer();
			List<Object> outputEventsListObject = transformer.transformToObjectList(ffe);

			for(Object outputEventObject : outputEventsListObject) {
				String outputEventObjectStr = transformer.convertToJson(outputEventObject);
				if (outputEventObject != null) {
					publishToChannel(getChannelForType(ffe), outputEventObjectStr, false);
				}
			}
		}
	}
	
	private String getChannelForType(FreeFormEvent ffe) {
		// An event class with no matching channel yields an empty channel name.
		return chanObjMap.getOrDefault(ffe.getEventClass(),"");
	}
}
