/*
 * Holds one alarm's settings as four nullable values: two Booleans and two Strings, each read and
 * written only through its getter and setter. The accessors for the isNode field are named
 * getNode/setNode.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

class AInAlarm_o {
	private Boolean isNode;
	private Boolean enabled;
	private String acknotes;

	public Boolean getNode() {
		return isNode;
	}

	public void setNode(Boolean isNode) {
		this.isNode = isNode;
	}

	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public String getAcknotes() {
		return acknotes;
	}

	public void setAcknotes(String acknotes) {
		this.acknotes = acknotes;
	}

	public String getAcknowledged() {
		return acknowledged;
	}

	public void setAcknowledged(String acknowledged) {
		this.acknowledged = acknowledged;
	}

	private String acknowledged;
	
}
