/*
 * Nine profile names valued 0 to 8 in declaration order; reverse lookup goes through WdmEnum,
 * since none is declared here.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum WdmTCMProfileName implements WdmEnum {
	ODU0TCM(0),
	ODU1TCM(1),
	ODU2ETCM(2),
	ODU2TCM(3),
	ODU3E2TCM(4),
	ODU3TCM(5),
	ODU4TCM(6),
	ODUFTCM(7),
	ODUTCM(8);

	private final int value;

	WdmTCMProfileName(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
