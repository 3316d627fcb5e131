/*
 * A plain data holder for a managed-element event; toString renders its public fields as JSON
 * through Jackson.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MEEventObj {

    private static final Logger logger = LoggerFactory.getLogger("CometLogger");
    
    public String eventType;
    public String meEventType;
    public int id;
    public String meType;
    /**
     * Serialized as a nested JSON object of string pairs, or as null when unset.
     */
    public Map<String,String> info;

    public MEEventObj(){}
    public MEEventObj( String eventType, String meEventType, int id, String meType, Map<String,String> info ){
        this.eventType = eventType;
        this.meEventType = meEventType;
        this.id = id;
        this.meType = meType;
        this.info = info;
    }

    @Override
    public String toString(){
        String str = null;

        try{
            // A new ObjectMapper is created on each call.
            ObjectMapper mapper = new ObjectMapper();
            str =  mapper.writeValueAsString( this );
        } catch( Exception e ){
            logger.debug( "", e );
            // A serialization failure is logged at debug level only, and toString then yields ""
            // rather than null.
            str = "";
        }

        return str;
    }
}
