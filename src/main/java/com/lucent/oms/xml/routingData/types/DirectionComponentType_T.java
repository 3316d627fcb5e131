/*
 * getType returns the ordinal: DCT_NA 0, DCT_BID 1, DCT_UNI_1 2, DCT_UNI_2 3.
 */
package com.lucent.oms.xml.routingData.types;

public enum DirectionComponentType_T {
	DCT_NA, DCT_BID, DCT_UNI_1, DCT_UNI_2;

	public int getType() {
		return ordinal();
	}
}
