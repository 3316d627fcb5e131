/*
 * Describes one network element on a signal path, together with its termination points.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Wlt2_SignalPathNE {
    public String neName = "";
    /**
     * A value of -1 marks an element whose id was never set. The string fields start empty rather
     * than null.
     */
    public long neId = -1;
    public String neModel = "";
    public boolean isBBOX = false;
    public boolean isCommunicating = true;
    public String frequency = "";
    public String gridlessFrequency = "";
    public List<Wlt2_SignalPathTP> tp;
    public String ncName;
    public long ncId;
    public String errorMsg;
    public long numberOfChannels;
}
