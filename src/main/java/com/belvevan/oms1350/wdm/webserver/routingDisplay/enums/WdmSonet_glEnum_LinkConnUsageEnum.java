/*
 * Supplies four link-connection usage constants on IntEnum, coded 0 for LCU_NA through 3 for
 * LCU_ONNS.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.enums;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.IntEnum;

public  class   WdmSonet_glEnum_LinkConnUsageEnum  extends IntEnum 
{
    /**
     * Public, so code anywhere may build usage values besides the four shared constants; such
     * instances are separate objects from the listed ones.
     */
    public WdmSonet_glEnum_LinkConnUsageEnum( int intValue )
    {
        super( intValue );
    }

    /* Sonet enum values */
    public static final WdmSonet_glEnum_LinkConnUsageEnum    LCU_NA                    = new WdmSonet_glEnum_LinkConnUsageEnum( 0 );
    public static final WdmSonet_glEnum_LinkConnUsageEnum    LCU_MANAGEMENT_SYSTEM     = new WdmSonet_glEnum_LinkConnUsageEnum( 1 );
    public static final WdmSonet_glEnum_LinkConnUsageEnum    LCU_EXTERNAL_SYSTEM       = new WdmSonet_glEnum_LinkConnUsageEnum( 2 );
    public static final WdmSonet_glEnum_LinkConnUsageEnum    LCU_ONNS                  = new WdmSonet_glEnum_LinkConnUsageEnum( 3 );
}
