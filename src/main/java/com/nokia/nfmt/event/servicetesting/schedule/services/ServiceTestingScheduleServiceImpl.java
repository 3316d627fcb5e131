/*
 * Schedules one-time service testing jobs for network connections, then lets callers read,
 * reschedule or delete them. scheduleServiceTesting checks the license, the feature switch, the
 * bulk count, the job name and the frequency. It then writes a job list record and a task record
 * through otnJobUtil, registers the job with the scheduler under "SERVICE-TESTING-JOB", and links
 * the scheduler's record back to the job list id. findJobDetails reads the scheduler's stored JSON
 * back into a JobScheduleWrapper, and reschedule and delete build on it. getAllConnsForJob reads
 * the GUI label list from the same stored JSON.
 */
package com.nokia.nfmt.event.servicetesting.schedule.services;

import com.belvevan.oms.common.jobs.DateUtil;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobDAO;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms1350.ason.interfaces.NprNeService;
import com.belvevan.oms1350.ason.scheduler.AsonReversionJobService;
import com.belvevan.oms1350.ason.service.NpaValidatorUtil;
import com.belvevan.oms1350.scheduler.dto.JobScheduleDetails;
import com.belvevan.oms1350.scheduler.dto.JobScheduleFrequency;
import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;
import com.belvevan.oms1350.scheduler.entity.JobDetails;
import com.belvevan.oms1350.scheduler.job.DateAndTimeZoneUtils;
import com.belvevan.oms1350.scheduler.job.OMSSchedulerException;
import com.belvevan.oms1350.scheduler.service.JobDetailService;
import com.belvevan.oms1350.scheduler.service.SchedulerService;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.nfmt.wdm.common.impl.OtnCommonJobUtil;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnTp;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

/**
 * Registered under the bean name "ServiceTestingServiceImpl", so lookups by name must use that
 * string rather than the class name.
 */
@Service("ServiceTestingServiceImpl")
public class ServiceTestingScheduleServiceImpl implements ServiceTestingScheduleService {

    private static final Logger LOG = LoggerFactory
            .getLogger(ServiceTestingScheduleServiceImpl.class);

    public static final String ERROR_MSG = "Either the selected connection(s) are already part of another job or invalid for ASON reversion job";
    /**
     * Key copied from the request's job data into the stored job data, so reschedule and delete
     * can read the connection type back from the persisted wrapper.
     */
    private static final String CONN_TYPE = "connType";

    @Autowired
    private SchedulerService schedulerService;

    @Autowired
    private JobDetailService jobDetailService;

    @Autowired
    @Qualifier("otnCommonJobUtil")
    private OtnCommonJobUtil otnJobUtil;

    @Autowired
    private AsonReversionJobService reversionJobService;

    @Autowired
    private NpaValidatorUtil npaValidatorUtil;

    @Autowired
    NprNeService nprNeService;

    @Autowired
    private ServiceTestingHelper stHelper;

    @Autowired
    @Qualifier("otnConnBrowser")
    private NetworkConnectionBrowser otnConnBrowser;

    @Autowired
    @Qualifier("genericOtnTpUtil")
    private GenericOtnTpUtil genericOtnTpUtil;

    @Autowired
    @Qualifier("ccsWrapper")
    private CcsWrapper ccsWrapper;

    /**
     * Shared parser for the scheduler's stored schedule details; getAllConnsForJob and
     * findJobDetails both read with it.
     */
    private ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Result-map key under which findJobDetails returns the parsed wrapper; reschedule and delete
     * treat its presence as "job found", and reschedule removes it before returning a successful
     * result.
     */
    private static final String JOBSCHEDULEWRAPPER = "jobScheduleWrapper";

    /**
     * Key carried from the request into the stored job data, and read back from the stored JSON by
     * getAllConnsForJob.
     */
    private static final String CONNS_GUILABEL = "connsGuiLabel";

    /**
     * Result-map key holding "Success" or "Failed" in the map-returning methods.
     */
    private static final String STATUS = "status";

