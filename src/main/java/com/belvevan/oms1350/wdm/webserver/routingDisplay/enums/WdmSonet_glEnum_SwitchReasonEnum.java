/*
 * Declares ten string constants of a StringEnum subtype, each built once at class load around a
 * fixed text value.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.enums;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.StringEnum;

public class WdmSonet_glEnum_SwitchReasonEnum  extends StringEnum
{
	/**
	 * Protected, so only subclasses or this package can add reasons.
	 */
	protected WdmSonet_glEnum_SwitchReasonEnum(String stringValue)
	{
		super(stringValue);
	}
	
	/**
	 * The values are not the constant names: SR_NA holds the lower-case "na" and the rest use a
	 * camel-case "sr" prefix, e.g. SR_SIGNAL_FAIL holds "srSignalFail", so text matched against
	 * these needs those exact spellings.
	 */
	public static final WdmSonet_glEnum_SwitchReasonEnum SR_NA = new WdmSonet_glEnum_SwitchReasonEnum("na");
	public static final WdmSonet_glEnum_SwitchReasonEnum SR_RESTORED = new WdmSonet_glEnum_SwitchReasonEnum("srRestored");
	public static final WdmSonet_glEnum_SwitchReasonEnum SR_SIGNAL_FAIL = new WdmSonet_glEnum_SwitchReasonEnum("srSignalFail");
	public static final WdmSonet_glEnum_SwitchReasonEnum SR_SIGNAL_MISMATCH  = new WdmSonet_glEnum_SwitchReasonEnum("srSignalMismatch");
	public static final WdmSonet_glEnum_SwitchReasonEnum SR_SIGNAL_DEGRADE   = new WdmSonet_glEnum_SwitchReasonEnum("srSignalDegrade");
	public static final WdmSonet_glEnum_SwitchReasonEnum SR_AUTOMATIC_SWITCH   = new WdmSonet_glEnum_SwitchReasonEnum("srAutomaticSwitch");
	public static final WdmSonet_glEnum_SwitchReasonEnum SR_MANUAL_SWITCH   = new WdmSonet_glEnum_SwitchReasonEnum("srManualSwitch");
	public static final WdmSonet_glEnum_SwitchReasonEnum SR_FORCED_SWITCH   = new WdmSonet_glEnum_SwitchReasonEnum("srForcedSwitch");
	public static final WdmSonet_glEnum_SwitchReasonEnum SR_LOCKOUT   = new WdmSonet_glEnum_SwitchReasonEnum("srLockout");
	/**
	 * SR_NO_REQUEST holds "srNoRequest", which is distinct from SR_NA's "na".
	 */
	public static final WdmSonet_glEnum_SwitchReasonEnum SR_NO_REQUEST   = new WdmSonet_glEnum_SwitchReasonEnum("srNoRequest");
}
