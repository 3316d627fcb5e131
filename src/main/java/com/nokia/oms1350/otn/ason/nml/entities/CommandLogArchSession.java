package com.nokia.oms1350.otn.ason.nml.entities;

public class CommandLogArchSession {

	private String guiLabel;

	public String getGuiLabel() {
		return guiLabel;
	}
}
