/*
 * Gives the path trace id mode as its ordinal, from PTIM_NA 0 to PTIM_SRC_AND_SINK_ENABLE 6.
 */
package com.lucent.oms.idl.connectionDefs;

public enum PathTraceIdMode_T {
	PTIM_NA, PTIM_ENABLE, PTIM_DISABLE, PTIM_NONE, PTIM_SRC_ENABLE, PTIM_SINK_ENABLE, PTIM_SRC_AND_SINK_ENABLE;

	public int value() {
		return ordinal();
	}
}
