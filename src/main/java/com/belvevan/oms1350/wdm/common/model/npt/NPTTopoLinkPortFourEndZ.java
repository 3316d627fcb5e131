/*
 * Port data for the z2End of an NPTTopologicalLink, mirroring NPTTopoLinkPortFourEndA with a
 * receive repeater instead of a transmit one. Its NE name accessor is getNeName, unlike getNEName
 * on NPTTopoLinkPort, so code handling both types can't share that call.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTTopoLinkPortFourEndZ {
	private String neName;
	private String portName;
	private String portRate;
	private String rxRepeater;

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

	public String getRxRepeater() {
		return rxRepeater;
	}

	public void setRxRepeater(String rxRepeater) {
		this.rxRepeater = rxRepeater;
	}
}
