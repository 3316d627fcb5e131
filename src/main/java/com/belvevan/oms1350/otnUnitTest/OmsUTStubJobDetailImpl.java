/*
 * Implements the job detail service without storage. Save returns a null id; find, load, paging
 * and queries return null; and delete, update and misfire updates do nothing. The name and job
 * bean name fields are only set and read back through their accessors.
 */
package com.belvevan.oms1350.otnUnitTest;

import com.belvevan.oms1350.hibernate.dao.search.SearchCriteria;
import com.belvevan.oms1350.hibernate.dao.search.SearchResult;
import com.belvevan.oms1350.scheduler.entity.JobDetails;
import com.belvevan.oms1350.scheduler.service.JobDetailService;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class OmsUTStubJobDetailImpl implements JobDetailService {
	String nm;
	String bn;
	
	
	public void setName(String n){
		nm = n;
	}
	public String getName(){
		return nm;
	}
	public void setJobBeanName(String n){
		bn = n;
	}
	public String getJobBeanName(){
		return bn;
	}
	
	
	@Override
	public void delete(JobDetails jobDetails) {
	}

	@Override
	public JobDetails find(Long id) {
		return null;
	}

	@Override
	public JobDetails find(String jobName) {
		return null;
	}

	@Override
	public SearchResult<JobDetails> jobList(int page, int pageSize) {
		return null;
	}

	@Override
	public JobDetails load(Long id) {
		return null;
	}

	/**
	 * Returns null instead of a generated id, so a caller that unboxes the result to a long gets a
	 * NullPointerException.
	 */
	@Override
	public Long save(JobDetails jobDetails) {
		return null;
	}

	@Override
	public void update(JobDetails jobDetails) {
	}

	@Override
	public void updateJobDetailsMisFired(Long id, Date nextFireTime) {
	}

	@Override
	public <T> List<T> list(SearchCriteria criteria) {
		return null;
	}

	@Override
	public <T> List<T> query(String hql, Map<String, Object> params) {
		return null;
	}

}
