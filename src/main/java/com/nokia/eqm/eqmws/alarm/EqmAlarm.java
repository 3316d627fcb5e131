/*
 * Pairs a ptp name with a severity string; both are null until set.
 */
package com.nokia.eqm.eqmws.alarm;

public class EqmAlarm {

	private String ptp;
	private String severity;

	public String getPtp() {
		return ptp;
	}

	public void setPtp(String ptp) {
		this.ptp = ptp;
	}

	public String getSeverity() {
		return severity;
	}

	public void setSeverity(String severity) {
		this.severity = severity;
	}
}
