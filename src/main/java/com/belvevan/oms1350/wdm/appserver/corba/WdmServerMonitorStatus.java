/*
 * Per-process state that the WdmServerMonitor loop updates on every check; only the availability
 * flag is atomic.
 */
package com.belvevan.oms1350.wdm.appserver.corba;

import java.util.concurrent.atomic.AtomicBoolean;

class WdmServerMonitorStatus {
	/**
	 * Kept between 0 and 2 by the monitor loop.
	 */
	private int failurecount = 0;
	private long lastLogTime = 0;
	/**
	 * Stays 0 until the first check, which makes that first reading post an event at once.
	 */
	private long curtime = 0;
	private AtomicBoolean isServerAvailable = new AtomicBoolean(false);


	public WdmServerMonitorStatus() {
	}

	public int getFailurecount() {
		return failurecount;
	}

	public void setFailurecount(int failurecount) {
		this.failurecount = failurecount;
	}

	public long getLastLogTime() {
		return lastLogTime;
	}

	public void setLastLogTime(long lastLogTime) {
		this.lastLogTime = lastLogTime;
	}

	public long getCurtime() {
		return curtime;
	}

	public void setCurtime(long curtime) {
		this.curtime = curtime;
	}

	public AtomicBoolean getIsServerAvailable() {
		return isServerAvailable;
	}

	public void setIsServerAvailable(AtomicBoolean isServerAvailable) {
		this.isServerAvailable = isServerAvailable;
	}


	


}
