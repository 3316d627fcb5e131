/*
 * Route effort All coded 0 or Best coded 1; only value() is declared.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_RouteEffort implements WdmEnum {
	Wdm_RouteEffort_All(0),
	Wdm_RouteEffort_Best(1);

	private final int value;

	Wdm_RouteEffort(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
