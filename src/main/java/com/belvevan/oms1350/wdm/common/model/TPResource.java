/*
 * Base record for a TP with its id, name, NE and equipment, plus available and client bandwidth as
 * ints; TPData extends it. tpId, tpName, neName and neId are public, so subclasses and callers
 * write them directly as well as through the setters, with the same effect.
 */
package com.belvevan.oms1350.wdm.common.model;

public class TPResource {
	public long tpId;
	private String equipment;
	public String tpName;
	public String neName;
	public long neId;
	private int availableBandwidth;
	private int clientBandwidth;

	public long getTpId() {
		return tpId;
	}

	public void setTpId(long tpId) {
		this.tpId = tpId;
	}

	public String getEquipment() {
		return equipment;
	}

	public void setEquipment(String equipment) {
		this.equipment = equipment;
	}

	public String getTpName() {
		return tpName;
	}

	public void setTpName(String tpName) {
		this.tpName = tpName;
	}

	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public long getNeId() {
		return neId;
	}

	public void setNeId(long neId) {
		this.neId = neId;
	}

	public int getAvailableBandwidth() {
		return availableBandwidth;
	}

	public void setAvailableBandwidth(int availableBandwidth) {
		this.availableBandwidth = availableBandwidth;
	}

	public int getClientBandwidth() {
		return clientBandwidth;
	}

	public void setClientBandwidth(int clientBandwidth) {
		this.clientBandwidth = clientBandwidth;
	}
}
