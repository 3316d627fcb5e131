/*
 * A publishing client that first passes each outgoing object through its own
 * CommsEventPublisherTransformer. The transformed result then goes to AbstractClient's
 * publishToChannel on the given channel.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.interfaces.events.AbstractClient;
import com.belvevan.oms1350.common.interfaces.events.Transformer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenseDetailsEventPublisher extends AbstractClient{

	private static final Logger logger = LoggerFactory.getLogger(LicenseDetailsEventPublisher.class);
	
	/**
	 * One transformer per publisher instance, returned by getPublisherTransformer and used by
	 * publishToChannel.
	 */
	CommsEventPublisherTransformer publisherTransformer = new CommsEventPublisherTransformer();
	
	public LicenseDetailsEventPublisher() {
	}
	
    @Override
    public void publishToChannel(String channel, Object o){
        Object transformedObject = getPublisherTransformer().transform(o);
        super.publishToChannel(channel, transformedObject);
    }	

	public Transformer getPublisherTransformer(){
		return publisherTransformer;
	}
	
}
