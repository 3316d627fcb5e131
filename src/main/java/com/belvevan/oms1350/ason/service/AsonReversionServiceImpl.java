/*
 * Schedules, lists, reschedules and deletes reversion jobs for ASON connections. Scheduling checks
 * each connection's scheduledJobs parameter and creates a job list entry with one task per
 * connection. It then schedules ASON-REVERSION-JOB with the entry's handle in its job data, links
 * the scheduler's JobDetails back through jobListHandle, and only then marks each connection with
 * the job name. The other methods start from a job name or handle, and deletion also rewrites
 * scheduledJobs on the job's connections.
 */
package com.belvevan.oms1350.ason.service;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms1350.ason.common.AsonResponseAwareNprResponse;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.AsonReversionService;
import com.belvevan.oms1350.ason.scheduler.AsonReversionJobService;
import com.belvevan.oms1350.ason.util.AsonJobUtil;
import com.belvevan.oms1350.scheduler.dto.JobScheduleDetails;
import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;
import com.belvevan.oms1350.scheduler.entity.JobDetails;
import com.belvevan.oms1350.scheduler.job.OMSSchedulerException;
import com.belvevan.oms1350.scheduler.service.JobDetailService;
import com.belvevan.oms1350.scheduler.service.SchedulerService;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Scheduled reversion of ASON infrastructure connections to their nominal routes: a job list entry
 * with one task per connection, the scheduler job "ASON-REVERSION-JOB" that runs it, and the
 * connection parameter "scheduledJobs" that keeps a connection in one job at a time.
 */
@Service("asonReversionService")
public class AsonReversionServiceImpl implements AsonReversionService {

	private static final Logger LOG = LoggerFactory.getLogger(AsonReversionServiceImpl.class);

	/**
	 * REVERSION_JOB and JOB_HANDLE are package-visible because AsonReversionJob uses them: the job
	 * name when logging, and the key of the job list handle in its job data.
	 */
	static final String REVERSION_JOB = "ASON-REVERSION-JOB";
	static final String JOB_HANDLE = "jobHandle";
	private static final String SCHEDULED_JOBS = "scheduledJobs";
	private static final String STATUS = "status";
	private static final String SUCCESS = "Success";
	private static final String FAILED = "Failed";

	private static final String ADD_TASK = "INSERT INTO ESM_N_JOBTASKLIST (JOBHANDLE, OBJECTHANDLE, TASKNAME, TASKDETAILS, TASKSTATUS, RUNID, STARTTIME)"
			+ " VALUES (?, ?, ?, ?, ?, 1, ?)";
	private static final String JOB_CONNS = "SELECT t.OBJECTHANDLE AS CONNID, n.CONNECTIONNAME AS GUILABEL FROM ESM_N_JOBTASKLIST t"
			+ " LEFT JOIN BASE_NETWORKCONNECTION n ON n.CONNECTIONID = t.OBJECTHANDLE WHERE t.JOBHANDLE = ? AND t.OBJECTHANDLE IS NOT NULL";
	private static final String CONN_JOBS = "SELECT DISTINCT t.JOBHANDLE FROM ESM_N_JOBTASKLIST t, ESM_N_JOBLIST j"
			+ " WHERE t.OBJECTHANDLE = ? AND j.HANDLE = t.JOBHANDLE AND j.OBJECTTYPE = ?";
	/**
	 * A connection counts as busy when it has a scheduledJobs row with a non-null value, as
	 * written by updateDbConnectionParameter.
	 */
	private static final String IN_A_JOB = "SELECT COUNT(*) FROM CONNECTIONPARAMETERS WHERE CONNECTIONID = ? AND CONNECTIONPARAMETERNAME = ?"
			+ " AND CONNECTIONPARAMETERVALUE IS NOT NULL";

	private final ObjectMapper mapper = new ObjectMapper();

	@Autowired
	private SchedulerService schedulerService;

	@Autowired
	private JobDetailService jobDetailService;

	@Autowired
	private AsonReversionJobService asonReversionJobService;

