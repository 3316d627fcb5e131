package com.belvevan.oms1350.scheduler.service;

import com.belvevan.oms1350.scheduler.entity.JobHistoryConfiguration;
import java.util.List;
import java.util.Map;

public interface JobHistoryConfigurationService {

	List<JobHistoryConfiguration> find(Long historyId);
	JobHistoryConfiguration find(Long historyId, String configurationKey);
	List<JobHistoryConfiguration> findByKeyAndValue(String jobDetailConfigurationKey, String jobDetailConfigurationValue);
	Map<String, JobHistoryConfiguration> findMap(Long arg0);
	Long save(JobHistoryConfiguration arg0);
	void update(JobHistoryConfiguration arg0);
}