    /**
     * Schedule the service testing job, on the request from User.
     * 
     * @param jobScheduleWrapper
     *            wrapper has all job data info which has schedule and
     *            user,connections details
     * @return ServiceTestingResponse ( response message and status code)
     * @throws OMSSchedulerException
     *             if validation or scheduling fails
     */
    @Override
    @Transactional(readOnly = false, value = "otnAsonTransactionManager", propagation = Propagation.REQUIRES_NEW, isolation = Isolation.READ_COMMITTED, rollbackFor = OMSSchedulerException.class)
    public ServiceTestingResponse scheduleServiceTesting(
            JobScheduleWrapper jobScheduleWrapper, String reqId) throws OMSSchedulerException {
        LOG.info("Inside ServiceTestingScheduleServiceImpl scheduleServiceTesting");
        ServiceTestingResponse serviceTestingResponse = new ServiceTestingResponse();
        // The job name is read before any validation because it is the scheduler's lookup key,
        // both for the duplicate check and for finding the record after scheduling.
        String jobName = (String) jobScheduleWrapper.getJobDetails()
                .getJobData().get("jobName");
        JobDAO jobDAODetails;
        JobTaskDAO jobTaskDAODetails;
        LOG.debug("jobName:{}", jobName);
        // License is checked before the feature switch because an unlicensed system also gets the
        // feature switched off inside validateSTLicense.
        validateSTLicense();
        validateIfServiceTestingSupported();
        validateMaxSupportedServices(jobScheduleWrapper);
        // Check for duplicate job name
        validateJob(jobName);
        Map<String, Object> jobData = jobScheduleWrapper.getJobDetails()
                .getJobData();
        JobScheduleFrequency jobSchedFreq = jobScheduleWrapper.getFrequency();
        // Frequency is compared by the ordinal of ONCE, and any other value is rejected before any
        // job or task record is written.
        if (jobSchedFreq
                .getFrequency() != JobScheduleFrequency.Frequency.ONCE.ordinal()) {
            throw new OMSSchedulerException(
                    "Service Testing should be scheduled only once per connection, hence set schedule frequency to ONCE and retry scheduling.");
        }

        // Set Service Testing job code
        jobScheduleWrapper
                .setJobCode(50L);
        // jobNote is expected to be a string; a blank or whitespace-only note such as "  " becomes
        // the default description "Scheduled Service Testing".
        String comments = (String) jobData
                .get("jobNote");
        comments = comments.trim().isEmpty() ? "Scheduled Service Testing" : comments;
        LOG.debug("comments:{}", comments);
        // 1. Add job in MS Job
        jobDAODetails = getJobDAODetails(jobName, comments);
        long jobId = otnJobUtil.addJob(jobDAODetails);
        // 2. Create job in MS job task
        jobTaskDAODetails = getJobTaskDAODetails(jobId,
                "Scheduled Service Testing");
        // The task id is stored in the job data so the scheduled job and later subtask creation
        // can refer to this task.
        long taskId = otnJobUtil.addJobTask(jobTaskDAODetails);
        // A fresh map replaces the request's job data entirely, so only the keys put here are
        // persisted; anything that findJobDetails, reschedule or delete read later (jobId, taskId,
        // connType, connsGuiLabel) must be copied in here.
        HashMap<String, Object> jobDataMap = new HashMap<>();
        jobDataMap.put("JobName", jobName);
        jobDataMap.put(
                "ServiceConnectionIds",
                jobScheduleWrapper.getJobDetails().getJobData()
                        .get("ServiceConnectionIds"));
        jobDataMap.put(
                "ServiceConnectionName",
                jobScheduleWrapper.getJobDetails().getJobData()
                .get("ServiceConnectionName"));
        jobDataMap.put("jobId", jobId);
        jobDataMap.put("taskId", taskId);
        jobDataMap.put("reqId", reqId);
        jobDataMap.put(
                "operator",
                jobScheduleWrapper.getJobDetails().getJobData()
                        .get("SERVICE_TESTING_TRIGGERED_USER"));
        // session id of the current request, if any
        String sessionId = "";
        // Request attributes are null when this runs outside a web request thread; the session id
        // then stays as the empty string.
        RequestAttributes reqAttributes = RequestContextHolder
                .getRequestAttributes();
        if (null != reqAttributes) {
            sessionId = reqAttributes.getSessionId();
        }
        jobDataMap.put("sessionId", sessionId);
        jobDataMap.put("clientHost",
                jobScheduleWrapper.getJobDetails().getJobData()
                        .get("SERVICE_TESTING_CLIENT_HOST"));
        jobDataMap.put(CONNS_GUILABEL, jobData.get(CONNS_GUILABEL));
        jobDataMap.put(CONN_TYPE, jobData.get(CONN_TYPE));
        JobScheduleDetails jobScheduleDetails = new JobScheduleDetails();
        jobScheduleDetails.setJobData(jobDataMap);
        jobScheduleDetails.setJobName(jobName);
        // From here the wrapper carries the new map, while the local jobData still refers to the
        // request's original map.
        jobScheduleWrapper.setJobDetails(jobScheduleDetails);
        if (LOG.isDebugEnabled()) {
            LOG.debug("jobScheduleWrapper:{}", jobScheduleWrapper.toString());
        }

        // if the JobName already exists, throw an OMSSchedulerException
        JobDetails existingjobDetails = jobDetailService.find(jobName);
        // Re-checks the name immediately before registering with the scheduler, after the job and
        // task records have already been added.
        if (existingjobDetails != null) {
            throw new OMSSchedulerException("Job with same name exists");
        }

        // Initial Scheduling of the job
        schedulerService.scheduleJob(
                "SERVICE-TESTING-JOB",
                jobScheduleWrapper);

        LOG.debug("After Scheduling....");
        // Reads back the record the scheduler just persisted, so that the job list id can be
        // stored on it as its job list handle.
        JobDetails jobDetails = jobDetailService.find(jobName);
        LOG.debug("jobDetails:{}", jobDetails);
        jobDetails.setJobListHandle(jobId);

        LOG.debug("ESM Job ID:{}", jobId);
        // update the jobdetails again now with MS entityid for JobHandle
        jobDetailService.update(jobDetails);
        // Finding jobDAO details from MS jobhandle
        Date minDate = jobDetails.getNextFireTime();
        Date nextFireTime = DateAndTimeZoneUtils
                .convertTzToAndFromGMT(minDate, true);
        // The job list state is kept as read; only the modification time, the schedule time and
        // the description are updated.
        JobDAO jobDao = otnJobUtil.getJob(jobId);
        Date currentTime = DateAndTimeZoneUtils
                .convertTzToAndFromGMT(new Date(), true);
        otnJobUtil.updateJobWithStatus(jobId, jobDao.getJobState(),
                currentTime.getTime(), nextFireTime.getTime(), comments);

        // create the subtask
        String connectionIds = (String) jobDataMap
                .get("ServiceConnectionIds");
        String connectionNames = (String) jobDataMap
                .get("ServiceConnectionName");
        List<Long> dsrConnectionIds = Arrays.stream(connectionIds.split(","))
                .map(Long::valueOf).collect(Collectors.toList());
        List<String> dsrConnectionNames = Arrays
                .stream(connectionNames.split(",")).map(String::valueOf)
                .collect(Collectors.toList());
        // This check runs after the job is already scheduled; an OMSSchedulerException here is one
        // of the exceptions the transaction is declared to roll back on.
        validateIfBasicmodeSupportedpack(dsrConnectionIds);
        LOG.debug("validateIfBasicmodeSupportedpack:: {}", dsrConnectionIds);
        // One subtask is created per id and name pair only when the counts match; with "12,34" and
        // "c1" the sizes are 2 and 1, so no subtasks are created.
        if (dsrConnectionIds != null && dsrConnectionNames != null
                && dsrConnectionIds.size() == dsrConnectionNames.size()) {
            for (int i = 0; i <= dsrConnectionIds.size() - 1; i++) {
                // Each subtask is created under the task with one status code and immediately
                // updated with a second one.
                long subTaskHandle = otnJobUtil.createOtnJobSubTasks(
                        taskId, 
                        "Job scheduled successfully for connectionid: " + dsrConnectionIds.get(i)
                                + ", connection name: " + dsrConnectionNames.get(i),
                        "",
                        10);
                otnJobUtil.updateOtnJobSubTasks(subTaskHandle, "",
                        8);
            }
        }
        serviceTestingResponse.setStatusCode(200);
        serviceTestingResponse
                .setMessage("Job Scheduled : SUCCESS");

        return serviceTestingResponse;
    }

