/*
 * Mutable string record of one port's LLDP neighbour data. It holds the local port name, network
 * element and termination point ids, the neighbour's destination MAC, chassis id, port id and
 * system name, and a remote index. All members are plain getter/setter pairs with no format
 * checks.
 */
package com.belvevan.oms1350.wdm.common.model;

public class LLDPDataDO {
	private String portName;
	private String neId;
	private String tpId;
	/**
	 * Neighbour fields keep the NB_ prefix in both field and accessor names, as in
	 * getNB_chassisID; LLDPParamInfo carries the same kinds of values under unprefixed names.
	 */
	private String NB_destMACAddress;
	private String NB_chassisID;
	private String NB_portId;
	private String NB_systemName;
	private String lldpRemIndex;

	public String getPortName() {
		return portName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public String getNeId() {
		return neId;
	}

	public void setNeId(String neId) {
		this.neId = neId;
	}

	public String getTpId() {
		return tpId;
	}

	public void setTpId(String tpId) {
		this.tpId = tpId;
	}

	public String getNB_destMACAddress() {
		return NB_destMACAddress;
	}

	public void setNB_destMACAddress(String NB_destMACAddress) {
		this.NB_destMACAddress = NB_destMACAddress;
	}

	public String getNB_chassisID() {
		return NB_chassisID;
	}

	public void setNB_chassisID(String NB_chassisID) {
		this.NB_chassisID = NB_chassisID;
	}

	public String getNB_portId() {
		return NB_portId;
	}

	public void setNB_portId(String NB_portId) {
		this.NB_portId = NB_portId;
	}

	public String getNB_systemName() {
		return NB_systemName;
	}

	public void setNB_systemName(String NB_systemName) {
		this.NB_systemName = NB_systemName;
	}

	public String getLldpRemIndex() {
		return lldpRemIndex;
	}

	public void setLldpRemIndex(String lldpRemIndex) {
		this.lldpRemIndex = lldpRemIndex;
	}
}
