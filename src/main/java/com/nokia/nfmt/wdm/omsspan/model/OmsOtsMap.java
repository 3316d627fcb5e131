/*
 * Mutable bean pairing a band with three long ids: nprTlId, omsNcId and otsNcId. The ids are
 * primitive longs, so an unset id reads as 0, not null.
 */
package com.nokia.nfmt.wdm.omsspan.model;

public class OmsOtsMap {
	private String band;
	private long nprTlId;
	private long omsNcId;
	private long otsNcId;

	public String getBand() {
		return band;
	}

	public long getNprTlId() {
		return nprTlId;
	}

	public long getOmsNcId() {
		return omsNcId;
	}

	public long getOtsNcId() {
		return otsNcId;
	}

	public void setBand(String band) {
		this.band = band;
	}

	public void setNprTlId(long nprTlId) {
		this.nprTlId = nprTlId;
	}

	public void setOmsNcId(long omsNcId) {
		this.omsNcId = omsNcId;
	}

	public void setOtsNcId(long otsNcId) {
		this.otsNcId = otsNcId;
	}
}