    /**
     * Throws when the scheduler already holds a job with this name; a null result from find means
     * the name is free.
     */
    private void validateJob(String jobName) throws OMSSchedulerException {
        JobDetails jobDetails = jobDetailService.find(jobName);
        if (jobDetails != null) {
            LOG.error("Job with same name exists");
            throw new OMSSchedulerException("Job with same name exists");
        }
    }

    /**
     * When the license is invalid, this always throws. If the feature is still enabled, both the
     * service testing preference and the automatic PSS testing preference are first set to
     * "false", so the feature is not left on without a license.
     */
    private void validateSTLicense() throws OMSSchedulerException {
        if (!stHelper.isServiceTestingLicenseValid()) {
            LOG.debug(
                    "ServiceTestingScheduleServiceImpl: Cannot perform service testing - Invalid User License");
            if (stHelper.isServiceTestingSupported()) {
                LOG.debug(
                        "User doesnot have license and ST was enabled, hence disable it.");
                stHelper.updateSysPrefProperties(
                        "OTN_ST",
                        "false");
                stHelper.updateSysPrefProperties(
                        "OTN_ST_Automatic_Service_Testing_For_PSS",
                        "false");
            }
            throw new OMSSchedulerException(
                    "Service Testing License is not currently enabled. Contact your System Administrator to enable Service Testing License.");
        }
    }

