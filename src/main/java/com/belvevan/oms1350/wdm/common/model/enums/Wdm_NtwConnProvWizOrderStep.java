package com.belvevan.oms1350.wdm.common.model.enums;

import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionState;

/**
 * The state at which a connection order stops, by the connection state values it is converted to
 * and from (ConnectionState_T, the connectionstate column: 2 allocated, 5 low-level design, 8
 * implemented, 9 commissioned, 10 history).
 */
public enum Wdm_NtwConnProvWizOrderStep implements WdmEnum {
	/**
	 * The codes 0 to 13 match Wdm_OrderStep constant for constant, e.g. 8 is Implemented here and
	 * CST_IMPLEMENTATION there.
	 */
	Wdm_NtwConnProvWizOrderStep_NA(0),
	Wdm_NtwConnProvWizOrderStep_Planned(1),
	Wdm_NtwConnProvWizOrderStep_LocalDesign(2),
	Wdm_NtwConnProvWizOrderStep_LowLevelDesignInProgress(3),
	Wdm_NtwConnProvWizOrderStep_LowLevelDesignFailed(4),
	Wdm_NtwConnProvWizOrderStep_LowLevelDesign(5),
	Wdm_NtwConnProvWizOrderStep_ImplementationInProgress(6),
	Wdm_NtwConnProvWizOrderStep_ImplementationFailed(7),
	Wdm_NtwConnProvWizOrderStep_Implemented(8),
	Wdm_NtwConnProvWizOrderStep_Commissioned(9),
	Wdm_NtwConnProvWizOrderStep_History(10),
	Wdm_NtwConnProvWizOrderStep_PreplanCompleted(11),
	Wdm_NtwConnProvWizOrderStep_LocalDesignInProgress(12),
	Wdm_NtwConnProvWizOrderStep_LocalDesignFailed(13);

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

	/**
	 * The connection state at which a creation ordered with this step stops, as the connection
	 * manager maps it: planned, allocated (low-level design), implemented, or else in effect.
	 */
	public static ConnectionState getConnectionState(Wdm_NtwConnProvWizOrderStep step) {
		// Null and every step not tested here, including NA and the in-progress and failed steps,
		// fall through to CstInEffect.
		if (step == Wdm_NtwConnProvWizOrderStep_Planned) {
			return ConnectionState.CstPlanned;
		}
		// LocalDesign (2), not LowLevelDesign (5), gives CstLowLevelDesign; LowLevelDesign itself
		// ends in CstInEffect.
		if (step == Wdm_NtwConnProvWizOrderStep_LocalDesign) {
			return ConnectionState.CstLowLevelDesign;
		}
		return step == Wdm_NtwConnProvWizOrderStep_Implemented ? ConnectionState.CstImplementation : ConnectionState.CstInEffect;
	}
}
