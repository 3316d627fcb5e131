/*
 * Lists the three scheduling options: schedule, reschedule, and reschedule from the job list.
 */
package com.nokia.nfmt.event.servicetesting.schedule.services;

public enum ServiceTestScheduleOption {
    SCHEDULE, RESCHEDULE, RESCHEDULE_FROM_JOB_LIST;
}
