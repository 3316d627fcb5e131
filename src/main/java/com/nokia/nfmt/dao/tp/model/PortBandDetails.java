package com.nokia.nfmt.dao.tp.model;

public class PortBandDetails {
	private Boolean band;
	private String cardName;
	private String portName;

	public Boolean getBand() {
		return band;
	}

	public String getCardName() {
		return cardName;
	}

	public String getPortName() {
		return portName;
	}
}
