/*
 * Implements the job-history run-detail service with no store or DAO behind it: query, list,
 * jobList and save all return null whatever their arguments, so paging values such as pageNo and
 * rowNum are never checked.
 */
package com.belvevan.oms1350.otnUnitTest;

import com.belvevan.oms1350.hibernate.dao.search.SearchCriteria;
import com.belvevan.oms1350.hibernate.dao.search.SearchResult;
import com.belvevan.oms1350.scheduler.entity.JobHistoryRunDetails;
import com.belvevan.oms1350.scheduler.service.JobHistoryRunDetailService;

import java.util.List;
import java.util.Map;

public class OmsUTStubJobHistoryRunDetailServiceImpl implements JobHistoryRunDetailService {

    @Override
    public <T> List<T> query(String query, Map<String, Object> params) {

        return null;
    }

    @Override
    public <T> List<T> list(SearchCriteria criteria) {

        return null;
    }

    @Override
    public SearchResult<JobHistoryRunDetails> jobList(int pageNo, int rowNum, Long jobId) {

        return null;
    }

    /**
     * No id is generated, so callers get null instead of a Long key.
     */
    @Override
    public Long save(JobHistoryRunDetails entity) {
        return null;
    }

}
