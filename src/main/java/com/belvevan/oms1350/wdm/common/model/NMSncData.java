/*
 * Holds a connection id and a name read together; until set, the id reads 0 and the name null.
 */
package com.belvevan.oms1350.wdm.common.model;

public class NMSncData {
	private long connectionId;
	private String nmsName;

	public long getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(long connectionId) {
		this.connectionId = connectionId;
	}

	public String getNmsName() {
		return nmsName;
	}

	public void setNmsName(String nmsName) {
		this.nmsName = nmsName;
	}
}
