/*
 * Receives comms events: its subscribe transformer returns each incoming message as it is.
 * handleEvent then passes the message to handleEventForExpectedClass, naming CommsEvent_M as the
 * expected class.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.model.deser.CommsEventChannel.CommsEvent_M;

public class CommsEventSubscriberPublisher extends AbstractEventSubscriberPublisher {
	
	public CommsEventSubscriberPublisher() {
		this.setSubscribeTransformer( new CommsEventSubscriberTransformer() );
	} 
	
	/**
	 * @param transformedObject		message in internal format
	 */
	@Override
	public void handleEvent(String m_channel, Object transformedObject) {
		
		this.handleEventForExpectedClass( m_channel, transformedObject, CommsEvent_M.class);
	}
}
