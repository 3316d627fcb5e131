/*
 * Records Dark Fiber operations in a shared job list by creating a job for a Dark Fiber object,
 * adding tasks and subtasks under it, and moving their states as work succeeds or fails. Each
 * method turns the service's own action and status enums into job-list enums and hands the write
 * to the injected CommandJobUtil. The handles returned by the create methods are what the update
 * methods take later. A job is closed through one of its task handles, and its parent job is
 * looked up from that task. updateDfJobFailed treats -1 as "no handle" and skips the matching
 * writes.
 */
package com.nokia.nfmt.wdm.darkfiber.service.impl;

import com.belvevan.oms.common.jobs.DateUtil;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.JOB_STATE;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.JOB_TYPE;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.OBJECT_TYPE;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.State_T;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.TASK_STATUS;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.TASK_TYPE;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberJobService;
import com.nokia.oms1350.otn.entities.DarkFiber;
import com.nokia.util.cmd.CommandJobUtil;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("darkFiberJobService")
public class DarkFiberJobServiceImpl implements DarkFiberJobService {
	private static final Logger logger = LoggerFactory.getLogger("com.nokia.nfmt.wdm.darkfiber");

	@Autowired
	@Qualifier(value = "CommandJobUtil")
	private CommandJobUtil commandJobUtil;

	/**
	 * Marks the Dark Fiber job task and sub task as failed
	 */
	public void updateDfJobFailed(String dfLabel, long jobTaskHandle, long taskInfoHandle, String errorDetails) {
		// A jobTaskHandle of -1 skips three steps: marking the task failed, storing the error
		// reason and closing the parent job. When they run, the parent job is still closed as
		// COMPLETED, so the failure shows only at task and subtask level.
		if (jobTaskHandle != -1L) {
			updateDFJobTask(jobTaskHandle, ESM_TASK_STATUS_ENUM_MAPPER.FAILURE);
			commandJobUtil.updateTaskInfoErrorReason(taskInfoHandle, errorDetails);
			updateDFJobCompleted(jobTaskHandle);
		}
		// This check is separate from the one above, so a subtask handle alone is still marked
		// failed even when there is no job task.
		if (taskInfoHandle != -1L) {
			updateDFJobSubTask(taskInfoHandle, ESM_TASK_STATUS_ENUM_MAPPER.FAILURE);
		}
	}

	/**
	 * Implementation of job creation for Dark Fiber
	 */
	public long createDFJob(String userName, String jobName, String jobDesc, ESM_JOB_TYPE_ENUM_MAPPER action,
			Object jobObj) {
		logger.debug("DarkFiber : CreateDFJob for jobName = {} jobDesc : {} action : {}", jobName, jobDesc, action);
		JobTaskDAO dao = null;
		// The job starts INPROGRESS. A DarkFiber with id 42 and CREATE_JOB gives an ADDDATA job
		// with object id 42 and type DARKFIBER_LINK. A null jobObj gives a null object type and id
		// -1.
		dao = commandJobUtil.createJob(TASK_TYPE.TASK, TASK_STATUS.INPROGRESS, jobName, getObjectTypeFromJobObj(jobObj),
				getjobType(action), getObjectIdFromJobObj(jobObj), userName);
		return dao.getHandle();
	}

	/**
	 * update the Dark Fiber job status as completed
	 *
	 * @param jobTaskhandle handle of the job task whose parent job is completed
	 */
	public void updateDFJobCompleted(long jobTaskhandle) {
		logger.debug("DarkFiber : Entered updateDFJobCompleted with id : {}", jobTaskhandle);
		// The parent is resolved from the task, so callers pass a task handle here, not the job
		// handle; the completion time comes from getTime in UTC.
		long parentJobHandle = commandJobUtil.getParentJobHandle(jobTaskhandle);
		// States are written as JOB_STATE ordinals, so reordering that enum changes the integers
		// stored.
		commandJobUtil.updateJobCompletedWithStatus(parentJobHandle, JOB_STATE.COMPLETED.ordinal(), getTime());
	}

