/*
 * Request bean with only getters: band, span name, a list of OMS ids, and the boolean
 * checkEndPoints, which is false unless set.
 */
package com.nokia.nfmt.wdm.omsspan.model;

import java.util.List;

public class OmsSpanCreateRequest {
	private String band;
	private List<Long> omsIds;
	private String spanName;
	private boolean checkEndPoints;

	public String getBand() {
		return band;
	}

	public List<Long> getOmsIds() {
		return omsIds;
	}

	public String getSpanName() {
		return spanName;
	}

	public boolean isCheckEndPoints() {
		return checkEndPoints;
	}
}
