/*
 * Holds how a physical link between a source NE and a destination NE is tied to OTDR ports: the
 * link's id and label, and one PhylinkOtdrPort each for azRx, azTx, zaRx and zaTx, all read and
 * written through getters and setters.
 */
package com.belvevan.oms1350.wdm.common.wrapper.otdr;

public class PhyLinkOtdrAssociationData {
	private String phyLinkLabel;


	/**
	 * The four port fields start null, so a getter returns null for any side whose setter was
	 * never called.
	 */
	private PhylinkOtdrPort azRx;
	private PhylinkOtdrPort azTx;
	private String destNeName;
	/**
	 * phyLinkId is a primitive long, so it reads 0, never null, until setPhyLinkId is called.
	 */
	private long phyLinkId;
	private String srcNeName;
	private PhylinkOtdrPort zaRx;
	private PhylinkOtdrPort zaTx;

	public PhylinkOtdrPort getAzRx() {
		return azRx;
	}

	public PhylinkOtdrPort getAzTx() {
		return azTx;
	}

	public String getDestNeName() {
		return destNeName;
	}

	public long getPhyLinkId() {
		return phyLinkId;
	}

	public String getSrcNeName() {
		return srcNeName;
	}

	public PhylinkOtdrPort getZaRx() {
		return zaRx;
	}

	public PhylinkOtdrPort getZaTx() {
		return zaTx;
	}

	public void setAzRx(PhylinkOtdrPort azRx) {
		this.azRx = azRx;
	}

	public void setAzTx(PhylinkOtdrPort azTx) {
		this.azTx = azTx;
	}

	public void setDestNeName(String destNeName) {
		this.destNeName = destNeName;
	}

	public void setPhyLinkId(long phyLinkId) {
		this.phyLinkId = phyLinkId;
	}

	public void setSrcNeName(String srcNeName) {
		this.srcNeName = srcNeName;
	}

	public void setZaRx(PhylinkOtdrPort zaRx) {
		this.zaRx = zaRx;
	}

	public void setZaTx(PhylinkOtdrPort zaTx) {
		this.zaTx = zaTx;
	}

	public String getPhyLinkLabel() {
		return phyLinkLabel;
	}

	public void setPhyLinkLabel(String phyLinkLabel) {
		this.phyLinkLabel = phyLinkLabel;
	}
}
