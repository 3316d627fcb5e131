/*
 * Exposes reversion control over REST as a Spring MVC controller: it creates groups, shows group
 * details, starts a scan, reschedules, pauses or resumes the scheduled reversion job, and deletes
 * groups. Create, reschedule, pause and resume first get a unique request id from the shared
 * replies factory and record a start-operation message against the HTTP session id; the returned
 * id then identifies the operation. Reschedule, pause and resume also record a stop message with a
 * final status, plus an Error message first when the service reports failure. Details, scan and
 * delete hand their input straight to the reversion control service.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.data.ReversionGroupDetail;
import com.belvevan.oms1350.ason.service.ReversionControlService;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.scheduler.job.OMSSchedulerException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.ExampleObject;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.ServletWebRequest;

/**
 * Each handler path works under both the "/data/npr" and "ason/schedule" prefixes, with or without
 * a trailing slash, because all four base paths are listed here and each method mapping also lists
 * its slash variant.
 */
@Controller
@RequestMapping(value = { "/data/npr/reversionGroups", "ason/schedule/reversionGroups",
		"/data/npr/reversionGroups/", "ason/schedule/reversionGroups/" })
@Tag(name ="Automatically Switched Optical Network", description = "Handles all Reversion Control related activities- Group creation, Group Deletion, Resume Job, Pause Job, Reschedule Job")
public class ReversionGroupController {
	// Shared, injected factory for request ids and operation-log messages (start, intermediate,
	// stop); every job and create handler uses it in that order.
	@Autowired
	private MultipleRepliesFactoryImpl multipleRepliesFactoryImpl;
	private static final Logger LOG = LoggerFactory
			.getLogger(ReversionGroupController.class);
	// Performs the actual group and job work; this controller only shapes requests and responses
	// around it.
	@Autowired
	private ReversionControlService reversionControlService;

	// Parses the JSON form for groupName and sncIds, opens an operation-log entry, then asks the
	// service to create the group under the caller's name; every failure becomes a 500 NprResponse
	// rather than a thrown exception.
	@PostMapping(value = { "/create", "/create/" })
	@Authorizer(actions = "ason_reversiongroup_manage")
	@Operation(summary = "Create Reversion Control Group", description = "This API is used to create reversion control group."
	+ "Maximum of two sncIds can be given in the request payload. \n\n"
	+ "The response contains the response status and HTTP URL where the data can be accessed.")

	@ResponseBody
	public NprResponse createReversionGroup(@Parameter(description = "'form' is the REST API payload which will have Tag, groupName, sncIds. <br>\r\n"
	+ "<b>Tag -</b> 'createReversionGroup' is the tag to create Reversion Group <br>\r\n"
	+ "<b>groupName -</b> is GUI label of the Reversion Group <br>\r\n"
	+ "<b>sncIds -</b>  Provide unique IDs of the SNCs as comma separated values, which can be retrieved from the attribute 'id' of the rest call '/data/npr/trails?guiLabel={UserLabel}'  <br>\r\n"
   	+ "<br><br> Sample Payload can be retrieved from section number '57' of ASON example('OLH/helpdocs-enus/1350OMSRestAPIs/DOCS/Ason.html')", required = true) @RequestBody String form,
			@Parameter(hidden = true) HttpSession session, @Parameter(hidden = true) ServletWebRequest request) {

		JsonNode groupName = null, sncIds = null, orderNode = null;
		// The remote user is used twice: as the operation-log user and as the job owner passed to
		// the service.
		String jobUserName = request.getRemoteUser();

		NprResponse resp = new NprResponse();
		// Stays empty until the start message is created, so a parse failure yields a bad response
		// whose id is "".
		String reqId = "";
		try {
			// Malformed JSON throws here and is handled by the generic catch below, giving a 500
			// response carrying the parser's message.
			orderNode = new ObjectMapper().readTree(form);
			// get returns null when the key is absent; a missing groupName then fails on textValue
			// at the targetObjects line and ends in the generic catch.
			groupName = orderNode.get("groupName");
			sncIds = orderNode.get("sncIds");
			LOG.trace("Group Name :{}", groupName);

			String requestId = multipleRepliesFactoryImpl
					.createUniqueRequestId();
			ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("ASON",
					"ASON", jobUserName, null);
			// Logs the POST method, request URI and the raw form body with the operation.
			ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(
					RequestMethod.POST, request.getRequest().getRequestURI(),
					form);

			// The group name is the only target object shown in the operation log.
			String[] targetObjects = { groupName.textValue() };
			reqId = multipleRepliesFactoryImpl.createStartOpMessage(
					session.getId(), requestId,
					"Create Reversion Control Group", targetObjects, exInfo,
					clogI);

			// Only sncIds is tested here, since groupName was already dereferenced above.
			// Jackson's textValue gives null for a non-string node, so sncIds must be a JSON
			// string such as "12,34" for a value to reach the service.
			if (null != sncIds) {
				resp = reversionControlService.createReversionGroup(
						groupName.textValue(), sncIds.textValue(),
						jobUserName, reqId);
				// The service response is marked successful here whatever ok value the service
				// set.
				resp.ok = true;
			} else {
				LOG.error("Group-Name {} or SNC-IDs {} is NULL", groupName,
						sncIds);
				resp = createBadResponse("Group-Name and SNC-IDs cannot be NULL",reqId);
			}
		} catch (OMSSchedulerException ex) {
			LOG.error("## OMSSchedulerException - {}", ex.getMessage(), ex);
			resp = createBadResponse(ex.getMessage(),reqId);
		} catch (Exception ex) {
			LOG.error("{}", ex.getMessage(), ex);
			resp = createBadResponse(ex.getMessage(),reqId);
		}

		return resp;
	}

