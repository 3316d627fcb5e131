package com.belvevan.oms1350.wdm.appserver.services.scheduler;

import com.belvevan.oms.common.jobs.dao.JobDAO;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms.common.jobs.dao.TaskInfo;

import java.util.List;
import java.util.Map;

/**
 * DAO interface for create JobDAO objects in the database.
 * 
 *
 */
public interface PathSyncJobDAO {

    public long addJob(JobDAO job);

    public long addJobTask(JobTaskDAO JobTaskList);

    public long addJobTaskInfo(TaskInfo taskInfo);

    /**
     * This lookup by ID shares its name with getPathSyncJob(int jobState), so an int argument
     * picks the state overload rather than a job ID.
     */
    public JobDAO getPathSyncJob(long jobId);

    public List<JobDAO> getPathSyncJobByJobName(String jobName);

    /**
     * The argument order is jobId, status, jobTaskId, then the end date; swapping the two long IDs
     * still compiles, so callers must keep this order.
     */
    public void updateJobWithStatus(long jobId, int status, long jobTaskId, long EndDateField);

    public JobTaskDAO getPathSyncJobTaskList(long jobId);

    public void updateJobTaskWithStatus(long jobTaskId, int status, long EndDateField);

    public void updateJobTaskInfoWithStatus(long taskInfoId, int status, long EndDateField, String errorDescription);

    /**
     * Status, end date and error text apply to the job as a whole, unlike the task-info variants,
     * which take a task-info ID.
     */
    public void updateJobWithSubtaskInfo(long jobId, int status, long EndDateField, String errorDescription);

    public void updateJobTaskWithStatusByJobId(long jobId, int status, long EndDateField);

    /**
     * This updates every task info of the job in one call, while updateJobTaskInfoWithStatus
     * targets a single task-info ID.
     */
    public void updateJobTaskInfoWithStatusByJobId(long jobId, int status, long EndDateField, String errorDescription);

    public void updateJobTaskInfoByJobId(long jobId, int status, long startDate, String mesg);

    public void removeJobTask(long jobId);

    /**
     * Gets the JobDAO object with the corresponding job Id.
     * 
     * @param jobId JobDAO ID
     * @return {@link JobDAO} object or null
     */
    JobDAO getJob(Long jobId);

    /**
     * Removes the JobDAO object with the corresponding job Id.
     * 
     * @param jobId {@link JobDAO} ID
     * @return JobDAO type
     */
    String removeJob(long jobId);

    public List<JobDAO> getPathSyncJob(int jobState);

    /**
     * This method is used to get a JobDAO object with the passed search criteria
     * 
     * @param jobState the state of the job
     * @return the JobDAO object with the passed search criteria.
     */
    List<JobDAO> getJobsWithState(int jobState, List<Integer> jobType);

    /**
     * This method gets the current state of the recent job corresponding to passed object type and object handle.
     * 
     * @param objectType the object type
     * @param ctpHandle the CTP handles.
     * @return the current state of the recent job corresponding to passed object type and object handle.
     */
    Map<Long, Integer> getLatestJobStateByObjectTypeAndObjectHandle(int objectType, List<Long> ctpHandle);

    public List<JobDAO> getOtdrJob(List<Integer> jobState, List<Integer> jobType);

    public JobTaskDAO getJobTaskWithStatusByJobId(long jobId);

    /**
     * Takes the same argument order as updateJobWithStatus: job ID, status, task ID, end date.
     */
    public void updateOtdrJobWithStatus(long jobId, int status, long jobTaskId, long EndDateField);

}
