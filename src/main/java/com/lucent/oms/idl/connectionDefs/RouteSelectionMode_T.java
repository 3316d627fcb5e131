/*
 * Three route selection modes, where RSM_AUTOMATIC has ordinal 0 and
 * RSM_FS_CHANNELS_ORDER_SENSITIVE ordinal 2.
 */
package com.lucent.oms.idl.connectionDefs;

public enum RouteSelectionMode_T {
	RSM_AUTOMATIC, RSM_FS_CHANNELS, RSM_FS_CHANNELS_ORDER_SENSITIVE;
}
