/*
 * Turns a JSON trail notification into a protection-switch ConnectionEvent_M. A "Modify"
 * notification whose targetObj has className "TrailForSwitch" gives its id as the new connection
 * id, and any other input leaves -1. Event type, user name and state are then set the same way for
 * every input that parses.
 */
package com.nokia.nfmt.event.latencyMeasurement.transformers;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.events.model.ConnectionEvent_M;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AsonTrailNotifTransformer implements Transformer {
    private static final Logger log = LoggerFactory.getLogger(AsonTrailNotifTransformer.class);

    private ObjectMapper om = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @Override
    public ConnectionEvent_M transform(String input) {
        ConnectionEvent_M convertedObj = new ConnectionEvent_M();
        try {
            log.trace("input : {}", input);
            // Set before parsing, so -1 remains when the message does not match or fails to parse.
            convertedObj.setNewConnectionId(-1L);
            JsonNode top = om.readTree(input);
            JsonNode type = top.get("type");
            JsonNode targetObj = top.get("targetObj");
            if (type != null && targetObj != null
                    && "Modify".equals(type.asText())) {
                if (targetObj.get("className") != null 
                        && "TrailForSwitch".equals(targetObj.get("className").asText())) {
                    // The id is read as text and parsed, so "12345" becomes 12345L. A missing or
                    // non-numeric id throws, which skips the event type, user and state setters
                    // below.
                    convertedObj.setNewConnectionId(Long.parseLong(targetObj.get("id").asText()));
                }
            }
            convertedObj.setEventType("CET_PROT_SWITCH_CP");
            convertedObj.setUserName("System");
            convertedObj.setNewConnState(9);
            log.trace("Converted Object : {}", convertedObj);
        } catch (Exception e) {
            // Errors are logged and swallowed. The caller still gets a non-null object, perhaps
            // with only the -1 id set.
            log.error("Exception ", e);
        }
        return convertedObj;
    }

}
