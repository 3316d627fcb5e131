/*
 * Writes ASON operations to the job list through the path sync job DAO. A job row comes first,
 * then tasks under the job handle, then task info rows under a task handle; each create returns
 * the handle that the next level and the update methods take. The recorded user comes from the
 * caller or from a per-thread value. The class-level @Transactional runs each public call in a
 * Spring transaction, which the HQL update needs for the current session.
 */
package com.belvevan.oms1350.ason.util;

import com.belvevan.oms.esm.cmd.defs.State_T;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobDAO;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;

import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Records ASON operations in the job list: a job, its tasks and their sub tasks. The action and
 * status numbers of the ASON callers are stored as they are given.
 */
@Component("otnAsonJobUtil")
@Transactional
public class AsonJobUtil {

	private static final Logger LOG = LoggerFactory.getLogger(AsonJobUtil.class);

	/**
	 * The user recorded when neither the caller nor the thread gives one.
	 */
	private static final String DEFAULT_USER = "otn";

	@Autowired
	@Qualifier("pathSyncJobDAO")
	private PathSyncJobDAO jobDao;

	@Autowired
	@Qualifier("otnAsonSessionFactory")
	private SessionFactory sessionFactory;

	/** The user recorded with the jobs created from now on by this thread; null for the default. */
	private final ThreadLocal<String> userName = new ThreadLocal<>();

	/**
	 * Null clears the thread's value instead of storing null. Clear it on the same thread when
	 * done, since a pooled thread keeps the value for later jobs.
	 */
	public void setUserName(String userName) {
		if (userName == null) {
			this.userName.remove();
		} else {
			this.userName.set(userName);
		}
	}

	/**
	 * Uses the thread's user, or "otn" when none was set.
	 */
	public long createAsonJob(String jobName, String jobDesc, int action, Object jobObj) {
		String user = userName.get();
		return createAsonJob(jobName, jobDesc, action, jobObj, user == null ? DEFAULT_USER : user);
	}

	public long createAsonJob(String jobName, String jobDesc, int action, Object jobObj, String user) {
		// One timestamp serves as both the create and the last modification time, so a new job
		// shows the two as equal.
		long now = System.currentTimeMillis();
		JobDAO job = new JobDAO();
		job.setName(jobName);
		job.setDescription(jobDesc);
		job.setJobType(action);
		// objectType returns the given object itself when it already is an OBJECT_TYPE,
		// PHYSICAL_CONNECTION for a PhysicalConn, and OTN_INFRASTRUCTURE otherwise; the ordinal is
		// what gets stored.
		job.setObjectType(objectType(jobObj).ordinal());
		// Each new job starts in progress; updateAsonJob later sets its final state.
		job.setJobState(JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());
		job.setCreateTime(now);
		job.setLastModificationTIme(now);
		// Checks null again so that the five-argument form called directly also falls back to
		// "otn".
		job.setUserName(user == null ? DEFAULT_USER : user);
		long handle = jobDao.addJob(job);
		LOG.debug("createAsonJob {} action {} handle {}", jobName, action, handle);
		return handle;
	}

	public long createAsonJobTasks(long jobHandle, String taskName, int action, Object jobObj) {
		JobTaskDAO task = new JobTaskDAO();
		task.setJobHandle(jobHandle);
		task.setTaskName(taskName);
		// The details are the object's toString, or empty for null; the action is only logged, not
		// stored on the task.
		task.setTaskDetails(jobObj == null ? "" : jobObj.toString());
		task.setTaskStatus(JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS.ordinal());
		// Each task is recorded with run id 1.
		task.setRunId(1L);
		task.setStartTime(System.currentTimeMillis());
		LOG.debug("createAsonJobTasks job {} task {} action {}", jobHandle, taskName, action);
		return jobDao.addJobTask(task);
	}

