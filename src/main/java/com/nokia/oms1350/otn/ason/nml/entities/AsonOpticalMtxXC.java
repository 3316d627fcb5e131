/*
 * Plain holder of an NE id and a port id; it declares getters only.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

public class AsonOpticalMtxXC {

	private Long otnneid;
	private Long otnportid;

	public Long getOtnneid() {
		return otnneid;
	}

	public Long getOtnportid() {
		return otnportid;
	}
}
