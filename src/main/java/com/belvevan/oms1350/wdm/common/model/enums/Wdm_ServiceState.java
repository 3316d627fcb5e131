/*
 * Service states are coded 0 to 5 in declaration order, from ServiceState_NA to ServiceState_Ains;
 * from_int and from_str resolve a stored code or string through WdmEnum's shared lookups.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_ServiceState implements WdmEnum {
	ServiceState_NA(0),
	ServiceState_ON(1),
	ServiceState_OFF(2),
	ServiceState_PARTIAL(3),
	ServiceState_Maintenance(4),
	ServiceState_Ains(5);

	private final int value;

	Wdm_ServiceState(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_ServiceState from_int(int value) {
		return WdmEnum.from_int(Wdm_ServiceState.class, value);
	}

	public static Wdm_ServiceState from_str(String str) {
		return WdmEnum.from_str(Wdm_ServiceState.class, str);
	}
}
