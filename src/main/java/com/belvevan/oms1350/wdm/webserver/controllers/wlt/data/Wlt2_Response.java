/*
 * Carries the result of a WLT request. It holds message fields, status, connection attributes, and
 * four lists of signal-path containers for service and protection in the AZ and ZA directions,
 * plus a private list of additional-protection containers. Jackson skips unknown JSON properties
 * when reading it, and the Schema annotations describe it in the generated API docs. Every list
 * starts empty, so callers can append without a null check.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@Schema(name = "WLT Response")
public class Wlt2_Response {
    public String message;
    public String messageId;
    public String messageSeverity;

    public void setMessage(String message){
        this.message = message;
    }

    @Schema(description = "Message")
    public String getMessage() {
        return message;
    }

    public void setMessageId(String messageId){
        this.messageId = messageId;
    }

    @Schema(description = "Message ID")
    public String getMessageId() {
        return messageId;
    }

    public void setMessageSeverity(String messageSeverity){
        this.messageSeverity = messageSeverity;
    }

    @Schema(description = "Message Severity")
    public String getMessageSeverity() {
        return messageSeverity;
    }

    /**
     * The status field this writes is declared further down, after the getter.
     */
    public void setStatus(String status){
        this.status = status;
    }

    @Schema(description = "Status")
    public String getStatus() {
        return status;
    }

    public String status;

    public String connectionName;

    public long connectionId;
    public String rate;
    public boolean isProtected;
    public String protectionType;
    public boolean isAsonRouted;


    /**
     * Each list starts empty, so a response with no path steps holds an empty list, not null.
     */
    public List<Wlt2_SignalPathContainer> serviceAZ = new ArrayList<>();
    public List<Wlt2_SignalPathContainer> serviceZA = new ArrayList<>();
    public List<Wlt2_SignalPathContainer> protectAZ = new ArrayList<>();
    public List<Wlt2_SignalPathContainer> protectZA = new ArrayList<>();
    /**
     * Unlike the four path lists, this one is private and reached only through the accessors
     * below.
     */
    private List<Wlt2SignalPathAdditionalProtectionContainer> additionalProtection = new ArrayList<>();

    public List<Wlt2SignalPathAdditionalProtectionContainer> getAdditionalProtection() {
        return additionalProtection;
    }

    /**
     * Replaces the list reference outright, so later calls to addAdditionalProtection append to
     * the caller's list.
     */
    public void setAdditionalProtection(List<Wlt2SignalPathAdditionalProtectionContainer> additionalProtection) {
        this.additionalProtection = additionalProtection;
    }

    /**
     * Appends to whatever list is current. After setAdditionalProtection(null) this throws
     * NullPointerException, and an unmodifiable list makes it throw UnsupportedOperationException.
     */
    public void addAdditionalProtection(Wlt2SignalPathAdditionalProtectionContainer additionalProtection){
        this.additionalProtection.add(additionalProtection);
    }

}
