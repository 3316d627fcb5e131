/*
 * Spring MVC controller with REST endpoints that schedule, reschedule, delete and look up service
 * testing jobs, handing the real work to ServiceTestingScheduleService. The schedule endpoint
 * takes the raw JSON body and parses it into a ServiceTestInfoDTO. It then adds the joined
 * connection ids and names, a bulk flag, the triggering user and the client host to the job data
 * map, and passes the JobScheduleWrapper to the service. The schedule, delete and reschedule
 * endpoints open an audit operation with a start message and close it with a stop message carrying
 * Success or Failed, keyed by a generated request id. Scheduling and delete failures become a
 * response object or map with a status and a message instead of an error thrown to the client.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.servicetesting;

import com.belvevan.oms1350.common.replies.MultipleRepliesFactory;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.belvevan.oms1350.commonweb.SessionDetails;
import com.belvevan.oms1350.commonweb.interfaces.UserSecurity;
import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.scheduler.dto.JobScheduleDetails;
import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;
import com.belvevan.oms1350.scheduler.entity.JobConfiguration;
import com.belvevan.oms1350.scheduler.job.OMSSchedulerException;
import com.belvevan.oms1350.scheduler.service.SchedulerService;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.event.servicetesting.schedule.services.ScheduledService;
import com.nokia.nfmt.event.servicetesting.schedule.services.ServiceTestInfoDTO;
import com.nokia.nfmt.event.servicetesting.schedule.services.ServiceTestScheduleOption;
import com.nokia.nfmt.event.servicetesting.schedule.services.ServiceTestingResponse;
import com.nokia.nfmt.event.servicetesting.schedule.services.ServiceTestingScheduleService;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.time.Clock;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.ServletWebRequest;
import org.springframework.web.multipart.MultipartFile;

/**
 * Each mapping lists both the plain path and the trailing-slash path, so either form of a URL
 * reaches the same handler.
 */
@Controller("stSchedulingController")
@RequestMapping({"/data/otn/schedule/servicetest", "/data/otn/schedule/servicetest/"})
@Tag(name = "Optical Transport Network", description = "job details for specified page and pageSize job details for specified jobdetails idjob details for specified job namejob details configuration job history for specified jobdetails id,page and pagesizejob history for specified jobhistory idjob history configurationjob history run details for specified jobhistory id,page and pagesizeschedule otdr job for specified quartzJob namereschedule otdr job for specified jobDetails iddelete the job for specified jobDetails idresume the job pause the jobget next fire times for the specified jobDetails id and number of schedulesschedule otdr scan jobreschedule otdr scan job for specified jobDetailsIdotdr scan job details for specified jobDetailsIddelete otdr scan job details for specified jobDetailsIdfind otdr scan schedules schedules for specified physConnIDlist the otdr scan files for specified operation,filename and runIdreshedule otdr from joblist get otdr schedule for specified jobhandle iddelete otdr from joblist list physical connection names for specified jobHandle Idotdr job details for the specified filename")
public class ServiceTestingScheduleController {

    private final static Logger LOG = LoggerFactory.getLogger(ServiceTestingScheduleController.class);


    @Autowired
    @Qualifier("WdmI18nMessageFactory")
    WdmI18nMessageFactory i18nMsgFactory;

    @Autowired
    private SchedulerService schedulerService;
    @Autowired
    private UserSecurity secBean;

    @Autowired
    @Qualifier("otdrScanConfigLoader")
    OtdrScanConfig otdrScanConfigUtil;

    // Jackson mapper with default settings, used only to parse the schedule request body. By
    // default Jackson rejects unknown JSON properties with a JsonMappingException, so an extra
    // field in the body makes parsing fail and the request is answered with "Failed: Incorrect
    // Json".
    private ObjectMapper objectMapper = new ObjectMapper();

    // The interface-typed factory serves the schedule flow, while delete and reschedule use the
    // implementation-typed field below; each flow must use one factory for its start, intermediate
    // and stop messages.
    @Autowired
    private MultipleRepliesFactory multipleRepliesFactory;

    @Autowired
    private MultipleRepliesFactoryImpl multipleRepliesFactoryImpl;

