/*
 * Provides the two mode constants FM_MODE and PM_MODE, stored through IntEnum as codes 0 and 1.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.enums;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.IntEnum;

public  class  WdmSonet_glEnum_GLModeEnum  extends IntEnum 
{

    /**
     * Protected, so other packages cannot add further modes.
     */
    protected WdmSonet_glEnum_GLModeEnum( int intValue )
    {
        super( intValue );
    }

    public static final WdmSonet_glEnum_GLModeEnum FM_MODE = new WdmSonet_glEnum_GLModeEnum( 0 );
    public static final WdmSonet_glEnum_GLModeEnum PM_MODE = new WdmSonet_glEnum_GLModeEnum( 1 );
}
