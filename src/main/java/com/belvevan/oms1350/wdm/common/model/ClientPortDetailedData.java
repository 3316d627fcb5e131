/*
 * Read-only holder for one client port: the card name, the network element's id and name, and the
 * port's id and name, all strings, with getters only.
 */
package com.belvevan.oms1350.wdm.common.model;

public class ClientPortDetailedData {
	private String cardName;
	private String neId;
	private String neName;
	private String portid;
	private String portName;

	public String getCardName() {
		return cardName;
	}

	public String getNeId() {
		return neId;
	}

	public String getNeName() {
		return neName;
	}

	public String getPortid() {
		return portid;
	}

	public String getPortName() {
		return portName;
	}
}