    @Autowired
    private ServiceTestingScheduleService serviceTestingSchedulerService;

    // Value of the "status" key in a successful delete response; failures put the literal "Failed"
    // there instead.
    private static final String SUCCESS = "Success";


    /**
     * Creates the service testing job from the JSON request body.
     */
    @Authorizer(actions = {"AllUsers"})
    @RequestMapping(value = {"/schedule", "/schedule/"}, method = RequestMethod.POST, produces = {MediaType.APPLICATION_JSON_VALUE,
            MediaType.APPLICATION_XML_VALUE})
    @Operation(summary = "Schedule an Service Testing test at an immediate or specified time.",
            description = "Schedule an Service Testing test at an immediate or specified time based on specified data.",
            tags = {"Optical Transport Network"})
    @ResponseBody
    public ServiceTestingResponse scheduleServiceTesting(
            @Parameter(name = "jobScheduleWrapper",
                    description = "JobScheduleWrapper is to fetch the information regarding connection details ",
                    required = false)
            @RequestPart(value = "jobScheduleWrapper", required = false) MultipartFile jobScheduleWrapper,

            @Parameter(name = "frequency",
                    description = "Frequency has frequency and type ",
                    required = false)
            @RequestPart(value = "frequency", required = false) MultipartFile frequency,
            @Parameter(name = "startDate",
                    description = "Start date ",
                    required = false)
            @RequestPart(value = "startDate", required = false) MultipartFile startDate,
            @Parameter(name = "StartTime",
                    description = "Start time in +GMT ",
                    required = false)
            @RequestPart(value = "startTime", required = false) MultipartFile startTime,
            @Parameter(name = "jobDetails",
                    description = "Job details has jobName , jobType and jobNote ",
                    required = false)
            @RequestPart(value = "jobDetails", required = false) MultipartFile jobDetails,


            @Parameter(name = "scheduledServices",
                    description = "ScheduledServices has connection id and connection name ",
                    required = false)
            @RequestPart(value = "scheduledServices", required = false) MultipartFile scheduledServices,
            @Parameter(name = "example",
                    description = "{\"jobScheduleWrapper\":{\"frequency\":{\"frequency\":0,\"type\":\"string\"},\"ends\":{},\"startDate\":\"string\",\"startTime\":\"string\",\"jobDetails\":{\"jobData\":{\"jobName\":\"string\",\"jobType\":\"string\",\"jobNote\":\"string\"}},\"persist\":true},\"scheduledServices\":[{\"connId\":\"string\",\"connName\":\"string\"},{\"connId\":\"string\",\"connName\":\"string\"}]}",
                    required = false)
            @RequestPart(value = "example", required = false) MultipartFile example,

            @RequestBody String serviceTestInfo, HttpSession httpSession, HttpServletRequest httpServletRequest) {

        // Delegates to the shared flow with a null jobDetailsId and the SCHEDULE option, which are
        // used only in its log lines, and with POST as the method recorded in the audit exec info.
        return scheduleServiceTesting(null, serviceTestInfo, httpSession, httpServletRequest,
                "Schedule Service Testing Job", RequestMethod.POST, ServiceTestScheduleOption.SCHEDULE, null);

    }


