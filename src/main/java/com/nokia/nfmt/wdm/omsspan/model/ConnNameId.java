package com.nokia.nfmt.wdm.omsspan.model;

public class ConnNameId {
	private Long connId;
	private String connName;

	public Long getConnId() {
		return connId;
	}

	public String getConnName() {
		return connName;
	}

	public ConnNameId(long arg0, String arg1) {
	}
}
