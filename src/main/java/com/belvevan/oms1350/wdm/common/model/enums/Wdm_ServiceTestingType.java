/*
 * Six service test kinds, from EthernetIdle coded 0 to latency coded 5 in declaration order; only
 * value() is declared, with no lookup back from a code.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_ServiceTestingType implements WdmEnum {
	Wdm_ServiceTestingType_EthernetIdle(0),
	Wdm_ServiceTestingType_PRBS(1),
	Wdm_ServiceTestingType_PSSPRBS(2),
	Wdm_ServiceTestingType_TestSignal(3),
	Wdm_ServiceTestingType_TestSignalAndlatency(4),
	Wdm_ServiceTestingType_latency(5);

	private final int value;

	Wdm_ServiceTestingType(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
