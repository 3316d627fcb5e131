/*
 * Runs a scheduled reversion. It reads its job list handle from the job data, marks the entry in
 * progress, asks the ASON server to revert each task's connection, records each task's success or
 * failure and finally marks the entry completed. Refused reversions neither stop the run nor
 * change the final state; they are only counted and logged.
 */
package com.belvevan.oms1350.ason.service;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.util.AsonJobUtil;
import com.belvevan.oms1350.scheduler.entity.JobHistoryRunDetails;
import com.belvevan.oms1350.scheduler.job.AbstractOMSJob;
import com.belvevan.oms1350.scheduler.job.OMSJobExecutionContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

/** The scheduler job "ASON-REVERSION-JOB": the ASON server reverts each connection of the job list entry to its nominal route. */
public class AsonReversionJob extends AbstractOMSJob {

	private static final Logger LOG = LoggerFactory.getLogger(AsonReversionJob.class);

	private static final String TASKS = "SELECT HANDLE, OBJECTHANDLE FROM ESM_N_JOBTASKLIST WHERE JOBHANDLE = ? AND OBJECTHANDLE IS NOT NULL";

	@Autowired
	private NprServerAdapter nprServerAdapter;

	@Autowired
	@Qualifier("otnAsonJobUtil")
	private AsonJobUtil asonJobUtil;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public List<JobHistoryRunDetails> execute(OMSJobExecutionContext context) {
		// AsonReversionServiceImpl puts the handle in the job data before scheduling. Reading it
		// as Number accepts whichever numeric type the data map holds.
		long jobHandle = ((Number) context.getJobDataMap().get(AsonReversionServiceImpl.JOB_HANDLE)).longValue();
		asonJobUtil.updateJobState(jobHandle, JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());
		int failed = 0;
		for (Map<String, Object> task : jdbcTemplate.queryForList(TASKS, jobHandle)) {
			Number connId = (Number) task.get("OBJECTHANDLE");
			// The query excludes tasks without an object handle, so connId is set here.
			NprResponse npr = nprServerAdapter.send("PUT", OtnAsonResponses.path("trails", connId), null, "revertToNominal", null);
			if (!npr.isOk()) {
				LOG.warn("reversion of connection {} (job {}) refused: {}", connId, jobHandle, npr.getResponseMessage());
				failed++;
			}
			asonJobUtil.updateAsonJobTasks(((Number) task.get("HANDLE")).longValue(),
					(npr.isOk() ? JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS : JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE).ordinal());
		}
		// An entry with no tasks goes straight from in progress to completed with 0 failures.
		asonJobUtil.updateJobState(jobHandle, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
		LOG.info("{} job {} run, {} connection(s) not reverted", AsonReversionServiceImpl.REVERSION_JOB, jobHandle, failed);
		return new ArrayList<>();
	}
}
