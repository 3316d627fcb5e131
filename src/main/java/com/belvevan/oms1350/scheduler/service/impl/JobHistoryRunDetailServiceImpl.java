/*
 * Inserts the result items of a job run and pages through the items of one run.
 */
package com.belvevan.oms1350.scheduler.service.impl;

import com.belvevan.oms1350.hibernate.dao.search.SearchResult;
import com.belvevan.oms1350.scheduler.entity.JobHistoryRunDetails;
import com.belvevan.oms1350.scheduler.service.AbstractEntityService;
import com.belvevan.oms1350.scheduler.service.JobHistoryRunDetailService;

import java.util.Map;

import org.springframework.stereotype.Service;

/** The result items of runs of scheduled jobs, in JOB_HISTORY_RUN_DETAILS. */
@Service
public class JobHistoryRunDetailServiceImpl extends AbstractEntityService<JobHistoryRunDetails>
		implements JobHistoryRunDetailService {

	public JobHistoryRunDetailServiceImpl() {
		super(JobHistoryRunDetails.class);
	}

	@Override
	public Long save(JobHistoryRunDetails runDetails) {
		session().persist(runDetails);
		return runDetails.getId();
	}

	@Override
	public SearchResult<JobHistoryRunDetails> jobList(int page, int pageSize, Long jobHistoryId) {
		// The filter refers to the entity as e. Map.of rejects a null value, so a null run id
		// throws NullPointerException before any query runs.
		return page(page, pageSize, "e.jobHistory.id = :history", Map.of("history", jobHistoryId));
	}
}
