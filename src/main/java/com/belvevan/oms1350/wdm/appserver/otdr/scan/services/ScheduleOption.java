package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

/**
 * Enum to set schedule option while scheduling job.
 */
public enum ScheduleOption {
	/**
	 * SCHEDULE, RESCHEDULE or RESCHEDULE_FROM_JOB_LIST, passed when a job is scheduled.
	 */
	SCHEDULE, RESCHEDULE, RESCHEDULE_FROM_JOB_LIST;
}
