/*
 * Carries a connection id and a list of OTDR slot strings through plain accessors, with a toString
 * for logging.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

import java.util.ArrayList;

public class OtdrScanRequest {
	private Long connectionId;
	/**
	 * The list is kept by reference and is null until set, so later changes the caller makes to
	 * that list are visible through this request.
	 */
	private ArrayList<String> otdrSlot;

	public Long getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(Long connectionId) {
		this.connectionId = connectionId;
	}

	public ArrayList<String> getOtdrSlot() {
		return otdrSlot;
	}

	public void setOtdrSlot(ArrayList<String> otdrSlot) {
		this.otdrSlot = otdrSlot;
	}

	@Override
	public String toString() {
		return "OtdrScanRequest{" +
				"connectionId=" + connectionId +
				", otdrSlot=" + otdrSlot +
				'}';
	}
}
