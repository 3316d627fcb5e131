package com.belvevan.oms1350.wdm.appserver.otdr.scan.model;

/**
 * Represents the outer structure of the received FM payload.
 * Contains metadata fields along with the JSON-serialized inner payload string.
 */

public class FmPayloadWrapper {

    private String channelName;           // Name of the channel on which message was received
    private String jsonMessage;           // JSON-serialized payload string of the inner message
    /**
     * Only stored; no check is made here that it matches the content of jsonMessage.
     */
    private String marshalledClassName;   // Fully qualified class name of the inner payload

    // Default constructor
    public FmPayloadWrapper() {
    }

    // Getters and Setters

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getJsonMessage() {
        return jsonMessage;
    }

    public void setJsonMessage(String jsonMessage) {
        this.jsonMessage = jsonMessage;
    }

    public String getMarshalledClassName() {
        return marshalledClassName;
    }

    public void setMarshalledClassName(String marshalledClassName) {
        this.marshalledClassName = marshalledClassName;
    }
}
