package com.lucent.oms.idl.cmdDefs;

/**
 * IDL enumeration whose members callers read only by their int value.
 */
public final class CmdType_T {

	private final int value;

	/**
	 * Any int is accepted; no set of allowed types is checked.
	 */
	public CmdType_T(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
