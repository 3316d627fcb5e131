/*
 * Plain bean carrying a diversity group's name, id, diversity flag and connections, plus a status
 * and a message. It has only setters and getters, with no validation, so any field left unset
 * reads as null.
 */
package com.nokia.nfmt.wdm.diversitygroup.helper;

import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import java.util.List;

public class DiversityGroupDefferedServiceResponse {
	private String message;
	private String status;

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	private List<NetworkConnection> connections;
	private String diversityGroupName;
	/**
	 * Typed as Object, unlike the String id in DiversityGroupServiceResponse, so whatever the
	 * caller sets is returned unchanged.
	 */
	private Object diversityID;
	/**
	 * A String, not a boolean, so it holds whatever text the caller sets.
	 */
	private String isDiverse;

	public void setConnections(List<NetworkConnection> connections) {
		this.connections = connections;
	}

	public void setDiversityGroupName(String diversityGroupName) {
		this.diversityGroupName = diversityGroupName;
	}

	public void setDiversityID(Object diversityID) {
		this.diversityID = diversityID;
	}

	public void setIsDiverse(String isDiverse) {
		this.isDiverse = isDiverse;
	}

	public String getMessage() {
		return message;
	}

	public String getStatus() {
		return status;
	}

	public List<NetworkConnection> getConnections() {
		return connections;
	}

	public String getDiversityGroupName() {
		return diversityGroupName;
	}

	public Object getDiversityID() {
		return diversityID;
	}

	public String getIsDiverse() {
		return isDiverse;
	}
}
