/*
 * Mutable holder of a command outcome. Nothing ties its fields together or checks them.
 */
package com.belvevan.oms1350.esm.ifc.common;

import java.util.ArrayList;
import java.util.List;

/** The outcome of a service manager command: status, message code and text, and the message parameters. */
public class ResponseId {

	private String cmdStatus;
	private String msgCode;
	private String message;
	/**
	 * Starts as an empty list, so a fresh instance reads no parameters rather than null. The
	 * getter returns this list itself, so adding to it changes this object.
	 */
	private List<String> parameters = new ArrayList<>();
	/**
	 * Independent of parameters: setting either one never updates the other, so this count can
	 * differ from the list size.
	 */
	private int paramCount;

	public String getCmdStatus() {
		return cmdStatus;
	}

	public void setCmdStatus(String cmdStatus) {
		this.cmdStatus = cmdStatus;
	}

	public String getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<String> getParameters() {
		return parameters;
	}

	public void setParameters(List<String> parameters) {
		this.parameters = parameters;
	}

	public int getParamCount() {
		return paramCount;
	}

	public void setParamCount(int paramCount) {
		this.paramCount = paramCount;
	}
}
