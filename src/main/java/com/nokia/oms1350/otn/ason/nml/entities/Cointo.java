/*
 * Mutable pair of an id and an NE; AsonTrail holds a list of them.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

public class Cointo {

	private Integer id;
	private Ne ne;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Ne getNe() {
		return ne;
	}

	public void setNe(Ne ne) {
		this.ne = ne;
	}
}
