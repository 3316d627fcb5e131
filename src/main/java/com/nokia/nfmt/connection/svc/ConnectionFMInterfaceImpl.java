package com.nokia.nfmt.connection.svc;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.nokia.nfmt.dao.connection.jdbc.ConnectionAlarmInfoAuditDaoImpl;
import com.nokia.nfmt.model.ServiceUptimeResponse;

/**
 * Service health figures from the fault management records.
 */
@Component
public class ConnectionFMInterfaceImpl {
	private ConnectionAlarmInfoAuditDaoImpl connectionAlarmAuditDao;

	@Autowired
	public void setConnectionAlarmAuditDao(ConnectionAlarmInfoAuditDaoImpl connectionAlarmAuditDao) {
		this.connectionAlarmAuditDao = connectionAlarmAuditDao;
	}

	/** The given number of services of a type with the least uptime over the past days. */
	public List<Long> getTopUnhealthyConnections(int serviceType, long pastDays, int count) {
		// The window starts pastDays days of 24 hours before now. For example, pastDays 7 gives
		// now minus 604800000 ms.
		long from = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(pastDays);
		return connectionAlarmAuditDao.getLeastUpConnections(serviceType, from, count);
	}

	/**
	 * fromTime and toTime are epoch milliseconds. Only intervals lying wholly inside the window
	 * are counted.
	 */
	public ServiceUptimeResponse getConnectionUpTime(long connectionId, long fromTime, long toTime) {
		return connectionAlarmAuditDao.getConnectionUpTime(connectionId, fromTime, toTime);
	}
}