    /**
     * Throws when the service testing preference is off; it runs after the license check, which
     * may itself have just turned the preference off.
     */
    private void validateIfServiceTestingSupported()
            throws OMSSchedulerException {
        if (!stHelper.isServiceTestingSupported()) {
            LOG.debug(
                    "ServiceTestingScheduleServiceImpl: Cannot perform service testing - ST disabled");
            throw new OMSSchedulerException(
                    "Service Testing is not currently enabled. Contact your System Administrator to enable Service Testing.");
        }
    }

    /**
     * Rejects a connection when basic test mode is not supported and one of
     * its endpoints supports only the Basic test mode.
     * 
     * @param connectionId
     *            ids of the connections to check
     * @throws OMSSchedulerException
     *             if a connection is not applicable for service testing
     */
    private void validateIfBasicmodeSupportedpack(List<Long> connectionId)
            throws OMSSchedulerException {
        // Each connection is loaded by id, and its A and Z endpoints are examined separately; the
        // first rejected connection stops the loop with an exception.
        for (Long ids : connectionId) {
            NetworkConnection connName = otnConnBrowser
                    .getNetworkConnectionById(ids);
            LOG.debug("check the connName:: {}", connName);
            TPData a1TPData = connName.getA1TPData();
            OtnTp aTpData = genericOtnTpUtil.getOtnTpByTpId(a1TPData.tpId);
            String aEndModel = a1TPData.getNeModel();
            String aEndNeVersion = a1TPData.getNeSoftwareVersion();
            TPData z1TPData = connName.getZ1TPData();
            OtnTp zTpData = genericOtnTpUtil.getOtnTpByTpId(z1TPData.tpId);
            String zEndModel = z1TPData.getNeModel();
            String zEndNeVersion = z1TPData.getNeSoftwareVersion();
            // Pack name is null when the termination point or its equipment is not found; it is
            // still passed to the capability lookup along with the model and software version.
            String aEndPackName = aTpData != null && aTpData.getEqpt() != null
                    ? aTpData
                            .getEqpt()
                            .getCardName()
                    : null;
            String zEndPackName = zTpData != null && zTpData.getEqpt() != null
                    ? zTpData
                            .getEqpt()
                            .getCardName()
                    : null;
            String aEndSupportedtestModeValue = ccsWrapper
                    .testModeValueFromCCS(aEndModel, aEndNeVersion,
                            aEndPackName);
            String zEndSupportedtestModeValue = ccsWrapper
                    .testModeValueFromCCS(zEndModel, zEndNeVersion,
                            zEndPackName);
            LOG.debug("check the values:: aEndSupportedtestModeValue {} zEndSupportedtestModeValue {}",
                    aEndSupportedtestModeValue, zEndSupportedtestModeValue);
            // Rejection is only considered when system-wide basic test mode support is off and
            // both endpoints returned a non-empty test mode value; if either value is null or
            // empty, the connection passes.
            if (!stHelper.isBasicTestModeSupport() &&
                    (aEndSupportedtestModeValue != null
                            && !StringUtils.isEmpty(aEndSupportedtestModeValue))
                    && (zEndSupportedtestModeValue != null
                            && !StringUtils.isEmpty(zEndSupportedtestModeValue))) {
                LOG.debug("Entering:::{}", stHelper.isBasicTestModeSupport());
                // Matching is by substring and is case-sensitive: a value of "Basic" rejects the
                // connection, "Basicplus" passes, and "Basic,Basicplus" passes because it also
                // contains "Basicplus".
                if (((aEndSupportedtestModeValue
                        .contains("Basic")
                        && !aEndSupportedtestModeValue
                                .contains("Basicplus"))
                        || (zEndSupportedtestModeValue
                                .contains("Basic")
                                && !zEndSupportedtestModeValue
                                        .contains("Basicplus")))) {
                    LOG.debug("Entering::");
                    String message = String.format(
                            "Service Testing is not applicable for the connection %s. Either the pack type or NE release of one or more connection endpoints does not support service testing",
                            connName.getName());
                    throw new OMSSchedulerException(message);
                }
            }
        }

    }

