package com.nokia.nfmt.npt.model;

public class GpcPortIndex {
	private Long neId;
	private Boolean portId;
	private Long portIfIndex;

	public Long getNeId() {
		return neId;
	}

	public Boolean getPortId() {
		return portId;
	}

	public Long getPortIfIndex() {
		return portIfIndex;
	}
}
