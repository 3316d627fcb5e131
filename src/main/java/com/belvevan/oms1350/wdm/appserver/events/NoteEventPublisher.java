/*
 * Spring component that publishes note changes. publishToChannel converts a NoteData and an action
 * name into a GUI create, modify or delete event through NoteEventPublisherTransformer. It then
 * sends the event to each configured channel through the inherited
 * AbstractClient.publishToChannel. setPublishChannels must be called before publishing.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import org.springframework.stereotype.Component;

import com.belvevan.oms1350.common.interfaces.events.AbstractClient;
import com.belvevan.oms1350.wdm.common.model.NoteData;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Component
public class NoteEventPublisher extends AbstractClient {
    /**
     * The static loggers are initialized when the class loads, so they can be used here even
     * though they are declared below.
     */
    public NoteEventPublisher() {
        logger.info("NoteEventPublisher: inside constructor");
        evlogger.info("NoteEventPublisher: inside constructor");
    }
    
    private static final Logger logger = LoggerFactory.getLogger(NoteEventPublisher.class);
    private static final Logger evlogger = LoggerFactory.getLogger("event.log");
    /**
     * Stays null until setPublishChannels is called, and publishToChannel iterates it, so a null
     * list fails with a NullPointerException.
     */
    List<String> publishChannels;
    NoteEventPublisherTransformer notePublisherTransformer = new NoteEventPublisherTransformer();
    
	@Override
	public List<String> getPublishChannels() {		
		return publishChannels;
	}

	public void setPublishChannels(List<String> publishChannels) {
		this.publishChannels = publishChannels;
	}
    
    public void publishToChannel(final NoteData o, final String noteAction) {
        List<String> channels = getPublishChannels();         
        for (String m_channel : channels) {
        	// The conversion is repeated once per channel, and an unknown action gives null, which
        	// is still passed to the inherited publishToChannel.
        	Object transformedObject = getPublisherTransformer().convertOneObjectToOutputObject(o, noteAction);            
            super.publishToChannel(m_channel, transformedObject);
            if(evlogger.isDebugEnabled()){
                evlogger.debug("NoteEventPublisher.publishToChannel() published to channel :: {} data :: {}", m_channel, transformedObject);
            }
        }        
    }
    
    public NoteEventPublisherTransformer getPublisherTransformer() {
    	return notePublisherTransformer;
    }    
}
