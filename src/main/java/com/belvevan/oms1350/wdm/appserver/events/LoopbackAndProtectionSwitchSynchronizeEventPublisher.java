/*
 * A publishing client whose channel list is supplied through setPublishChannels. Each object it
 * publishes first passes through its own CommsEventPublisherTransformer before AbstractClient
 * sends it on the given channel.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.interfaces.events.AbstractClient;
import com.belvevan.oms1350.common.interfaces.events.Transformer;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("loopbackAndProtectionSwitchSynchronizeEventPublisher")
public class LoopbackAndProtectionSwitchSynchronizeEventPublisher extends AbstractClient{
	
	private static final Logger logger = LoggerFactory.getLogger(LoopbackAndProtectionSwitchSynchronizeEventPublisher.class);
	
	/**
	 * Null until setPublishChannels is called. getPublishChannels returns it as is, so callers
	 * that iterate the channels must not run before it is set.
	 */
	List<String> publishChannels;
	
	CommsEventPublisherTransformer publisherTransformer = new CommsEventPublisherTransformer();

	public LoopbackAndProtectionSwitchSynchronizeEventPublisher() {
	}
	
    @Override
    public List<String> getPublishChannels() {
        return publishChannels;
    }
    
    /**
     * The list is stored by reference, so later changes made by the caller show up in
     * getPublishChannels.
     */
    public void setPublishChannels(List<String> publishChannels) {
        this.publishChannels = publishChannels;
    }	
	
    @Override
    public void publishToChannel(String channel, Object o){
        // The transformer's result, not the original object, is what gets published.
        Object transformedObject = getPublisherTransformer().transform(o);

        super.publishToChannel(channel, transformedObject);
    }
    
	public Transformer getPublisherTransformer(){
		return publisherTransformer;
	}
	
}
