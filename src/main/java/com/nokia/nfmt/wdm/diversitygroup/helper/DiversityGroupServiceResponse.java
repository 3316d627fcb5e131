package com.nokia.nfmt.wdm.diversitygroup.helper;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import java.util.List;

public class DiversityGroupServiceResponse {
	private List<NetworkConnection> connections;
	private String diversityGroupName;
	private Object diversityID;
	private String isServiceDiverse;
	private String status;
	private String statusMessage;
	private int responseStatus;

	public void add(OtnI18nMessage arg0) {
		// TODO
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

	public void setResponseStatus(int responseStatus) {
		this.responseStatus = responseStatus;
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
}
