/*
 * Turns a JSON connection notification into an NC_CREATE or NC_DELETE ConnEvent, or returns null
 * when the notification does not qualify. The string is read as an EventMessageWrapper and its
 * jsonMessage as a ConnectionEvent_M. Only events with connection rate 40 are considered, and the
 * new connection state together with the event type decides between creation and deletion.
 */
package com.nokia.nfmt.wdm.omsspan.service.event.transformers;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lucent.oms.infra.es.EventMessageWrapper;
import com.nokia.nfmt.events.model.ConnectionEvent_M;
import com.nokia.nfmt.wdm.omsspan.service.event.ConnEvent;
import com.nokia.nfmt.wdm.omsspan.service.event.EventType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnNotifTransformer implements Transformer {

    private static final Logger log = LoggerFactory.getLogger(ConnNotifTransformer.class);

    /**
     * Unknown JSON properties are ignored, so extra fields in a message do not make parsing fail.
     */
    ObjectMapper om = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * Method to transform a generic Connection object into OMS span related object ConnEvent
     *
     * @param input
     * @return
     */
    @Override
    public ConnEvent transform(final String input) {
        ConnEvent convertedObj = null;
        try {
            final EventMessageWrapper eventMessageWrapper = om.readValue(input, EventMessageWrapper.class);
            String connEventString = eventMessageWrapper.jsonMessage;
            ConnectionEvent_M connectionObject = om.readValue(connEventString, ConnectionEvent_M.class);

            /* Process notification is it is related to connection */
            log.debug("Connection event {}", connectionObject);
            if (connectionObject.getConnectionRate() == 40) {
                // Example: rate 40, new state 9 and event type cet_add, compared
                // case-insensitively, give NC_CREATE for the new connection id; state 9 with
                // CET_DELETE matches neither branch and gives null.
                if (connectionObject.getNewConnState() == 9
                        && ("CET_ADD".equalsIgnoreCase(connectionObject.getEventType())
                                || "CET_DISCREPANCY_CLEARED".equalsIgnoreCase(connectionObject.getEventType()))) {
                    convertedObj = new ConnEvent(EventType.NC_CREATE, connectionObject.getNewConnectionId(), 0L);
                } else if (connectionObject.getNewConnState() != 9
                        && ("CET_DELETE".equalsIgnoreCase(connectionObject.getEventType())
                                || "CET_CANCEL".equalsIgnoreCase(connectionObject.getEventType()))) {
                    // Deletion also takes the new connection id, and it requires a state other
                    // than 9.
                    convertedObj = new ConnEvent(EventType.NC_DELETE, connectionObject.getNewConnectionId(), 0L);
                }
            }
        } catch (Exception e) {
            // Any parse failure is logged and yields null, so callers must handle a null result.
            log.error("Exception ", e);
        }

        log.trace("Converted Object : {}", convertedObj);
        return convertedObj;
    }

}
