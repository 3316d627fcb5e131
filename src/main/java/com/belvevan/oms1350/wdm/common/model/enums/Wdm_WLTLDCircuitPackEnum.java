package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_WLTLDCircuitPackEnum implements WdmEnum {
	// Name prefixes of line driver ports, as WdmWlt2AdjustmentResults.isLineDriver tells them.
	A(0),
	RA(1),
	IR(2);

	private final int value;

	Wdm_WLTLDCircuitPackEnum(int value) {
		this.value = value;
	}

	/**
	 * Codes follow declaration order: A is 0, RA 1, IR 2.
	 */
	public int value() {
		return value;
	}
}
