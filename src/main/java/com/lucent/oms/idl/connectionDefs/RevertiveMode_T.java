/*
 * Three revertive modes, where RM_NA has ordinal 0 and RM_REVERTIVE ordinal 2.
 */
package com.lucent.oms.idl.connectionDefs;

public enum RevertiveMode_T {
	RM_NA, RM_NONREVERTIVE, RM_REVERTIVE;
}
