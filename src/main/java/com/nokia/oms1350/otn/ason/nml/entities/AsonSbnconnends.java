package com.nokia.oms1350.otn.ason.nml.entities;

public class AsonSbnconnends {

	private Object aNE;
	private Port aPort;
	private Object zNE;
	private Port zPort;

	public Object getaNE() {
		return aNE;
	}

	public Port getaPort() {
		return aPort;
	}

	public Object getzNE() {
		return zNE;
	}

	public Port getzPort() {
		return zPort;
	}
}
