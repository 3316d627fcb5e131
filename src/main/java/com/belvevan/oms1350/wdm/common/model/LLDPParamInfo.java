package com.belvevan.oms1350.wdm.common.model;

public class LLDPParamInfo {
	private int key;
	private String portName;
	private String llpRemIndex;
	private String chassisID;
	private String portId;
	private String systemName;
	private String destMACAddress;
	private String tpId;
	private String neId;

	public void setKey(int key) {
		this.key = key;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public void setLlpRemIndex(String llpRemIndex) {
		this.llpRemIndex = llpRemIndex;
	}

	public void setChassisID(String chassisID) {
		this.chassisID = chassisID;
	}

	public void setPortId(String portId) {
		this.portId = portId;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public void setDestMACAddress(String destMACAddress) {
		this.destMACAddress = destMACAddress;
	}

	public void setTpId(String tpId) {
		this.tpId = tpId;
	}

	public void setNeId(String neId) {
		this.neId = neId;
	}
}
