/*
 * Serves REST endpoints under several base paths. Some read scheduler job records: details, detail
 * configuration, history, history configuration and run details. Others create, reschedule, pause,
 * resume and delete OTDR scan jobs on physical connections and dark fibers, and others download or
 * delete the scan files. Read endpoints mostly hand their path variables straight to a job
 * service. Write endpoints wrap the service call in an OtdrResponse whose status code is mostly
 * 200 on success, 0 on failure and 100 on a schedule conflict. The scheduling paths run in this
 * order: parse the JSON body in createJobScheduleWrapper, possibly move the start time in
 * updateStartTime, filter eligible links through getPhysicalConnectionsAsList or
 * getDarkFibersAsList, build one OtdrScanInput per link, then call the scan service. Long
 * operations bracket their work with start and stop messages keyed by the session id and a request
 * id from multipleRepliesFactory.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.otdr;

import com.belvevan.oms.common.jobs.GenericException;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactory;
import com.belvevan.oms1350.commonweb.SessionDetails;
import com.belvevan.oms1350.commonweb.interfaces.UserSecurity;
import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.hibernate.dao.search.SearchResult;
import com.belvevan.oms1350.scheduler.dto.JobScheduleDetails;
import com.belvevan.oms1350.scheduler.dto.JobScheduleEnd;
import com.belvevan.oms1350.scheduler.dto.JobScheduleFrequency;
import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;
import com.belvevan.oms1350.scheduler.entity.JobConfiguration;
import com.belvevan.oms1350.scheduler.entity.JobDetailConfiguration;
import com.belvevan.oms1350.scheduler.entity.JobDetails;
import com.belvevan.oms1350.scheduler.entity.JobHistory;
import com.belvevan.oms1350.scheduler.entity.JobHistoryConfiguration;
import com.belvevan.oms1350.scheduler.entity.JobHistoryRunDetails;
import com.belvevan.oms1350.scheduler.job.ISchedulerData;
import com.belvevan.oms1350.scheduler.job.OMSSchedulerException;
import com.belvevan.oms1350.scheduler.service.JobDetailConfigurationService;
import com.belvevan.oms1350.scheduler.service.JobDetailService;
import com.belvevan.oms1350.scheduler.service.JobHistoryConfigurationService;
import com.belvevan.oms1350.scheduler.service.JobHistoryRunDetailService;
import com.belvevan.oms1350.scheduler.service.JobHistoryService;
import com.belvevan.oms1350.scheduler.service.SchedulerService;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dto.OtdrDataDTO;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.listener.OtnFileProcessManager;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.OtdrRequestOrResponse;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrDataService;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrFastScanService;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrJobListBean;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanInput;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanProfile;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanScheduleResponse;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanService;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.ScheduleOption;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.nad.NadPost;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.eqm.eqmws.otdr.OtdrParameter;
import com.nokia.nfmt.darkfiber.exception.DarkFiberException;
import com.nokia.nfmt.wdm.darkfiber.dao.DarkFiberDao;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberService;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ImplementationState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.WdmLinkType;
import com.nokia.oms1350.otn.entities.DarkFiberView;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.ExampleObject;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Spring MVC controller bean registered under an explicit bean name. The class-level mapping lists
 * six prefixes, each with and without a trailing slash, so a handler mapped to "/otdr" answers
 * under each of them, for example "/otn/schedule/otdr" and "/data/otn/otdr". That is why endpoint
 * paths in the method mappings below are relative and short. Because one relative path can land
 * under several prefixes, adding a new relative mapping must not collide with an existing handler
 * under any of the six prefixes.
 */
@Controller("otnSchedulingController")
@RequestMapping({ "/otn/schedule", "/data/otn", "/data/otn/schedule", "/otn/schedule/", "/data/otn/", "/data/otn/schedule/" })
@Tag(name = "Optical Transport Network", description ="job details for specified page and pageSize "+
        "job details for specified jobdetails id"+
        "job details for specified job name"+
        "job details configuration "+
        "job history for specified jobdetails id,page and pagesize"+
        "job history for specified jobhistory id"+
        "job history configuration"+
        "job history run details for specified jobhistory id,page and pagesize"+
        "schedule otdr job for specified quartzJob name"+
        "reschedule otdr job for specified jobDetails id"+
        "delete the job for specified jobDetails id"+
        "resume the job "+
        "pause the job"+
        "get next fire times for the specified jobDetails id and number of schedules"+
        "schedule otdr scan job"+
        "reschedule otdr scan job for specified jobDetailsId"+
        "otdr scan job details for specified jobDetailsId"+
        "delete otdr scan job details for specified jobDetailsId"+
        "find otdr scan schedules schedules for specified physConnID"+
        "list the otdr scan files for specified operation,filename and runId"+
        "reshedule otdr from joblist"+
        "get otdr schedule for specified jobhandle id"+
        "delete otdr from joblist"+
        "list physical connection names for specified jobHandle Id"+
        "otdr job details for the specified filename"
        )
public class SchedulingController {

	private static final Logger LOG = LoggerFactory.getLogger(SchedulingController.class);
	
	// Source of localized messages. getPhysicalConnectionsAsList uses it for its no-eligible-links
	// error text. The scheduling finally blocks check it for null before they log the file-system
	// block, so that logging is skipped entirely when the bean is absent.
	@Autowired
	@Qualifier("WdmI18nMessageFactory")
	WdmI18nMessageFactory i18nMsgFactory;
	
	// Creates the WdmOperation objects that the scheduling and reschedule paths use to write an
	// activity-log entry when scans are refused because the file system reached its threshold.
	@Autowired
	private WdmOperationFactory operationFactory;
	
	// Generic scheduler used directly by the raw job endpoints: schedule, reschedule, pause,
	// resume and next-fire-time listing. The OTDR-specific flows go through otdrScanService
	// instead.
	@Autowired
	private SchedulerService schedulerService;
	
	// Resolves the logged-in user from the HTTP session. scheduleOtdr passes that user's client id
	// into createJobScheduleWrapper, which stores it as the user who triggered the scan.
	@Autowired
	private UserSecurity secBean;
	
	@Autowired
	private JobDetailService jobDetailService;
	
	@Autowired
	private JobHistoryService jobHistoryService;
	
	@Autowired
	private JobHistoryRunDetailService jobHistoryRunDetailService;
	
	@Autowired
	private JobDetailConfigurationService jobDetailConfigurationService;
	
	@Autowired
	private JobHistoryConfigurationService jobHistoryConfigurationService;
	
	// Reads system preferences that steer scheduling: the fast-scan flag, whether the start time
	// may be forced to now, the scan-now and Raman delays, the rebaseline rules and the
	// bidirectional-port test applied to port labels.
	@Autowired
	@Qualifier("otdrScanConfigLoader")
	OtdrScanConfig otdrScanConfigUtil;
	
	// Main collaborator for OTDR work. It resolves physical connections, maps job handles to job
	// details, checks job state, schedules and deletes scans, reads scan history and performs file
	// operations.
	@Autowired
	private OtdrScanService otdrScanService;
	
	// Used to find the dark fiber associated with a physical link and to load single dark fibers
	// by id. The DAO below is used only for the global list of dark fibers.
	@Autowired
	private DarkFiberService darkFiberService;

	@Autowired
	private DarkFiberDao darkFiberDao;
	
	// One Jackson mapper shared by all requests. It parses request bodies and the stored schedule
	// JSON in getJobDetails. Jackson mappers can be shared across threads once configured, and
	// this one is never reconfigured after construction.
	private ObjectMapper objectMapper = new ObjectMapper();

	// Builds the request ids, exec and clog info, and start, intermediate and stop messages that
	// report an operation's progress per session. Every start message in this class is paired with
	// a stop message sent from a finally block.
	@Autowired
	private MultipleRepliesFactory multipleRepliesFactory;
	
	@Autowired
	@Qualifier("otdrFastScanService")
	private OtdrFastScanService otdrFastScanService;
	
	@Autowired
	private OtdrDataService otdrDataService;
	
	// Decides whether file processing is currently allowed. The schedule and reschedule flows
	// refuse new scans when it answers false.
	@Autowired
	private OtnFileProcessManager otnFileProcessManager;
	
	// Text placed in successful responses. It is also the initial value of the toasterMsg flags,
	// which the finally blocks compare against "Failed" to detect a file-system refusal.
	private static final String SUCCESS = "Success";

	// Static set of card type names, filled once when the class is loaded by the static block
	// below. HashSet is not synchronized, so the set should only be written during class
	// initialisation.
	private static Set<String> bidirCardsForOTDR = new HashSet<>();

	static {
		bidirCardsForOTDR.add("AHPHG");
		bidirCardsForOTDR.add("AHPLG");
		bidirCardsForOTDR.add("ALPHG");
		bidirCardsForOTDR.add("A2325A");
		bidirCardsForOTDR.add("OPS");
	}

	/**
	 * Instantiates a new scheduling controller.
	 */
	public SchedulingController() {
		super();
	}

	/**
	 * List.
	 *
	 * @param page
	 *            the page
	 * @param pageSize
	 *            the page size
	 * @return the search result
	 */
	@Hidden
	@RequestMapping(value = { "/{page}/{pageSize}/",
			"/{page}/{pageSize}" }, method = RequestMethod.GET)
	@Operation(summary = "Get details of all jobs in the page.", description = "The 'page' and the 'pageSize' field can take values of 1,2,3...etc.")
	@ResponseBody
	public SearchResult<JobDetails> list(@Parameter(description = "'page' is the page number specified by user.", required = true) @PathVariable int page,
			@Parameter(description = "'pageSize' is the size of the page to be displayed.", required = true) @PathVariable int pageSize) {
			
		// Returns one page of job details. page and pageSize are passed to the service as
		// received, with no range check here, so paging rules and the handling of zero or negative
		// values come from JobDetailService.
		return jobDetailService.jobList(page, pageSize);
	}

	/**
	 * Find.
	 *
	 * @param jobDetailsId
	 *            the job details id
	 * @return the job detail
	 */
	@Hidden
	@RequestMapping(value = { "/job/{jobDetailsId}/",
			"/job/{jobDetailsId}" }, method = RequestMethod.GET)
	@Operation(summary = "description:To get job details for specified 'jobDetailsId'", description = "seeAlso :: /otn/schedule/job/name")
	@ResponseBody
	public JobDetails findJobDetails(@Parameter(description = "'jobDetailsId' can be retrieved as 'id' from the REST call '/otn/schedule/job/name'", required = true) @PathVariable Long jobDetailsId) {
		// Lookup by primary key with no null check. An unknown id returns whatever the service
		// returns, rather than an error status.
		return jobDetailService.find(jobDetailsId);
	}
	
	/**
	 * Find job details using a name.
	 *
	 * @param name the job name to be searched as a String
	 * @return JobDetails
	 */
	@RequestMapping(value = "/job/name", method = RequestMethod.GET)
	@Operation(
	        summary = "Retrieve OTDR schedule details based on the specified job name.",
	        description = "Fetches detailed OTDR schedule information for the given job name, including timing, and related metadata.",
	        tags = "Optical Transport Network"
	)
	@ApiResponses({
	    @ApiResponse(responseCode = "200", description = "Successfully retrieved OTDR schedule details"),
	    @ApiResponse(responseCode = "400", description = "Invalid job name supplied"),
	    @ApiResponse(responseCode = "404", description = "OTDR schedule details not found"),
	    @ApiResponse(responseCode = "500", description = "Internal server error")
	})
	@ResponseBody
	public JobDetails findJobDetailsByName(
			@Parameter(
			    name = "name", 
			    description = "A distinct and unique identifier for the 'jobName',used to reference a specific OTDR scan details,sourced from 'esmBrowser/jobList/GetJobListJson/all' REST API",
			    example = "Troubleshoot_Auto_10_29_49",
			    required = true
			)@RequestParam("name") String name) {
			    // Looks the job up by its unique name. The name is logged at debug level first so
			    // that a failed lookup can be traced back to the exact value the client sent.
			    LOG.debug("JobName = {}", name);
		return jobDetailService.find(name);
	}

	/**
	 * Find job details config.
	 *
	 * @param jobDetailsId
	 *            the job details id
	 * @return the list
	 */
	@Hidden
	@RequestMapping(value = { "/job/{jobDetailsId}/config",
			"/job/{jobDetailsId}/config/" }, method = RequestMethod.GET)
	@Operation(summary = "description:To get job detail configuration for the specified 'jobDetailsId'", description = "seeAlso :: /otn/schedule/job/name")
	@ResponseBody
	public List<JobDetailConfiguration> findJobDetailsConfig(@Parameter(description = "'jobDetailsId' can be retrieved as 'id' retrieved from the REST call '/otn/schedule/job/name'", required = true) @PathVariable Long jobDetailsId) {
		// Returns the configuration rows stored for one job detail. An unknown id yields whatever
		// the configuration service returns for it; no error is raised here.
		List<JobDetailConfiguration> configs = jobDetailConfigurationService.find(
				jobDetailsId);

		return configs;
	}

	/**
	 * List history.
	 *
	 * @param page
	 *            the page
	 * @param pageSize
	 *            the page size
	 * @param jobDetailsId
	 *            the job details id
	 * @return the search result
	 */
	@Hidden
	@RequestMapping(value = { "/{jobDetailsId}/history/{page}/{pageSize}/",
			"/{jobDetailsId}/history/{page}/{pageSize}" }, method = RequestMethod.GET)
	@Operation(summary = "Get history of the job using the id.", description = "The 'jobDetailsId' is the unique id of a particular job.The 'page' and 'pagesize' field can take values of 1,2,3...etc.| seeAlso::/otn/schedule/job/name")
	@ResponseBody
	public SearchResult<JobHistory> listHistory(@Parameter(description = "'jobDetailsId' can be retrieved as 'id' from the REST '/otn/schedule/job/name'", required = true) @PathVariable Long jobDetailsId,
			@Parameter(description = "'page' is the page number specified by user. ", required = true) @PathVariable int page,
			@Parameter(description = "'pageSize' is the size of the page to be displayed.", required = true) @PathVariable int pageSize) {

		// Pages the run history of one job. The argument order differs from the URL: the service
		// takes page, pageSize and then the job details id.
		SearchResult<JobHistory> list = jobHistoryService.jobList(page, pageSize,
				jobDetailsId);
		return list;
	}

	/**
	 * Find job history.
	 *
	 * @param jobHistoryId
	 *            the job history id
	 * @return the job history
	 */
	@Hidden
	@RequestMapping(value = { "/history/{jobHistoryId}/",
			"/history/{jobHistoryId}" }, method = RequestMethod.GET)
	@Operation(summary = "description:To get job history for specified 'jobHistoryId'", description = "seeAlso :: /otn/schedule/{jobDetailsId}/history/{page}/{pageSize}")
	@ResponseBody
	public JobHistory findJobHistory(@Parameter(description = " 'jobHistoryId' can be retrieved as 'id' from the REST call '/otn/schedule/{jobDetailsId}/history/{page}/{pageSize}'", required = true) @PathVariable Long jobHistoryId) {
		// Returns a single history record by id, straight from the history service, with no null
		// check.
		return jobHistoryService.find(jobHistoryId);
	}

	/**
	 * Find job history config.
	 *
	 * @param jobHistoryId
	 *            the job history id
	 * @return the map
	 */
	@Hidden
	@RequestMapping(value = { "/history/{jobHistoryId}/config",
			"/history/{jobHistoryId}/config/" }, method = RequestMethod.GET)
	@Operation(summary = "Get the job history configuration using the job history id.", description = "  \n|seeAlso:: /otn/schedule/{jobDetailsId}/history/{page}/{pageSize}")
	@ResponseBody
	public Map<String, JobHistoryConfiguration> findJobHistoryConfig(@Parameter(description = "'jobHistoryId' can be retrieved as 'id' from the REST '/otn/schedule/{jobDetailsId}/history/{page}/{pageSize}'", required = true) @PathVariable Long jobHistoryId) {
		// Returns the history configuration as a map keyed by configuration name, as built by
		// findMap, instead of a list like the detail configuration endpoint.
		Map<String, JobHistoryConfiguration> configs = jobHistoryConfigurationService
				.findMap(jobHistoryId);

		return configs;
	}

	/**
	 * List history runs.
	 *
	 * @param page
	 *            the page
	 * @param pageSize
	 *            the page size
	 * @param jobHistoryId
	 *            the job history id
	 * @return the search result
	 */
	@Hidden
	@RequestMapping(value = { "/history/{jobHistoryId}/runs/{page}/{pageSize}/",
			"/history/{jobHistoryId}/runs/{page}/{pageSize}" }, method = RequestMethod.GET)
	@Operation(summary = "description:To get job history run details for specified 'jobHistoryId','page' and 'pageSize'", description = "seeAlso :: /otn/schedule/{jobDetailsId}/history/{page}/{pageSize}")
	@ResponseBody
	public SearchResult<JobHistoryRunDetails> listHistoryRuns(@Parameter(description = "'jobHistoryId' can be retrieved as 'id' from the REST call '/otn/schedule/{jobDetailsId}/history/{page}/{pageSize}", required = true) @PathVariable Long jobHistoryId,
			@Parameter(description = "'page' is the page number specified by the user", required = true) @PathVariable int page,
			@Parameter(description = "'pageSize' is the size of the page to be displayed", required = true) @PathVariable int pageSize) {

		// Pages the individual runs of one history record. As with listHistory, the id is passed
		// last to the service.
		SearchResult<JobHistoryRunDetails> list = jobHistoryRunDetailService.jobList(
				page, pageSize, jobHistoryId);
		return list;
	}

	/**
	 * Schedule.
	 *
	 * @param quartzJobName
	 *            the quartz job name
	 * @param jobScheduleWrapperConfig
	 *            the job schedule wrapper config
	 * @return the otdr response
	 */
	@Hidden
	@Authorizer(actions = "wsad_basic_visualization_otdr_scan")
	@RequestMapping(value = { "/{quartzJobName}/",
			"/{quartzJobName}" }, method = RequestMethod.POST, produces = {
					"application/json", "application/xml" })
	@Operation(summary = "schedule otdr job", description = "schedule otdr job for specified quartzJobName")
	@ResponseBody
	public OtdrResponse schedule(@Parameter(description = "quartzJobName", required = true) @PathVariable String quartzJobName,
			@RequestBody String jobScheduleWrapperConfig) {
		// Schedules a raw job under the given job name. The body is parsed into a
		// JobScheduleWrapper. On success the response carries status 200 and the new job's
		// database id, and on failure status 0 with a reason.
		OtdrResponse otdrResponse = new OtdrResponse();

		JobScheduleWrapper jobScheduleWrapper = null;
		// Parse failures are only logged, so jobScheduleWrapper stays null. The null check below
		// then turns that into the "Failed: Incorrect Json" reply instead of an exception.
		try {
			jobScheduleWrapper = objectMapper.readValue(jobScheduleWrapperConfig,
					JobScheduleWrapper.class);
		} catch (JsonParseException e1) {
			LOG.error("Exception", e1);
		} catch (JsonMappingException e1) {
			LOG.error("Exception", e1);
		} catch (IOException e1) {
			LOG.error("Exception", e1);
		}
		if (jobScheduleWrapper == null) {
			otdrResponse.setStatusCode(0);
			otdrResponse.setMessage("Failed: Incorrect Json");
		} else {
			try {
				// scheduleJob does not return the new id. The record is therefore read back by the
				// job name from the request body, which relies on job names being unique and on
				// scheduleJob having stored the record before returning.
				schedulerService.scheduleJob(quartzJobName, jobScheduleWrapper);
				JobDetails jobDetails = jobDetailService
						.find(jobScheduleWrapper.getJobDetails().getJobName());
				otdrResponse.setStatusCode(200);
				otdrResponse.setMessage(SUCCESS);
				otdrResponse.setResponseObject(jobDetails.getId());
			} catch (OMSSchedulerException e) {
				LOG.error("Exception", e);
				otdrResponse.setStatusCode(0);
				otdrResponse.setMessage(e.getMessage());
			}
		}

		return otdrResponse;
	}

