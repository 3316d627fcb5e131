/*
 * Routes incoming OLC state objects to every publishing client on every configured channel.
 * handleEvent runs the input through a single shared OLCStateEventPublisherTransformer and hands
 * each result to the client. That transformer is created lazily when none was injected, and its
 * channel name is set just before each transform. Null events are logged as warnings and dropped.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.interfaces.events.PublishingClient;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Receives OLC state events and publishes them
 * in a form that can be handled by the client.
 */
public class OLCStateEventSubscriberPublisher extends AbstractEventSubscriberPublisher {
	private static final Logger logger = LoggerFactory.getLogger(OLCStateEventSubscriberPublisher.class);
	private static final Logger evlogger = LoggerFactory.getLogger("event.log");
	
	public OLCStateEventSubscriberPublisher() {
		logger.info("OLCStateEventSubscriberPublisher: inside constructor");
		evlogger.info("OLCStateEventSubscriberPublisher: inside constructor");		
	}
		
	/**
	 * Kept only for its getter and setter; handleEvent does not use it.
	 */
	NetworkConnectionBrowser otnConnBrowser;
	OLCStateEventPublisherTransformer publishTransformer;
	
	/* holds the transformer for the subscriber */
	OLCStateSubscriberTransformer subscriberTransformer = new OLCStateSubscriberTransformer();

    /**
     * Returns a new OLCStateSubscriberTransformer on every call instead of the
     * subscriberTransformer field; both pass objects through unchanged.
     */
    @Override
    public OLCStateSubscriberTransformer getSubscribeTransformer() {
        return new OLCStateSubscriberTransformer();
    }

    public NetworkConnectionBrowser getOtnConnBrowser() {
        return otnConnBrowser;
    }

    public void setOtnConnBrowser(NetworkConnectionBrowser otnConnBrowser) {
        this.otnConnBrowser = otnConnBrowser;
    }


    public void setPublishTransformer(final OLCStateEventPublisherTransformer t) {
        this.publishTransformer = t;
    }
    
    public OLCStateEventPublisherTransformer getPublishTransformer() {
       // A transformer created here is not a Spring bean, so its OlcStateObjectFactory has to be
       // set through its setter before it can convert states.
       if(publishTransformer == null) {
            publishTransformer = new OLCStateEventPublisherTransformer(); 
       }
       return publishTransformer;
    }

    public void handleEvent(final Object inputEventObject) {
        // The placeholder channel name appears only in log lines, because the two-argument form
        // publishes to the configured channels, not to m_channel.
        handleEvent("nullChannel_itsOk", inputEventObject);
    }
  
    public void handleEvent(final String m_channel, final Object inputEventObject) {
        evlogger.debug("Channel :: {}\n Object :: {}", m_channel, inputEventObject);
        if(inputEventObject == null){
            logger.warn("OLCStateEventSubscriberPublisher.handleEvent() :: null event, channelName = {}", m_channel);
            return;
        }        
        if(evlogger.isInfoEnabled()){
        	evlogger.info("OLCStateEventSubscriberPublisher.handleEvent() {}",inputEventObject.toString());
        }
        
       // The transform runs once for each pair of client and channel, so two clients and three
       // channels give six transforms and six publishes. The stateful transformer is shared by all
       // of them and by any concurrent calls.
       for (PublishingClient client : publishClients) {
    	   List<String> channels = getPublishChannels();
    	   for(String channel : channels){
    		   OLCStateEventPublisherTransformer transformer = getPublishTransformer();
    		   transformer.setChannelName(channel);
    		   Object outputEventObject = transformer.transform(inputEventObject);
    		   // Even a null transform result is passed to the client.
    		   client.publishToChannel(channel, outputEventObject, false);
    		   if(evlogger.isDebugEnabled()){
    			    evlogger.debug("OLCStateEventSubscriberPublisher.handleEvent() published to channel :: {} data :: {}", channel, outputEventObject);
                }
    	   }
    	   
                     
        }        
    }
    
}
