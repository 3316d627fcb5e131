package com.nokia.oms1350.otn.ason.nml.entities;

public class Eml {

	private Integer reachable;

	public Integer getReachable() {
		return reachable;
	}
}
