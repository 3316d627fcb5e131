package com.belvevan.oms1350.common.scheduler;

/** The frequency of a path synchronisation schedule; the same as the OMS scheduler's. */
public class JobScheduleFrequency extends com.belvevan.oms1350.scheduler.dto.JobScheduleFrequency {
}
