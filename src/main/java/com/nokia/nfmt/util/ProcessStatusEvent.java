package com.nokia.nfmt.util;

/**
 * A change of state (UP or DOWN) of a monitored process.
 */
public class ProcessStatusEvent {
	private String targetState;
	private String processName;

	public ProcessStatusEvent(String targetState, String processName) {
		this.targetState = targetState;
		this.processName = processName;
	}

	public String getTargetState() {
		return targetState;
	}

	public String getProcessName() {
		return processName;
	}
}
