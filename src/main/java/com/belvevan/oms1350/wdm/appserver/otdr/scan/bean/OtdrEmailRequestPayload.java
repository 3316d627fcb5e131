/*
 * Carries the pieces of an email request as mutable properties: subject, sender and reply-to text,
 * an interface type, and a two-level payload map. Each getter hands back exactly the reference its
 * setter stored, with no copying.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

import java.util.List;
import java.util.Map;

public class OtdrEmailRequestPayload {
    private String subject;
    private String fromDetail;
    private String replyTo;
    private String interfaceType;
    /**
     * Keyed twice: an outer string selects an inner map whose string keys each lead to a list of
     * strings; the field stays null until setPayloadMap is called.
     */
    private Map<String, Map<String, List<String>>> payloadMap;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getFromDetail() {
        return fromDetail;
    }

    public void setFromDetail(String fromDetail) {
        this.fromDetail = fromDetail;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public String getInterfaceType() {
        return interfaceType;
    }

    public void setInterfaceType(String interfaceType) {
        this.interfaceType = interfaceType;
    }

    public Map<String, Map<String, List<String>>> getPayloadMap() {
        return payloadMap;
    }

    public void setPayloadMap(Map<String, Map<String, List<String>>> payloadMap) {
        this.payloadMap = payloadMap;
    }

}
