/*
 * Spring-wired JDBC access to three job tables: jobs, their tasks, and sub tasks keyed by a parent
 * handle. Every insert goes through insert, which returns the database-generated HANDLE. A caller
 * creates a job, passes the returned handle to createOtnJobTasks, then passes that task's handle
 * as the parent of its sub tasks. All update methods except updateJobWithStatus stamp their time
 * column from the system clock. The jdbcTemplate must be injected before any method is called.
 */
package com.nokia.nfmt.wdm.common.impl;

import java.sql.Types;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.State_T;
import com.belvevan.oms.common.jobs.dao.JobDAO;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;

/**
 * Job list of the OTN operations: jobs (ESM_N_JOBLIST), their tasks (ESM_N_JOBTASKLIST) and the
 * sub tasks of a task (ESM_TASKINFO, by PARENTID). Times are epoch milliseconds; the int states and
 * statuses are stored as the callers give them.
 */
public class OtnCommonJobUtil {

	private static final Logger LOG = LoggerFactory.getLogger(OtnCommonJobUtil.class);

	/**
	 * Maps columns by name onto JobDAO setters, so each column read here must be in SELECT_JOB.
	 * SQL NULL in a numeric column comes back as 0, because JDBC getLong and getInt return 0 for
	 * NULL.
	 */
	private static final RowMapper<JobDAO> JOB_MAPPER = (rs, i) -> {
		JobDAO job = new JobDAO();
		job.setHandle(rs.getLong("HANDLE"));
		job.setJobType(rs.getInt("JOBTYPE"));
		job.setObjectType(rs.getInt("OBJECTTYPE"));
		job.setJobState(rs.getInt("JOBSTATE"));
		job.setName(rs.getString("NAME"));
		job.setDescription(rs.getString("DESCRIPTION"));
		job.setUserName(rs.getString("USERNAME"));
		job.setCreateTime(rs.getLong("CREATETIME"));
		job.setLastModificationTIme(rs.getLong("LASTMODIFICATIONTIME"));
		job.setSchedule(rs.getLong("SCHEDULE"));
		job.setRecurType(rs.getInt("RECURTYPE"));
		job.setNextTask(rs.getLong("NEXTTASK"));
		return job;
	};
	/**
	 * Task and sub task rows are built by AbstractJdbcDao.beanMapper rather than by an explicit
	 * column mapping like the one used for jobs.
	 */
	private static final RowMapper<JobTaskDAO> JOB_TASK_MAPPER = AbstractJdbcDao.beanMapper(JobTaskDAO.class);
	private static final RowMapper<TaskInfo> TASK_INFO_MAPPER = AbstractJdbcDao.beanMapper(TaskInfo.class);
	/**
	 * Column list shared by both getJob lookups; dropping a column here that JOB_MAPPER reads
	 * makes the mapping throw an SQLException at query time.
	 */
	private static final String SELECT_JOB = "select HANDLE, JOBTYPE, OBJECTTYPE, JOBSTATE, NAME, DESCRIPTION, USERNAME,"
			+ " CREATETIME, LASTMODIFICATIONTIME, SCHEDULE, RECURTYPE, NEXTTASK from ESM_N_JOBLIST";

	private NamedParameterJdbcTemplate jdbcTemplate;

