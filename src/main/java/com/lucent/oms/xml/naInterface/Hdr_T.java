/*
 * Message header carrying the operation name, its role, a request id, request and response times,
 * and a response status. Times and status are plain strings that are not parsed or checked;
 * Message_T holds one header per message.
 */
package com.lucent.oms.xml.naInterface;

import com.lucent.oms.xml.naInterface.types.OpRole_T;

public class Hdr_T {

	private String _opName;
	/**
	 * OpRole_T has only REQ, so a role that has been set is REQ and an unset one is null.
	 */
	private OpRole_T _opRole;
	private String _opReqId;
	private String _opReqTime;
	private String _opRespTime;
	private String _opRespStatus;

	public String getOpName() {
		return _opName;
	}

	public void setOpName(String opName) {
		_opName = opName;
	}

	public OpRole_T getOpRole() {
		return _opRole;
	}

	public void setOpRole(OpRole_T opRole) {
		_opRole = opRole;
	}

	public String getOpReqId() {
		return _opReqId;
	}

	public void setOpReqId(String opReqId) {
		_opReqId = opReqId;
	}

	public String getOpReqTime() {
		return _opReqTime;
	}

	public void setOpReqTime(String opReqTime) {
		_opReqTime = opReqTime;
	}

	public String getOpRespTime() {
		return _opRespTime;
	}

	public void setOpRespTime(String opRespTime) {
		_opRespTime = opRespTime;
	}

	public String getOpRespStatus() {
		return _opRespStatus;
	}

	public void setOpRespStatus(String opRespStatus) {
		_opRespStatus = opRespStatus;
	}
}
