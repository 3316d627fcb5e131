/*
 * Seven shapes valued 0 to 6 in declaration order; with no lookup methods here, reverse mapping
 * needs WdmEnum.from_int or from_str.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum WdmCrossConnectionShape implements WdmEnum {
	CS_ADD_DROP_A_BI(0),
	CS_ADD_DROP_A_UNI(1),
	CS_ADD_DROP_Z_UNI(2),
	CS_DOUBLE_ADD_DROP_BI(3),
	CS_DOUBLE_SIMPLE_UNI(4),
	CS_SIMPLE_BI(5),
	CS_SIMPLE_UNI(6);

	private final int value;

	WdmCrossConnectionShape(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
