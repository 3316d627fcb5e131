package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentModel;

/**
 * This Regenerator Section Model holds a collection of WdmSonetRSSegments and
 * has the same Channel Protection type as them.
 */
public interface WdmSonetRSModel extends WdmSonetSegment,
        ComponentModel {

    /*
     * Look up type of the RS model.
     */
    final static String LOOKUP_TYPE = "com.belvevan.oms1350.gui.wdmSonet.adaptor.gl.layout.modelview." +
                                                        "WdmSonetRSModel";
    /**
     * Get the Service RS segment paths in this object model.
     * 
     * @return WdmSonetSegmentPath[] containing the RS paths with ChannelProtection
     * type = CPT_S.
     */
    public WdmSonetSegmentPath[] getServiceSegmentPaths();
    
    /**
     * Get the Protected RS segment paths in this object model.
     * 
     * @return WdmSonetSegmentPath[] containing the RS paths with ChannelProtection
     * type = CPT_P.
     */
    public WdmSonetSegmentPath[] getProtectingSegmentPaths();
    
    /**
     * Returns this model's segment paths sorted by the integer value of each path's protection
     * type, lowest first.
     */
    public WdmSonetSegmentPath[] getOrderedSegmentPaths();
}