	@Autowired
	@Qualifier("otnAsonJobUtil")
	private AsonJobUtil asonJobUtil;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * The payload's job data holds "connections" (each with connId and guiLabel) and "jobNote". A
	 * connection already in a job fails the request, with the reason per connection.
	 */
	@Override
	@Transactional(rollbackFor = OMSSchedulerException.class)
	public NprResponse scheduleAsonReversion(JobScheduleWrapper jobScheduleWrapper, String requestId) throws OMSSchedulerException {
		JobScheduleDetails details = jobScheduleWrapper.getJobDetails();
		String jobName = details.getJobName();
		Map<Long, String> conns = new LinkedHashMap<>();
		// A missing job data map, or a connections entry that is not a list, leaves conns empty,
		// which fails the request below.
		Object listed = details.getJobData() == null ? null : details.getJobData().get("connections");
		if (listed instanceof List<?> list) {
			for (Object c : list) {
				Map<?, ?> conn = (Map<?, ?>) c;
				// Both 42 and "42" become 42 through their text. A repeated connId keeps its first
				// position and the last label, since conns is keyed by id.
				conns.put(Long.valueOf(String.valueOf(conn.get("connId"))), String.valueOf(conn.get("guiLabel")));
			}
		}
		AsonResponseAwareNprResponse npr = new AsonResponseAwareNprResponse();
		npr.setId(requestId);
		Map<String, String> invalid = new LinkedHashMap<>();
		conns.forEach((id, label) -> {
			// Each connection is checked on its own, so invalid names every busy one by its label
			// instead of stopping at the first.
			Integer n = jdbcTemplate.queryForObject(IN_A_JOB, Integer.class, id, SCHEDULED_JOBS);
			if (n != null && n > 0) {
				invalid.put(label, "Connection(s) already part of another job");
			}
		});
		// Only queries have run so far, so a refused request leaves no job, tasks or parameters
		// behind.
		if (conns.isEmpty() || !invalid.isEmpty()) {
			npr.setOk(false);
			npr.setRequestStatus(RequestStatus.Failed);
			npr.setAdditionalInfoObject(new HashMap<>(Map.of("invalidSelections", invalid)));
			npr.setResponseMessage(conns.isEmpty() ? "No connection selected" : "Connection(s) already part of another job");
			return npr;
		}
		// The name is checked before the entry is created. rollbackFor makes this checked
		// exception roll back the transaction, which Spring by default does only for unchecked
		// ones.
		if (jobDetailService.find(jobName) != null) {
			throw new OMSSchedulerException("RuntimeException: a job named " + jobName + " exists");
		}
		// Reaching here means conns is non-empty, so the job data map is present. A missing or
		// blank note falls back to "Scheduled ASON Reversion".
		Object note = details.getJobData().get("jobNote");
		long jobHandle = asonJobUtil.createAsonJob(jobName, note == null || note.toString().isBlank() ? "Scheduled ASON Reversion" : note.toString(),
				JOB_LIST_DB_ENUMS.OBJECT_TYPE.ASON_REVERSION.ordinal(), JOB_LIST_DB_ENUMS.OBJECT_TYPE.ASON_REVERSION);
		asonJobUtil.updateJobState(jobHandle, JOB_LIST_DB_ENUMS.JOB_STATE.SCHEDULED.ordinal());
		long now = System.currentTimeMillis();
		// All tasks share one start time in milliseconds and run id 1. They start as in progress
		// until the job records each outcome.
		conns.forEach((id, label) -> jdbcTemplate.update(ADD_TASK, jobHandle, id, "Revert " + label, "",
				JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS.ordinal(), now));
		// The job data is copied into a new HashMap before the handle is added. The handle must be
		// in place before scheduleJob so the job can find its entry when it runs.
		Map<String, Object> jobData = new HashMap<>(details.getJobData());
		jobData.put(JOB_HANDLE, jobHandle);
		details.setJobData(jobData);
		schedulerService.scheduleJob(REVERSION_JOB, jobScheduleWrapper);
		// After scheduling, the scheduler's JobDetails is looked up by name and given the entry's
		// handle. findJobDetails and delete in AsonReversionJobService search by that handle.
		JobDetails job = jobDetailService.find(jobName);
		job.setJobListHandle(jobHandle);
		jobDetailService.update(job);
		// Connections are marked last, after the job exists, so the busy check of later requests
		// sees this job's name.
		asonReversionJobService.updateDbConnectionParameter(new ArrayList<>(conns.keySet()),
				Map.of("connParamKey", SCHEDULED_JOBS, "connParamValue", jobName));
		npr.setOk(true);
		npr.setHTTPResponse(200);
		npr.setRequestStatus(RequestStatus.Success);
		npr.setResponseMessage("Job " + jobName + " scheduled");
		npr.getResponseList().add(jobHandle);
		return npr;
	}

