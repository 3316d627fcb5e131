/*
 * Takes events wrapped as EventMessageWrapper, keeps those whose channel name contains "jobEvent",
 * and turns each one's JSON text into an object for the two injected publishers. process is the
 * entry point, and handleOtnAppEvent filters by channel. processJobEvent asks the job publisher
 * which class the channel carries and reads the JSON into it, or keeps the raw string. It then
 * runs the publisher's subscribe transformer and hands the result first to the job publisher, then
 * to the connection publisher. The shared jsonMapper is configured once in the constructor.
 */
package com.nokia.nfmt.jms;

import com.belvevan.oms1350.common.interfaces.events.NullTransformer;
import com.belvevan.oms1350.common.interfaces.events.Transformer;
import com.belvevan.oms1350.wdm.appserver.events.ConnEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.events.JobEventSubscriberPublisher;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lucent.oms.infra.es.EventMessageWrapper;
import com.lucent.oms.infra.jms.JmsMessageProcessor;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class OtnAppJobEventAdapter implements JmsMessageProcessor<EventMessageWrapper> {

    private static Logger LOG = LoggerFactory.getLogger(OtnAppJobEventAdapter.class);

    /**
     * Shared by every call; its settings come from the constructor.
     */
    ObjectMapper jsonMapper = new ObjectMapper();

    @Autowired
    JobEventSubscriberPublisher publisher;
    
    @Autowired
    ConnEventSubscriberPublisher connPublisher;

    public OtnAppJobEventAdapter() {
        // Unknown or ignored JSON properties are skipped rather than failing the read, so a
        // payload with extra fields still maps onto the channel's class.
        jsonMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        jsonMapper.configure(DeserializationFeature.FAIL_ON_IGNORED_PROPERTIES, false);
    }

    public void handleOtnAppEvent(EventMessageWrapper event) {
        LOG.debug("Received {} on channel {} ", event.jsonMessage, event.channelName);
        String channelName = event.channelName;

        // Only job event channels are processed here.
        if (!channelName.contains("jobEvent")) {

            return;
        }
        processJobEvent(event);
    }

    public void processJobEvent(EventMessageWrapper event) {
        LOG.debug("OtnAppJobEventAdapter:inside processJobevent");
        String data = event.jsonMessage;
        ObjectMapper reader = this.jsonMapper;

        Object o = null;
        Class<?> clz = null;

        // We get the class served by the event's channel.
        clz = publisher.getClassFromChannel(event.channelName);
        LOG.debug("clz : {}", clz);

        // Without a class for the channel, the raw string is used as the event.
        if (clz == null) {
            LOG.debug("Got class as null for the client {}: Using default type as String..  ", publisher.getClass()
                    .getName());
            o = data;
        } else {
            // On any read failure o stays null, and null is still transformed and delivered below.
            try {
                o = reader.readValue(data, clz);
            } catch (JsonParseException e) {
            	LOG.error("Got a JsonParseException... Removing client {} from the list... ", 
            				publisher.getClass().getName(), e);
            } catch (JsonMappingException e) {
            	LOG.error("Got a JsonMappingException... Removing client {} from the list... ",
            		publisher.getClass().getName(), e);
            } catch (IOException e) {
            	LOG.error("Got an IOException: ", e);
            }
        }
        // We get the subscribeTransformer of the publisher.
        try {
            Transformer subscribeTransformer = publisher.getSubscribeTransformer();
            if (subscribeTransformer == null) {
                // With no transformer from the publisher, a NullTransformer takes its place.
                subscribeTransformer = new NullTransformer();
            }
            Object transformedObject = subscribeTransformer.transform(o);
            LOG.debug("OtnAppJobEventAdapter: Calling callback from {}", publisher.getClass().getName());
            publisher.handleEvent(event.channelName,transformedObject);
            // Runs only if the job publisher's handleEvent returned normally; an exception there
            // skips this call and is logged below.
            connPublisher.handleEvent(event.channelName, transformedObject);
        } catch (Exception e) {
        	LOG.error("Error calling callback of transformed object ({})", publisher.getClass().getName(), e);
        	LOG.error("Exception: {}", e.getStackTrace()); 
        }

    }

	public void process(Object event) {
		LOG.debug("Inside process: Object");
		// Any other type is logged and not processed.
		if (event instanceof EventMessageWrapper) {
			handleOtnAppEvent((EventMessageWrapper)event);
		}
		else {
			LOG.error("Unknown class {} received for Processing ", event.getClass());
		}
		
	}
}
