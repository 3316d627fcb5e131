package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_Restoration implements WdmEnum {
	// the template form values (norestore, SBR, GR) and the southbound codes (norestore, sbr, gr, prc)
	Wdm_Restoration_norestore(0),
	Wdm_Restoration_SBR(1),
	Wdm_Restoration_GR(2),
	Wdm_Restoration_PRC(3);

	private final int value;

	Wdm_Restoration(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_Restoration from_int(int value) {
		return WdmEnum.from_int(Wdm_Restoration.class, value);
	}

	/**
	 * The suffix case differs between constants: norestore is lower case, while SBR, GR and PRC
	 * are upper case.
	 */
	public static Wdm_Restoration from_str(String str) {
		return WdmEnum.from_str(Wdm_Restoration.class, str);
	}
}
