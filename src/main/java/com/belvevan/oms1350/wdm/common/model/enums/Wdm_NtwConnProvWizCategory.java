/*
 * Five categories, from AsonEdgeHOTrail to MixedPlane, are coded 0 to 4 in declaration order; the
 * enum declares no from_int or from_str of its own, so value() is its only conversion to a code.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_NtwConnProvWizCategory implements WdmEnum {
	Wdm_NtwConnProvWizCategory_AsonEdgeHOTrail(0),
	Wdm_NtwConnProvWizCategory_ControlledPlane(1),
	Wdm_NtwConnProvWizCategory_EdgeHOTrail(2),
	Wdm_NtwConnProvWizCategory_ManagedPlane(3),
	Wdm_NtwConnProvWizCategory_MixedPlane(4);

	private final int value;

	Wdm_NtwConnProvWizCategory(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
