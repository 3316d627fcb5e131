/*
 * Installs an identity subscribe transformer and passes each received event, with its channel,
 * straight to the inherited publishToChannel, with no expected-class check.
 */
package com.belvevan.oms1350.wdm.appserver.events;

/**
 * PMJobEventSubscriberPublisher
 */
public class PMJobEventSubscriberPublisher extends AbstractEventSubscriberPublisher {
   
    public PMJobEventSubscriberPublisher() {
       setSubscribeTransformer(new PMJobEventSubscriberTransformer());
    }
    
    public void handleEvent(final String m_channel, final Object transformedNeEvent) {
    	publishToChannel(m_channel,transformedNeEvent);
    }
}
