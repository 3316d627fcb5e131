/*
 * Mutable holder for the bbe and uas reference strings and their thresholds. The constructor sets
 * all eight fields at once, and each getter or setter reads or replaces a single field with no
 * validation.
 */
package com.nokia.nfmt.event.servicetesting;

public class EthernetIdleData {
	private String bbeNeRxRef;
	private String bbeFeRxRef;
	private String bbeNeTxRef;
	private String bbeFeTxRef;
	/**
	 * Held as text, while uasThreshold below is a long; no parsing happens in this class.
	 */
	private String bbeThreshold;
	
	private String uasNeRxRef;
	private String uasFeRxRef;
	private long uasThreshold;

	/**
	 * Takes the four bbe references in NeRx, FeRx, NeTx, FeTx order, then the bbe threshold, then
	 * the uas NeRx and FeRx references and the uas threshold. Most of these are Strings, so
	 * swapping two of them still compiles.
	 */
	public EthernetIdleData(String bbeNeRxRef, String bbeFeRxRef, String bbeNeTxRef,
			String bbeFeTxRef, String bbeThreshold, String uasNeRxRef, String uasFeRxRef,
			long uasThreshold) {
		super();
		this.bbeNeRxRef = bbeNeRxRef;
		this.bbeFeRxRef = bbeFeRxRef;
		this.bbeNeTxRef = bbeNeTxRef;
		this.bbeFeTxRef = bbeFeTxRef;
		this.bbeThreshold = bbeThreshold;
		this.uasFeRxRef = uasFeRxRef;
		this.uasNeRxRef = uasNeRxRef;
		this.uasThreshold = uasThreshold;
	}

	public void setBbeNeTxRef(String bbeNeTxRef) {
		this.bbeNeTxRef = bbeNeTxRef;
	}

	public String getBbeFeTxRef() {
		return bbeFeTxRef;
	}

	public void setBbeFeTxRef(String bbeFeTxRef) {
		this.bbeFeTxRef = bbeFeTxRef;
	}
	

	public String getBbeNeRxRef() {
		return bbeNeRxRef;
	}

	public void setBbeNeRxRef(String bbeNeRxRef) {
		this.bbeNeRxRef = bbeNeRxRef;
	}

	public String getBbeFeRxRef() {
		return bbeFeRxRef;
	}

	public void setBbeFeRxRef(String bbeFeRxRef) {
		this.bbeFeRxRef = bbeFeRxRef;
	}

	public String getBbeNeTxRef() {
		return bbeNeTxRef;
	}

	public String getBbeThreshold() {
		return bbeThreshold;
	}

	public void setBbeThreshold(String bbeThreshold) {
		this.bbeThreshold = bbeThreshold;
	}

	public String getuasNeRxRef() {
		return uasNeRxRef;
	}

	public void setuasNeRxRef(String uasNeRxRef) {
		this.uasNeRxRef = uasNeRxRef;
	}

	public String getuasFeRxRef() {
		return uasFeRxRef;
	}

	public void setuasFeRxRef(String uasFeRxRef) {
		this.uasFeRxRef = uasFeRxRef;
	}

	public long getuasThreshold() {
		return uasThreshold;
	}

	public void setuasThreshold(long uasThreshold) {
		this.uasThreshold = uasThreshold;
	}

}
