package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

public class ConnectionNamedQueries {
	public static final String NC_LATENCY_VIEW = "NC_LATENCY_VIEW";

}
