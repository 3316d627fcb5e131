/*
 * Pairs an ASAP id with its user label, with no checks.
 */
package com.belvevan.oms1350.wdm.common.model;

public class AsapData {
	private long asapId;
	private String userlabel;

	public long getAsapId() {
		return asapId;
	}

	public void setAsapId(long asapId) {
		this.asapId = asapId;
	}

	public String getUserlabel() {
		return userlabel;
	}

	public void setUserlabel(String userlabel) {
		this.userlabel = userlabel;
	}
}
