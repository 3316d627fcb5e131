/*
 * Holds the connection ids, job schedule and scan profile that travel together as one JSON object;
 * it has no logic beyond constructors, getters and setters.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.otdr;

import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanProfile;

/**
 *  Wrapper to Serialize in JSON data on connection and schedule info
 *
 */
public class OtdrScanInfoConnecDTO {
    /**
     * Left null by both constructors; only setConnectionIds fills it.
     */
    private Integer[] connectionIds;
    private JobScheduleWrapper jobScheduleWrapper;
    private OtdrScanProfile otdrScanProfile;

    /**
     * Leaves all three fields null until the setters run.
     */
    public OtdrScanInfoConnecDTO() {
        super();
    }

    /**
     * Sets the schedule and profile but not the connection ids.
     */
    public OtdrScanInfoConnecDTO(JobScheduleWrapper jobScheduleWrapper, OtdrScanProfile otdrScanProfile) {
        super();
        this.jobScheduleWrapper = jobScheduleWrapper;
        this.otdrScanProfile = otdrScanProfile;
    }

    public JobScheduleWrapper getJobScheduleWrapper() {
        return jobScheduleWrapper;
    }

    public void setJobScheduleWrapper(JobScheduleWrapper jobScheduleWrapon) {
        this.jobScheduleWrapper = jobScheduleWrapon;
    }

    public OtdrScanProfile getOtdrScanProfile() {
        return otdrScanProfile;
    }

    public void setOtdrScanProfile(OtdrScanProfile otdrScanProfile) {
        this.otdrScanProfile = otdrScanProfile;
    }

    public Integer[] getConnectionIds() {
        return connectionIds;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show through
     * getConnectionIds.
     */
    public void setConnectionIds(Integer[] ids) {
        this.connectionIds = ids;
    }
}
