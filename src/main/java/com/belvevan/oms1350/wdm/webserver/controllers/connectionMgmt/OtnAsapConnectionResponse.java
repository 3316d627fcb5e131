/*
 * Response bean for ASAP connection operations, carrying a status flag, an id, a message, a list
 * of result objects and an HTTP status code. Several accessor pairs share one field: setMessage,
 * getMessage, setResponseMessage and getResponseMessage all use responseMessage, and setstatus,
 * getsatus, setOk and isOk all use ok.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class OtnAsapConnectionResponse     {

    private static final long serialVersionUID = 1L;
    public boolean         ok;
    public String          id;
    public String          responseMessage = "";
    public List < Object >  responseList;
    /**
     * Stays 0 until sethttpResponse is called.
     */
    public int             HTTPResponse ;

    /**
     * The id starts as an empty string, while responseList stays null until it is set.
     */
    public OtnAsapConnectionResponse() {
        id = "";
    }
    
    @Schema(description=  "response message")
    public void setMessage( String message ) {
        this.responseMessage = message;
    }

    public String getMessage() {
        return responseMessage;
    }

    public void setId( String id ) {
        this.id = id;
    }
    
    public String getId() { 
        return id ; 
    }

    @Schema(description =  "responseList returns the list of objects")
    public void setResponseList(List< Object > O) {
        this.responseList= O;
    }

    public List<Object> getResponseList() { return responseList; }
    

    @Schema(description =  "returns HTTPResponse")
    public void sethttpResponse(int s) {
        this.HTTPResponse= s;
    }

    public int gethttpResponse() { return HTTPResponse; }


    @Schema(description =  "returns status")
    public void setstatus(boolean s) {
        this.ok= s;
    }

    public boolean getsatus() { return ok; }
    

    @Schema( description = "ok response whether it is true or false")
    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    @Schema( description = "response message if any to tell about state of the operation")
    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage( String responseMessage ) {
        this.responseMessage = responseMessage;
    }

    @Override
    public String toString () {
        // Builds the runtime class name, message, id and status. With message "done", id "7" and
        // ok true, it gives "OtnAsapConnectionResponse message=done/7   status= true  ".
        StringBuilder dbg  = new StringBuilder(500) ; 
        dbg.append( this.getClass().getSimpleName() ).append( " "   ).append( "message=" ) ;
        dbg.append( responseMessage   ) .append( "/" ).append( id);
        dbg.append( "   status= " ).append(ok) ;
        dbg.append("  ") ;

        return dbg.toString();
    }
}
