package com.belvevan.oms1350.wdm.common.model.enums;

import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionState;

public enum Wdm_NtwConnProvWizOrderStep implements WdmEnum {
	Wdm_NtwConnProvWizOrderStep_Commissioned(0),
	Wdm_NtwConnProvWizOrderStep_Implemented(1);

	private final int value;

	Wdm_NtwConnProvWizOrderStep(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_NtwConnProvWizOrderStep from_int(int value) {
		return WdmEnum.from_int(Wdm_NtwConnProvWizOrderStep.class, value);
	}

	/** The connection state at which a creation ordered with this step stops: implemented, or else in effect. */
	public static ConnectionState getConnectionState(Wdm_NtwConnProvWizOrderStep step) {
		return step == Wdm_NtwConnProvWizOrderStep_Implemented ? ConnectionState.CstImplementation : ConnectionState.CstInEffect;
	}
}
