package com.nokia.oms1350.otn.entities;

public class OtnPotentialctpid {

	private Object subneid;

	public Object getSubneid() {
		return subneid;
	}
}
