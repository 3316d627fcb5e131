package com.nokia.oms1350.otn.entities;

import java.util.List;

public class OtnLc {

	private List<Object> baselccomponents;
	private String effectiverate;
	private Object frequency;
	private Object ncid;

	public List<Object> getBaselccomponents() {
		return baselccomponents;
	}

	public String getEffectiverate() {
		return effectiverate;
	}

	public Object getFrequency() {
		return frequency;
	}

	public Object getNcid() {
		return ncid;
	}
}
