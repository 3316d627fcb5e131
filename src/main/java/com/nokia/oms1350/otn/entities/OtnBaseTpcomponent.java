package com.nokia.oms1350.otn.entities;

public class OtnBaseTpcomponent {

	private Object availabilitystate;

	public Object getAvailabilitystate() {
		return availabilitystate;
	}
}
