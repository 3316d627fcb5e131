/*
 * Holds an operation status string and a message string; both are null until set.
 */
package com.nokia.eqm.eqmws.provisioning;

public class Status {

	private String opStatus;
	private String msg;

	public String getOpStatus() {
		return opStatus;
	}

	public void setOpStatus(String opStatus) {
		this.opStatus = opStatus;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
