/*
 * Persists OTDR job bookkeeping through PathSyncJobDAO, building a JobDAO, JobTaskDAO or TaskInfo
 * for each create call and returning the id the DAO assigns. A caller first creates the job to get
 * a handle, then passes that handle as the parent for task list and task info rows, and finally
 * marks that handle's job, tasks and task info with a status. The create methods log and swallow
 * any exception and return 0, while the update methods let exceptions reach the caller.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.job;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobDAO;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.scheduler.job.DateAndTimeZoneUtils;
import com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OtdrJobImpl implements OtdrJob {

	private static final Logger LOG = LoggerFactory.getLogger(OtdrJobImpl.class);
	@Autowired
	private PathSyncJobDAO pathSyncJobDAO;

	@Override
	public long createOtdrJobList(String jobName, int jobType, int jobObjectType, String description, String userName) {

		LOG.info("createOtdrJobList jobName = {}, jobType = {}, jobObjectType = {}, description = {}, userName = {}", jobName,
				jobType, jobObjectType, description, userName);
		JobDAO jobDetails = new JobDAO();
		// Stays 0 if building the job or addJob throws, since the catch only logs; 0 is then the
		// caller's only sign of failure.
		long handle = 0L;
		try {
			jobDetails.setName(jobName);
			jobDetails.setJobType(jobType);
			jobDetails.setObjectType(jobObjectType);
			// New jobs always start in progress, and the enum's ordinal is what gets stored, so
			// reordering JOB_STATE would change the meaning of stored rows.
			jobDetails.setJobState(JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());
			jobDetails.setCreateTime(System.currentTimeMillis());
			jobDetails.setDescription(description);
			jobDetails.setLastModificationTIme(System.currentTimeMillis());
			jobDetails.setRecurType(0);
			jobDetails.setUserName(userName);

			handle = pathSyncJobDAO.addJob(jobDetails);
		} catch (Exception e) {
			LOG.error("Exception during job creation = {} ", e);
		}

		LOG.info("createOtdrJobList handle = {}", handle);
		return handle;
	}

	@Override
	public long createOtdrJobTaskList(long jobHandle, String taskName, String taskDetails, int jobState) {

		LOG.info("createOtdrJobTaskList jobHandle = {},taskName = {},taskDetails = {},jobState = {}", jobHandle, taskName,
				taskDetails, jobState);
		JobTaskDAO jobTaskDetails = new JobTaskDAO();
		long jobTaskId = 0L;
		try {
			Date date = new Date();
			// The task list start time goes through DateAndTimeZoneUtils.convertTzToAndFromGMT,
			// while the job create time and the task info start times use raw
			// System.currentTimeMillis, so these rows may use different time bases.
			long currentTime = DateAndTimeZoneUtils.convertTzToAndFromGMT(date, true).getTime();
			jobTaskDetails.setJobHandle(jobHandle);
			jobTaskDetails.setStartTime(currentTime);
			jobTaskDetails.setTaskName(taskName);
			jobTaskDetails.setTaskStatus(jobState);
			jobTaskDetails.setTaskDetails(taskDetails);
			// Every OTDR task list row gets run id 1.
			jobTaskDetails.setRunId(1L);
			jobTaskId = pathSyncJobDAO.addJobTask(jobTaskDetails);
		} catch (Exception e) {
			LOG.error("Exception during creating job task = {}", e);
		}

		LOG.info("createOtdrJobTaskList jobTaskId = {}", jobTaskId);
		return jobTaskId;
	}

	@Override
	public long createOtdrJobTaskInfo(long jobHandle, String taskName, String taskDetails, int status, int taskType) {

		LOG.info("createOtdrJobTaskInfo jobHandle = {}, taskName = {}, taskDetails = {}, status = {}, taskType = {}", jobHandle,
				taskName, taskDetails, status, taskType);
		TaskInfo taskInfo = new TaskInfo();
		long JobTaskInfoId = 0L;
		try {

			taskInfo.setTaskName(taskName);
			taskInfo.setTaskDetail(taskDetails);
			taskInfo.setStartTime(System.currentTimeMillis());
			// The job handle becomes the parent id, which ties this task info row to the job
			// created by createOtdrJobList.
			taskInfo.setParentId(jobHandle);
			taskInfo.setStatus(status);
			taskInfo.setTaskType(taskType);
			JobTaskInfoId = pathSyncJobDAO.addJobTaskInfo(taskInfo);
		} catch (Exception e) {
			LOG.error("Exception during task info creation = {}", e);
		}
		LOG.info("createOtdrJobTaskInfo JobTaskInfoId = {}", JobTaskInfoId);
		return JobTaskInfoId;
	}

	@Override
	public long createOtdrJobSubTaskInfo(long jobHandle, String taskName, String taskDetails, int status, String errorMessage,
			int taskType, long startTime, long endTime) {
		LOG.info("createOtdrJobSubTaskInfo jobHandle = {} , taskName = {}, taskDetails = {}, status = {}, errorMessage = {}, "
				+ "taskType = {} ,startTime = {}, endTime = {}", jobHandle, taskName, taskDetails, status, errorMessage, taskType,
				startTime, endTime);
		TaskInfo taskInfo = new TaskInfo();
		long addJobTaskInfoId = 0L;
		try {

			taskInfo.setTaskName(taskName);
			taskInfo.setTaskDetail(taskDetails);
			taskInfo.setStatus(status);
			taskInfo.setParentId(jobHandle);
			taskInfo.setTaskType(taskType);
			if (errorMessage != "" || !errorMessage.isEmpty()) {
				taskInfo.setErrorReason(errorMessage);
			}
			// Unlike createOtdrJobTaskInfo, start and end times come from the caller, so a
			// finished sub-task can be recorded in a single insert.
			taskInfo.setStartTime(startTime);
			taskInfo.setEndTime(endTime);
			addJobTaskInfoId = pathSyncJobDAO.addJobTaskInfo(taskInfo);

		} catch (Exception e) {
			LOG.error("Exception during sub task creation = {} ", e);
		}
		LOG.info("createOtdrJobSubTaskInfo addJobTaskInfoId  = {} ", addJobTaskInfoId);
		return addJobTaskInfoId;
	}

	@Override
	public void updateOtdrJobList(long jobHandle, int status) {
		// The job's end time is converted like the task list start time, not taken raw like its
		// create time.
		Date currentTime = DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date(), true);
		LOG.info("updateOtdrJobList jobHandle = {}, status = {}, currentTime = {}", jobHandle, status, currentTime);
		pathSyncJobDAO.updateJobWithStatus(jobHandle, status, currentTime.getTime(), 0L);
	}

	@Override
	public void updateOtdrTaskList(long jobHandle, int status) {
		LOG.info("updateOtdrTaskList jobHandle = {}, status = {}, endTime = {}", jobHandle, status, System.currentTimeMillis());
		// There is no try/catch here, so a DAO failure reaches the caller, unlike in the create
		// methods.
		pathSyncJobDAO.updateJobTaskWithStatusByJobId(jobHandle, status, System.currentTimeMillis());
	}

	@Override
	public void updateOtdrTaskInfo(long jobHandle, int status) {
		LOG.info("updateOtdrTaskInfo jobHandle = {}, status = {} endTime = {}", jobHandle, status, System.currentTimeMillis());
		pathSyncJobDAO.updateJobTaskInfoWithStatus(jobHandle, status, System.currentTimeMillis(), "");
	}

    @Override
    public long createFourEyeJobTaskInfo(long jobHandle, String taskName, String error, int status, int taskType) {

		LOG.info("createFourEyeJobTaskInfo jobHandle: {}, taskName: {}, taskDetails: {}, status: {}, taskType: {}", jobHandle,
				taskName, error, status, taskType);
		TaskInfo taskInfo = new TaskInfo();
		long JobTaskInfoId = 0L;
		try {

			// The end time is fixed two seconds ahead, so the row always shows a short completed
			// step. For example, a call at 1,000,000 ms stores an end of 1,002,000 and a start
			// read a moment later, near 1,000,000.
			long endTime = System.currentTimeMillis() + 2000;
			taskInfo.setTaskName(taskName);
			// The detail text is constant, and the caller's error string goes into the error
			// reason instead, although the log line above prints it under taskDetails.
			taskInfo.setTaskDetail("Four Eye-Approval Status");
			taskInfo.setErrorReason(error);
			taskInfo.setStartTime(System.currentTimeMillis());
			taskInfo.setParentId(jobHandle);
			taskInfo.setStatus(status);
			taskInfo.setTaskType(taskType);
			taskInfo.setEndTime(endTime);
			JobTaskInfoId = pathSyncJobDAO.addJobTaskInfo(taskInfo);
		} catch (Exception e) {
			LOG.error("Exception during task info creation: {}", e);
		}
		LOG.info("createFourEyeJobTaskInfo JobTaskInfoId: {}", JobTaskInfoId);
		return JobTaskInfoId;
	}
}
