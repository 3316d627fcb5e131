package com.lucent.oms.idl.cmdDefs;

/**
 * IDL enumeration whose members callers read only by their int value.
 */
public final class CmdMode_T {

	private final int value;

	/**
	 * Any int is accepted; no set of allowed modes is checked.
	 */
	public CmdMode_T(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
