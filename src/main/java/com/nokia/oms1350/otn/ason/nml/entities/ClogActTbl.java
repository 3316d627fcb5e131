package com.nokia.oms1350.otn.ason.nml.entities;

public class ClogActTbl {

	private String act;
	private Object id;

	public String getAct() {
		return act;
	}

	public Object getId() {
		return id;
	}
}
