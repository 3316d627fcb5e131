/*
 * Holds one named parameter value for a named connection as three strings, bound from JSON with
 * unknown properties ignored, and renders them as one line in toString.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConnectionParamRequest {
	String connectionParamName;
	String connectionParamValue;
	String connectionName;

	public String getConnectionParamName() {
		return connectionParamName;
	}

	public void setConnectionParamName(String connectionParamName) {
		this.connectionParamName = connectionParamName;
	}

	public String getConnectionParamValue() {
		return connectionParamValue;
	}

	public void setConnectionParamValue(String connectionParamValue) {
		this.connectionParamValue = connectionParamValue;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	@Override
	public String toString() {
		// Nulls print as "null"; for name "x", value "5" and connection "c1" it returns
		// "ConnectionParamRequest [connectionParamName=x, connectionParamValue=5,
		// connectionName=c1]".
		StringBuilder builder = new StringBuilder();
		builder.append("ConnectionParamRequest [connectionParamName=")
				.append(connectionParamName)
				.append(", connectionParamValue=").append(connectionParamValue)
				.append(", connectionName=").append(connectionName).append("]");
		return builder.toString();
	}
}
