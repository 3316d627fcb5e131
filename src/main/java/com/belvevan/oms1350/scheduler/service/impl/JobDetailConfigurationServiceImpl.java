/*
 * Reads JOB_DETAIL_CONFIGURATION with HQL on the JobDetailConfiguration properties key, value and
 * jobDetails.id in the current session of AbstractEntityService. The one-key lookup and the map
 * form build on the list queries. findJobDetails builds on findByKeyAndValue and intersects the
 * job ids found for each pair.
 */
package com.belvevan.oms1350.scheduler.service.impl;

import com.belvevan.oms1350.scheduler.entity.JobDetailConfiguration;
import com.belvevan.oms1350.scheduler.service.AbstractEntityService;
import com.belvevan.oms1350.scheduler.service.JobDetailConfigurationService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/** The configuration of scheduled jobs, in JOB_DETAIL_CONFIGURATION. */
@Service
public class JobDetailConfigurationServiceImpl extends AbstractEntityService<JobDetailConfiguration>
		implements JobDetailConfigurationService {

	public JobDetailConfigurationServiceImpl() {
		super(JobDetailConfiguration.class);
	}

	@Override
	public List<JobDetailConfiguration> find(String key) {
		return session().createQuery("from JobDetailConfiguration where key = :key", JobDetailConfiguration.class)
				.setParameter("key", key).getResultList();
	}

	@Override
	public List<JobDetailConfiguration> find(Long jobDetailsId) {
		return session().createQuery("from JobDetailConfiguration where jobDetails.id = :job", JobDetailConfiguration.class)
				.setParameter("job", jobDetailsId).getResultList();
	}

	@Override
	public JobDetailConfiguration find(Long jobDetailsId, String key) {
		List<JobDetailConfiguration> found = session()
				.createQuery("from JobDetailConfiguration where jobDetails.id = :job and key = :key", JobDetailConfiguration.class)
				.setParameter("job", jobDetailsId).setParameter("key", key).getResultList();
		// Rows come back in no set order, so if a job has the same key twice, which one is
		// returned is not fixed; with none, the result is null.
		return found.isEmpty() ? null : found.get(0);
	}

	@Override
	public JobDetailConfiguration find(String jobDetailsId, String key) {
		// Long.valueOf throws NumberFormatException for text that is not a whole number, and also
		// for null.
		return find(Long.valueOf(jobDetailsId), key);
	}

	@Override
	public List<JobDetailConfiguration> findByKeyAndValue(String key, String value) {
		return session()
				.createQuery("from JobDetailConfiguration where key = :key and value = :value", JobDetailConfiguration.class)
				.setParameter("key", key).setParameter("value", value).getResultList();
	}

	/**
	 * Runs one query per pair and keeps only ids found for every pair. For {a=1, b=2}, where a=1
	 * matches jobs [3, 5] and b=2 matches [5, 7], the result is [5].
	 */
	@Override
	public List<Long> findJobDetails(Map<String, String> keysAndValues) {
		List<Long> ids = null;
		for (Map.Entry<String, String> e : keysAndValues.entrySet()) {
			List<Long> withEntry = new ArrayList<>();
			for (JobDetailConfiguration c : findByKeyAndValue(e.getKey(), e.getValue())) {
				// A job holding the same key and value twice adds its id twice, and retainAll
				// keeps both copies.
				withEntry.add(c.getJobDetails().getId());
			}
			if (ids == null) {
				ids = withEntry;
			} else {
				// retainAll works on the first pair's list itself, so the result keeps that list's
				// order.
				ids.retainAll(withEntry);
			}
		}
		// With no pairs the loop never runs and the result is an empty list, not every job.
		return ids == null ? new ArrayList<>() : ids;
	}

	@Override
	public Map<String, JobDetailConfiguration> findMap(Long jobDetailsId) {
		Map<String, JobDetailConfiguration> map = new LinkedHashMap<>();
		for (JobDetailConfiguration c : find(jobDetailsId)) {
			// If a job holds a key twice, the entry read last replaces the earlier one in the map.
			map.put(c.getKey(), c);
		}
		return map;
	}
}