    /**
     * Only bulk scans are limited. isBulkScan is unboxed to boolean, so it must be present in the
     * job data. A BulkCount of 24 passes and 25 is rejected; non-bulk requests skip the count
     * check.
     */
    private void validateMaxSupportedServices(
            JobScheduleWrapper jobScheduleWrapper)
            throws OMSSchedulerException {
        if (jobScheduleWrapper != null
                && (boolean) jobScheduleWrapper.getJobDetails().getJobData()
                        .get("isBulkScan")) {
            LOG.debug(
                    "ServiceTestingScheduleServiceImpl: validateMaxSupportedServices");
            if ((int) jobScheduleWrapper.getJobDetails().getJobData()
                    .get("BulkCount") > 24) {
                throw new OMSSchedulerException(
                        "The Maximum Number of Simultaneous Service Tests is 24. Please select fewer connections and try again.");
            }
        }
    }

    /**
     * Invoke this method to get all conns guilabels based on jobName
     * 
     * @param jobName
     *            name for the job scheduled
     * @return Map<String, Object> Map contains rcords with connection lables
     *         and status responses
     */
    @SuppressWarnings("unchecked")
    @Override
    @Transactional(readOnly = false, value = "otnAsonTransactionManager", propagation = Propagation.REQUIRES_NEW, isolation = Isolation.READ_COMMITTED)
    public Map<String, Object> getAllConnsForJob(String jobName, String reqId) {

        // A missing job returns a "Failed" status with a message instead of throwing.
        JobDetails jobDetails = jobDetailService.find(jobName);
        Map<String, Object> respMap = new HashMap<>();
        if (jobDetails == null) {
            respMap.put(STATUS, "Failed");
            respMap.put("responseMessage", "No Job Detail exists");
            return respMap;
        }
        String scheduleDetails = jobDetails.getScheduledDetails();
        try {
            // Scheduled details hold the wrapper as JSON; the labels sit at
            // jobDetails.jobData.connsGuiLabel, the path scheduleServiceTesting stored them under.
            JsonNode jsonNode = objectMapper.readTree(scheduleDetails);
            if (null != jsonNode) {
                // Jackson's get returns null for a missing field, so a missing jobDetails or
                // jobData node ends in an exception caught by the last handler below.
                JsonNode validConns = jsonNode.get("jobDetails")
                        .get("jobData").get(CONNS_GUILABEL);
                List<Map<String, String>> connsGuiLabelList = (List<Map<String, String>>) objectMapper
                        .treeToValue(validConns, Object.class);
                respMap.put(CONNS_GUILABEL, connsGuiLabelList);
                respMap.put(STATUS, "Success");
            }
        } catch (JsonParseException ex) {
            LOG.error("JsonParseException {}", ex.getMessage());
        } catch (JsonProcessingException ex) {
            LOG.error("JsonProcessingException {}", ex.getMessage());
        } catch (Exception ex) {
            LOG.error("Exception {}", ex.getMessage(),ex);
        }
        return respMap;
    }

    /**
     * Builds the job list record with enum ordinals for type, object type and SCHEDULED state.
     * Create and modification times come from two separate getTime calls, so they can differ by a
     * few milliseconds.
     */
    private JobDAO getJobDAODetails(String jobName, String jobDetail) {
        LOG.info("Entered getJobDAODetails with {}, {}", jobName, jobDetail);
        JobDAO jobDetails = new JobDAO();
        jobDetails.setName(jobName);
        jobDetails.setJobType(JOB_LIST_DB_ENUMS.JOB_TYPE.SERVICE_TESTING_SCHEDULE.ordinal());
        jobDetails.setObjectType(JOB_LIST_DB_ENUMS.OBJECT_TYPE.SERVICE_TESTING.ordinal());
        jobDetails.setJobState(JOB_LIST_DB_ENUMS.JOB_STATE.SCHEDULED.ordinal());
        jobDetails.setCreateTime(getTime());
        jobDetails.setDescription(jobDetail);
        jobDetails.setLastModificationTIme(getTime());
        // The user name defaults to "OTN" outside a web request, or when the session has no
        // "userId" attribute.
        String loggedUser = "OTN";
        RequestAttributes reqAttributes = RequestContextHolder
                .getRequestAttributes();
        if (null != reqAttributes) {
            Object user = reqAttributes.getAttribute("userId",
                    RequestAttributes.SCOPE_SESSION);
            if (user != null) {
                loggedUser = user.toString();
            }
        }
        jobDetails.setUserName(loggedUser);
        LOG.info("Exiting getJobDAODetails with {}, {}", jobName, jobDetail);
        return jobDetails;
    }

