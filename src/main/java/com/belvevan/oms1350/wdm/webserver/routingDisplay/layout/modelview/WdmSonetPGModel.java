package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_ProtectionGroupTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_SwitchReasonEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentModel;

/**
 * Protection group model; port keys identify the active, working and protection ports on one node.
 */
public interface WdmSonetPGModel extends ComponentModel
{
    public static final String LOOKUP_TYPE =
    "com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPGModel";


    /**
     * Get key of the protection group.
     *
     * @return Pg key.
     */
    public int getKey();

    /**
     * Get Name of the protection group.
     *
     * @return Pg name
     */
    public String getName();


    /**
     * Get the active port key of the protection group.
     *
     * @return Port key.
     */
    public int getActivePortKey();

    /**
     * Get the protection port key for the protection group.
     *
     * @return Port key.
     */
    public int getProtectionPortKey();

    /**
     * Get the working port key for the protection group.
     *
     * @return Port key.
     */
    public int getWorkingPortKey();

    /**
     * Get the node key for the pg (port on the device).
     *
     * @return Node key
     */
    public int getNodeId();

    /**
     * Get pg type enum.
     *
     * @return pg type
     */
    public WdmSonet_glEnum_ProtectionGroupTypeEnum getPgType();


    /**
     * Get switch reason enum.
     *
     * @return switch reason
     */
    public WdmSonet_glEnum_SwitchReasonEnum getSwitchReason();

    /**
     * Does the pg we are looking at support protection switch display.
     *
     * @return true if protection switch display is supported
     */
    public boolean supportsProtectionSwitchDisplay();
}
