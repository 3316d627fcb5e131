/*
 * Lists four link-connection protection types as IntEnum constants coded 0 to 3, with LCPT_NA
 * first and LCPT_PREEMPTIBLE last.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.enums;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.IntEnum;

public  class   WdmSonet_glEnum_LinkConnProtTypeEnum  extends IntEnum 
{
    /**
     * Unlike most enums in this package this constructor is public, so any caller can create
     * instances with codes other than the four listed.
     */
    public WdmSonet_glEnum_LinkConnProtTypeEnum( int intValue )
    {
        super( intValue );
    }

    public static final WdmSonet_glEnum_LinkConnProtTypeEnum     LCPT_NA            = new WdmSonet_glEnum_LinkConnProtTypeEnum( 0 );
    public static final WdmSonet_glEnum_LinkConnProtTypeEnum     LCPT_UNPROTECTED   = new WdmSonet_glEnum_LinkConnProtTypeEnum( 1 );
    public static final WdmSonet_glEnum_LinkConnProtTypeEnum     LCPT_PROTECTED     = new WdmSonet_glEnum_LinkConnProtTypeEnum( 2 );
    public static final WdmSonet_glEnum_LinkConnProtTypeEnum     LCPT_PREEMPTIBLE   = new WdmSonet_glEnum_LinkConnProtTypeEnum( 3 );

}
