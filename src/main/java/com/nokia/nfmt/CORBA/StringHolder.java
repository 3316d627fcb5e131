package com.nokia.nfmt.CORBA;

/**
 * Out parameter of a String value for the calls to the CORBA servers.
 */
public final class StringHolder {
	/**
	 * A public field, so the callee writes its result straight into it. It is null unless a value
	 * is given.
	 */
	public String value;

	public StringHolder() {
	}

	public StringHolder(String value) {
		this.value = value;
	}
}