	@Autowired
	public void setJdbcTemplate(NamedParameterJdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	/**
	 * Runs an insert and returns the generated key. Naming HANDLE as the only key column limits
	 * the returned keys to that column, so getKey finds a single value.
	 */
	private long insert(String sql, MapSqlParameterSource params) {
		KeyHolder keyHolder = new GeneratedKeyHolder();
		jdbcTemplate.update(sql, params, keyHolder, new String[] { "HANDLE" });
		// If the driver reports no generated key, getKey returns null and longValue throws
		// NullPointerException.
		return keyHolder.getKey().longValue();
	}

	/** Creates an in-progress job of the given job type on an OTN service. */
	public long createOtnJob(String name, String description, int jobType, Map<String, Object> objectTypeMap,
			String userName) {
		// One clock reading fills both CREATETIME and LASTMODIFICATIONTIME, because :now appears
		// twice in the SQL, so a new job shows the two times equal.
		long now = System.currentTimeMillis();
		// OBJECTTYPE and JOBSTATE are stored as enum ordinals, so reordering OTN_SERVICE or
		// INPROGRESS in their enums would change the stored numbers. Description and user name are
		// bound as VARCHAR, so a null still binds with a known SQL type.
		long handle = insert("insert into ESM_N_JOBLIST (JOBTYPE, OBJECTTYPE, JOBSTATE, NAME, DESCRIPTION, USERNAME, CREATETIME,"
				+ " LASTMODIFICATIONTIME) values (:jobType, :objectType, :jobState, :name, :description, :userName, :now, :now)",
				new MapSqlParameterSource("jobType", jobType)
						.addValue("objectType", JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTN_SERVICE.ordinal()).addValue("jobState", JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal())
						.addValue("name", name).addValue("description", description, Types.VARCHAR)
						.addValue("userName", userName, Types.VARCHAR).addValue("now", now));
		LOG.debug("createOtnJob {} ({}) for {}: {}", name, jobType, objectTypeMap, handle);
		return handle;
	}

	/**
	 * Copies every column from a caller-built JobDAO, including its times and schedule, instead of
	 * stamping them. Any handle already on the object is not written; the generated one is
	 * returned.
	 */
	public long addJob(JobDAO job) {
		return insert("insert into ESM_N_JOBLIST (JOBTYPE, OBJECTTYPE, JOBSTATE, NAME, DESCRIPTION, USERNAME, CREATETIME,"
				+ " LASTMODIFICATIONTIME, SCHEDULE, RECURTYPE, NEXTTASK) values (:jobType, :objectType, :jobState, :name,"
				+ " :description, :userName, :createTime, :lastModificationTIme, :schedule, :recurType, :nextTask)",
				new MapSqlParameterSource("jobType", job.getJobType()).addValue("objectType", job.getObjectType())
						.addValue("jobState", job.getJobState()).addValue("name", job.getName())
						.addValue("description", job.getDescription(), Types.VARCHAR)
						.addValue("userName", job.getUserName(), Types.VARCHAR).addValue("createTime", job.getCreateTime())
						.addValue("lastModificationTIme", job.getLastModificationTIme()).addValue("schedule", job.getSchedule())
						.addValue("recurType", job.getRecurType()).addValue("nextTask", job.getNextTask()));
	}

	/**
	 * Takes the first matching row, or returns null, not an exception, when no job has that
	 * handle.
	 */
	public JobDAO getJob(long handle) {
		List<JobDAO> jobs = jdbcTemplate.query(SELECT_JOB + " where HANDLE = :handle",
				new MapSqlParameterSource("handle", handle), JOB_MAPPER);
		return jobs.isEmpty() ? null : jobs.get(0);
	}

	/**
	 * Boxed overload; a null handle throws NullPointerException on unboxing instead of returning
	 * null.
	 */
	public JobDAO getJob(Long handle) {
		return getJob(handle.longValue());
	}

	/** The latest job of that name. */
	public JobDAO getJob(String name) {
		// Names are not unique here: rows are sorted by HANDLE descending and the first is kept,
		// so with handles 7 and 12 under one name, job 12 is returned. A missing or null name
		// gives null, since NAME = NULL never matches in SQL.
		List<JobDAO> jobs = jdbcTemplate.query(SELECT_JOB + " where NAME = :name order by HANDLE desc",
				new MapSqlParameterSource("name", name), JOB_MAPPER);
		return jobs.isEmpty() ? null : jobs.get(0);
	}

	/**
	 * Sets the state and stamps LASTMODIFICATIONTIME with the current clock. An unknown handle
	 * updates no row, and the row count is not checked.
	 */
	public void updateJobState(long handle, int jobState) {
		jdbcTemplate.update("update ESM_N_JOBLIST set JOBSTATE = :jobState, LASTMODIFICATIONTIME = :now where HANDLE = :handle",
				new MapSqlParameterSource("jobState", jobState).addValue("now", System.currentTimeMillis())
						.addValue("handle", handle));
	}

	/** Sets the job's state, modification time, next scheduled run and description. */
	public void updateJobWithStatus(Long handle, int jobState, long lastModificationTime, long schedule, String description) {
		// Unlike updateJobState, the modification time comes from the caller, and DESCRIPTION is
		// overwritten even when the argument is null. A null handle binds SQL NULL and matches no
		// row.
		jdbcTemplate.update("update ESM_N_JOBLIST set JOBSTATE = :jobState, LASTMODIFICATIONTIME = :modified,"
				+ " SCHEDULE = :schedule, DESCRIPTION = :description where HANDLE = :handle",
				new MapSqlParameterSource("jobState", jobState).addValue("modified", lastModificationTime)
						.addValue("schedule", schedule).addValue("description", description, Types.VARCHAR)
						.addValue("handle", handle));
	}

	/** Adds a task to a job; objectHandle identifies the object the task acts on. */
	public long createOtnJobTasks(long jobHandle, String taskName, int objectHandle, JobDAO job) {
		// The task starts with the INPROGRESS status ordinal and the current clock as STARTTIME;
		// ENDTIME and TASKDETAILS are left for updateOtnJobTasks. The returned handle is the
		// parent id for sub tasks.
		return insert("insert into ESM_N_JOBTASKLIST (JOBHANDLE, OBJECTHANDLE, TASKNAME, TASKSTATUS, STARTTIME)"
				+ " values (:jobHandle, :objectHandle, :taskName, :taskStatus, :startTime)",
				new MapSqlParameterSource("jobHandle", jobHandle).addValue("objectHandle", objectHandle)
						.addValue("taskName", taskName)
						.addValue("taskStatus", JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS.ordinal())
						.addValue("startTime", System.currentTimeMillis()));
	}

	/**
	 * Stores every field of the given task as it is, including status, run id and both times, and
	 * returns the generated handle.
	 */
	public long addJobTask(JobTaskDAO task) {
		return insert("insert into ESM_N_JOBTASKLIST (JOBHANDLE, OBJECTHANDLE, TASKNAME, TASKDETAILS, TASKSTATUS, RUNID,"
				+ " STARTTIME, ENDTIME) values (:jobHandle, :objectHandle, :taskName, :taskDetails, :taskStatus, :runId,"
				+ " :startTime, :endTime)",
				new MapSqlParameterSource("jobHandle", task.getJobHandle()).addValue("objectHandle", task.getObjectHandle())
						.addValue("taskName", task.getTaskName()).addValue("taskDetails", task.getTaskDetails(), Types.VARCHAR)
						.addValue("taskStatus", task.getTaskStatus()).addValue("runId", task.getRunId())
						.addValue("startTime", task.getStartTime()).addValue("endTime", task.getEndTime()));
	}

	/**
	 * Closes a task created by createOtnJobTasks or addJobTask: writes the final status and
	 * details and stamps ENDTIME with the current clock.
	 */
	public void updateOtnJobTasks(long taskHandle, int taskStatus, String taskDetails) {
		jdbcTemplate.update("update ESM_N_JOBTASKLIST set TASKSTATUS = :taskStatus, TASKDETAILS = :taskDetails,"
				+ " ENDTIME = :now where HANDLE = :handle",
				new MapSqlParameterSource("taskStatus", taskStatus).addValue("taskDetails", taskDetails, Types.VARCHAR)
						.addValue("now", System.currentTimeMillis()).addValue("handle", taskHandle));
	}

	/**
	 * Returns null when no task has that handle.
	 */
	public JobTaskDAO getJobTaskByHandle(long handle) {
		List<JobTaskDAO> tasks = jdbcTemplate.query("select * from ESM_N_JOBTASKLIST where HANDLE = :handle",
				new MapSqlParameterSource("handle", handle), JOB_TASK_MAPPER);
		return tasks.isEmpty() ? null : tasks.get(0);
	}

	/** Adds a sub task with the given status to a task. */
	public long createOtnJobSubTasks(long parentHandle, String taskName, String taskDetail, int status) {
		// Sub task with no error reason and no task type; insertSubTask binds both columns as
		// typed SQL NULLs.
		return insertSubTask(parentHandle, taskName, taskDetail, status, null, null);
	}

	/**
	 * Boxed overload; a null parentHandle throws NullPointerException when it is unboxed for
	 * insertSubTask.
	 */
	public long createOtnJobSubTasks(Long parentHandle, String taskName, String taskDetail, int status) {
		return insertSubTask(parentHandle, taskName, taskDetail, status, null, null);
	}

	/** Adds a sub task whose task type is the given state. */
	public long createOtnJobSubTasks(long parentHandle, String taskName, String taskDetail, int status, State_T state) {
		// Stores state.ordinal() in TASKTYPE, so the order of the State_T constants decides the
		// stored number.
		return insertSubTask(parentHandle, taskName, taskDetail, status, null, state);
	}

	public long createOtnJobSubTasksWithErrReason(long parentHandle, String taskName, String taskDetail, int status,
			String errorReason, State_T state) {
		// Sets both the error reason and the task type at creation; either may be null.
		return insertSubTask(parentHandle, taskName, taskDetail, status, errorReason, state);
	}

	/**
	 * Insert shared by every sub task creator. STARTTIME is the current clock, and ENDTIME is left
	 * for the update methods.
	 */
	private long insertSubTask(long parentHandle, String taskName, String taskDetail, int status, String errorReason,
			State_T state) {
		// TASKTYPE is bound as Types.INTEGER, so a null state writes SQL NULL, while a constant
		// whose ordinal is 2 writes 2.
		return insert("insert into ESM_TASKINFO (PARENTID, TASKNAME, TASKDETAIL, TASKTYPE, STATUS, ERRORREASON, STARTTIME)"
				+ " values (:parentId, :taskName, :taskDetail, :taskType, :status, :errorReason, :startTime)",
				new MapSqlParameterSource("parentId", parentHandle).addValue("taskName", taskName)
						.addValue("taskDetail", taskDetail, Types.VARCHAR)
						.addValue("taskType", state == null ? null : state.ordinal(), Types.INTEGER).addValue("status", status)
						.addValue("errorReason", errorReason, Types.VARCHAR).addValue("startTime", System.currentTimeMillis()));
	}

	public void updateOtnJobSubTasks(long handle, String taskDetail, int status) {
		// Passes a null reason, so any error reason stored earlier is cleared.
		updateOtnJobSubTasksWithErrReason(handle, taskDetail, status, null);
	}

	/**
	 * Overwrites detail, status and error reason together and stamps ENDTIME with the current
	 * clock; a second call moves ENDTIME to the later time.
	 */
	public void updateOtnJobSubTasksWithErrReason(long handle, String taskDetail, int status, String errorReason) {
		jdbcTemplate.update("update ESM_TASKINFO set TASKDETAIL = :taskDetail, STATUS = :status, ERRORREASON = :errorReason,"
				+ " ENDTIME = :now where HANDLE = :handle",
				new MapSqlParameterSource().addValue("taskDetail", taskDetail, Types.VARCHAR).addValue("status", status)
						.addValue("errorReason", errorReason, Types.VARCHAR).addValue("now", System.currentTimeMillis())
						.addValue("handle", handle));
	}

	/**
	 * Returns the sub tasks in ascending HANDLE order; Spring's query gives an empty list, not
	 * null, when the parent has none.
	 */
	public List<TaskInfo> getJobTasksByParentHandle(long parentHandle) {
		return jdbcTemplate.query("select * from ESM_TASKINFO where PARENTID = :parentId order by HANDLE",
				new MapSqlParameterSource("parentId", parentHandle), TASK_INFO_MAPPER);
	}
}
