/*
 * Holds a PTP's id and name, its NE's id and name, and the id of the connection using it. Only
 * ptpId can be read back, and the numeric fields stay 0 until set.
 */
package com.belvevan.oms1350.wdm.appserver.connections.DO;

public class NcNeTpInfo {

	private long ptpId;
	private long inUseConnectionId;
	private long neId;
	private String neName;
	private String ptpName;

	public long getPtpId() {
		return ptpId;
	}

	public void setInUseConnectionId(long inUseConnectionId) {
		this.inUseConnectionId = inUseConnectionId;
	}

	public void setNeId(long neId) {
		this.neId = neId;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public void setPtpId(long ptpId) {
		this.ptpId = ptpId;
	}

	public void setPtpName(String ptpName) {
		this.ptpName = ptpName;
	}
}
