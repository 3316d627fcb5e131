/*
 * Holds one TCM event: an int connection id, a status and an action. TCMEventService builds its
 * channel from the id, and toString prints all three fields for logs.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tcm;

public class TCMEvent {

	int connId;
	String status;
	String tcmAction;
	
	public int getConnId() {
		return connId;
	}
	public void setConnId(int connId) {
		this.connId = connId;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getTcmAction() {
		return tcmAction;
	}
	public void setTcmAction(String tcmAction) {
		this.tcmAction = tcmAction;
	}
	@Override
	public String toString() {
		return "TCMEvent [connId=" + connId + ", status=" + status
				+ ", tcmAction=" + tcmAction + "]";
	}
	
}