	/**
	 * Updates the DF job with the state
	 *
	 * @param jobHandle handle of the job
	 * @param state  state of the job
	 */
	public void updateDFJob(long jobHandle, ESM_JOB_STATE_ENUM_MAPPER state) {
		logger.debug("DarkFiber : Entered updateJob with id : {}  state : {}", jobHandle, state.getValue());
		// Stays -1 if the state matches none of the six branches, and that -1 is then written as
		// is.
		int taskStatus = -1;
		if (state.equals(ESM_JOB_STATE_ENUM_MAPPER.SCHEDULED)) {
			taskStatus = JOB_STATE.SCHEDULED.ordinal();
		} else if (state.equals(ESM_JOB_STATE_ENUM_MAPPER.INPROGRESS)) {
			taskStatus = JOB_STATE.INPROGRESS.ordinal();
		} else if (state.equals(ESM_JOB_STATE_ENUM_MAPPER.ABORTED)) {
			taskStatus = JOB_STATE.ABORTED.ordinal();
		} else if (state.equals(ESM_JOB_STATE_ENUM_MAPPER.EXPIRED)) {
			taskStatus = JOB_STATE.EXPIRED.ordinal();
		} else if (state.equals(ESM_JOB_STATE_ENUM_MAPPER.COMPLETED)) {
			taskStatus = JOB_STATE.COMPLETED.ordinal();
		} else if (state.equals(ESM_JOB_STATE_ENUM_MAPPER.DELETED)) {
			taskStatus = JOB_STATE.DELETED.ordinal();
		}
		logger.debug("DarkFiber : Entered updateDFJobCompleted with id : {}", jobHandle);
		// Unlike updateDFJobCompleted, this writes only the status and no completion time.
		commandJobUtil.updateJobWithStatus(jobHandle, taskStatus);

	}

	/**
	 * Creates a Dark Fiber job task
	 */
	public long createDFJobTask(long parentJobHandle, String taskName, String taskDetails) {
		logger.debug("DarkFiber : Entered createDFJobTasks for taskName = {} with parentJobId : {}", taskName,
				parentJobHandle);
		// The task is created directly under the job handle and already in S_INPROGRESS.
		TaskInfo jobTaskData = commandJobUtil.createTaskInfo(parentJobHandle, TASK_TYPE.TASK,
				State_T.S_INPROGRESS, taskName, taskDetails);
		if (logger.isDebugEnabled()) {
			logger.debug("JobTaskData = {}", jobTaskData);
		}
		return jobTaskData.getHandle();
	}

	/**
	 * Any status other than SUCCESS, including null, ends up as FAILURE, since == compares without
	 * dereferencing; the mapped status goes to updateJobTask.
	 */
	public void updateDFJobTask(long jobTaskhandle, ESM_TASK_STATUS_ENUM_MAPPER status) {
		logger.info("Entered updateDFJobTask with jobTaskHandle : {} and status : {}", jobTaskhandle, status);
		TASK_STATUS taskStatus = TASK_STATUS.FAILURE;
		if (status == ESM_TASK_STATUS_ENUM_MAPPER.SUCCESS) {
			taskStatus = TASK_STATUS.SUCCESS;
		} else if (status == ESM_TASK_STATUS_ENUM_MAPPER.FAILURE) {
			taskStatus = TASK_STATUS.FAILURE;
		}
		commandJobUtil.updateJobTask(jobTaskhandle, taskStatus, null);
	}

