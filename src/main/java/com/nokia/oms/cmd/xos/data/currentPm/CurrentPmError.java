/*
 * Error part of a PM result: a reason code and a list of strings as data.
 */
package com.nokia.oms.cmd.xos.data.currentPm;

import java.util.ArrayList;

public class CurrentPmError {

	private ArrayList<String> data;
	private String reasonCode;

	public void setData(ArrayList<String> data) {
		this.data = data;
	}

	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}
}
