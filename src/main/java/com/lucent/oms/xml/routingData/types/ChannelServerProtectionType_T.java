/*
 * getType returns the ordinal: CSPT_NA is 0, CSPT_UN_PROTECTED 1, CSPT_PROTECTED 2.
 */
package com.lucent.oms.xml.routingData.types;

public enum ChannelServerProtectionType_T {
	CSPT_NA, CSPT_UN_PROTECTED, CSPT_PROTECTED;

	public int getType() {
		return ordinal();
	}
}