	/**
	 * Updates the Dark Fiber job task details
	 *
	 * @param jobTaskhandle handle of the job task
	 * @param status     status of the task
	 */
	public void updateDFJobTaskCompleted(long jobTaskhandle, ESM_TASK_STATUS_ENUM_MAPPER status) {
		// Same mapping as updateDFJobTask, but the write goes through updateJobTaskCompleted
		// instead of updateJobTask.
		TASK_STATUS taskStatus = TASK_STATUS.FAILURE;
		if (status == ESM_TASK_STATUS_ENUM_MAPPER.SUCCESS) {
			taskStatus = TASK_STATUS.SUCCESS;
		} else if (status == ESM_TASK_STATUS_ENUM_MAPPER.FAILURE) {
			taskStatus = TASK_STATUS.FAILURE;
		}
		logger.debug("Entered updateDFJobTask with id : {} status : {}", jobTaskhandle, status);
		commandJobUtil.updateJobTaskCompleted(jobTaskhandle, taskStatus);
	}

	/**
	 * Updates the Dark Fiber job task object details
	 *
	 * @param jobTaskhandle handle of the job task
	 * @param jobObject     object reference
	 */
	public void updateDFJobTaskObjectHandle(long jobTaskhandle, Object jobObject) {
		// A non-DarkFiber or null object yields -1, and that -1 is still written as the task's
		// object handle.
		long objectHandle = -1;
		objectHandle = getObjectIdFromJobObj(jobObject);
		logger.debug("Entered updateDFJobTaskObjectHandle with id : {} objetHandle : {}", jobTaskhandle, objectHandle);
		commandJobUtil.updateTaskWithObjectHandle(
				jobTaskhandle, objectHandle);
	}
	/**
	 * The connection id is written straight into the object handle slot, with no type check or -1
	 * mapping.
	 */
	public void updateDFJobByConnectionId(long jobTaskhandle, long connectionId){
		commandJobUtil.updateTaskWithObjectHandle(jobTaskhandle, connectionId);
	}


	/**
	 * Creates Dark Fiber job subtask
	 *
	 * @param parentTaskHandle handle of the parent task
	 * @param taskName     name of the task
	 * @param taskDetails   for the Task
	 * @param status     status of the task
	 */
	public long createDFJobSubTask(long parentTaskHandle, String taskName, String taskDetails,
			ESM_TASK_STATUS_ENUM_MAPPER status) {
		logger.debug("Entered createDFJobSubTask for taskName = {} with parentJobId : {}", taskName, parentTaskHandle);
		// Left null for any status other than SUCCESS or FAILURE, and passed on as null.
		// updateDFJobSubTask falls back to S_FAILED instead.
		State_T taskStatus = null;
		if (status == ESM_TASK_STATUS_ENUM_MAPPER.SUCCESS) {
			taskStatus = State_T.S_SUCCESS;
		} else if (status == ESM_TASK_STATUS_ENUM_MAPPER.FAILURE) {
			taskStatus = State_T.S_FAILED;
		}
		// Null or empty details become "None", so every subtask carries some detail text.
		if (taskDetails == null || taskDetails.length() == 0) {
			taskDetails = "None";
		}

		// The parent here is a task handle, which makes this a SUBTASK one level below the task.
		TaskInfo taskInfo = commandJobUtil.createTaskInfo(parentTaskHandle,
				TASK_TYPE.SUBTASK, taskStatus, taskName, taskDetails);
		long taskHandle = taskInfo.getHandle();
		logger.trace("DarkFiber : Returning from createDFJobSubTasks with handle = {}", taskHandle);
		return taskHandle;

	}

	/**
	 * Updates Dark Fiber job subtask
	 *
	 * @param subTaskHandle handle of the sub task
	 * @param status     status of the task
	 */
	public void updateDFJobSubTask(long subTaskHandle, ESM_TASK_STATUS_ENUM_MAPPER status) {
		logger.debug("Entered updateAsonJobSubTasks with id : {} status : {}", subTaskHandle, status);
		// Defaults to S_FAILED, so only SUCCESS marks the subtask as succeeded.
		State_T taskStatus = State_T.S_FAILED;
		if (status == ESM_TASK_STATUS_ENUM_MAPPER.SUCCESS) {
			taskStatus = State_T.S_SUCCESS;
		} else if (status == ESM_TASK_STATUS_ENUM_MAPPER.FAILURE) {
			taskStatus = State_T.S_FAILED;
		}
		commandJobUtil.updateTaskInfo(subTaskHandle, taskStatus, null);
	}

