/*
 * Implements the job-history run-detail DAO contract without any storage. Every lookup, query or
 * save returns null, and every boolean check returns false. Counts and removeAll return zero, and
 * every void write, refresh, evict or remove does nothing. No state is kept, so calls may come in
 * any order, and an entity passed to save can never be found again.
 */
package com.belvevan.oms1350.otnUnitTest;

import com.belvevan.oms1350.hibernate.dao.search.QueryCriteria;
import com.belvevan.oms1350.hibernate.dao.search.SearchCriteria;
import com.belvevan.oms1350.hibernate.dao.search.SearchResult;
import com.belvevan.oms1350.scheduler.dao.JobHistoryRunDetailsDAO;
import com.belvevan.oms1350.scheduler.entity.JobHistoryRunDetails;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class OmsUTStubJobHistoryRunDetailDaoImpl implements JobHistoryRunDetailsDAO {

    /**
     * Every id is reported absent because nothing is ever stored, which matches save returning
     * null instead of a generated key.
     */
    @Override
    public boolean exists(Serializable id) {
        return false;
    }

    @Override
    public void flush() {

    }

    /**
     * Lookups by id list or by criteria return null rather than an empty list, so a caller that
     * iterates the result without a null check gets a NullPointerException.
     */
    @Override
    public <T> List<T> find(List<Long> ids) {
        return null;
    }

    @Override
    public <T> List<T> find(SearchCriteria criteria) {
        return null;
    }

    @Override
    public List<JobHistoryRunDetails> findAll() {
        return null;
    }

    @Override
    public <T> List<T> query(String query, Map<String, Object> params) {
        return null;
    }

    @Override
    public <T> SearchResult<T> query(String query, QueryCriteria criteria) {
        return null;
    }

    @Override
    public Serializable save(JobHistoryRunDetails entity) {
        return null;
    }

    /**
     * A zero count agrees with findAll returning null and removeAll reporting zero removed rows.
     */
    @Override
    public long count() {
        return 0;
    }

    @Override
    public <T> SearchResult<T> page(SearchCriteria searchCriteria) {
        return null;
    }

    @Override
    public void refresh(List<JobHistoryRunDetails> entity) {

    }

    @Override
    public void save(List<JobHistoryRunDetails> entity) {

    }

    @Override
    public void saveOrUpdate(List<JobHistoryRunDetails> entity) {

    }

    /**
     * Removal by entity, like removeById below, answers false, meaning nothing was removed.
     */
    @Override
    public boolean remove(JobHistoryRunDetails entity) {
        return false;
    }

    @Override
    public void remove(List<JobHistoryRunDetails> entity) {

    }

    @Override
    public int removeAll() {
        return 0;
    }

    @Override
    public void removeByIds(List<Long> idList) {

    }

    @Override
    public void update(JobHistoryRunDetails entity) {

    }

    @Override
    public void update(List<JobHistoryRunDetails> entities) {

    }

    @Override
    public boolean removeById(Long id) {
        return false;
    }

    @Override
    public Serializable saveAndFlush(JobHistoryRunDetails entity) {
        return null;
    }

    @Override
    public JobHistoryRunDetails find(Long id) {
        return null;
    }

    @Override
    public List<JobHistoryRunDetails> getReferences(List<Serializable> itemIds) {
        return null;
    }

    @Override
    public JobHistoryRunDetails getReference(Long id) {
        return null;
    }
    @Override
    public void merge(JobHistoryRunDetails obj) {

    }

    @Override
    public void refresh(JobHistoryRunDetails obj) {

    }

    @Override
    public void evict(JobHistoryRunDetails obj) {

    }

    @Override
    public void saveOrUpdate(JobHistoryRunDetails obj) {

    }

    /**
     * No entity is ever attached here, so merge, refresh and evict above leave this answer at
     * false.
     */
    @Override
    public boolean isAttached(JobHistoryRunDetails obj) {
        return false;
    }
}
