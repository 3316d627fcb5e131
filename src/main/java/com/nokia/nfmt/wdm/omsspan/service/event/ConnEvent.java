/*
 * Wraps a connection event type and connection id as a Delayed item, so a DelayQueue-style
 * consumer can order and release it by availableAt, an epoch-millisecond time compared with
 * System.currentTimeMillis.
 */
package com.nokia.nfmt.wdm.omsspan.service.event;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public class ConnEvent implements Delayed {

	private EventType eventType;

	private long connectionId;

	private long availableAt;

	public ConnEvent(EventType eventType, long connectionId, long availableAt) {
		this.eventType = eventType;
		this.connectionId = connectionId;
		this.availableAt = availableAt;
	}

	/**
	 * @return the eventType
	 */
	public EventType getEventType() {
		return eventType;
	}

	/**
	 * @param eventType the eventType to set
	 */
	public void setEventType(EventType eventType) {
		this.eventType = eventType;
	}

	/**
	 * @return the connectionId
	 */
	public long getConnectionId() {
		return connectionId;
	}

	/**
	 * @param connectionId the connectionId to set
	 */
	public void setConnectionId(long connectionId) {
		this.connectionId = connectionId;
	}

	/**
	 * @return the availableAt
	 */
	public long getAvailableAt() {
		return availableAt;
	}

	/**
	 * @param availableAt the availableAt to set
	 */
	public void setAvailableAt(long availableAt) {
		this.availableAt = availableAt;
	}

	@Override
	public int compareTo(Delayed o) {
		// Orders earliest availableAt first; the argument is cast to ConnEvent, and
		// Math.toIntExact throws ArithmeticException when the two times differ by more than the
		// int range, about 24.8 days in milliseconds.
		return Math.toIntExact(this.availableAt - ((ConnEvent) o).availableAt);
	}

	@Override
	public long getDelay(TimeUnit unit) {
		// Time left until availableAt in the caller's unit; for example availableAt 0, as the
		// transformers set it, gives a large negative delay, so the event is due at once.
		long diff = availableAt - System.currentTimeMillis();
		return unit.convert(diff, TimeUnit.MILLISECONDS);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ConnEvent [eventType=").append(eventType).append(", connectionId=").append(connectionId)
				.append(", availableAt=").append(availableAt).append("]");
		return builder.toString();
	}

}
