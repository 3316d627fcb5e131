package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt;

public class WLTrackerLDPort {

	private String adjResult;
	private String adjStatus;
	private int neId;
	private String neName;
	private int portId;
	private String portName;

	public String getAdjResult() {
		return adjResult;
	}

	public String getAdjStatus() {
		return adjStatus;
	}

	public int getNeId() {
		return neId;
	}

	public String getNeName() {
		return neName;
	}

	public int getPortId() {
		return portId;
	}

	public String getPortName() {
		return portName;
	}

	public void setAdjResult(String adjResult) {
		this.adjResult = adjResult;
	}

	public void setAdjStatus(String adjStatus) {
		this.adjStatus = adjStatus;
	}

	public void setNeId(int neId) {
		this.neId = neId;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public void setPortId(int portId) {
		this.portId = portId;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}
}
