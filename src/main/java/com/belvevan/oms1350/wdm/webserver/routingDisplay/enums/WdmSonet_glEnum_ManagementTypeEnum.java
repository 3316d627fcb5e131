package com.belvevan.oms1350.wdm.webserver.routingDisplay.enums;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.IntEnum;

/*
    enum class describing if the connection is "Direct Management" or "Indirect Management" in respect to the user session.
*/

public  class   WdmSonet_glEnum_ManagementTypeEnum  extends IntEnum 
{
    /**
     * Protected, so NA, DIRECT and INDIRECT at 0, 1 and 2 stay the values that callers share.
     */
    protected WdmSonet_glEnum_ManagementTypeEnum( int intValue )
    {
        super( intValue );
    }

    // No application has provided any value yet.
    public static final WdmSonet_glEnum_ManagementTypeEnum     NA          = new WdmSonet_glEnum_ManagementTypeEnum( 0 );
    public static final WdmSonet_glEnum_ManagementTypeEnum     DIRECT      = new WdmSonet_glEnum_ManagementTypeEnum( 1 );
    public static final WdmSonet_glEnum_ManagementTypeEnum     INDIRECT    = new WdmSonet_glEnum_ManagementTypeEnum( 2 );
}