	/**
	 * Reschedule.
	 *
	 * @param jobDetailsId
	 *            the job details id
	 * @param jobScheduleWrapperConfig
	 *            the job schedule wrapper config
	 * @return the otdr response
	 */
	@Hidden
	@Authorizer(actions = "wsad_basic_visualization_otdr_scan")
	@RequestMapping(value = { "/{jobDetailsId}/",
			"/{jobDetailsId}" }, method = RequestMethod.PUT, produces = {
					"application/json", "application/xml" })
	@Operation(summary = "description:Reschedule otdr job for specified 'jobDetailsId'", description = "seeAlso :: /otn/schedule/job/name")
	@ResponseBody
	public OtdrResponse reschedule(@Parameter(description = "'jobDetailsId' can be retrieved as 'id' retrieved from the REST call '/otn/schedule/job/name'", required = true) @PathVariable Long jobDetailsId,
			@RequestBody String jobScheduleWrapperConfig, HttpSession httpSession,
			HttpServletRequest httpServletRequest) {
		// Reschedules an existing raw job. It first refuses when file processing is blocked, then
		// parses the body and calls the scheduler. Start and stop messages are tied to the session
		// taken from the request.
		OtdrResponse otdrResponse = new OtdrResponse();

		JobScheduleWrapper jobScheduleWrapper = null;
		// A fresh request id is used for the stop message. It is replaced by the id returned from
		// createStartOpMessage only on the file-system refusal path, the only path here that sends
		// a start message.
		String requestId = multipleRepliesFactory.createUniqueRequestId();
		// The session is taken from the request, overwriting the injected parameter. The finally
		// block then uses this session's id for the stop message.
		httpSession = httpServletRequest.getSession();

		/* For messaging */
		RequestStatus status = RequestStatus.Success;
		ExecInfo exInfo = multipleRepliesFactory.createExecInfo(RequestMethod.PUT,  httpServletRequest.getRequestURI(),"");
		ClogInfo clogI = multipleRepliesFactory.createClogInfo("OTN", "OTN", null, null);
		WdmOperation operation = operationFactory.createOperation("File System Alert Management During Scheduled Scan");
        // Marker that the finally block reads. Setting it to "Failed" makes the finally block
        // force the file-system refusal status, message and activity log, whatever the catch
        // blocks wrote.
        String toasterMsg = SUCCESS;
		

		try {
			
			// Refusal path: it sends a start message naming the refused action and sets status 0.
			// It then throws GenericException, which the generic catch below handles before the
			// finally block rewrites the message.
			if(!otnFileProcessManager.isFileProcessingAllowed()) {
				String[] targetObjects = {"Re-schedule OTDR Scan Job" + " not permitted due to File system reached threshold level"};
	            String message = "Re-schedule OTDR Scan Job";
	            requestId = multipleRepliesFactory.createStartOpMessage(httpSession.getId(), requestId, message, targetObjects, exInfo, clogI);
	            otdrResponse.setStatusCode(0);
	            otdrResponse.setMessage("File System reached threshold level.No Further scans are allowed. Please contact admin");
				status = RequestStatus.Failed;
		         toasterMsg = "Failed";
				throw new GenericException("File System reached threshold level.No Further scans are allowed. Please contact admin");
	        }
			
			// Jackson parse and mapping exceptions are subclasses of IOException, so they must be
			// caught before the IOException clause. In those catches the response keeps the status
			// and message it had before parsing.
			jobScheduleWrapper = objectMapper.readValue(jobScheduleWrapperConfig,
					JobScheduleWrapper.class);
			if (jobScheduleWrapper == null) {
				otdrResponse.setStatusCode(0);
				otdrResponse.setMessage("Failed: Incorrect Json");
			} else {
				schedulerService.reschedule(jobDetailsId, jobScheduleWrapper);
				otdrResponse.setStatusCode(200);
				otdrResponse.setMessage(SUCCESS);
			}
		} catch (OMSSchedulerException e) {
			LOG.error("reschedule OMSSchedulerException", e);
			otdrResponse.setStatusCode(0);
			otdrResponse.setMessage(e.getMessage());
		} catch (JsonParseException e1) {
			LOG.error("reschedule JsonParseException", e1);
		} catch (JsonMappingException e1) {
			LOG.error("reschedule JsonMappingException", e1);
		} catch (IOException e1) {
			LOG.error("reschedule IOException", e1);
		} catch(Exception e) {
			LOG.error("reschedule Exception",e);
			otdrResponse.setStatusCode(0);
			otdrResponse.setMessage(e.getMessage());
			status = RequestStatus.Failed;
		}
		finally {
			/*Message*/
			if(i18nMsgFactory != null) {
				 // Runs after every catch. On the refusal path it overrides the message set by the
				 // generic catch and records the block in the operation's activity log with
				 // response status 12.
				 if(toasterMsg.equalsIgnoreCase("Failed")) {
					status = RequestStatus.Failed;
					otdrResponse.setStatusCode(0);
		            otdrResponse.setMessage("File System reached threshold level.No Further scans are allowed. Please contact admin");
		            operation.logActivity("File System reached threshold level",
		                    new String[]{"File System reached threshold level.No Further scans are allowed. Please contact admin"});
		            operation.getActivityLogProxy().setLogEnabled(true);
		            operation.addOperationLogMessage(i18nMsgFactory.otnI18nMessage("I18N_GIS_SCAN_BLOCKED"));
		            operation.setResponseStatus(12);
		       } 
			}
			// Sent on every path, success or failure, so the per-session message stream is always
			// closed for this request id.
			multipleRepliesFactory.createStopOpMessage(httpSession.getId(), requestId, status);
			
		}
		return otdrResponse;
	}

	/**
	 * Delete the Scan scheduler based on the 'jobDetailsId'.
	 *
	 * @param jobDetailsId the job details id
	 * @param clean the clean
	 * @param httpSession the httpSession
	 * @param httpServletRequest the httpRequest
	 * @return the otdr response
	 */
	@Authorizer(actions = "wsad_basic_visualization_otdr_scan")
	@RequestMapping(value = { "/delete/{jobDetailsId}/",
			"/delete/{jobDetailsId}" }, method = RequestMethod.DELETE, produces = {
					"application/json", "application/xml" })
	@Operation(
	    	    summary = "Delete OTDR Scan Job",  
	    	    description = "Delete the specified scan job using job ID.", 
	    	    tags = "Optical Transport Network"
	    	)
	@ApiResponses({
	    @ApiResponse(responseCode = "200", description = "Deleted OTDR scan job successfully"),
	    @ApiResponse(responseCode = "400", description = "Bad request"),
	    @ApiResponse(responseCode = "500", description = "Internal server error")
	})
	@ResponseBody
	public OtdrResponse delete(@Parameter(name = "jobDetailsId", description = "jobDetailsId is a unique 'jobId' from  'esmBrowser/jobList/GetJobListJson/all'", example = "2471", required = true) @PathVariable Long jobDetailsId,
			@RequestParam(value="clean",defaultValue="0",required=false) int clean,HttpServletRequest httpServletRequest, HttpSession httpSession) {
		
		// Deletes an OTDR scan job. The clean flag is true only when the parameter equals exactly
		// 1: the default 0 gives false, and so does any other value such as 2.
		OtdrResponse otdrResponse = new OtdrResponse();
		try {
			otdrScanService.delete(jobDetailsId, (clean == 1));
			otdrResponse.setStatusCode(200);
			otdrResponse.setMessage(SUCCESS);
		} catch (OMSSchedulerException e) {
			LOG.error("Exception", e);
			otdrResponse.setStatusCode(0);
			otdrResponse.setMessage(e.getMessage());
		}
		return otdrResponse;
	}

	/**
	 * Resume.
	 *
	 * @param jobDetailsId
	 *            the job details id
	 * @return the otdr response
	 */
	@Authorizer(actions = "wsad_basic_visualization_otdr_scan")
	@RequestMapping(value = { "/resume/{jobDetailsId}/",
			"/resume/{jobDetailsId}" }, method = RequestMethod.PUT, produces = {
					"application/json", "application/xml" })
	@Operation(
	    	    summary = "description:Resume the job for specified 'jobDetailsId'",  
	    	    description = "seeAlso ::/otn/schedule/job/name ", 
	    	    tags = "Optical Transport Network"
	    	)
	@ApiResponses({
	    @ApiResponse(responseCode = "200", description = "Resumed job successfully"),
	    @ApiResponse(responseCode = "400", description = "Bad request"),
	    @ApiResponse(responseCode = "500", description = "Internal server error")
	})
	@ResponseBody
	public OtdrResponse resume(@Parameter(description = "'jobDetailsId' can be retrieved as 'id' retrieved from the REST call '/otn/schedule/job/name'", required = true) @PathVariable Long jobDetailsId) {
		// Resumes a paused job through the scheduler. A scheduler exception becomes status 0 with
		// its message; nothing else is caught here.
		OtdrResponse otdrResponse = new OtdrResponse();
		try {
			schedulerService.resume(jobDetailsId);
			otdrResponse.setStatusCode(200);
			otdrResponse.setMessage(SUCCESS);
		} catch (OMSSchedulerException e) {
			LOG.error("Exception", e);
			otdrResponse.setStatusCode(0);
			otdrResponse.setMessage(e.getMessage());
		}
		return otdrResponse;
	}
    /**
     * Pause.
     *
     * @param jobDetailsId the job details id
     * @return the otdr  response
     */
	@Authorizer(actions = "wsad_basic_visualization_otdr_scan")
	@RequestMapping(value = { "/pause/{jobDetailsId}/",
	"/pause/{jobDetailsId}" }, method = RequestMethod.PUT, produces = { "application/json", "application/xml" })
	@Operation(
	    	    summary = "Pauses the job.", 
	    	    description = "The 'jobDetailsId' field is the unique id of the job.|seeAlso::/otn/schedule/job/name",
	    	    tags = "Optical Transport Network"
	    	)
	@ApiResponses({
	    @ApiResponse(responseCode = "200", description = "Paused the job successfully"),
	    @ApiResponse(responseCode = "400", description = "Bad request"),
	    @ApiResponse(responseCode = "500", description = "Internal server error")
	})
	@ResponseBody
	public OtdrResponse pause(@Parameter(description = "'jobDetailsId' can be retrieved as 'id' retrieved from the REST '/otn/schedule/job/name'", required = true) @PathVariable Long jobDetailsId)
	{
		// Pauses the job through the scheduler. It mirrors resume: 200 with "Success", or 0 with
		// the OMSSchedulerException text.
		OtdrResponse otdrResponse = new OtdrResponse();
		try {
			schedulerService.pause(jobDetailsId);
			otdrResponse.setStatusCode(200);
			otdrResponse.setMessage(SUCCESS);
		} catch (OMSSchedulerException e) {
			LOG.error("Exception", e);
			otdrResponse.setStatusCode(0);
			otdrResponse.setMessage(e.getMessage());
		}
		return otdrResponse;
	}

	/**
	 * List next fire times.
	 *
	 * @param jobDetailsId the job details id
	 * @param numOfSchedules the num of schedules
	 * @return the otdr response
	 */
	@Hidden
	@RequestMapping(value = { "/job/{jobDetailsId}/schedules/{numOfSchedules}/",
			"/job/{jobDetailsId}/schedules/{numOfSchedules}" }, method = RequestMethod.GET)
	@Operation(summary = "Get n number of next fire times for a job using the 'id', where n= numOfSchedules.", description = "seeAlso::/otn/schedule/job/name ")
	@ResponseBody
	public OtdrResponse listNextFireTimes(@Parameter(description = "'jobDetailsId' can be retrieved as 'id' retrieved from the REST call '/otn/schedule/job/name'", required = true) @PathVariable Long jobDetailsId,
			@Parameter(description = "The 'numOfSchedules' is the number of next fire times user needs."
					+ "It can take values of 1,2,3...etc.\n", required = true) @PathVariable Integer numOfSchedules) {
		OtdrResponse otdrResponse = new OtdrResponse();
		try {
			// The existence check runs first so that an unknown id returns a clear "No Job Details
			// found" reply instead of depending on how the scheduler reports it. For example, id
			// 42 with no record returns status 0 and "No Job Details found with id=42".
			JobDetails jobDetails = jobDetailService.find(jobDetailsId);
			if (jobDetails == null) {
				otdrResponse.setStatusCode(0);
				otdrResponse.setMessage("No Job Details found with id=" + jobDetailsId);
				return otdrResponse;
			} else {
				// Asks the scheduler for the next numOfSchedules fire times. The list of dates is
				// returned as the response object with status 200.
				List<Date> dates = schedulerService.listNextFireTime(jobDetailsId, numOfSchedules);
				otdrResponse.setStatusCode(200);
				otdrResponse.setMessage(SUCCESS);
				otdrResponse.setResponseObject(dates);
			}

		} catch (OMSSchedulerException e) {
			LOG.error("Exception", e);
			otdrResponse.setStatusCode(0);
			otdrResponse.setMessage(e.getMessage());
		}
		return otdrResponse;
	}

	/**
	 * Schedule otdr.
	 *
	 * @param otdrScanInfo the otdr scan info
	 * @param httpSession the httpSession
	 * @param httpServletRequest the httpRequest
	 * @return the otdr response
	 */
	@SuppressWarnings("unused")
	@Authorizer(actions = "wsad_basic_visualization_otdr_scan")
	@RequestMapping(value = { "/otdr",
	"/otdr/" }, method = RequestMethod.POST, produces = {
			"application/json", "application/xml" })
	@Operation(
    	    summary = "Schedule an OTDR scan at an immediate or specified interval.",
    	    description = "Schedule an OTDR scan at an immediate or specified interval based on specified data.", 
    	    tags = "Optical Transport Network"
    	)
	@ApiResponses({
    @ApiResponse(responseCode = "200", description = "Successfully scheduled OTDR scan at specified interval"),
    @ApiResponse(responseCode = "400", description = "Bad request"),
    @ApiResponse(responseCode = "500", description = "Internal server error")
	})
	@ResponseBody
	public OtdrResponse scheduleOtdr(@Parameter(
        name = "otdrScanInfo",
        description = "otdrScanInfo contains scheduled scan information like connection ID, profile, scan type, date, and time.",
        example = "{\"jobScheduleWrapper\":{\"frequency\":{\"frequency\":0,\"type\":\"ONCE\"},"
                + "\"ends\":{},"
                + "\"jobDetails\":{\"jobDetailsMap\":[{\"key\":\"baselineScan\",\"value\":true},"
                + "{\"key\":\"scheduleMode\",\"value\":\"now\"},{\"key\":\"jobType\",\"value\":\"baseline\"}],"
                + "\"jobName\":\"baselineGLGgB\"},"
                + "\"persist\":true,"
                + "\"startDate\":\"2023-9-12\",\"startTime\":\"12:42:44\"},"
                + "\"otdrScanProfile\":{\"paramList\":[{\"name\":\"otdrScanProfileId\",\"value\":\"PROFILE1\",\"isModified\":true},"
                + "{\"name\":\"otdrScanDescription\",\"value\":\"\",\"isModified\":true},"
                + "{\"name\":\"otdrScanPulseLength\",\"value\":\"3000\",\"isModified\":false},"
                + "{\"name\":\"otdrScanRange\",\"value\":\"160000\",\"isModified\":false},"
                + "{\"name\":\"otdrScanResolution\",\"value\":\"500\",\"isModified\":false},"
                + "{\"name\":\"otdrScanWaveLength\",\"value\":\"1610\",\"isModified\":false},"
                + "{\"name\":\"otdrScanAvgTime\",\"value\":\"3-0\",\"isModified\":false}]},"
                + "\"connectionIds\":[945]}",
        required = true
    )
	@RequestBody String otdrScanInfo,HttpSession httpSession,HttpServletRequest httpServletRequest) {
		
		// New scans carry no job details id and no job handle id. The shared scheduleOtdr flow
		// uses the SCHEDULE option to give every scan input a null job details id, so new jobs are
		// created.
		return scheduleOtdr(null,otdrScanInfo,httpSession,httpServletRequest, "Schedule OTDR Scan Job",RequestMethod.POST,ScheduleOption.SCHEDULE,null);
	}
	
	@SuppressWarnings("unused")
	@Authorizer(actions = "wsad_basic_visualization_otdr_scan")
	@RequestMapping(value = { "/otdr/darkfiber/joblist/{jobDetailsId}/",
			"/otdr/darkfiber/joblist/{jobDetailsId}" }, method = RequestMethod.PUT, produces = { "application/json", "application/xml" })
	@Operation(
	    	    summary = "Reschedule the OTDR scan job",  
	    	    description = "Reschedule the scheduled OTDR scan job at a specified interval.", 
	    	    tags = "Optical Transport Network"
	    	)
	@ApiResponses({
	    @ApiResponse(responseCode = "200", description = "Rescheduled the OTDR scan job successfully"),
	    @ApiResponse(responseCode = "400", description = "Bad request"),
	    @ApiResponse(responseCode = "500", description = "Internal server error")
	})
	@ResponseBody
	public OtdrResponse rescheduleOtdrOnDarkFibers(@Parameter(
        name = "jobDetailsId",
        description = "jobDetailsId is a unique 'jobId' from  'esmBrowser/jobList/GetJobListJson/all' ",
        example = "100",
        required = true
    )@PathVariable Long jobDetailsId,@RequestBody String otdrScanInfo,HttpSession httpSession, HttpServletRequest httpServletRequest) {
	    // The path id is passed as the job group id with RESCHEDULE_FROM_JOB_LIST and a null job
	    // handle. The dark-fiber flow then falls back to using the group id as the job handle when
	    // it checks the job state.
	    return scheduleOtdrScanOnDarkFibers(jobDetailsId,otdrScanInfo,httpSession,httpServletRequest,
                "Re-schedule OTDR Scan Job",RequestMethod.PUT,ScheduleOption.RESCHEDULE_FROM_JOB_LIST,null);
    }

	/**
	 * Reschedule otdr.
	 *
	 * @param jobDetailsId the job details id
	 * @param otdrScanInfo the otdr scan info
	 * @param httpSession the httpSession
	 * @param httpServletRequest the httpRequest
	 * @return the otdr response
	 */
	@Hidden
	@Authorizer(actions = "wsad_basic_visualization_otdr_scan")
	@RequestMapping(value = { "/otdr/{jobDetailsId}/",
			"/otdr/{jobDetailsId}" }, method = RequestMethod.PUT, produces = { "application/json", "application/xml" })
	@Operation(summary = "reschedule otdr scan job", description = "reschedule otdr scan job for specified jobDetailsId")
	@ResponseBody
	public OtdrResponse rescheduleOtdr(@Parameter(
			description = "'jobDetailsId' can be retrieved as 'id' retrieved from the REST call '/otn/schedule/job/name?name={jobname}'", required = true) 
			@PathVariable Long jobDetailsId,@RequestBody String otdrScanInfo,
				HttpSession httpSession, HttpServletRequest httpServletRequest) {
	  // The RESCHEDULE option makes scheduleOtdr stamp this one job details id on every scan input
	  // it builds, whatever physical links the body lists.
	  return scheduleOtdr(jobDetailsId,otdrScanInfo,httpSession,httpServletRequest, "Re-schedule OTDR Scan Job",RequestMethod.PUT,ScheduleOption.RESCHEDULE,null);
	}

