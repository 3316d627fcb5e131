package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum OtdrSor {

	NONE;
	private Object dbValue;

	public Object getDbValue() {
		return dbValue;
	}
}
