/*
 * Pairs a connection id with the frequencies it uses, kept as one string. The id stays 0 and the
 * string stays null until they are set.
 */
package com.belvevan.oms1350.wdm.appserver.connections.DO;

public class ConnectionUsedFreq {

	private long connectionId;
	private String frequencies;

	public long getConnectionId() {
		return connectionId;
	}

	public String getFrequencies() {
		return frequencies;
	}

	public void setConnectionId(long connectionId) {
		this.connectionId = connectionId;
	}

	public void setFrequencies(String frequencies) {
		this.frequencies = frequencies;
	}
}