    /**
     * Builds the task record for the given job handle with SCHEDULED status and run id 1; any
     * exception is logged and the partly filled task is still returned.
     */
    private JobTaskDAO getJobTaskDAODetails(long jobHandle, String taskDeatil) {
        LOG.info("Entered getJobTaskDAODetails with {}, {}", jobHandle,
                taskDeatil);
        JobTaskDAO jobTaskDetails = new JobTaskDAO();
        try {
            jobTaskDetails.setJobHandle(jobHandle);
            Date date = new Date();
            // Start time uses convertTzToAndFromGMT, while the job record's times come from
            // DateUtil in getTime.
            long currentTime = DateAndTimeZoneUtils
                    .convertTzToAndFromGMT(date, true).getTime();
            jobTaskDetails.setStartTime(currentTime);
            jobTaskDetails
                    .setTaskName("Schedule Service Testing");
            jobTaskDetails
                    .setTaskStatus(JOB_LIST_DB_ENUMS.TASK_STATUS.SCHEDULED.ordinal());
            jobTaskDetails.setTaskDetails(taskDeatil);
            jobTaskDetails.setRunId(1L);
        } catch (Exception e) {
            LOG.error("Exception is : {}", e.getMessage(),e);
        }
        LOG.info("Exiting getJobTaskDAODetails with {}, {}", jobHandle,
                taskDeatil);
        return jobTaskDetails;
    }

    /**
     * Current server time converted to a UTC epoch-millisecond value by DateUtil.
     */
    private long getTime() {
        Date dt = new Date();
        long utcTime = DateUtil
                .fromServerDateToUTCLong(dt);
        LOG.info("Returning currentTime = {}", utcTime);
        return utcTime;
    }

    /**
     * The caller passes the job list handle; reversionJobService maps it to the scheduler's record
     * id, and that record's stored JSON is turned back into a JobScheduleWrapper.
     */
    @Override
    public Map<String, Object> findJobDetails(Long jobhandleId) {
        LOG.trace("inside findJobDetails with jobId {} ", jobhandleId);
        Map<String, Object> respMap = new HashMap<>();
        Long jobDetailsId = reversionJobService
                .findJobDetails(jobhandleId);
        JobDetails jobDetails = jobDetailService.find(jobDetailsId);
        // A missing scheduler record gives "Failed" with a message naming the handle, and no
        // wrapper key.
        if (jobDetails == null) {
            LOG.error("No Jobs with id {} ", jobhandleId);
            respMap.put(STATUS, "Failed");
            respMap.put("responseMessage",
                    "No Job Detail exists with id - " + jobhandleId);
            return respMap;
        }
        String scheduleDetails = jobDetails.getScheduledDetails();
        try {
            JsonNode jsonNode = objectMapper.readTree(scheduleDetails);
            if (null != jsonNode) {
                // treeToValue fills the wrapper directly from the parsed tree, so its job data
                // holds whatever types Jackson chose for each JSON value.
                JobScheduleWrapper jobScheduleWrapper = objectMapper
                        .treeToValue(jsonNode, JobScheduleWrapper.class);
                if (null != jobScheduleWrapper) {
                    // ids come back from JSON as Integer; store them as Long
                    int jobId = (int) jobScheduleWrapper.getJobDetails().getJobData()
                            .get("jobId");
                    jobScheduleWrapper.getJobDetails().getJobData()
                            .put("jobId", (long) jobId);
                    int taskId = (int) jobScheduleWrapper.getJobDetails().getJobData()
                            .get("taskId");
                    jobScheduleWrapper.getJobDetails().getJobData().put(
                            "taskId", (long) taskId);
                }
                // The wrapper, the scheduler record id and "Success" are returned together;
                // reschedule reads jobDetailsId from here to call the scheduler.
                respMap.put(JOBSCHEDULEWRAPPER, jobScheduleWrapper);
                respMap.put("jobDetailsId", jobDetails.getId());
                respMap.put(STATUS, "Success");
            }

        } catch (JsonParseException ex) {
            LOG.error("JsonParseException {}", ex.getMessage());
            respMap.put(STATUS, "Failed");
        } catch (JsonProcessingException ex) {
            LOG.error("JsonProcessingException {}", ex.getMessage());
            respMap.put(STATUS, "Failed");
        } catch (IOException ex) {
            LOG.error("IOException {}", ex.getMessage(),ex);
            respMap.put(STATUS, "Failed");
        }
        LOG.trace("Exit findJobDetails with respMap {}", respMap);
        return respMap;
    }

