package com.nokia.oms1350.otn.ason.nml.entities;

public class Ason_Npa {

	private Object confSt;
	private Object guiLabel;
	private String nadString;

	public Object getConfSt() {
		return confSt;
	}

	public Object getGuiLabel() {
		return guiLabel;
	}

	public String getNadString() {
		return nadString;
	}
}
