package com.belvevan.oms1350.wdm.webserver.routingDisplay.enums;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.IntEnum;

/*
    Values will be assigned to a connection depending on where this connection has been created.
*/

public  class   WdmSonet_glEnum_CreatedByEnum  extends IntEnum 
{

    /**
     * Protected, so the five creator values below are the ones callers share; the int values run
     * from 0 to 4 in the order listed.
     */
    protected WdmSonet_glEnum_CreatedByEnum( int intValue )
    {
        super( intValue );
    }

    // Not available, this connection has not been created from one of the NetConn form views.
    public static final WdmSonet_glEnum_CreatedByEnum CB_NA                 = new WdmSonet_glEnum_CreatedByEnum( 0 );
    // This connection has been created from the Sonet GMP NetConn form views.
    public static final WdmSonet_glEnum_CreatedByEnum CB_USER               = new WdmSonet_glEnum_CreatedByEnum( 1 );
    // This connection has been created by the system internally.
    public static final WdmSonet_glEnum_CreatedByEnum CB_SYSTEM             = new WdmSonet_glEnum_CreatedByEnum( 2 );
    // This connection has been created by a NBI operation to GDMO.
    public static final WdmSonet_glEnum_CreatedByEnum CB_NORTH_BOUND        = new WdmSonet_glEnum_CreatedByEnum( 3 );
    // This connection has been created by integration with SDH ( TMOS connections Updated).
    public static final WdmSonet_glEnum_CreatedByEnum CB_SDH                = new WdmSonet_glEnum_CreatedByEnum( 4 );

}
