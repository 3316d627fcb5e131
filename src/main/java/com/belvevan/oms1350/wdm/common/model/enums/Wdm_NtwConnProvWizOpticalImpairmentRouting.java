/*
 * Two routing choices, BestEffort coded 0 and Enforced coded 1; only value() is declared, with no
 * lookup back from a code.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_NtwConnProvWizOpticalImpairmentRouting implements WdmEnum {
	Wdm_NtwConnProvWizOpticalImpairmentRouting_BestEffort(0),
	Wdm_NtwConnProvWizOpticalImpairmentRouting_Enforced(1);

	private final int value;

	Wdm_NtwConnProvWizOpticalImpairmentRouting(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
