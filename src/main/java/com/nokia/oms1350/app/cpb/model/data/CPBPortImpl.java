/*
 * A port located by NE name, shelf id, card slot id and port id. Each is held as a String with a
 * plain getter and setter, so leading zeros and non-numeric ids are kept exactly as given.
 */
package com.nokia.oms1350.app.cpb.model.data;

public class CPBPortImpl {

	private String cardSlotId;
	private String neName;
	private String portId;
	private String shelfId;

	public String getCardSlotId() {
		return cardSlotId;
	}

	public String getNeName() {
		return neName;
	}

	public String getPortId() {
		return portId;
	}

	public String getShelfId() {
		return shelfId;
	}

	public void setCardSlotId(String cardSlotId) {
		this.cardSlotId = cardSlotId;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public void setPortId(String portId) {
		this.portId = portId;
	}

	public void setShelfId(String shelfId) {
		this.shelfId = shelfId;
	}
}
