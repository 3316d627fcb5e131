/*
 * Turns subnode tuples received on subscribed channels into notifications on the subnode channel.
 * handleEvent takes the event type from the incoming channel name (create, delete or modify). It
 * builds the message with SubNodeWrapper.getDataMap and sends it through the injected
 * SubNodeNotificationPublisher. Null and non-SubNodeTuple payloads are logged as warnings and
 * dropped.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.interfaces.events.Transformer;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.nokia.oms1350.otn.entities.SubNodeTuple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class SubNodeSubscriberPublisher extends AbstractEventSubscriberPublisher {

    private static final Logger logger = LoggerFactory.getLogger(SubNodeSubscriberPublisher.class);
    private static final Logger evlogger = LoggerFactory.getLogger("event.log");

    /**
     * Same value as the CHANNEL constant in SubNodeWrapper. The target channel is written both
     * here and inside the map that getDataMap builds.
     */
    public static final String SUBNODE_COMET_CHANNEL = "/oms1350/events/otn/subnode";

    @Autowired
    SubNodeNotificationPublisher snNotificationPublisher;

    NetworkConnectionBrowser otnConnBrowser = null;
    public NetworkConnectionBrowser getOtnConnBrowser() {
        return otnConnBrowser;
    }

    public void setOtnConnBrowser(NetworkConnectionBrowser otnConnBrowser) {
        this.otnConnBrowser = otnConnBrowser;
    }

    SubNodeSubscriberTransformer subscriberTransformer = new SubNodeSubscriberTransformer();
    ConnEventPublisherTransformer publishTransformer;


    @Override
    public Transformer getSubscribeTransformer() {
        // Returns a new pass-through transformer on every call rather than the
        // subscriberTransformer field.
        return new SubNodeSubscriberTransformer();
    }

    @Override
    public void handleEvent(String channel, Object inputEventObject) {
        evlogger.debug("Received subnode JMS message, channelName={}  inputEventObject = {}", channel, inputEventObject);
        logger.debug("Received subnode JMS message, channelName={}  inputEventObject = {}", channel, inputEventObject);

        if(inputEventObject == null) {
            logger.warn("SubNodeSubscriberPublisher:handleEvent() null event, channelName={}", channel);
            return;
        }

        if(inputEventObject instanceof SubNodeTuple) {
            SubNodeTuple tuple = (SubNodeTuple) inputEventObject;
            // The substring checks run in order, so a channel containing both "create" and
            // "delete" counts as create. For example, a channel ending in "/delete" sends type
            // "Delete". A tuple on a channel matching none of the three sends nothing and skips
            // the warning.
            if(channel.contains("create")) {
                evlogger.debug("Sending create subnode COMET notif on channel /oms1350/events/otn/subnodeObject = {}", inputEventObject);
                logger.debug("Sending create subnode COMET notif on channel /oms1350/events/otn/subnodeObject = {}", inputEventObject);
                snNotificationPublisher.sendNotification(SubNodeWrapper.getDataMap(tuple, "Create"),  SUBNODE_COMET_CHANNEL);
            }
            else if(channel.contains("delete")) {
                evlogger.debug("Sending delete subnode COMET notif on channel /oms1350/events/otn/subnodeObject = {}", inputEventObject);
                logger.debug("Sending delete subnode COMET notif on channel /oms1350/events/otn/subnodeObject = {}", inputEventObject);
                snNotificationPublisher.sendNotification(SubNodeWrapper.getDataMap(tuple, "Delete"),  SUBNODE_COMET_CHANNEL);
            }
            else if(channel.contains("modify")) {
                evlogger.debug("Sending modify subnode COMET notif on channel /oms1350/events/otn/subnodeObject = {}", inputEventObject);
                logger.debug("Sending modify subnode COMET notif on channel /oms1350/events/otn/subnodeObject = {}", inputEventObject);
                snNotificationPublisher.sendNotification(SubNodeWrapper.getDataMap(tuple, "Modify"),  SUBNODE_COMET_CHANNEL);
            }
            return;
        }

        logger.warn("SubNodeSubscriberPublisher:handleEvent() unexpected event, channelName={}", channel);
    }


}