    // Shared schedule flow: parse and enrich the body, open the audit operation, call the service,
    // then map any failure to a response with status code 0 and a readable message. The stop
    // message is always sent from the finally block.
    private ServiceTestingResponse scheduleServiceTesting(Long jobDetailsId,
            String serviceTestInfo, HttpSession httpSession, HttpServletRequest httpServletRequest,
            String message, RequestMethod requestMethod,
            ServiceTestScheduleOption scheduleOption, Long jobHandleId

    ) {

        LOG.info("scheduleServiceTesting() --start--: JobDetailsId={},ServiceTestInfo={},ScheduleOption={}", jobDetailsId, serviceTestInfo, scheduleOption);
        ServiceTestingResponse serviceTestingResponse = new ServiceTestingResponse();
        // A request id is made before the try block so the finally block has an id even when
        // parsing fails. In that case the stop message goes out under this id with no matching
        // start message.
        String requestId = multipleRepliesFactory.createUniqueRequestId();
        String jobName = null;
        RequestStatus status = null;
        try {
            //Get session details
            httpSession = httpServletRequest.getSession();
            // The session's client id is what createJobScheduleWrapper records as the triggering
            // user in the job data.
            SessionDetails userSessionDetail = secBean.getUserDetails(httpSession);
            //Convert JSON to Object
            ServiceTestInfoDTO serviceTestInfoDTO = createJobScheduleWrapper(serviceTestInfo, userSessionDetail.getClientId(), httpServletRequest);
            LOG.debug("serviceTestInfoDTO: {}", serviceTestInfoDTO);

            // createJobScheduleWrapper returns null when Jackson fails to read the body. Turning
            // that into an OMSSchedulerException routes it through the catch below, where "Failed:
            // Incorrect Json" matches no known text and becomes the response message as it is.
            if (serviceTestInfoDTO == null) {
                throw new OMSSchedulerException("Failed: Incorrect Json");
            }

            JobScheduleWrapper jobScheduleWrapper = serviceTestInfoDTO.getJobScheduleWrapper();

            //Create an Exec Block for Audit log
            ExecInfo exInfo = multipleRepliesFactory.createExecInfo(requestMethod, httpServletRequest.getRequestURI(), serviceTestInfo);
            ClogInfo clogI = multipleRepliesFactory.createClogInfo("OTN", "OTN", null, null);

            // The parser has already read this same jobName, so a body without it never gets this
            // far.
            jobName = (String) jobScheduleWrapper.getJobDetails().getJobData().get("jobName");
            LOG.debug("jobName:{}", jobName);
            String[] targetObjects = new String[]{"Job Name [" + jobName + "]"};
            // The start message is sent only after the body parsed. The id it returns replaces the
            // early one, so the service call and the stop message share the audit operation's id.
            requestId = multipleRepliesFactory.createStartOpMessage(httpSession.getId(), requestId, message, targetObjects, exInfo, clogI);

            // The service's response replaces the empty one made at the top, so on success its
            // status code and message are returned unchanged.
            serviceTestingResponse = serviceTestingSchedulerService.scheduleServiceTesting(jobScheduleWrapper, requestId);

            status = RequestStatus.Success;

        } catch (OMSSchedulerException e) {
            LOG.error("OMSSchedulerException:", e);
            // Status code 0 marks a failure in the response.
            serviceTestingResponse.setStatusCode(0);

            // Known scheduler messages are matched by exact text and passed through, while a
            // message containing "No Schedule Found with job name" is replaced by the queued-job
            // explanation. Any other message, including "Failed: Incorrect Json", is passed
            // through as it is.
            if ("Job with same name exists".equals(e.getMessage())) {
                serviceTestingResponse.setMessage("Job with same name exists");
            } else if ("Service Testing License is not currently enabled. Contact your System Administrator to enable Service Testing License.".equals(e.getMessage())) {
                serviceTestingResponse.setMessage("Service Testing License is not currently enabled. Contact your System Administrator to enable Service Testing License.");
            } else if ("Service Testing is not currently enabled. Contact your System Administrator to enable Service Testing.".equals(e.getMessage())) {
                serviceTestingResponse.setMessage("Service Testing is not currently enabled. Contact your System Administrator "
                        + "to enable Service Testing.");
            } else if ((e.getMessage() != null) && e.getMessage().contains("No Schedule Found with job name")) {
                serviceTestingResponse.setMessage("This job is already in queue due to a high-priority job in progress. Hence, "
                        + "rescheduling is not possible for Service Testing-immediate jobs.");
            } else {
                serviceTestingResponse.setMessage(e.getMessage());
            }
            status = RequestStatus.Failed;
        } catch (Exception e) {
            // Catches everything else, for example a NullPointerException from parsing when the
            // body has no jobScheduleWrapper, frequency or jobName. Such exceptions often carry a
            // null message, which the blank check below replaces.
            LOG.error("Exception", e);
            serviceTestingResponse.setStatusCode(0);
            serviceTestingResponse.setMessage(e.getMessage());
            status = RequestStatus.Failed;
        } finally {
            // Runs on every path that catches, so each opened audit operation is closed with
            // Success or Failed.
            multipleRepliesFactory.createStopOpMessage(httpSession.getId(), requestId, status);
        }
        // Applies to whichever path produced the response: a null, empty or whitespace message
        // becomes "System Error. Check Logs". For example, a NullPointerException with no message
        // ends up with that text and status code 0.
        if (StringUtils.isBlank(serviceTestingResponse.getMessage())) {
            serviceTestingResponse.setMessage("System Error. Check Logs");
        }

        LOG.info("scheduleServiceTesting() --end--: JobDetailsId={},ServiceTestingInfo={},ScheduleOption={}",
                jobDetailsId, serviceTestInfo, scheduleOption);

        return serviceTestingResponse;
    }

