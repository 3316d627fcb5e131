/*
 * Connection directions; getType returns the ordinal, so CD_BID gives 2.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum OmsConnectionDirection_T {
	CD_NA, CD_UNI, CD_BID, CD_BROADCAST;

	public int getType() {
		return ordinal();
	}
}
