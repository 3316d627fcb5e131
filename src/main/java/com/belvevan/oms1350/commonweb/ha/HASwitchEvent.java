package com.belvevan.oms1350.commonweb.ha;

/** The application of this server takes another high availability role. */
public class HASwitchEvent {

	public enum HAApplRole {
		ACTIVE, STANDBY, HOTSTANDBY
	}

	/**
	 * The role the application takes, not the one it leaves.
	 */
	private final HAApplRole targetState;

	public HASwitchEvent(HAApplRole targetState) {
		this.targetState = targetState;
	}

	public HAApplRole getTargetState() {
		return targetState;
	}
}
