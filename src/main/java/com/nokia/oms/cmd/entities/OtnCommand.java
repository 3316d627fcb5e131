/*
 * Record of one command: its verb, its status with error code and message, and its numeric id.
 */
package com.nokia.oms.cmd.entities;

public class OtnCommand {

	private String commandverb;
	private String errorcode;
	private String errormessage;
	private Integer status;
	private long commandid;

	public long getCommandid() {
		return commandid;
	}

	public void setCommandverb(String commandverb) {
		this.commandverb = commandverb;
	}

	public void setErrorcode(String errorcode) {
		this.errorcode = errorcode;
	}

	public void setErrormessage(String errormessage) {
		this.errormessage = errormessage;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
