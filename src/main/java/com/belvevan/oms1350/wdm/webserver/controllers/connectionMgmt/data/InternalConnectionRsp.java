/*
 * Carries the outcome of an internal connection request: a message, a SUCCESS/ERROR status, and
 * the id and name of the connection, each null until set.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;

import io.swagger.v3.oas.annotations.media.Schema;

@Schema(name = "InternalConnectionRsp")
public class InternalConnectionRsp {

	public String message = null;
	public String opStatus = null;
	public String connectionId = null;
	public String connectionName = null;

	public void setMessage(String value) {
		this.message = value;
	}

	@Schema(description = "Message: completion or error message for request")
	public String getMessage() {
		return message;
	}

	/**
	 * setFailed and setOpStatus both write opStatus, and getFailed and getOpStatus both read it,
	 * so the last write through either pair wins. getFailed returns the status text, not a
	 * boolean.
	 */
	public void setFailed(String value){
		this.opStatus = value;
	}
	
	@Schema(description = "Status about Connection Creation: SUCCESS/ERROR")
	public String getFailed(){
		return opStatus;
	}
	
	/**
	 * Maps true to "ERROR" and false to "SUCCESS" through the String overload.
	 */
	public void setFailed(boolean value) {
		if (value) {
			setFailed("ERROR");
		} else {
			setFailed("SUCCESS");
		}
	}

	public void setConnectionId(String connectionId) {
		this.connectionId = connectionId;
	}

	@Schema(description = "Connection Id")
	public String getConnectionId() {
		return connectionId;
	}

	@Schema(description="Operation Status"
			+ "-Status about Connection Creation: SUCCESS/ERROR")
	public String getOpStatus() {
		return opStatus;
	}
	
	public void setOpStatus(String opStatus){
		this.opStatus = opStatus;
	}

    
    @Schema(description = "Connection Name")
    public String getConnectionName() {
		return connectionName;
	}

    public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

}
