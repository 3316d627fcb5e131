package com.belvevan.oms1350.scheduler.service;

import com.belvevan.oms1350.hibernate.dao.search.SearchCriteria;
import com.belvevan.oms1350.hibernate.dao.search.SearchResult;
import com.belvevan.oms1350.scheduler.entity.JobHistoryRunDetails;

import java.util.List;
import java.util.Map;

/** The result items of runs of scheduled jobs. */
public interface JobHistoryRunDetailService {

	/**
	 * Stores the item and returns its generated id. AbstractOMSJob.updateJob links each item to
	 * its run first.
	 */
	Long save(JobHistoryRunDetails runDetails);

	/** A page (from 1) of the result items of the run. */
	SearchResult<JobHistoryRunDetails> jobList(int page, int pageSize, Long jobHistoryId);

	<T> List<T> list(SearchCriteria criteria);

	<T> List<T> query(String hql, Map<String, Object> params);
}
