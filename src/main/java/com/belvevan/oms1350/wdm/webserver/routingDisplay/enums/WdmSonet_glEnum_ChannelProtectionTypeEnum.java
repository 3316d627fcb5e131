/*
 * Holds five channel-protection-type constants built on IntEnum, numbered 0 through 4 in
 * declaration order, with CPT_NA taking 0 and CPT_R taking 4.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.enums;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.IntEnum;

public  class   WdmSonet_glEnum_ChannelProtectionTypeEnum  extends IntEnum 
{
	/**
	 * Passes the integer code straight to IntEnum; protected access limits new instances to
	 * subclasses and classes in this package.
	 */
	protected WdmSonet_glEnum_ChannelProtectionTypeEnum(int intValue) {
		super(intValue);
	}
	/**
	 * Each constant is created once when the class initialises and is then shared by every user.
	 */
	public static final WdmSonet_glEnum_ChannelProtectionTypeEnum     CPT_NA      = new WdmSonet_glEnum_ChannelProtectionTypeEnum(0);
	public static final WdmSonet_glEnum_ChannelProtectionTypeEnum     CPT_S       = new WdmSonet_glEnum_ChannelProtectionTypeEnum(1);
	public static final WdmSonet_glEnum_ChannelProtectionTypeEnum     CPT_P       = new WdmSonet_glEnum_ChannelProtectionTypeEnum(2);
	public static final WdmSonet_glEnum_ChannelProtectionTypeEnum     CPT_Y       = new WdmSonet_glEnum_ChannelProtectionTypeEnum(3);
	public static final WdmSonet_glEnum_ChannelProtectionTypeEnum     CPT_R       = new WdmSonet_glEnum_ChannelProtectionTypeEnum(4);
	}
