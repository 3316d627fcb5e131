package com.belvevan.oms1350.scheduler.service;

import com.belvevan.oms1350.hibernate.dao.search.SearchCriteria;
import com.belvevan.oms1350.hibernate.dao.search.SearchResult;
import com.belvevan.oms1350.scheduler.entity.JobHistory;
import java.util.List;
import java.util.Map;

public interface JobHistoryService {

	<T> List<T> query(String query, Map<String, Object> params);
	<T> List<T> list(SearchCriteria criteria);
	Long save(JobHistory entity);
	Long saveAndFlush(JobHistory entity);
	SearchResult<JobHistory> jobList(int pageNo, int rowNum,Long jobId);
	JobHistory find(Long id);
	void updateStoppedOnExecutionJobStatus(Long jobId);
	void update(JobHistory jobInstance);
}
