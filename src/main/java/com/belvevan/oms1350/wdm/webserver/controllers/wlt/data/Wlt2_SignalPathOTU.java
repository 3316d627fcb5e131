/*
 * Describes one OTU trail on a signal path, including its rate, protection, frequency and routing
 * attributes.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Wlt2_SignalPathOTU {
    public long otuTrailId;
    public String connectionName;
    public String rate;
    public boolean isProtected;
    public String protectionType;
    public String provisionableWavekey;
    public int connectionCategory;
    public String otuStartingNe;
    public String frequency;
    public String band;
    /**
     * The only field here with an explicit default, so it reads as an empty string rather than
     * null when unset.
     */
    public String currentRouteIdList = "";
    public boolean isCPRerouted;
    public long oduNcId;
    public long nccId;
    public long noOfCarrier;
    public boolean ochpAtTunnelLayer;
    public String externalEml;
}
