/*
 * Holds three text values for a repeater NE: the transmit repeater, the receive repeater and
 * oscWC. Each value is set and read on its own, with no checks.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTRepeaterNEData {
	private String txRepeater;
	private String rxRepeater;
	private String oscWC;

	public String getTxRepeater() {
		return txRepeater;
	}

	public void setTxRepeater(String txRepeater) {
		this.txRepeater = txRepeater;
	}

	public String getRxRepeater() {
		return rxRepeater;
	}

	public void setRxRepeater(String rxRepeater) {
		this.rxRepeater = rxRepeater;
	}

	public String getOscWC() {
		return oscWC;
	}

	public void setOscWC(String oscWC) {
		this.oscWC = oscWC;
	}
}
