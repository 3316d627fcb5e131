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
}
