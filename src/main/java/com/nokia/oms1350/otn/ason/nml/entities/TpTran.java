package com.nokia.oms1350.otn.ason.nml.entities;

public class TpTran {

	private Object tp;

	public Object getTp() {
		return tp;
	}
}
