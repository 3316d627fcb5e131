package com.nokia.nfmt.CORBA;

/**
 * Out parameter of a short value for the calls to the CORBA servers.
 */
public final class ShortHolder {
	/**
	 * A public field, so the callee writes its result straight into it. It is 0 unless a value is
	 * given.
	 */
	public short value;

	public ShortHolder() {
	}

	public ShortHolder(short value) {
		this.value = value;
	}
}
