package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.RoutingSt;

public class Snc {

	private Object id;
	private RoutingSt routingSt;
	private Object testMode;

	public Object getId() {
		return id;
	}

	public RoutingSt getRoutingSt() {
		return routingSt;
	}

	public Object getTestMode() {
		return testMode;
	}
}
