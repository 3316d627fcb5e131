/*
 * Enumerates ten link-connection states as IntEnum constants whose codes run 0 to 9 without gaps
 * in declaration order, from LCS_NA up to LCS_RSVD_FOR_PREPLAN.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.enums;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.IntEnum;

public  class   WdmSonet_glEnum_LinkConnStateEnum  extends IntEnum 
{
	  /**
	   * Hands the integer code to IntEnum; protected access means only subclasses or classes in
	   * this package can create states beyond these ten.
	   */
	  protected WdmSonet_glEnum_LinkConnStateEnum( int intValue )
	    {
	        super( intValue );
	    }

	    /**
	     * Each code is written out by hand, so a new state must take an unused number such as 10;
	     * reusing, say, 5 would give it the same code as LCS_IN_EFFECT.
	     */
	    public static final WdmSonet_glEnum_LinkConnStateEnum    LCS_NA                 = new WdmSonet_glEnum_LinkConnStateEnum( 0 );
	    public static final WdmSonet_glEnum_LinkConnStateEnum     LCS_UNUSED             = new WdmSonet_glEnum_LinkConnStateEnum( 1 );
	    public static final WdmSonet_glEnum_LinkConnStateEnum     LCS_CONNECTED          = new WdmSonet_glEnum_LinkConnStateEnum( 2 );
	    public static final WdmSonet_glEnum_LinkConnStateEnum     LCS_ALTERNATE          = new WdmSonet_glEnum_LinkConnStateEnum( 3 );
	    public static final WdmSonet_glEnum_LinkConnStateEnum     LCS_PENDING            = new WdmSonet_glEnum_LinkConnStateEnum( 4 );
	    public static final WdmSonet_glEnum_LinkConnStateEnum     LCS_IN_EFFECT          = new WdmSonet_glEnum_LinkConnStateEnum( 5 );
	    public static final WdmSonet_glEnum_LinkConnStateEnum     LCS_USER               = new WdmSonet_glEnum_LinkConnStateEnum( 6 );
	    public static final WdmSonet_glEnum_LinkConnStateEnum     LCS_INVALID            = new WdmSonet_glEnum_LinkConnStateEnum( 7 );
	    public static final WdmSonet_glEnum_LinkConnStateEnum     LCS_RSVD_REINSTATE     = new WdmSonet_glEnum_LinkConnStateEnum( 8 );
	    public static final WdmSonet_glEnum_LinkConnStateEnum     LCS_RSVD_FOR_PREPLAN   = new WdmSonet_glEnum_LinkConnStateEnum( 9 );
	
}
