/*
 * Unwraps an EventMessageWrapper JSON envelope and reads its jsonMessage string as a
 * ConnectionEvent_M, ignoring unknown properties in both. Returns null if either parse fails.
 */
package com.nokia.nfmt.event.latencyMeasurement.transformers;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lucent.oms.infra.es.EventMessageWrapper;
import com.nokia.nfmt.events.model.ConnectionEvent_M;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnNotifTransformer implements Transformer {
    private static final Logger log = LoggerFactory.getLogger(ConnNotifTransformer.class);
    ObjectMapper om = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @Override
    public ConnectionEvent_M transform(String input) {
        ConnectionEvent_M connectionObject = null;
        try {
            EventMessageWrapper eventMessageWrapper = om.readValue(input, EventMessageWrapper.class);
            String connEventString = eventMessageWrapper.jsonMessage;
            log.trace("jsonMessage : {}", connEventString);
            connectionObject = om.readValue(connEventString, ConnectionEvent_M.class);
            // Only the trace log is skipped for ET_MODIFIED events; the object is returned either
            // way, and a null event type is still logged.
            if (!"ET_MODIFIED".equals(connectionObject.getEventType())) {
                log.trace("Converted Object : {}", connectionObject);
            }
        } catch (Exception e) {
            // On any parse failure connectionObject stays null, so callers must check for null.
            log.error("Exception ", e);
        }
        return connectionObject;
    }
}
