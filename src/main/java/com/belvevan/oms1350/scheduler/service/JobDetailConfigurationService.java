package com.belvevan.oms1350.scheduler.service;

import com.belvevan.oms1350.hibernate.dao.search.SearchCriteria;
import com.belvevan.oms1350.scheduler.entity.JobDetailConfiguration;
import java.util.List;
import java.util.Map;

public interface JobDetailConfigurationService {

	List<JobDetailConfiguration> find(String jobDetailConfigurationKey);
	List<JobDetailConfiguration> find(Long jobdetailId);
	JobDetailConfiguration find(Long jobDetailId, String jobKey);
	JobDetailConfiguration find(String jobId, String key);
	List<JobDetailConfiguration> findByKeyAndValue(String jobDetailConfigurationKey, String jobDetailConfigurationValue);
	List<Long> findJobDetails(Map<String, String> jobDetailConfigurationMap);
	Map<String, JobDetailConfiguration> findMap(Long jobDetailId);
	<T> List<T> list(SearchCriteria arg0);
	<T> List<T> query(String arg0, Map<String, Object> arg1);
}
