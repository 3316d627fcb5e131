/*
 * Name/value string pair, used throughout for free-form parameters and additional info.
 */
package com.lucent.oms.idl.globalDefs;

public final class NameAndValueString_T {

	public String name;
	public String value;

	public NameAndValueString_T() {
	}

	public NameAndValueString_T(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
