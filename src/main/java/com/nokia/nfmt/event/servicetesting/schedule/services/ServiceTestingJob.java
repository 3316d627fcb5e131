/*
 * Scheduler job that hands each run off to a thread pool. execute submits a task that calls the
 * job service with the run's job data map and the user name "otn", then returns null at once
 * without waiting for it. preExecute and postExecute only log, and preExecute returns false.
 */
package com.nokia.nfmt.event.servicetesting.schedule.services;

import com.belvevan.oms1350.scheduler.entity.JobHistoryRunDetails;
import com.belvevan.oms1350.scheduler.job.AbstractOMSJob;
import com.belvevan.oms1350.scheduler.job.OMSJobExecutionContext;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

public class ServiceTestingJob extends AbstractOMSJob {

	@Autowired
	private ServiceTestingJobService serviceTestingJobService;

	@Autowired
	@Qualifier(value="asonTaskExecutor")
	private ThreadPoolTaskExecutor executor;
	
	private static final Logger logger = LoggerFactory.getLogger(ServiceTestingJob.class);

	@Override
	public boolean preExecute(OMSJobExecutionContext omsJobExecutionContext) {
		logger.info("inside ServiceTestingJob preExecute");
		return false;
	}

	@Override
	public List<JobHistoryRunDetails> execute(OMSJobExecutionContext omsJobExecutionContext) {
		logger.info("inside ServiceTestingJob execute");
		// The service call runs on the named executor's thread, so any status updates it makes
		// happen after this method has already returned.
		executor.execute(
				() -> serviceTestingJobService.scheduledServiceTestingJobImpl(omsJobExecutionContext.getJobDataMap(),
						"otn"));
		return null;
	}

	@Override
	public void postExecute(OMSJobExecutionContext omsJobExecutionContext) {
		logger.info("inside ServiceTestingJob postExecute");
	}

}