	/**
	 * Gets the otdr.
	 *
	 * @param jobDetailsId
	 *            the job details id
	 * @return the otdr
	 */
	@RequestMapping(value = { "/otdr/{jobDetailsId}/",
	"/otdr/{jobDetailsId}" }, method = RequestMethod.GET, produces = { "application/json", "application/xml" })
	@Operation(
    	    summary = "Retrieve OTDR scan schedule details using the specified id",  
    	    description = "Fetches detailed information about the scheduled OTDR scan, including timing, and relevant metadata, based on the provided id.", 
    	    tags = "Optical Transport Network"
    	)
	@ApiResponses({
    @ApiResponse(responseCode = "200", description = "Successfully retrieved OTDR scan details"),
    @ApiResponse(responseCode = "400", description = "Invalid id supplied"),
    @ApiResponse(responseCode = "404", description = "OTDR scan scheduled details not found"),
    @ApiResponse(responseCode = "500", description = "Internal server error")
	})
	@ResponseBody
	public OtdrResponse getOtdr(@Parameter(
        name = "jobDetailsId",
        description = "A distinct and unique identifier for the 'id',used to reference a specific OTDR scan job details,"
        		+ "sourced from '/otn/schedule/job/name?name={jobname} REST API', "
        		+ "A distinct and unique identifier for the 'jobName',sourced from '/esmBrowser/jobList/GetJobListJson/all' REST API",
        example = "100",
        required = true
    )@PathVariable Long jobDetailsId) {
	    LOG.debug("getOtdr jobHandleId = {}" , jobDetailsId);
		// Shares getJobDetails with getOtdrSchedule, which first converts a job handle id into the
		// job details id that this endpoint receives directly.
		return getJobDetails(jobDetailsId);
	}

	/**
	 * Delete the otdr scan schedule based on the 'jobDetailsId'.
	 *
	 * @param jobDetailsId the job details id
	 * @param httpSession the httpSession
	 * @param httpServletRequest the httpRequest
	 * @return the otdr response
	 */
	@Authorizer(actions = "wsad_basic_visualization_otdr_scan")
	@RequestMapping(value = { "/otdr/{jobDetailsId}/",
	"/otdr/{jobDetailsId}" }, method = RequestMethod.DELETE, produces = { "application/json", "application/xml" })
	@Operation(
	    	    summary = "Remove otdr scan jobs by ID.",  
	    	    description = "Delete the otdr scan job based on the ID.", 
	    	    tags = "Optical Transport Network"
	    	)
	@ApiResponses({
	    @ApiResponse(responseCode = "200", description = "Deleted OTDR scan job successfully"),
	    @ApiResponse(responseCode = "400", description = "Bad request"),
	    @ApiResponse(responseCode = "500", description = "Internal server error")
	})
	@ResponseBody
	public OtdrResponse deleteOtdr(@Parameter(
        name = "jobDetailsId",
        description = "jobDetailsId is a unique 'id' field from '/otn/schedule/job/name?name={jobname}', 'jobname' is unique field 'jobName' from '/esmBrowser/jobList/GetJobListJson/all' ",
        example = "100",
        required = true
    ) @PathVariable Long jobDetailsId, HttpServletRequest httpServletRequest, HttpSession httpSession) {
	
		// Deletes a scan job with clean set to true. The start message is sent before the delete
		// so that the operation appears in the message stream even when the delete fails.
		RequestStatus status = RequestStatus.Success;
		String requestId = multipleRepliesFactory.createUniqueRequestId();
		OtdrResponse otdrResponse = new OtdrResponse();
		try {
			ExecInfo exInfo = multipleRepliesFactory.createExecInfo(RequestMethod.DELETE,
					httpServletRequest.getRequestURI(), "");
			ClogInfo clogI = multipleRepliesFactory.createClogInfo("OTN", "OTN", null,
					null);
			String[] targetObjects = { "Job Details Id [" + jobDetailsId + "]" };
			requestId = multipleRepliesFactory.createStartOpMessage(httpSession.getId(), requestId, "Delete OTDR Scan Job",
					targetObjects, exInfo, clogI);
			otdrScanService.delete(jobDetailsId, true);
			otdrResponse.setStatusCode(200);
			otdrResponse.setMessage(SUCCESS);
		} catch (OMSSchedulerException e) {
			LOG.error("Exception", e);
			otdrResponse.setStatusCode(0);
			otdrResponse.setMessage(e.getMessage());
			// This return inside the catch still runs the finally block, so the stop message is
			// sent before the failure response leaves the method.
			return otdrResponse;
		} finally {
			multipleRepliesFactory.createStopOpMessage(httpSession.getId(), requestId, status);
		}
		return otdrResponse;
	}

	/**
	 * Find schedule.
	 *
	 * @param neID
	 *            the ne id
	 * @param grpID
	 *            the grp id
	 * @param ptpName
	 *            the ptp name
	 * @return the otdr response
	 */
	@Hidden
	@RequestMapping(value = { "/otdr/{neID}/{grpID}/{ptpName}/",
			"/otdr/{neID}/{grpID}/{ptpName}" }, produces = { "application/json", "application/xml" })
	@Operation(summary = "Finds otdr scan schedules for specified neID,grpID and ptpName ", description = "seeAlso::/job/{jobDetailsId}")
	@ResponseBody
	public OtdrResponse findSchedule(@Parameter(description = "'neID' is the id of the network element on which OTDR port rests."
									+ "'neID' can be retrieved as the value, of the key 'OTDR_PORT#_NE_ID (#=1,2,3,4)' in the scheduledDetails.jobDetailsMap part of the response of REST '/job/{jobDetailsId}'", required = true)@PathVariable String neID,
			@Parameter(description = "'grpID' is the id of the group of OTDR port."
									+ "'grpID' can be retrieved as the value, of the key"
									+ " OTDR_PORT#_GRP_NAME (#=1,2,3,4) in the scheduledDetails.jobDetailsMap part of the response of REST /job/{jobDetailsId}", required = true) @PathVariable String grpID,
			@Parameter(description = "'ptpName' is the name of the OTDR port used."
									+ "This can be retrieved as the value of the key"
									+ " OTDR_PORT#_NAME (#=1,2,3,4) in the scheduledDetails.jobDetailsMap part of the response of REST '/job/{jobDetailsId}'",required = true) @PathVariable String ptpName) {
		OtdrResponse otdrResponse = new OtdrResponse();
		// Builds the three search keys the scan service matches against scheduled job
		// configuration. The initial capacity of 4 fits these three entries without resizing.
		Map<String, String> configs = new HashMap<String, String>(4);
		configs.put("OTDR_SCAN_SCHEDULED_NE_ID", neID);
		configs.put("OTDR_SCAN_SCHEDULED_GROUP_ID", grpID);
		configs.put("OTDR_SCAN_SCHEDULED_PORT_NAME", ptpName);
		List<Long> jobDetailsIds = otdrScanService.scheduleExists(configs);

		// Status 1 means at least one job id was found and 0 means none. The id list, possibly
		// empty, is returned in both cases, so callers can test either the status or the list.
		if (CollectionUtils.isEmpty(jobDetailsIds)) {
			otdrResponse.setMessage("No Schedules");
			otdrResponse.setStatusCode(0);
			otdrResponse.setResponseObject(jobDetailsIds);
		} else {
			otdrResponse.setMessage("Schedules Found");
			otdrResponse.setStatusCode(1);
			otdrResponse.setResponseObject(jobDetailsIds);
		}
		return otdrResponse;
	}

	/**
	 * Returns list of OTDRScan Job history by physical connection.
	 * 
	 * @param physConnId the physical connection id
	 * @return the scan job history entries
	 */
	@RequestMapping(value = { "/otdrscaninfo/physicalconn/{physConnId}/",
	"/otdrscaninfo/physicalconn/{physConnId}" }, produces = "application/json", method = RequestMethod.GET)
    @Operation(summary = "Retrieve scan information for a specific connection.", 
            description = "Fetches detailed scan results, including source and destination port data, for the specified connection.", 
            tags = "Optical Transport Network")
	@ApiResponses({
    @ApiResponse(responseCode = "200", description = "Successful response",
    content = @Content(
        mediaType = "application/json", 
        examples = @ExampleObject(
            name = "Example of Response Payload", 
            value = "[{\"lastScanTime\":1741666686614,\"userEnteredLength\":\"59.59\",\"sourceNE\":\"pss32-43.189.50\",\"baselineFilename\":\"BL-pss32-43.189.50-PORT-1-5-LINE1IN-OMDCL-TEST-PROFILE1-3221-20250115_03-36-43.sor\",\"className\":\"OTDRScanDetails\",\"srcPort\":\"PORT-1-5-LINE1IN\",\"sourceNeId\":64,\"destPort\":\"PORT-1-5-LINE1OUT\",\"id\":0,\"lastScanFilename\":\"TS-pss32-43.189.50-PORT-1-5-LINE1IN-OMDCL-TEST-PROFILE1-6578-20250311_04-13-51.sor\",\"baselineProfileId\":1,\"troubleshootProfileId\":1,\"baselineFiberLength\":75.0,\"automaticComparisionSummary\":\"No.Of.Events : 4 Events\",\"isFiberCutConnection\":false,\"lastScanLength\":115.15,\"fiberCutStatus\":0.0,\"destNE\":\"pss32-43.189.49\",\"baselineTime\":1736912432794,\"portDirection\":\"AZRX\",\"discrepancy\":\"Discrepancy Detected\",\"destNeId\":62,\"phyLinkId\":61,\"span\":\"AZ\",\"triggeredBy\":\"Auto\"},{\"lastScanTime\":1741666686614,\"userEnteredLength\":\"59.59\",\"sourceNE\":\"pss32-43.189.50\",\"baselineFilename\":\"BL-pss32-43.189.50-PORT-1-5-LINE1OUT-OMDCL-TEST-PROFILE1-3221-20250115_03-33-29.sor\",\"className\":\"OTDRScanDetails\",\"srcPort\":\"PORT-1-5-LINE1OUT\",\"sourceNeId\":64,\"destPort\":\"PORT-1-5-LINE1IN\",\"id\":1,\"lastScanFilename\":\"TS-pss32-43.189.50-PORT-1-5-LINE1OUT-OMDCL-TEST-PROFILE1-6578-20250311_04-10-44.sor\",\"baselineProfileId\":1,\"troubleshootProfileId\":1,\"baselineFiberLength\":75.0,\"automaticComparisionSummary\":\"No.Of.Events : 4 Events\",\"isFiberCutConnection\":false,\"lastScanLength\":115.15,\"fiberCutStatus\":0.0,\"destNE\":\"pss32-43.189.49\",\"baselineTime\":1736912432794,\"portDirection\":\"ZATX\",\"discrepancy\":\"Discrepancy Detected\",\"destNeId\":62,\"phyLinkId\":61,\"span\":\"ZA\",\"triggeredBy\":\"Auto\"},{\"lastScanTime\":1741666686614,\"userEnteredLength\":\"59.59\",\"sourceNE\":\"pss32-43.189.49\",\"baselineFilename\":\"BL-pss32-43.189.49-PORT-1-5-LINE1OUT-OMDCL-TEST-PROFILE1-3221-20250115_03-30-19.sor\",\"className\":\"OTDRScanDetails\",\"srcPort\":\"PORT-1-5-LINE1OUT\",\"sourceNeId\":62,\"destPort\":\"PORT-1-5-LINE1IN\",\"id\":2,\"lastScanFilename\":\"TS-pss32-43.189.49-PORT-1-5-LINE1OUT-OMDCL-TEST-PROFILE1-6578-20250311_04-07-37.sor\",\"baselineProfileId\":1,\"troubleshootProfileId\":1,\"baselineFiberLength\":44.18,\"automaticComparisionSummary\":\"No.Of.Events : 4 Events\",\"isFiberCutConnection\":false,\"lastScanLength\":115.15,\"fiberCutStatus\":0.0,\"destNE\":\"pss32-43.189.50\",\"baselineTime\":1736912432794,\"portDirection\":\"AZTX\",\"discrepancy\":\"Discrepancy Detected\",\"destNeId\":64,\"phyLinkId\":61,\"span\":\"AZ\",\"triggeredBy\":\"Auto\"},{\"lastScanTime\":1741666686614,\"userEnteredLength\":\"59.59\",\"sourceNE\":\"pss32-43.189.49\",\"baselineFilename\":\"BL-pss32-43.189.49-PORT-1-5-LINE1IN-OMDCL-TEST-PROFILE1-3221-20250115_03-39-51.sor\",\"className\":\"OTDRScanDetails\",\"srcPort\":\"PORT-1-5-LINE1IN\",\"sourceNeId\":62,\"destPort\":\"PORT-1-5-LINE1OUT\",\"id\":3,\"lastScanFilename\":\"TS-pss32-43.189.49-PORT-1-5-LINE1IN-OMDCL-TEST-PROFILE1-6578-20250311_04-16-58.sor\",\"baselineProfileId\":1,\"troubleshootProfileId\":1,\"baselineFiberLength\":44.18,\"automaticComparisionSummary\":\"No.Of.Events : 4 Events\",\"isFiberCutConnection\":false,\"lastScanLength\":115.15,\"fiberCutStatus\":0.0,\"destNE\":\"pss32-43.189.50\",\"baselineTime\":1736912432794,\"portDirection\":\"ZARX\",\"discrepancy\":\"Discrepancy Detected\",\"destNeId\":64,\"phyLinkId\":61,\"span\":\"ZA\",\"triggeredBy\":\"Auto\"}]"
            )
        )
    ),
    @ApiResponse(responseCode = "400", description = "Invalid connection ID provided"),
    @ApiResponse(responseCode = "404", description = "Connection not found"),
    @ApiResponse(responseCode = "500", description = "Internal server error")
})

	@ResponseBody
	public List<Map<String, Object>> getScheduleByPhysConnId(@Parameter(
			    name = "physConnId",
			    description = "A distinct and unique identifier for the physical connection, sourced from '/data/npr/physicalConns' REST API",
			    example = "684",
			    required = true
			)@PathVariable String physConnId) {
		// Stays 0 unless a dark fiber is associated with the link, and is passed as the fourth
		// argument in both branches below.
		int lookupId = 0;
		try {
			// A non-numeric id throws NumberFormatException, which the catch below turns into an
			// empty list. Clients therefore cannot tell a bad id apart from a link with no
			// history.
			int phyLinkId = Integer.parseInt(physConnId);
			//Check whether any dark fiber is associated to this Physical Connection
			DarkFiberView dfView = darkFiberService.getAssociatedDarkFiberDataForPhysicalLink(phyLinkId);
			// When a dark fiber shares this physical link, its history is queried under the
			// "ASSOCDFID" key with the fiber id as lookup id. For example, link 684 with fiber 100
			// gives ("ASSOCDFID", 684, "PhysicalConnection", 100). Otherwise the key is
			// "OTDR-PHYSICAL-CONNECTION" with lookup id 0.
			if(dfView != null) {
				lookupId = dfView.getId();
				LOG.info("Dark fiber Associated to Physical Connection : PhyLinkId={},DfId={}" , phyLinkId, lookupId);
				return otdrScanService.getOtdrScanJobHistoryByConnId("ASSOCDFID", phyLinkId, "PhysicalConnection", lookupId);
			}
			LOG.info("Physical Connection PhyLinkId={}" , phyLinkId);
			return otdrScanService.getOtdrScanJobHistoryByConnId("OTDR-PHYSICAL-CONNECTION",phyLinkId,"PhysicalConnection", lookupId);
		} catch (Exception e) {
			LOG.error("Expection while fetching data = {}" , e.getMessage(),e);
			return Collections.emptyList();
		}
	}

	/**
	 * Returns list of OTDRScan Job history by dark fiber.
	 * 
	 * @param dfId the dark fiber id
	 * @return the scan job history entries
	 */
	@RequestMapping(
		    value = {"/otdrscaninfo/darkfiber/{dfId}/",
		             "/otdrscaninfo/darkfiber/{dfId}"},
		    produces = "application/json"
		)
	@Operation(
	    summary = "Get dark fiber scan history by ID.", 
	    description = "Returns a dark fiber scan history with details as per the ID.", 
	    tags = "Optical Transport Network"
	)
	@ResponseBody
	public List<Map<String, Object>> getScheduleByDarkFiberId(
	    @Parameter(
	        name = "dfId", 
	        description = "dfId is a unique 'id' field  from  '/data/otn/darkfiber'", 
	        example = "100",
	        required = true
	    ) @PathVariable String dfId) {
	    try {
	        // Parses the dark fiber id and queries history under the "DFID" key with type
	        // "DarkFiber" and lookup id 0. Any exception, including a non-numeric id, yields an
	        // empty list.
	        int dfIdValue = Integer.parseInt(dfId);

	        return otdrScanService.getOtdrScanJobHistoryByConnId("DFID", dfIdValue, "DarkFiber", 0);
	    } catch (Exception e) {
	        LOG.error("Exception occured while processing request getScheduleByDarkFiberId({},Error={}", dfId, e.getMessage(), e);
	        return Collections.emptyList();
	    }
	}

