/*
 * Holds one client port: its card, class, network element id and name, port name and port id, all
 * set through setters and serialized from the fields.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class OtnClientPort {

	private String cardName;
	private String className;
	private String neId;
	private String neName;
	private String portName;
	/**
	 * portid keeps its all-lowercase spelling, which, unlike the camel-case of the other fields,
	 * sets the JSON name it is written under.
	 */
	private String portid;

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setNeId(String neId) {
		this.neId = neId;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public void setPortid(String portid) {
		this.portid = portid;
	}
}
