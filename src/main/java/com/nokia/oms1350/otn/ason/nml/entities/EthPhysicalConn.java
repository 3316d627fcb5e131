package com.nokia.oms1350.otn.ason.nml.entities;

public class EthPhysicalConn {

	private Integer id;
	private String guiLabel;

	public String getGuiLabel() {
		return guiLabel;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
