/*
 * Records work in three levels, job, task and sub task, with every statement run through one
 * injected NamedParameterJdbcTemplate. createJob inserts the job row, then its task row linked by
 * the job's generated handle; addJob builds on it for jobs with no stored object. Sub tasks are
 * inserted with createTaskInfo or createTaskInfoDetails under a parent handle and later moved on
 * with updateTaskInfo, while the job and task update methods set states and end times. All three
 * inserts go through the private insert helper, which returns the generated HANDLE that the next
 * level stores as its link.
 */
package com.nokia.util.cmd;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.JOB_STATE;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.JOB_TYPE;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.OBJECT_TYPE;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.State_T;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.TASK_STATUS;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.TASK_TYPE;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;

import java.sql.Types;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Component;

/**
 * Writes the job list: jobs (ESM_N_JOBLIST), the tasks of a job (ESM_N_JOBTASKLIST) and the sub
 * tasks of a task (ESM_TASKINFO, by PARENTID). States, types and statuses are stored as the
 * ordinals of JOB_LIST_DB_ENUMS; times are epoch milliseconds.
 */
@Component("CommandJobUtil")
public class CommandJobUtil {

	private static final Logger LOG = LoggerFactory.getLogger(CommandJobUtil.class);

	/**
	 * Built once and shared by every query that reads the task and sub task tables.
	 */
	private static final RowMapper<JobTaskDAO> JOB_TASK_MAPPER = AbstractJdbcDao.beanMapper(JobTaskDAO.class);
	private static final RowMapper<TaskInfo> TASK_INFO_MAPPER = AbstractJdbcDao.beanMapper(TaskInfo.class);

	/**
	 * Injected through the constructor; every statement in this class runs on it.
	 */
	private final NamedParameterJdbcTemplate jdbcTemplate;

