package com.nokia.nfmt.CORBA;

/**
 * Out parameter of a int value for the calls to the CORBA servers.
 */
public final class IntHolder {
	/**
	 * A public field, so the callee writes its result straight into it. It is 0 unless a value is
	 * given.
	 */
	public int value;

	public IntHolder() {
	}

	public IntHolder(int value) {
		this.value = value;
	}
}
