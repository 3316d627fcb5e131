package com.belvevan.oms1350.ason.data;

public class OtcConnectionData {

	private Object connectionIds;
	private Object connectionNames;

	public Object getConnectionIds() {
		return connectionIds;
	}

	public Object getConnectionNames() {
		return connectionNames;
	}
}
