/*
 * Holds a list of fdns strings together with one AInAlarm_o value, exposed through plain getters
 * and setters.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import java.util.List;

public class Data {
	private List<String> fdns;
	private AInAlarm_o aInAlarm_o;

	public List<String> getFdns() {
		return fdns;
	}

	public void setFdns(List<String> fdns) {
		this.fdns = fdns;
	}

	public AInAlarm_o getaInAlarm_o() {
		return aInAlarm_o;
	}

	public void setaInAlarm_o(AInAlarm_o aInAlarm_o) {
		this.aInAlarm_o = aInAlarm_o;
	}
	
	
}
