/*
 * Describes one SNC as layout views read it: a shape, a state, a node key, four port keys (A1, Z1,
 * A2, Z2), a position for ordering and a rearrange state that can be changed. Views use the shape
 * to decide which of the four port keys matter.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_SncShapeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_SncStateEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums.RearrangeStateEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentModel;

/**
 * Model component for a SNC.
 */
public interface WdmSonetSNCModel extends ComponentModel, Comparable {
    
    /**
     * Value returned as the lookup type of SNC model components.
     */
    public static final String LOOKUP_TYPE = " com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetSNCModel";

    public WdmSonet_glEnum_SncShapeEnum getSNCShape();
    
    public WdmSonet_glEnum_SncStateEnum getSNCState();
    
    public String getNodeKey();
    
    /**
     * Port keys are plain ints, and callers match them against port view keys with ==.
     */
    public int getA1PortKey();
    
    public int getZ1PortKey();
    
    public int getA2PortKey();
    
    public int getZ2PortKey();
    
    public RearrangeStateEnum getRearrangeState();
    
    /**
     * The only setter here; every other property is read-only.
     */
    public void setRearrangeState(RearrangeStateEnum rse);

    /**
     * Return true if the passed port key is used by this 
     * SNC instance.
     */
    public boolean isPortInSNC(int portKey);
    
    public int getPosition();
} // end of WdmSonetSNCModel
