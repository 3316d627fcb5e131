package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberJobService;

/**
 * Service interface for OTDR Association Job operations.
 * Provides methods to create and manage OTDR scan jobs and tasks.
 * 
 */
public interface OtdrAssociationJobService {
    
    /**
     * Creates a new OTDR scan job.
     * 
     * @param jobName The name of the job
     * @param jobDescription The description of the job
     * @param jobType The type of job (from JOB_LIST_DB_ENUMS)
     * @param objectId The associated object ID
     * @return The created job ID
     */
    long createJob(String jobName, String jobDescription, JOB_LIST_DB_ENUMS.JOB_TYPE jobType, long objectId);
    
    /**
     * Creates a new task under a job.
     * 
     * @param jobId The parent job ID
     * @param taskName The name of the task
     * @param taskDescription The description of the task
     * @return The created task ID
     */
    long createJobTask(long jobId, String taskName, String taskDescription);
    
    /**
     * Updates the Object handle of a job task.
     * 
     * @param taskId The task ID
     * @param objectId The object Id
     */
    void updateJobTaskObjectHandle(long taskId, long objectId);
    
    /**
     * Updates the status of a job task.
     * 
     * @param taskId   The task ID
     * @param taskName The task name
     * @param taskStatus The new task status
     */
    void updateJobTask(long taskId, String taskName,  DarkFiberJobService.ESM_TASK_STATUS_ENUM_MAPPER taskStatus);
    
    
    /**
     * Marks a job as completed.
     * 
     * @param jobId The job ID to complete
     */
    void updateJobCompleted(long jobId);
    
    /**
     * Updates a subtask of a job.
     * 
     * @param jobId The job (task) ID
     * @param subTaskName    The name of the subtask
     * @param subTaskStatus     The status of the subtask
     */
    void updateJobSubTask(long jobId, String subTaskName, DarkFiberJobService.ESM_TASK_STATUS_ENUM_MAPPER subTaskStatus);
    
    
    /**
     * Marks a job as error with an error message.
     * 
     * @param jobId The job ID to mark as error
     * @param errorMessage The error message describing what went wrong
     */
    void updateJobError(long jobId, String errorMessage);
    
    

   
}
