/*
 * Turns scan inputs into scheduler jobs and stores each job's per-direction port and NE settings
 * as key/value pairs in its configuration, which conflict checks and job history queries later
 * read back with SQL on JOB_DETAIL_CONFIGURATION. Scheduling goes through schedule(): for each
 * connection it copies the master wrapper, adds link or dark fiber and scan group keys, checks
 * schedule clashes, schedules or reschedules, and finally links the new jobs to one job list
 * entry. Alarm, clear, upgrade and fast-scan notifications all reach it through scanNow with a
 * run-once wrapper. File names are resolved inside the scan repository by repoFile.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.nodeCache.interfaces.NEcacheIf;
import com.belvevan.oms1350.nodeCache.model.Oms1350NE;
import com.belvevan.oms1350.scheduler.dto.JobScheduleDetails;
import com.belvevan.oms1350.scheduler.dto.JobScheduleEnd;
import com.belvevan.oms1350.scheduler.dto.JobScheduleFrequency;
import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;
import com.belvevan.oms1350.scheduler.entity.JobConfiguration;
import com.belvevan.oms1350.scheduler.entity.JobDetailState;
import com.belvevan.oms1350.scheduler.entity.JobDetails;
import com.belvevan.oms1350.scheduler.job.OMSSchedulerException;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.scheduler.service.JobDetailService;
import com.belvevan.oms1350.scheduler.service.SchedulerService;
import com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc.JobDetailsConnectedOtdrPortsData;
import com.belvevan.oms1350.wdm.appserver.helpers.ne.NEBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.CurrentRouteInfo;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrPhyiscalConnData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.OtdrRequestOrResponse;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrDataUtil;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrDbOpHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrPhyLinkUtil;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanUtil;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrSorFileProcessor;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.wrapper.OtdrAsonConnecPrtEntityView;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.belvevan.oms1350.wdm.common.wrapper.otdr.OtdrCustomProResponse;
import com.belvevan.oms1350.wdm.common.wrapper.otdr.PhyLinkOtdrAssociationData;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.nokia.eqm.eqmws.otdr.OtdrParameter;
import com.nokia.nfmt.darkfiber.exception.DarkFiberException;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberService;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.entities.DarkFiber;
import com.nokia.oms1350.otn.entities.DarkFiberView;
import com.nokia.oms1350.otn.entities.OtnOtdrScanProfileEntity;
import com.nokia.oms1350.otn.entities.OtnOtdrScanReferenceEntity;
import com.nokia.oms1350.otn.entities.OtnOtdrScanResultEntity;
import com.nokia.oms1350.otn.entities.PhysicalLinkOtdrAssocEntity;
import com.nokia.oms1350.otn.entities.enums.otdr.OtdrScanStatusEnum;

import jakarta.annotation.PostConstruct;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Schedules OTDR scans as scheduler jobs (one job per physical link or dark fiber, grouped under
 * one job list entry) and answers the scan result, reference and association queries through
 * {@link OtdrDbOpHelper} and {@link OtdrDao}. The scan itself runs in {@link OtdrScanJob}.
 */
@Service("otdrScanServiceImpl")
public class OtdrScanServiceImpl implements OtdrScanService {

	private static final Logger LOG = LoggerFactory.getLogger(OtdrScanServiceImpl.class);

	/**
	 * The job type name given to the scheduler for every newly created scan job.
	 */
	private static final String OTDR_SCAN_JOB = "OTDR-SCAN-JOB";

	/**
	 * findAndAddModules registers the Jackson modules found on the classpath, such as java.time
	 * support when that module is present, so entity date fields convert into map values.
	 */
	private static final ObjectMapper ENTITY_MAPPER = JsonMapper.builder().findAndAddModules().build();

	/**
	 * Captures the first "digits.digits" found anywhere in a version string; "R24.06" gives the
	 * groups 24 and 06.
	 */
	private static final Pattern VERSION_PATTERN = Pattern.compile("(\\d+)\\.(\\d+)");

	/**
	 * HQL on the JobDetails entity; jobListHandle ties a job to its job list entry and is set in
	 * postProcessSchedule.
	 */
	private static final String QUERY_JOB_DETAILS_BY_JOB_LIST_HANDLE = "from JobDetails where jobListHandle=:jobListHandle";

	private static final String QUERY_JOB_DETAILS_IN_STATE = "from JobDetails where jobDetailState=:state";

	/**
	 * objectHandleId is the link or dark fiber id. It is also set in postProcessSchedule, so this
	 * query does not find jobs that have not been linked yet.
	 */
	private static final String QUERY_JOB_DETAILS_BY_OBJECT = "from JobDetails where objectHandleId=:objectHandleId";

	/**
	 * Plain SQL over the configuration table. distinct returns a job only once even if a key/value
	 * pair repeats in its configuration, and the quoted column names are matched exactly.
	 */
	private static final String QUERY_CONFIGURED_JOB_DETAILS = "select distinct JOB_DETAILS_ID from JOB_DETAIL_CONFIGURATION"
			+ " where \"KEY\"=:key and \"VALUE\"=:value";

	@Autowired
	@Qualifier("otnNamedJdbcTemplate")
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Autowired
	@Lazy
	@Qualifier("otnAsonGenericService")
	private GenericService otnAsonGenericService;

	@Autowired
	@Lazy
	private OtdrDao otdrDao;

	@Autowired
	@Lazy
	private SchedulerService schedulerService;

	@Autowired
	@Lazy
	private JobDetailService jobDetailService;

	@Autowired
	@Lazy
	private OtdrJobListService otdrJobListService;

	@Autowired
	@Lazy
	private DarkFiberService darkFiberService;

	@Autowired
	@Lazy
	private NEcacheIf neCache;

	@Autowired
	@Lazy
	private OtdrScanConfig otdrScanConfigUtil;

	@Autowired
	@Lazy
	private NEBrowserHelper neBrowserHelper;

	@Autowired
	@Lazy
	private OtdrDataUtil otdrDataUtil;

	@Autowired
	@Lazy
	private OtdrProfileSetterManager otdrProfileSetterManager;

	@Autowired
	@Lazy
	private OtdrProfileGetterManager otdrProfileGetterManager;

	@Autowired
	@Lazy
	private OmsAppProperties omsAppProperties;

	@Autowired
	@Lazy
	@Qualifier("otnNcBrowserDao")
	private NCBrowserJdbcDao ncBrowserJdbcDao;

	/**
	 * Shared by all result, association and conflict queries; it stays null until init has run.
	 */
	private OtdrDbOpHelper otdrDbOpHelper;

	@PostConstruct
	public void init() {
		// Must run before any query method. The JDBC template is not lazy, so it is already
		// injected at this point.
		this.otdrDbOpHelper = new OtdrDbOpHelper(namedParameterJdbcTemplate);
	}

	// ------------------------------------------------------------------ schedules and jobs

	@Override
	public List<Long> scheduleExists(Map<String, String> parameterNValueMap) {
		// A null list means no key has been seen yet: the first key seeds the list and each later
		// key narrows it with retainAll. For example, {A=1, B=2} keeps only the jobs configured
		// with both pairs, and an empty map gives an empty list rather than every job.
		List<Long> ids = null;
		for (Map.Entry<String, String> entry : parameterNValueMap.entrySet()) {
			List<Long> matching = configuredJobDetailsIds(entry.getKey(), entry.getValue());
			if (ids == null) {
				ids = new ArrayList<>(matching);
			} else {
				ids.retainAll(matching);
			}
		}
		return ids == null ? new ArrayList<>() : ids;
	}

	private List<Long> configuredJobDetailsIds(String key, String value) {
		Map<String, Object> params = new HashMap<>(2);
		params.put("key", key);
		params.put("value", value);
		// Copied into an ArrayList because callers call retainAll and add on the result.
		return new ArrayList<>(namedParameterJdbcTemplate.queryForList(QUERY_CONFIGURED_JOB_DETAILS, params, Long.class));
	}

	@Override
	public void delete(Long scheduleId, boolean isDeleteJob) throws OMSSchedulerException {
		LOG.info("delete(): scheduleId={}, isDeleteJob={}", scheduleId, isDeleteJob);
		// isDeleteJob chooses the scheduler's deleteAll over delete for the same id; what each one
		// removes is decided by the scheduler service.
		if (isDeleteJob) {
			schedulerService.deleteAll(scheduleId);
		} else {
			schedulerService.delete(scheduleId);
		}
	}

	/**
	 * Removes the scan schedules of the physical link (the link id names its schedules); refused
	 * while one of them runs.
	 */
	@Override
	public boolean removeSchedule(Long connectionId) throws OMSSchedulerException {
		// Throws first when any job of the link is in progress, so nothing is deleted in that
		// case.
		validateJob(connectionId.intValue());
		boolean removed = true;
		for (JobDetails job : jobDetailService.<JobDetails>query(QUERY_JOB_DETAILS_BY_OBJECT, Collections.singletonMap("objectHandleId", connectionId))) {
			// &= does not short-circuit, so every job is still deleted after one fails, and the
			// result is false if any deleteAll returned false.
			removed &= schedulerService.deleteAll(job.getId());
		}
		return removed;
	}

	/**
	 * Deletes the schedules of the job list entry (only jobId when given) and returns the job name.
	 */
	@Override
	public String delete(Long jobHandleId, Long jobId) throws OMSSchedulerException {
		LOG.info("delete(): jobHandleId={}, jobId={}", jobHandleId, jobId);
		// The job list entry must exist even when only a single job is being deleted; otherwise a
		// scheduler exception naming the handle is thrown.
		var job = otdrJobListService.findJobDAO(jobHandleId);
		if (job == null) {
			throw new OMSSchedulerException("Job not found: " + jobHandleId);
		}
		// With a job id, only that job is deleted and the list entry stays; without one, every job
		// of the entry and the entry itself are removed.
		if (jobId != null) {
			schedulerService.deleteAll(jobId);
		} else {
			removeScheduledJobs(jobHandleId);
		}
		return job.getName();
	}

	@Override
	public boolean removeScheduledJobs(Long jobId) throws OMSSchedulerException {
		// The parameter is a job list handle, matched against the jobListHandle of each job.
		List<JobDetails> jobs = jobDetailService.query(QUERY_JOB_DETAILS_BY_JOB_LIST_HANDLE, Collections.singletonMap("jobListHandle", jobId));
		boolean removed = true;
		for (JobDetails job : jobs) {
			removed &= schedulerService.deleteAll(job.getId());
		}
		// The list entry is removed even when some job deletions returned false.
		otdrJobListService.removeJob(jobId);
		return removed;
	}

	@Override
	public Map<Long, Long> mapJobDetailsToPhysicalConn(Long jobId) {
		List<JobDetails> jobs = jobDetailService.query(QUERY_JOB_DETAILS_BY_JOB_LIST_HANDLE, Collections.singletonMap("jobListHandle", jobId));
		// Keyed by the linked connection id, in query order; if two jobs share a connection, only
		// the later job id is kept.
		Map<Long, Long> result = new LinkedHashMap<>();
		for (JobDetails job : jobs) {
			result.put(job.getObjectHandleId(), job.getId());
		}
		return result;
	}

