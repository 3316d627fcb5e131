/*
 * Immutable pair of a job history id and a job details id; either may be null, since the
 * constructor checks neither.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

public class OtdrJobListValueBean {
    private Long jobHistoryId;
    private Long jobDetailsId;

    public OtdrJobListValueBean(Long jobHistoryId, Long jobDetailsId) {
        this.jobHistoryId = jobHistoryId;
        this.jobDetailsId = jobDetailsId;
    }

    public Long getJobHistoryId() {
        return jobHistoryId;
    }

    public Long getJobDetailsId() {
        return jobDetailsId;
    }
}
