package com.nokia.oms1350.otn.entities;

public class OtnPhotonicxcroute {

	private OtnPhotonicxcroutePK id;

	public OtnPhotonicxcroutePK getId() {
		return id;
	}
}
