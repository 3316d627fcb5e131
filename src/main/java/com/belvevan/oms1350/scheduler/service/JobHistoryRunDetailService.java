package com.belvevan.oms1350.scheduler.service;

import com.belvevan.oms1350.hibernate.dao.search.SearchCriteria;
import com.belvevan.oms1350.hibernate.dao.search.SearchResult;
import com.belvevan.oms1350.scheduler.entity.JobHistoryRunDetails;
import java.util.List;
import java.util.Map;

public interface JobHistoryRunDetailService {

	<T> List<T> query(String query, Map<String, Object> params);
	<T> List<T> list(SearchCriteria criteria);
	SearchResult<JobHistoryRunDetails> jobList(int pageNo, int rowNum, Long jobId);
	Long save(JobHistoryRunDetails entity);
}
