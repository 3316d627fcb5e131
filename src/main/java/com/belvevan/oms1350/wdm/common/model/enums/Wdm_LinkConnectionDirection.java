package com.belvevan.oms1350.wdm.common.model.enums;

/**
 * Direction code of a link connection, kept as a routing constraint control; its text is the code
 * itself.
 */
public class Wdm_LinkConnectionDirection {

	/**
	 * Any int is accepted; without an equals override, equal codes do not make equal objects.
	 */
	private final int value;

	public Wdm_LinkConnectionDirection(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