	// Builds the failure reply used for missing input and caught exceptions: ok false,
	// HTTPResponse 500, the given message, and the request id. For example, a missing sncIds after
	// the start message gives ok=false, 500, "Group-Name and SNC-IDs cannot be NULL", and the
	// factory-issued id.
	private NprResponse createBadResponse(String errMsg,String reqId) {

		NprResponse nprResponse = new NprResponse();
		nprResponse.setOk(false);
		nprResponse.HTTPResponse = 500;
		nprResponse.setResponseMessage(errMsg);
		nprResponse.setId(reqId);

		return nprResponse;
	}

	// Returns the service's detail list for one group unchanged; Spring converts the path segment
	// to Long before this method runs.
	@GetMapping(value = { "/detail/{groupId}", "/detail/{groupId}/" })
	@Operation(summary = "Retrieves the details of a specific reversion group", description = "This API can be used to retrieve the reversion group details passing the groupId. \n\n"
	+ "The groupId can be retrieved from the 'id' attribute in the response of the REST call- '/data/npr/reversionGroups?guiLabel={groupName}' \n\n"
	+ "This API gives information about the 2 SNCs used to create the Reversion group. \n\n"
	+ "The group creation time, last scan time, last operation state of the used SNCs \n\n",
			tags = "Automatically Switched Optical Network")
	@ApiResponses({
			@ApiResponse(responseCode = "200", description ="The response contains the details of the 2 SNCs used to create the Reversion Group \n\n", content =  @Content(mediaType = "application/json", schema = @Schema(type = "string"), examples = @ExampleObject("[{ \nAdditional info: Response contain attributes- \n\n"
			+ "lastScanTime: the last time when the scan was triggered \n\n"
			+ "aSncUserLabel: guilabel of an SNC part of the reversion group \n\n"
			+ "bSncUserLabel: guilabel of the other SNC part of the reversion group \n\n"
			+ "lastOpOnSncA: last operation performed on SNC A \n\n"
			+ "lastOpOnSncB: last operation performed on SNC B \n }]")))})
	@ResponseBody
	public List<ReversionGroupDetail> getGroupDetails(
			@Parameter(description = "The groupId can be retrieved from the 'id' attribute in the response of the REST call- '/data/npr/reversionGroups?guiLabel={groupName}'", required = true) @PathVariable Long groupId,
			@Parameter(hidden = true) HttpSession session, @Parameter(hidden = true)  ServletWebRequest request) {
		return reversionControlService.getReversionGroupDetails(groupId);

	}

	// Hidden from the API docs; it runs the service's scan-and-revert step on demand.
	@Hidden
	@GetMapping(value = { "/triggerScan",
			"/triggerScan/" }, headers = { "Accept=text/xml, application/json" })
	@Operation(summary = "Trigger Scan", description = " ")
	@ResponseBody
	public Object triggerScan(HttpSession session, ServletWebRequest request) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("jobId", 699L);

