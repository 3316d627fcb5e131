/*
 * Installs NodeSubscriberTransformer when constructed and passes each event, with its channel and
 * MEEventObj as the expected class, to the inherited handleEventForExpectedClass.
 */
package com.belvevan.oms1350.wdm.appserver.events;

public class NodeEventSubscriberPublisher extends AbstractEventSubscriberPublisher {
	public NodeEventSubscriberPublisher() {
		setSubscribeTransformer(new NodeSubscriberTransformer());
	}
	
	public void handleEvent(final String m_channel, final Object transformedObject) {
		handleEventForExpectedClass(m_channel,transformedObject,MEEventObj.class);
	}
}
