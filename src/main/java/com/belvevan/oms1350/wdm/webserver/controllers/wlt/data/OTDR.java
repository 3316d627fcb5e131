/*
 * Holds the two port strings aPort1 and zPort1, set through setters and serialized from the
 * fields.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt.data;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class OTDR {
	private String aPort1;
	private String zPort1;

	public void setaPort1(String aPort1) {
		this.aPort1 = aPort1;
	}

	public void setzPort1(String zPort1) {
		this.zPort1 = zPort1;
	}
}
