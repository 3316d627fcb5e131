package com.nokia.nfmt.task.util;

import org.springframework.scheduling.TaskScheduler;

/**
 * Gives the schedule of a reschedulable task, as kept in the system preferences, and the scheduler
 * that runs it.
 */
public interface SysPrefAdapter {
	ScheduleData getScheduleData(String taskName);

	TaskScheduler getTaskScheduler(String taskName);
}
