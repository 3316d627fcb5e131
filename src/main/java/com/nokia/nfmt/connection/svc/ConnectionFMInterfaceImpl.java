package com.nokia.nfmt.connection.svc;

import com.nokia.nfmt.dao.connection.jdbc.ConnectionAlarmInfoAuditDaoImpl;

public class ConnectionFMInterfaceImpl {
	private Object connectionUpTime;
	private Object topUnhealthyConnections;
	private ConnectionAlarmInfoAuditDaoImpl connectionAlarmAuditDao;

	public Object getConnectionUpTime() {
		return connectionUpTime;
	}

	public Object getTopUnhealthyConnections() {
		return topUnhealthyConnections;
	}

	public void setConnectionAlarmAuditDao(ConnectionAlarmInfoAuditDaoImpl connectionAlarmAuditDao) {
		this.connectionAlarmAuditDao = connectionAlarmAuditDao;
	}

	public Object getTopUnhealthyConnections(int arg0, long arg1, int arg2) {
		throw new UnsupportedOperationException("getTopUnhealthyConnections");
	}

	public Object getConnectionUpTime(long arg0, long arg1, long arg2) {
		throw new UnsupportedOperationException("getConnectionUpTime");
	}
}
