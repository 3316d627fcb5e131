package com.belvevan.oms1350.scheduler.service;

import com.belvevan.oms1350.scheduler.entity.JobHistoryConfiguration;

import java.util.List;
import java.util.Map;

/** The configuration (keys and values) recorded with runs of scheduled jobs. */
public interface JobHistoryConfigurationService {

	/**
	 * All entries recorded with the run.
	 */
	List<JobHistoryConfiguration> find(Long jobHistoryId);

	/**
	 * The run's entry with this key.
	 */
	JobHistoryConfiguration find(Long jobHistoryId, String key);

	List<JobHistoryConfiguration> findByKeyAndValue(String key, String value);

	/** The configuration of the run, by key. */
	Map<String, JobHistoryConfiguration> findMap(Long jobHistoryId);

	/**
	 * Stores a new entry and returns its generated id.
	 */
	Long save(JobHistoryConfiguration configuration);

	void update(JobHistoryConfiguration configuration);
}
