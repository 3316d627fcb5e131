/*
 * End point of an MOtnRequest, identified by an NE id, which is 0 until set, and a port label.
 */
package com.nokia.nfmt.model;

public class MOtnEndPointReq {
	private long neId;
	private String portLabel;

	public long getNeId() {
		return neId;
	}

	public String getPortLabel() {
		return portLabel;
	}

	public void setNeId(long neId) {
		this.neId = neId;
	}

	public void setPortLabel(String portLabel) {
		this.portLabel = portLabel;
	}
}
