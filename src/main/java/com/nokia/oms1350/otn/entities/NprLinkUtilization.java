/*
 * Carries one connection id, given to the constructor and read back through its getter.
 */
package com.nokia.oms1350.otn.entities;

public class NprLinkUtilization {

	private Integer nprConnecId;

	public NprLinkUtilization(Integer nprConnecId) {
		this.nprConnecId = nprConnecId;
	}

	public Integer getNprConnecId() {
		return nprConnecId;
	}
}