	/**
	 * The first job of the job list entry.
	 */
	@Override
	public Long findJobDetails(Long jobHandleId) {
		List<JobDetails> jobs = jobDetailService.query(QUERY_JOB_DETAILS_BY_JOB_LIST_HANDLE, Collections.singletonMap("jobListHandle", jobHandleId));
		// Takes the first job in the order the query returns; the result is null when the entry
		// has no jobs.
		return jobs.isEmpty() ? null : jobs.get(0).getId();
	}

	@Override
	public List<OtdrJobListBean> listPhysicalConnNames(Long jobDetailsId) {
		List<OtdrJobListBean> result = new ArrayList<>();
		// Each id is first looked up as a physical link and tried as a dark fiber only when no
		// link exists; ids that match neither are left out.
		for (Map.Entry<Long, Long> entry : mapJobDetailsToPhysicalConn(jobDetailsId).entrySet()) {
			PhysicalConn conn = getPhysicalConnEntity(entry.getKey().intValue());
			if (conn != null) {
				result.add(new OtdrJobListBean(entry.getValue(), conn.getGuiLabel()));
			} else {
				DarkFiberView df = darkFiberService.getDarkFiberDataByDfId(entry.getKey().intValue());
				if (df != null) {
					result.add(new OtdrJobListBean(entry.getValue(), df.getGuiLabel()));
				}
			}
		}
		return result;
	}

	@Override
	public JOB_LIST_DB_ENUMS.JOB_STATE checkJobStatus(Long jobDetailsId) throws OMSSchedulerException {
		var job = otdrJobListService.findJobDAO(jobDetailsId);
		if (job == null) {
			throw new OMSSchedulerException("Job not found: " + jobDetailsId);
		}
		// The stored job state is used as an index into JOB_STATE, so a value outside its range
		// throws ArrayIndexOutOfBoundsException.
		return JOB_LIST_DB_ENUMS.JOB_STATE.values()[job.getJobState()];
	}

	@Override
	public Date findMinFireTime(Long jobId, boolean isDetailsId) {
		// With isDetailsId the id belongs to a single job; otherwise it is a job list handle, and
		// the result is the earliest non-null next fire time among its jobs, or null when none has
		// one.
		if (isDetailsId) {
			JobDetails job = jobDetailService.find(jobId);
			return job == null ? null : job.getNextFireTime();
		}
		List<JobDetails> jobs = jobDetailService.query(QUERY_JOB_DETAILS_BY_JOB_LIST_HANDLE, Collections.singletonMap("jobListHandle", jobId));
		return jobs.stream().map(JobDetails::getNextFireTime).filter(d -> d != null).min(Date::compareTo).orElse(null);
	}

	/**
	 * The OTDR scan jobs running now, other than the given job details ids.
	 */
	@Override
	public List<JobDetails> getInProgressJobs(List<Long> excludedJobDetailsIds) {
		// Reads every job detail in INPROGRESS state and then drops those whose id is in the
		// exclusion list; an empty list excludes nothing.
		List<JobDetails> jobs = jobDetailService.query(QUERY_JOB_DETAILS_IN_STATE, Collections.singletonMap("state", JobDetailState.INPROGRESS));
		return jobs.stream().filter(job -> !excludedJobDetailsIds.contains(job.getId())).collect(Collectors.toList());
	}

	@Override
	public List<JobDetailsConnectedOtdrPortsData> getInprogressJobsAndOtdrConnectedPortsInfo(List<Long> excludedJobDetailsIds) {
		List<JobDetailsConnectedOtdrPortsData> result = new ArrayList<>();
		for (JobDetails job : getInProgressJobs(excludedJobDetailsIds)) {
			JobDetailsConnectedOtdrPortsData data = new JobDetailsConnectedOtdrPortsData();
			data.setJobDetId(job.getId());
			// A job with no linked connection reports connect id 0.
			data.setConnectId(job.getObjectHandleId() == null ? 0 : job.getObjectHandleId());
			Map<String, String> cfg = jobConfig(job);
			// Reads back the per-direction keys written by buildJobConfigFromScanGroup; an absent
			// or non-numeric NE id becomes 0, and an absent port name becomes null.
			data.setAztxOtnNeId(toLong(cfg.get("OTDR_PORT_OTNNE_ID_SRC-AZTX")));
			data.setAztxConnOtdrPort(cfg.get("OTDR_PORT_CONNECTED_OTDR_PORT_NAME-AZTX"));
			data.setAzrxOtnNeId(toLong(cfg.get("OTDR_PORT_OTNNE_ID_SRC-AZRX")));
			data.setAzrxConnOtdrPort(cfg.get("OTDR_PORT_CONNECTED_OTDR_PORT_NAME-AZRX"));
			data.setZatxOtnNeId(toLong(cfg.get("OTDR_PORT_OTNNE_ID_SRC-ZATX")));
			data.setZatxConnOtdrPort(cfg.get("OTDR_PORT_CONNECTED_OTDR_PORT_NAME-ZATX"));
			data.setZarxOtnNeId(toLong(cfg.get("OTDR_PORT_OTNNE_ID_SRC-ZARX")));
			data.setZarxConnOtdrPort(cfg.get("OTDR_PORT_CONNECTED_OTDR_PORT_NAME-ZARX"));
			result.add(data);
		}
		return result;
	}

	private Map<String, String> jobConfig(JobDetails job) {
		Map<String, String> cfg = new HashMap<>();
		// Flattens the configuration entries into a map of key to value text; a job with no
		// configuration gives an empty map.
		if (job.getJobDetailConfiguration() != null) {
			job.getJobDetailConfiguration().forEach((k, v) -> cfg.put(k, v.getValue()));
		}
		return cfg;
	}

	private static long toLong(String value) {
		// The commons-lang isNumeric accepts the empty string and rejects null and signs, so ""
		// and "-3" give 0 rather than an exception. A digit string too long for a long still
		// throws NumberFormatException.
		return StringUtils.isNumeric(value) && !value.isEmpty() ? Long.parseLong(value) : 0L;
	}

	@Override
	public void abortOtdrJobTaskOnProcessRestart() {
		// Handles every job left in INPROGRESS state, but only the jobs that belong to a job list
		// entry have their current task aborted.
		List<JobDetails> jobs = jobDetailService.query(QUERY_JOB_DETAILS_IN_STATE, Collections.singletonMap("state", JobDetailState.INPROGRESS));
		for (JobDetails job : jobs) {
			if (job.getJobListHandle() != null) {
				LOG.info("abortOtdrJobTaskOnProcessRestart(): aborting job task of JobDetailsId={}", job.getId());
				otdrJobListService.abortCurrentJobTask(job.getJobListHandle(), job.getId(), 0L);
			}
		}
	}

	@Override
	public void triggerNextJobTask(Long inputActiveMinJobDetailsId, Long successfulJobId) {
		LOG.info("triggerNextJobTask(): jobHandle={}, finished JobDetailsId={}", inputActiveMinJobDetailsId, successfulJobId);
		List<JobDetails> jobs = jobDetailService.query(QUERY_JOB_DETAILS_BY_JOB_LIST_HANDLE,
				Collections.singletonMap("jobListHandle", inputActiveMinJobDetailsId));
		for (JobDetails job : jobs) {
			// Starts only the first job of the entry, in query order, that is still SCHEDULED and
			// is not the job that just finished, moving it to run about two seconds from now. The
			// return ends the loop even when that start failed, so each finished job triggers at
			// most one other job.
			if (!job.getId().equals(successfulJobId) && JobDetailState.SCHEDULED.equals(job.getJobDetailState())) {
				try {
					JobScheduleWrapper now = scanNowWrapper(job.getJobName(), null, null, null);
					schedulerService.rescheduleForExecNow(job.getId(), now);
				} catch (OMSSchedulerException e) {
					LOG.error("triggerNextJobTask(): cannot start JobDetailsId={}", job.getId(), e);
				}
				return;
			}
		}
	}

	/**
	 * Checks that a job with the given name does not exist yet.
	 */
	public void validateJob(String jobName) throws OMSSchedulerException {
		// Job names must be unique, so a SCHEDULE request that reuses a name is refused before
		// anything is created.
		if (jobDetailService.find(jobName) != null) {
			throw new OMSSchedulerException("Job with same name exists");
		}
	}

	@Override
	public void validateJob(Integer phyConnId) throws OMSSchedulerException {
		// phyConnId is widened to long to match the stored objectHandleId.
		List<JobDetails> jobs = jobDetailService.query(QUERY_JOB_DETAILS_BY_OBJECT, Collections.singletonMap("objectHandleId", phyConnId.longValue()));
		for (JobDetails job : jobs) {
			// Jobs are matched by objectHandleId, so only jobs already linked by
			// postProcessSchedule count as running on this connection.
			if (JobDetailState.INPROGRESS.equals(job.getJobDetailState())) {
				throw new OMSSchedulerException("OTDR scan already in progress for connection " + phyConnId);
			}
		}
	}

	@Override
	public void validateJob(Integer phyConnId, String sorFileName) throws OMSSchedulerException {
		validateJob(phyConnId);
		// A blank file name skips the readability check; only a named file has to be readable.
		if (StringUtils.isNotBlank(sorFileName) && !checkOtdrSorFileReadable(sorFileName)) {
			throw new OMSSchedulerException("SOR file not readable: " + sorFileName);
		}
	}

	@Override
	public void validateScan(String portName, int scanType) throws OMSSchedulerException {
		// The port must carry either a physical link or a dark fiber; a blank port fails without
		// querying the DAO.
		if (StringUtils.isBlank(portName) || (otdrDao.checkConnectionExistORNotByPortLabel(portName) == null
				&& otdrDao.checkDarkFiberConnectionExistORNot(portName).isEmpty())) {
			throw new OMSSchedulerException("No OTDR scan capable connection on port " + portName);
		}
	}

	/**
	 * Ids of the given physical links that have an OTDR scan job in progress.
	 */
	public List<Long> checkIfOtdrScanAlreadyInProcessForDfAssoicatedPhyLinks(List<Integer> phyConnIds) {
		List<Long> inProgress = new ArrayList<>();
		for (Integer phyConnId : phyConnIds) {
			// validateJob reports a running scan by throwing, so each caught exception marks one
			// id, and ids with no running scan are left out.
			try {
				validateJob(phyConnId);
			} catch (OMSSchedulerException e) {
				inProgress.add(phyConnId.longValue());
			}
		}
		return inProgress;
	}

	public String fetchValueFromJobData(JobScheduleDetails jobSchedDetailsIn, String key) {
		// schedule uses this to test whether the master configuration has a baselineScan key.
		return OtdrScanUtil.fetchValueFromJobData(jobSchedDetailsIn, key);
	}

