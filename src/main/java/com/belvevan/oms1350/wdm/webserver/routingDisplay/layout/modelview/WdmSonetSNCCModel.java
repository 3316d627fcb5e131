package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_ChannelProtectionTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_ConnectionDirectionEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_OrientationEnum;

/**
 * This interface defines the object model for a SNCC link via which two NEs
 * are connected.
 */
public interface WdmSonetSNCCModel extends 
                                WdmSonetGLLink {
    
    /**
     * This lookup key differs in form from the one used by WdmSonetRSModel. It is returned
     * unchanged by getLookupType in the implementation.
     */
    final static String LOOKUP_TYPE = "osm.uiclient.gl.modelview." +
                                                                "OsmGLSNCCModel";
    
    /**
     * Retrieve the key indicating the connection source Port.
     * 
     * @return int key of the source Port.
     */
    public int getSrcPortKey();

    /**
     * Retrieve the key indicating the connection sink Port.
     * 
     * @return int key of the sink Port.
     */
    public int getSnkPortKey();

    /**
     * Retrieve the direction of the connection in context.
     * 
     * @return Uni or Bi
     */
    public WdmSonet_glEnum_ConnectionDirectionEnum getConnectionDirection();

    /**
     * Retrieve the orientation of the connection in context.
     * 
     * @return the orientation of the connection
     */
    public WdmSonet_glEnum_OrientationEnum getOrientation();

    /**
     * Retrieve the current protection type
     * 
     * @return the channel protection type
     */
    public WdmSonet_glEnum_ChannelProtectionTypeEnum getProtectionType();

    /**
     * Retrieve the Sncc Id value.
     * 
     * @return SNCCid as an int
     */
    public int getNCCId();

    /**
     * Retrieve the SNC key to determine to which SNC this Sncc belongs.
     * 
     * @return int key of the SNC
     */
    public int getSNCKey();

    /**
     * Retrieve the SNC to which this Sncc belongs.
     * 
     * @return the WdmSonetSNCModel that this Sncc belongs to
     */
    public WdmSonetSNCModel getSNC();

    /**
     * Indicates if the link is a Working channel of a protected channel.
     * 
     * @return boolean true if it is Working
     */
    public boolean isWorkingLink();

    /**
     * Indicates if the link is a Protection channel of a protected channel.
     * 
     * @return boolean true if it is Protection
     */
    public boolean isProtectionLink();

    /**
     * Indicates if the link is is unprotected i.e. neither W nor P
     * 
     * @return boolean true if it is UnProtected
     */
    public boolean isUnProtectedLink();

}
