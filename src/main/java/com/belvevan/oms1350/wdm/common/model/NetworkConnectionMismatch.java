/*
 * Plain holder for one mismatch record: its type, who acknowledged it, when, and when the event
 * happened; it has no logic and every field starts null.
 */
package com.belvevan.oms1350.wdm.common.model;

import java.util.Date;

public class NetworkConnectionMismatch {
	private String mismatchType;
	private String acknowledgedBy;
	private Date ackDate;
	private Date eventDate;

	public String getMismatchType() {
		return mismatchType;
	}

	public void setMismatchType(String mismatchType) {
		this.mismatchType = mismatchType;
	}

	public String getAcknowledgedBy() {
		return acknowledgedBy;
	}

	public void setAcknowledgedBy(String acknowledgedBy) {
		this.acknowledgedBy = acknowledgedBy;
	}

	public Date getAckDate() {
		return ackDate;
	}

	public void setAckDate(Date ackDate) {
		this.ackDate = ackDate;
	}

	/**
	 * The Date getters return the stored object itself, so editing a returned Date changes this
	 * record.
	 */
	public Date getEventDate() {
		return eventDate;
	}

	public void setEventDate(Date eventDate) {
		this.eventDate = eventDate;
	}
}
