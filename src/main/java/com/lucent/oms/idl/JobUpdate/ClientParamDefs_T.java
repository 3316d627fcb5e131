package com.lucent.oms.idl.JobUpdate;

/**
 * IDL enumeration whose members callers read only by their int value.
 */
public final class ClientParamDefs_T {

	private final int value;

	/**
	 * Any int is accepted; no set of allowed values is checked.
	 */
	public ClientParamDefs_T(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
