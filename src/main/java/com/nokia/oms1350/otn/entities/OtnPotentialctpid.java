/*
 * Carries a single Long subneid, read through a getter only.
 */
package com.nokia.oms1350.otn.entities;

public class OtnPotentialctpid {

	private Long subneid;

	public Long getSubneid() {
		return subneid;
	}
}
