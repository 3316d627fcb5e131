/*
 * Mutable record that holds LLDPDataDO's kinds of neighbour values under plain names, plus an int
 * key. The remote index is named llpRemIndex here, with accessors getLlpRemIndex and
 * setLlpRemIndex, so code copying from LLDPDataDO's getLldpRemIndex must map the names by hand.
 * All members are simple getter/setter pairs.
 */
package com.belvevan.oms1350.wdm.common.model;

public class LLDPParamInfo {
	/**
	 * Defaults to 0 when not set; nothing here ties it to the other fields.
	 */
	private int key;
	private String portName;
	private String llpRemIndex;
	private String chassisID;
	private String portId;
	private String systemName;
	private String destMACAddress;
	private String tpId;
	private String neId;

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public String getPortName() {
		return portName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public String getLlpRemIndex() {
		return llpRemIndex;
	}

	public void setLlpRemIndex(String llpRemIndex) {
		this.llpRemIndex = llpRemIndex;
	}

	public String getChassisID() {
		return chassisID;
	}

	public void setChassisID(String chassisID) {
		this.chassisID = chassisID;
	}

	public String getPortId() {
		return portId;
	}

	public void setPortId(String portId) {
		this.portId = portId;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getDestMACAddress() {
		return destMACAddress;
	}

	public void setDestMACAddress(String destMACAddress) {
		this.destMACAddress = destMACAddress;
	}

	public String getTpId() {
		return tpId;
	}

	public void setTpId(String tpId) {
		this.tpId = tpId;
	}

	public String getNeId() {
		return neId;
	}

	public void setNeId(String neId) {
		this.neId = neId;
	}
}
