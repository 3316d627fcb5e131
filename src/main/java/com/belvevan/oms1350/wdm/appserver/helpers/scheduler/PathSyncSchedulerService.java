package com.belvevan.oms1350.wdm.appserver.helpers.scheduler;

import com.belvevan.oms1350.common.scheduler.JobScheduleWrapper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;

import java.util.Map;

/**
 * Contract for scheduling, listing, rescheduling, aborting and deleting path sync jobs.
 */
public interface PathSyncSchedulerService {

    /**
     * Method that used to schedule a Job
     * 
     * @param request
     * @param jobSchedule
     * @return SchedulerResponse
     */
    public SchedulerResponse scheduleJob(WdmRequest request, JobScheduleWrapper jobSchedule);

    /**
     * Method that used to get all the Job and the scheduled date for each Job
     * 
     * @return Map<String,Object>
     */
    public Map<String, Object> getJob();

    /***
     * Method Used to Delete JOB
     * 
     * @param jobId
     * @param operation
     * @return Map<String,String>
     */
    Map<String, String> deleteJob(String jobId, final WdmOperation operation);

    /***
     * Method Used to reschedule the job
     * 
     * @param request
     * @param jobId
     * @param jobSchedule
     * @return SchedulerResponse
     */
    public SchedulerResponse reschedule(WdmRequest request, String jobId, JobScheduleWrapper jobSchedule);

    /**
     * Method Used to Abort the JOB
     * 
     * @param request
     *            the request
     * @param jobId
     *            the job id
     * @param jobSchedule
     *            the job schedule
     * @return SchedulerResponse
     */
    public SchedulerResponse abortPathSyncJob(WdmRequest request, String jobId, JobScheduleWrapper jobSchedule);

}
