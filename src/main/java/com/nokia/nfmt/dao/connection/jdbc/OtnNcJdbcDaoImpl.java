package com.nokia.nfmt.dao.connection.jdbc;

import java.util.List;
import java.util.Map;

public class OtnNcJdbcDaoImpl {
	private Map<String, String> bandOfNCsUsingConnectionName;
	private String connectionNameByTLIdIfNotCommissioned;
	private List<Integer> endNodeIdsForConnection;

	public Map<String, String> getBandOfNCsUsingConnectionName() {
		return bandOfNCsUsingConnectionName;
	}

	public String getConnectionNameByTLIdIfNotCommissioned() {
		return connectionNameByTLIdIfNotCommissioned;
	}

	public List<Integer> getEndNodeIdsForConnection() {
		return endNodeIdsForConnection;
	}

	public Map<String, String> getBandOfNCsUsingConnectionName(List<String> arg0) {
		throw new UnsupportedOperationException("getBandOfNCsUsingConnectionName");
	}

	public String getConnectionNameByTLIdIfNotCommissioned(long arg0) {
		throw new UnsupportedOperationException("getConnectionNameByTLIdIfNotCommissioned");
	}

	public List<Integer> getEndNodeIdsForConnection(long arg0) {
		throw new UnsupportedOperationException("getEndNodeIdsForConnection");
	}
}
