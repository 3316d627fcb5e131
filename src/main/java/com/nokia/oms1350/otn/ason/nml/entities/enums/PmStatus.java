package com.nokia.oms1350.otn.ason.nml.entities.enums;

/** Whether the 15-minute or 24-hour PM collection of a physical connection runs (the timerPm path takes these names). */
public enum PmStatus {

	/**
	 * Renaming a constant changes the names the timerPm path takes.
	 */
	PmStatus_started, PmStatus_stopped;
}
