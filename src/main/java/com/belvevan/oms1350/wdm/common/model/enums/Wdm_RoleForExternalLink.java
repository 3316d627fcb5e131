/*
 * External-link roles EL_NA 0, EL_AZ 1, EL_BOTH 2 and EL_ZA 3; there is no lookup back from a
 * code.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_RoleForExternalLink implements WdmEnum {
	EL_NA(0),
	EL_AZ(1),
	EL_BOTH(2),
	EL_ZA(3);

	private final int value;

	Wdm_RoleForExternalLink(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