	/**
	 * Sets the value of the key in the job configuration list, adding the entry when missing.
	 */
	public void updateJobData(JobScheduleDetails jobSchedDetailsIn, String key, String value) {
		// When the details have no list, a new one is created and attached, so the value always
		// lands in the details.
		List<JobConfiguration> configs = jobSchedDetailsIn.getJobDetailsMap();
		if (configs == null) {
			configs = new ArrayList<>();
			jobSchedDetailsIn.setJobDetailsMap(configs);
		}
		for (JobConfiguration config : configs) {
			// Only the first entry with the key is changed; a later duplicate keeps its old value.
			if (key.equals(config.getKey())) {
				config.setValue(value);
				return;
			}
		}
		configs.add(new JobConfiguration(key, value));
	}

	public JobConfiguration buildJobConfiguration(String key, String value) {
		return new JobConfiguration(key, value);
	}

	/**
	 * Adds the port direction based job configuration that {@link OtdrScanJob} reads back.
	 */
	public void buildJobConfigFromScanGroup(List<JobConfiguration> jobConfigs, ScanGroup scanGroup, String portDirection) {
		// Adds thirteen entries per direction, each key suffixed with the direction, as in
		// "OTDR_PORT_NAME-AZTX". Ids are stored as decimal text and the monitor flag as "true" or
		// "false". The conflict checks and getInprogressJobsAndOtdrConnectedPortsInfo look these
		// keys up by their exact names.
		jobConfigs.add(new JobConfiguration("OTDR_PORT_NAME-" + portDirection, scanGroup.getSrcPort()));
		jobConfigs.add(new JobConfiguration("OTDR_PORT_NE_ID_SRC-" + portDirection, String.valueOf(scanGroup.getSrcEmlNeId())));
		jobConfigs.add(new JobConfiguration("OTDR_PORT_OTNNE_ID_SRC-" + portDirection, String.valueOf(scanGroup.getSrcOtnNeId())));
		jobConfigs.add(new JobConfiguration("OTDR_PORT_NE_NAME_SRC-" + portDirection, scanGroup.getSrcNE()));
		jobConfigs.add(new JobConfiguration("OTDR_PORT_GRP_NAME_SRC-" + portDirection, String.valueOf(scanGroup.getSrcNeGrpId())));
		jobConfigs.add(new JobConfiguration("OTDR_PORT_NE_ID_DEST-" + portDirection, String.valueOf(scanGroup.getDestEmlNeId())));
		jobConfigs.add(new JobConfiguration("OTDR_PORT_OTNNE_ID_DEST-" + portDirection, String.valueOf(scanGroup.getDestOtnNeId())));
		jobConfigs.add(new JobConfiguration("OTDR_PORT_NE_NAME_DEST-" + portDirection, scanGroup.getDestNE()));
		jobConfigs.add(new JobConfiguration("OTDR_PORT_NAME_DEST-" + portDirection, scanGroup.getDestPort()));
		jobConfigs.add(new JobConfiguration("OTDR_PORT_CONNECTED_OTDR_PORT_NAME-" + portDirection, scanGroup.getConnectedOtdrPort()));
		jobConfigs.add(new JobConfiguration("OTS_CARD_NAME-" + portDirection, scanGroup.getCardName()));
		jobConfigs.add(new JobConfiguration("SCAN_PORT-" + portDirection, scanGroup.getScanPort()));
		jobConfigs.add(new JobConfiguration("isMonOTDR-" + portDirection, String.valueOf(scanGroup.isMonOtdr())));
	}

	/**
	 * Collects the other jobs that scan through the same OTDR port of the same NE.
	 */
	public void fetchJobConflictMap(ScanGroup scanGroup, Integer phyConnId, List<Map<String, Object>> finalConflictResultMap) {
		String dir = scanGroup.getPortDirection();
		// A group without a connected OTDR port is not checked for shared port use.
		if (StringUtils.isBlank(scanGroup.getConnectedOtdrPort())) {
			return;
		}
		// A conflict candidate must use the same connected OTDR port in this direction and sit on
		// the same source OTN NE, so the two id lists are intersected.
		List<Long> samePort = configuredJobDetailsIds("OTDR_PORT_CONNECTED_OTDR_PORT_NAME-" + dir, scanGroup.getConnectedOtdrPort());
		samePort.retainAll(configuredJobDetailsIds("OTDR_PORT_OTNNE_ID_SRC-" + dir, String.valueOf(scanGroup.getSrcOtnNeId())));
		addConflicts(samePort, phyConnId, finalConflictResultMap);
	}

	public void fetchJobConflictMapForDarkfibers(ScanGroup scanGroup, Integer dfId, List<Map<String, Object>> finalConflictResultMap) {
		String dir = scanGroup.getPortDirection();
		// For dark fibers, jobs are matched by source port name and source NE name in the same
		// direction instead of by OTDR port and NE id.
		List<Long> samePort = configuredJobDetailsIds("OTDR_PORT_NAME-" + dir, scanGroup.getSrcPort());
		samePort.retainAll(configuredJobDetailsIds("OTDR_PORT_NE_NAME_SRC-" + dir, scanGroup.getSrcNE()));
		addConflicts(samePort, dfId, finalConflictResultMap);
	}

	/**
	 * Each conflict entry holds JOBDETAILSID, CONNECTID and NEXTFIRETIME; findConflicts reads only
	 * JOBDETAILSID.
	 */
	private void addConflicts(List<Long> jobDetailsIds, Integer connId, List<Map<String, Object>> finalConflictResultMap) {
		for (Long jobDetailsId : jobDetailsIds) {
			JobDetails job = jobDetailService.find(jobDetailsId);
			// Skips jobs that no longer exist and jobs of this same connection, so a link is never
			// in conflict with itself. The method is called once per direction, so one job can be
			// listed several times.
			if (job == null || (job.getObjectHandleId() != null && job.getObjectHandleId().intValue() == connId)) {
				continue;
			}
			Map<String, Object> conflict = new HashMap<>(3);
			conflict.put("JOBDETAILSID", jobDetailsId);
			conflict.put("CONNECTID", job.getObjectHandleId());
			conflict.put("NEXTFIRETIME", job.getNextFireTime());
			finalConflictResultMap.add(conflict);
		}
	}

	/**
	 * True when the schedule of the wrapper meets the schedule of one of the conflicting jobs.
	 */
	public boolean findConflicts(JobScheduleWrapper jobWrapper, List<Map<String, Object>> finalConflictResultMap, Long jobDetailsId) {
		for (Map<String, Object> conflict : finalConflictResultMap) {
			Long otherId = (Long) conflict.get("JOBDETAILSID");
			// The job being rescheduled is skipped so that it is not compared with its own
			// schedule.
			if (otherId.equals(jobDetailsId)) {
				continue;
			}
			// The scheduler compares the other job's schedule with the new wrapper; any non-empty
			// date list counts as a clash and stops the search at the first clashing job.
			Map<String, List<Date>> dates = schedulerService.computeConflictsOfSchedules(otherId, jobWrapper, 1);
			if (dates != null && dates.values().stream().anyMatch(l -> l != null && !l.isEmpty())) {
				LOG.info("findConflicts(): schedule meets JobDetailsId={}", otherId);
				return true;
			}
		}
		return false;
	}

	public void addScanGrpList(Map<String, List<ScanGroup>> scanGrpMap, List<ScanGroup> scanGrpList, String aPortLabel, String a2PortLabel) {
		// Appends every group of every source label, in map order.
		for (List<ScanGroup> groups : scanGrpMap.values()) {
			scanGrpList.addAll(groups);
		}
	}

	/**
	 * The scan group of one direction of a physical link: AZ directions scan from the A end,
	 * ZA directions from the Z end.
	 */
	public ScanGroup createScanGroup(Map<String, List<ScanGroup>> scanGrpMap, String aPortLabel, String zPortLabel, Integer connectionId,
			String portDirection, PhysicalLinkOtdrAssocEntity otdrAssocEntity, DarkFiberView darkFiberView) {
		// AZ directions run from the A label to the Z label and ZA directions the other way; for
		// example, "ZARX" takes the Z label as source and the A label as destination.
		boolean fromA = portDirection.startsWith("AZ");
		String srcLabel = fromA ? aPortLabel : zPortLabel;
		String destLabel = fromA ? zPortLabel : aPortLabel;
		ScanGroup group = newScanGroup(OtdrScanUtil.getSiteNameFromPortLabel(srcLabel), OtdrScanUtil.getPortNameFromPortLabel(srcLabel),
				OtdrScanUtil.getSiteNameFromPortLabel(destLabel), OtdrScanUtil.getPortNameFromPortLabel(destLabel), portDirection);
		String otdrPort = null;
		// The OTDR port comes from the associated dark fiber when the link has one, otherwise from
		// the link's association for that direction; the default branch covers ZARX and any other
		// direction.
		if (darkFiberView != null) {
			otdrPort = fromA ? darkFiberView.getaOtdrPort() : darkFiberView.getzOtdrPort();
		} else if (otdrAssocEntity != null) {
			otdrPort = switch (portDirection) {
			case "AZTX" -> otdrAssocEntity.getOtdrPortAzTx();
			case "AZRX" -> otdrAssocEntity.getOtdrPortAzRx();
			case "ZATX" -> otdrAssocEntity.getOtdrPortZaTx();
			default -> otdrAssocEntity.getOtdrPortZaRx();
			};
		}
		// When neither of those names a port, the port topologically linked to the source port is
		// used.
		group.setConnectedOtdrPort(otdrPort != null ? otdrPort : otdrDbOpHelper.getTopologicalLinkAssociatedPorts(group.getSrcNE(), group.getSrcPort()));
		group.setCardName(getCirucitPackName(group.getSrcNE(), group.getSrcPort()));
		// Groups are collected under their source label, so directions that share a source end
		// share one list.
		scanGrpMap.computeIfAbsent(srcLabel, k -> new ArrayList<>()).add(group);
		return group;
	}

	public ScanGroup createScanGroupForDarkFiber(Map<String, List<ScanGroup>> scanGrpMap, String otdrPort, String sourceNe, String sourcePort,
			String destNe, String destPort, Integer dfId, String portDirection, DarkFiber darkFiber) {
		ScanGroup group = newScanGroup(sourceNe, sourcePort, destNe, destPort, portDirection);
		group.setConnectedOtdrPort(otdrPort);
		// Unlike createScanGroup, the card name here is looked up from the OTDR port rather than
		// from the source port.
		group.setCardName(getCirucitPackName(sourceNe, otdrPort));
		scanGrpMap.computeIfAbsent(sourceNe + "/" + sourcePort, k -> new ArrayList<>()).add(group);
		return group;
	}