    @Override
    @Transactional(readOnly = false, value = "otnAsonTransactionManager", propagation = Propagation.REQUIRES_NEW, isolation = Isolation.READ_COMMITTED)
    public Map<String, Object> reschedule(Long jobhandleId,
            Map<String, Object> rescheduleData) {
        // Flow: load the stored wrapper, repeat the license and feature checks as result-map
        // failures, require SCHEDULED state, move the start date and time, reschedule, then
        // refresh the job list times and notify the job page.
        LOG.trace("inside servicetesting impl reschedule with jobId {}",
                jobhandleId);
        LOG.trace("Fetch existing JobScheduleWrapper");
        Map<String, Object> jobDetailsObj = findJobDetails(jobhandleId);
        // Without a wrapper the map from findJobDetails is returned unchanged, already carrying
        // its "Failed" status.
        if (null != jobDetailsObj.get(JOBSCHEDULEWRAPPER)) {
            // The same license handling as validateSTLicense, including switching both preferences
            // off, but reported in the result map instead of thrown.
            if (!stHelper.isServiceTestingLicenseValid()) {
                if (stHelper.isServiceTestingSupported()) {
                    LOG.debug(
                            "User doesnot have license and ST was enabled, hence disable it.");
                    stHelper.updateSysPrefProperties(
                            "OTN_ST",
                            "false");
                    stHelper.updateSysPrefProperties(
                            "OTN_ST_Automatic_Service_Testing_For_PSS",
                            "false");
                }
                jobDetailsObj.put(STATUS, "Failed");
                jobDetailsObj.put("responseMessage",
                        "Service Testing License is not currently enabled. Contact your System Administrator to enable Service Testing License.");
                jobDetailsObj.put("FailureReason",
                        "Service Testing License is not currently enabled. Contact your System Administrator to enable Service Testing License.");
                return jobDetailsObj;
            }
            if (!stHelper.isServiceTestingSupported()) {
                jobDetailsObj.put(STATUS, "Failed");
                jobDetailsObj.put("responseMessage",
                        "Service Testing is not currently enabled. Contact your System Administrator to enable Service Testing.");
                jobDetailsObj.put("FailureReason",
                        "Service Testing is not currently enabled. Contact your System Administrator to enable Service Testing.");
                return jobDetailsObj;
            }
            // The state check only applies when the job list record exists; when it is missing,
            // rescheduling continues and the later update uses state 0.
            JobDAO jobDao = otnJobUtil.getJob(jobhandleId);
            if (null != jobDao) {
                int jobState = jobDao.getJobState();
                if (jobState != JOB_LIST_DB_ENUMS.JOB_STATE.SCHEDULED.ordinal()) {
                    jobDetailsObj.put(STATUS, "Failed");
                    jobDetailsObj.put("responseMessage", "Job isn't in Scheduled state");
                    jobDetailsObj.put("FailureReason", "Job isn't in Scheduled state");
                    return jobDetailsObj;
                }
            }
            JobScheduleWrapper jobScheduleWrapper = (JobScheduleWrapper) jobDetailsObj.get(JOBSCHEDULEWRAPPER);
            Object connType = jobScheduleWrapper.getJobDetails().getJobData()
                    .get(CONN_TYPE);
            // The caller's rescheduleData map is modified: the stored connection type is added to
            // it.
            rescheduleData.put(CONN_TYPE, connType);
            String infoMsg = "";
            try {
                Long jobDetailsId = (Long) jobDetailsObj.get("jobDetailsId");
                // jobNote is required in rescheduleData; a blank note falls back to "Scheduled
                // Service Testing", as in scheduling.
                String description = (String) rescheduleData
                        .get("jobNote");
                description = description.trim().isEmpty() ? "Scheduled Service Testing" : description;
                // Only the start date and start time change; frequency and job data keep their
                // stored values.
                jobScheduleWrapper
                        .setStartDate((String) rescheduleData.get("startDate"));
                jobScheduleWrapper
                        .setStartTime((String) rescheduleData.get("startTime"));
                schedulerService.reschedule(jobDetailsId, jobScheduleWrapper);
                // The wrapper is removed so the success response carries only status, message and
                // jobDetailsId.
                jobDetailsObj.remove(JOBSCHEDULEWRAPPER);
                jobDetailsObj.put(STATUS, "Success");
                infoMsg = null != infoMsg ? infoMsg : "";
                jobDetailsObj.put("responseMessage",
                        "Successfully re-scheduled the job. " + infoMsg);
                String jobName = jobScheduleWrapper.getJobDetails().getJobName();
                LOG.trace("Job to be updated {}", jobName);
                // The scheduler record is read again after rescheduling so that the new next fire
                // time goes into the job list and into the notification.
                JobDetails jobDetails = jobDetailService.find(jobName);
                Date minDate = jobDetails.getNextFireTime();
                Date nextFireTime = DateAndTimeZoneUtils
                        .convertTzToAndFromGMT(minDate, true);
                Date currentTime = DateAndTimeZoneUtils
                        .convertTzToAndFromGMT(new Date(), true);
                // Use status 0 when the job could not be found.
                otnJobUtil.updateJobWithStatus(jobhandleId,
                        null != jobDao ? jobDao.getJobState() : 0,
                        currentTime.getTime(), nextFireTime.getTime(), description);
                // notify the browser to update the state as well
                Map<String, String> propMap = new HashMap<String, String>();
                // Times are sent as strings of epoch milliseconds after the same GMT conversion
                // used for the stored values.
                propMap.put("lastModificationTime",
                        String.valueOf(currentTime.getTime()));
                propMap.put("schedule",
                        String.valueOf(nextFireTime.getTime()));
                reversionJobService.sendNotifToUpdateJobPage(jobhandleId,
                        propMap);
            } catch (OMSSchedulerException e) {
                // Only OMSSchedulerException is turned into a failure response; a message
                // containing "job_schedule_future_date" is replaced with readable text, and other
                // messages are passed on unchanged as FailureReason.
                LOG.error("OMSSchedulerException {}", e.getMessage(),e);
                String msg = e.getMessage();
                if (msg.contains("job_schedule_future_date")) {
                    msg = "give a future date/time";
                }
                jobDetailsObj.put(STATUS, "Failed");
                jobDetailsObj.put("responseMessage",
                        "Failed to re-schedule the job");
                jobDetailsObj.put("FailureReason", msg);
            }
        }
        return jobDetailsObj;
    }

