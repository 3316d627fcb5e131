/*
 * Holds the result of a link utilization threshold update: a success flag, an id, message text, an
 * untyped result list and an HTTP status code. The fields are public and can also be reached
 * through accessors. Several accessor names differ from the fields they use.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import java.util.List;

public class OtnUpdateLinkUtilizationThresholdResponse {

    private static final long serialVersionUID = 1L;
    
    public boolean ok;
    
    public String id;
    
    /**
     * The message starts empty while responseList starts null, so toString prints "null" for the
     * list until setResponseList is called.
     */
    public String responseMessage="";
    
    public List<Object> responseList;
    
    public int HTTPResponse;
    
    /**
     * Only id is set here; ok stays false and HTTPResponse stays 0 until their setters run.
     */
    public OtnUpdateLinkUtilizationThresholdResponse() {
        id="";
    }
    
    public void setMessage(String msg) {
        responseMessage=msg;
    }
    
    public String getMessage() {
        return responseMessage;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public String getId() {
        return id;
    }
    
    public void setResponseList(List<Object> list) {
        responseList=list;
    }
    
    public List<Object> getResponseList() {
        return responseList;
    }
    
    /**
     * Writes the public field HTTPResponse.
     */
    public void sethttpResponse(int httpResponse) {
        HTTPResponse=httpResponse;
    }
    
    public int gethttpResponse() {
        return HTTPResponse;
    }
    
    /**
     * setstatus and getsatus both act on the public field ok.
     */
    public void setstatus(boolean status) {
        ok=status;
    }
    
    public boolean getsatus() {
        return ok;
    }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("OtnUpdateLinkUtilizationThresholdResponse [ok=");
        builder.append(ok);
        builder.append(", id=");
        builder.append(id);
        builder.append(", responseMessage=");
        builder.append(responseMessage);
        builder.append(", responseList=");
        builder.append(responseList);
        builder.append(", HTTPResponse=");
        builder.append(HTTPResponse);
        builder.append("]");
        return builder.toString();
    }

}
