/*
 * Carries a nullable Integer availability state that only a getter exposes.
 */
package com.nokia.oms1350.otn.entities;

public class OtnBaseTpcomponent {

	private Integer availabilitystate;

	public Integer getAvailabilitystate() {
		return availabilitystate;
	}
}
