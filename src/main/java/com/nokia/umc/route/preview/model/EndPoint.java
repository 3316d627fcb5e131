/*
 * One end of a link, used as aEnd and zEnd in LinkResource: node handle, NE label, port and PTP
 * ids, physical port and CTP labels, card type and port rate. The numeric fields are primitives
 * that read 0 when never set, while the labels, card type and rate read null.
 */
package com.nokia.umc.route.preview.model;

import com.nokia.nfmt.capability.enums.LayerRate;

public class EndPoint {

	private int otnNodeHandle;
	private String neLabel;
	private long portId;
	private long ptpId;
	private String physPortLabel;
	private String ctpLabel;
	private String cardType;
	private LayerRate portRate;

	public int getOtnNodeHandle() {
		return otnNodeHandle;
	}

	public void setOtnNodeHandle(int otnNodeHandle) {
		this.otnNodeHandle = otnNodeHandle;
	}

	public String getNeLabel() {
		return neLabel;
	}

	public void setNeLabel(String neLabel) {
		this.neLabel = neLabel;
	}

	public long getPortId() {
		return portId;
	}

	public void setPortId(long portId) {
		this.portId = portId;
	}

	public long getPtpId() {
		return ptpId;
	}

	public void setPtpId(long ptpId) {
		this.ptpId = ptpId;
	}

	public String getPhysPortLabel() {
		return physPortLabel;
	}

	public void setPhysPortLabel(String physPortLabel) {
		this.physPortLabel = physPortLabel;
	}

	public String getCtpLabel() {
		return ctpLabel;
	}

	public void setCtpLabel(String ctpLabel) {
		this.ctpLabel = ctpLabel;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public LayerRate getPortRate() {
		return portRate;
	}

	public void setPortRate(LayerRate portRate) {
		this.portRate = portRate;
	}
}
