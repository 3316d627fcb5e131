/*
 * Data-access contract for JobHistoryRunDetails rows. It covers lookups by id, by id list, by
 * criteria or by query text with named parameters, along with counting and paging. It also has
 * single and batch save, update and remove operations, and session-level operations on single
 * entities. The generic methods take their element type from the caller's assignment, and nothing
 * in their signatures ties T to JobHistoryRunDetails.
 */
package com.belvevan.oms1350.scheduler.dao;

import com.belvevan.oms1350.hibernate.dao.search.QueryCriteria;
import com.belvevan.oms1350.hibernate.dao.search.SearchCriteria;
import com.belvevan.oms1350.hibernate.dao.search.SearchResult;
import com.belvevan.oms1350.scheduler.entity.JobHistoryRunDetails;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** Stores the run details of scheduled jobs. */
public interface JobHistoryRunDetailsDAO {

	/**
	 * Takes any Serializable id, while find and removeById take a Long.
	 */
	boolean exists(Serializable id);
	void flush();
	<T> List<T> find(List<Long> ids);
	<T> List<T> find(SearchCriteria criteria);
	List<JobHistoryRunDetails> findAll();
	<T> List<T> query(String query, Map<String, Object> params);
	<T> SearchResult<T> query(String query, QueryCriteria criteria);
	/**
	 * Returns the id of the stored entity as Serializable; the list overload below returns
	 * nothing.
	 */
	Serializable save(JobHistoryRunDetails entity);
	long count();
	<T> SearchResult<T> page(SearchCriteria searchCriteria);
	void refresh(List<JobHistoryRunDetails> entity);
	void save(List<JobHistoryRunDetails> entity);
	void saveOrUpdate(List<JobHistoryRunDetails> entity);
	/**
	 * Reports the outcome as a boolean for one entity; the list overload below returns nothing.
	 */
	boolean remove(JobHistoryRunDetails entity);
	void remove(List<JobHistoryRunDetails> entity);
	int removeAll();
	/**
	 * Returns nothing, while removeById reports its outcome as a boolean.
	 */
	void removeByIds(List<Long> idList);
	void update(JobHistoryRunDetails entity);
	void update(List<JobHistoryRunDetails> entities);
	boolean removeById(Long id);
	Serializable saveAndFlush(JobHistoryRunDetails entity);
	JobHistoryRunDetails find(Long id);
	/**
	 * Takes Serializable ids, while getReference takes a Long.
	 */
	List<JobHistoryRunDetails> getReferences(List<Serializable> itemIds);
	JobHistoryRunDetails getReference(Long id);
	void merge(JobHistoryRunDetails obj);
	void refresh(JobHistoryRunDetails obj);
	void evict(JobHistoryRunDetails obj);
	void saveOrUpdate(JobHistoryRunDetails obj);
	boolean isAttached(JobHistoryRunDetails obj);
}
