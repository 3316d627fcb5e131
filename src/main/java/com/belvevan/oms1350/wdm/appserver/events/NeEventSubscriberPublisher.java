/*
 * Installs an identity subscribe transformer when constructed, then passes each received event,
 * with its channel and MEEvent_M as the expected class, to the inherited
 * handleEventForExpectedClass.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.model.deser.MEEventChannel.MEEvent_M;

/**
 * NeEventSubscriberPublisher class
 */
public class NeEventSubscriberPublisher extends AbstractEventSubscriberPublisher {
   
    public NeEventSubscriberPublisher() {
       setSubscribeTransformer(new NeEventSubscriberTransformer());
    }
    
    public void handleEvent(final String m_channel, final Object transformedNeEvent) {
    	handleEventForExpectedClass(m_channel,transformedNeEvent,MEEvent_M.class);
    }
    
}
