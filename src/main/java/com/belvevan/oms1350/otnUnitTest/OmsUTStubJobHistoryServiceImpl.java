/*
 * Implements the job-history service without storage. Every lookup, list, query or save returns
 * null, and the two void updates, including the stopped-on-execution status change, do nothing.
 * With no shared state, a JobHistory passed to save or update is never visible to find.
 */
package com.belvevan.oms1350.otnUnitTest;

import com.belvevan.oms1350.hibernate.dao.search.SearchCriteria;
import com.belvevan.oms1350.hibernate.dao.search.SearchResult;
import com.belvevan.oms1350.scheduler.entity.JobHistory;
import com.belvevan.oms1350.scheduler.service.JobHistoryService;

import java.util.List;
import java.util.Map;

public class OmsUTStubJobHistoryServiceImpl implements JobHistoryService {

    @Override
    public <T> List<T> query(String query, Map<String, Object> params) {
        return null;
    }

    @Override
    public <T> List<T> list(SearchCriteria criteria) {
        return null;
    }

    @Override
    public Long save(JobHistory entity) {
        return null;
    }

    @Override
    public Long saveAndFlush(JobHistory entity) {
        return null;
    }

    /**
     * pageNo, rowNum and jobId are ignored, and no page result is built.
     */
    @Override
    public SearchResult<JobHistory> jobList(int pageNo, int rowNum,Long jobId) {
        return null;
    }

    @Override
    public JobHistory find(Long id) {
        return null;
    }

    @Override
    public void updateStoppedOnExecutionJobStatus(Long jobId) {

    }

    @Override
    public void update(JobHistory jobInstance) {

    }
}
