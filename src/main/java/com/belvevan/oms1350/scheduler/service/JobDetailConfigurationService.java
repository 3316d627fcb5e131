package com.belvevan.oms1350.scheduler.service;

import com.belvevan.oms1350.hibernate.dao.search.SearchCriteria;
import com.belvevan.oms1350.scheduler.entity.JobDetailConfiguration;

import java.util.List;
import java.util.Map;

/** The configuration (keys and values) of scheduled jobs. */
public interface JobDetailConfigurationService {

	/** The configuration entries with this key, of all jobs. */
	List<JobDetailConfiguration> find(String key);

	/** The configuration of the job. */
	List<JobDetailConfiguration> find(Long jobDetailsId);

	/**
	 * The job's entry with this key, or null.
	 */
	JobDetailConfiguration find(Long jobDetailsId, String key);

	/** As find(Long, String), with the job id as text. */
	JobDetailConfiguration find(String jobDetailsId, String key);

	/**
	 * The entries of all jobs that have this exact key and value.
	 */
	List<JobDetailConfiguration> findByKeyAndValue(String key, String value);

	/** The ids of the jobs whose configuration has all these keys and values. */
	List<Long> findJobDetails(Map<String, String> keysAndValues);

	/** The configuration of the job, by key. */
	Map<String, JobDetailConfiguration> findMap(Long jobDetailsId);

	<T> List<T> list(SearchCriteria criteria);

	<T> List<T> query(String hql, Map<String, Object> params);
}
