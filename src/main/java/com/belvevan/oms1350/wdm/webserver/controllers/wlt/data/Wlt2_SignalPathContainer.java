/*
 * One step of a signal path. It carries an OTU link and a network element, each with a boolean
 * marker that defaults to false.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Wlt2_SignalPathContainer {
    public boolean isLinkOTS = false;
    public Wlt2_SignalPathOTU otu;
    public boolean isNE = false;
    public Wlt2_SignalPathNE ne;
    public boolean isCurrentRouteOCH = false;
}
