/*
 * Ten switch reasons coded by ordinal through getType, from SR_NA at 0 to SR_NO_REQUEST at 9.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum OmsSwitchReason_T {
	SR_NA, SR_RESTORED, SR_SIGNAL_FAIL, SR_SIGNAL_MISMATCH, SR_SIGNAL_DEGRADE, SR_AUTOMATIC_SWITCH,
	SR_MANUAL_SWITCH, SR_FORCED_SWITCH, SR_LOCKOUT, SR_NO_REQUEST;

	public int getType() {
		return ordinal();
	}
}
