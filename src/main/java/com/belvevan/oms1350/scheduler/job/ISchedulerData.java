package com.belvevan.oms1350.scheduler.job;

import java.io.Serializable;

/** The object a scheduled job works on; it is kept with the job's schedule and handed to each run. */
public interface ISchedulerData extends Serializable {
}
