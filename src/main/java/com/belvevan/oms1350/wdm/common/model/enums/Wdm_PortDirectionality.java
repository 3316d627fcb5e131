/*
 * Port directions coded TD_BID 0, TD_SINK 1, TD_SRC 2, TD_UNKNOWN 3 and TD_Unidirectional_Unknown
 * 4; from_int maps a stored code back to its constant.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_PortDirectionality implements WdmEnum {
	TD_BID(0),
	TD_SINK(1),
	TD_SRC(2),
	TD_UNKNOWN(3),
	TD_Unidirectional_Unknown(4);

	private final int value;

	Wdm_PortDirectionality(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_PortDirectionality from_int(int value) {
		return WdmEnum.from_int(Wdm_PortDirectionality.class, value);
	}
}
