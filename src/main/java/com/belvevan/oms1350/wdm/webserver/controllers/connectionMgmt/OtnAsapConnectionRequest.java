/*
 * JSON request body naming an ASAP by id and name, together with the correlate ASAP id. Unknown
 * JSON properties are ignored rather than rejected.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

@Schema(description=  "OtnAsapConnectionRequest" )
@JsonIgnoreProperties(ignoreUnknown = true)
public class OtnAsapConnectionRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each field starts as an empty string, so a key absent from the JSON yields "" instead of
     * null; an explicit JSON null still goes through the setter.
     */
    private String    asapId                    =    "";
    private String    asapName                 =    "";
    private String    correlateAsapId              =    "";

    @Schema(description=  "ASAP Id" )
    public String getAsapId() {
        return asapId ; 
    }

    public void setAsapId( String asapId ){
         this.asapId  = asapId; 
    }

    @Schema(description=  "ASAP Name" )
    public String getAsapName() {
        return asapName ;
    }

    public void setAsapName( String asapName ){
        this.asapName  = asapName; 
    }

    @Schema(description=  "Selected connections Ids" )
    public String getCorrelateAsapId() {
        return correlateAsapId ;
    }

    public void setCorrelateAsapId( String correlateAsapId ){
        this.correlateAsapId  = correlateAsapId;
    }
    
    @Override
    public String toString() {
        // Prints all three fields, for example "OtnAsapConnectionRequest [asapId=1, asapName=a,
        // correlateAsapId=2]".
        return "OtnAsapConnectionRequest [asapId=" + asapId + ", asapName=" + asapName + ", correlateAsapId="
                + correlateAsapId + "]";
    }
}
