/*
 * Pairs one fecUcb reference string with a long threshold for the Z end. It mirrors the A end
 * class field for field, but the two types are not interchangeable.
 */
package com.nokia.nfmt.event.servicetesting;

public class FecUcbEthernetIdleDataonZEnd {
	private String fecUcbRxRef;
	private long fecUcbThreshold;

	public String getfecUcbRxRef() {
		return fecUcbRxRef;
	}

	public void setfecUcbRxRef(String fecUcbRxRef) {
		this.fecUcbRxRef = fecUcbRxRef;
	}

	public long getfecUcbThreshold() {
		return fecUcbThreshold;
	}

	public void setfecUcbThreshold(long fecUcbThreshold) {
		this.fecUcbThreshold = fecUcbThreshold;
	}

	public FecUcbEthernetIdleDataonZEnd(String fecUcbRxRef, long fecUcbThreshold) {
		super();
		this.fecUcbRxRef = fecUcbRxRef;
		this.fecUcbThreshold = fecUcbThreshold;
	}
}
