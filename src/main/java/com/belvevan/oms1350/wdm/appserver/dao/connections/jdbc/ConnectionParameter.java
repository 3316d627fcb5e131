/*
 * Holds one row of connection parameter data: the connection ID, a parameter name and value, and a
 * server ID and server parameter value. All five are exposed through plain getters and setters,
 * and toString prints them field by field.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

/**
 * ConnectionParameter DO holding a connection parameter database row.
 * 
 */
public class ConnectionParameter {

	/**
	 * These fields have package access, so classes in this package can read and write them without
	 * going through the accessors.
	 */
	long connectionId;
	String connectionParameterName;
	String connectionParameterValue;
	/**
	 * connParamMapper in ConnectionParameterBrowserJdbcDao sets only the first three fields, so
	 * serverId and serverParamValue stay null on the rows it builds.
	 */
	String serverId;
	String serverParamValue;
	
	public long getConnectionId() {
		return connectionId;
	}
	public void setConnectionId(long connectionId) {
		this.connectionId = connectionId;
	}
	public String getConnectionParameterName() {
		return connectionParameterName;
	}
	public void setConnectionParameterName(String connectionParameterName) {
		this.connectionParameterName = connectionParameterName;
	}
	public String getConnectionParameterValue() {
		return connectionParameterValue;
	}
	public void setConnectionParameterValue(String connectionParameterValue) {
		this.connectionParameterValue = connectionParameterValue;
	}
	public String getServerId() {
		return serverId;
	}
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	public String getServerParamValue() {
		return serverParamValue;
	}
	public void setServerParamValue(String serverParamValue) {
		this.serverParamValue = serverParamValue;
	}
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ConnectionParameter [connectionId=")
				.append(connectionId).append(", connectionParameterName=")
				.append(connectionParameterName)
				.append(", connectionParameterValue=")
				.append(connectionParameterValue).append(", serverId=")
				.append(serverId).append(", serverParamValue=")
				.append(serverParamValue).append("]");
		return builder.toString();
	}
	
	
}
