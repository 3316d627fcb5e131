/*
 * A plain holder of an NE id, not mapped by JPA.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

public class SnppLink {

	private Long neid;

	public Long getNeid() {
		return neid;
	}
}
