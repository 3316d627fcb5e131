/*
 * Three intervals valued 0 to 2 in declaration order, with no lookup methods of their own.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum WdmTCMPMCollectionInterval implements WdmEnum {
	TCMPM_Collection15Min(0),
	TCMPM_Collection24Hr(1),
	TCMPM_CollectionDisabled(2);

	private final int value;

	WdmTCMPMCollectionInterval(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
