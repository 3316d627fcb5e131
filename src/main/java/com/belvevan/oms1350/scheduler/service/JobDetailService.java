package com.belvevan.oms1350.scheduler.service;

import com.belvevan.oms1350.hibernate.dao.search.SearchCriteria;
import com.belvevan.oms1350.hibernate.dao.search.SearchResult;
import com.belvevan.oms1350.scheduler.entity.JobDetails;

import java.util.Date;
import java.util.List;
import java.util.Map;

/** The jobs known to the scheduler. */
public interface JobDetailService {

	JobDetails find(Long id);

	/** The job with this name, or null. */
	JobDetails find(String jobName);

	JobDetails load(Long id);

	/** Stores the new job and returns its id. */
	Long save(JobDetails jobDetails);

	void update(JobDetails jobDetails);

	/**
	 * When removed through the session, the cascade on JobDetails also removes the job's
	 * configuration entries.
	 */
	void delete(JobDetails jobDetails);

	/** Marks the job misfired, to run next at the given time. */
	void updateJobDetailsMisFired(Long id, Date nextFireTime);

	/** A page (from 1) of the jobs. */
	SearchResult<JobDetails> jobList(int page, int pageSize);

	<T> List<T> list(SearchCriteria criteria);

	/** The results of the HQL query with its named parameters. */
	<T> List<T> query(String hql, Map<String, Object> params);
}