	private ScanGroup newScanGroup(String srcNe, String srcPort, String destNe, String destPort, String portDirection) {
		Oms1350NE src = findNeByName(srcNe);
		Oms1350NE dest = findNeByName(destNe);
		// An NE missing from the cache, or one with no OTN id, gives 0 for its ids and domain
		// instead of throwing, so scheduling goes on with zeros in the job configuration.
		return new ScanGroup(src == null ? 0 : (int) src.getEmlNeId(), src == null || src.getOtnNeId() == null ? 0 : src.getOtnNeId(),
				src == null ? 0 : src.getEmlDomainId(), srcNe, srcPort,
				dest == null ? 0 : (int) dest.getEmlNeId(), dest == null || dest.getOtnNeId() == null ? 0 : dest.getOtnNeId(),
				dest == null ? 0 : dest.getEmlDomainId(), destNe, destPort, portDirection, srcPort, false);
	}

	private Oms1350NE findNeByName(String neName) {
		if (neName == null) {
			return null;
		}
		// A linear search over every cached NE by label, in which the first match wins; it runs
		// twice for each scan group.
		return neCache.getNesMap().values().stream().filter(ne -> neName.equals(ne.getNeLabel())).findFirst().orElse(null);
	}

	/**
	 * Creates the job list entry of the scheduled jobs and links each job to it.
	 */
	public Long postProcessSchedule(Map<Integer, JobDetails> jobDetailsMap, String jobName, String userName, int objectType,
			String scanType, int recurType, Date minDate) {
		long now = System.currentTimeMillis();
		// The entry's start time is the earliest next fire time passed in, or now when none is
		// known.
		long handle = otdrJobListService.addJobDao(jobName, userName, objectType, now, minDate == null ? now : minDate.getTime(), recurType);
		LOG.info("postProcessSchedule(): {} job {} listed under job handle {}", scanType, jobName, handle);
		for (Map.Entry<Integer, JobDetails> entry : jobDetailsMap.entrySet()) {
			JobDetails job = entry.getValue();
			// Linking sets the list handle and the connection id taken from the map key on each
			// job, then persists the job. Only after this step do the by-object and by-list
			// queries find it.
			job.setJobListHandle(handle);
			job.setObjectHandleId(entry.getKey().longValue());
			jobDetailService.update(job);
		}
		return handle;
	}

	@Override
	public OtdrScanScheduleResponse scheduleOtdr(List<OtdrScanInput> scanInputsIn, JobScheduleWrapper jobSchedulerIn, ScheduleOption scheduleOption,
			Map<Long, Long> phyConnIdToJobIdListIn, Long scanUserContext) throws OMSSchedulerException, DarkFiberException {
		// Takes the same path as dark fibers with darkFibers false: the inputs are physical links,
		// and each is checked for an associated dark fiber.
		return schedule(scanInputsIn, jobSchedulerIn, scheduleOption, phyConnIdToJobIdListIn, false);
	}

	@Override
	public OtdrScanScheduleResponse scheduleOtdrOnDarkFibers(List<OtdrScanInput> scanInputsIn, JobScheduleWrapper jobSchedulerIn,
			ScheduleOption scheduleOption, Map<Long, Long> phyConnIdToJobIdListIn, Long scanUserContext) throws OMSSchedulerException, DarkFiberException {
		return schedule(scanInputsIn, jobSchedulerIn, scheduleOption, phyConnIdToJobIdListIn, true);
	}

	private OtdrScanScheduleResponse schedule(List<OtdrScanInput> scanInputs, JobScheduleWrapper master, ScheduleOption scheduleOption,
			Map<Long, Long> phyConnIdToJobIdList, boolean darkFibers) throws OMSSchedulerException, DarkFiberException {
		OtdrScanScheduleResponse response = new OtdrScanScheduleResponse();
		String jobName = master.getJobDetails().getJobName();
		response.setJobName(jobName);
		// A name clash matters only for a new schedule; a reschedule reuses the existing job's
		// name.
		if (ScheduleOption.SCHEDULE.equals(scheduleOption)) {
			validateJob(jobName);
		}
		// The scan type depends only on whether the master configuration has a baselineScan key,
		// whatever its value.
		String scanType = fetchValueFromJobData(master.getJobDetails(), "baselineScan") != null ? "BASELINE" : "TROUBLESHOOT";
		// The triggering user is read from the master job data and becomes the user of the job
		// list entry; the cast throws if the value is not a String.
		String userName = (String) master.getJobDetails().getJobData().get("OTDR_SCAN_TRIGGERED_USER");
		Map<Integer, JobDetails> jobDetailsMap = new LinkedHashMap<>();
		Map<Integer, Long> result = new LinkedHashMap<>();
		for (OtdrScanInput input : scanInputs) {
			Integer connId = input.getConnectionId();
			DarkFiberView darkFiberView = null;
			DarkFiber darkFiber = null;
			if (darkFibers) {
				// A dark fiber input must exist, and a physical link's associated dark fiber must
				// have OTDR ports. Otherwise the whole call throws, after the jobs for earlier
				// inputs have already been scheduled.
				darkFiber = darkFiberService.getDarkFiberEntityByDfId(connId);
				if (darkFiber == null) {
					throw new DarkFiberException("Dark fiber not found: " + connId);
				}
			} else {
				darkFiberView = darkFiberService.getAssociatedDarkFiberDataForPhysicalLink(connId);
				if (darkFiberView != null && !darkFiberView.hasOtdrSupported()) {
					throw new DarkFiberException("Dark fiber " + darkFiberView.getGuiLabel() + " is not associated with OTDR ports");
				}
			}
			// With several inputs each job name gets the connection id as a suffix, so "Weekly" on
			// links 5 and 7 gives "Weekly-5" and "Weekly-7". A single input keeps the plain name,
			// which is later used to find the job.
			String connJobName = scanInputs.size() > 1 ? jobName + "-" + connId : jobName;
			JobScheduleWrapper jobWrapper = new JobScheduleWrapper();
			// copyProperties makes a shallow copy, so the job details are replaced right away.
			// Without that, per-connection keys would pile up in the master's list and leak into
			// the next input.
			BeanUtils.copyProperties(master, jobWrapper);
			// The job data map is copied so that per-job changes stay out of the master; the
			// scheduler data object is shared as it is.
			JobScheduleDetails details = new JobScheduleDetails(new HashMap<>(master.getJobDetails().getJobData()), connJobName);
			List<JobConfiguration> masterConfigs = master.getJobDetails().getJobDetailsMap();
			details.setJobDetailsMap(masterConfigs == null ? new ArrayList<>() : new ArrayList<>(masterConfigs));
			details.setSchedulerData(master.getJobDetails().getSchedulerData());
			jobWrapper.setJobDetails(details);
			// This is the fresh list itself, so keys added below go straight into this job's
			// details. The JobConfiguration objects copied from the master are still shared with
			// it.
			List<JobConfiguration> jobConfigs = details.getJobDetailsMap();
			if (darkFibers) {
				jobConfigs.add(new JobConfiguration("DFID", String.valueOf(connId)));
				jobConfigs.add(new JobConfiguration("DFNAME", input.getConnectionName()));
			} else {
				jobConfigs.add(new JobConfiguration("OTDR-PHYSICAL-CONNECTION", String.valueOf(connId)));
				jobConfigs.add(new JobConfiguration("OTDR-PHYSICAL-CONNECTION-NAME", input.getConnectionName()));
				if (darkFiberView != null) {
					jobConfigs.add(new JobConfiguration("ASSOCDFID", String.valueOf(darkFiberView.getId())));
				}
			}
			// Port associations exist only for physical links.
			PhysicalLinkOtdrAssocEntity assoc = darkFibers ? null : otdrDbOpHelper.getOtdrPortAssociationEntity(connId);
			Map<String, List<ScanGroup>> scanGrpMap = new LinkedHashMap<>();
			List<Map<String, Object>> conflicts = new ArrayList<>();
			StringBuilder suffixCsv = new StringBuilder();
			// The scan configuration gives the directions for each scan type; each direction
			// yields one scan group and its set of configuration keys.
			for (String dir : otdrScanConfigUtil.getOtdrScanDirection(scanType)) {
				ScanGroup group;
				if (darkFibers) {
					boolean fromA = dir.startsWith("AZ");
					// The source port gets "-OUT" and the destination port "-IN", so an AZ scan
					// with A port "P1" sources from "P1-OUT" on the A node and ends at the Z port
					// with "-IN".
					group = createScanGroupForDarkFiber(scanGrpMap, fromA ? darkFiber.getaOtdrPort() : darkFiber.getzOtdrPort(),
							fromA ? darkFiber.getaNode() : darkFiber.getzNode(), (fromA ? darkFiber.getaPort() : darkFiber.getzPort()) + "-OUT",
							fromA ? darkFiber.getzNode() : darkFiber.getaNode(), (fromA ? darkFiber.getzPort() : darkFiber.getaPort()) + "-IN",
							connId, dir, darkFiber);
					fetchJobConflictMapForDarkfibers(group, connId, conflicts);
				} else {
					group = createScanGroup(scanGrpMap, input.getaPortLabel(), input.getzPortLabel(), connId, dir, assoc, darkFiberView);
					fetchJobConflictMap(group, connId, conflicts);
				}
				// Builds a list that ends with a trailing comma, such as "AZTX,ZATX,".
				suffixCsv.append(dir).append(",");
				buildJobConfigFromScanGroup(jobConfigs, group, dir);
			}
			jobConfigs.add(buildJobConfiguration("OTDR_JOBCONFIG_SUFFIX_CSV", suffixCsv.toString()));
			// A clash with another job skips only this connection: its name goes into the response
			// and no job is created for it, while the remaining inputs go on.
			if (findConflicts(jobWrapper, conflicts, input.getJobDetailsId())) {
				response.setConflict(true);
				response.getPhysicaConnectionNames().add(input.getConnectionName());
				continue;
			}
			// A job id on the input takes precedence over the caller's map from connection id to
			// job id.
			Long existingJobId = input.getJobDetailsId() != null ? input.getJobDetailsId()
					: phyConnIdToJobIdList == null ? null : phyConnIdToJobIdList.get(connId.longValue());
			try {
				// Only a known job under an option other than SCHEDULE is rescheduled; every other
				// case creates a new OTDR-SCAN-JOB.
				if (existingJobId != null && !ScheduleOption.SCHEDULE.equals(scheduleOption)) {
					schedulerService.reschedule(existingJobId, jobWrapper);
				} else {
					schedulerService.scheduleJob(OTDR_SCAN_JOB, jobWrapper);
				}
			} catch (OMSSchedulerException ex) {
				// The status is set before the rethrow, but the response is not returned in that
				// case. Jobs made for earlier inputs are kept and are not linked to a list entry.
				response.setScheduleStatus("Failed");
				throw ex;
			}
			// The job is read back from the store: by id after a reschedule, by name after a new
			// schedule.
			JobDetails job = existingJobId != null && !ScheduleOption.SCHEDULE.equals(scheduleOption) ? jobDetailService.find(existingJobId)
					: jobDetailService.find(connJobName);
			// A job that is not found is left out of both maps.
			if (job != null) {
				jobDetailsMap.put(connId, job);
				result.put(connId, job.getId());
			}
		}
		// Only a SCHEDULE run that produced at least one job creates a job list entry.
		if (!jobDetailsMap.isEmpty() && ScheduleOption.SCHEDULE.equals(scheduleOption)) {
			// A TreeSet keeps the fire times sorted, so its first element is the earliest one.
			Set<Date> fireTimes = new TreeSet<>();
			jobDetailsMap.values().stream().map(JobDetails::getNextFireTime).filter(d -> d != null).forEach(fireTimes::add);
			Long jobId = postProcessSchedule(jobDetailsMap, jobName, userName,
					(darkFibers ? JOB_LIST_DB_ENUMS.OBJECT_TYPE.DF_OTDR_SCAN : JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTDR_SCAN).ordinal(), scanType,
					master.getFrequency().getType().ordinal(), fireTimes.isEmpty() ? null : fireTimes.iterator().next());
			// Key -1 holds the job list handle alongside the connection ids.
			result.put(-1, jobId);
		}
		response.setResult(result);
		// A status already set by a failure stays; otherwise the run is SUCCESS when any job was
		// recorded, so a run in which every input was in conflict reports Failed.
		if (response.getScheduleStatus() == null) {
			response.setScheduleStatus(result.isEmpty() ? "Failed" : "SUCCESS");
		}
		return response;
	}

