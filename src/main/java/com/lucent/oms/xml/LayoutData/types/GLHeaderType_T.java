/*
 * Header kinds numbered by ordinal through getType, so GL_ORDER gives 3; reordering the constants
 * renumbers them.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum GLHeaderType_T {
	GL_NA, GL_NETWORK_CONNECTION, GL_NETWORK_CONNECTION_GROUP, GL_ORDER, GL_CROSSCONNECT, GL_MIXEDPLANE, GL_ENNI,
	GL_NEXT_ORDER, GL_PREV_ORDER;

	public int getType() {
		return ordinal();
	}
}
