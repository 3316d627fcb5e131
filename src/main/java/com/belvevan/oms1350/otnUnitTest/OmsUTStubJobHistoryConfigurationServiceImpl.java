/*
 * Implements the job history configuration service so that every lookup and save returns null and
 * update does nothing. Unlike OmsUTStubJobDetailConfigurationServiceImpl, even its list and map
 * finds give null, not empty collections.
 */
package com.belvevan.oms1350.otnUnitTest;

import com.belvevan.oms1350.scheduler.entity.JobHistoryConfiguration;
import com.belvevan.oms1350.scheduler.service.JobHistoryConfigurationService;

import java.util.List;
import java.util.Map;

public class OmsUTStubJobHistoryConfigurationServiceImpl implements JobHistoryConfigurationService {
	@Override
	public List<JobHistoryConfiguration> find(Long historyId) {
		return null;
	}

	@Override
	public JobHistoryConfiguration find(Long historyId, String configurationKey) {
		return null;
	}

	@Override
	public List<JobHistoryConfiguration> findByKeyAndValue(String jobDetailConfigurationKey, String jobDetailConfigurationValue) {
		return null;
	}

	@Override
	public Map<String, JobHistoryConfiguration> findMap(Long historyId) {
		return null;
	}

	@Override
	public Long save(JobHistoryConfiguration configuration) {
		return null;
	}

	@Override
	public void update(JobHistoryConfiguration configuration) {
	}
}