	/**
	 * A job that runs once, two seconds from now.
	 */
	private JobScheduleWrapper scanNowWrapper(String jobName, String scanType, String triggeredBy, OtdrScanProfile profile) {
		// The start is two seconds ahead in UTC. The fields are joined without zero padding, so
		// minute 7 gives ":7:" rather than ":07:".
		LocalDateTime dateTime = LocalDateTime.now(Clock.systemUTC()).plusSeconds(2L);
		String startDate = dateTime.getYear() + "-" + dateTime.getMonthValue() + "-" + dateTime.getDayOfMonth();
		String startTime = dateTime.getHour() + ":" + dateTime.getMinute() + ":" + dateTime.getSecond();
		JobScheduleWrapper wrapper = new JobScheduleWrapper(startDate, startTime);
		// The job runs once and has no end date.
		wrapper.setFrequency(new JobScheduleFrequency(JobScheduleFrequency.Frequency.ONCE, 0));
		wrapper.setEnds(new JobScheduleEnd(JobScheduleEnd.ScheduleEnd.NEVER, 0));
		JobScheduleDetails details = new JobScheduleDetails(jobName);
		List<JobConfiguration> configs = new ArrayList<>();
		configs.add(new JobConfiguration("scheduleMode", "now"));
		// schedule derives the scan type from whether this key is present, so only a baseline scan
		// gets it.
		if ("BASELINE".equals(scanType)) {
			configs.add(new JobConfiguration("baselineScan", "true"));
		}
		details.setJobDetailsMap(configs);
		details.getJobData().put("scheduleMode", "now");
		if (triggeredBy != null) {
			// Stored under the key that schedule reads as the user of the job list entry.
			details.getJobData().put("OTDR_SCAN_TRIGGERED_USER", triggeredBy);
		}
		if (profile != null) {
			details.setSchedulerData(profile);
		}
		wrapper.setJobDetails(details);
		return wrapper;
	}

	private OtdrScanScheduleResponse scanNow(OtdrAsonConnecPrtEntityView link, String scanType, String jobPrefix, String triggeredBy) throws OMSSchedulerException, DarkFiberException {
		OtdrScanInput input = new OtdrScanInput(link.getaPortUserLabel(), link.getA2PortUserLabel(), link.getzPortUserLabel(),
				link.getZ2PortUserLabel(), (int) link.getConnectId());
		input.setConnectionName(link.getConnectionName());
		// The name joins the prefix, the connect id, "_" and the current millisecond, so repeated
		// alarms on one link get distinct names and pass validateJob.
		String jobName = jobPrefix + link.getConnectId() + "_" + System.currentTimeMillis();
		DarkFiberView darkFiber = darkFiberService.getAssociatedDarkFiberDataForPhysicalLink((int) link.getConnectId());
		// A link without a dark fiber passes -1, so the baseline profile lookup uses the link id.
		OtdrScanProfile profile = deriveOtdrScanProfileForAutoTroubleshootScan((int) link.getConnectId(), darkFiber == null ? -1 : darkFiber.getId());
		// This is always a new schedule and never a reschedule, so no job id map is passed.
		return scheduleOtdr(List.of(input), scanNowWrapper(jobName, scanType, triggeredBy, profile), ScheduleOption.SCHEDULE, null, null);
	}

	// ------------------------------------------------------------------ notifications

	private static String reportedPortFdn(Map<String, Object> notifData) {
		// Returns the third comma-separated field of additionalInfo, so "a,b,c,d" gives "c". When
		// there are fewer than three fields, or no additionalInfo, the notification names no port.
		String additionalInfo = (String) notifData.get("additionalInfo");
		if (additionalInfo == null) {
			return null;
		}
		String[] fields = additionalInfo.split(",");
		return fields.length > 2 ? fields[2] : null;
	}

	@Override
	public void handleOtdrScanOnNotif(Map<String, Object> notifData) {
		String portFdn = reportedPortFdn(notifData);
		// No port, or a port that is not on an OTDR-capable link, ends the handling with a log
		// line.
		OtdrAsonConnecPrtEntityView link = portFdn == null ? null : OtdrDbOpHelper.getPhysicalLinkOtdrInfoBasedOnPortFdn(portFdn);
		if (link == null) {
			LOG.info("handleOtdrScanOnNotif(): no OTDR capable physical link for {}", notifData);
			return;
		}
		try {
			// Any exception is logged and swallowed, so the notification caller never sees a
			// scheduling failure.
			scanNow(link, "TROUBLESHOOT", "Alarm_OTDR", "System");
		} catch (Exception e) {
			LOG.error("handleOtdrScanOnNotif(): scan not scheduled for link {}", link.getConnectId(), e);
		}
	}

	/**
	 * Fast scan for NEs whose OTDR pack keeps its own profile: a troubleshoot scan now. The map
	 * holds the OtdrRequestOrResponse and, when scheduled, the OtdrScanScheduleResponse.
	 */
	public Map<String, Object> handleFastScan(Map<String, Object> notifEventDataMapIn) {
		Map<String, Object> response = new HashMap<>();
		// The envelope goes into the map before any check, so every return carries it.
		OtdrRequestOrResponse<Object> otdrResponse = new OtdrRequestOrResponse<>();
		response.put("OtdrRequestOrResponse", otdrResponse);
		String portFdn = reportedPortFdn(notifEventDataMapIn);
		OtdrAsonConnecPrtEntityView link = portFdn == null ? null : OtdrDbOpHelper.getPhysicalLinkOtdrInfoBasedOnPortFdn(portFdn);
		if (link == null) {
			otdrResponse.setStatus("Failed");
			otdrResponse.setMessage("No OTDR capable physical link on " + portFdn);
			return response;
		}
		// Only a Boolean true counts here; the string "true" leaves the scan attributed to System.
		boolean isScanNow = Boolean.TRUE.equals(notifEventDataMapIn.get("isScanNow"));
		try {
			OtdrScanScheduleResponse scheduled = scanNow(link, "TROUBLESHOOT", "Fast_OTDR",
					isScanNow ? (String) notifEventDataMapIn.get("remoteUser") : "System");
			// The map then holds both the envelope and the schedule response, and the envelope's
			// message carries the job name.
			response.put("OtdrScanScheduleResponse", scheduled);
			otdrResponse.setStatus(scheduled.getScheduleStatus());
			otdrResponse.setMessage(scheduled.getJobName());
		} catch (Exception e) {
			LOG.error("handleFastScan(): scan not scheduled for link {}", link.getConnectId(), e);
			// On failure the envelope carries the exception message, and no schedule response is
			// added.
			otdrResponse.setStatus("Failed");
			otdrResponse.setMessage(e.getMessage());
		}
		return response;
	}

	@Override
	public void alarmClearedNotif(Map<String, Object> notifData) {
		String portFdn = reportedPortFdn(notifData);
		OtdrAsonConnecPrtEntityView link = portFdn == null ? null : OtdrDbOpHelper.getPhysicalLinkOtdrInfoBasedOnPortFdn(portFdn);
		if (link == null) {
			return;
		}
		try {
			// A cleared alarm schedules a baseline scan rather than a troubleshoot scan,
			// attributed to System.
			scanNow(link, "BASELINE", "AutoBaseline_OTDR", "System");
		} catch (Exception e) {
			LOG.error("alarmClearedNotif(): baseline not scheduled for link {}", link.getConnectId(), e);
		}
	}

	@Override
	public OtdrScanScheduleResponse triggerScanOnNotif(long nodeId, String notifType) throws Exception {
		// nodeId is used here as the link's connect id.
		OtdrAsonConnecPrtEntityView link = OtdrDbOpHelper.getPhysicalLinkOtdrInfoBasedOnConnectId(nodeId);
		if (link == null) {
			// Without such a link, a Failed response with no job name and no result is returned
			// instead of an exception.
			OtdrScanScheduleResponse response = new OtdrScanScheduleResponse();
			response.setScheduleStatus("Failed");
			return response;
		}
		// "baseline" in any letter case selects BASELINE; any other type, including null, gives
		// TROUBLESHOOT.
		return scanNow(link, "baseline".equalsIgnoreCase(notifType) ? "BASELINE" : "TROUBLESHOOT", "Notif_OTDR", "System");
	}

	@Override
	public void triggerScanOnNeUpgrade(long nodeId) {
		// Each link of the NE gets a baseline only if it has none yet; a failure on one link is
		// logged and the loop goes on.
		for (Number connId : otdrDbOpHelper.getOtnOtdrConnecViewConnectId(nodeId)) {
			try {
				if (!isBaselineDone(connId.longValue())) {
					triggerScanOnNotif(connId.longValue(), "baseline");
				}
			} catch (Exception e) {
				LOG.error("triggerScanOnNeUpgrade(): baseline not scheduled for link {}", connId, e);
			}
		}
	}

	@Override
	public OtdrScanScheduleResponse triggerScanOnDarkFiber(DarkFiber darkFiberIn, String dirSrcIn) throws DarkFiberException {
		// Port labels are built as node, "/" and OTDR port, with no second ends.
		OtdrScanInput input = new OtdrScanInput(darkFiberIn.getaNode() + "/" + darkFiberIn.getaOtdrPort(), null,
				darkFiberIn.getzNode() + "/" + darkFiberIn.getzOtdrPort(), null, darkFiberIn.getId());
		input.setConnectionName(darkFiberIn.getUserLabel());
		try {
			// A dark fiber always gets a BASELINE scan now. Passing 0 as the link id makes the
			// profile lookup use the dark fiber id, and scheduler errors are rethrown as
			// DarkFiberException with the same message.
			return scheduleOtdrOnDarkFibers(List.of(input), scanNowWrapper("DF_OTDR" + darkFiberIn.getId() + "_" + System.currentTimeMillis(),
					"BASELINE", "System", deriveOtdrScanProfileForAutoTroubleshootScan(0, darkFiberIn.getId())), ScheduleOption.SCHEDULE, null, null);
		} catch (OMSSchedulerException e) {
			throw new DarkFiberException(e.getMessage());
		}
	}

