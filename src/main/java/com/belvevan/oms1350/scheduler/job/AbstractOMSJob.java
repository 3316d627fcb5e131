package com.belvevan.oms1350.scheduler.job;

import com.belvevan.oms1350.scheduler.entity.JobHistory;
import com.belvevan.oms1350.scheduler.entity.JobHistoryRunDetails;
import com.belvevan.oms1350.scheduler.entity.JobHistoryStatus;
import com.belvevan.oms1350.scheduler.service.JobDetailService;
import com.belvevan.oms1350.scheduler.service.JobHistoryRunDetailService;
import com.belvevan.oms1350.scheduler.service.JobHistoryService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * A quartz job of the OMS scheduler: each run gets the job's data map, its trigger times and the
 * scheduler data kept in the data map under {@link #SCHEDULER_DATA}; execute runs only when
 * preExecute agrees, and postExecute always follows. Each run of a job scheduled with a JOB_DETAILS row
 * gets a JOB_HISTORY row (in progress) whose id is {@link #getJobHistoryId()}; {@link #updateJob} records
 * the run's details and status in it.
 */
public abstract class AbstractOMSJob implements Job {

	public static final String SCHEDULER_DATA = "schedulerData";

	/** The key of the JOB_DETAILS id in the data of each run (set by the scheduler service). */
	private static final String JOB_DETAILS_ID_KEY = "SCHEDULER_SAVED_JOB_DETAILS_ID_KEY";

	private static final Logger LOG = LoggerFactory.getLogger(AbstractOMSJob.class);

	@Autowired
	private JobDetailService jobDetailService;

	@Autowired
	private JobHistoryService jobHistoryService;

	@Autowired
	private JobHistoryRunDetailService jobHistoryRunDetailService;

	private Long jobHistoryId;

	@Override
	public void execute(JobExecutionContext quartzContext) {
		// This is a copy, so changes a job makes to its data do not reach quartz's map. In the
		// merged map, trigger data overrides job data under the same key.
		Map<String, Object> data = new HashMap<>(quartzContext.getMergedJobDataMap().getWrappedMap());
		// Only runs that carry a Long JOB_DETAILS id get a history row. For other runs
		// jobHistoryId is left as it was.
		if (data.get(JOB_DETAILS_ID_KEY) instanceof Long) {
			JobHistory jobHistory = new JobHistory();
			jobHistory.setJobDetails(jobDetailService.find((Long) data.get(JOB_DETAILS_ID_KEY)));
			jobHistory.setScheduledStartTime(quartzContext.getScheduledFireTime());
			jobHistory.setStartTime(new Date());
			jobHistory.setJobHistoryStatus(JobHistoryStatus.IN_PROGRESS);
			jobHistory.setVersion(1);
			// Flushed at once so the row and its id exist before the job runs, and updateJob can
			// find it.
			jobHistoryId = jobHistoryService.saveAndFlush(jobHistory);
		}
		Object schedulerData = data.get(SCHEDULER_DATA);
		// When the scheduler data is missing or not an ISchedulerData, the run gets null.
		OMSJobExecutionContext context = new OMSJobExecutionContext(data,
				new QuartzContextDetails(quartzContext.getFireTime(), quartzContext.getNextFireTime()),
				schedulerData instanceof ISchedulerData ? (ISchedulerData) schedulerData : null);
		try {
			if (preExecute(context)) {
				// The returned details are only counted in the log. To store them and the status,
				// a job must call updateJob.
				List<JobHistoryRunDetails> runs = execute(context);
				LOG.debug("{} ran with {} run details", quartzContext.getJobDetail().getKey(), runs == null ? 0 : runs.size());
			}
		} finally {
			// Runs whether preExecute declined or either step threw. An exception still leaves
			// execute afterwards.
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

	/** Stores the run details under the current job history entry and gives the entry its status. */
	protected void updateJob(List<JobHistoryRunDetails> runDetails, JobHistoryStatus status) {
		// When no entry is found, nothing is recorded and only a warning is logged.
		JobHistory jobHistory = jobHistoryService.find(jobHistoryId);
		if (jobHistory == null) {
			LOG.warn("no job history {} to record the status {} in", jobHistoryId, status);
			return;
		}
		if (runDetails != null) {
			for (JobHistoryRunDetails runDetail : runDetails) {
				runDetail.setJobHistory(jobHistory);
				// Each item is linked to the run first, so its row gets JOB_HISTORY_ID.
				jobHistoryRunDetailService.save(runDetail);
			}
		}
		jobHistory.setJobHistoryStatus(status);
		// With IN_PROGRESS, details are recorded mid-run and no end time is set.
		if (status != JobHistoryStatus.IN_PROGRESS) {
			jobHistory.setEndTime(new Date());
		}
		jobHistoryService.update(jobHistory);
	}

	public Long getJobHistoryId() {
		return jobHistoryId;
	}

	public void setJobHistoryId(Long jobHistoryId) {
		this.jobHistoryId = jobHistoryId;
	}
}
