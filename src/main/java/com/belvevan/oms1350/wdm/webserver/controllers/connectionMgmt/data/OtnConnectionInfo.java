package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;

import com.belvevan.oms1350.wdm.common.interfaces.common.JSONDeserializer;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

/**
 * Provision status of an OTN connection: its name, id, type and style, plus a response status and
 * message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Schema(description = "OTN Connection Provision Status")
public class OtnConnectionInfo extends JSONDeserializer implements Serializable {
    /**
     * The fields have package-private access, so only the accessors are public. Unknown JSON
     * properties are ignored.
     */
    String connectionName;
    String connectionId;
    String responseStatus;
    String connectionType;
    String connectionStyle;
    String statusMessage;

    /**
     * @return the connectionName
     */
    public String getConnectionName() {
        return connectionName;
    }

    /**
     * @param connectionName the connectionName to set
     */
    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    /**
     * @return the connectionId
     */
    public String getConnectionId() {
        return connectionId;
    }

    /**
     * @param connectionId the connectionId to set
     */
    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }

    /**
     * @return the responseStatus
     */
    public String getResponseStatus() {
        return responseStatus;
    }

    /**
     * @param responseStatus the responseStatus to set
     */
    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    /**
     * @return the connectionType
     */
    public String getConnectionType() {
        return connectionType;
    }

    /**
     * @param connectionType the connectionType to set
     */
    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    /**
     * @return the connectionStyle
     */
    public String getConnectionStyle() {
        return connectionStyle;
    }

    /**
     * @param connectionStyle the connectionStyle to set
     */
    public void setConnectionStyle(String connectionStyle) {
        this.connectionStyle = connectionStyle;
    }

    /**
     * @return the statusMessage
     */
    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * @param statusMessage the statusMessage to set
     */
    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
