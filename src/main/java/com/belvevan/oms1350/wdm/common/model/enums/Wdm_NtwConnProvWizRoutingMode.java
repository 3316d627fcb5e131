/*
 * Routing modes Automatic coded 0 and Manual coded 1; only value() is declared, so there is no
 * lookup back from a code.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_NtwConnProvWizRoutingMode implements WdmEnum {
	Wdm_NtwConnProvWizRoutingMode_Automatic(0),
	Wdm_NtwConnProvWizRoutingMode_Manual(1);

	private final int value;

	Wdm_NtwConnProvWizRoutingMode(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
