/*
 * Runs one reversion scan per trigger by passing the job's data map to ReversionControlService and
 * logging the outcome message.
 */
package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.scheduler.entity.JobHistoryRunDetails;
import com.belvevan.oms1350.scheduler.job.AbstractOMSJob;
import com.belvevan.oms1350.scheduler.job.OMSJobExecutionContext;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/** The scheduler job "Reversion-Control-Job": reverts the reversion groups that are due. */
public class ReversionControlJob extends AbstractOMSJob {

	private static final Logger LOG = LoggerFactory.getLogger(ReversionControlJob.class);

	@Autowired
	private ReversionControlService reversionControlService;

	@Override
	public List<JobHistoryRunDetails> execute(OMSJobExecutionContext context) {
		NprResponse npr = reversionControlService.scanAndPerformReversion(context.getJobDataMap());
		// A partial failure is only logged here; the job itself does not fail.
		LOG.info("{} run: {}", ReversionControlServiceImpl.REVERSION_JOB, npr.getResponseMessage());
		// Returns an empty list, so no per-run details are reported to the scheduler.
		return new ArrayList<>();
	}
}
