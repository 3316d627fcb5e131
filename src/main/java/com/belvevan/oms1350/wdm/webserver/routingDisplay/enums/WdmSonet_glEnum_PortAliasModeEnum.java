/*
 * Offers three port-alias modes on IntEnum, coded 0 to 2, plus DEFAULT, which names the
 * NATIVE_NAME instance.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.enums;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.IntEnum;

public  class   WdmSonet_glEnum_PortAliasModeEnum  extends IntEnum 
{
	 /**
	  * Protected, so only subclasses and this package can add modes.
	  */
	 protected WdmSonet_glEnum_PortAliasModeEnum( int intValue )
	    {
	        super( intValue );
	    }

	    public static final WdmSonet_glEnum_PortAliasModeEnum     NATIVE_NAME        = new WdmSonet_glEnum_PortAliasModeEnum(0);
	    public static final WdmSonet_glEnum_PortAliasModeEnum     RELATIVE_NAME	  = new WdmSonet_glEnum_PortAliasModeEnum(1);
	    public static final WdmSonet_glEnum_PortAliasModeEnum     USER_LABEL         = new WdmSonet_glEnum_PortAliasModeEnum(2);
	    /**
	     * DEFAULT is the very same object as NATIVE_NAME, so DEFAULT == NATIVE_NAME is true and
	     * its code is 0.
	     */
	    public static final WdmSonet_glEnum_PortAliasModeEnum     DEFAULT            = NATIVE_NAME;

}
