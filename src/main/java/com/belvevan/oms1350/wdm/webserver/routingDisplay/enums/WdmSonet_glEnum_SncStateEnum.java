/*
 * Declares six integer constants of an IntEnum subtype, numbered 0 to 5 in declaration order, each
 * created once at class load.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.enums;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.IntEnum;

public class WdmSonet_glEnum_SncStateEnum extends IntEnum
{
	/**
	 * Protected, so only subclasses or this package can add states.
	 */
	protected WdmSonet_glEnum_SncStateEnum(int intValue)
	{
		super(intValue);
	}

	/**
	 * Zero goes to NA, and unlike the shape codes, 1 to 5 run without gaps.
	 */
	public static final WdmSonet_glEnum_SncStateEnum NA = new WdmSonet_glEnum_SncStateEnum(0);
	public static final WdmSonet_glEnum_SncStateEnum LOCAL  = new WdmSonet_glEnum_SncStateEnum(1);
	public static final WdmSonet_glEnum_SncStateEnum PENDING   = new WdmSonet_glEnum_SncStateEnum(2);
	public static final WdmSonet_glEnum_SncStateEnum PARTIAL  = new WdmSonet_glEnum_SncStateEnum(3);
	public static final WdmSonet_glEnum_SncStateEnum ACTIVE   = new WdmSonet_glEnum_SncStateEnum(4);
	public static final WdmSonet_glEnum_SncStateEnum IMPROPER_DISCONNECT  = new WdmSonet_glEnum_SncStateEnum(5);
}
