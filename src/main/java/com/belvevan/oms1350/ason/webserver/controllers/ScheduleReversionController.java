/*
 * Exposes HTTP endpoints under /ason/schedule to schedule, inspect, reschedule and delete ASON
 * reversion jobs, and to find the jobs linked to a connection. Each handler hands the real work to
 * AsonReversionService. The schedule, connection-lookup, reschedule and delete handlers wrap that
 * call in operation messages from MultipleRepliesFactoryImpl: a start message keyed by a fresh
 * request id, optional Error intermediate messages, and a stop message carrying Success or Failed.
 * The job-detail and associated-job lookups skip this messaging and return the service result
 * directly. The schedule handler parses the raw JSON body itself and turns scheduler exception
 * text into short user-facing messages.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.common.AsonResponseAwareNprResponse;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.events.EventReceiver;
import com.belvevan.oms1350.ason.interfaces.AsonReversionService;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;
import com.belvevan.oms1350.scheduler.job.OMSSchedulerException;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.annotation.Resource;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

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
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.ServletWebRequest;

/**
 * Controller for scheduling reversion
 */

@Controller
@RequestMapping(value = { "/ason/schedule", "/ason/schedule/" })
@Tag(name="Automatically Switched Optical Network", description = "APIs related to the Schedule reversion (Switch to Nominal)")
public class ScheduleReversionController {
    
    // Passed as both the first and second argument of each createClogInfo call in this controller.
    private static final String ASON_STRING = "ASON";

    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;

    private static final Logger LOG = LoggerFactory.getLogger(ScheduleReversionController.class);

    @Resource(name = "EventReceiver")
    private EventReceiver eventReceiver;

    @Autowired
    @Qualifier("otnAsonTrailControllerHelper")
    private OtnAsonTrailControllerHelper otnAsonHelper;

    @Autowired
    @Qualifier("WdmI18nMessageFactory")
    WdmI18nMessageFactory i18nMsgFactory;

    // Performs the scheduling, lookups, rescheduling and deletion; each endpoint below delegates
    // to exactly one of its methods.
    @Autowired
    private AsonReversionService asonReversionService;

    // Issues unique request ids and the start, intermediate and stop operation messages that wrap
    // the schedule, connection lookup, reschedule and delete requests.
    @Autowired
    private MultipleRepliesFactoryImpl multipleRepliesFactoryImpl;
    
    
    /**
     * Schedule reversions for the ASON
     *
     * @param reversionData from client
     * @return NprResponse
     */
    @Hidden
    @RequestMapping(value = { "/reversion", "/reversion/" }, method = RequestMethod.POST, headers = "Accept=text/xml, application/json")
    @Authorizer(actions = "ason_reversion_schedule")
    @Operation(summary ="description: schedule ason switch to nominal" , description = " ")
    public @ResponseBody NprResponse scheduleAsonReversion(@RequestBody String reversionData, HttpSession session,
            ServletWebRequest request) {
        // The raw request body is logged before parsing, so a malformed payload still shows up in
        // the log.
        LOG.info("Inside scheduleAsonReversion with data :: {}", reversionData);

        // These are declared outside the try so the catch and finally blocks can read them;
        // reqStatus stays null unless the service call returns normally, and finally maps a null
        // status to Failed.
        NprResponse nprResp = null;
        ObjectMapper mapper = null;
        RequestStatus reqStatus = null;
        // A single request id ties together the start, intermediate and stop messages of this
        // operation, including those sent from the catch and finally blocks.
        String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
        // user and context will be same for sch-ason rev for all the start,intermediate/stop mesgs
        ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo(ASON_STRING, ASON_STRING, null, null);
        // Records the POST method and the request URI for the operation messages.
        ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.POST,
                request.getRequest().getRequestURI(), "");
        try {
            mapper = new ObjectMapper();
            // A fresh NprResponse is assigned before parsing, so the OMSSchedulerException handler
            // can call setOk on it even when parsing or the service fails; on the JSON and IO
            // failure paths this empty response is what gets returned.
            nprResp = new NprResponse();
            // Jackson's JsonParseException and JsonMappingException both extend IOException, so
            // parse failures land in the catch blocks below and not in the OMSSchedulerException
            // handler.
            JobScheduleWrapper jobScheduleWrapper = mapper.readValue(reversionData, JobScheduleWrapper.class);
            // A null result, as Jackson gives for a body that is the JSON literal null, becomes an
            // OMSSchedulerException whose "Incorrect json data" text the handler below recognizes.
            if (null == jobScheduleWrapper) {
                throw new OMSSchedulerException("Failed: Incorrect json data");
            }

            // The job name comes from the nested job details and labels the operation target as
            // "Job - <name>".
            String jobName = jobScheduleWrapper.getJobDetails().getJobName();
            String[] targetObjects = new String[] { "Job - " + jobName };

            // The normal start message is sent only after parsing succeeds; the parse-failure
            // branch in the handler sends its own start message instead.
            multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId,
                    "Schedule - ASON Reversion", targetObjects, exInfo, clogI);

