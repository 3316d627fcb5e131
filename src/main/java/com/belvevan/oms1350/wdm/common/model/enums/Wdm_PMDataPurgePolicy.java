/*
 * A single purge policy, PM_KeepPMDataOnConnDel, coded 0; from_int and from_str look up a stored
 * code or string through WdmEnum.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_PMDataPurgePolicy implements WdmEnum {
	PM_KeepPMDataOnConnDel(0);

	private final int value;

	Wdm_PMDataPurgePolicy(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_PMDataPurgePolicy from_int(int value) {
		return WdmEnum.from_int(Wdm_PMDataPurgePolicy.class, value);
	}

	public static Wdm_PMDataPurgePolicy from_str(String str) {
		return WdmEnum.from_str(Wdm_PMDataPurgePolicy.class, str);
	}
}