	@Autowired
	public CommandJobUtil(NamedParameterJdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	/**
	 * Creates an in-progress job for the object and its first task; taskType is TASK for a job's
	 * task. Returns the task.
	 */
	public JobTaskDAO createJob(TASK_TYPE taskType, TASK_STATUS taskStatus, String taskName, OBJECT_TYPE objectType,
			JOB_TYPE jobType, long objectHandle, String userName) {
		// One timestamp serves as the job's create time, its last modification time and the task's
		// start time, so all three match exactly.
		long now = System.currentTimeMillis();
		// Enums are stored by ordinal, so reordering the constants of JOB_TYPE, OBJECT_TYPE or
		// JOB_STATE would change the meaning of rows already stored.
		MapSqlParameterSource job = new MapSqlParameterSource("jobType", jobType.ordinal())
				.addValue("objectType", objectType.ordinal()).addValue("jobState", JOB_STATE.INPROGRESS.ordinal())
				.addValue("name", taskName).addValue("userName", userName).addValue("now", now);
		// The :name value fills both NAME and DESCRIPTION, and :now fills both time columns; the
		// value kept is the generated HANDLE of the new job row.
		long jobHandle = insert("insert into ESM_N_JOBLIST (JOBTYPE, OBJECTTYPE, JOBSTATE, NAME, DESCRIPTION, USERNAME, CREATETIME,"
				+ " LASTMODIFICATIONTIME) values (:jobType, :objectType, :jobState, :name, :name, :userName, :now, :now)", job);
		// The bean mirrors the task row about to be inserted; its own handle is set from the
		// generated key once that insert returns.
		JobTaskDAO task = new JobTaskDAO();
		task.setJobHandle(jobHandle);
		task.setObjectHandle(objectHandle);
		task.setTaskName(taskName);
		task.setTaskStatus(taskStatus.ordinal());
		task.setStartTime(now);
		// No end time is written here; updateJobTaskCompleted sets ENDTIME later.
		task.setHandle(insert("insert into ESM_N_JOBTASKLIST (JOBHANDLE, OBJECTHANDLE, TASKNAME, TASKSTATUS, STARTTIME)"
				+ " values (:jobHandle, :objectHandle, :taskName, :taskStatus, :startTime)",
				new MapSqlParameterSource("jobHandle", jobHandle).addValue("objectHandle", objectHandle)
						.addValue("taskName", taskName).addValue("taskStatus", task.getTaskStatus()).addValue("startTime", now)));
		LOG.debug("createJob {}: job {} task {}", taskName, jobHandle, task.getHandle());
		return task;
	}

	/**
	 * Creates a manual job that acts on no stored object; its task stands for itself, so the
	 * task's object handle is the task's own handle.
	 */
	public JobTaskDAO addJob(TASK_TYPE taskType, TASK_STATUS taskStatus, String taskName, String userName) {
		// Passes -1 as the object handle because the task's handle is only known after the insert;
		// the next two lines replace it in the row and in the bean. The job is recorded as MANUAL
		// with object type OTN_SERVICE.
		JobTaskDAO task = createJob(taskType, taskStatus, taskName, OBJECT_TYPE.OTN_SERVICE, JOB_TYPE.MANUAL, -1L, userName);
		updateTaskWithObjectHandle(task.getHandle(), task.getHandle());
		// The row and the bean are updated separately; without this line the returned bean would
		// still hold -1 although the row holds the handle.
		task.setObjectHandle(task.getHandle());
		return task;
	}

	/**
	 * Same as createTaskInfoDetails with no detail, so the sub task row gets a null TASKDETAIL.
	 */
	public TaskInfo createTaskInfo(long parentId, TASK_TYPE taskType, State_T state, String taskName, String errorReason) {
		return createTaskInfoDetails(parentId, taskType, state, taskName, null, errorReason);
	}

	/**
	 * Inserts one sub task under parentId and returns the bean with its generated handle. Example:
	 * parentId 57 with State_T.S_INPROGRESS gives a row whose PARENTID is 57 and whose STATUS is
	 * that constant's ordinal; ENDTIME is not written here, and updateTaskInfo sets it when the
	 * sub task leaves that state.
	 */
	public TaskInfo createTaskInfoDetails(long parentId, TASK_TYPE taskType, State_T state, String taskName,
			String taskDetail, String errorReason) {
		TaskInfo info = new TaskInfo();
		info.setParentId(parentId);
		info.setTaskName(taskName);
		info.setTaskDetail(taskDetail);
		info.setTaskType(taskType.ordinal());
		info.setStatus(state.ordinal());
		info.setErrorReason(errorReason);
		// Taken here rather than passed in, so each sub task gets the time of its own insert.
		info.setStartTime(System.currentTimeMillis());
		// The two nullable strings are bound with an explicit VARCHAR type so a null value can be
		// bound without the driver having to infer its type.
		info.setHandle(insert("insert into ESM_TASKINFO (PARENTID, TASKNAME, TASKDETAIL, TASKTYPE, STATUS, ERRORREASON, STARTTIME)"
				+ " values (:parentId, :taskName, :taskDetail, :taskType, :status, :errorReason, :startTime)",
				new MapSqlParameterSource("parentId", parentId).addValue("taskName", taskName)
						.addValue("taskDetail", taskDetail, Types.VARCHAR).addValue("taskType", info.getTaskType())
						.addValue("status", info.getStatus()).addValue("errorReason", errorReason, Types.VARCHAR)
						.addValue("startTime", info.getStartTime())));
		return info;
	}

	/** The task with the given handle, or null if there is none. */
	public JobTaskDAO getJobTask(long jobTaskHandle) {
		// Looks up by HANDLE and returns the first row or null when none matches, so callers must
		// check for null.
		List<JobTaskDAO> tasks = jdbcTemplate.query("select * from ESM_N_JOBTASKLIST where HANDLE = :handle",
				new MapSqlParameterSource("handle", jobTaskHandle), JOB_TASK_MAPPER);
		return tasks.isEmpty() ? null : tasks.get(0);
	}

	/** The handle of the job the task belongs to. */
	public long getParentJobHandle(long jobTaskHandle) {
		// Unlike getJobTask, queryForObject throws when no task row has that handle instead of
		// returning null.
		return jdbcTemplate.queryForObject("select JOBHANDLE from ESM_N_JOBTASKLIST where HANDLE = :handle",
				new MapSqlParameterSource("handle", jobTaskHandle), Long.class);
	}

	/** The sub tasks of the task that are in the given state (a State_T ordinal). */
	public List<TaskInfo> getTasksForJobTaskSummaryIdAndStatus(long parentId, int status) {
		// Rows come back ordered by HANDLE, which gives callers a stable order; status is compared
		// as a raw ordinal.
		return jdbcTemplate.query("select * from ESM_TASKINFO where PARENTID = :parentId and STATUS = :status order by HANDLE",
				new MapSqlParameterSource("parentId", parentId).addValue("status", status), TASK_INFO_MAPPER);
	}

	/** As getTasksForJobTaskSummaryIdAndStatus, only the sub tasks whose detail names the connection. */
	public List<TaskInfo> getTasksForJobTaskSummaryIdAndStatusandConnId(long parentId, int status, String connId) {
		// connId is wrapped in % on both sides, so it matches anywhere inside TASKDETAIL: connId
		// 12 also matches a detail holding 123. A % or _ inside connId acts as a LIKE wildcard,
		// and a null connId becomes the pattern %null%.
		return jdbcTemplate.query("select * from ESM_TASKINFO where PARENTID = :parentId and STATUS = :status"
				+ " and TASKDETAIL like :connId order by HANDLE", new MapSqlParameterSource("parentId", parentId)
						.addValue("status", status).addValue("connId", "%" + connId + "%"), TASK_INFO_MAPPER);
	}

	/** Whether a sub task of the task is still in progress. */
	public boolean isAnyTaskPending(long parentId) {
		// Counts only S_INPROGRESS rows, so sub tasks in any other state are not pending, and a
		// parent with no sub tasks gives false.
		Integer count = jdbcTemplate.queryForObject("select count(*) from ESM_TASKINFO where PARENTID = :parentId and STATUS = :status",
				new MapSqlParameterSource("parentId", parentId).addValue("status", State_T.S_INPROGRESS.ordinal()), Integer.class);
		return count != null && count > 0;
	}

	/**
	 * Stamps the current time as LASTMODIFICATIONTIME; jobState is a raw ordinal and is not
	 * checked against JOB_STATE.
	 */
	public void updateJobWithStatus(long jobHandle, int jobState) {
		updateJobCompletedWithStatus(jobHandle, jobState, System.currentTimeMillis());
	}

	/**
	 * Sets state and modification time in one statement; a handle with no row updates nothing and
	 * raises nothing.
	 */
	public void updateJobCompletedWithStatus(long jobHandle, int jobState, long time) {
		jdbcTemplate.update("update ESM_N_JOBLIST set JOBSTATE = :jobState, LASTMODIFICATIONTIME = :time where HANDLE = :handle",
				new MapSqlParameterSource("jobState", jobState).addValue("time", time).addValue("handle", jobHandle));
	}

	/** Sets the task's status and, when given, its details. */
	public void updateJobTask(long jobTaskHandle, TASK_STATUS taskStatus, String taskDetails) {
		// coalesce keeps the stored TASKDETAILS when taskDetails is null, so passing null changes
		// only the status.
		jdbcTemplate.update("update ESM_N_JOBTASKLIST set TASKSTATUS = :taskStatus, TASKDETAILS = coalesce(:taskDetails, TASKDETAILS)"
				+ " where HANDLE = :handle", new MapSqlParameterSource("taskStatus", taskStatus.ordinal())
						.addValue("taskDetails", taskDetails, Types.VARCHAR).addValue("handle", jobTaskHandle));
	}

	public void updateJobTaskCompleted(long jobTaskHandle, TASK_STATUS taskStatus) {
		// Sets the status and ENDTIME, taken as the current time, in one statement; the details
		// are left as they are.
		jdbcTemplate.update("update ESM_N_JOBTASKLIST set TASKSTATUS = :taskStatus, ENDTIME = :endTime where HANDLE = :handle",
				new MapSqlParameterSource("taskStatus", taskStatus.ordinal()).addValue("endTime", System.currentTimeMillis())
						.addValue("handle", jobTaskHandle));
	}

	/** Sets the task's status (a TASK_STATUS ordinal). */
	public void updateTaskWithStatus(long jobTaskHandle, int taskStatus) {
		// Changes only the status and leaves ENDTIME alone, unlike updateJobTaskCompleted.
		jdbcTemplate.update("update ESM_N_JOBTASKLIST set TASKSTATUS = :taskStatus where HANDLE = :handle",
				new MapSqlParameterSource("taskStatus", taskStatus).addValue("handle", jobTaskHandle));
	}

	public void updateTaskWithObjectHandle(long jobTaskHandle, long objectHandle) {
		// addJob uses this to replace the -1 placeholder with the task's own handle.
		jdbcTemplate.update("update ESM_N_JOBTASKLIST set OBJECTHANDLE = :objectHandle where HANDLE = :handle",
				new MapSqlParameterSource("objectHandle", objectHandle).addValue("handle", jobTaskHandle));
	}

	/**
	 * Sets the sub task's state and, when given, its detail; a state other than in progress also
	 * ends the sub task.
	 */
	public void updateTaskInfo(long taskInfoHandle, State_T state, String taskDetail) {
		// A null end time makes coalesce keep the stored ENDTIME, so setting a sub task back to in
		// progress leaves any earlier end time in place; any other state stamps the current time.
		Long endTime = (state == State_T.S_INPROGRESS) ? null : System.currentTimeMillis();
		// The BIGINT type lets a null end time bind; the detail follows the same keep-if-null rule
		// as in updateJobTask.
		jdbcTemplate.update("update ESM_TASKINFO set STATUS = :status, TASKDETAIL = coalesce(:taskDetail, TASKDETAIL),"
				+ " ENDTIME = coalesce(:endTime, ENDTIME) where HANDLE = :handle", new MapSqlParameterSource("status", state.ordinal())
						.addValue("taskDetail", taskDetail, Types.VARCHAR).addValue("endTime", endTime, Types.BIGINT)
						.addValue("handle", taskInfoHandle));
	}

	public void updateTaskInfoErrorReason(long taskInfoHandle, String errorReason) {
		// Overwrites ERRORREASON with the value given and leaves status and times as they are.
		jdbcTemplate.update("update ESM_TASKINFO set ERRORREASON = :errorReason where HANDLE = :handle",
				new MapSqlParameterSource("errorReason", errorReason).addValue("handle", taskInfoHandle));
	}

	/**
	 * Runs one insert and returns its generated HANDLE; the column-name array asks the driver for
	 * that key only, and getKey expects exactly one generated key.
	 */
	private long insert(String sql, MapSqlParameterSource params) {
		KeyHolder keys = new GeneratedKeyHolder();
		jdbcTemplate.update(sql, params, keys, new String[] { "HANDLE" });
		// longValue converts whatever Number type the driver returns for the key.
		return keys.getKey().longValue();
	}
}
