/*
 * Creates provisioning jobs, their tasks and sub-tasks through AsonJobUtil, and sets their status
 * codes. The creation methods return or fill a mutable map holding the handles under "jobId",
 * "jobTaskId" and "jobSubTaskId". The update methods read those handles back from the same map, so
 * callers must pass that map from creation to update. In updateProvisioningJobSubTasks a missing
 * key defaults to -1, and the update helpers skip any handle below 1, so an update made before the
 * handle was stored does nothing instead of failing.
 */
package com.nokia.nfmt.provisioning.helper;

import com.belvevan.oms1350.ason.util.AsonJobUtil;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("provisioningJobHelper")
public class ProvisioningJobHelper {

  /**
   * The LOG.
   */
  private static final Logger LOG = LoggerFactory.getLogger(ProvisioningJobHelper.class);

  @Autowired
  @Qualifier("otnAsonJobUtil")
  private AsonJobUtil asonJobUtil;

  /**
   * This function will create a job and task for provisioning.
   */
  public Map<String, Object> createProvisioningJobAndTask(Object jobObj, String jobName, String jobDesc, int action) {

    Map<String, Object> jobDetailsMap = new HashMap<>();
    // The job is created first because its handle is the parent the task is attached to on the
    // next call.
    long parentJobHandle = asonJobUtil.createAsonJob(jobName, jobDesc, action, jobObj);
    LOG.debug("Created Job of ID = {}", parentJobHandle);
    jobDetailsMap.put("jobId", parentJobHandle);
    long taskHandle = asonJobUtil.createAsonJobTasks(parentJobHandle, jobName, action, jobObj);
    LOG.debug("Created Job Task of ID = {}", taskHandle);
    jobDetailsMap.put("jobTaskId", taskHandle);

    return jobDetailsMap;
  }

  /**
   * This function will create a job and task for provisioning.
   */
  public Map<String, Object> createProvisioningJobAndTask(Object jobObj, String jobName, String jobDesc, int action,
      String userName) {

    Map<String, Object> jobDetailsMap = new HashMap<>();
    // Same sequence as the overload above, except the job is created with the given userName.
    long parentJobHandle = asonJobUtil.createAsonJob(jobName, jobDesc, action, jobObj, userName);
    LOG.debug("Created Job of ID = {}", parentJobHandle);
    jobDetailsMap.put("jobId", parentJobHandle);
    long taskHandle = asonJobUtil.createAsonJobTasks(parentJobHandle, jobName, action, jobObj);
    LOG.debug("Created Job Task of ID = {}", taskHandle);
    jobDetailsMap.put("jobTaskId", taskHandle);

    return jobDetailsMap;
  }

  /**
   * This function will create a task for modify otsig profile under the given job.
   * */
  public Map<String, Object> createProvisioningTaskForModifyOtsigProfile(Object jobObj, String jobName, String jobDesc,
      int action, long parentJobHandle) {

    // No job is created here; the task hangs under an existing job, and that job's handle is still
    // stored so status updates can reach it.
    Map<String, Object> jobDetailsMap = new HashMap<>();
    jobDetailsMap.put("jobId", parentJobHandle);
    long taskHandle = asonJobUtil.createAsonJobTasks(parentJobHandle, jobName, action, jobObj);
    LOG.debug("Created Job Task of ID = {}", taskHandle);
    jobDetailsMap.put("jobTaskId", taskHandle);

    return jobDetailsMap;
  }

  /**
   * This function will update the job sub tasks based on given Status
   */
  public void updateProvisioningJobSubTasks(String taskDetails, boolean success, Map<String, Object> jobData,
      String errorMessage) {
    // On success only the current sub-task gets status 8 and the job and task are left alone. On
    // failure an extra sub-task named "<taskDetails> failed" is created under the current sub-task
    // handle, carrying errorMessage.
    if (success) {
      updateAsonJobSubTasks((Long) jobData.getOrDefault("jobSubTaskId", -1L), taskDetails, 8, true);

    } else {
      createJobSubTask((Long) jobData.getOrDefault("jobSubTaskId", -1L), taskDetails + " failed", errorMessage);

      // After the failure record is added, the sub-task and then the job and task all get status
      // 9. For the job and task, updateTaskInfo is false, so the parent-id update is skipped.
      updateAsonJobSubTasks((Long) jobData.getOrDefault("jobSubTaskId", -1L), taskDetails, 9, true);
      updateJobAndTaskEntityWithStatus((Long) jobData.getOrDefault("jobId", -1L),
          (Long) jobData.getOrDefault("jobTaskId", -1L), 9, false);
    }

  }

