/*
 * Groups base LC components with an ncid, an effective rate string and an untyped frequency;
 * OtnNetworkconnection holds a list of these.
 */
package com.nokia.oms1350.otn.entities;

import java.util.List;

public class OtnLc {

	private List<OtnBaseLcComponent> baselccomponents;
	private String effectiverate;
	private Object frequency;
	private Long ncid;

	public List<OtnBaseLcComponent> getBaselccomponents() {
		return baselccomponents;
	}

	public String getEffectiverate() {
		return effectiverate;
	}

	public Object getFrequency() {
		return frequency;
	}

	public Long getNcid() {
		return ncid;
	}
}
