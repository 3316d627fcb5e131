package com.nokia.oms1350.otn.ason.nml.entities.enums;

/** The power tuning state of a connection, in the order of its stored codes (4 = aborted); "all" is a filter only. */
public enum ConnectionTuningState {

	/**
	 * Ordinals: aligned 0, untuned 1, inprogress 2, failed 3, aborted 4, all 5.
	 */
	ConnectionTuningState_aligned, ConnectionTuningState_untuned, ConnectionTuningState_inprogress, ConnectionTuningState_failed, ConnectionTuningState_aborted, ConnectionTuningState_all;
}
