package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobDAO;
import com.belvevan.oms1350.common.scheduler.OMSJobConstant;
import com.belvevan.oms1350.scheduler.entity.JobHistory;
import com.belvevan.oms1350.scheduler.entity.JobHistoryRunDetails;
import com.belvevan.oms1350.scheduler.job.OMSJobExecutionContext;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanFileData;

import java.util.List;
import java.util.Map;

/**
 * Creates, updates and publishes OTDR job, task and sub-task records.
 */
public interface OtdrJobListService {

    /**
     * This api used to add an entry in job dao
     *
     * @param jobName
     * @param jobDesc
     * @param jobCategory
     * @param jobStartTime
     * @param jobEndTime
     * @param jobType
     */

    public long addJobDao(String jobName, String jobDesc, int jobCategory, long jobStartTime, long jobEndTime, int jobType);

    /**
     * This api returns the job handle entries for the given job
     *
     * @param jobId
     * @return job handle entries
     */
    public List<Object[]> getJobHandle(Long jobId);

    /**
     * This function updates the job status
     *
     * @param otdrJobId
     * @param status
     * @param time
     */
    public void updateJobStatus(Long otdrJobId, int status, long time);

    /**
     * This function aborts the current task of the job
     *
     * @param jobInfo
     * @param jobTaskId
     * @param time
     */
    public void abortCurrentJobTask(Long jobInfo, Long jobTaskId, long time);

    /**
     * This function finds and returns Job DAO
     *
     */
    public JobDAO findJobDAO(Long jobId);

    /**
     * This function updates the job status
     *
     * @param jobInfo
     * @param time
     */
    public void updateJobStatus(Long jobInfo, long time);

    /**
     * This function is used to compute the final status of the job based on task
     * status.
     *
     * @param execContext
     */
    public void computeJobStatus(OMSJobExecutionContext execContext);

    /**
     * Removes the job
     *
     * @param jobInfo
     * @return
     */
    public String removeJob(long jobInfo);

    /**
     * @param toBeDeletedJobId
     * @param jobState
     * @return
     */
    public long createNewJobTaskDAODetails(long toBeDeletedJobId, JOB_LIST_DB_ENUMS.JOB_STATE jobState);

    /**
     * To initialize discovery task.
     *
     * @param execContext
     * @return
     */
    public Long initiateJobTask(OMSJobExecutionContext execContext);

    /**
     * To check if discovery task is in progress
     *
     * @param discTaskId
     * @return
     */
    public boolean isJobTaskInprogress(long discTaskId);

    /**
     * To publish DarkFiber Creation Changes on UI.
     *
     * @param jobHandle
     */
    public void publishChangesToDarkFiber(Long jobHandle);

    /**
     * To publish the job status progress data
     *
     * @param jobInfo
     * @param jobProgressData
     */
    public void publishJobStatus(Long jobInfo, Map<String, Object> jobProgressData);

    /**
     * To add manual scan job
     * 
     * @param jobName
     * @param userName
     * @param jobType
     * @return
     */
    public long addManualScanJobList(String jobName, String userName, int jobType);
    /**
     * To add job if job task status
     * 
     * @param jobHandle
     * @param jobTaskStatus
     * @return
     */
    public long addManualScanJobTaskList(long jobHandle, JOB_LIST_DB_ENUMS.TASK_STATUS jobTaskStatus);
    /**
     * To add job if job task info
     * 
     * @param jobHandle
     * @param taskInfo
     * @return
     */
    public long addManualScanTaskInfo(long jobHandle, String taskInfo);
    /**
     * To add job if job sub task info
     * 
     * @param scanFileData
     * @param otdrJobHandle
     * @param subTaskName
     * @param taskGroup
     * @param subTaskId
     * @param jobProgress
     * @return
     */
    public long addManualScanSubTaskInfo(OtdrScanFileData scanFileData, Long otdrJobHandle,String subTaskName,String taskGroup,
            long subTaskId, long jobProgress);
    /**
     * To update job status to running if job passes the semantic validation
     * 
     * @param jobId
     */
    public void updateManualScanJobList(long jobId);
    /**
     * To update task status to running if job passes the semantic validation
     * 
     * @param jobTaskId
     * @param newJobTaskStatus
     */
    public void updateManualScanJobTaskList(long jobTaskId, int newJobTaskStatus);

    /**
     * Moves a manual scan task info record to the given state.
     */
    public void updateManualScanTaskInfo(long jobTaskId, OMSJobConstant.JobTaskInfoState jobTaskInfoState);
    /**
     * To add task info to get the progress when job status is aborted
     * 
     * @param runDetails
     * @param omsJobExecContext
     */
    public void addTaskInfo(JobHistoryRunDetails runDetails, OMSJobExecutionContext omsJobExecContext);

    /**
     * To find the jobHistory DAO for jobInfo
     * 
     * @param jobHistoryId
     * @return
     */
    public JobHistory findJobHistoryDao(Long jobHistoryId);

    /**
     * To update the Failed job if the taskTimer Expires for Fast Scan
     * 
     * @param jobId
     * @param endTime
     */
    public void updateFastScanFailedJobList(long jobId, long endTime);
    /**
    *
    * To update the OTDR job status
    *
    */
   public void updateOtdrJobStatus(Long jobHandle, int status, long time);

}