  /**
   * This function will add sub tasks to the existing job.
   */
  public void addSubTaskToProvisioningJob(Map<String, Object> jobData, String taskName, String taskDetails) {
    long taskId = asonJobUtil.createAsonJobSubTasks((Long) jobData.getOrDefault("jobTaskId", -1), taskName, taskDetails,
        10);
    LOG.debug("Created sub task: {}", taskId);
    // Overwrites any earlier sub-task handle, so later calls to updateProvisioningJobSubTasks act
    // only on the most recent sub-task.
    jobData.put("jobSubTaskId", taskId);

  }

  public Map<String, Object> createJobAndTaskDetails(Object jobObj, String jobName, String jobDesc, int action,
      String taskName, String taskDetails) {

    LOG.debug("createJobAndTaskDetails entered with {} for {}", jobDesc, action);
    Map<String, Object> jobDetailsMap = new HashMap<>();

    long parentJobHandle = asonJobUtil.createAsonJob(jobName, jobDesc, action, jobObj);
    LOG.debug("Created Job of ID = {}", parentJobHandle);
    jobDetailsMap.put("jobId", parentJobHandle);
    long taskHandle = asonJobUtil.createAsonJobTasks(parentJobHandle, jobName, action, jobObj);
    LOG.debug("Created Job Task of ID = {}", taskHandle);
    jobDetailsMap.put("jobTaskId", taskHandle);
    // Job, task and first sub-task are created in one call, with status 10 for the sub-task, so
    // the returned map is ready for updateProvisioningJobSubTasks.
    long taskId = asonJobUtil.createAsonJobSubTasks(taskHandle, taskName, taskDetails, 10);
    LOG.debug("Created sub task: {}", taskId);
    jobDetailsMap.put("jobSubTaskId", taskId);

    return jobDetailsMap;
  }

  public void createJobSubTask(long handle, String taskName, String taskDetails) {
    LOG.debug("createJobSubTask entered with: {} for: {}", taskName, handle);
    long subTaskHandle = -1;
    // Handles below 1, such as the -1 default, skip creation. The new handle is only logged and
    // not returned to the caller.
    if (handle >= 1) {
      subTaskHandle = asonJobUtil.createAsonJobSubTasks(handle, taskName, taskDetails, 11);
      LOG.debug("Created sub task: {}", subTaskHandle);
    }

  }

  public void updateJobAndTaskEntityWithStatus(Long jobHandle, Long taskHandle, int jobStatus,
      boolean updateTaskInfo) {
    LOG.trace("Retrieved JobIDs.. {} {}", jobHandle, taskHandle);
    // The null checks come first because the comparisons below unbox the Long values.
    if (jobHandle != null && taskHandle != null) {
      if (jobHandle >= 1 && taskHandle >= 1) {
        asonJobUtil.updateAsonJob(jobHandle, jobStatus);
        asonJobUtil.updateAsonJobTasks(taskHandle, jobStatus);

        if (updateTaskInfo) {
          // Passes the task handle as a parent id so that entries under this task also get the
          // status.
          asonJobUtil.updateAsonJobTasksByParentId(taskHandle, "", jobStatus);
        }
      }
    }
  }

  public void updateAsonJobSubTasks(Long subTaskHandle, String taskDetails, int taskStatus, boolean updateTaskInfo) {
    LOG.trace("Retrieved SubTaskID.. {}", subTaskHandle);
    if (subTaskHandle != null) {
      if (subTaskHandle >= 1) {
        asonJobUtil.updateAsonJobSubTasks(subTaskHandle, "", taskStatus);
        if (updateTaskInfo) {
          // Uses the sub-task handle as the parent id, so entries under the sub-task get the same
          // status.
          asonJobUtil.updateAsonJobTasksByParentId(subTaskHandle, "", taskStatus);
        }
      }
    }
  }

}
