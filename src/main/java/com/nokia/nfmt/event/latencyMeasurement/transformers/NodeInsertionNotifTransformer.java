/*
 * Converts an insert-node notification into a CET_INSERT_NODE ConnectionEvent_M. It unwraps the
 * EventMessageWrapper envelope, reads jsonMessage as an OtnInsertNodeEvent, and takes the first
 * old and first new physical link as the old and new connection ids.
 */
package com.nokia.nfmt.event.latencyMeasurement.transformers;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lucent.oms.infra.es.EventMessageWrapper;
import com.nokia.nfmt.events.model.ConnectionEvent_M;
import com.nokia.oms1350.ason.tool.insertnode.util.OtnInsertNodeEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NodeInsertionNotifTransformer implements Transformer {
    private static final String SYSTEM = "System";
    private static final String CET_INSERT_NODE = "CET_INSERT_NODE";
    private static final Logger log = LoggerFactory.getLogger(NodeInsertionNotifTransformer.class);
    ObjectMapper om = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @Override
    public ConnectionEvent_M transform(String input) {
        // Stays null when the envelope or the node event fails to parse.
        ConnectionEvent_M convertedObj = null;
        try {
            EventMessageWrapper eventMessageWrapper = om.readValue(input, EventMessageWrapper.class);
            String connEventString = eventMessageWrapper.jsonMessage;
            log.trace("jsonMessage : {}", connEventString);
            OtnInsertNodeEvent nodeEvent = om.readValue(connEventString, OtnInsertNodeEvent.class);
            log.trace("Converted NodeEvent Object : {}", nodeEvent);
            // Assigned before the links are read. If reading a link throws, the caller gets this
            // object with no fields set rather than null.
            convertedObj = new ConnectionEvent_M();
            // Only the first element of each link collection is used, in that collection's
            // iteration order. An empty collection throws NoSuchElementException.
            convertedObj.setOldConnectionId(nodeEvent.getOldPhysicalLinks().iterator().next());
            convertedObj.setNewConnectionId(nodeEvent.getNewPhysicalLinks().iterator().next());
            convertedObj.setEventType(CET_INSERT_NODE);
            convertedObj.setUserName(SYSTEM);
            // The same state code that AsonTrailNotifTransformer sets.
            convertedObj.setNewConnState(9);
        } catch (Exception e) {
            log.error("Exception ", e);
        }
        // Runs after the catch, so a null or partly filled result is also traced.
        log.trace("Converted Object : {}", convertedObj);
        return convertedObj;
    }
}