	@Override
	public void profileSetConfirmation(Map<String, Object> notifData) {
		LOG.info("profileSetConfirmation(): {}", notifData.get("profileSetStatus"));
		// Only a SUCCESS status, in any letter case, leads to a fast scan; the status must be a
		// String or the cast throws.
		if ("SUCCESS".equalsIgnoreCase((String) notifData.get("profileSetStatus"))) {
			handleFastScan(notifData);
		}
	}

	@Override
	public void profileSetConfirmationForTS(Map<String, Object> input) {
		LOG.info("profileSetConfirmationForTS(): {}", input.get("profileSetStatus"));
		// Same check as above, but the scan follows the alarm path with its troubleshoot name
		// prefix and the System user.
		if ("SUCCESS".equalsIgnoreCase((String) input.get("profileSetStatus"))) {
			handleOtdrScanOnNotif(input);
		}
	}

	@Override
	public void setProfileParamAfterSync(Map<String, Object> notifData) {
		OtdrProfileObj profile = (OtdrProfileObj) notifData.get("otdrProfileObj");
		// Without a profile object nothing is sent; the HTTP request argument is null on this
		// path.
		if (profile != null) {
			otdrProfileSetterManager.setOtdrProfileParams(profile, null, (String) notifData.get("requestId"));
		}
	}

	@Override
	public void syncOTDRProfile(long pNeId, HttpServletRequest httpServletRequestIn, String requestId) {
		otdrProfileGetterManager.getOtdrProfileParams(pNeId, httpServletRequestIn, requestId);
	}

	@Override
	public OtdrCustomProResponse setOTDRProfiles(OtdrProfileObj profileObj, HttpServletRequest httpServletRequestIn, String requestId) {
		return otdrProfileSetterManager.setOtdrProfileParams(profileObj, httpServletRequestIn, requestId);
	}

	// ------------------------------------------------------------------ results and files

	@Override
	public String getOtdrScanRepo() {
		// The path ends with "/", so a file name can be appended to it directly.
		return omsAppProperties.getProperty("NMS_INSTANCE_DIR") + "/data/otdr_scans/";
	}

	private Path repoFile(String fileName) {
		// Both paths are normalized, so a name such as "../x" resolves outside the repository and
		// is refused with IllegalArgumentException. A name that resolves to the repository itself
		// is refused the same way.
		Path base = Paths.get(getOtdrScanRepo()).toAbsolutePath().normalize();
		Path target = base.resolve(fileName).normalize();
		if (!target.startsWith(base) || target.equals(base)) {
			throw new IllegalArgumentException("Not an OTDR scan file: " + fileName);
		}
		return target;
	}

