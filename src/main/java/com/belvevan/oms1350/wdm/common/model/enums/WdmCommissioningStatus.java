/*
 * Three states valued 0 to 2 with no from_int or from_str of their own, so lookups go through
 * WdmEnum with this class.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum WdmCommissioningStatus implements WdmEnum {
	CommissioningStatus_NA(0),
	CommissioningStatus_commissioned(1),
	CommissioningStatus_notCommissioned(2);

	private final int value;

	WdmCommissioningStatus(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
