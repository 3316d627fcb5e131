/*
 * Holds three connection-type constants on IntEnum: CT_NA as 0, CT_REGULAR as 1 and CT_TANDEM as
 * 2.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.enums;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.IntEnum;

public  class   WdmSonet_glEnum_OmsConnectionTypeEnum  extends IntEnum 
{
    /**
     * Passes the code to IntEnum; protected access restricts new types to subclasses and this
     * package.
     */
    protected WdmSonet_glEnum_OmsConnectionTypeEnum( int intValue )
    {
        super( intValue );
    }

    public static final WdmSonet_glEnum_OmsConnectionTypeEnum     CT_NA       = new WdmSonet_glEnum_OmsConnectionTypeEnum( 0 );
    public static final WdmSonet_glEnum_OmsConnectionTypeEnum     CT_REGULAR  = new WdmSonet_glEnum_OmsConnectionTypeEnum( 1 );
    public static final WdmSonet_glEnum_OmsConnectionTypeEnum     CT_TANDEM   = new WdmSonet_glEnum_OmsConnectionTypeEnum( 2 );
}