	/**
	 * "download" zips the files into the scan repository: the zip name comes first, then "File
	 * present" and/or "File not exists". Otherwise the files are deleted (files of a birth scan
	 * are kept): one entry per file, then "File not exists", "File delete success" and/or "File
	 * delete failed".
	 */
	@Override
	public Map<String, Boolean> fileOperation(String operation, String[] fileNames, Long[] jobIds) {
		Map<String, Boolean> result = new LinkedHashMap<>();
		if (fileNames == null) {
			return result;
		}
		if ("download".equals(operation)) {
			// The zip is written into the scan repository itself, under a name stamped with the
			// current millisecond.
			String zipName = "OTDR_SOR_FILES_" + System.currentTimeMillis() + ".zip";
			boolean present = false;
			boolean missing = false;
			// try-with-resources closes the zip, which writes its central directory, even when a
			// later file fails.
			try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(repoFile(zipName)))) {
				for (String fileName : fileNames) {
					Path file = repoFile(fileName);
					// Unreadable or missing files are skipped and flagged; only readable files
					// become entries, each under its bare file name.
					if (!Files.isReadable(file)) {
						missing = true;
						continue;
					}
					zip.putNextEntry(new ZipEntry(file.getFileName().toString()));
					Files.copy(file, zip);
					zip.closeEntry();
					present = true;
				}
			} catch (IOException | IllegalArgumentException e) {
				LOG.error("fileOperation(): cannot zip {}", (Object) fileNames, e);
				return result;
			}
			// zipName maps to true only when at least one file went into the zip.
			result.put(zipName, present);
			if (present) {
				result.put("File present", true);
			}
			if (missing) {
				result.put("File not exists", true);
			}
			return result;
		}
		Map<String, Boolean> statuses = new LinkedHashMap<>();
		for (String fileName : fileNames) {
			// Files marked as birth scans are skipped and get no entry in the result.
			if (otdrDao.isFileMarkedAsBirthScan(fileName)) {
				LOG.info("fileOperation(): {} is a birth scan and is kept", fileName);
				continue;
			}
			try {
				Path file = repoFile(fileName);
				if (!Files.exists(file)) {
					statuses.put("File not exists", true);
					result.put(fileName, false);
					continue;
				}
				// The file is deleted before the DB row, so a failed file delete leaves the row in
				// place.
				Files.delete(file);
				otdrDao.deleteSorFile(fileName);
				statuses.put("File delete success", true);
				result.put(fileName, true);
			} catch (IOException | IllegalArgumentException e) {
				LOG.error("fileOperation(): cannot delete {}", fileName, e);
				statuses.put("File delete failed", true);
				result.put(fileName, false);
			}
		}
		// The status keys are added after all per-file entries, so the map lists the files first,
		// and each status key appears at most once.
		result.putAll(statuses);
		return result;
	}

	@Override
	public void writeFileToHttpStream(HttpServletRequest request, HttpServletResponse response, String id) {
		try {
			Path file = repoFile(id);
			// Headers are set before the first byte of the body, as the servlet API requires; the
			// file name in them is the resolved bare name.
			response.setContentType("application/octet-stream");
			response.setHeader("Content-Disposition", "attachment; filename=\"" + file.getFileName() + "\"");
			// Only the input stream is closed here; the servlet output stream is not closed by
			// this method.
			try (InputStream in = Files.newInputStream(file)) {
				in.transferTo(response.getOutputStream());
			}
		} catch (IOException | IllegalArgumentException e) {
			LOG.error("writeFileToHttpStream(): cannot send {}", id, e);
			response.setStatus(HttpServletResponse.SC_NOT_FOUND);
		}
	}

	@Override
	public boolean checkOtdrSorFileReadable(String sorFileName) {
		File file = new File(sorFileName);
		// Absolute names are checked as given and relative names are resolved against the scan
		// repository; a directory counts as not readable, since isFile is required.
		if (!file.isAbsolute()) {
			file = new File(getOtdrScanRepo(), sorFileName);
		}
		return file.isFile() && file.canRead();
	}

	/**
	 * Marks the last scans of the given source ports ("neId/port") of the link as its baseline.
	 * Keyed by the scan type of those last scans, true where a baseline was updated from them.
	 */
	@Override
	public Map<String, Boolean> baselineOtdrLastScan(String phyLinkId, List<String> sourcePortsList, boolean isPhysicalLink) {
		// The helper returns the scans grouped under scan type keys; the link id string must parse
		// as a long, or NumberFormatException is thrown.
		Map<String, List<OtnOtdrScanReferenceEntity>> scans = otdrDbOpHelper.baselineOtdrLastScanResult(Long.parseLong(phyLinkId), sourcePortsList);
		// Each last troubleshoot scan adds its own scan type as a key, valued true when the
		// BASELINE group came back non-empty; with no troubleshoot scans the map is empty.
		boolean baselined = !scans.getOrDefault("BASELINE", Collections.emptyList()).isEmpty();
		Map<String, Boolean> result = new LinkedHashMap<>();
		for (OtnOtdrScanReferenceEntity lastScan : scans.getOrDefault("TROUBLESHOOT", Collections.emptyList())) {
			result.put(lastScan.getScanType(), baselined);
		}
		LOG.info("baselineOtdrLastScan(): link={}, physical={}, result={}", phyLinkId, isPhysicalLink, result);
		return result;
	}

	@Override
	public OtnOtdrScanResultEntity getOtdrScanResultEntityByPhyLinkId(long associatedPhyLinkId) {
		return otdrDbOpHelper.getOtdrScanResultEntityByPhyLinkId(associatedPhyLinkId);
	}

	@Override
	public List<OtnOtdrScanReferenceEntity> getOtdrScanReferenceEntityByPhyLinkId(long associatedPhyLinkId) {
		return otdrDbOpHelper.getOtdrScanReferenceEntityByPhyLinkId(associatedPhyLinkId);
	}

	@Override
	public int deleteOtdrScanResult(String phyLinkId) {
		// The id string is parsed as an Integer, so a non-numeric id throws NumberFormatException.
		return otdrDbOpHelper.deleteOtdrScanResult(Integer.valueOf(phyLinkId));
	}

	/**
	 * Derives the summary status of the connection from its scan rows after a scan: a fiber cut
	 * (with or without baseline) or a discrepancy is stored; otherwise the stored status stays.
	 * Returns the summary status now stored.
	 */
	@Override
	public OtdrScanStatusEnum updateOtdrScanResultTableEntry(long connId, String triggeredBy, boolean isPhysicalConn, String scanType,
			boolean updatePublishedStatus) throws Exception {
		// NVL turns the max over no rows, or over null columns, into 0, so a connection without
		// scan rows derives no status.
		Map<String, Object> row = namedParameterJdbcTemplate.queryForMap(
				"select NVL(max(FIBERCUTSTATUS), 0) FIBERCUT, NVL(max(DISCREPANCY), 0) DISCREPANCY from OTDR_SCAN_DETAILS where CONNECTID=:connId",
				Collections.singletonMap("connId", connId));
		OtdrScanStatusEnum status = null;
		// A fiber cut outranks a discrepancy: with both set, for example FIBERCUT 1 and
		// DISCREPANCY 1, the cut is stored. Whether a baseline exists decides between the two
		// fiber cut statuses.
		if (((Number) row.get("FIBERCUT")).intValue() > 0) {
			status = isBaselineDone(connId) ? OtdrScanStatusEnum.FIBERCUT_DETECTED : OtdrScanStatusEnum.FIBERCUT_DETECTED_NO_BASELINE;
		} else if (((Number) row.get("DISCREPANCY")).intValue() > 0) {
			status = OtdrScanStatusEnum.DISCREPANCY_DETECTED;
		}
		LOG.info("updateOtdrScanResultTableEntry(): conn={}, physical={}, scanType={}, triggeredBy={}, status={}", connId, isPhysicalConn,
				scanType, triggeredBy, status);
		if (status == null) {
			Integer stored = otdrDao.getOtdrScanSummaryStatusById(connId);
			// With nothing to store, the stored ordinal is read back and mapped to the enum; a
			// missing or out-of-range value gives null.
			return stored == null || stored < 0 || stored >= OtdrScanStatusEnum.values().length ? null : OtdrScanStatusEnum.values()[stored];
		}
		// The status is stored as its enum ordinal, so reordering OtdrScanStatusEnum changes the
		// meaning of rows already stored.
		otdrDao.insertOrUpdateScanStatusInScanSummary(connId, status.ordinal());
		if (updatePublishedStatus) {
			publishBaselineStatus(connId, status);
		}
		return status;
	}

	@Override
	public boolean isBaselineDone(long connId) {
		// A link counts as baselined when it has at least one BASELINE reference entry.
		return !otdrDbOpHelper.getOtdrScanReferenceEntity(connId, "BASELINE").isEmpty();
	}

	@Override
	public boolean isBaselineEntryOlderThan(long connId, long days) {
		return otdrDbOpHelper.getOtdrScanResultEntityByPhyLinkIdWithBaselineOlderThan(connId, days) != null;
	}

	@Override
	public void publishBaselineStatus(Long connId, OtdrScanStatusEnum baselineStatus) {
		Map<String, Object> attributes = new HashMap<>(1);
		// A null status publishes otdrSummary with a null value rather than leaving the attribute
		// out.
		attributes.put("otdrSummary", baselineStatus == null ? null : baselineStatus.name());
		otdrJobListService.publishJobStatus(connId, attributes);
	}

	/**
	 * The scan rows of the connection: as the table columns, or with returnAttributesAsCamelCase
	 * as the properties of the scan reference entities.
	 */
	@Override
	public List<Map<String, Object>> getOtdrScanResultByPhysicalLinkId(long connectionId, boolean returnAttributesAsCamelCase) {
		if (!returnAttributesAsCamelCase) {
			// Raw rows keep the table's column names; the other path converts each reference
			// entity through Jackson into a map keyed by property names.
			return namedParameterJdbcTemplate.queryForList("select * from OTDR_SCAN_DETAILS where CONNECTID=:connectId",
					Collections.singletonMap("connectId", connectionId));
		}
		List<Map<String, Object>> result = new ArrayList<>();
		for (OtnOtdrScanReferenceEntity ref : otdrDbOpHelper.getOtdrScanReferenceEntityByPhyLinkId(connectionId)) {
			// The anonymous TypeReference keeps the full Map<String, Object> type available to
			// Jackson.
			result.add(ENTITY_MAPPER.convertValue(ref, new TypeReference<Map<String, Object>>() {
			}));
		}
		return result;
	}

	@Override
	public List<Map<String, Object>> getOtdrScanResultByDarkFiberId(long darkFiberId) {
		// Dark fiber scans are read through the same reference entity lookup, with the dark fiber
		// id used as the connection id.
		return getOtdrScanResultByPhysicalLinkId(darkFiberId, true);
	}

	/**
	 * The scan rows of the physical link or dark fiber, for the comparison of its last scan with
	 * its baseline.
	 */
	@Override
	public List<Map<String, Object>> filterAndGetOtdrScanResultByPhysicalLinkId(long connsysid, String connectionType) {
		return getOtdrScanResultByPhysicalLinkId(connsysid, true);
	}

	@Override
	public List<Map<String, Object>> OtdrScanDetails(String zPortName, int autoDetection) {
		// The port label selects the link; when there is no link the result is an empty list.
		Integer connId = otdrDao.checkConnectionExistORNotByPortLabel(zPortName);
		return connId == null ? new ArrayList<>() : getOtdrScanResultByPhysicalLinkId(connId, true);
	}

	/**
	 * The runs of the scan jobs whose configuration holds jobConfigKey with the connection id, or
	 * with lookupId (the associated dark fiber) when that is set.
	 */
	@Override
	public List<Map<String, Object>> getOtdrScanJobHistoryByConnId(String jobConfigKey, int connId, String connType, int lookupId) {
		// With lookupId set, jobs are found by that id under jobConfigKey, and jobs keyed
		// OTDR-PHYSICAL-CONNECTION with the link id are added without duplicates. For example, key
		// ASSOCDFID with lookupId 3 and link 12 gives the jobs with ASSOCDFID=3 plus those with
		// OTDR-PHYSICAL-CONNECTION=12.
		List<Long> jobDetailsIds = configuredJobDetailsIds(jobConfigKey, String.valueOf(lookupId > 0 ? lookupId : connId));
		if (lookupId > 0) {
			configuredJobDetailsIds("OTDR-PHYSICAL-CONNECTION", String.valueOf(connId)).stream()
					.filter(id -> !jobDetailsIds.contains(id)).forEach(jobDetailsIds::add);
		}
		// The early return keeps an empty id list out of the IN clause, since an empty IN list is
		// not valid SQL.
		if (jobDetailsIds.isEmpty()) {
			return new ArrayList<>();
		}
		// Rows come newest first by start time, and each row takes its job name from JOB_DETAILS.
		List<Map<String, Object>> rows = namedParameterJdbcTemplate.queryForList(
				"select h.JOB_HISTORY_ID, h.JOB_DETAILS_ID, d.JOB_NAME, h.STATUS, h.SCHEDULED_START_TIME, h.START_TIME, h.END_TIME,"
						+ " h.FAILURE_REASON from JOB_HISTORY h join JOB_DETAILS d on d.JOB_DETAILS_ID = h.JOB_DETAILS_ID"
						+ " where h.JOB_DETAILS_ID in (:ids) order by h.START_TIME desc",
				Collections.singletonMap("ids", jobDetailsIds));
		rows.forEach(row -> row.put("CONNECTIONTYPE", connType));
		return rows;
	}

	@Override
	public void analyzeAndGenerateUpdatedSorFile(String sorFile, boolean isBaseline, boolean isForRealMirrorlinkB) {
		try {
			// The file name is passed on as given, not resolved in the repository; errors are
			// logged rather than thrown.
			new OtdrSorFileProcessor().processFile(sorFile, isForRealMirrorlinkB);
		} catch (Exception e) {
			LOG.error("analyzeAndGenerateUpdatedSorFile(): cannot analyze {}", sorFile, e);
		}
	}

	@Override
	public Map<String, List<Map<String, Object>>> getSorData(String sorFile) {
		Map<String, List<Map<String, Object>>> result = new LinkedHashMap<>();
		// "Events" is put first so that it exists, empty, even when reading fails; putting it
		// again later keeps its first position in the LinkedHashMap.
		result.put("Events", new ArrayList<>());
		OtdrSorFileProcessor processor;
		try {
			// The name is resolved through repoFile, so a refused name ends up in the catch like
			// any read error.
			processor = new OtdrSorFileProcessor(repoFile(sorFile).toString());
			processor.processFile();
		} catch (Exception e) {
			LOG.error("getSorData(): cannot read {}", sorFile, e);
			return result;
		}
		OtdrSorFileProcessor.OtdrData data = processor.getOtdrData();
		result.put("headers", rows(data.headersToListOfMap()));
		// Each section is added only when the processor filled it, so a missing section has no key
		// at all.
		if (data.genParamsData != null) {
			result.put("genParams", rows(data.genParamsData.toListOfMap()));
		}
		if (data.fixedParamsData != null) {
			result.put("fixedParams", rows(data.fixedParamsData.toListOfMap()));
		}
		if (data.supplierParamsData != null) {
			result.put("supplierParams", rows(data.supplierParamsData.toListOfMap()));
		}
		if (data.keyEvents != null) {
			result.put("keyEvents", rows(data.keyEvents.toListOfMap()));
			result.put("summary", rows(data.keyEvents.summaryToListOfMap()));
			// The empty "Events" list is replaced with one text map per key event, in event order.
			result.put("Events", data.keyEvents.eventList.stream().map(OtdrScanServiceImpl::event).collect(Collectors.toList()));
		}
		if (data.dataPts != null) {
			result.put("dataPoints", rows(data.dataPts.toListOfMap()));
		}
		return result;
	}

	/** A key event under the names the annotation and KPI readers use, as text; the distance is in km. */
	private static Map<String, Object> event(OtdrSorFileProcessor.KeyEvent e) {
		Map<String, Object> m = new LinkedHashMap<>();
		// Every value goes through String.valueOf, so a missing field becomes the text "null"
		// rather than a null value.
		m.put("Distance", String.valueOf(e.distance));
		m.put("Slope", String.valueOf(e.attentuationCoeff));
		m.put("Splice", String.valueOf(e.eventLoss));
		m.put("Reflection", String.valueOf(e.eventReflection));
		m.put("Event Type", String.valueOf(e.eventCode));
		m.put("End Of Prev", String.valueOf(e.ML1));
		m.put("Start Of Curr", String.valueOf(e.ML2));
		m.put("End Of Curr", String.valueOf(e.ML3));
		m.put("Start Of Next", String.valueOf(e.ML4));
		m.put("Peak", String.valueOf(e.ML5));
		m.put("Comments", String.valueOf(e.comment));
		return m;
	}

	private static List<Map<String, Object>> rows(List<Map<String, String>> in) {
		// Copies each String-valued map into an Object-valued LinkedHashMap, keeping the key order
		// of the source.
		return in.stream().map(m -> (Map<String, Object>) new LinkedHashMap<String, Object>(m)).collect(Collectors.toList());
	}

	// ------------------------------------------------------------------ associations and entities

	@Override
	public int processOtdrPortAssociation(PhyLinkOtdrAssociationData data, HttpServletRequest httpServletRequestIn) throws Exception {
		// With no stored entity, a newly filled one is inserted; otherwise the loaded entity is
		// refilled and updated. Either way the helper's return value is passed back.
		PhysicalLinkOtdrAssocEntity entity = otdrDbOpHelper.getOtdrPortAssociationEntity(data.getPhyLinkId());
		if (entity == null) {
			entity = new PhysicalLinkOtdrAssocEntity();
			OtdrPhyLinkUtil.fillPhyLinkOtdrAssocEntity(entity, data, httpServletRequestIn);
			return otdrDbOpHelper.processOtdrPortAssociation(entity);
		}
		OtdrPhyLinkUtil.fillPhyLinkOtdrAssocEntity(entity, data, httpServletRequestIn);
		return otdrDbOpHelper.updateOtdrPortAssociation(entity);
	}

	@Override
	public int processOtdrPortDisassociation(PhyLinkOtdrAssociationData data, HttpServletRequest httpServletRequestIn) {
		PhysicalLinkOtdrAssocEntity entity = otdrDbOpHelper.getOtdrPortAssociationEntity(data.getPhyLinkId());
		// With no stored association there is nothing to clear, and 0 is returned.
		if (entity == null) {
			return 0;
		}
		// A direction is cleared when the request gives it any non-null value; directions left
		// null keep their ports.
		if (data.getAzTx() != null) {
			entity.setOtdrPortAzTx(null);
			entity.setAssocPhyPortAzTx(null);
		}
		if (data.getAzRx() != null) {
			entity.setOtdrPortAzRx(null);
			entity.setAssocPhyPortAzRx(null);
		}
		if (data.getZaTx() != null) {
			entity.setOtdrPortZaTx(null);
			entity.setAssocPhyPortZaTx(null);
		}
		if (data.getZaRx() != null) {
			entity.setOtdrPortZaRx(null);
			entity.setAssocPhyPortZaRx(null);
		}
		return otdrDbOpHelper.updateOtdrPortAssociation(entity);
	}

	@Override
	public PhyLinkOtdrAssociationData getOtdrPhyLinkAssociationById(long ptpId) {
		PhysicalConn conn = getPhysicalConnEntity((int) ptpId);
		// The association may be null; only a missing link makes the result null.
		PhysicalLinkOtdrAssocEntity entity = otdrDbOpHelper.getOtdrPortAssociationEntity(ptpId);
		if (conn == null) {
			return null;
		}
		return OtdrPhyLinkUtil.getPhyLinkOtdrAssociationData(conn, entity, false);
	}

	@Override
	public Oms1350NE getNPRComponentNeIdUsingOtnNeId(long otnNeId) {
		// The OTN NE id is narrowed to int for the cache lookup.
		return neCache.getOms1350NEUsingOtnNeId((int) otnNeId);
	}

	@Override
	public PhysicalConn getPhysicalConnEntity(int associatedPhyLinkId) {
		return otnAsonGenericService.get(PhysicalConn.class, associatedPhyLinkId);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<PhysicalConn> getPhysicalConnEntitiesAsList(List physicalConnectionIds) {
		return otnAsonGenericService.get(PhysicalConn.class, (List<Number>) physicalConnectionIds);
	}

	@Override
	public List<PhysicalConn> getAllOtdrScanCapablePhysicalConnEntitiesAsList() {
		// Loads every physical link and keeps those whose otdrSupported equals the entity enum's
		// true value; a null flag counts as not capable.
		return otnAsonGenericService.get(PhysicalConn.class).stream()
				.filter(c -> com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean.Boolean_true.equals(c.getOtdrSupported()))
				.collect(Collectors.toList());
	}

	@Override
	public List<CurrentRouteInfo> getAsonEndtoEndTrailIdListCurrentRouteInfofromPhysicalConnectionId(long physicalConnectionId) {
		// When the link has no NC id, the route list is empty.
		Long ncId = otdrDao.getNcId(physicalConnectionId);
		if (ncId == null) {
			return new ArrayList<>();
		}
		// The id is wrapped in a mutable single-element list for the DAO.
		return ncBrowserJdbcDao.getAsonEndtoEndTrailIdListFromOtnMapperForOMS(new ArrayList<>(List.of(ncId)));
	}

	/** The port labels of a link; a second end the link lacks (or a missing link) has "", which names no port. */
	@Override
	public OtdrPhyiscalConnData getPhysicalConnectionData(PhysicalConn physicalConnection) {
		OtdrPhyiscalConnData data = new OtdrPhyiscalConnData();
		if (physicalConnection == null) {
			return data;
		}
		data.setaPortLabel(physicalConnection.getaPortLabel());
		data.seta2PortLabel(Objects.toString(physicalConnection.geta2PortLabel(), ""));
		data.setzPortLabel(physicalConnection.getzPortLabel());
		data.setz2PortLabel(Objects.toString(physicalConnection.getz2PortLabel(), ""));
		return data;
	}

	@Override
	public String getReNamedPortDir(Long transientConnectionId, String portLabel, PhysicalConn realLink, OtdrPhyiscalConnData transDir) {
		return otdrDataUtil.getNamedPortDir(portLabel, realLink, transDir);
	}

	// ------------------------------------------------------------------ configuration and NE data

	@Override
	public Map<String, String> updateOtdrScanConfiguration(String propName, String propValue, HttpServletRequest httpServletRequestIn) {
		return otdrScanConfigUtil.updatePropertyValue(propName, propValue);
	}

	@Override
	public Map<String, String> retrieveOtdrScanConfiguration(HttpServletRequest httpServletRequestIn) {
		return otdrScanConfigUtil.retrieveConfiguration();
	}

	/**
	 * The major software release of the NE of the node (e.g. 12.0 for "R12.1"); 12.0 when it
	 * cannot be told, as in {@link OtdrScanJob}.
	 */
	@Override
	public double getNESoftwareVersionFromOtnNode(Long nprNodeId) {
		try {
			// Uses the first NE of the node: "R12.1" loses its leading character, is split at the
			// dot and gives 12.0. Any failure, such as a missing version or a non-numeric part,
			// falls back to 12.0.
			List<NetworkElement> nes = neBrowserHelper.getNetworkElementsByNprNodeId(nprNodeId);
			if (!nes.isEmpty()) {
				return Double.parseDouble(nes.get(0).getSwVersion().substring(1).split("\\.")[0]);
			}
		} catch (Exception e) {
			LOG.error("getNESoftwareVersionFromOtnNode(): no software version for node {}", nprNodeId, e);
		}
		return 12.0;
	}

	/**
	 * Looks the NE up by name and compares its software release (e.g. "R24.06") with 24.6; false
	 * when the NE or its release is unknown.
	 */
	@Override
	public boolean isNeVersionLessThan24_6(String neName) {
		NetworkElement ne = StringUtils.isBlank(neName) ? null : neBrowserHelper.getNetworkElementByName(neName);
		if (ne == null || ne.getSwVersion() == null) {
			return false;
		}
		// find takes the first "digits.digits" anywhere in the text: "R24.06" gives 24 and 6 and
		// so is not less, while "R24.05" or "R23.12" gives true.
		Matcher m = VERSION_PATTERN.matcher(ne.getSwVersion());
		if (!m.find()) {
			return false;
		}
		int major = Integer.parseInt(m.group(1));
		return major < 24 || (major == 24 && Integer.parseInt(m.group(2)) < 6);
	}

	@Override
	public boolean isCustomProfile(String profileName, List<OtdrScanInput> scanInput) {
		// Only the first input's A port decides the pack; no profile name, no input or no A label
		// means the profile is not custom.
		if (profileName == null || scanInput == null || scanInput.isEmpty() || scanInput.get(0).getaPortLabel() == null) {
			return false;
		}
		String aPortLabel = scanInput.get(0).getaPortLabel();
		String pack = getCirucitPackName(OtdrScanUtil.getSiteNameFromPortLabel(aPortLabel), OtdrScanUtil.getPortNameFromPortLabel(aPortLabel));
		// The profile counts as custom when the configuration lists it for that pack.
		return otdrScanConfigUtil.getOtdrScanCustomProfileList(pack).contains(profileName);
	}

	public String getCirucitPackName(String neName, String portName) {
		// The helper takes the port first and the NE second, the reverse of this method's
		// parameters.
		return otdrDbOpHelper.getOTDRPackName(portName, neName);
	}

	@Override
	public String getDarkFiberPack(String portUserLabel, String neUserLabel) {
		// The same lookup, with the arguments swapped into NE, port order.
		return getCirucitPackName(neUserLabel, portUserLabel);
	}

	/**
	 * With connectedPort set, the label of the port linked to the given one (the OTDR side of a
	 * Raman port); otherwise, or when no link is found, the label itself.
	 */
	@Override
	public String getPtpName(String portLabel, boolean connectedPort) {
		if (!connectedPort) {
			return portLabel;
		}
		String neName = OtdrScanUtil.getSiteNameFromPortLabel(portLabel);
		// For a label "N1/P1" whose P1 is linked to P9, the result is "N1/P9"; the NE part of the
		// label is kept.
		String linked = otdrDbOpHelper.getTopologicalLinkAssociatedPorts(neName, OtdrScanUtil.getPortNameFromPortLabel(portLabel));
		return linked == null ? portLabel : neName + "/" + linked;
	}

	@Override
	public String getProfileWithKm(String profileName) {
		return withKm(profileName, otdrScanConfigUtil.getOtdrScanStandardProfileOtdrParametersNameValueMap(profileName));
	}

	@Override
	public String getOTDRMProfileWithKm(String profileName) {
		return withKm(profileName, otdrScanConfigUtil.getOtdrScanStandardProfileOtdrMParametersNameValueMap(profileName));
	}

	private static String withKm(String profileName, Map<String, String> params) {
		// A profile "Std" with scanRange "80" gives "Std (80 km)"; with no parameters or a blank
		// range, the name is returned unchanged.
		String range = params == null ? null : params.get("scanRange");
		return StringUtils.isBlank(range) ? profileName : profileName + " (" + range + " km)";
	}

	/**
	 * The profiles of the baseline scans of the link, or of the dark fiber when dfId is set: A end
	 * as otdrScanProfileId, Z end as otdrScanZEndProfileId; the default profile where there is no
	 * baseline.
	 */
	public OtdrScanProfile deriveOtdrScanProfileForAutoTroubleshootScan(int phyConnId, int dfId) {
		// A dark fiber id above 0 takes precedence over the link id for the baseline lookup.
		int lookupId = dfId > 0 ? dfId : phyConnId;
		String aEndProfile = null;
		String zEndProfile = null;
		for (OtnOtdrScanReferenceEntity ref : otdrDbOpHelper.getOtdrScanReferenceEntity(lookupId, "BASELINE")) {
			OtnOtdrScanProfileEntity prof = otdrDbOpHelper.getOtdrScanProfileBasedOnScanReferenceEntity(ref);
			// References without a profile or a direction are ignored rather than causing a
			// failure.
			if (prof == null || ref.getPortDirection() == null) {
				continue;
			}
			// The first AZ baseline and the first ZA baseline found each set their end, and later
			// ones do not override them. For example, a single AZTX baseline with profile P1 gives
			// A end P1 and the default profile for the Z end.
			if (ref.getPortDirection().startsWith("AZ") && aEndProfile == null) {
				aEndProfile = prof.getProfName();
			} else if (ref.getPortDirection().startsWith("ZA") && zEndProfile == null) {
				zEndProfile = prof.getProfName();
			}
		}
		String defaultProfile = otdrScanConfigUtil.getOtdrScanDefaultProfile();
		List<OtdrParameter> params = new ArrayList<>(2);
		// The A end parameter is always first in the list and the Z end second.
		params.add(profileParameter("otdrScanProfileId", aEndProfile != null ? aEndProfile : defaultProfile));
		params.add(profileParameter("otdrScanZEndProfileId", zEndProfile != null ? zEndProfile : defaultProfile));
		OtdrScanProfile profile = new OtdrScanProfile();
		profile.setParamList(params);
		return profile;
	}

	private static OtdrParameter profileParameter(String name, String value) {
		OtdrParameter param = new OtdrParameter();
		param.setName(name);
		param.setValue(value);
		return param;
	}
}
