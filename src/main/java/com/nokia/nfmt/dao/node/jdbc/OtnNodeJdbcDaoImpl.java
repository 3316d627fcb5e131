package com.nokia.nfmt.dao.node.jdbc;

public class OtnNodeJdbcDaoImpl {
	private String neIdUsingNprNeIdAndName;

	public String getNeIdUsingNprNeIdAndName() {
		return neIdUsingNprNeIdAndName;
	}

	public String getNeIdUsingNprNeIdAndName(long arg0, String arg1) {
		throw new UnsupportedOperationException("getNeIdUsingNprNeIdAndName");
	}
}
