/*
 * Declares four connection-direction constants on IntEnum, coded 0 for NA through 3 for BROADCAST,
 * so each direction maps to one fixed integer.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.enums;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.IntEnum;

public  class   WdmSonet_glEnum_ConnectionDirectionEnum  extends IntEnum 
{
    /**
     * Forwards the code to IntEnum; being protected, it keeps other packages from creating further
     * directions.
     */
    protected WdmSonet_glEnum_ConnectionDirectionEnum( int intValue )
    {
        super( intValue );
    }

    public static final WdmSonet_glEnum_ConnectionDirectionEnum     NA          = new WdmSonet_glEnum_ConnectionDirectionEnum( 0 );
    public static final WdmSonet_glEnum_ConnectionDirectionEnum     UNI         = new WdmSonet_glEnum_ConnectionDirectionEnum( 1 );
    public static final WdmSonet_glEnum_ConnectionDirectionEnum     BI          = new WdmSonet_glEnum_ConnectionDirectionEnum( 2 );
    public static final WdmSonet_glEnum_ConnectionDirectionEnum     BROADCAST   = new WdmSonet_glEnum_ConnectionDirectionEnum( 3 );


}