	public long createAsonJobSubTasks(Long parentHandle, String taskName, String taskDetail, int taskType) {
		// Unboxing parentHandle throws NullPointerException on a null handle; sub tasks created
		// this way start in progress.
		return createAsonJobSubTasks(parentHandle.longValue(), taskName, taskDetail, taskType, JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS);
	}

	public long createAsonJobSubTasks(long parentHandle, String taskName, String taskDetail, int taskType,
			JOB_LIST_DB_ENUMS.State_T state) {
		return addTaskInfo(parentHandle, taskName, taskDetail, taskType, null, state);
	}

	public void createAsonJobSubTasksWithErrReason(long parentHandle, String taskName, String taskDetail, int taskType,
			String errorReason, JOB_LIST_DB_ENUMS.State_T state) {
		addTaskInfo(parentHandle, taskName, taskDetail, taskType, errorReason, state);
	}

	private long addTaskInfo(long parentHandle, String taskName, String taskDetail, int taskType, String errorReason,
			JOB_LIST_DB_ENUMS.State_T state) {
		TaskInfo info = new TaskInfo();
		info.setParentId(parentHandle);
		info.setTaskName(taskName);
		info.setTaskDetail(taskDetail);
		info.setTaskType(taskType);
		// The status column gets the ordinal of the given State_T.
		info.setStatus(state.ordinal());
		info.setErrorReason(errorReason);
		info.setStartTime(System.currentTimeMillis());
		return jobDao.addJobTaskInfo(info);
	}

	public JobTaskDAO getJobTaskByJobHandle(long jobHandle) {
		return jobDao.getJobTaskWithStatusByJobId(jobHandle);
	}

	/** Sets the job's state and ends its tasks with the same status. */
	public void updateAsonJob(long jobHandle, int status) {
		long now = System.currentTimeMillis();
		// The job's task is fetched only so its handle can go along with the update; 0 is passed
		// when the job has no task.
		JobTaskDAO task = jobDao.getPathSyncJobTaskList(jobHandle);
		jobDao.updateJobWithStatus(jobHandle, status, task == null ? 0L : task.getHandle(), now);
	}

	/**
	 * Same as updateAsonJob.
	 */
	public void updateJobState(long jobHandle, int jobState) {
		updateAsonJob(jobHandle, jobState);
	}

	public void updateAsonJobTasks(long taskHandle, int status) {
		jobDao.updateJobTaskWithStatus(taskHandle, status, System.currentTimeMillis());
	}

	public void updateAsonJobSubTasks(long taskInfoHandle, String errorReason, int status) {
		jobDao.updateJobTaskInfoWithStatus(taskInfoHandle, status, System.currentTimeMillis(), errorReason);
	}

	/** Sets the status and detail of the sub tasks whose parent is the given task. */
	public void updateAsonJobTasksByParentId(Long taskHandle, String taskDetail, int status) {
		// An HQL bulk update on every TaskInfo whose parentId is the task handle: status, end time
		// (now) and detail are overwritten on all matching rows, and it needs the transaction
		// bound to the current session.
		sessionFactory.getCurrentSession()
				.createMutationQuery("update TaskInfo set status = :status, endTime = :endTime, taskDetail = :taskDetail where parentId = :parentId")
				.setParameter("status", status).setParameter("endTime", System.currentTimeMillis())
				.setParameter("taskDetail", taskDetail).setParameter("parentId", taskHandle).executeUpdate();
	}

	private static JOB_LIST_DB_ENUMS.OBJECT_TYPE objectType(Object jobObj) {
		// Pattern matching lets a caller pass the object type directly instead of an object to
		// classify.
		if (jobObj instanceof JOB_LIST_DB_ENUMS.OBJECT_TYPE type) {
			return type;
		}
		return jobObj instanceof PhysicalConn ? JOB_LIST_DB_ENUMS.OBJECT_TYPE.PHYSICAL_CONNECTION
				: JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTN_INFRASTRUCTURE;
	}
}
