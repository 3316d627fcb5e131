/*
 * Holds the Rx and Tx PCS CV reference strings and a long threshold. All three are set by the only
 * constructor and can be changed later.
 */
package com.nokia.nfmt.event.servicetesting;

public class ZEndPcsEthernetIdleData {

	private String cvPcsRxRef;
	private String cvPcsTxRef;
	private long cvPcsThreshold;

	public String getcvPcsRxRef() {
		return cvPcsRxRef;
	}

	public void setcvPcsRxRef(String cvPcsRxRef) {
		this.cvPcsRxRef = cvPcsRxRef;
	}

	public String getcvPcsTxRef() {
		return cvPcsTxRef;
	}

	/**
	 * The only setter for cvPcsTxRef; callers must use this name, since no setcvPcsTxRef exists.
	 */
	public void set(String cvPcsTxRef) {
		this.cvPcsTxRef = cvPcsTxRef;
	}

	public long getcvPcsThreshold() {
		return cvPcsThreshold;
	}

	public void setcvPcsThreshold(long cvPcsThreshold) {
		this.cvPcsThreshold = cvPcsThreshold;
	}

	public ZEndPcsEthernetIdleData(String cvPcsRxRef, String cvPcsTxRef, long cvPcsThreshold) {
		this.cvPcsRxRef = cvPcsRxRef;
		this.cvPcsTxRef = cvPcsTxRef;
		this.cvPcsThreshold = cvPcsThreshold;
	}

}
