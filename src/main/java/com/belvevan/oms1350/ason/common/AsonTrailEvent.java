package com.belvevan.oms1350.ason.common;

public class AsonTrailEvent {

	private long endToEndOtnTrailId;
	private Object eventType;

	public long getEndToEndOtnTrailId() {
		return endToEndOtnTrailId;
	}

	public Object getEventType() {
		return eventType;
	}
}
