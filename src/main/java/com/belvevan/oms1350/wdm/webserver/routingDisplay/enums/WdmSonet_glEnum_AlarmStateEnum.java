/*
 * Defines five alarm-state constants, each wrapping an integer code from 0 for NA to 4 for FAILED
 * through the IntEnum base class; callers share these static instances rather than building their
 * own.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.enums;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.IntEnum;

public  class   WdmSonet_glEnum_AlarmStateEnum  extends IntEnum 
{
    /**
     * Protected, so only subclasses and classes in this package can add instances beyond the five
     * listed.
     */
    protected WdmSonet_glEnum_AlarmStateEnum( int intValue )
    {
        super( intValue );
    }

    public static final WdmSonet_glEnum_AlarmStateEnum     NA        = new WdmSonet_glEnum_AlarmStateEnum( 0 );
    public static final WdmSonet_glEnum_AlarmStateEnum     NONE      = new WdmSonet_glEnum_AlarmStateEnum( 1 );
    public static final WdmSonet_glEnum_AlarmStateEnum     DEGRADED  = new WdmSonet_glEnum_AlarmStateEnum( 2 );
    public static final WdmSonet_glEnum_AlarmStateEnum     ALARMED   = new WdmSonet_glEnum_AlarmStateEnum( 3 );
    public static final WdmSonet_glEnum_AlarmStateEnum     FAILED    = new WdmSonet_glEnum_AlarmStateEnum( 4 );
}
