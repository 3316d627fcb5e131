package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_TPAvailability implements WdmEnum {
	TPA_AVAILABLE(0),
	TPA_IMPLEMENTED(1);

	private final int value;

	Wdm_TPAvailability(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public String toExternalString() {
		return WdmEnum.toExternalString(this);
	}

	public static Wdm_TPAvailability from_long(long value) {
		return WdmEnum.from_int(Wdm_TPAvailability.class, (int) value);
	}

	public boolean isImplemented() {
		return this == TPA_IMPLEMENTED;
	}
}
