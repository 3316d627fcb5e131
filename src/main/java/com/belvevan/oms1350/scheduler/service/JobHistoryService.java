package com.belvevan.oms1350.scheduler.service;

import com.belvevan.oms1350.hibernate.dao.search.SearchCriteria;
import com.belvevan.oms1350.hibernate.dao.search.SearchResult;
import com.belvevan.oms1350.scheduler.entity.JobHistory;

import java.util.List;
import java.util.Map;

/** The runs of scheduled jobs. */
public interface JobHistoryService {

	/**
	 * When this gives null, AbstractOMSJob.updateJob logs a warning and records nothing.
	 */
	JobHistory find(Long id);

	Long save(JobHistory jobHistory);

	/** Stores the new run at once and returns its id. */
	Long saveAndFlush(JobHistory jobHistory);

	void update(JobHistory jobHistory);

	/** Marks the runs of the job that are still in progress as stopped. */
	void updateStoppedOnExecutionJobStatus(Long jobDetailsId);

	/** A page (from 1) of the runs of the job. */
	SearchResult<JobHistory> jobList(int page, int pageSize, Long jobDetailsId);

	<T> List<T> list(SearchCriteria criteria);

	<T> List<T> query(String hql, Map<String, Object> params);
}