    /**
     * This REST call is used to delete the job identified by the job handle id.
     */
    @RequestMapping(value = {"/delete/{jobHandleId}/", "/delete/{jobHandleId}"}, method = RequestMethod.DELETE, produces = "application/json")
    @Operation(
            summary = "description: delete Service Testing job from joblist for specified 'jobHandleId'",
            description = "seeAlso :: /esmBrowser/jobList/GetJobListJ/{clientZoneOffset}/{type} "
    )
    @ResponseBody
    public Map<String, Object> delete(@Parameter(description = "'jobHandleId' can be retrieved as 'jobListHandle' from the REST call "
            + "'/otn/schedule/job/name?name={jobname}' and 'jobname' is a unique field and can be retrieved from 'esmBrowser/jobList/GetJobListJson/all'"
            + " NOTE:esmBrowser/jobList/GetJobListJson/all is not published", required = true) @PathVariable Long jobHandleId, ServletWebRequest request, HttpSession httpSession) {

        // The response carries "status", "responseMessage" and, on failure only, "failureReason"
        // holding the scheduler's raw message.
        Map<String, Object> respMap = new HashMap<>();
        // Starts as Success, and only an OMSSchedulerException switches it to Failed. Other
        // exception types are not caught here and leave the method after the finally block has
        // sent the stop message.
        RequestStatus status = RequestStatus.Success;
        String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
        try {
            // The delete runs before the audit start message is built, so the start message and
            // the job name in its target are produced only when the delete succeeded.
            String jobName = serviceTestingSchedulerService.delete(jobHandleId);
            respMap.put("status", SUCCESS);
            respMap.put("responseMessage", "Job deleted successfully!!");
            //Create an Exec Block for Audit log
            ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.DELETE, request.getRequest().getRequestURI(), "");
            ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("OTN", "OTN", null, null);
            String[] targetObjects = new String[]{"Job Name [" + jobName + "]"};
            // The id returned here replaces the generated one, so the stop message in the finally
            // block closes this same operation.
            requestId = multipleRepliesFactoryImpl.createStartOpMessage(httpSession.getId(), requestId, "Delete Service Testing Job", targetObjects, exInfo, clogI);
        } catch (OMSSchedulerException e) {
            LOG.error("Exception {}", e.getMessage(), e);
            respMap.put("status", "Failed");
            // The two licence and enablement texts reach the client unchanged, and any other
            // scheduler error gets the generic "Failed to delete the Job". The raw text is kept
            // under failureReason in both cases.
            if ("Service Testing License is not currently enabled. Contact your System Administrator to enable Service Testing License.".equals(e.getMessage())) {
                respMap.put("responseMessage", "Service Testing License is not currently enabled. Contact your System Administrator to enable Service Testing License.");
            } else {
                if ("Service Testing is not currently enabled. Contact your System Administrator to enable Service Testing.".equals(e.getMessage())) {
                    respMap.put("responseMessage", "Service Testing is not currently enabled. Contact your System Administrator to enable Service Testing.");
                } else {
                    respMap.put("responseMessage", "Failed to delete the Job");
                }
            }
            respMap.put("failureReason", e.getMessage());
            status = RequestStatus.Failed;
        } finally {
            multipleRepliesFactoryImpl.createStopOpMessage(httpSession.getId(), requestId, status);
        }
        return respMap;
    }

    /**
     * This REST call is used for re-scheduling; i.e edit the job.
     *
     * @param jobDetailsId        id of the job details to reschedule
     * @param jobName             job name used for the audit log
     * @param rescheduledDateTime new start date, start time and job note
     * @param session             current HTTP session
     * @param request             current web request
     * @return the response of the scheduling service
     */
    @RequestMapping(value = {"/reschedule/{jobDetailsId}/{jobName}/", "/reschedule/{jobDetailsId}/{jobName}"}, method = RequestMethod.PUT, produces = "application/json")
    @Operation(
            summary = "description:Reschedule Service Testing job for specified 'jobDetailsId'",
            description = "seeAlso :: /otn/schedule/job/name",
            tags = {"Optical Transport Network"}
    )
    @ResponseBody
    public Map<String, Object> rescheduleServiceTestingJob(@Parameter(description = "'jobDetailsId' can be retrieved as 'jobListHandle' "
            + "from the REST call '/otn/schedule/job/name?name={jobname}' and 'jobname' is a unique field and can be retrieved from "
            + "'esmBrowser/jobList/GetJobListJson/all' NOTE:esmBrowser/jobList/GetJobListJson/all API is not published", required = true) @PathVariable Long jobDetailsId,
            @Parameter(description = "'jobName' can be retrieved as jobName from the REST call '/esmBrowser/jobList/GetJobListForId/{jobId}' and 'jobId' is a unique field and can be retrieved as jobId from 'esmBrowser/jobList/GetJobListJson/all' NOTE:esmBrowser/jobList/GetJobListForId/{jobId} API is not published", required = true) @PathVariable String jobName,
            @Parameter(description = "<br><b>startDate</b> - Start date for rescheduling the service testing Ex format : 2019-12-13"
                    + "<br><b>startTime</b> - Start time for rescheduling the service testing Ex 08:08:00"
                    + "<br><b>jobNote</b> - User note added for the job") @RequestBody Map<String, Object> rescheduledDateTime,
            @Parameter(hidden = true) HttpSession session, @Parameter(hidden = true) ServletWebRequest request) {
        LOG.trace("inside rescheduleServiceTestingJobwith data {}", rescheduledDateTime);
        String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
        // Unlike delete, the audit data is built and the start message is sent before the service
        // call. The id returned by createStartOpMessage is ignored, so the intermediate and stop
        // messages use the locally generated id.
        ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("OTN", "OTN", null, null);
        ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.PUT, request.getRequest().getRequestURI(), "");
        // A null path name becomes empty, giving the audit target "Job - ".
        jobName = null != jobName ? jobName : "";
        String[] targetObjects = new String[]{"Job - " + jobName};
        RequestStatus status = RequestStatus.Success;
        multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId, "Reschedule - Service Testing", targetObjects, exInfo, clogI);
        // The service reports failure inside the returned map rather than by throwing, and that
        // map is returned to the client unchanged.
        Map<String, Object> response = serviceTestingSchedulerService.reschedule(jobDetailsId, rescheduledDateTime);
        String respStatus = (String) response.get("status");
        // Checked case-insensitively, so "failed" or "FAILED" from the service also mark the audit
        // as Failed.
        if ("Failed".equalsIgnoreCase(respStatus)) {
            // Reads the reason under the key "FailureReason", with a capital F. If that key is
            // absent, string concatenation writes "Re-scheduling Failed - null" to the audit log.
            multipleRepliesFactoryImpl.createIntermediateMessage(session.getId(), requestId, null, RequestType.Error, "Re-scheduling Failed - " + (String) response.get("FailureReason"), new String[]{});
            status = RequestStatus.Failed;
        }
        // No try/finally surrounds the service call, so this stop message is sent only when
        // reschedule returns normally.
        multipleRepliesFactoryImpl.createStopOpMessage(session.getId(), requestId, status);
        return response;
    }

    // Read-only lookup that passes the handle id straight to the service and sends no audit start
    // or stop message.
    @RequestMapping(value = {"/joblist/{jobHandleId}/", "/joblist/{jobHandleId}"}, method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(
            summary = "To retrieve the Service Testing job data for the specified jobHandleId",
            description = "This api retrieves the service testing job data for specified jobhandle id",
            tags = "Optical Transport Network"
    )
    @ResponseBody
    public Map<String, Object> findJobDetails(@Parameter(description = "'jobHandleId' can be retrieved as 'jobListHandle' from the REST call "
            + "'/otn/schedule/job/name?name={jobname}' and 'jobname' is a unique field and can be retrieved from 'esmBrowser/jobList/GetJobListJson/all'", required = true)
    @PathVariable Long jobHandleId) {
        LOG.trace("inside findJobDetails with jobHandleId {}", jobHandleId);
        return serviceTestingSchedulerService.findJobDetails(jobHandleId);
    }


    /**
     * Parses the request JSON and adds the scheduled services, triggering user
     * and client host to the job data.
     *
     * @param serviceTestInfo    request body as JSON
     * @param userName           user that triggered the job
     * @param httpServletRequest current request
     * @return the parsed DTO, or null if the JSON could not be read
     */
    private ServiceTestInfoDTO createJobScheduleWrapper(String serviceTestInfo, String userName, HttpServletRequest httpServletRequest) {
        JobScheduleWrapper jobScheduleWrapper = null;
        ServiceTestInfoDTO serviceTestInfoDTO = null;
        try {
            // On a parse or mapping failure the DTO stays null, and the catches below make this
            // method return null.
            serviceTestInfoDTO = objectMapper.readValue(serviceTestInfo, ServiceTestInfoDTO.class);
            // Logger arguments are evaluated whatever the log level, so a body with no
            // jobScheduleWrapper, frequency or frequency type throws a NullPointerException here.
            // It is not caught by the IOException handlers and reaches the caller's general catch.
            LOG.debug("otdrScanInfoDTO.getJobScheduleWrapper().getFrequency().getType().ordinal()  = {} ",
                    serviceTestInfoDTO.getJobScheduleWrapper().getFrequency().getType().ordinal());

            LOG.debug("User input date = {} ", serviceTestInfoDTO.getJobScheduleWrapper().getStartDate());

            jobScheduleWrapper = serviceTestInfoDTO.getJobScheduleWrapper();

            // The cast expects jobName to be a JSON string, and a missing jobName makes startsWith
            // below throw a NullPointerException.
            String jobName = (String) serviceTestInfoDTO.getJobScheduleWrapper().getJobDetails().getJobData().get("jobName");
            LOG.debug("Job Name = {}", jobName);

            // Later puts go into this map, and it is set back on the job details so the wrapper
            // holds the added keys.
            Map<String, Object> jobData = jobScheduleWrapper.getJobDetails().getJobData();
            // Used only for the debug line that follows.
            Boolean isGlobalScan = jobName.startsWith("Service_Testing");
            LOG.debug("isServiceTestingScheduler = {}", isGlobalScan);

            if (serviceTestInfoDTO != null) {
                if (serviceTestInfoDTO.getScheduledServices() != null) {
                    ArrayList<ScheduledService> scheduledServices = serviceTestInfoDTO.getScheduledServices();
                    // Each id and name is followed by a comma and the last one is cut off. For
                    // services A/x and B/y this gives "A,B" and "x,y", and a null id or name is
                    // written as "null".
                    StringBuilder connIds = new StringBuilder("");
                    StringBuilder connNames = new StringBuilder("");
                    for (ScheduledService ss : scheduledServices) {
                        LOG.debug("connId = {}", ss.getConnId());
                        connIds.append(ss.getConnId()).append(",");
                        LOG.debug("connName = {}", ss.getConnName());
                        connNames.append(ss.getConnName()).append(",");
                    }

                    // The length check leaves an empty list as two empty strings instead of
                    // failing on deleteCharAt(-1).
                    if (connIds != null && connIds.length() > 0) {
                        connIds.deleteCharAt(connIds.length() - 1);
                    }
                    if (connNames != null && connNames.length() > 0) {
                        connNames.deleteCharAt(connNames.length() - 1);

                    }
                    jobData.put("ServiceConnectionIds", connIds.toString());
                    jobData.put("ServiceConnectionName", connNames.toString());
                    // More than one service sets isBulkScan true and BulkCount to the list size,
                    // so 3 services give true and 3. One or zero services give false and no
                    // BulkCount.
                    if (serviceTestInfoDTO.getScheduledServices().size() > 1) {
                        jobData.put("isBulkScan", true);
                        jobData.put("BulkCount", serviceTestInfoDTO.getScheduledServices().size());

                    } else {
                        jobData.put("isBulkScan", false);

                    }
                }
                jobScheduleWrapper.getJobDetails().setJobData(jobData);
            }

            // These keys are added whether or not services were sent, and they overwrite any
            // values the client put under the same keys. The user is the session's client id and
            // the host comes from the servlet request.
            jobData.put("TriggredType", "3");
            jobData.put("SERVICE_TESTING_TRIGGERED_USER", userName);
            jobData.put("SERVICE_TESTING_CLIENT_HOST", httpServletRequest.getRemoteHost());

            jobScheduleWrapper.getJobDetails().setJobData(jobData);

        } catch (JsonParseException e) {
            LOG.error("Exception", e);
        } catch (JsonMappingException e) {
            LOG.error("Exception", e);
        } catch (IOException e) {
            LOG.error("Exception", e);
        }
        return serviceTestInfoDTO;
    }


    /**
     * Updates the start time to 60 seconds in the future (UTC).
     *
     * @param jobSchedOut Scheduling prospective whose start time will be reassigned
     */
    private void updateStartTime(JobScheduleWrapper jobSchedOut) {
        // Takes the current UTC time plus 60 seconds, letting LocalDateTime roll the date over at
        // midnight.
        LocalDateTime dateTime = LocalDateTime.now(Clock.systemUTC());
        final int scanNowDelay = 60;
        LOG.info("scheduleServiceTest(): ScanNow delay set for {} seconds.", scanNowDelay);
        dateTime = dateTime.plusSeconds(scanNowDelay);
        // Date and time parts are joined without zero-padding, so 09:05:03 plus 60 seconds is
        // written as "9:6:3", and month 3 day 7 as "-3-7".
        jobSchedOut.setStartDate(dateTime.getYear() + "-" + dateTime.getMonthValue() + "-" + dateTime.getDayOfMonth());
        int hour = dateTime.getHour();
        int min = dateTime.getMinute();
        int sec = dateTime.getSecond();
        LOG.info("scheduleOtdr(): Scheduling otdr scan (now) at {}", dateTime);
        jobSchedOut.setStartTime(hour + ":" + min + ":" + sec);
    }

    /**
     * Reads a value from the job data, falling back to the job configuration
     * list and caching the found value in the job data.
     *
     * @param jobSchedDetailsIn job schedule details to read from
     * @param jobMapkeyIn       key to look up
     * @return the value, or "null" if it could not be determined
     */
    private String fetchValueFromJobData(JobScheduleDetails jobSchedDetailsIn, String jobMapkeyIn) {
        String value;
        // String.valueOf turns a missing key or null value into the text "null". That text, or an
        // empty string, triggers the search of the job configuration list.
        value = String.valueOf(jobSchedDetailsIn.getJobData().get(jobMapkeyIn));
        if ((value == null) || ("null".equalsIgnoreCase(value)) || (value.length() == 0)) {
            try {
                List<JobConfiguration> jobConfigList = jobSchedDetailsIn.getJobDetailsMap();
                // The first entry whose key matches wins and is written back into the job data, so
                // a later call for the same key is answered from the map. If nothing matches, the
                // method returns "null".
                for (JobConfiguration je : jobConfigList) {
                    if (jobMapkeyIn.equals(je.getKey())) {
                        value = je.getValue();
                        jobSchedDetailsIn.getJobData().put(jobMapkeyIn, value);
                        break;
                    }
                }
            } catch (Exception e) {
                LOG.debug("fetchValueFromJobData(): Couldn't determine {}", jobMapkeyIn);
            }
        }
        return value;
    }

}
