package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_ChannelProtectionTypeEnum;

/**
 * A segment within a path.
 */
public interface WdmSonetSegment extends WdmSonetGLLink {
    
    /**
     * The path container for this segment
     * @return the path container
     */    
    public WdmSonetSegmentPathContainer getSegmentPathContainer();
    
    /**
     * @return the node count of this segment
     */
    public int getNodeCount();
    
    /**
     * Protection type of the channel carried by this segment.
     */
    public WdmSonet_glEnum_ChannelProtectionTypeEnum getProtectionType();
    
}
