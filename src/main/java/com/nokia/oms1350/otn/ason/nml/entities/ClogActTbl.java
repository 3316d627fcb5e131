package com.nokia.oms1350.otn.ason.nml.entities;

public class ClogActTbl {

	private String act;
	private Long id;

	public String getAct() {
		return act;
	}

	public Long getId() {
		return id;
	}
}
