package com.nokia.oms1350.otn.entities;

public class NprLinkUtilization {

	private Integer nprConnecId;

	public Integer getNprConnecId() {
		return nprConnecId;
	}
}