	@Override
	public Map<String, Object> getAllConnsForJob(String jobName, String requestId) {
		Map<String, Object> resp = new HashMap<>();
		JobDetails job = jobDetailService.find(jobName);
		if (job == null || job.getJobListHandle() == null) {
			resp.put(STATUS, FAILED);
			resp.put("responseMessage", "No job " + jobName);
			return resp;
		}
		resp.put(STATUS, SUCCESS);
		// The left join keeps a task whose connection has no BASE_NETWORKCONNECTION row; its
		// GUILABEL is then null.
		resp.put("connections", jdbcTemplate.queryForList(JOB_CONNS, job.getJobListHandle()));
		return resp;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Map<String, Object> findJobDetails(Long jobHandle) {
		Long jobDetailsId = asonReversionJobService.findJobDetails(jobHandle);
		// No scheduler job gives an empty map; otherwise Jackson turns the JobDetails bean into a
		// map of its properties.
		return jobDetailsId == null ? new HashMap<>() : mapper.convertValue(jobDetailService.find(jobDetailsId), Map.class);
	}

	@Override
	public Map<String, Object> reschedule(Long jobDetailsId, Map<String, Object> rescheduledDateTime) {
		Map<String, Object> resp = new HashMap<>();
		resp.put("jobDetailsId", jobDetailsId);
		try {
			// convertValue throws IllegalArgumentException when the map does not fit
			// JobScheduleWrapper. It is caught along with scheduler errors, so both end as a
			// Failed response.
			boolean done = schedulerService.reschedule(jobDetailsId, mapper.convertValue(rescheduledDateTime, JobScheduleWrapper.class));
			resp.put(STATUS, done ? SUCCESS : FAILED);
			resp.put("responseMessage", done ? "Job rescheduled" : "No job " + jobDetailsId);
			// A false result means the id matched no job, which is reported under the same
			// FailureReason key as an exception.
			if (!done) {
				resp.put("FailureReason", "No job " + jobDetailsId);
			}
		} catch (OMSSchedulerException | IllegalArgumentException e) {
			LOG.error("reschedule of job {} failed", jobDetailsId, e);
			resp.put(STATUS, FAILED);
			resp.put("responseMessage", "Job not rescheduled");
			resp.put("FailureReason", e.getMessage());
		}
		return resp;
	}

	/** Also frees the job's connections for other jobs. */
	@Override
	public String delete(Long jobHandle) throws OMSSchedulerException {
		// The scheduler job is deleted first, and the connections are then read from the job's
		// tasks. This part runs even when no scheduler job was found and jobName is null.
		String jobName = asonReversionJobService.delete(jobHandle);
		List<Long> connIds = jdbcTemplate.queryForList("SELECT DISTINCT OBJECTHANDLE FROM ESM_N_JOBTASKLIST WHERE JOBHANDLE = ? AND OBJECTHANDLE IS NOT NULL",
				Long.class, jobHandle);
		asonReversionJobService.updateDbConnectionParameter(connIds, Map.of("connParamKey", SCHEDULED_JOBS, "connParamValue", ""));
		return jobName;
	}

	@Override
	public Set<Long> getAssociatedJobId(Long connectionId) {
		// Only entries of object type ASON_REVERSION count. DISTINCT and the LinkedHashSet give
		// each handle once, in query order.
		return new LinkedHashSet<>(jdbcTemplate.queryForList(CONN_JOBS, Long.class, connectionId,
				JOB_LIST_DB_ENUMS.OBJECT_TYPE.ASON_REVERSION.ordinal()));
	}
}
