/*
 * Publishes subnode notification maps to a named channel. sendNotification skips null maps and
 * runs each map through a PublisherTransformer created in the constructor. The result goes to the
 * inherited AbstractClient.publishToChannel, and any exception is logged at debug level.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.interfaces.events.AbstractClient;
import com.belvevan.oms1350.common.interfaces.events.Transformer;
import com.belvevan.oms1350.testClients.PublisherTransformer;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SubNodeNotificationPublisher extends AbstractClient {
    private static Logger logger = LoggerFactory.getLogger(SubNodeNotificationPublisher.class);

    /**
     * Stays null until setPublishChannels is called, and getPublishChannels returns it as set.
     */
    List<String> publishChannels;

    PublisherTransformer publisherTransformer;

    public SubNodeNotificationPublisher() {
        publisherTransformer = new PublisherTransformer();
    }

    @Override
    public List<String> getPublishChannels() {
        return publishChannels;
    }

    public void setPublishChannels(List<String> publishChannels) {
        this.publishChannels = publishChannels;
    }

    public void publishToChannel(String channel, Map<String, Object> o) {

        Object transformedObject = getPublisherTransformer().transform(o);

        super.publishToChannel(channel, transformedObject);
    }

    public Transformer getPublisherTransformer() {
        return publisherTransformer;
    }

    public void sendNotification(Map<String, Object> response, String channel) {
        if(response != null){
            try {
                publishToChannel(channel, response);
            } catch (Exception e) {
                // Exceptions are swallowed here, so callers get no signal that publishing failed.
                logger.debug("Error Message = {}", e);
            }
        }
    }


}
