package com.nokia.oms1350.otn.ason.nml.entities;

public class Ason_Npa {

	private Object confSt;
	private String guiLabel;
	private Integer id;
	private String nadString;

	public Object getConfSt() {
		return confSt;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public Integer getId() {
		return id;
	}

	public String getNadString() {
		return nadString;
	}
}
