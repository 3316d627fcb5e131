package com.nokia.oms1350.otn.entities;

public class OtnBaseLcComponentL {

	private Object lccomponentid;

	public Object getLccomponentid() {
		return lccomponentid;
	}
}
