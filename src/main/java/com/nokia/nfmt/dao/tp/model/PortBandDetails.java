/*
 * Pairs a band value with the card and port it applies to. All three are plain strings, null until
 * set, each with a getter and a setter.
 */
package com.nokia.nfmt.dao.tp.model;

public class PortBandDetails {
	private String band;
	private String cardName;
	private String portName;

	public String getBand() {
		return band;
	}

	public String getCardName() {
		return cardName;
	}

	public String getPortName() {
		return portName;
	}

	public void setBand(String band) {
		this.band = band;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}
}
