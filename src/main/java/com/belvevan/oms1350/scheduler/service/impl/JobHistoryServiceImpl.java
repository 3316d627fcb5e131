/*
 * Records runs of jobs: it inserts them, optionally flushing at once, marks the runs of a job that
 * are still in progress as stopped, and pages through the runs of one job.
 */
package com.belvevan.oms1350.scheduler.service.impl;

import com.belvevan.oms1350.hibernate.dao.search.SearchResult;
import com.belvevan.oms1350.scheduler.entity.JobHistory;
import com.belvevan.oms1350.scheduler.entity.JobHistoryStatus;
import com.belvevan.oms1350.scheduler.service.AbstractEntityService;
import com.belvevan.oms1350.scheduler.service.JobHistoryService;

import java.util.Date;
import java.util.Map;

import org.springframework.stereotype.Service;

/** The runs of scheduled jobs, in JOB_HISTORY. */
@Service
public class JobHistoryServiceImpl extends AbstractEntityService<JobHistory> implements JobHistoryService {

	public JobHistoryServiceImpl() {
		super(JobHistory.class);
	}

	@Override
	public JobHistory find(Long id) {
		return findById(id);
	}

	@Override
	public Long save(JobHistory jobHistory) {
		session().persist(jobHistory);
		return jobHistory.getId();
	}

	@Override
	public Long saveAndFlush(JobHistory jobHistory) {
		Long id = save(jobHistory);
		// Flush sends the insert now, inside the transaction, so database errors surface here
		// instead of at commit.
		session().flush();
		return id;
	}

	@Override
	public void updateStoppedOnExecutionJobStatus(Long jobDetailsId) {
		// A bulk update that goes straight to the database. Only rows of this job that are still
		// IN_PROGRESS change, and JobHistory objects already loaded in the session keep their old
		// status and end time.
		session().createMutationQuery("update JobHistory set jobHistoryStatus = :stopped, endTime = :now"
				+ " where jobDetails.id = :job and jobHistoryStatus = :running")
				.setParameter("stopped", JobHistoryStatus.STOPPED).setParameter("now", new Date())
				.setParameter("job", jobDetailsId).setParameter("running", JobHistoryStatus.IN_PROGRESS).executeUpdate();
	}

	@Override
	public SearchResult<JobHistory> jobList(int page, int pageSize, Long jobDetailsId) {
		return page(page, pageSize, "e.jobDetails.id = :job", Map.of("job", jobDetailsId));
	}
}
