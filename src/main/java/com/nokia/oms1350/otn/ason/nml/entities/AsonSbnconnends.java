/*
 * Holds a connection's two ends: the NE and port at A and at Z, exposed through getters only.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

public class AsonSbnconnends {

	private Ne aNE;
	private Port aPort;
	private Ne zNE;
	private Port zPort;

	public Ne getaNE() {
		return aNE;
	}

	public Port getaPort() {
		return aPort;
	}

	public Ne getzNE() {
		return zNE;
	}

	public Port getzPort() {
		return zPort;
	}
}
