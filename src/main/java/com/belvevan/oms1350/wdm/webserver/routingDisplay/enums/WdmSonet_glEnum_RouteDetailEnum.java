/*
 * Declares four string constants of a StringEnum subtype; each is built once when the class loads
 * and carries its own name as its value, e.g. RD_KNOWN holds "RD_KNOWN".
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.enums;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.StringEnum;

public class WdmSonet_glEnum_RouteDetailEnum extends StringEnum
{
	/**
	 * Protected, so only subclasses or this package can add further values.
	 */
	protected WdmSonet_glEnum_RouteDetailEnum(String stringValue)
	{
		super(stringValue);
	}

	public static final WdmSonet_glEnum_RouteDetailEnum RD_KNOWN = new WdmSonet_glEnum_RouteDetailEnum("RD_KNOWN");
	public static final WdmSonet_glEnum_RouteDetailEnum RD_NA = new WdmSonet_glEnum_RouteDetailEnum("RD_NA");
	public static final WdmSonet_glEnum_RouteDetailEnum RD_STALE = new WdmSonet_glEnum_RouteDetailEnum("RD_STALE");
	public static final WdmSonet_glEnum_RouteDetailEnum RD_UNKNOWN = new WdmSonet_glEnum_RouteDetailEnum("RD_UNKNOWN");
}
