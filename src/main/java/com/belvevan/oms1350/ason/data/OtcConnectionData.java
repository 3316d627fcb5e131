package com.belvevan.oms1350.ason.data;

import java.util.List;

/** The OTC connections a power management request is about: their ids and names. */
public class OtcConnectionData {

	/**
	 * The two lists are set separately; nothing keeps them the same length or in the same order.
	 */
	private List<Long> connectionIds;
	private List<String> connectionNames;

	public List<Long> getConnectionIds() {
		return connectionIds;
	}

	public void setConnectionIds(List<Long> connectionIds) {
		this.connectionIds = connectionIds;
	}

	public List<String> getConnectionNames() {
		return connectionNames;
	}

	public void setConnectionNames(List<String> connectionNames) {
		this.connectionNames = connectionNames;
	}
}
