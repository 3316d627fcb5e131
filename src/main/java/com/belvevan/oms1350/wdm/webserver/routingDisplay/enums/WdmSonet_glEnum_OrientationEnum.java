/*
 * Declares four orientation constants backed by IntEnum codes 0 to 3, from OE_NA through OE_BI.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.enums;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.IntEnum;

public  class   WdmSonet_glEnum_OrientationEnum  extends IntEnum 
{
    /**
     * Public, unlike most enums in this package, so any caller can create orientation instances
     * beyond the four constants.
     */
    public WdmSonet_glEnum_OrientationEnum( int intValue )
    {
        super( intValue );
    }

    public static final WdmSonet_glEnum_OrientationEnum     OE_NA   = new WdmSonet_glEnum_OrientationEnum( 0 );
    public static final WdmSonet_glEnum_OrientationEnum     OE_AZ   = new WdmSonet_glEnum_OrientationEnum( 1 );
    public static final WdmSonet_glEnum_OrientationEnum     OE_ZA   = new WdmSonet_glEnum_OrientationEnum( 2 );
    public static final WdmSonet_glEnum_OrientationEnum     OE_BI   = new WdmSonet_glEnum_OrientationEnum( 3 );
}
