package com.lucent.oms.idl.connectionDefs;

public enum ConnectionShape_T {
	CS_NA, CS_ADD_DROP_A, CS_ADD_DROP_Z, CS_DOUBLE_ADD_DROP, CS_DOUBLE_ADD_DROP_D, CS_OPEN_ADD_DROP, CS_SIMPLE,
	CS_SIMPLE_DRI, CS_DOUBLE_SIMPLE, CS_INTERCONNECT, CS_INTERCONNECT_W, CS_INTERCONNECT_P,
	CS_DOUBLE_INTERCONNECT, CS_DROP_AND_CONTINUE;

	public int value() {
		return ordinal();
	}

	public static ConnectionShape_T from_int(int value) {
		return values()[value];
	}
}
