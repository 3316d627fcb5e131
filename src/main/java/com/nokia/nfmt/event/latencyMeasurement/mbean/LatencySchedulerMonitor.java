/*
 * Exposes a scheduled executor's queue length and core pool size as a management bean, reading
 * both live from the wrapped ScheduledThreadPoolExecutor on each call.
 */
package com.nokia.nfmt.event.latencyMeasurement.mbean;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class LatencySchedulerMonitor implements LatencySchedulerMonitorMBean{
	
	private final ScheduledThreadPoolExecutor executor;

	public LatencySchedulerMonitor(ScheduledExecutorService scheduler) { 
		// Only a ScheduledThreadPoolExecutor offers getQueue and getCorePoolSize, so any other
		// scheduler, including null, fails this test and is rejected when the object is built.
		if (scheduler instanceof ScheduledThreadPoolExecutor) {
            this.executor = (ScheduledThreadPoolExecutor) scheduler;
        } else {
            throw new IllegalArgumentException("The provided scheduler is not a ScheduledThreadPoolExecutor.");
        }
	}
	
    @Override
    public int getEnqueuedTaskCount() {
        return executor.getQueue().size();
    }
    
    @Override
    public int getCorePoolSize() {
    	return executor.getCorePoolSize();
    }
}
