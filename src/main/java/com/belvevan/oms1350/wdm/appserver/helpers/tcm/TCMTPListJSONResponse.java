/*
 * Carries the outcome of a TCM TP list request as a serializable bean: a message, its id, severity
 * and status, plus a list of TCMTPListInfo rows. Jackson ignores unknown JSON properties when
 * reading it. A new instance starts as a successful, informational reply with empty message text
 * and no items.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tcm;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * class TCMTPListJSONResponse.
 * 
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Schema
public class TCMTPListJSONResponse implements Serializable
{

    /** serial version id. */
    protected static final long serialVersionUID = 20140131L;

    /** message. */
    public String message;

    /** message Id. */
    public String messageId;

    /** message severity. */
    public String messageSeverity;

    /** status. */
    public String status;

    /**
     * Package-private and null until setItems runs, so getItems can return null rather than an
     * empty list.
     */
    List<TCMTPListInfo> items = null;

    /**
     * TCMTPListJSONResponse.
     */
    public TCMTPListJSONResponse()
    {
        // These defaults describe a success. A failure reply needs both severity and status
        // changed, since neither setter touches the other field.
        message = "";
        messageId = "";
        messageSeverity = "I";
        status = "SUCCESS";
    }

    /**
     * 
     * setItems.
     * 
     * @param l .
     */
    public void setItems(List<TCMTPListInfo> l) {
        // The reference is kept as given, not copied; null is accepted.
        items = l;
    }

    /**
     * 
     * @return List Of TCMTPListInfo.
     */
    @Schema(description = "List of TCM TP Information")
    public List<TCMTPListInfo> getItems() {
        // Returns the same list object, so changes the caller makes to it show in this response.
        return items;
    }

    /**
     * message.
     * 
     * @return message.
     */
    @Schema(description = "Specifies the Response Message")
    public String getMessage()
    {
        return message;
    }

    /**
     * set message.
     * 
     * @param message
     *            String.
     */
    public void setMessage( String message )
    {
        this.message = message;
    }

    /**
     * message Id.
     * 
     * @return String.
     */
    @Schema(description = "Specifies the Message Id of the Response Message")
    public String getMessageId()
    {
        return messageId;
    }

    /**
     * setMessageId.
     * 
     * @param messageId
     *            String.
     */
    public void setMessageId( String messageId )
    {
        this.messageId = messageId;
    }

    /**
     * messageSeverity.
     * 
     * @return String.
     */
    @Schema(description = "Message Severity I for Success,E for failure,W for In-Progress ")
    public String getMessageSeverity()
    {
        return messageSeverity;
    }

    /**
     * setMessageSeverity.
     * 
     * @param messageSeverity
     *            String.
     */
    public void setMessageSeverity( String messageSeverity )
    {
        this.messageSeverity = messageSeverity;
    }

    /**
     * status.
     * 
     * @return String.
     */
    @Schema(description = "Status of the Response Message, Allowable Values : SUCCESS,FAILURE,IN_PROGRESS")
    public String getStatus()
    {
        return status;
    }

    /**
     * set Status.
     * 
     * @param status
     *            String.
     */
    public void setStatus( String status )
    {
        // Sets only the status; for example, setStatus("FAILURE") leaves messageSeverity at its
        // default "I".
        this.status = status;
    }
}
