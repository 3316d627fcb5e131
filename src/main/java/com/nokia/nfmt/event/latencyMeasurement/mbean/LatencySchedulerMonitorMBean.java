/*
 * Standard MBean interface whose two getters become read-only attributes of
 * LatencySchedulerMonitor.
 */
package com.nokia.nfmt.event.latencyMeasurement.mbean;

public interface LatencySchedulerMonitorMBean {
	int getEnqueuedTaskCount();
	int getCorePoolSize();
}
