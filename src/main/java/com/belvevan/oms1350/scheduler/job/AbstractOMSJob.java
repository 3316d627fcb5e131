package com.belvevan.oms1350.scheduler.job;

import com.belvevan.oms1350.scheduler.entity.JobHistoryRunDetails;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A quartz job of the OMS scheduler: each run gets the job's data map, its trigger times and the
 * scheduler data kept in the data map under {@link #SCHEDULER_DATA}; execute runs only when
 * preExecute agrees, and postExecute always follows.
 */
public abstract class AbstractOMSJob implements Job {

	public static final String SCHEDULER_DATA = "schedulerData";

	private static final Logger LOG = LoggerFactory.getLogger(AbstractOMSJob.class);

	@Override
	public void execute(JobExecutionContext quartzContext) {
		Map<String, Object> data = new HashMap<>(quartzContext.getMergedJobDataMap().getWrappedMap());
		Object schedulerData = data.get(SCHEDULER_DATA);
		OMSJobExecutionContext context = new OMSJobExecutionContext(data,
				new QuartzContextDetails(quartzContext.getFireTime(), quartzContext.getNextFireTime()),
				schedulerData instanceof ISchedulerData ? (ISchedulerData) schedulerData : null);
		try {
			if (preExecute(context)) {
				List<JobHistoryRunDetails> runs = execute(context);
				LOG.debug("{} ran with {} run details", quartzContext.getJobDetail().getKey(), runs == null ? 0 : runs.size());
			}
		} finally {
			postExecute(context);
		}
	}

	/** Whether this run should go on; true unless a job says otherwise. */
	public boolean preExecute(OMSJobExecutionContext context) {
		return true;
	}

	/** Does the work of one run and returns the details of what it did. */
	public abstract List<JobHistoryRunDetails> execute(OMSJobExecutionContext context);

	public void postExecute(OMSJobExecutionContext context) {
	}
}
