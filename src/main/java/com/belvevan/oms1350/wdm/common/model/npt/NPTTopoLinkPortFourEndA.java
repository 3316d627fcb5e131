/*
 * Port data for the a2End of an NPTTopologicalLink: NE name, port name, rate and a transmit
 * repeater only. Unlike NPTTopoLinkPort, it has no receive repeater and no oscWC.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTTopoLinkPortFourEndA {
	private String neName;
	private String portName;
	private String portRate;
	private String txRepeater;

	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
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
}
