package com.belvevan.oms1350.ason.common;

/** An event on an ASON trail, with the end-to-end OTN connection it carries. */
public class AsonTrailEvent {

	/**
	 * Both fields are unset until the setters run: the type is null and the trail id is 0.
	 */
	private EventType eventType;
	private long endToEndOtnTrailId;

	public EventType getEventType() {
		return eventType;
	}

	public void setEventType(EventType eventType) {
		this.eventType = eventType;
	}

	public long getEndToEndOtnTrailId() {
		return endToEndOtnTrailId;
	}

	public void setEndToEndOtnTrailId(long endToEndOtnTrailId) {
		this.endToEndOtnTrailId = endToEndOtnTrailId;
	}
}