    @Override
    @Transactional(readOnly = false, value = "otnAsonTransactionManager", propagation = Propagation.REQUIRES_NEW, isolation = Isolation.READ_COMMITTED)
    public String delete(Long jobHandleId) throws OMSSchedulerException {
        // License and feature checks throw here, as in scheduling. If no stored wrapper is found,
        // nothing is deleted and the empty job name is returned.
        LOG.info("Service Testing : inside deleteJob with jobId {}", jobHandleId);
        String jobName = "";
        String connType = "";
        validateSTLicense();
        validateIfServiceTestingSupported();
        Map<String, Object> jobDetailsObj = findJobDetails(jobHandleId);
        if (null != jobDetailsObj.get(JOBSCHEDULEWRAPPER)) {
            JobScheduleWrapper jobScheduleWrapper = (JobScheduleWrapper) jobDetailsObj.get(JOBSCHEDULEWRAPPER);
            connType = (String) jobScheduleWrapper.getJobDetails().getJobData()
                    .get(CONN_TYPE);
            LOG.info("inside deleteJob for connType {}", connType);
            // Deletion is handed to the reversion job service, which returns the deleted job's
            // name; connType is read only for logging.
            jobName = reversionJobService.delete(jobHandleId);
            LOG.info("Service Testing : job deleted with jobId {}", jobHandleId);
        }
        LOG.info("Exiting delete with jobName {}", jobName);
        return jobName;
    }

    /**
     * Returns the job ids linked to the connection, delegating directly to the NE service.
     */
    @Override
    public Set<Long> getAssociatedJobId(long connId) {

        LOG.info("inside getAssociatedJobId with connId {}", connId);
        return nprNeService.getAssociatedJobList(connId);
    }
}
