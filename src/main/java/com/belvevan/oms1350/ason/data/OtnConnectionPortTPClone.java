/*
 * Holds one port of a connection request, with its NE, card, port, label, mode and rate data. Only
 * the NE id has a setter.
 */
package com.belvevan.oms1350.ason.data;

/** The stored copy of a port of a connection request. */
public class OtnConnectionPortTPClone {

	private String cardName;
	private String label;
	/**
	 * Primitive long, so an unset NE id reads 0.
	 */
	private long neId;
	private String neName;
	private String portGrpMode;
	private String portName;
	private String rate;
	/**
	 * Primitive long, so an unset id reads 0; its getter is spelled getportId.
	 */
	private long portId;

	public String getCardName() {
		return cardName;
	}

	public String getLabel() {
		return label;
	}

	public long getNeId() {
		return neId;
	}

	public String getNeName() {
		return neName;
	}

	public String getPortGrpMode() {
		return portGrpMode;
	}

	public String getPortName() {
		return portName;
	}

	public String getRate() {
		return rate;
	}

	public long getportId() {
		return portId;
	}

	public void setNeId(long neId) {
		this.neId = neId;
	}
}
