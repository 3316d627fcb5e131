/*
 * Response subclass for diversity group results. It adds connections, group name and id, a diverse
 * flag, and a status with a message, and it forwards messages and the completion status to the
 * inherited Response methods.
 */
package com.nokia.nfmt.wdm.diversitygroup.helper;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import java.util.List;

public class DiversityGroupServiceResponse extends Response {

	/**
	 * Java serialization compares this value when reading objects back, so it stays fixed unless
	 * the serialized form is meant to break.
	 */
	private static final long serialVersionUID = 1L;
	private List<NetworkConnection> connections;
	private String diversityGroupName;
	private String diversityID;
	private String isServiceDiverse;
	private String status;
	private String statusMessage;

	/**
	 * Delegates to the inherited addMessage, so the message list is kept by Response, not by a
	 * field here.
	 */
	public void add(OtnI18nMessage message) {
		addMessage(message);
	}

	public List<NetworkConnection> getConnections() {
		return connections;
	}

	public String getDiversityGroupName() {
		return diversityGroupName;
	}

	public String getDiversityID() {
		return diversityID;
	}

	public String getIsServiceDiverse() {
		return isServiceDiverse;
	}

	public String getStatus() {
		return status;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setDiversityGroupName(String diversityGroupName) {
		this.diversityGroupName = diversityGroupName;
	}

	public void setIsServiceDiverse(String isServiceDiverse) {
		this.isServiceDiverse = isServiceDiverse;
	}

	/**
	 * Sets no field of this class: the int goes to the inherited setReqCompletionStatus and is
	 * separate from the String status field.
	 */
	public void setResponseStatus(int responseStatus) {
		setReqCompletionStatus(responseStatus);
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public void setConnections(List<NetworkConnection> connections) {
		this.connections = connections;
	}

	public void setDiversityID(String diversityID) {
		this.diversityID = diversityID;
	}
}
