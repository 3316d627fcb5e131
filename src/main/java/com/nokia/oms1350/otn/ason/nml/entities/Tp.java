/*
 * A plain pairing of an id with a Port, not mapped by JPA.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

public class Tp {

	private Integer id;
	private Port prt;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Port getPrt() {
		return prt;
	}

	public void setPrt(Port prt) {
		this.prt = prt;
	}
}
