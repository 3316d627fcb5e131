/*
 * One entry with an invariant infra connection id, a time slot and a role, all Strings exposed
 * through getters.
 */
package com.belvevan.oms1350.wdm.common.model.nbi;

public class LcData {
	private String invariantInfraConnId;
	private String timeSlot;
	private String role;

	public String getInvariantInfraConnId() {
		return invariantInfraConnId;
	}

	public String getTimeSlot() {
		return timeSlot;
	}

	public String getRole() {
		return role;
	}
}
