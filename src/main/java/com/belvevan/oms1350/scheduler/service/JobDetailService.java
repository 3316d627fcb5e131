package com.belvevan.oms1350.scheduler.service;

import com.belvevan.oms1350.hibernate.dao.search.SearchCriteria;
import com.belvevan.oms1350.hibernate.dao.search.SearchResult;
import com.belvevan.oms1350.scheduler.entity.JobDetails;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface JobDetailService {

	void delete(JobDetails arg0);
	JobDetails find(Long arg0);
	JobDetails find(String arg0);
	SearchResult<JobDetails> jobList(int arg0, int arg1);
	JobDetails load(Long arg0);
	Long save(JobDetails arg0);
	void update(JobDetails arg0);
	void updateJobDetailsMisFired(Long arg0, Date arg1);
	<T> List<T> list(SearchCriteria arg0);
	<T> List<T> query(String arg0, Map<String, Object> arg1);
}
