package com.nokia.nfmt.wdm.omsspan.service.event;

/**
 * Kinds of connection events, each carrying a string value equal to its constant name.
 */
public enum EventType {
    /**
     * Connection Creation event
     */
    NC_CREATE ("NC_CREATE"),

    /**
     * Connection deletion event
     */
    NC_DELETE ("NC_DELETE"),

    /**
     * Alarm state change notification
     */
    NC_ALM_STATE("NC_ALM_STATE"),

    /**
     * Operational state change notification
     */
    NC_OP_STATE("NC_OP_STATE"),

    /**
     * Alarm and Operational state change notification
     */
    NC_ALM_OP_STATE("NC_ALM_OP_STATE");


    private String strVal;

    private EventType(String str) {
        strVal = str;
    }

    /**
     * Returns the same text as name(), for example "NC_DELETE".
     */
    public String getStrVal() {
        return strVal;
    }
}
