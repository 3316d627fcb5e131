package com.nokia.oms1350.otn.ason.nml.entities;

public class Alarm {

	private Integer corrObjId;
	private String guiLabel;

	public Integer getCorrObjId() {
		return corrObjId;
	}

	public String getGuiLabel() {
		return guiLabel;
	}
}
