/*
 * Holds two reference strings and a numeric threshold for cvPcs values on the A end. The
 * constructor fills all three fields, and each setter replaces one of them without any check or
 * copy.
 */
package com.nokia.nfmt.event.servicetesting;

public class AEndPcsEthernetIdleData {
	private String cvPcsRxRef;
	private String cvPcsTxRef;
	private long cvPcsThreshold;

	public String getcvPcsRxRef() {
		return cvPcsRxRef;
	}

	public void setCvPcsRxRef(String cvPcsRxRef) {
		this.cvPcsRxRef = cvPcsRxRef;
	}
	
	public String getcvPcsTxRef() {
		return cvPcsTxRef;
	}

	public void setCvPcsTxRef(String cvPcsTxRef) {
		this.cvPcsTxRef = cvPcsTxRef;
	}

	public long getcvPcsThreshold() {
		return cvPcsThreshold;
	}

	public void setCvPcsThreshold(long cvPcsThreshold) {
		this.cvPcsThreshold = cvPcsThreshold;
	}
	/**
	 * Stores the arguments as given, so a null reference stays null.
	 */
	public AEndPcsEthernetIdleData(String cvPcsRxRef, String cvPcsTxRef, long cvPcsThreshold){
		super();
		this.cvPcsRxRef = cvPcsRxRef;
		this.cvPcsTxRef = cvPcsTxRef;
		this.cvPcsThreshold = cvPcsThreshold;
	
	}

}