	/**
	 * Download or delete SOR files based on the specified operation.
	 *
	 * @param operation the operation
	 * @param filenames the filenames
	 * @param runIds the run ids
	 * @param httpSession the httpSession
	 * @param httpServletRequest the httpRequest
	 * @return the otdr response
	 */
	@Authorizer(actions = "wsad_basic_visualization_otdr_scan")
	@RequestMapping(value = { "/otdr/file", "/otdr/file/" }, produces = {"application/json", "application/xml" }, method = RequestMethod.POST)
	@Operation(summary = "Perform operations on OTDR scan files.", description = "Perform Delete or download on the list of SOR files.", tags = "Optical Transport Network")
	@ApiResponses({
	@ApiResponse(responseCode = "200", description = "Downloaded the list of SOR files successfully"),
	@ApiResponse(responseCode = "400", description = "Bad request"),
	@ApiResponse(responseCode = "500", description = "Internal server error")
	})
	@ResponseBody
	public OtdrResponse listFiles(@Parameter(
			name = "operation",
			description = "What type of operation on the SOR file is either download or delete?",
			example = "download",
			required = true) 
		@RequestParam(value = "operation") String operation,
		@Parameter(
			name = "filename",
			description = "filename is a unique 'fileName' field from '/data/otn/otdrscaninfo/physicalconn/{id}' "
							+ "id is unique field from '/data/npr/physicalConns'",
			example = "TS-10.47.238.172-OTDR-1-4-P7-OTDR-PHY-DF-PROFILE2-2990-20230610_08-34-38.sor",
			required = false
	    ) 
		@RequestParam(value = "filename", required = false) String[] filenames,
		@Parameter(
			name = "runId",
			description = "runId is a unique 'id' field from '/data/otn/otdrscaninfo/physicalconn/{id}' "
							+ "id is unique field from '/data/npr/physicalConns'",
			example = "24348",
			required = false
	    ) @RequestParam(value = "runId", required = false) Long[] runIds, HttpSession httpSession, HttpServletRequest httpServletRequest) {

		// Handles both download and delete of SOR files. The file service returns a map whose keys
		// are either result markers or file names, and whose Boolean values give per-file success.
		// The reply is built from which marker keys are present.
		OtdrResponse otdrResponse = new OtdrResponse();
		RequestStatus status = RequestStatus.Success;
		String requestId = multipleRepliesFactory.createUniqueRequestId();
		
		
        	// Exec info is built with DELETE for both operations, and outside the try, so a
        	// failure here would skip the stop message in the finally block.
        	ExecInfo exInfo = multipleRepliesFactory.createExecInfo(RequestMethod.DELETE,httpServletRequest.getRequestURI(), "");
        	ClogInfo clogI = multipleRepliesFactory.createClogInfo("OTN", "OTN", null,null);
		
		try {
			Map<String, Boolean> zipFileName = otdrScanService.fileOperation(operation, filenames, runIds);
			// ****- Download file
			if ("download".equals(operation)) {
				boolean isFileExists = false;
				boolean isFileDownload = false;
				String message = "";
				// The two download markers combine as follows. Both present gives "Partially
				// Downloaded"; only "File present" gives "Downloaded Successfully"; anything else
				// gives "Failed to Download". The message is the first key in the map's iteration
				// order, or empty when the map is empty.
				isFileExists = zipFileName.containsKey("File not exists") ? true : false;
				isFileDownload = zipFileName.containsKey("File present") ? true : false;
				LOG.debug("isFileExists = {}  isFileDownload  = {}" , isFileExists, isFileDownload);
				otdrResponse.setStatusCode(200);
				if (isFileExists && isFileDownload) {
					otdrResponse.setResponseObject("Partially Downloaded");
					otdrResponse.setMessage(zipFileName.entrySet().isEmpty() ? message : zipFileName.entrySet().iterator().next().getKey());
				} else if (!isFileExists && isFileDownload) {
					otdrResponse.setResponseObject("Downloaded Successfully");
					otdrResponse.setMessage(zipFileName.entrySet().isEmpty() ? message : zipFileName.entrySet().iterator().next().getKey());
				} else {
					otdrResponse.setResponseObject("Failed to Download");
					otdrResponse.setMessage("");
				}
			}
			// ****- Delete file
			else {
				LOG.debug("zipFileName  = {}" , zipFileName);
				String[] targetObjects = { "OTDR Scan File(s)"};
				// Only the delete branch sends a start message. The stop message in the finally
				// block is sent in both branches, using whichever request id is current.
				requestId = multipleRepliesFactory.createStartOpMessage(httpSession.getId(), requestId, "Delete OTDR Scan File(s)",
						targetObjects, exInfo, clogI);
				int msgIndex = 1;
				String[] param = {};
				// One intermediate message per map entry, numbered from 1. Each is prefixed
				// "Deleted File - " when the value is true and "Failed to delete File - " when
				// false. Marker keys are reported this way too.
				for(Map.Entry<String, Boolean> fileName: zipFileName.entrySet()) {
					multipleRepliesFactory.createIntermediateMessage(httpSession.getId(), requestId,	
							 String.valueOf(msgIndex++), RequestType.Info, (fileName.getValue()? "Deleted File - ": "Failed to delete File - ")+fileName.getKey(), param);	
				}
				boolean isFileExists = false;
				boolean fileDeleteSuccess = false;
				boolean fileDeleteFail = false;
				// The three delete markers combine as follows. Only "File not exists" gives "no
				// longer available". "File not exists" together with a success or failure marker
				// gives partial deletion. No marker at all gives 403, the birth-scan refusal. Any
				// other combination reports success.
				isFileExists = zipFileName.containsKey("File not exists") ? true : false;
				fileDeleteSuccess = zipFileName.containsKey("File delete success") ? true : false;
				fileDeleteFail = zipFileName.containsKey("File delete failed") ? true : false;
				LOG.debug("isFileExists = {} fileDeleteSuccess  = {}  fileDeleteFail  = {}", isFileExists, fileDeleteSuccess, fileDeleteFail);
				if(isFileExists && !fileDeleteSuccess && !fileDeleteFail) {
					otdrResponse.setStatusCode(200);
					otdrResponse.setMessage("OTDR File is no longer available");
					otdrResponse.setResponseObject("File Deletion  Un-Successfully");
				}
				else if(isFileExists && (fileDeleteSuccess || fileDeleteFail)) {
					otdrResponse.setStatusCode(200);
					otdrResponse.setMessage("Files Partially deleted successfully");
					otdrResponse.setResponseObject("File Deletion  Partial-Successfully");
				}
				else if(!isFileExists && !fileDeleteSuccess && !fileDeleteFail) {
					otdrResponse.setStatusCode(403);
					otdrResponse.setMessage("File deletion failed: This file is marked as a Birth Scan and cannot be deleted");
					otdrResponse.setResponseObject("File Deletion  Un-Successfully");
				}
				else {
					otdrResponse.setStatusCode(200);
					otdrResponse.setMessage("File deleted successfully");
					otdrResponse.setResponseObject("File Deleted Successfully");
				}
			}
		} catch (Exception e) {
			// On an exception the message is set and the request status becomes Failed. The status
			// code is left as it was, and the finally block still sends the stop message.
			LOG.error("Exception", e);
			otdrResponse.setMessage(e.getMessage());
			status = RequestStatus.Failed;
			return otdrResponse;
		} finally {
			multipleRepliesFactory.createStopOpMessage(httpSession.getId(), requestId, status);
		}
		return otdrResponse;
	}

	/**
	 * Reschedule otdr from job list.
	 *
	 * @param otdrScanInfo the otdr scan info
	 * @param jobHandleId the job handle id
	 * @param httpSession the httpSession
	 * @param httpServletRequest the httpRequest
	 * @return the otdr response
	 */
	@Authorizer(actions = "wsad_basic_visualization_otdr_scan")
	@RequestMapping(value = { "/otdr/joblist/{jobHandleId}/",
	"/otdr/joblist/{jobHandleId}" }, method = RequestMethod.PUT)
	@Operation(
    	    summary = "Reschedule the scheduled scan job.",  
    	    description = "Reschedule the scheduled scan job at the specified interval.", 
    	    tags = "Optical Transport Network"
    	)
    @ApiResponses({
    @ApiResponse(responseCode = "200", description = "Rescheduled  the scan job successfully"),
    @ApiResponse(responseCode = "400", description = "Bad request"),
    @ApiResponse(responseCode = "500", description = "Internal server error")
	})
	@ResponseBody
	public OtdrResponse rescheduleOtdrFromJobList(@Parameter(
        name = "jobHandleId",
        description = "jobHandleId is a unique 'jobId' from  'esmBrowser/jobList/GetJobListJson/all'",
        example = "{\"jobScheduleWrapper\":{\"frequency\":{\"frequency\":0,\"type\":\"ONCE\"},"
                + "\"ends\":{},"
                + "\"startDate\":\"2023-09-14\","
                + "\"startTime\":\"07:15:48\","
                + "\"jobDetails\":{\"jobName\":\"Baseline_Job_12_44_52\","
                + "\"jobDetailsMap\":[{\"key\":\"baselineScan\",\"value\":true},"
                + "{\"key\":\"jobType\",\"value\":\"Scheduled Baseline\"}]},"
                + "\"persist\":true},"
                + "\"otdrScanProfile\":{\"paramList\":[{\"name\":\"otdrScanProfileId\",\"value\":\"PROFILE1\",\"isModified\":true},"
                + "{\"name\":\"otdrScanZEndProfileId\",\"value\":\"PROFILE1\",\"isModified\":true}]}}",
        required = true
    )@PathVariable Long jobHandleId, @RequestBody String otdrScanInfo, HttpSession httpSession, HttpServletRequest httpServletRequest) {
		// The job handle id is passed separately. scheduleOtdr checks that job's state and
		// rebuilds the physical connection list from the handle's job mapping, rather than using
		// the ids in the body.
		return scheduleOtdr(null,otdrScanInfo,httpSession,httpServletRequest, "Re-schedule OTDR Scan Job",RequestMethod.PUT,ScheduleOption.RESCHEDULE_FROM_JOB_LIST,jobHandleId);
	}

