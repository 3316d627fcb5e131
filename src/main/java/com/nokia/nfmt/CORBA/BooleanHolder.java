package com.nokia.nfmt.CORBA;

/**
 * Out parameter of a boolean value for the calls to the CORBA servers.
 */
public final class BooleanHolder {
	/**
	 * A public field, so the callee writes its result straight into it. It is false unless a value
	 * is given.
	 */
	public boolean value;

	public BooleanHolder() {
	}

	public BooleanHolder(boolean value) {
		this.value = value;
	}
}
