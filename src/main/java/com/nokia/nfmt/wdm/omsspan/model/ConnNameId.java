/*
 * Has no setters: the no-argument constructor leaves both the id and the name null, and the other
 * constructor sets both.
 */
package com.nokia.nfmt.wdm.omsspan.model;

/**
 * A connection by id and name.
 */
public class ConnNameId {
	private Long connId;
	private String connName;

	public ConnNameId() {
	}

	public ConnNameId(Long connId, String connName) {
		this.connId = connId;
		this.connName = connName;
	}

	public Long getConnId() {
		return connId;
	}

	public String getConnName() {
		return connName;
	}
}
