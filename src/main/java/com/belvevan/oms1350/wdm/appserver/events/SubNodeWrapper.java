/*
 * Builds the nested map sent as a subnode notification.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.nokia.oms1350.otn.entities.SubNodeTuple;

import java.util.HashMap;
import java.util.Map;

public class SubNodeWrapper {

    private static final String CHANNEL = "/oms1350/events/otn/subnode";

    /**
     * The result has "channel", "id" (the tuple's handle) and "data". Inside "data", "type" is
     * eventType and "attributes" holds handle, subnodeid, neid, layer and shelfslot. The tuple
     * must be non-null.
     */
    public static Map<String,Object> getDataMap(SubNodeTuple tuple, String eventType) {
        Map<String, Object> dataMap = new HashMap();

        Map<String, Object> outputMap = new HashMap();

        Map<String, Object> subNodeAttrMap = new HashMap();

        subNodeAttrMap.put("handle", tuple.getHandle());
        subNodeAttrMap.put("subnodeid", tuple.getSubnodeid());
        subNodeAttrMap.put("neid", tuple.getNeid());
        subNodeAttrMap.put("layer", tuple.getLayer());
        subNodeAttrMap.put("shelfslot", tuple.getShelfslot());
        dataMap.put("attributes", subNodeAttrMap);
        dataMap.put("type", eventType);
        outputMap.put("data", dataMap);
        outputMap.put("channel", CHANNEL);
        outputMap.put("id", tuple.getHandle());
        return outputMap;
    }
}
