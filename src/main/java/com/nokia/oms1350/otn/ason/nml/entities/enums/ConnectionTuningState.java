package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum ConnectionTuningState {

	ConnectionTuningState_all, ConnectionTuningState_aligned, ConnectionTuningState_untuned, ConnectionTuningState_inprogress, ConnectionTuningState_failed, ConnectionTuningState_aborted;
}
