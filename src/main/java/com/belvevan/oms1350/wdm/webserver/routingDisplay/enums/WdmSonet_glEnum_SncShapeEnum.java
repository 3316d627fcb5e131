/*
 * Declares fourteen integer constants of an IntEnum subtype, one instance per shape, each built
 * once at class load around a fixed number.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.enums;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.IntEnum;

public class WdmSonet_glEnum_SncShapeEnum extends IntEnum
{
	/**
	 * Protected, so only subclasses or this package can build further shapes from an int.
	 */
	protected WdmSonet_glEnum_SncShapeEnum(int intValue)
	{
		super(intValue);
	}

	/**
	 * The numbers do not follow declaration order and leave gaps (7, 10, 13, 14, 15 and 17 are
	 * unused), so code should compare by the stored number, not by position or a range check.
	 */
	public static final WdmSonet_glEnum_SncShapeEnum CS_NA = new WdmSonet_glEnum_SncShapeEnum(0);
	public static final WdmSonet_glEnum_SncShapeEnum CS_ADD_DROP_A = new WdmSonet_glEnum_SncShapeEnum(1);
	public static final WdmSonet_glEnum_SncShapeEnum CS_ADD_DROP_Z = new WdmSonet_glEnum_SncShapeEnum(2);
	public static final WdmSonet_glEnum_SncShapeEnum CS_DOUBLE_ADD_DROP = new WdmSonet_glEnum_SncShapeEnum(5);
	/**
	 * Sits beside CS_DOUBLE_ADD_DROP (5) in the source but holds 16.
	 */
	public static final WdmSonet_glEnum_SncShapeEnum CS_DOUBLE_ADD_DROP_D = new WdmSonet_glEnum_SncShapeEnum(16); 
	public static final WdmSonet_glEnum_SncShapeEnum CS_OPEN_ADD_DROP = new WdmSonet_glEnum_SncShapeEnum(6);
	public static final WdmSonet_glEnum_SncShapeEnum CS_SIMPLE = new WdmSonet_glEnum_SncShapeEnum(8);
	public static final WdmSonet_glEnum_SncShapeEnum CS_SIMPLE_DRI = new WdmSonet_glEnum_SncShapeEnum(18);
	public static final WdmSonet_glEnum_SncShapeEnum CS_DOUBLE_SIMPLE = new WdmSonet_glEnum_SncShapeEnum(9);
	public static final WdmSonet_glEnum_SncShapeEnum CS_INTERCONNECT = new WdmSonet_glEnum_SncShapeEnum(3);
	public static final WdmSonet_glEnum_SncShapeEnum CS_INTERCONNECT_W = new WdmSonet_glEnum_SncShapeEnum(11);
	public static final WdmSonet_glEnum_SncShapeEnum CS_INTERCONNECT_P = new WdmSonet_glEnum_SncShapeEnum(12);
	public static final WdmSonet_glEnum_SncShapeEnum CS_DOUBLE_INTERCONNECT = new WdmSonet_glEnum_SncShapeEnum(4);
	public static final WdmSonet_glEnum_SncShapeEnum CS_DROP_AND_CONTINUE = new WdmSonet_glEnum_SncShapeEnum(19); 
}
