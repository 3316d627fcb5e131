/*
 * Describes one end point as a label, name, type and value, all set through setters and written to
 * JSON straight from the private fields.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tx.data;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class OtnEndPointInfo {

	private String label;
	private String name;
	private String type;
	private String value;

	public void setLabel(String label) {
		this.label = label;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
