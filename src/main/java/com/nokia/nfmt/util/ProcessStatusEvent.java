package com.nokia.nfmt.util;

public class ProcessStatusEvent {
	private Object targetState;

	public Object getTargetState() {
		return targetState;
	}

	public ProcessStatusEvent(String arg0, String arg1) {
	}
}
