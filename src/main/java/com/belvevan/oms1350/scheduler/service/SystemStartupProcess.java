package com.belvevan.oms1350.scheduler.service;

import java.util.Date;
import org.quartz.SchedulerException;

/** A process run when the system starts. */
public interface SystemStartupProcess {

	/**
	 * Throws quartz's own SchedulerException, not OMSSchedulerException.
	 */
	void checkAndAddJobs() throws SchedulerException;
	boolean isDBDependent();
	String name();
	void process(Date inputDate);
}
