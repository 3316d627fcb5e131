/*
 * Monitoring scope PM_AllTPs coded 0 or PM_EndpointsOnly coded 1; from_int and from_str rebuild
 * the constant from a stored code or string through WdmEnum.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_PMTpMonitoring implements WdmEnum {
	PM_AllTPs(0),
	PM_EndpointsOnly(1);

	private final int value;

	Wdm_PMTpMonitoring(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_PMTpMonitoring from_int(int value) {
		return WdmEnum.from_int(Wdm_PMTpMonitoring.class, value);
	}

	public static Wdm_PMTpMonitoring from_str(String str) {
		return WdmEnum.from_str(Wdm_PMTpMonitoring.class, str);
	}
}
