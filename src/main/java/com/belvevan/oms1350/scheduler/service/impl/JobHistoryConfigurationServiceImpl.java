/*
 * Looks up the key/value configuration rows recorded for one run of a job, as a list, as a map by
 * key or as one entry. It can also search across all runs for an exact key and value. Inserts go
 * through the current session.
 */
package com.belvevan.oms1350.scheduler.service.impl;

import com.belvevan.oms1350.scheduler.entity.JobHistoryConfiguration;
import com.belvevan.oms1350.scheduler.service.AbstractEntityService;
import com.belvevan.oms1350.scheduler.service.JobHistoryConfigurationService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/** The configuration recorded with runs of scheduled jobs, in JOB_HISTORY_CONFIGURATION. */
@Service
public class JobHistoryConfigurationServiceImpl extends AbstractEntityService<JobHistoryConfiguration>
		implements JobHistoryConfigurationService {

	public JobHistoryConfigurationServiceImpl() {
		super(JobHistoryConfiguration.class);
	}

	@Override
	public List<JobHistoryConfiguration> find(Long jobHistoryId) {
		return session().createQuery("from JobHistoryConfiguration where jobHistory.id = :run", JobHistoryConfiguration.class)
				.setParameter("run", jobHistoryId).getResultList();
	}

	@Override
	public JobHistoryConfiguration find(Long jobHistoryId, String key) {
		// Loads every row of the run and builds the map on each call, so each lookup of one key is
		// still one query.
		return findMap(jobHistoryId).get(key);
	}

	@Override
	public List<JobHistoryConfiguration> findByKeyAndValue(String key, String value) {
		// Matches over every run, not one, and both strings must equal the stored ones exactly.
		return session()
				.createQuery("from JobHistoryConfiguration where key = :key and value = :value", JobHistoryConfiguration.class)
				.setParameter("key", key).setParameter("value", value).getResultList();
	}

	@Override
	public Map<String, JobHistoryConfiguration> findMap(Long jobHistoryId) {
		// LinkedHashMap keeps the query's row order. When two rows share a key, the later row
		// replaces the earlier one.
		Map<String, JobHistoryConfiguration> map = new LinkedHashMap<>();
		for (JobHistoryConfiguration c : find(jobHistoryId)) {
			map.put(c.getKey(), c);
		}
		return map;
	}

	@Override
	public Long save(JobHistoryConfiguration configuration) {
		session().persist(configuration);
		return configuration.getId();
	}
}