	private JOB_TYPE getjobType(ESM_JOB_TYPE_ENUM_MAPPER action) {
		// CREATE is the fallback for unmatched actions. CREATE_JOB maps to ADDDATA, while
		// CREATE_CONNECTION_JOB is what maps to CREATE. A null action makes the switch throw
		// NullPointerException.
		JOB_TYPE jobType = JOB_TYPE.CREATE;
		logger.debug("DarkFiber :  Entered getJobType for action = {}", action);
		switch (action) {
		case CREATE_JOB:
			jobType = JOB_TYPE.ADDDATA;
			break;
		case DELETE_JOB:
			jobType = JOB_TYPE.DELETE;
			break;
		case MODIFY_JOB:
			jobType = JOB_TYPE.MODIFY;
			break;
		case ASSIGN_JOB:
			jobType = JOB_TYPE.ASSIGN;
			break;
		case UNASSIGN_JOB:
			jobType = JOB_TYPE.UNASSIGN;
			break;
		case IMPLEMENT_JOB:
			jobType = JOB_TYPE.IMPLEMENT;
			break;
		case DEIMPLEMENT_JOB:
		    jobType = JOB_TYPE.DEIMPLEMENT;
		    break;
		case GET_JOB:
			jobType = JOB_TYPE.GETDATA;
			break;
		case SYNC_JOB:
			jobType = JOB_TYPE.SYNC;
			break;
		case INSERT_JOB:
			jobType = JOB_TYPE.INSERT;
			break;
		case CREATE_CONNECTION_JOB:
			jobType = JOB_TYPE.CREATE;
			break;
		case ASSOCIATE_JOB:
			jobType = JOB_TYPE.ASSOCIATE;
			break;
		case DISASSOCIATE_JOB:
			jobType = JOB_TYPE.DISSOCIATE;
			break;
		default:
			break;
		}
		logger.debug("DarkFiber :  Returning from getjobType = {}", jobType);
		return jobType;
	}

	private OBJECT_TYPE getObjectTypeFromJobObj(Object jobObj) {
		logger.debug("DarkFiber :  Entered getObjectTypeFromJobObj");
		// Only a null object yields null. Any non-null object gets DARKFIBER_LINK, and a
		// non-DarkFiber one also logs an error.
		OBJECT_TYPE objType = OBJECT_TYPE.DARKFIBER_LINK;
		logger.debug("Object Type is ",objType);
		if (jobObj == null) {
			return null;
		}
		if (jobObj instanceof DarkFiber) {
			objType = OBJECT_TYPE.DARKFIBER_LINK;
			logger.debug("Object Type is {}",objType);
		} else {
			logger.error("Job Object not identified for {}", jobObj);
		}
		logger.debug("DarkFiber :  Returning objType = {}", objType);
		return objType;
	}

	private long getTime() {
		Date dt = new Date();
		// The server's local current time is converted by DateUtil to the UTC long stored as the
		// completion time.
		long utcTime = DateUtil.fromServerDateToUTCLong(dt);
		logger.debug("DarkFiber :  Returning currentTime = {}", utcTime);
		return utcTime;
	}

	private long getObjectIdFromJobObj(Object jobObj) {
		logger.debug("DarkFiber :  Entered getObjectIdFromJobObj");
		// -1 means "no id"; null also lands in the else branch, because instanceof is false for
		// null.
		long objectHandle = -1;
		if (jobObj instanceof DarkFiber) {
			DarkFiber df = (DarkFiber) jobObj;
			objectHandle = df.getId();
		} else {
			objectHandle = -1;
		}
		logger.debug("DarkFiber :  Returning objectHandle = {}", objectHandle);
		return objectHandle;
	}

}
