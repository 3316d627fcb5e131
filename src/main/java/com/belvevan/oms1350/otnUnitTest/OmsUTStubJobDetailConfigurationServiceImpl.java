/*
 * Implements the job configuration service with empty results. List and map lookups return new
 * empty collections, single-row finds return null, and the generic list and query calls return
 * null. The name and job bean name are plain fields that a caller sets and reads back, and no
 * lookup uses them.
 */
package com.belvevan.oms1350.otnUnitTest;

import com.belvevan.oms1350.hibernate.dao.search.SearchCriteria;
import com.belvevan.oms1350.scheduler.entity.JobDetailConfiguration;
import com.belvevan.oms1350.scheduler.service.JobDetailConfigurationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OmsUTStubJobDetailConfigurationServiceImpl implements JobDetailConfigurationService {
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
	public List<JobDetailConfiguration> find(String jobDetailConfigurationKey) {
		// Returns a new list on each call, so a caller adding to it changes nothing here.
		return new ArrayList<>();
	}
	
	@Override
	public List<JobDetailConfiguration> find(Long jobdetailId) {
		return new ArrayList<>();
	}
	
	@Override
	public JobDetailConfiguration find(Long jobDetailId, String jobKey) {
		return null;
	}
	
	@Override
	public JobDetailConfiguration find(String jobId, String key) {
		return null;
	}
	
	@Override
	public List<JobDetailConfiguration> findByKeyAndValue(String jobDetailConfigurationKey, String jobDetailConfigurationValue) {
		return new ArrayList<>();
	}
	
	@Override
	public List<Long> findJobDetails(Map<String, String> jobDetailConfigurationMap) {
		return new ArrayList<>();
	}
	
	@Override
	public Map<String, JobDetailConfiguration> findMap(Long jobDetailId) {
		return new HashMap<>();
	}

	/**
	 * Unlike the find methods, this returns null rather than an empty list, so iterating the
	 * result needs a null check.
	 */
	@Override
	public <T> List<T> list(SearchCriteria criteria) {
		return null;
	}

	@Override
	public <T> List<T> query(String hql, Map<String, Object> params) {
		return null;
	}
}
