/*
 * Pairs a loopback type string with its status string; both are free text, null until set, and
 * never checked against each other.
 */
package com.lucent.oms.xml.LayoutData;

public class LoopBackTypeWithStatus {

	private String _loopBackType;
	private String _loopBackStatus;

	public String getLoopBackType() {
		return _loopBackType;
	}

	public void setLoopBackType(String loopBackType) {
		_loopBackType = loopBackType;
	}

	public String getLoopBackStatus() {
		return _loopBackStatus;
	}

	public void setLoopBackStatus(String loopBackStatus) {
		_loopBackStatus = loopBackStatus;
	}
}
