/*
 * Describes one end of a topological link by NE name, port name and rate, with both a transmit and
 * a receive repeater and an oscWC value. NPTTopologicalLink uses it for a1End and z1End, while its
 * a2 and z2 ends use narrower types that carry only one repeater each.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTTopoLinkPort {
	private String NEName;
	private String portName;
	private String portRate;
	private String txRepeater;
	private String rxRepeater;
	private String oscWC;

	public String getNEName() {
		return NEName;
	}

	public void setNEName(String NEName) {
		this.NEName = NEName;
	}

	public String getPortName() {
		return portName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public String getPortRate() {
		return portRate;
	}

	public void setPortRate(String portRate) {
		this.portRate = portRate;
	}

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
