/*
 * Describes one connection in a top five list: its id, name, creation date, operational state and
 * place in the ranking. As a plain bean, every value is set and read through its accessors.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats;

public class Top5Connections {

	private long connId;
	private String connName;
	private long creationDate;
	private String operationalState;
	/**
	 * Position within the list. It reads as zero when unset, the int default.
	 */
	private int sequenceNumber;

	public long getConnId() {
		return connId;
	}

	public String getConnName() {
		return connName;
	}

	public long getCreationDate() {
		return creationDate;
	}

	public String getOperationalState() {
		return operationalState;
	}

	public int getSequenceNumber() {
		return sequenceNumber;
	}

	public void setConnId(long connId) {
		this.connId = connId;
	}

	public void setConnName(String connName) {
		this.connName = connName;
	}

	public void setCreationDate(long creationDate) {
		this.creationDate = creationDate;
	}

	public void setOperationalState(String operationalState) {
		this.operationalState = operationalState;
	}

	public void setSequenceNumber(int sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}
}
