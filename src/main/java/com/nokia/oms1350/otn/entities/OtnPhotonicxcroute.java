package com.nokia.oms1350.otn.entities;

public class OtnPhotonicxcroute {

	private Object id;

	public Object getId() {
		return id;
	}
}