            // The service's response replaces the placeholder, and reqStatus becomes Success only
            // after the call returns. A returned AsonResponseAwareNprResponse with Failed status
            // still overrides this in finally.
            nprResp = asonReversionService.scheduleAsonReversion(jobScheduleWrapper, requestId);
            reqStatus = RequestStatus.Success;

        }

        catch (OMSSchedulerException e) {
            // The exception text is mapped by substring into a message suffix. That suffix goes
            // into an Error intermediate message and into the response text, and the response is
            // marked not ok.
            LOG.error("OMSSchedulerException :: {}", e.getMessage(), e);
            String intMessage = "Scheduling Failed - ";
            nprResp.setOk(false);
            String msg = e.getMessage();
            //todo i18n , need to change below lines of code
            if (msg.contains("job_schedule_future_date")) {
                msg = "- give a future date/time";
            }
            else if(msg.contains("RuntimeException")){
                msg="- make sure to give a unique Job Name and future date/time";
            }
            else if(msg.contains("Connection(s) already part of another job")){
                msg="- Either the selected connection(s) are already part of another job or invalid for ASON reversion job";
            }
            else if (msg.contains("Incorrect json data")) {
                // Parse failures happen before the normal start message, so one is sent here with
                // a generic target for the intermediate and stop messages to attach to. msg keeps
                // its text, giving "Scheduling Failed - Failed: Incorrect json data".
                String[] trgOb = new String[] { "Infrastructure/Services Connections" };
                multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId,
                        "Schedule ASON Reversion", trgOb, exInfo, clogI);
            }
            else {
                // Any other message is shown with a "- " prefix, unless it contains "exception" in
                // any case, in which case it is dropped. For example, "Invalid cron" yields
                // "Scheduling Failed - - Invalid cron" here and "Schedule failed - Invalid cron"
                // in the response.
                msg = msg.toLowerCase().contains("exception") ? "" : "- " + msg;
            }
            // intMessage already ends in " - " and most mapped suffixes start with "- ", so the
            // intermediate text has both separators, e.g. "Scheduling Failed - - give a future
            // date/time".
            String intMessageDetail = intMessage + msg;
            multipleRepliesFactoryImpl.createIntermediateMessage(session.getId(), requestId,  null, RequestType.Error,
                        intMessageDetail, new String[] {});
                nprResp.setResponseMessage("Schedule failed " + msg);
        } catch (JsonParseException e) {
            // JSON and IO failures are only logged and send no start message. The response keeps
            // its default state, and because reqStatus is still null the finally block closes the
            // operation as Failed.
            LOG.error("Exception - {}", e.getMessage());

        } catch (JsonMappingException e) {
            LOG.error("JsonMappingException :: {}", e.getMessage());
            
        } catch (IOException e) {
            LOG.error("IOException :: {}", e.getMessage(), e);
        }
        finally {
            // A Failed service result carries per-connection reasons in the "invalidSelections"
            // entry of its additional info. Each reason becomes its own Error intermediate message
            // before the Failed stop message.
            if (nprResp instanceof AsonResponseAwareNprResponse
                    && ((AsonResponseAwareNprResponse) nprResp).getRequestStatus() == RequestStatus.Failed) {
                @SuppressWarnings("unchecked")
                Map<String, String> invalidSelections = (Map<String, String>) ((AsonResponseAwareNprResponse) nprResp)
                        .getAdditionalInfoObject().get("invalidSelections");
                
                String[] param=new String[] {};
                
                LOG.info( "Validation failed for schedule reversion, number of failed SNC - {}", invalidSelections.size());
                for (Map.Entry<String, String> invalidSelection : invalidSelections.entrySet()) {
                    
                    // Each entry is rendered as "<key> - <value>"; e.g. key "SNC-1" with value
                    // "not revertible" yields "SNC-1 - not revertible". Unlike the other
                    // intermediate messages here, these pass a null session id and "0".
                    String validationMessage = invalidSelection.getKey() + " - " + invalidSelection.getValue();
                    
                    multipleRepliesFactoryImpl.createIntermediateMessage(null, requestId,  "0", RequestType.Error,
                            validationMessage, param);
                    
                    LOG.info( "Failure reason: for SNC {}", validationMessage);
                }
                
                // This branch ends Failed even when reqStatus was set to Success because the
                // service returned normally.
                multipleRepliesFactoryImpl.createStopOpMessage(session.getId(), requestId, RequestStatus.Failed);
            } else {
                // Otherwise the stop status is reqStatus, or Failed when no success was recorded,
                // so the operation is closed whether or not scheduling succeeded.
                multipleRepliesFactoryImpl.createStopOpMessage(session.getId(), requestId,
                        null == reqStatus ? RequestStatus.Failed : reqStatus);
            }
        }
        return nprResp;
    }

    /**
     * Get the connections selected for the given job
     *
     * @param jobName name of the job
     * @return response map from the reversion service
     */
    @Hidden
    @RequestMapping(value = { "/getSelectedConns/{jobName}", "/getSelectedConns/{jobName}/" }, method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "Get the NEs selected for the job", description = "")
    public @ResponseBody Map<String, Object> getSelectedConnsForJob(
            @Parameter(description = "Http Servlet Request model") ServletWebRequest request, HttpSession session,
            @Parameter(description = "jobName" , name = "jobName", required = true) @PathVariable String jobName) {

        LOG.info("inside get Conns for job with jobName {}", jobName);
        Map<String, Object> respMap = null;
        // Labels the operation target with the requested job name, e.g. "Connections in Job -
        // nightly".
        String[] trgObjs = new String[] { "Connections in Job - " + jobName };

        String status = null;
        String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();

        ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo(ASON_STRING, ASON_STRING, null, null);
        ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.GET, request.getRequest().getRequestURI(), "");
        // The id returned by createStartOpMessage is what the service receives, while both stop
        // messages below use the locally generated requestId.
        String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId,
                    "Select Reversion Connections", trgObjs, exInfo, clogI);
        
            respMap = asonReversionService.getAllConnsForJob(jobName, reqId);
            
            // Only a status equal to "Success", ignoring case, closes the operation as Success.
            // For example, "SUCCESS" counts, while a missing status gives null, fails
            // equalsIgnoreCase and closes as Failed.
            status = (String) respMap.get("status");
            if ("Success".equalsIgnoreCase(status)) {
                multipleRepliesFactoryImpl.createStopOpMessage(session.getId(), requestId, RequestStatus.Success);
            } else {
                multipleRepliesFactoryImpl.createStopOpMessage(session.getId(), requestId, RequestStatus.Failed);
            }

       
        // The service's map is returned unchanged, whichever status was reported.
        return respMap;
    }

    /**
     * Get reversion job details for the job handle id
     * 
     * @param jobHandleId
     * @return job details
     */
    @RequestMapping(value = {"/joblist/{jobHandleId}", "/joblist/{jobHandleId}/" }, method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	@Operation(summary = "This API is used to retrieve the job of the ASON reversion schedule operation", description = "This API is used to retrieve the job of the ASON reversion schedule operation with its jobID. \n\n" + "ObjectId: The unique identifier for the object.\n\n"
			+ "EventType: The type of event related to the object.\n\n" + "ClassType: The classification type associated with the object.\n\n" + "IdClass: The identifier for the class.\n\n" + "accessModule: The type of access module being used.\n\n"
			+ "alarmStatus: The current status of alarms associated with the object.\n\n" + "alarmSyntesis: The synthesis status of alarms.\n\n" + "alarmsEnabled: Indicates whether alarms are enabled for the object.\n\n"
			+ "alarmsEnabledLP: Indicates whether low-priority alarms are enabled.\n\n" + "alignAct: The action related to alignment of the object.\n\n" + "alignActPend: The pending actions related to alignment.\n\n"
			+ "alrAligned: Indicates if the alarm is properly aligned.\n\n" + "alrAlignment: The alignment status of the alarm.\n\n" + "asonCtrPlaneType: The type of ASON control plane.\n\n"
			+ "assignSt: The state of assignment for the object.\n\n" + "associatedNode: The identifier for the node associated with the object.\n\n" + "associatedNodeId: The ID of the associated node.\n\n"
			+ "autoAlarmSyncro: The state of automatic alarm synchronization.\n\n" + "availableCapNum: The count of available capacity.\n\n" + "cTAccessStatus: The status of CT access.\n\n"
			+ "comments: Additional remarks or comments about the object.\n\n" + "communicationState: The current state of communication for the object.\n\n" + "confDownldSt: The status of configuration downloads.\n\n"
			+ "confMismatchObjsCount: The count of objects with configuration mismatches.\n\n" + "confType: The type of configuration being used.\n\n" + "consistPhase: The current phase of consistency for the object.\n\n"
			+ "consistSt: The overall consistency status.\n\n" + "controlPlaneStatus: The status of the control plane.\n\n" + "creationDate: The date when the object was created.\n\n"
			+ "dbModByCT: Indicates if the object has been modified by CT.\n\n" + "emlDomId: The identifier for the EML domain.\n\n" + "emlNeId: The identifier for the EML network element.\n\n"
			+ "emlNeType: The type of EML network element.\n\n" + "ethSupported: Indicates whether Ethernet is supported.\n\n" + "failToAlignObjsCount: The count of objects that failed to align.\n\n"
			+ "fdnMapper: The FDN mapping information.\n\n" + "fdnMapperNum: The numerical representation of the FDN mapper.\n\n" + "ipAddress: The IP address associated with the object.\n\n"
			+ "isPrimaryNE: Indicates if the object is a primary network element.\n\n" + "mainNTPAddress: The main NTP address associated with the object.\n\n"
			+ "managedInterfaces: The status of interfaces managed by the object.\n\n" + "managerList: The list of managers associated with the object.\n\n"
			+ "mibAlignmentState: The alignment state in the MIB.\n\n" + "nadString: The NAD string representation.\n\n" + "namingMask: The naming convention or mask used for the object.\n\n"
			+ "neAlignment: The alignment status of the network element.\n\n" + "neCommProb: The status of communication problems for the network element.\n\n"
			+ "neFamily: The family classification of the network element.\n\n" + "id: The unique identifier for the object.\n\n" + "key: The key identifier for the object.\n\n"
			+ "className: The name of the class associated with the object.\n\n" + "neNotEmlAligned: The alignment state of the network element relative to EML.\n\n"
			+ "neSubType: The subtype of the network element.\n\n" + "neType: The classification type of the network element.\n\n" + "notAlignObjsCount: The count of objects that are not aligned.\n\n"
			+ "ntpEnabled: Indicates if NTP is enabled for the object.\n\n" + "otnConfDownldSt: The OTN configuration download status.\n\n"
			+ "partnerNEGroupId: The identifier for the partner network element group.\n\n" + "partnerNEIP: The IP address of the partner network element.\n\n" + "partnerNEId: The identifier for the partner network element.\n\n"
			+ "pdhSupported: Indicates whether PDH is supported.\n\n" + "pmMisalignment: Indicates if there is PM misalignment.\n\n" + "primLogin: The primary login credential for the object.\n\n"
			+ "primPassword: The primary password for the object.\n\n" + "primaryOperationalState: The operational state of the primary object.\n\n" + "productName: The name of the product associated with the object.\n\n"
			+ "radioSupported: Indicates whether radio functionality is supported.\n\n" + "reachable: Indicates if the object is reachable.\n\n" + "resetSt: The reset state of the object.\n\n"
			+ "sdhSupported: Indicates whether SDH is supported.\n\n" + "secondaryAddress: The secondary address associated with the object.\n\n" + "secondaryOpState: The secondary operational state.\n\n"
			+ "securComm: The status of secure communications.\n\n" + "shortProductName: The abbreviated name of the product.\n\n" + "siteName: The name of the site associated with the object.\n\n"
			+ "snmpVersion: The version of SNMP used.\n\n" + "snmpv2ReadComm: The SNMP v2 read community string.\n\n" + "snmpv2WriteComm: The SNMP v2 write community string.\n\n"
			+ "snmpv3AuthMethod: The authentication method used for SNMP v3.\n\n" + "snmpv3PrivMethod: The privacy method used for SNMP v3.\n\n" + "snmpv3SecLevel: The security level used for SNMP v3.\n\n"
			+ "snmpv3UsmAuthPwd: The authentication password for SNMP v3.\n\n" + "snmpv3UsmPrivPwd: The privacy password for SNMP v3.\n\n" + "snmpv3UsmUser: The username for SNMP v3.\n\n"
			+ "sonetSupported: Indicates whether SONET is supported.\n\n" + "spareNTPAddress: The spare NTP address associated with the object.\n\n" + "ssh2PublicKeyFile: The public key file used for SSH.\n\n"
			+ "ssh2User: The user for SSH connections.\n\n" + "supervisionState: The state of supervision for the object.\n\n" + "supportedConnectId: The identifier for supported connections.\n\n"
			+ "tid: The transaction identifier.\n\n" + "traffAffectNotAlignCount: The count of traffic affected by non-alignment.\n\n" + "tsdImVersion: The version of TSD IM for the network element.\n\n"
			+ "uploadSt: The status of uploads for the object.\n\n" + "guiLabel: The label used in the GUI for the object.\n\n" + "version: The version of the object or system.\n\n"
			+ "wdmManagement: The management type for WDM.\n\n" + "wdmSupported: Indicates if WDM is supported.\n\n" + "wrkSt: The current working state of the object.\n\n", tags = "Automatically Switched Optical Network")
    public @ResponseBody  Map<String, Object> getReversionJob( 	
    		 @Parameter(description = "'jobHandleId' can be retrieved as 'jobListHandle' from the REST call '/otn/schedule/job/name?name={jobname}'" , required = true )
            @PathVariable Long jobHandleId) {
        
        // Logged at trace level only, and no operation messages are sent for this read.
        LOG.trace("inside getReversionJob with jobHandleId {}", jobHandleId);
        // The service's job-details map is returned as is, without any status check.
        return asonReversionService.findJobDetails(jobHandleId);

    }
    /**
     * Reschedule ASON reversion job
     * 
     * @param jobDetailsId
     * @param jobName
     * @param rescheduledDateTime
     * @param session
     * @param request
     * @return response map from the reversion service
     */
    
    @RequestMapping(value = { "/reversion/joblist/{jobDetailsId}/{jobName}", "/reversion/joblist/{jobDetailsId}/{jobName}/" }, method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE)
	@Operation(summary = "Reschedule ASON reversion job", description = "Reschedule ASON reversion job for the specified 'jobDetailsId' and 'jobName' "
			+ "seeAlso :: /otn/schedule/job/name\n"
			+ "Response Contains the Below data\n\n" + "jobDetailsId: Unique identifier for the job.\n\n"
			+ "responseMessage: Message Representing the details of the job scheduling.\n\n"
			+ "status: Current status of the job.\n\n", tags = "Automatically Switched Optical Network")
	public @ResponseBody Map<String, Object> rescheduleReversionJob(
			@Parameter(description = "'jobDetailsId' can be retrieved as 'jobListHandle' from the REST call '/otn/schedule/job/name?name={jobname}'", required = true) @PathVariable Long jobDetailsId,
			@Parameter(description = "'jobName' can be retrieved as jobName from the REST call '/esmBrowser/jobList/GetJobListForId/{jobId}''", required = true) @PathVariable String jobName,
			@Parameter(description = "<br><b>startDate</b> - Start date for rescheduling the ason reversion Ex format : 2019-12-13<br><b>startTime</b> - Start time for rescheduling the ason reversion Ex 08:08:00"
					+ "<br><b>connections</b> - List of connections which has guilabel and connection id of the infra connections<br><b>guiLabel</b> - GuiLabel of the infra connections, can be guiLabel retrieved as from /data/npr/trails"
					+ "<br><b>connId</b> - Id of the infra connection, can be retrieved as id from /data/npr/trails?guiLabel={userlabel}<br><b>jobNote</b> - User note added for the job<br> For sample payload refer section 62 of ASON Examples (OLH/helpdocs-enus/1350OMSRestAPIs/DOCS/Ason.html") @RequestBody Map<String, Object> rescheduledDateTime,
			@Parameter(hidden = true) HttpSession session, @Parameter(hidden = true) ServletWebRequest request) {

		// Logs the raw date, time and connection payload before the service sees it.
		LOG.trace("inside rescheduleReversionJobwith data {}", rescheduledDateTime);
		// Shared by the start, optional intermediate and stop messages of this reschedule
		// operation.
		String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();

		ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo(ASON_STRING, ASON_STRING, null, null);
		ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.PUT,
				request.getRequest().getRequestURI(), "");
		// A null job name is replaced by an empty string, so the target reads "Job - " rather than
		// "Job - null".
		jobName = null != jobName ? jobName : "";
		String[] targetObjects = new String[] { "Job - " + jobName };
		// Starts as Success and changes only when the service explicitly reports failure.
		RequestStatus status = RequestStatus.Success;

		multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId,
				"Reschedule - ASON Reversion", targetObjects, exInfo, clogI);

		// The request body map is passed to the service unchanged, together with the job details
		// id from the path.
		Map<String, Object> response = asonReversionService.reschedule(jobDetailsId, rescheduledDateTime);
		String respStatus = (String) response.get("status");
		// Only a status equal to "Failed", ignoring case, counts as failure; a missing or any
		// other status is reported as Success. The reason comes from the "FailureReason" key, so
		// "past date" gives "Re-scheduling Failed - past date" and a missing key gives
		// "Re-scheduling Failed - null".
		if ("Failed".equalsIgnoreCase(respStatus)) {

			multipleRepliesFactoryImpl.createIntermediateMessage(session.getId(), requestId, null, RequestType.Error,
					"Re-scheduling Failed - " + (String) response.get("FailureReason"), new String[] {});
			status = RequestStatus.Failed;

		}

		// The stop message carries the final status, and the service's map is returned unchanged
		// either way.
		multipleRepliesFactoryImpl.createStopOpMessage(session.getId(), requestId, status);
		return response;

	}

    /**
     * Delete schedule reversion job from job list
     * 
     * @param jobHandleId
     * @param request
     * @param httpSession
     * @return status map of the delete operation
     */
    @Hidden
    @RequestMapping(value = { "/reversion/joblist/{jobHandleId}", "/reversion/joblist/{jobHandleId}/" }, method = RequestMethod.DELETE, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "description: delete ASON reversion job from joblist for specified 'jobHandleId'", description = "seeAlso :: /esmBrowser/jobList/GetJobListJ/{clientZoneOffset}/{type} ")
    public @ResponseBody Map<String, Object> delete(
            @Parameter(description = "'jobHandleId' can be retrieved as 'jobId' from the REST call '/esmBrowser/jobList/GetJobListJ/{clientZoneOffset}/{type}'", required = true)
            @PathVariable Long jobHandleId, ServletWebRequest request, HttpSession httpSession) {

        // On success this holds status and responseMessage; on failure it also holds failureReason
        // with the exception text.
        Map<String, Object> respMap = new HashMap<>();
        String jobName;
        RequestStatus status = RequestStatus.Success;
        // This generated id is used by the stop message in finally; after a successful delete it
        // is replaced by the id returned from createStartOpMessage.
        String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
        try {
            // Deletion runs before the start message, and the job name it returns labels the
            // target, e.g. "Job Name [nightly]". The start message is therefore sent only when
            // deletion succeeds.
            jobName = asonReversionService.delete(jobHandleId);
            respMap.put("status", "Success");
            respMap.put("responseMessage", "Job deleted successfully!!");
            ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.DELETE, request.getRequest().getRequestURI(), "");
            ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo(ASON_STRING, ASON_STRING, null, null);
             String[] targetObjects = new String[] { "Job Name [" + jobName + "]"};
        
             requestId = multipleRepliesFactoryImpl.createStartOpMessage(httpSession.getId(), requestId, "Delete ASON Reversion Job", targetObjects, exInfo, clogI);
            
        } catch (OMSSchedulerException e) {
            // On a scheduler failure no start message is sent, the map reports Failed with the
            // exception message as the reason, and the stop status becomes Failed.
            LOG.error("Exception {}", e.getMessage(), e);
            respMap.put("status", "Failed");
            respMap.put("responseMessage", "Failed to delete the Job");
            respMap.put("failureReason", e.getMessage());
            status = RequestStatus.Failed;
        } finally {

            // Always closes the operation, using the generated id on failure and the id from the
            // start message on success.
            multipleRepliesFactoryImpl.createStopOpMessage(httpSession.getId(), requestId, status);
        }
        
        return respMap;
    }
    
    
    
    /**
     * get Associated job with the connection
     * 
     * @param connId
     * @return ids of the associated jobs
     */
    @Hidden
    @RequestMapping(value = { "/getAssociatedJob/{connId}", "/getAssociatedJob/{connId}/" }, method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    @Operation(summary = "get associated reversion job with the connection", description = "")
    public @ResponseBody Set<Long> getAssociatedJob(
            @Parameter(description = "" , required = true) @PathVariable Long connId) {
        

        // Logged at trace level; no operation messages are sent, and the service's set of job ids
        // for the connection is returned directly.
        LOG.trace("inside getAssociatedJob with connId {}", connId);
        return asonReversionService.getAssociatedJobId(connId);
    }

}
