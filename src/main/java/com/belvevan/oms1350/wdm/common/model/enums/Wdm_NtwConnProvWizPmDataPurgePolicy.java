/*
 * A single purge policy constant, KeepPMDataOnConnDel, coded 0; from_str reads it from text and
 * toExternalString writes it as text, both through WdmEnum's shared helpers.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_NtwConnProvWizPmDataPurgePolicy implements WdmEnum {
	Wdm_NtwConnProvWizPmDataPurgePolicy_KeepPMDataOnConnDel(0);

	private final int value;

	Wdm_NtwConnProvWizPmDataPurgePolicy(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_NtwConnProvWizPmDataPurgePolicy from_str(String str) {
		return WdmEnum.from_str(Wdm_NtwConnProvWizPmDataPurgePolicy.class, str);
	}

	public String toExternalString() {
		return WdmEnum.toExternalString(this);
	}
}