		// Passes null to the service and serializes whatever it returns as the response body.
		return reversionControlService.scanAndPerformReversion(null);
	}

	// Reschedules a reversion job from a JSON schedule payload, wrapping the service call in start
	// and stop operation messages.
	@PutMapping(value = { "/{jobDetailsId}/{jobName}",
			"/{jobDetailsId}/{jobName}/" })
	@Operation(summary = "Reshedule Reversion Group Job", description = "API can be used to to change the existing schedule of the reversion control job.\n\n"
			+ " The response contains the response status and HTTP URL where the data can be accessed.")
	@ResponseBody
	public NprResponse rescheduleJob(
			@Parameter(description = "'jobDetailsId' can be retrieved from the attribute 'jobId' of the REST call '/otn/schedule/job/name?name={jobname}'", required = true) @PathVariable Long jobDetailsId,
			@Parameter(description = "'jobName' can be retrieved from the attribute 'jobName' of the REST call '/oms1350/esmBrowser/jobList/GetJobListForId/{jobId}'", required = true) @PathVariable String jobName,
			@Parameter(description =  "'reversionScheduleInfo' is request payload which contains <br>"
			+ "<b>frequency -</b> Represents the Frequency provided for the reversion job to be re-scheduled <br>"
			+ "<b>type -</b> Represents the type of frequency provided, which can be MINUTES, HOUR_AND_MINUTE, DAILY, WEEKLY, MONTHLY, QUATERLY <br>"
			+ "<b>startDate -</b> Represents the startdate for re-scheduling reversion job <br>"
			+ "<b>startTime -</b> Represents the starttime for re-scheduling reversion job <br>"
			+ "<b>jobName -</b> Represents name of the reversion job to be re-scheduled <br>"
			+ "<b>jobId -</b> Represent the reversion job id to be re-scheduled <br>"
			+ "<br><br> Sample Payload can be retrieved from section number '61' of ASON example('OLH/helpdocs-enus/1350OMSRestAPIs/DOCS/Ason.html')", required = true) @RequestBody String reversionScheduleInfo,
			@Parameter(hidden = true) HttpSession session,
			@Parameter(hidden = true) ServletWebRequest request) {

		LOG.trace("inside rescheduleJob data {}", reversionScheduleInfo);

		// A fresh request id is needed before the start message, which returns the id used by the
		// later intermediate and stop messages.
		String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
		ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("ASON", "ASON", request.getRemoteUser(), null);
		// Unlike create, the execution info records an empty body instead of the schedule payload.
		ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.PUT, request.getRequest().getRequestURI(), "");
		// Guarantees a non-null label in the operation log's target list.
		jobName = (null != jobName) ?  jobName : "";

		String[] targetObjects = { jobName };
		// Starts as Success and becomes Failed only when the service reports ok false.
		RequestStatus status = RequestStatus.Success;
		String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId,
				"Reversion Control Job - Reschedule", targetObjects, exInfo, clogI);
		// The schedule payload is passed as a raw string; the service parses and validates it.
		NprResponse response = reversionControlService.rescheduleJob(jobDetailsId,
				reversionScheduleInfo);
		// On failure, an Error intermediate message carrying the service's message is added before
		// the stop message, so the log shows why the operation failed.
		if (!response.ok) {
			status = RequestStatus.Failed;
			multipleRepliesFactoryImpl.createIntermediateMessage(session.getId(), reqId, null, RequestType.Error,
					"Re-scheduling Failed - " + response.responseMessage);
		}

		// Closes the operation opened above with the final status; the service response is
		// returned to the caller unchanged.
		multipleRepliesFactoryImpl.createStopOpMessage(session.getId(), reqId, status);
		return response;
	}

	// Pauses the reversion job with the same start, optional error, stop sequence as rescheduling;
	// only the job id reaches the service, and jobName appears only in the log.
	@PutMapping(value = { "/pause/{jobDetailsId}/{jobName}",
			"/pause/{jobDetailsId}/{jobName}/" })
	@Operation(summary = "Pause Reversion Group Job", description = "API can be used to pause the reversion control job")
	@ResponseBody
	public NprResponse pauseJob(
			@Parameter(description = "'jobDetailsId' can be retrieved from the attribute 'jobId' of the REST call '/otn/schedule/job/name?name={jobname}'", required = true) @PathVariable Long jobDetailsId,
			@Parameter(description = "'jobName' can be retrieved from the attribute 'jobName' of the REST call '/oms1350/esmBrowser/jobList/GetJobListForId/{jobId}'", required = true) @PathVariable String jobName,
			@Parameter(hidden = true) HttpSession session,
			@Parameter(hidden = true) ServletWebRequest request) {

		LOG.trace("inside pauseJob with jobDetailsId {}", jobDetailsId);

		String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
		ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("ASON", "ASON", request.getRemoteUser(), null);
		ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.PUT, request.getRequest().getRequestURI(), "");
		jobName = (null != jobName) ?  jobName : "";

		String[] targetObjects = { jobName };
		RequestStatus status = RequestStatus.Success;
		String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId,
				"Reversion Control Job - Pause", targetObjects, exInfo, clogI);
			// The service decides success; ok false is the only signal that flips the logged
			// status to Failed.
			NprResponse response = reversionControlService.pauseJob(jobDetailsId);
			if (!response.ok) {
				status = RequestStatus.Failed;
				multipleRepliesFactoryImpl.createIntermediateMessage(session.getId(), reqId, null, RequestType.Error,
						"Pause Job Failed - " + response.responseMessage);
			}

			multipleRepliesFactoryImpl.createStopOpMessage(session.getId(), reqId, status);
			return response;

	}

	// Resumes a paused reversion job with the same logging sequence as pause; jobName is used only
	// as the log target.
	@PutMapping(value = { "/resume/{jobDetailsId}/{jobName}",
			"/resume/{jobDetailsId}/{jobName}/" })
	@Operation(summary = "Resume Reversion Group Job", description = "API can be used to resume the paused reversion control job.\n\n"
			+ " The response contains the response status and HTTP URL where the data can be accessed.")
	@ResponseBody
	public NprResponse resumeJob(
			@Parameter(description = "'jobDetailsId' can be retrieved from the attribute 'jobId' of the REST call '/otn/schedule/job/name?name={jobname}'", required = true) @PathVariable Long jobDetailsId,
			@Parameter(description = "'jobName' can be retrieved from the attribute 'jobName' of the REST call '/oms1350/esmBrowser/jobList/GetJobListForId/{jobId}'", required = true) @PathVariable String jobName,
			@Parameter(hidden = true) HttpSession session,
			@Parameter(hidden = true) ServletWebRequest request) {

		LOG.trace("inside resumeJob with jobDetailsId {}", jobDetailsId);

		String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
		ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("ASON", "ASON", request.getRemoteUser(), null);
		ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.PUT, request.getRequest().getRequestURI(), "");
		jobName = (null != jobName) ?  jobName : "";

		String[] targetObjects = { jobName };
		RequestStatus status = RequestStatus.Success;
		String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId,
				"Reversion Control Job - Resume", targetObjects, exInfo, clogI);

		// No payload is involved; the job id alone identifies what to resume.
		NprResponse response = reversionControlService.resumeJob(jobDetailsId);
		if (!response.ok) {
			status = RequestStatus.Failed;
			multipleRepliesFactoryImpl.createIntermediateMessage(session.getId(), reqId, null, RequestType.Error,
					"Resume Job Failed - " + response.responseMessage);
		}

		multipleRepliesFactoryImpl.createStopOpMessage(session.getId(), reqId, status);
		return response;
	}

	// Deletes a reversion group by id; the id arrives as a string and is converted here instead of
	// by Spring.
	@DeleteMapping(value = { "/delete/{groupId}", "/delete/{groupId}/" })
	@Authorizer(actions = "ason_reversiongroup_manage")
	@Operation(summary = "Delete Reversion Group", description = "API can be used to delete the reversion group")
	@ResponseBody
	public NprResponse deleteReversionGroup(
			@Parameter(description = "'groupId' is the unique id for each reversion group, which can be retrieved from the attribute 'id' of the REST call '/data/npr/reversionGroups?guiLabel={groupName}'", required = true) @PathVariable String groupId,
			@Parameter(hidden = true) HttpSession session,
			@Parameter(hidden = true) ServletWebRequest request) {

		if (null != groupId) {
			String user = request.getRemoteUser();
			// Long.parseLong throws NumberFormatException for a non-numeric id such as "abc",
			// which is not caught in this method. The request itself is also passed to the
			// service.
			return reversionControlService.deleteReversionGroups(
					Long.parseLong(groupId), user, request);
		} else {
			// Reached only for a null id; it returns the 500 bad response with an empty request
			// id.
			LOG.error("GroupId List is either NULL or empty");
			return createBadResponse("Group-Name and SNC-IDs cannot be NULL","");
		}
	}
}
