/*
 * Carries one repeater record as four strings: a connection id, a port user label, a direction and
 * the slteUserLabel. Each value is read and written unchanged through its accessor pair.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTTLRepeaterData {
	private String connectId;
	private String prtUserLabel;
	private String direction;
	private String slteUserLabel;

	public String getConnectId() {
		return connectId;
	}

	public void setConnectId(String connectId) {
		this.connectId = connectId;
	}

	public String getPrtUserLabel() {
		return prtUserLabel;
	}

	public void setPrtUserLabel(String prtUserLabel) {
		this.prtUserLabel = prtUserLabel;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getSlteUserLabel() {
		return slteUserLabel;
	}

	public void setSlteUserLabel(String slteUserLabel) {
		this.slteUserLabel = slteUserLabel;
	}
}
