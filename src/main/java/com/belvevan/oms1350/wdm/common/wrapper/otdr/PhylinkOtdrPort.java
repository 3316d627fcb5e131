/*
 * A plain bean of three strings for one side of a physical link: the association type, the OTDR
 * scan port and the link port. Each field starts null and changes only through its setter.
 */
package com.belvevan.oms1350.wdm.common.wrapper.otdr;

public class PhylinkOtdrPort {

	private String associationType;
	private String otdrScanPort;
	private String phyLinkPort;

	public void setAssociationType(String associationType) {
		this.associationType = associationType;
	}

	public void setOtdrScanPort(String otdrScanPort) {
		this.otdrScanPort = otdrScanPort;
	}

	public void setPhyLinkPort(String phyLinkPort) {
		this.phyLinkPort = phyLinkPort;
	}

	public String getAssociationType() {
		return associationType;
	}

	public String getOtdrScanPort() {
		return otdrScanPort;
	}

	public String getPhyLinkPort() {
		return phyLinkPort;
	}
}