	/**
	 * Creates the ScanInfoDTO object from the input JSON
	 * 
	 * @param otdrScanInfo input JSON
	 * @param userName the user who triggered the scan
	 * @return wrapper object
	 */
	private OtdrScanInfoDTO createJobScheduleWrapper(String otdrScanInfo, String userName) {
		// Parses the scan request JSON into OtdrScanInfoDTO and enriches the job data map with
		// flags the scan service reads. Those flags cover the weekday start date, bulk-scan flag,
		// scan mode, A- and Z-end profiles, trigger type and user. A JSON or IO failure is only
		// logged and returns null, which callers treat as "Failed: Incorrect Json".
		JobScheduleWrapper jobScheduleWrapper = null;
		OtdrScanInfoDTO otdrScanInfoDTO = null;
		try {
			otdrScanInfoDTO = objectMapper.readValue(otdrScanInfo, OtdrScanInfoDTO.class);
			LOG.debug("otdrScanInfoDTO.getJobScheduleWrapper().getFrequency().getType().ordinal()  = {} " , 
					otdrScanInfoDTO.getJobScheduleWrapper().getFrequency().getType().ordinal());
			LOG.debug("User input date = {} " , otdrScanInfoDTO.getJobScheduleWrapper().getStartDate());
			// When the frequency type's ordinal is 6, each weekday number 1 to 7 maps Sunday to
			// Saturday and is moved to its next-or-same date from today. Each pass overwrites the
			// start date, so the last entry wins. For example, on a Wednesday, weekdays {2, 4}
			// first give next Monday and then today. A number outside 1 to 7 leaves today's date.
			if(otdrScanInfoDTO.getJobScheduleWrapper().getFrequency().getType().ordinal() == 6) {
				LocalDate dt = LocalDate.now();
				Integer[] weekdays = otdrScanInfoDTO.getJobScheduleWrapper().getFrequency().getWeekdays();
				for (int day : weekdays) {
					LocalDate day_of_week = LocalDate.now();	
					    switch (day) {
					    case 1:
					    	day_of_week = dt.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY));
					        break;
					    case 2:
					    	day_of_week = dt.with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY));
					        break;
					    case 3:
					    	day_of_week = dt.with(TemporalAdjusters.nextOrSame(DayOfWeek.TUESDAY));
					        break;
					    case 4:
					    	day_of_week = dt.with(TemporalAdjusters.nextOrSame(DayOfWeek.WEDNESDAY));
					        break;
					    case 5:
					    	day_of_week = dt.with(TemporalAdjusters.nextOrSame(DayOfWeek.THURSDAY));
					        break;
					    case 6:
					    	day_of_week = dt.with(TemporalAdjusters.nextOrSame(DayOfWeek.FRIDAY));
					        break;
					    case 7:
					    	day_of_week = dt.with(TemporalAdjusters.nextOrSame(DayOfWeek.SATURDAY));
					        break;
					    }	
					    // The start date is written zero-padded as yyyy-MM-dd. updateStartTime, by
					    // contrast, writes month and day without padding.
					    String formattedDate = day_of_week.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
						LOG.debug("Formatted DayOfWeek = {}" , formattedDate);
						otdrScanInfoDTO.getJobScheduleWrapper().setStartDate(formattedDate);
						LOG.debug("DayOfWeek for the otdr scan scheduler  = {}" , otdrScanInfoDTO.getJobScheduleWrapper().getStartDate());
				}
			}
			jobScheduleWrapper =otdrScanInfoDTO.getJobScheduleWrapper();
			List<OtdrParameter> otdrParameters = otdrScanInfoDTO.getOtdrScanProfile().getParamList();
			//If no profile is selected ("None"), mark the profile id as not modified.
			for (OtdrParameter otdrParameter : otdrParameters) {
				if ("otdrScanProfileId".equals(otdrParameter.getName()) && "None".equals(otdrParameter.getValue()))
				{
					otdrParameter.setIsModified(false);
					break;
				}
			}
			String jobName = otdrScanInfoDTO.getJobScheduleWrapper().getJobDetails().getJobName();
			LOG.debug("Job Name = {}" , jobName);
			Map<String, Object> jobData = jobScheduleWrapper.getJobDetails().getJobData();

			// Jobs whose name starts with "Global_Baseline" count as global scans. Only the
			// ALLProfiles handling below reads this flag.
			Boolean isGlobalScan = jobName.startsWith("Global_Baseline")?true:false;
			LOG.debug("isGlobalScan = {}" , isGlobalScan);
			if(otdrScanInfoDTO != null) {
				jobData.put("compareToBaseline", otdrScanInfoDTO.isCompareToBaseline());
				// A scan is marked bulk when more than one physical connection id or more than one
				// connection id is given, or when the job name starts with "Bulk_". Exactly one id
				// and any other name gives false.
				if((otdrScanInfoDTO.getPhysicalConnectionIds() != null && otdrScanInfoDTO.getPhysicalConnectionIds().length > 1) || 
						(otdrScanInfoDTO.getConnectionIds() != null && otdrScanInfoDTO.getConnectionIds().length > 1) ||
						jobName.startsWith("Bulk_")) {
					jobData.put("isBulkScan", true);
				}
				else {
					jobData.put("isBulkScan", false);
				}
				jobData.put("isReport", false);
				// check if its baseline
				if (jobName != null) {
					// Name matching is case-sensitive on two spellings. "troubleshoot" or
					// "Troubleshoot" wins over baseline when a name contains both, and a name such
					// as "TROUBLESHOOT" or "BASELINE" matches neither, so no scan mode is stored.
					if ((jobName.contains("troubleshoot") || jobName.contains("Troubleshoot"))) {
						LOG.debug("troubleshoot");
						jobData.put("scanMode", "Troubleshoot");
						jobData.put("isBLScan", "false");
					} else if ((jobName.contains("baseline") || jobName.contains("Baseline"))) {
						LOG.debug("baseline");
						jobData.put("scanMode", "Baseline");
						jobData.put("isBLScan", "true");
					}
				}
				jobScheduleWrapper.getJobDetails().setJobData(jobData);
			}
			// Walks the parameters in order, so later entries overwrite earlier ones. The A-end
			// profile comes from otdrScanProfileId. A global scan with "ALLProfiles" copies it to
			// the Z end. An explicit otdrScanZEndProfileId entry then sets the Z end from its own
			// value.
			for (OtdrParameter otdrParameter : otdrParameters){
				if ("otdrScanProfileId".equals(otdrParameter.getName())) {
					jobData.put("AendProfile", otdrParameter.getValue());
					jobScheduleWrapper.getJobDetails().setJobData(jobData);
					if(otdrParameter.getValue().equals("ALLProfiles") && isGlobalScan) {
						jobData.put("ZendProfile", otdrParameter.getValue());
						jobScheduleWrapper.getJobDetails().setJobData(jobData);
					}
				}
				if ("otdrScanZEndProfileId".equals(otdrParameter.getName())) {
					jobData.put("ZendProfile", otdrParameter.getValue());
					jobScheduleWrapper.getJobDetails().setJobData(jobData);
				}
			}
			// The full profile is attached as scheduler data. The trigger type is stored as the
			// string "3", and the triggering user is stored under OTDR_SCAN_TRIGGERED_USER.
			jobScheduleWrapper.getJobDetails().setSchedulerData(otdrScanInfoDTO.getOtdrScanProfile());
			jobData.put("TriggredType", "3");
			jobData.put("OTDR_SCAN_TRIGGERED_USER", userName);
			jobScheduleWrapper.getJobDetails().setJobData(jobData);
			
		} catch (JsonParseException e) {
			LOG.error("Exception", e);
		} catch (JsonMappingException e) {
			LOG.error("Exception", e);
		} catch (IOException e) {
			LOG.error("Exception", e);
		}
		return otdrScanInfoDTO;
	}

	/**
	 * Gets the schedule details by job handle id.
	 * 
	 * @param jobHandleId the job handle id
	 * @return otdr response
	 */
	@RequestMapping(value = { "/otdr/joblist/{jobHandleId}/",
            "/otdr/joblist/{jobHandleId}" }, method = RequestMethod.GET, produces = { "application/json", "application/xml" })
    @Operation(
        summary = "Retrieve OTDR scan schedule details by jobId.",
        description = "Fetches the OTDR scan schedule details corresponding to the specified jobId.",
        tags = "Optical Transport Network"
    )
    @ApiResponses({
        @ApiResponse(responseCode = "200", description = "Successfully retrieved OTDR scan schedule details."),
        @ApiResponse(responseCode = "400", description = "Invalid ID supplied."),
        @ApiResponse(responseCode = "404", description = "OTDR schedule details not found."),
        @ApiResponse(responseCode = "500", description = "Internal server error.")
    })
    @ResponseBody
    public OtdrResponse getOtdrSchedule(@Parameter(
            name = "jobHandleId",
            description = "The 'jobHandleId' is a distinct and unique identifier for 'jobId', sourced from the 'esmBrowser/jobList/GetJobListJson/all' REST API.",
            example = "100",
            required = true)
            @PathVariable Long jobHandleId) {
	    // Translates the job list's handle id into the job details id through the scan service,
	    // then reuses getJobDetails to build the same reply shape as getOtdr.
	    Long jobDetailsId = otdrScanService.findJobDetails(jobHandleId);
	    LOG.debug("getOtdrSchedule jobHandleId = {}" , jobHandleId);
        return getJobDetails(jobDetailsId);
    }

	/**
	 * Delete the scan scheduler based on the 'jobId'.
	 *
	 * @param jobHandleId the ID of the job which is to be deleted
	 * @param httpSession the httpSession
	 * @param httpServletRequest the httpRequest
	 * @return the otdr response
	 */
	@Authorizer(actions = "wsad_basic_visualization_otdr_scan")
    @RequestMapping(value = { "/otdr/joblist/{jobHandleId}/", "/otdr/joblist/{jobHandleId}" }, method = RequestMethod.DELETE,
            produces = { "application/json", "application/xml" })
    @Operation(
            summary = "Delete the scan job by ID.",
            description = "Delete the scan job based on the ID.")
    @ApiResponses({
        @ApiResponse(responseCode = "200", description = "Deleted the scan job successfully"),
        @ApiResponse(responseCode = "400", description = "Bad request"),
        @ApiResponse(responseCode = "500", description = "Internal server error")
    })
    @ResponseBody
    public OtdrResponse delete(@Parameter(
            name = "jobHandleId",
            description = "jobHandleId is unique a 'jobId' field from 'esmBrowser/jobList/GetJobListJson/all'",
            example = "100",
            required = true)
            @PathVariable Long jobHandleId,
            HttpServletRequest httpServletRequest, HttpSession httpSession) {
        RequestStatus status = RequestStatus.Success;
        String requestId = multipleRepliesFactory.createUniqueRequestId();
        OtdrResponse otdrResponse = new OtdrResponse();
        try {
            // Deleting by job handle passes null as the clean argument and gets back the job name.
            // The start message is sent only after a successful delete, so its target can name the
            // job.
            String jobName = otdrScanService.delete(jobHandleId, null);
            otdrResponse.setStatusCode(200);
            otdrResponse.setMessage("Scan schedule deleted successfully.");
            
            ExecInfo exInfo = multipleRepliesFactory.createExecInfo(RequestMethod.DELETE,httpServletRequest.getRequestURI(), "");
            ClogInfo clogI = multipleRepliesFactory.createClogInfo("OTN", "OTN", null, null);
            String[] targetObjects = { "Job Name [" + jobName + "]" };
            requestId = multipleRepliesFactory.createStartOpMessage(httpSession.getId(), requestId, "Delete OTDR Scan Job",
                targetObjects, exInfo, clogI);
        } catch (OMSSchedulerException e) {
            LOG.error("Exception", e);
            otdrResponse.setStatusCode(0);
            otdrResponse.setMessage(e.getMessage());
            // On failure no start message has been sent. The stop message from the finally block
            // goes out with the freshly created request id and status Failed.
            status = RequestStatus.Failed;
            return otdrResponse;
        } finally {
            multipleRepliesFactory.createStopOpMessage(httpSession.getId(), requestId, status);
        }
        return otdrResponse;
    }
	
	/**
	 * Gets the physical connections by job handle id.
	 * 
	 * @param jobHandleId the job handle id
	 * @return list of OtdrJobListBean
	 */
	@Hidden
	@RequestMapping(value = { "/otdr/physconn/job/{jobHandleId}/",
			"/otdr/physconn/job/{jobHandleId}" }, method = RequestMethod.GET)
	@Operation(summary = "List physical connection(s) used by the job with the specified id", description = "/esmBrowser/jobList/GetJobListJ/{clientZoneOffset}/{type}")
	@ResponseBody
	public List<OtdrJobListBean> listPhysicalConn(@Parameter(description = "'jobHandleId' can be retrieved as 'jobId' for the required job name from the REST call '/esmBrowser/jobList/GetJobListJ/{clientZoneOffset}/{type}'"	
			, required = true) @PathVariable Long jobHandleId) {
		// Same service call as listConnectionNames. Both URLs return the connection names recorded
		// for the job handle.
		return otdrScanService.listPhysicalConnNames(jobHandleId);
	}

	 /**
     * list the physical or dark fiber connection names using jobId.
     *
     * @param jobHandleId job ID
     * @return List<OtdrJobListBean> list of OtdrJobListBean
     */
    @RequestMapping(
            value = { "/otdr/scanjob/{jobHandleId}/",
            "/otdr/scanjob/{jobHandleId}" }, method = RequestMethod.GET)
    @Operation(
            summary = "Retrieve physical or dark fiber connection name by jobId.",
            description = "Fetches the connection name, either physical or dark fiber, associated with the specified jobId.",
            tags = "Optical Transport Network")
    @ApiResponses({
        @ApiResponse(responseCode = "200", description = "Successfully retrieved connection name"),
        @ApiResponse(responseCode = "400", description = "Invalid job id supplied"),
        @ApiResponse(responseCode = "404", description = "connection name not found"),
        @ApiResponse(responseCode = "500", description = "Internal server error")
    })
    @ResponseBody
    public List<OtdrJobListBean> listConnectionNames(@Parameter(
            name = "jobHandleId",
            description = "The 'jobHandleId' is a distinct and unique identifier for 'jobId', sourced from the 'esmBrowser/jobList/GetJobListJson/all' REST API.",
            example = "100",
            required = true)
            @PathVariable Long jobHandleId) {
        return otdrScanService.listPhysicalConnNames(jobHandleId);
    }

	/**
	 * Gets the i scheduler data.
	 * 
	 * @return i scheduler data
	 */
	private static ISchedulerData getISchedulerData() {
		// Builds an OtdrScanProfile with fixed entity fields and ten named parameters, each with
		// its own value and isModified flag. It is returned through the ISchedulerData type, and
		// createJson casts it back to OtdrScanProfile.
		OtdrScanProfile otdrScanProfile = new OtdrScanProfile();
		otdrScanProfile.setEntityName("Custom Entity Name");
		otdrScanProfile.setEntityType("EQUIPMENT");
		otdrScanProfile.setGroupId("GRP-121");
		otdrScanProfile.setNeId("999991");
		List<OtdrParameter> params = new ArrayList<OtdrParameter>();
		OtdrParameter otdrParameter = new OtdrParameter();
		otdrParameter.setIsModified(Boolean.TRUE);
		otdrParameter.setName("connectedLDOTDRport");
		otdrParameter.setValue("val1");
		params.add(otdrParameter);
		otdrParameter = new OtdrParameter();
		otdrParameter.setIsModified(Boolean.FALSE);
		otdrParameter.setName("otdrScanProfileId");
		otdrParameter.setValue("val2");
		params.add(otdrParameter);
		otdrParameter = new OtdrParameter();
		otdrParameter.setIsModified(Boolean.FALSE);
		otdrParameter.setName("otdrScanPulseLength");
		otdrParameter.setValue("val3");
		params.add(otdrParameter);
		otdrParameter = new OtdrParameter();
		otdrParameter.setIsModified(Boolean.FALSE);
		otdrParameter.setName("otdrScanRange");
		otdrParameter.setValue("val4");
		params.add(otdrParameter);
		otdrParameter = new OtdrParameter();
		otdrParameter.setIsModified(Boolean.FALSE);
		otdrParameter.setName("otdrScanResolution");
		otdrParameter.setValue("val5");
		params.add(otdrParameter);
		otdrParameter = new OtdrParameter();
		otdrParameter.setIsModified(Boolean.TRUE);
		otdrParameter.setName("otdrScanAvgTime");
		otdrParameter.setValue("val6");
		params.add(otdrParameter);
		otdrParameter = new OtdrParameter();
		otdrParameter.setIsModified(Boolean.TRUE);
		otdrParameter.setName("otdrScanDescription");
		otdrParameter.setValue("val7");
		params.add(otdrParameter);
		otdrParameter = new OtdrParameter();
		otdrParameter.setIsModified(Boolean.TRUE);
		otdrParameter.setName("otdrScanFileName");
		otdrParameter.setValue("val8");
		params.add(otdrParameter);
		otdrParameter = new OtdrParameter();
		otdrParameter.setIsModified(Boolean.TRUE);
		otdrParameter.setName("otdrScanWaveLength");
		otdrParameter.setValue("val9");
		params.add(otdrParameter);
		otdrParameter = new OtdrParameter();
		otdrParameter.setIsModified(Boolean.TRUE);
		otdrParameter.setName("layer");
		otdrParameter.setValue("val10");
		params.add(otdrParameter);
		otdrScanProfile.setParamList(params);
		return otdrScanProfile;
	}

	/**
	 * The main method.
	 *
	 * @param args
	 *            the arguments
	 */
	public static void main(String[] args) {
		// Static entry point that runs outside Spring, so no injected fields exist. It only
		// serializes a built DTO and then reads one back, each with its own ObjectMapper.
		createJson();
		readJson();
	}

	/**
	 * Read json.
	 */
	// Read the JSON file
	private static void readJson() {
		// Reads an OtdrScanInfoDTO from a fixed local file path. Parse and mapping errors print a
		// stack trace, while other IO errors go to the class logger.
		ObjectMapper mapper = new ObjectMapper();
		OtdrScanInfoDTO scanInfo = null;
		try {
			scanInfo = mapper.readValue(new File("C:\\My_Work_Dir\\sample1.json"),
					OtdrScanInfoDTO.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			LOG.error("IOException:", e);
		}
	}

	/**
	 * Creates the json.
	 */
	private static void createJson() {
		// Formats the current time as "yyyy-MM-dd HH:mm:ss" and splits it on the single space, so
		// index 0 is the date and index 1 the time. The job name is ten random letters followed by
		// the current epoch milliseconds.
		Date now = new Date();
		long currentTimeStamp = now.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String nowText = sdf.format(now);
		String[] dateTimeParts = nowText.split(" ");
		String START_DATE = dateTimeParts[0];
		String START_TIME = dateTimeParts[1];
		String jobName = RandomStringUtils.randomAlphabetic(10) + currentTimeStamp;

		// task 1
		JobScheduleWrapper jobScheduleWrapper = new JobScheduleWrapper(START_DATE,
				START_TIME);

		// Builds a WEEKLY frequency on weekdays 1 and 2 that ends after one repeat. It is combined
		// with the fixed profile and connection ids 1 and 2, then written to an in-memory
		// StringWriter.
		JobScheduleFrequency jobScheduleFrequency = new JobScheduleFrequency(
				JobScheduleFrequency.Frequency.WEEKLY, 0);
		Integer[] weekdays = { 1, 2 };
		jobScheduleFrequency.setWeekdays(weekdays);

		JobScheduleEnd jobScheduleEnd = new JobScheduleEnd(
				JobScheduleEnd.ScheduleEnd.REPEAT, 1);

		JobScheduleDetails jobScheduleDetails = new JobScheduleDetails(jobName);
		jobScheduleWrapper.setJobDetails(jobScheduleDetails);
		jobScheduleWrapper.setEnds(jobScheduleEnd);
		jobScheduleWrapper.setFrequency(jobScheduleFrequency);

		// task 2
		OtdrScanInfoDTO otdrScanInfoDTO = null;
		OtdrScanProfile otdrScanProfile = (OtdrScanProfile) getISchedulerData();

		otdrScanInfoDTO = new OtdrScanInfoDTO(jobScheduleWrapper, otdrScanProfile);

		Integer[] ids = { 1, 2 };
		otdrScanInfoDTO.setConnectionIds(ids);

		ObjectMapper obj = new ObjectMapper();
		StringWriter sw = new StringWriter();
		try {
			obj.writeValue(sw, otdrScanInfoDTO);
		} catch (JsonGenerationException e) {
			LOG.error("Exception", e);
		} catch (JsonMappingException e) {
			LOG.error("Exception", e);
		} catch (IOException e) {
			LOG.error("Exception", e);
		}
	}
	
	/**
	 * Schedule the otdr .
	 *
	 * @param jobDetailsId the job details id
	 * @param otdrScanInfo the otdr scan info
	 * @param scheduleOption the schedule option as re-schedule, schedule, re-schedule from joblist
	 * @param jobHandleId the job Handle Id 
	 * @return the otdr response
	 */
	private OtdrResponse scheduleOtdr(Long jobDetailsId, String otdrScanInfo,HttpSession httpSession,
			HttpServletRequest httpServletRequest,String message,RequestMethod requestMethod,
			ScheduleOption scheduleOption, Long jobHandleId) {
		// Shared flow for scheduling, rescheduling and job-list rescheduling on physical
		// connections. It checks the file system, parses the body, rejects PROFILE7 under fast
		// scan, sets the scan-now start and enforces ONCE for baselines. It then resolves and
		// filters links, builds the port labels per link, calls the scan service and reports
		// results. The stop message goes out from the finally block on every path that enters the
		// try.
		LOG.info("scheduleOtdr() --start--: JobDetailsId={},OtdrScanInfo={},ScheduleOption={}" , jobDetailsId, otdrScanInfo, scheduleOption);
		OtdrResponse otdrResponse = new OtdrResponse();
		List<PhysicalConn> phyConnList = new ArrayList<PhysicalConn>();
		String requestId = multipleRepliesFactory.createUniqueRequestId();
		List<String> phyConnNameList = new ArrayList<String>();
		// Filled only for RESCHEDULE_FROM_JOB_LIST, as connection id to job details id. It stays
		// null for the other options and is passed to the scan service as is.
		Map<Long, Long> physicalConnJobDetailsMap = null;
		String jobName = null;
		RequestStatus status = RequestStatus.Success;
		 WdmOperation operation = operationFactory.createOperation("File System Alert Management During Scheduled Scan");
		 String toasterMsg = SUCCESS;
		
		try {
			httpSession = httpServletRequest.getSession();
			SessionDetails userSessionDetail = secBean.getUserDetails(httpSession);
			ExecInfo exInfo = multipleRepliesFactory.createExecInfo(requestMethod,httpServletRequest.getRequestURI(), otdrScanInfo);
			ClogInfo clogI = multipleRepliesFactory.createClogInfo("OTN", "OTN", null,null);
			
			//Check for threshold Level
			if(!otnFileProcessManager.isFileProcessingAllowed()) {
				String[] targetObjects = {"Schedule OTDR Scan Job" + " not permitted due to File system reached threshold level"};
				requestId = multipleRepliesFactory.createStartOpMessage(httpSession.getId(), requestId, message, targetObjects, exInfo, clogI);
				otdrResponse.setStatusCode(0);
				otdrResponse.setMessage("File System reached threshold level.No Further scans are allowed. Please contact admin");
				status = RequestStatus.Failed;
				toasterMsg = "Failed";
				throw new GenericException("File System reached threshold level.No Further scans are allowed. Please contact admin");
			}
			
			// The session user's client id is stored as the triggering user. The dark-fiber flow
			// uses the request's remote user instead.
			OtdrScanInfoDTO otdrScanInfoDTO = createJobScheduleWrapper(otdrScanInfo , userSessionDetail.getClientId());
			LOG.debug("otdrScanInfoDTO: {}" , otdrScanInfoDTO);
			OtdrScanInfoDTO dfOtdrScanInfoDTO = new OtdrScanInfoDTO(otdrScanInfoDTO);
			LOG.debug("dfOtdrScanInfoDTO: {}" , dfOtdrScanInfoDTO);
			String errMsg = "Troubleshoot/Baseline scan custom profile 7 is not applicable, if Fast scan enable in system preference.";
			Boolean isFastScanEnable = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("ENABLE_FAST_OTDR");
			// With fast scan enabled, a profile id of "PROFILE7" aborts with status 0 and the
			// error text. The early return skips the blank-message fallback, but the finally block
			// still sends the stop message with the unchanged Success status.
			if(isFastScanEnable) {
				List<OtdrParameter> otdrParameters = otdrScanInfoDTO.getOtdrScanProfile().getParamList();
					for(OtdrParameter otdrParameter : otdrParameters) {
						if ("otdrScanProfileId".equals(otdrParameter.getName()) && "PROFILE7".equals(otdrParameter.getValue())){
							String[] targetObjects = {errMsg};
				    		requestId = multipleRepliesFactory.createStartOpMessage(httpSession.getId(), requestId, message, targetObjects, exInfo, clogI);
				    		otdrResponse.setStatusCode(0);
					        otdrResponse.setMessage(errMsg);
			               return otdrResponse;
			       }
	         }
			}

			if (otdrScanInfoDTO == null) {
				throw new OMSSchedulerException(
						"Failed: Incorrect Json");
			}

			// determine frequency
			JobScheduleWrapper jobSched = otdrScanInfoDTO.getJobScheduleWrapper();
            OtdrScanProfile otdrScanProfile = otdrScanInfoDTO.getOtdrScanProfile();
			JobScheduleFrequency jobSchedFreq = jobSched.getFrequency();
			
			// for scan now, move the start time to now plus the configured delay
			String schedMode = fetchValueFromJobData(jobSched.getJobDetails(), "scheduleMode");
			boolean bIsScanNow = false; // scan now is determined by schedule mode (now) or if updateToScanNow flag is set.
			boolean updateToScanNow = otdrScanConfigUtil.canUpdateStartTimeToScanNow();
			if ("now".equals(schedMode) || updateToScanNow) {
				updateStartTime(jobSched);
				bIsScanNow = true;
			}

            // determine the scan type
			String scanType = fetchValueFromJobData(jobSched.getJobDetails(), "baselineScan");
			jobName = otdrScanInfoDTO.getJobScheduleWrapper().getJobDetails().getJobName();
			if (scanType != null && !scanType.equals("null")) {
				scanType = "BASELINE";
				
				if(jobSchedFreq.getFrequency() != JobScheduleFrequency.Frequency.ONCE.ordinal()) {
					throw new OMSSchedulerException("OTDR baselining should be run only once per physical link, "
	                        + "hence set schedule frequency to ONCE and retry scheduling.");			
				}
				
			} else {
				scanType = "TROUBLESHOOT";
			}
			
			Integer[] phyConnIds = otdrScanInfoDTO.getPhysicalConnectionIds();
			LOG.debug("phyConnIds: {}" ,phyConnIds);
			LOG.debug("phyConnIds: {}" ,phyConnIds);
            // For direct schedule and reschedule, the links come from the ids in the body. The
            // rebaseline flag defaults to true when it cannot be read.
            // getPhysicalConnectionsAsList already throws when no link survives its filters.
            if (!ScheduleOption.RESCHEDULE_FROM_JOB_LIST.equals(scheduleOption)) {
                
                List<String> errorList = new ArrayList<String>();
                boolean allowToScheduleJob = true;
                try {
                    allowToScheduleJob = otdrScanConfigUtil.isRebaselineAllowed();
                } catch (Exception e) {
                    LOG.error("Exception in getting rebaseline flag{}", e);
                }
                LOG.debug("otdrScanInfoDTO: {}" , otdrScanInfoDTO);
                LOG.debug("dfOtdrScanInfoDTO: {}" , dfOtdrScanInfoDTO);
                phyConnList = getPhysicalConnectionsAsList(phyConnIds, errorList);

                // For scan-now, or when rebaselining is not allowed, a link whose id cannot be
                // read as an int is dropped and the exception text recorded. If that empties the
                // list, the recorded errors are joined, for example "A failed,<br/>B failed", and
                // thrown as one scheduler exception.
                if (bIsScanNow || !allowToScheduleJob) {
                    Iterator<PhysicalConn>  lIter = phyConnList.iterator();
                    while(lIter.hasNext()) {
                        PhysicalConn phyConn = lIter.next();
                        try {
                            phyConn.getId().intValue();
                        } catch (Exception e) {
                            LOG.error("OTDR Scan already in progress for Physical Connection:{}. Removing from Global Scan Scheduler list..." , phyConn.getGuiLabel());
                            lIter.remove();
                            errorList.add(e.getMessage());
                            continue;
                        }
                    }
                    if (phyConnList.size() == 0) {
                        if (errorList.size() > 0) {
                            StringBuilder exceptionStr = new StringBuilder();
                            exceptionStr.append(errorList.remove(0));
                            for (String exception : errorList) {
                                exceptionStr.append(",<br/>").append(exception);
                            }
                            throw new OMSSchedulerException(exceptionStr.toString());
                        }
                        
                         throw new OMSSchedulerException("Not able to determine OTDR capability of physical links.");
                    }
                }
            }
                  
            // Second guard on the same rule: outside the job-list path an empty list always stops
            // scheduling with "Empty Physical Connection Ids".
            if (phyConnList.isEmpty() && !ScheduleOption.RESCHEDULE_FROM_JOB_LIST.equals(scheduleOption)) {
                throw new OMSSchedulerException("Empty Physical Connection Ids");
            }
            
            if (ScheduleOption.RESCHEDULE_FROM_JOB_LIST.equals(scheduleOption)) {
                // In-progress and completed jobs cannot be rescheduled and return status 0 at
                // once. Any other state rebuilds the id array from the handle's connection-to-job
                // map and reloads those links. Links not in that map are then removed, so only the
                // job's own links are rescheduled.
                JOB_LIST_DB_ENUMS.JOB_STATE jobState = otdrScanService.checkJobStatus(jobHandleId);
                switch (jobState) {
                case INPROGRESS:
                    otdrResponse.setStatusCode(0);
                    otdrResponse.setMessage("Rescheduling is prohibited for an in-progress job.");
                    return otdrResponse;
                case COMPLETED:
                    otdrResponse.setStatusCode(0);
                    otdrResponse.setMessage("Rescheduling is prohibited for a completed schedule.");
                    return otdrResponse;
                default:
                    // get the physical connection list
                    physicalConnJobDetailsMap = otdrScanService.mapJobDetailsToPhysicalConn(jobHandleId);
                    List<Integer> phyConnIdsList = new ArrayList<Integer>();
                    for (Map.Entry<Long, Long> physicalConnJobDetailsEntry : physicalConnJobDetailsMap.entrySet()) {
                        phyConnIdsList.add(physicalConnJobDetailsEntry.getKey().intValue());
                    }
                    phyConnIds = new Integer[phyConnIdsList.size()];
                    for (int i = 0; i < phyConnIdsList.size(); i++) {
                        phyConnIds[i] = phyConnIdsList.get(i);
                    }
                    List<String> errorList = new ArrayList<String>();
                    phyConnList = getPhysicalConnectionsAsList(phyConnIds, errorList);
                    Iterator<PhysicalConn> phyConnIter = phyConnList.iterator();
                    while (phyConnIter.hasNext()) {
                        PhysicalConn phyConn = phyConnIter.next();
                        if (phyConnIdsList.contains(phyConn.getId())) {
                            continue;
                        } else {
                            phyConnIter.remove();
                        }
                    }
                    break;
                }
            }
			
			// A single null id means every OTDR-capable link. It is replaced by the ids of the
			// links actually selected, so the DTO carries concrete ids; for example [null] becomes
			// [61, 62] if those two links survived filtering.
			if(phyConnIds != null && phyConnIds.length == 1) { 
				Integer id = phyConnIds[0];
				if(id == null) {
					phyConnIds = new Integer[phyConnList.size()];
					int i=0;
					for(PhysicalConn phyConn : phyConnList) { 
						phyConnIds[i++] = phyConn.getId();
					}
					otdrScanInfoDTO.setConnectionIds(phyConnIds);
				}
			}            
            jobName = otdrScanInfoDTO.getJobScheduleWrapper().getJobDetails().getJobName();
            String[] targetObjects = {"Job Name [" + jobName + "]"};
            // The start message is sent here, after validation, with the job name as target.
            // Failures raised earlier produce only the stop message.
            requestId = multipleRepliesFactory.createStartOpMessage(httpSession.getId(), requestId, message, targetObjects, exInfo, clogI);
            List<OtdrScanInput> otdrScanInputs = new ArrayList<OtdrScanInput>();
			OtdrScanInput otdrScanInput = null;
			for(PhysicalConn physicalConn: phyConnList) {
				if(physicalConn == null) {
					throw new OMSSchedulerException(
							"physConnDeleted");
				}
				// Links that are not implemented or that report OTDR as unsupported abort the
				// whole request with a plain Exception. The generic catch turns that into status 0
				// with the exception's key text.
				if(ImplementationState.ImplementationState_implemented.ordinal() != physicalConn.getImplSt().ordinal()) {
					throw new Exception("phyConnNotInImplementedState");
				}
				
		        if(com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean.Boolean_false.equals(physicalConn.getOtdrSupported())) {
		            throw new Exception("SCAN_UNSUP_OR_PORT_NOT_CONNECTED");
		        }
				WdmLinkType linkType = physicalConn.getWdmLinkType();
				String aPortLabel = physicalConn.getaPortLabel();
				String a2PortLabel = physicalConn.geta2PortLabel();
				String zPortLabel = physicalConn.getzPortLabel();
				String z2PortLabel = physicalConn.getz2PortLabel();
				
				LOG.info("aPortLabel {}, a2PortLabel {}, zPortLabel {}, z2PortLabel {}" ,  aPortLabel, a2PortLabel, zPortLabel, z2PortLabel);
				// Index 1 of a "/"-separated label is the port part tested by isBidirectionalPort.
				// A label without a "/" has no index 1, and the resulting exception is reported
				// through the generic catch.
				String[] aPtpName = aPortLabel.split("/");
				String[] zPtpName = zPortLabel.split("/");

				// A bidirectional A port is split into two directions: z2 becomes the A label plus
				// "-IN" and the A label gains "-OUT". A bidirectional Z port likewise sets a2 to
				// the Z label plus "-OUT" and the Z label to "-IN".
				if(otdrScanConfigUtil.isBidirectionalPort(aPtpName[1])){
					z2PortLabel = aPortLabel+"-IN";
					aPortLabel = aPortLabel+"-OUT";
					
				}
				if(otdrScanConfigUtil.isBidirectionalPort(zPtpName[1])){
					a2PortLabel = zPortLabel+"-OUT";
					zPortLabel = zPortLabel+"-IN";
				}
				LOG.info("[PostBidirCheck]:aPortLabel {}, a2PortLabel {}, zPortLabel {}, z2PortLabel {}" , aPortLabel, a2PortLabel, zPortLabel, z2PortLabel);
				// For openconfig links the scan uses one port pair. If both A labels end in OUT
				// and the Z pair is not both OUT, it scans Z to Z2; if both A labels end in OUT
				// and the Z pair is too, it keeps A to Z. Otherwise it scans A to A2. With both
				// ends bidirectional, A and A2 end in OUT and Z ends in IN, so Z-IN to A-IN is
				// chosen.
				if(linkType == WdmLinkType.WdmLinkType_openconfig) {
					otdrScanInput = new OtdrScanInput();
					otdrScanInput.setaPortLabel(aPortLabel);
					otdrScanInput.setzPortLabel(zPortLabel);
					if(a2PortLabel.endsWith("OUT") && aPortLabel.endsWith("OUT")) {
						if(!z2PortLabel.endsWith("OUT") || !zPortLabel.endsWith("OUT")) {
							otdrScanInput.setaPortLabel(zPortLabel);
							otdrScanInput.setzPortLabel(z2PortLabel);
						}
					} else {
						otdrScanInput.setaPortLabel(aPortLabel);
						otdrScanInput.setzPortLabel(a2PortLabel);
					}
					otdrScanInput.setPhysicalConnectionId(physicalConn.getId());
				} else {
					otdrScanInput = new OtdrScanInput(aPortLabel, a2PortLabel, zPortLabel, z2PortLabel, physicalConn.getId());
				}
				otdrScanInput.setConnectionName(physicalConn.getGuiLabel());
				otdrScanInputs.add(otdrScanInput);
				phyConnNameList.add(physicalConn.getGuiLabel());
				// SCHEDULE gives each input a null job details id, which creates new jobs.
				// RESCHEDULE stamps the caller's single id on every input. The job-list option
				// takes each link's own id from the map. The success messages set here are
				// replaced by "Success" unless the service reports a conflict.
				switch(scheduleOption) {
				case SCHEDULE:
					otdrScanInput.setJobDetailsId(null);
					otdrResponse.setMessage("Scan scheduled successfully.");
					break;
				case RESCHEDULE:
					otdrScanInput.setJobDetailsId(jobDetailsId);
					break;
                case RESCHEDULE_FROM_JOB_LIST:
                    otdrResponse.setMessage("Scan re-scheduled successfully.");
                    if (physicalConnJobDetailsMap != null && physicalConn != null && physicalConn.getId() > 0) {
                        Long currJobDetailsId = physicalConnJobDetailsMap.get((long) physicalConn.getId());
                        otdrScanInput.setJobDetailsId(currJobDetailsId);
                    }
                    break;
                default:
                    break;
				}
			}
			// The session and request ids ride in the job data handed to the scan service, next to
			// the scan inputs.
			otdrScanInfoDTO.getJobScheduleWrapper().getJobDetails().getJobData().put("sessionId", httpSession.getId());
			otdrScanInfoDTO.getJobScheduleWrapper().getJobDetails().getJobData().put("requestId", requestId);
            // Call the OTDR scan service with the collected scan inputs
            OtdrScanScheduleResponse response = otdrScanService.scheduleOtdr(otdrScanInputs,
                    otdrScanInfoDTO.getJobScheduleWrapper(), scheduleOption, physicalConnJobDetailsMap, jobHandleId);
            String[] updatedTargetObject = {"Job Name [" + otdrScanInfoDTO.getJobScheduleWrapper().getJobDetails().getJobName() + "]"};
            // The target is sent again after scheduling, so the message stream shows the job name
            // as the service left it.
            multipleRepliesFactory.updateTargetObjectMessage(httpSession.getId(), requestId, updatedTargetObject);

            // A conflict returns status 100 with the names of the conflicting connections.
            // Otherwise the service result is returned with status 200.
            if (response.isConflict()) {
                otdrResponse.setStatusCode(100);
                otdrResponse.setMessage("OTDR_SCHEDULE_CONFLICT");
                otdrResponse.setResponseObject(response.getPhysicaConnectionNames());
            } else {
                otdrResponse.setStatusCode(200);
                otdrResponse.setMessage(SUCCESS);
                otdrResponse.setResponseObject(response.getResult());
            }
			// One numbered info message per scheduled link label, starting at 1, each saying the
			// scan was scheduled.
			int msgIndex = 1;
			if(!CollectionUtils.isEmpty(phyConnNameList)) {
                            String[] param = {};
                            for(String phyConName : phyConnNameList) {
                                multipleRepliesFactory.createIntermediateMessage(httpSession.getId(), requestId, 
                                            String.valueOf(msgIndex++), RequestType.Info, phyConName+" OTDR scan scheduled.", param);
                            }
			}
		} catch (OMSSchedulerException e) {
		        LOG.error("OMSSchedulerException:" , e);
		        otdrResponse.setStatusCode(0);
			    // Two scheduler messages are rewritten for the client. A duplicate job name
			    // becomes the key "job_name_exists", and a missing schedule becomes the queued-job
			    // explanation. Any other text passes through unchanged.
			    if ("Job with same name exists".equals(e.getMessage())) {
			        otdrResponse.setMessage("job_name_exists");
	                } else if (e.getMessage() != null && e.getMessage().contains("No Schedule Found with job name")) {
	                    otdrResponse.setMessage("This job is already in queue due to a high-priority job in progress. Hence, rescheduling is not possible for OTDR-immediate jobs.");
	                } else {
	                    otdrResponse.setMessage(e.getMessage());
	                }
                status = RequestStatus.Failed;
		} catch (Exception e) {
			LOG.error("Exception", e);
			otdrResponse.setStatusCode(0);
			otdrResponse.setMessage(e.getMessage());
			status = RequestStatus.Failed;
		} finally {
			/*Message*/
			if(i18nMsgFactory != null) {
				 // Runs after either catch. On the file-system refusal it forces status 0, Failed,
				 // the threshold message and the activity-log entry, overriding whatever the catch
				 // wrote.
				 if(toasterMsg.equalsIgnoreCase("Failed")) {
					 
		            otdrResponse.setStatusCode(0);
		            status = RequestStatus.Failed;
		            otdrResponse.setMessage("File System reached threshold level.No Further scans are allowed. Please contact admin");
		            operation.logActivity("File System reached threshold level",
		                    new String[]{"File System reached threshold level.No Further scans are allowed. Please contact admin"});
		            operation.getActivityLogProxy().setLogEnabled(true);
		            operation.addOperationLogMessage(i18nMsgFactory.otnI18nMessage("I18N_GIS_SCAN_BLOCKED"));
		            operation.setResponseStatus(12);
		            }
		    } 
			multipleRepliesFactory.createStopOpMessage(httpSession.getId(), requestId, status);
	}
		// Applies only to paths that fall through the try. The early returns inside the try skip
		// it. Any reply left without a message gets the generic "System Error. Check Logs" text.
		if(StringUtils.isBlank(otdrResponse.getMessage())) {
			otdrResponse.setMessage("System Error. Check Logs");
		}
		LOG.info("scheduleOtdr() --end--: JobDetailsId={},OtdrScanInfo={},ScheduleOption={}" , jobDetailsId, otdrScanInfo, scheduleOption);
return otdrResponse;

}

	/**
	 * Fetch value from scan profile.
	 *
	 * @param otdrScanProfileIn the otdr scan profile in
	 * @param keyIn the key in
	 * @return the string
	 */
	private String fetchValueFromScanProfile(OtdrScanProfile otdrScanProfileIn, String keyIn) {
		// Returns the value of the last parameter whose name equals the key, because the loop does
		// not break. Null entries are skipped, and the result is null when nothing matches.
		String retValue = null;
		for(OtdrParameter otdrParam : otdrScanProfileIn.getParamList()) {
			if(otdrParam != null && otdrParam.getName().equals(keyIn)) {
				retValue = otdrParam.getValue();
			}
		}
		return retValue;
	}

	
	/**
     * get the list of physical connections for input connection ids
     * if phyConnIdsIn is of size 1 and Id is null, assume global scan phy conns.
     * 
     * @param phyConnIdsIn the physical connection ids
     * @param errorListOut collects the reasons why links were excluded
     * @return the eligible physical connections
     * @throws OMSSchedulerException if no physical connection is eligible
     */
	@SuppressWarnings("unused")
	private List<PhysicalConn> getPhysicalConnectionsAsList(Integer[] phyConnIdsIn, List<String> errorListOut) throws OMSSchedulerException {
	    // Resolves ids to links and drops ineligible ones. A single null id loads every
	    // OTDR-capable link as a global scan, a single id loads one link, and several ids load in
	    // one query. Reasons for dropping are appended to the caller's list, and an empty result
	    // throws.
	    List<PhysicalConn> retList = new ArrayList<PhysicalConn>();
	    boolean isGlobalScan = false;
	    
	    if(phyConnIdsIn.length == 1) {
	        Integer id = phyConnIdsIn[0];
	        if(id == null) {
	            retList = otdrScanService.getAllOtdrScanCapablePhysicalConnEntitiesAsList();
	            isGlobalScan = true;
	        } else {
	            retList.add(otdrScanService.getPhysicalConnEntity(id.intValue()));
	        }
	     } else {
	        retList = otdrScanService.getPhysicalConnEntitiesAsList(Arrays.asList(phyConnIdsIn));
	    }
	    LOG.info("retList size before removing from list  {}", retList.size());
	    Iterator<PhysicalConn> listIter = retList.iterator();
	    while(listIter.hasNext()) {
	        PhysicalConn phyConn = listIter.next();
	        // Links not in the implemented state are dropped with a "not in implemented state"
	        // reason. Links flagged as not supporting OTDR are dropped with an "unsupported or
	        // port not connected" reason.
	        if(ImplementationState.ImplementationState_implemented.ordinal() != phyConn.getImplSt().ordinal()) {
                errorListOut.add(phyConn.getGuiLabel() + " - Physical Connection is not in implemented state");
                LOG.info("physical connection is not in implementation state ");
                listIter.remove();
                continue;
            }
	        if(com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean.Boolean_false.equals(phyConn.getOtdrSupported())) {
                errorListOut.add(phyConn.getGuiLabel() + " - Scan is unsupported or port is not connected");
                LOG.info("physical connection does not support OTDR ");
                listIter.remove();
                continue;
            }
	        com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean boolObj = phyConn.getOtdrSupported();
	        if (boolObj.equals(com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean.Boolean_false)) {
	            listIter.remove();
	            continue;
	        }
	        
	        // During a global scan with redo-baseline enabled and a positive skip window, links
	        // whose baseline is not older than that many days are dropped. For example, with a
	        // 30-day window a link baselined 10 days ago is skipped. No reason is added to the
	        // error list for this case.
	        if(isGlobalScan) {
	            if (otdrScanConfigUtil.shouldRedoBaseline()) {
	                long noOfDaysToSkip = otdrScanConfigUtil.skipOtdrScanGlobalRedoBaselineForNumberOfDays();
	                if (noOfDaysToSkip > 0 && !otdrScanService.isBaselineEntryOlderThan(phyConn.getId().longValue(), noOfDaysToSkip)) {
	                    LOG.info("Baseline entry already present for physical connection {}. Hence skipping this link for network wide baseline...", phyConn.getId());
	                    listIter.remove();
	                }
	            }
	        }
	    }
	    
	    LOG.info("retList size after removing from list  {}", retList.size());
	    //if everything is excluded stop processing..
	    if(retList.isEmpty()) {
	        if(isGlobalScan) {
	            OtnI18nMessage failure = i18nMsgFactory.otnI18nMessage("PHYLINK_OTDR_GLOBAL_BASELINE_SCAN_NO_LINKS");
	            throw new OMSSchedulerException(failure.getMessage());
	        } else {
	            if (errorListOut.size() > 0) {
                    StringBuilder exceptionStr = new StringBuilder();
                    exceptionStr.append(errorListOut.remove(0));
                    for (String exception : errorListOut) {
                        LOG.error(exception);
                    }
	            }
	            OtnI18nMessage failure = i18nMsgFactory.otnI18nMessage("PHYLINK_OTDR_SCAN_NO_LINKS");
        	throw new OMSSchedulerException(failure.getMessage());
	        }
	    }
	    return retList;
	}
	
    /**
     * updates the scan start time to now (UTC) plus the configured scan now delay.
     * 
     * @param jobSchedOut the schedule to update
     */
	private void updateStartTime(JobScheduleWrapper jobSchedOut) {
        // Start time is the current UTC time plus the scan-now delay in seconds. A true
        // "baselineScanRamanOff" entry adds the Raman delay on top; for example, delays of 30 and
        // 120 move the start 150 seconds ahead.
        LocalDateTime dateTime = LocalDateTime.now(Clock.systemUTC());
        int scanNowDelay = otdrScanConfigUtil.getOtdrScanNowDelay();
        LOG.info("scheduleOtdr(): ScanNow delay set for {} seconds.", scanNowDelay);
        dateTime = dateTime.plusSeconds(scanNowDelay);
	    List<JobConfiguration> jobMapList = jobSchedOut.getJobDetails().getJobDetailsMap();
	    
	    for(JobConfiguration jobConfig : jobMapList) {
	        String key = jobConfig.getKey();
	        if("baselineScanRamanOff".equalsIgnoreCase(key)) {
	            int ramanScanNowDelay = otdrScanConfigUtil.getOtdrRamanScanNowDelay();
	            String value = jobConfig.getValue();
	            if("true".equalsIgnoreCase(value)) {
	                dateTime = dateTime.plusSeconds(ramanScanNowDelay);
	                LOG.debug("BL scan with Raman shutdown allowed schedule time:{}", dateTime);
	            }
	        }
	    }
        // Date and time are written without zero padding, so 9:05:07 becomes "9:5:7". Consumers of
        // startDate and startTime must accept single-digit fields.
        jobSchedOut.setStartDate(dateTime.getYear() + "-" + dateTime.getMonthValue() + "-" + dateTime.getDayOfMonth());
        int hour = dateTime.getHour();
        int min = dateTime.getMinute();
        int sec = dateTime.getSecond();
        LOG.info("scheduleOtdr(): Scheduling otdr scan (now) at {}" , dateTime);
        jobSchedOut.setStartTime(hour + ":" + min + ":" + sec);
    }
  
    /**
     * Fetches value for keys present is schedule job details map.
     * 
     * @param jobSchedDetailsIn the schedule job details
     * @param jobMapkeyIn the key to look up
     * @return the value, or "null" if not found
     */
  private String fetchValueFromJobData (JobScheduleDetails jobSchedDetailsIn, String jobMapkeyIn) {
    // String.valueOf turns a missing entry into the text "null", so the null test alone never
    // matches. When job data has no usable value, the first match in the job details map is used
    // and cached back into job data. If nothing matches, the text "null" is returned.
    String value = String.valueOf(jobSchedDetailsIn.getJobData().get(jobMapkeyIn));
    if (value == null || "null".equalsIgnoreCase(value) || value.length() == 0) {
        try {
            List<JobConfiguration> jobConfigList = jobSchedDetailsIn.getJobDetailsMap();
            for (JobConfiguration je : jobConfigList) {
                if (jobMapkeyIn.equals(je.getKey())) {
                    value = je.getValue();
                    jobSchedDetailsIn.getJobData().put(jobMapkeyIn, value);
                    break;
                }
            }
        } catch (Exception e) {
            LOG.debug("fetchValueFromJobData(): Couldn't determine {}" , jobMapkeyIn);
        }
    }
    return value;
 }
	 

 // Streams one SOR file named by a query parameter. The response is written directly by the scan
 // service, so the method returns nothing and has no @ResponseBody.
 @RequestMapping(value = { "/otdr/file",
		    "/otdr/file/" }, method = RequestMethod.GET)
		@Operation(summary = "Download specified OTDR SOR files by file name", description = "Retrieves and downloads the specified OTDR SOR files stored in the file system.",
				    tags = "Optical Transport Network")
		@ApiResponses({
		@ApiResponse(responseCode = "200", description = "Successfully Downloaded the SOR files"),
		@ApiResponse(responseCode = "400", description = "Invalid connection SOR file provided"),
		@ApiResponse(responseCode = "404", description = "SOR files not found"),
		@ApiResponse(responseCode = "500", description = "Internal server error")
		})
		public void getSorOtdrFile(HttpServletRequest request, HttpServletResponse response,
				@Parameter(
				name = "fileName",
				   description = "A distinct and unique SOR file, sourced from '/data/otn/otdrscaninfo/physicalconn/{id} REST API', "
				   		+ "'id' distinct and unique identifier,sourced from '/data/npr/physicalConns' REST API",
				example = "BL-203.0.113.97-OTDR-1-3-P2-203.0.113.97_IROADM-1-2-LINEOUT-203.0.113.96_IROADM-1-2-LINEIN-PROFILE2-4763-20230826_11-48-42.sor",
				required = true) @RequestParam String fileName) {
			otdrScanService.writeFileToHttpStream(request, response, fileName);
		}
 
 
 
	// Older form taking the file name from the path. The ".*" pattern keeps the whole name,
	// including the ".sor" extension, in the variable, so Spring does not treat the extension as a
	// suffix.
	@Deprecated
	@RequestMapping(value = { "/otdr/file/{fileName:.*}/",
	"/otdr/file/{fileName:.*}" }, method = RequestMethod.GET)
	@Operation(
    	    summary = "Download specified OTDR SOR files by file name", 
    	    description = "Retrieves and downloads the specified OTDR SOR files stored in the file system. Recommended: GET '/otdr/file'", 
    	    tags = "Optical Transport Network"
    	)
    @ApiResponses({
    @ApiResponse(responseCode = "200", description = "Successfully Downloaded the SOR files"),
    @ApiResponse(responseCode = "400", description = "Invalid connection SOR file provided"),
    @ApiResponse(responseCode = "404", description = "SOR files not found"),
    @ApiResponse(responseCode = "500", description = "Internal server error")
	})
	public void getOtdrFile(HttpServletRequest request, HttpServletResponse response,
			@Parameter(
			name = "fileName",
			   description = "A distinct and unique SOR file 'fileName', sourced from '/data/otn/otdrscaninfo/physicalconn/{id}  "
			   						+ "A distinct and unique identifier for the 'id',sourced from '/data/npr/physicalConns' REST API",
			example = "BL-203.0.113.97-OTDR-1-3-P2-203.0.113.97_IROADM-1-2-LINEOUT-203.0.113.96_IROADM-1-2-LINEIN-PROFILE2-4763-20230826_11-48-42.sor",
			required = true) @PathVariable String fileName) {
		otdrScanService.writeFileToHttpStream(request, response, fileName);
	}

	/**
	 * Gets the job details.
	 * 
	 * @param jobDetailsId the job details id
	 * @return otdr response
	 */
	@SuppressWarnings("unused")
	private OtdrResponse getJobDetails(Long jobDetailsId) {
		// Rebuilds an OtdrScanInfoDTO from the job's stored schedule JSON. It reads frequency,
		// ends, start date and time, name, profile and connection id, then overlays the A- and
		// Z-end profiles saved in job data onto the profile parameters. An unknown id gives status
		// 0; JSON failures give status 0 with the parser's message.
		OtdrResponse otdrResponse = new OtdrResponse();
		JobDetails jobDetails = jobDetailService.find(jobDetailsId);
		if (jobDetails == null) {
			otdrResponse.setMessage("No Job Detail exists with " + jobDetailsId);
			otdrResponse.setStatusCode(0);
			return otdrResponse;
		}

		String scheduleDetails = jobDetails.getScheduledDetails();

		try {
			JsonNode jsonNode = objectMapper.readTree(scheduleDetails);
			JsonNode freqNode = jsonNode.get("frequency");
			JsonNode freqEnds = jsonNode.get("ends");
			JsonNode startDate = jsonNode.get("startDate");
			JsonNode startTime = jsonNode.get("startTime");
			JsonNode name = jsonNode.get("jobDetails").get("jobName");
			JsonNode jobData =  jsonNode.get("jobDetails").get("jobData");
			String aendProfile = null;
            String zendProfile = null;
            if(jobData.get("AendProfile") != null && !jobData.get("AendProfile").isNull())
            	{
            	// toString on a text node keeps its JSON quotes, so values such as "PROFILE1"
            	// arrive with quotes. The regex below strips one leading and one trailing quote
            	// before the values are stored.
            	aendProfile = jobData.get("AendProfile").toString();
            	LOG.debug("getJobDetails  aendProfile= {}" , aendProfile);
            }
            if(jobData.get("ZendProfile") != null && !jobData.get("ZendProfile").isNull())
        	{
            	zendProfile = jobData.get("ZendProfile").toString();
            	LOG.debug("getJobDetails  zendProfile= {}" , zendProfile);
        	}
			JsonNode otdrScanProfileNode = jsonNode.get("jobDetails")
					.get("schedulerData");
			Iterator<JsonNode> jobDetailsMapIter = jsonNode.get("jobDetails")
					.get("jobDetailsMap").iterator();
			// Defaults to "0" when no "OTDR-PHYSICAL-CONNECTION" entry exists. It is parsed into
			// the single connection id of the reply, and the first matching entry wins.
			String physicalConnection = "0";
			while (jobDetailsMapIter.hasNext()) {
				JsonNode temp = jobDetailsMapIter.next();
				JobConfiguration conf = objectMapper.treeToValue(temp,
						JobConfiguration.class);
				if (StringUtils.equals("OTDR-PHYSICAL-CONNECTION", conf.getKey())) {
					physicalConnection = conf.getValue();
					break;
				}
			}
			JobScheduleFrequency frequency = objectMapper.treeToValue(freqNode,
					JobScheduleFrequency.class);
			JobScheduleEnd ends = objectMapper.treeToValue(freqEnds, JobScheduleEnd.class);
			
			OtdrScanProfile otdrScanProfile = objectMapper.treeToValue(otdrScanProfileNode,
					OtdrScanProfile.class);
			List<OtdrParameter> paramList =new ArrayList<OtdrParameter>();
			if(null != otdrScanProfile) {
				paramList.addAll(otdrScanProfile.getParamList());
			}
			// The loop re-reads paramList.size() on each pass, so a Z-end entry appended here is
			// visited too and then matches the first branch. The noneMatch check prevents a second
			// copy, and only entries with a non-null value are touched.
			for(int i=0 ; i<paramList.size() ;i++ )
		    {
		       if(paramList.get(i).getValue() != null)
		       {
		    	   LOG.debug("getJobDetails paramList.get(i).getName()  = {}" , paramList.get(i).getName());
		    	   LOG.debug("getJobDetails paramList.get(i).getValue() = {}" , paramList.get(i).getValue());
		    	   if(aendProfile != null)
		    	   {
		    	 if(paramList.get(i).getName().equals("otdrScanProfileId")){
		    		 paramList.get(i).setValue(aendProfile.replaceAll("^\"|\"$", ""));
		    	 }
		    	   }
		    	   if(zendProfile != null) {
		    		   if (paramList.get(i).getName().equals("otdrScanZEndProfileId")) {
			    		   paramList.get(i).setValue(zendProfile.replaceAll("^\"|\"$", ""));
			    	 } else if (paramList.stream().noneMatch(p -> "otdrScanZEndProfileId".equals(p.getName()))) {
			    		 OtdrParameter newOtdrParam = new OtdrParameter();
			    		 newOtdrParam.setName("otdrScanZEndProfileId");
			    		 newOtdrParam.setValue(zendProfile.replaceAll("^\"|\"$", ""));
			    		 newOtdrParam.setIsModified(true);
		        		 paramList.add(newOtdrParam);  
		                 otdrScanProfile.setParamList(paramList);
			    	   }
		    		   
		    	   }
		    	 } 
		    }
			JobScheduleDetails jobScheduleDetails = new JobScheduleDetails(
					name.asText());
			JobScheduleWrapper jobScheduleWrapper = new JobScheduleWrapper(
					startDate.asText(), startTime.asText(), frequency, ends,
					jobScheduleDetails);
			// The rebuilt schedule carries only the job name in its details. Job data and the
			// details map are not copied into the reply.
			OtdrScanInfoDTO dto = new OtdrScanInfoDTO(jobScheduleWrapper,
					otdrScanProfile);
			dto.setConnectionIds(new Integer[]{Integer.parseInt(physicalConnection)});
			otdrResponse.setStatusCode(200);
			otdrResponse.setMessage(SUCCESS);
			otdrResponse.setResponseObject(dto);

			return otdrResponse;
		} catch (JsonParseException e) {
			LOG.error("JsonParseException", e);
			otdrResponse.setMessage(e.getMessage());
			otdrResponse.setStatusCode(0);
		} catch (JsonMappingException e) {
			LOG.error("JsonMappingException", e);
			otdrResponse.setMessage(e.getMessage());
			otdrResponse.setStatusCode(0);
		} catch (IOException e) {
			LOG.error("IOException", e);
			otdrResponse.setMessage(e.getMessage());
			otdrResponse.setStatusCode(0);
		}

		return otdrResponse;
	}
	
	/**
     * Schedule OTDR scan on given dark fibers.
     *
     * @param otdrScanInfo the otdr scan info
     * @param httpSession the httpSession
     * @param httpServletRequest the httpRequest
     * @return the otdr response
     */
    @SuppressWarnings("unused")
    @Authorizer(actions = "wsad_basic_visualization_otdr_scan")
    @NadPost(paramIndex={0, 2}, dataExtractorBeanRef="nadDarkFiberPostValidator", postValidatorBeanRef="nadDarkFiberPostValidator", additionalInfo="DF_OTDR_SCAN")
    @RequestMapping(value = { "/otdr/darkfiber",
    "/otdr/darkfiber/" }, method = RequestMethod.POST, produces = {
            "application/json", "application/xml" })
    @Operation(
            summary = "Schedule an OTDR dark fiber scan at an immediate or specified interval.",
            description = "Schedule an OTDR dark fiber scan at an immediate or specified interval based on specified data.", 
            tags = "Optical Transport Network"
        )
    @ApiResponses({
    @ApiResponse(responseCode = "200", description = "Scheduled OTDR dark fiber scan at specified interval successfully"),
    @ApiResponse(responseCode = "400", description = "Bad request"),
    @ApiResponse(responseCode = "500", description = "Internal server error")
    })
    @ResponseBody
    public OtdrResponse scheduleOtdrScanOnDarkFibers(@Parameter(
        name = "otdrScanInfo",
        description = "otdrScanInfo contains scheduled scan information like connection ID, profile, scan type, date, and time.",
        example = "{\"jobScheduleWrapper\":{\"frequency\":{\"frequency\":0,\"type\":\"ONCE\"},"
                + "\"ends\":{},\"jobDetails\":{\"jobDetailsMap\":"
                + "[{\"key\":\"baselineScan\",\"value\":true},"
                + "{\"key\":\"scheduleMode\",\"value\":\"now\"},{\"key\":\"jobType\",\"value\":\"baseline\"}],"
                + "\"jobName\":\"baselineGLGgB\"},\"persist\":true,\"startDate\":\"2023-9-12\","
                + "\"startTime\":\"12:42:44\"},"
                + "\"otdrScanProfile\":{\"paramList\":[{\"name\":\"otdrScanProfileId\",\"value\":\"PROFILE1\","
                + "\"isModified\":true},{\"name\":\"otdrScanDescription\",\"value\":\"\",\"isModified\":true},"
                + "{\"name\":\"otdrScanPulseLength\",\"value\":\"3000\",\"isModified\":false},"
                + "{\"name\":\"otdrScanRange\",\"value\":\"160000\",\"isModified\":false},"
                + "{\"name\":\"otdrScanResolution\",\"value\":\"500\",\"isModified\":false},"
                + "{\"name\":\"otdrScanWaveLength\",\"value\":\"1610\",\"isModified\":false},"
                + "{\"name\":\"otdrScanAvgTime\",\"value\":\"3-0\",\"isModified\":false}]},\"connectionIds\":[945]}",
        required = true)@RequestBody String otdrScanInfo,HttpSession httpSession,HttpServletRequest httpServletRequest) {
    
        // Entry point for scheduling scans on dark fibers. It uses the SCHEDULE option with no
        // group id and no job handle, so each scan input gets a null job details id and new jobs
        // are created.
        return scheduleOtdrScanOnDarkFibers(null,otdrScanInfo,httpSession,httpServletRequest,"Schedule OTDR Scan Job",RequestMethod.POST,ScheduleOption.SCHEDULE,null);
    }
    
    
    /**
     * Schedule the otdr on dark fiber.
     *
     * @param jobGroupsId the job group id
     * @param otdrScanInfo the otdr scan info
     * @param scheduleOption the schedule option as re-schedule, schedule, re-schedule from joblist
     * @param jobHandleId the job Handle Id 
     * @return the otdr response
     */
    private OtdrResponse scheduleOtdrScanOnDarkFibers(Long jobGroupsId, String otdrScanInfo,HttpSession httpSession,
            HttpServletRequest httpServletRequest,String message,RequestMethod requestMethod,
            ScheduleOption scheduleOption, Long jobHandleId) {
        // Dark-fiber counterpart of scheduleOtdr with the same order of checks. It uses the
        // request's remote user as the scan user and dark fibers instead of physical links. Each
        // input carries only one A and one Z label, and jobDetailsID is tracked only for the
        // closing log line.
        LOG.info("DarkFiber::scheduleOtdrScan() --start--: JobDetailsId={},OtdrScanInfo={},ScheduleOption={},jobHandleId={}" 
        		, jobGroupsId, otdrScanInfo, scheduleOption,jobHandleId);
        OtdrResponse otdrResponse = new OtdrResponse();
        Long jobDetailsID = null;
        List<DarkFiberView> darkFibersList = new ArrayList<DarkFiberView>();
        String requestId = multipleRepliesFactory.createUniqueRequestId();
        List<String> dfConnNameList = new ArrayList<String>();
        Map<Long, Long> darkFiberToJobDetailsMap = null;
        String jobName = null;
        RequestStatus status = RequestStatus.Success;
        
        WdmOperation operation = operationFactory.createOperation("File System Alert Management During Scheduled Scan");
        String toasterMsg = SUCCESS;
        
        try {
            httpSession = httpServletRequest.getSession();
            ExecInfo exInfo = multipleRepliesFactory.createExecInfo(requestMethod,httpServletRequest.getRequestURI(), otdrScanInfo);
            ClogInfo clogI = multipleRepliesFactory.createClogInfo("OTN", "OTN", null,null);
            
            // Check for threshold Level
            if(!otnFileProcessManager.isFileProcessingAllowed()) {
                String[] targetObjects = {"Schedule OTDR Scan Job on Dark Fibers" + " is not permitted due to File system reached threshold level"};               
                requestId = multipleRepliesFactory.createStartOpMessage(httpSession.getId(), requestId, message, targetObjects,exInfo, clogI);

                otdrResponse.setStatusCode(0);
                otdrResponse.setMessage("File System reached threshold level.No Further scans are allowed. Please contact admin");
                status = RequestStatus.Failed;
                toasterMsg = "Failed";
                throw new GenericException("File System reached threshold level.No Further scans are allowed. Please contact admin");
            }
            OtdrScanInfoDTO otdrScanInfoConnecDTO = createJobScheduleWrapper(otdrScanInfo,httpServletRequest.getRemoteUser());
            if (otdrScanInfoConnecDTO == null) {
                throw new OMSSchedulerException(
                        "Failed: Incorrect Json");
            }

            // determine frequency
            JobScheduleWrapper jobSched = otdrScanInfoConnecDTO.getJobScheduleWrapper();
            OtdrScanProfile otdrScanProfile = otdrScanInfoConnecDTO.getOtdrScanProfile();
            JobScheduleFrequency jobSchedFreq = jobSched.getFrequency();
            
            // for scan now, move the start time to now plus the configured delay
            String schedMode = fetchValueFromJobData(jobSched.getJobDetails(), "scheduleMode");
            boolean bIsScanNow = false; // scan now is determined by schedule mode (now) or if updateToScanNow flag is set.
            boolean updateToScanNow = otdrScanConfigUtil.canUpdateStartTimeToScanNow();
            if ("now".equals(schedMode) || updateToScanNow) {
                updateStartTime(jobSched);
                bIsScanNow = true;
            }

            // determine the scan type
            String scanType = fetchValueFromJobData(jobSched.getJobDetails(), "baselineScan");
            jobName = otdrScanInfoConnecDTO.getJobScheduleWrapper().getJobDetails().getJobName();
            if (scanType != null && !scanType.equals("null")) {
                scanType = "BASELINE";
                
                if(jobSchedFreq.getFrequency() != JobScheduleFrequency.Frequency.ONCE.ordinal()) {
                    throw new OMSSchedulerException("OTDR baselining should be run only once per physical link, "
                            + "hence set schedule frequency to ONCE and retry scheduling.");            
                }
                
            } else {
                scanType = "TROUBLESHOOT";
            }
            
            Integer[] dfConnIds = otdrScanInfoConnecDTO.getConnectionIds();
            // For RESCHEDULE with a group id, the ids are rebuilt from the group's fiber-to-job
            // map. The array is rebuilt on every entry, so after the loop it holds every key,
            // while jobDetailsID holds the value of the last entry visited.
            if(jobGroupsId != null && ScheduleOption.RESCHEDULE.equals(scheduleOption)) { 
                darkFiberToJobDetailsMap = otdrScanService.mapJobDetailsToPhysicalConn(jobGroupsId);
                List<Integer> dfIdsList = new ArrayList<Integer>();
                for (Map.Entry<Long, Long> dfConnJobDetailsEntry : darkFiberToJobDetailsMap.entrySet()) {
                    dfIdsList.add(dfConnJobDetailsEntry.getKey().intValue());
                    jobDetailsID = dfConnJobDetailsEntry.getValue();
                    dfConnIds = new Integer[dfIdsList.size()];
                    for (int i = 0; i < dfIdsList.size(); i++) {
                        dfConnIds[i] = dfIdsList.get(i).intValue();
                    }
                 }
                otdrScanInfoConnecDTO.setConnectionIds(dfConnIds);
            }
            // The rebaseline flag defaults to true when it cannot be read. getDarkFibersAsList
            // already throws with the joined reasons when no fiber qualifies.
            if (!ScheduleOption.RESCHEDULE_FROM_JOB_LIST.equals(scheduleOption)) {
                
                List<String> errorList = new ArrayList<String>();
                boolean allowToScheduleJob = true;
                try {
                    allowToScheduleJob = otdrScanConfigUtil.isRebaselineAllowed();
                } catch (Exception e) {
                    LOG.error("Exception in getting rebaseline flag {}", e);
                }
       
                darkFibersList = getDarkFibersAsList(dfConnIds, errorList);
                LOG.debug("IsBaselineScan={}, IsRebaselineAllowed={}",bIsScanNow,allowToScheduleJob);
                if (bIsScanNow || !allowToScheduleJob) {
                    darkFibersList.iterator();
                    if (darkFibersList.size() == 0) {
                        if (errorList.size() > 0) {
                            StringBuilder exceptionStr = new StringBuilder();
                            exceptionStr.append(errorList.remove(0));
                            for (String exception : errorList) {
                                exceptionStr.append(",<br/>").append(exception);
                            }
                            throw new OMSSchedulerException(exceptionStr.toString());
                        } 
                         throw new OMSSchedulerException("Not able schedule OTDR scan on dark fiber(s): " + dfConnIds);
                    }
                }
            }
                  
            if (darkFibersList.isEmpty() && !ScheduleOption.RESCHEDULE_FROM_JOB_LIST.equals(scheduleOption)) {
                throw new OMSSchedulerException("Empty Physical Connection Ids");
            }
            
            if (ScheduleOption.RESCHEDULE_FROM_JOB_LIST.equals(scheduleOption)) {
                // When no job handle is given, the group id doubles as the handle for the state
                // check. The fiber-to-job map is still read by group id, and a null map leaves the
                // ids from the body in place.
                if(jobHandleId==null) {
					jobHandleId=jobGroupsId;
				}
				LOG.info("RESCHEDULE_FROM_JOB_LIST ,jobHandleId={}", jobHandleId);
				JOB_LIST_DB_ENUMS.JOB_STATE jobState = otdrScanService.checkJobStatus(jobHandleId);
                switch (jobState) {
                case INPROGRESS:
                    otdrResponse.setStatusCode(0);
                    otdrResponse.setMessage("Rescheduling is prohibited for an in-progress job.");
                    return otdrResponse;
                case COMPLETED:
                    otdrResponse.setStatusCode(0);
                    otdrResponse.setMessage("Rescheduling is prohibited for a completed schedule.");
                    return otdrResponse;
                default:
                    // get the dark fiber list
                	darkFiberToJobDetailsMap = otdrScanService.mapJobDetailsToPhysicalConn(jobGroupsId);
                    List<Integer> dfIdsList = new ArrayList<Integer>();
                    if(darkFiberToJobDetailsMap != null) {
	                    for (Map.Entry<Long, Long> dfConnJobDetailsEntry : darkFiberToJobDetailsMap.entrySet()) {
	                    	if(dfConnJobDetailsEntry != null) {
	                    		dfIdsList.add(dfConnJobDetailsEntry.getKey().intValue());
	                    		jobDetailsID = dfConnJobDetailsEntry.getValue();
	                    		dfConnIds = new Integer[dfIdsList.size()];
	                    		for (int i = 0; i < dfIdsList.size(); i++) {
	                    			dfConnIds[i] = dfIdsList.get(i).intValue();
	                    		}
	                    	}
	                     }
                    }
                    otdrScanInfoConnecDTO.setConnectionIds(dfConnIds);
                    List<String> errorList = new ArrayList<String>();
                    darkFibersList = getDarkFibersAsList(dfConnIds, errorList);
                    LOG.info("DarkFibers List size={}",darkFibersList.size());
                    // Keeps only fibers whose id appears in the job's map, so a job-list
                    // reschedule never adds fibers that were not part of the original job.
                    Iterator<DarkFiberView> dfConnIter = darkFibersList.iterator();
                    while (dfConnIter.hasNext()) {
                        DarkFiberView dfConn = dfConnIter.next();
                        LOG.info("dfConn.getId() values :{}",dfConn.getId());
                        if (dfIdsList.contains(dfConn.getId())) {
                            continue;
                        } else {
                            dfConnIter.remove();
                        }
                    }
                    break;
                }
            }
            
            if(dfConnIds != null && dfConnIds.length == 1) { 
                Integer id = dfConnIds[0];
                if(id == null) {
                    dfConnIds = new Integer[darkFibersList.size()];
                    int i=0;
                    for(DarkFiberView dfConn : darkFibersList) { 
                        dfConnIds[i++] = dfConn.getId();
                    }
                    otdrScanInfoConnecDTO.setConnectionIds(dfConnIds);
                }
            }            
            jobName = otdrScanInfoConnecDTO.getJobScheduleWrapper().getJobDetails().getJobName();
            
            // Exec and clog info are rebuilt here with the remote user's name, so the start
            // message records who triggered the scan.
            exInfo = multipleRepliesFactory.createExecInfo(requestMethod,httpServletRequest.getRequestURI(),otdrScanInfo);
            String userName = httpServletRequest.getRemoteUser();
            clogI = multipleRepliesFactory.createClogInfo("OTN", "OTN",userName, null);
			
            String[] targetObjects = {"Job Name [" + jobName + "]"};
            requestId = multipleRepliesFactory.createStartOpMessage(httpSession.getId(), requestId, message, targetObjects, exInfo, clogI);
            List<OtdrScanInput> otdrScanInputs = new ArrayList<OtdrScanInput>();
            OtdrScanInput otdrScanInput = null;
            for(DarkFiberView darkFiber: darkFibersList) {
                if(darkFibersList == null) {
                    throw new OMSSchedulerException("DarkFiber Not Present");
                }
                if(com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean.Boolean_false.equals(darkFiber.hasOtdrSupported())) {
                    throw new Exception("SCAN_UNSUP_OR_PORT_NOT_CONNECTED");
                }
                String aztxPortLabel = darkFiber.getaPortLabel();
                String zatxPortLabel = darkFiber.getzPortLabel();
                LOG.info("DarkFiber aPortLabel : {}, zPortLabel : {}" , aztxPortLabel, zatxPortLabel);
                // Dark-fiber scan inputs carry the A and Z port labels, empty strings for the
                // second pair and the connection type "DarkFiber", along with the fiber's label
                // and the user.
                otdrScanInput = new OtdrScanInput(aztxPortLabel, zatxPortLabel, "", "", darkFiber.getId(),"DarkFiber");
                otdrScanInput.setConnectionName(darkFiber.getGuiLabel());
                otdrScanInput.setUserName(userName);
                otdrScanInputs.add(otdrScanInput);
                dfConnNameList.add(darkFiber.getGuiLabel());
                // SCHEDULE leaves the job details id null. Both reschedule options look the id up
                // by fiber id in the fiber-to-job map, so that map must have been filled earlier
                // for these options.
                switch(scheduleOption) {
                case SCHEDULE:
                    otdrScanInput.setJobDetailsId(null);
                    otdrResponse.setMessage("Scan scheduled successfully.");
                    break;
                case RESCHEDULE:
                    otdrScanInput.setJobDetailsId(darkFiberToJobDetailsMap.get((long) darkFiber.getId()));
                    break;
                case RESCHEDULE_FROM_JOB_LIST:
                    otdrResponse.setMessage("Scan re-scheduled successfully.");
                    Long currJobDetailsId = darkFiberToJobDetailsMap.get((long) darkFiber.getId()); 
                    otdrScanInput.setJobDetailsId(currJobDetailsId);
                    break;
                default:
                    break;
                }
            }
            otdrScanInfoConnecDTO.getJobScheduleWrapper().getJobDetails().getJobData().put("sessionId", httpSession.getId());
            otdrScanInfoConnecDTO.getJobScheduleWrapper().getJobDetails().getJobData().put("requestId", requestId);
            OtdrScanScheduleResponse response = otdrScanService.scheduleOtdrOnDarkFibers(otdrScanInputs,otdrScanInfoConnecDTO.getJobScheduleWrapper(), scheduleOption, 
            			darkFiberToJobDetailsMap, jobHandleId);
            String[] updatedTargetObject = {"Job Name [" + otdrScanInfoConnecDTO.getJobScheduleWrapper().getJobDetails().getJobName() + "]"};
            multipleRepliesFactory.updateTargetObjectMessage(httpSession.getId(), requestId, updatedTargetObject);

            if (response.isConflict()) {
                otdrResponse.setStatusCode(100);
                otdrResponse.setMessage("OTDR_SCHEDULE_CONFLICT");
                otdrResponse.setResponseObject(response.getPhysicaConnectionNames());
            } else {
                otdrResponse.setStatusCode(200);
                otdrResponse.setMessage(SUCCESS);
                otdrResponse.setResponseObject(response.getResult());
            }
            int msgIndex = 1;
            if(!CollectionUtils.isEmpty(dfConnNameList)) {
                            String[] param = {};
                            for(String phyConName : dfConnNameList) {
                                multipleRepliesFactory.createIntermediateMessage(httpSession.getId(), requestId, 
                                            String.valueOf(msgIndex++), RequestType.Info, phyConName+" OTDR scan scheduled.", param);
                            }
            }
        } catch (OMSSchedulerException e) {
                LOG.error("OMSSchedulerException:" , e);
                otdrResponse.setStatusCode(0);
                if ("Job with same name exists".equals(e.getMessage())) {
                    otdrResponse.setMessage("job_name_exists");
                    } else if (e.getMessage() != null && e.getMessage().contains("No Schedule Found with job name")) {
                        otdrResponse.setMessage("This job is already in queue due to a high-priority job in progress. Hence, rescheduling is not possible for OTDR-immediate jobs.");
                    } else {
                        otdrResponse.setMessage(e.getMessage());
                    }
                status = RequestStatus.Failed;
        } catch (Exception e) {
            LOG.error("Exception", e);
            otdrResponse.setStatusCode(0);
            otdrResponse.setMessage(e.getMessage());
            status = RequestStatus.Failed;
        } finally {
            /*Message*/
            if(i18nMsgFactory != null) {
                 if(toasterMsg.equalsIgnoreCase("Failed")) {
                    status = RequestStatus.Failed;
                    otdrResponse.setStatusCode(0);
                    otdrResponse.setMessage("File System reached threshold level.No Further scans are allowed. Please contact admin");
                    operation.logActivity("File System reached threshold level",
                            new String[]{"File System reached threshold level.No Further scans are allowed. Please contact admin"});
                    operation.getActivityLogProxy().setLogEnabled(true);
                    operation.addOperationLogMessage(i18nMsgFactory.otnI18nMessage("I18N_GIS_SCAN_BLOCKED"));
                    operation.setResponseStatus(12);
               } 
            }
            multipleRepliesFactory.createStopOpMessage(httpSession.getId(), requestId, status);
    }
        if(StringUtils.isBlank(otdrResponse.getMessage())) {
            otdrResponse.setMessage("System Error. Check Logs");
        }
        LOG.info("scheduleOtdr() --end--: JobDetailsId={},OtdrScanInfo={},ScheduleOption={}" , jobDetailsID, otdrScanInfo, scheduleOption);
return otdrResponse;
}
 // Resolves dark fiber ids for scanning. A single null id loads all dark fibers from the DAO, and
 // a read failure there is logged and leaves the list empty. Single or multiple ids load each
 // fiber, and missing ones are logged and skipped. Fibers without OTDR support are dropped with a
 // reason.
 private List<DarkFiberView> getDarkFibersAsList(Integer[] dfIdsIn, List<String> errorListOut) 
            throws OMSSchedulerException {
        
        List<DarkFiberView> retList = new ArrayList<DarkFiberView>();
        boolean isGlobalScan = false;
        if(dfIdsIn.length == 1) {
            Integer id = dfIdsIn[0];
            if(id == null) {
                LOG.info("DarkFiber-OTDR:Global Scan...");
                try {
                    retList.addAll(darkFiberDao.getDarkFiberList());
                } catch (DarkFiberException e) {
                    LOG.error("DarkFiber-OTDR:Global Scan: dark fibers could not be read", e);
                }
                isGlobalScan = true;
            } else {
                DarkFiberView dfView = darkFiberService.getDarkFiberDataByDfId(id);
                if(dfView != null) {
                    LOG.info("DarkFiber-OTDR:Single link Scan on Id={}:Name={}:IsOtdrSupported={}", dfView.getId(),dfView.getGuiLabel(),dfView.getOtdrSupported());
                    retList.add(dfView);
                }
            }
        } else {
            for(int i=0; i <dfIdsIn.length;i++ ) {
                DarkFiberView dfView = darkFiberService.getDarkFiberDataByDfId(dfIdsIn[i]);
                if(dfView != null) {
                    LOG.info("DarkFiber-OTDR:Multiple links Scan Id={}:Name={}:IsOtdrSupported={}", dfView.getId(),dfView.getGuiLabel(),dfView.getOtdrSupported());
                    retList.add(dfView);
                } else {
                    LOG.info("DarkFiber-OTDR:Multiple links Scan: DarkFiber not present [Id={}]" , dfIdsIn[i]);	
                }
            }
        }
        LOG.info("retList size before removing from list  {}", retList.size());
        Iterator<DarkFiberView> listIter = retList.iterator();
        while(listIter.hasNext()) {
            DarkFiberView dfConn = listIter.next();
            if(!dfConn.hasOtdrSupported()) {
                errorListOut.add(dfConn.getGuiLabel() + " - Scan is unsupported or port is not connected");
                LOG.info("DarkFiber not associated with OTDR port(s). Hence skipping {}" , dfConn.getGuiLabel());
                listIter.remove();
                continue;
            }
            Boolean boolObj = dfConn.hasOtdrSupported();
            if (!boolObj) {
                listIter.remove();
                continue;
            }
            
            // The global skip rule matches the physical-link one. With redo-baseline on and a
            // positive day window, fibers whose baseline is not older than the window are dropped
            // silently.
            if(isGlobalScan) {
                if (otdrScanConfigUtil.shouldRedoBaseline()) {
                    long noOfDaysToSkip = otdrScanConfigUtil.skipOtdrScanGlobalRedoBaselineForNumberOfDays();
                    if (noOfDaysToSkip > 0 && !otdrScanService.isBaselineEntryOlderThan(dfConn.getId().longValue(), noOfDaysToSkip)) {
                        LOG.info("Baseline entry already present for DarkFiber connection {}. Hence skipping this link for network wide baseline...", dfConn.getId());
                        listIter.remove();
                    }
                }
            }
        }
        
        LOG.info("retList size after removing from list  {}", retList.size());
        // An empty result throws. With recorded reasons, they are joined with ",<br/>" into the
        // message, for example "F1 - Scan is unsupported...,<br/>F2 - ...". Without reasons, a
        // generic "None of the selected dark fibers" message is used.
        if(retList.size() == 0) {
            if (errorListOut.size() > 0) {
                StringBuilder exceptionStr = new StringBuilder();
                exceptionStr.append(errorListOut.remove(0));
                for (String exception : errorListOut) {
                    exceptionStr.append(",").append("<br/>").append(exception);
                }
                throw new OMSSchedulerException(exceptionStr.toString());
            } 
                throw new OMSSchedulerException("None of the selected dark fibers are eligible for OTDR Scan.");
            }
        return retList;
        }

    @Hidden
	@Authorizer(actions = "wsad_basic_visualization_otdr_scan")
	@RequestMapping(value = { "/otdrscandetails",
			"/otdrscandetails/" }, produces = { "application/json"}, method = RequestMethod.GET)
	@Operation(
    	    summary = "otdr scan details",  
    	    description = "List otdr scan details for the specified physical or dark fiber connection"
    	    		+ "seeAlso::/data/npr/physicalConns | /data/otn/darkfiber", 
    	    tags = "Optical Transport Network"
    	)
	public @ResponseBody List<OtdrDataDTO> getScanDetails(
			@RequestParam("id") String connectionId, @RequestParam("type") String type) {
		int lookupId = 0;
		LOG.info("id = {}  type = {}" , connectionId, type);
		// Passes the parsed id and the type to the data service. A non-numeric id throws
		// NumberFormatException out of the handler, since no catch is present.
		return otdrDataService.getScanDataById(Integer.parseInt(connectionId), type);
	}

	 /**
     * Schedule a manual OTDR fast scan on the given port.
     *
     * @param payLoadMap - otdr scan input parameter
     * @param httpServletRequest the httpRequest
     * @return the otdr response
     */
	@Hidden
    @Authorizer(actions = "wsad_basic_visualization_otdr_scan")
    @RequestMapping(value = { "/fastScan",
    "/fastScan/" }, produces = { "application/json"}, method = RequestMethod.POST)
    @Operation(
        summary = "Schedule an OTDR Fast scan at an immediate or specified interval.",
        description = "Schedule an OTDR Fast scan at an immediate or specified interval based on specified data.", 
        tags = "Optical Transport Network")
    @ResponseBody
    public OtdrResponse scheduleFastScan(@RequestBody Map<String, String> payLoadMap, HttpServletRequest httpServletRequest) {
        // Reads the port label, connection type and connection id from the body map. Missing keys
        // arrive as null and are passed on unchanged to the fast scan service.
        String portLabel = payLoadMap.get("portLabel");
        String connectionType = payLoadMap.get("connectionType");
        String connectionId = payLoadMap.get("connectionId");
        LOG.debug("remote user:{}, portLabel:{}, userName:{}", 
                httpServletRequest.getRemoteUser(), portLabel, 
                (httpServletRequest.getUserPrincipal() != null ? httpServletRequest.getUserPrincipal().getName() : ""));
        OtdrRequestOrResponse fastScanResponse = otdrFastScanService.manualFastScanNow(portLabel, httpServletRequest, connectionType, connectionId);
        OtdrResponse otdrResponse = new OtdrResponse();
        // A status of "SUCCESS" in any letter case gives 200 with a confirmation naming the port.
        // Anything else gives 409 with the service's own message as the response object.
        if("SUCCESS".equalsIgnoreCase(fastScanResponse.getStatus())) {
            otdrResponse.setStatusCode(200);
            otdrResponse.setResponseObject("Fast scan has sheduled successfully for portLabel: " +portLabel);
            otdrResponse.setMessage(SUCCESS);
        } else {
            otdrResponse.setStatusCode(409);
            otdrResponse.setResponseObject(fastScanResponse.getMessage());
            otdrResponse.setMessage("Failed");
        }
        return otdrResponse;
    }
    
	// Writes the same status 0 and threshold message that the scheduling finally blocks write when
	// file processing is blocked.
	private void propagateFileSystemAlert(OtdrResponse otdrResponse){
		otdrResponse.setStatusCode(0);
        otdrResponse.setMessage("File System reached threshold level.No Further scans are allowed. Please contact admin");
	}
	
}
