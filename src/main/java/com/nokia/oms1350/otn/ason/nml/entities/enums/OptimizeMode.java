package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum OptimizeMode {

	OptimizeMode_disabled;
	private Object value;

	public Object getValue() {
		return value;
	}
}
