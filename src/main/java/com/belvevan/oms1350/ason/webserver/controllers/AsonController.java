/*
 * Exposes REST endpoints under the three base paths that turn HTTP requests into calls on the NPR
 * node and NE services, command-log actions, ASON route and blocking queries, a VNE CSV import and
 * a port pluggable lookup. Most write handlers follow one sequence: create a unique request id
 * with ExecInfo and ClogInfo, open a start-operation message through MultipleRepliesFactoryImpl,
 * run the service call, then post intermediate messages and a Success or Failed stop message on
 * that id. Bulk sync requests with more than one entry first create a job record through
 * createJob, and the job id is handed to each per-item command. Callers without a remote user get
 * a command-log user name derived from "Northbound". The controller keeps no per-request state in
 * fields; the only static data is the read-only inventoryMapper.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms.common.jobs.DateUtil;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobDAO;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms1350.ason.adapter.NprCommonRequest;
import com.belvevan.oms1350.ason.adapter.RequestIdObj;
import com.belvevan.oms1350.ason.common.AsonBlockingResponse;
import com.belvevan.oms1350.ason.common.AsonRouteResponse;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.common.VNEData;
import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.interfaces.AsonBlockingService;
import com.belvevan.oms1350.ason.interfaces.AsonRouteService;
import com.belvevan.oms1350.ason.interfaces.CommandLogOperation;
import com.belvevan.oms1350.ason.interfaces.NprMapperService;
import com.belvevan.oms1350.ason.interfaces.NprNeService;
import com.belvevan.oms1350.ason.interfaces.NprNodeService;
import com.belvevan.oms1350.ason.interfaces.NprThreeRService;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.ason.service.TakeOverLogicalLinkHelper;
import com.belvevan.oms1350.ason.sna.SNABussinessService;
import com.belvevan.oms1350.ason.sna.model.ApiResponse;
import com.belvevan.oms1350.ason.util.AsonJobUtil;
import com.belvevan.oms1350.ason.webserver.dto.ActivityPriorityRequest;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.belvevan.oms1350.commonweb.services.UserNotesServices;
import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO;
import com.belvevan.oms1350.wdm.webserver.controllers.common.VNEDataParserUtil;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.capability.model.PluggableParameters;
import com.nokia.nfmt.capability.model.TypeToSubTypePhyModeParams;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.nfmt.npr.sync.helpers.SyncServiceHelper;
import com.nokia.nfmt.npr.sync.util.NprSyncUtil;
import com.nokia.nfmt.npr.sync.util.SystemPreferenceUtil;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms1350.npr.svc.NprImplementionStateUtils;
import com.nokia.oms1350.otn.ason.nml.entities.AsonPrt;
import com.nokia.oms1350.otn.ason.nml.entities.ClogActTbl;
import com.nokia.oms1350.otn.ason.nml.entities.CommandLogArchSession;
import com.nokia.oms1350.otn.ason.nml.entities.Ne;
import com.nokia.oms1350.otn.ason.nml.entities.Node;
import com.nokia.oms1350.otn.ason.nml.entities.SyncRequest;
import com.nokia.oms1350.otn.ason.nml.entities.enums.SynchScope;
import com.nokia.oms1350.otn.ason.nml.entities.enums.SynchronizationType;
import com.nokia.util.cmd.CommandJobUtil;
import com.nokia.wsnoc.webserver.controllers.GenericReadController;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.util.CollectionUtils;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.ServletWebRequest;
import org.springframework.web.servlet.HandlerMapping;

/**
 * The controller {@code AsonController} handles the requests on
 * /data/npr/**, /data/asonNBI/** and /data/eml/**.
 */
@Controller
@RequestMapping(value = {"/data/npr","/data/asonNBI","/data/eml"
	,"/data/npr/","/data/asonNBI/","/data/eml/"})
@Tag(name = "Node and Link Management")
public class AsonController {
	// Generic entity access: loads entities by class and id or by Filter, and serves the shared
	// risk group list GET by passing the servlet request through.
	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService otnAsonGenericService;

	// NE-side service: runs tagged NE commands, orders NE lists for type-based sync, processes VNE
	// data and answers the deletable and removable checks.
	@Autowired
	private NprNeService nprNeService;

	// Node-side counterpart of nprNeService, used for node commands, node deletion and the node
	// deletable and removable checks.
	@Autowired
	private NprNodeService nprNodeService;

	// Builds the request object list from a type name, an id, a tag and an optional JSON body;
	// every caller here uses only element 0 of the returned list.
	@Autowired
	private NprMapperService nprMapperService;

	// Backs the HTML debug endpoint that prints ASON routes for a comma-separated SNC id list.
	@Autowired
	private AsonRouteService asonRouteService;

	// Backs the HTML debug endpoint that prints ASON blocking data for a comma-separated SNC id
	// list.
	@Autowired
	private AsonBlockingService asonBlockingService;

	// Source of unique request ids, ExecInfo and ClogInfo objects, and the start, intermediate and
	// stop messages that make up one logged operation.
	@Autowired
	private MultipleRepliesFactoryImpl multipleRepliesFactoryImpl;

	// Command-log operations: acknowledge, single and bulk priority changes, archive restore,
	// reading all actions and publishing changes to channels.
	@Autowired
	private CommandLogOperation commandLogOperation;

	@Autowired
	private UserNotesServices userNotesServices;


	// SpEL expression that falls back to 'true' when the nodeManagementNewFlow property is absent;
	// Spring converts the resulting text to the Boolean.
	@Value("#{commandProps.nodeManagementNewFlow?: 'true'}")
	private Boolean nodeManagementNewFlow;
	
	@Autowired
	@Qualifier("defaultSortMap")
	public Map<String, String> defaultSortStrings;

    // Notified after node and NE operations; a null or unsuccessful ApiResponse from it only adds
    // a Warning message and never changes the NprResponse returned to the caller.
    @Autowired
    private SNABussinessService sna; 

	@Autowired
	@Qualifier("asonSessionFactory")
	private SessionFactory sessionFactoryAson;

	// Persists jobs and job tasks and updates task statuses; createJob and the VNE import write
	// through it.
	@Autowired
	@Qualifier("pathSyncJobDAO")
	private PathSyncJobDAO jobDao;

	// Maps a tag to a SynchronizationType; createJob falls back to suffix and prefix checks on the
	// tag when this mapping yields null.
	@Autowired
	@Qualifier("NprSyncUtil")
	NprSyncUtil syncUtil;

	@Autowired
	NprThreeRService nprThreeRService;

	// Used only by synchLogLink, whose returned string becomes the JSON response body.
	@Autowired
    private TakeOverLogicalLinkHelper takeOverLogicalLinkHelper;


	// Deletes sync request records for the deleteSyncRequest endpoint.
	@Autowired
	SyncServiceHelper helper;

	// Creates job tasks and subtasks and updates task, subtask and job states; the integer state
	// codes are passed straight through from the callers.
	@Autowired
	@Qualifier("otnAsonJobUtil")
	AsonJobUtil asonJobUtil;
	
	// Turns the "Northbound" fallback into the user name recorded in command-log messages when the
	// request has no remote user.
	@Autowired 
	@Qualifier("nprImplementionStateUtils")
	private NprImplementionStateUtils implementingStateUtils;
	
	// Writes the task info row in updateJob.
	@Autowired
	@Qualifier("CommandJobUtil")
	private CommandJobUtil cmdJobUtil;

	// Capability lookup used by getPortPluggableData when a GX port has no pluggable module type
	// stored.
	@Autowired
	@Qualifier("ccsWrapper")
	private CcsWrapper ccsWrapper;


	// Pattern for the date suffix of job names: day of week, month, day, time with milliseconds,
	// zone and year; the formatter is built with no locale, so the JVM defaults apply.
	private static final String DATE_PATTERN = "E MMM dd HH:mm:ss.SSS z yyyy";

	// Shared by all handlers; several failures below are only logged here and do not reach the
	// HTTP status.
	private static final Logger LOG = LoggerFactory.getLogger(AsonController.class);
	// SLF4J template for tracing a result text that contained "Failed".
	private static final String FAILED_LOG = "Failed {}";
	// RESPONSE_OK and RESPONSE_MESSAGE carry the same text, so their two trace lines differ only
	// in the value logged (ok flag, then message).
	private static final String RESPONSE_OK = "Response ok  {}";
	private static final String RESPONSE_MESSAGE = "Response ok  {}";
	// Suffix appended to a tag to form the logged command name, e.g. tag "F_POP_neFullSyncro"
	// gives "F_POP_neFullSyncro_log".
	private static final String ADAPTER_LOG = "_log";

	public final String MODIFIED_ENE_SUCCESSFULL = "Modify ENE successful";


	// Serves GET on a shared risk group's linkAsons for callers holding the ason_npa_read action,
	// returning whatever ResponseEntity the generic service builds.
	@Hidden
	@RequestMapping(value = {"/sharedRiskGroups/{ids}/linkAsons"
			,"/sharedRiskGroups/{ids}/linkAsons/"}
	, produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET) 
	@Authorizer(actions = "ason_npa_read")
	public @ResponseBody ResponseEntity<String> get(HttpServletRequest request) throws Exception { 

		LOG.trace("START AsonController:get () on table {} ", request);
		ResponseEntity<String> responseEntity = null;
		// Requests that isSharedRiskGroup360Tab recognises are wrapped in WrappedRequest before
		// delegation; all others reach the generic service unchanged.
		if (GenericReadController.isSharedRiskGroup360Tab(request)) {
			LOG.trace("SRG 360 view tabs- {}?{}", request.getRequestURI(), request.getQueryString());
			WrappedRequest wrapp = new WrappedRequest(request);
			responseEntity = this.otnAsonGenericService.get(wrapp);
			LOG.trace("received response");
		} else {
			responseEntity = this.otnAsonGenericService.get(request);
		}

		return responseEntity;
	}

	/**
	 *
	 * @summary Returns the id of the current session
	 */
	@RequestMapping(value = {"/getSession","/getSession/"}, method = RequestMethod.GET)
	@io.swagger.v3.oas.annotations.Operation(
		summary = "ReturnSession", 
    		description = "This is used to retrieve the session details")
	public @ResponseBody RequestIdObj ReturnSession( ServletWebRequest request,  HttpSession session , HttpServletResponse resp) {

		// These headers allow any origin to call with the listed methods and a Content-Type
		// header; the same three headers are added by the node delete handler.
		resp.addHeader("Access-Control-Allow-Origin", "*");
		resp.addHeader("Access-Control-Allow-Methods", "GET,PUT,POST,DELETE");
		resp.addHeader("Access-Control-Allow-Headers", "Content-Type");

		RequestIdObj reqobj = new RequestIdObj(); 
		// The servlet session id returned here is the same value later handlers pass to
		// createStartOpMessage.
		reqobj.id = session.getId(); 

		return reqobj;

	}

	// Deletes a node: builds the delete request through the mapper, loads the node to decide
	// between synchronous and asynchronous deletion, calls nprNodeService.delete and copies a
	// failing HTTP code onto the servlet response.
	@Hidden
	@RequestMapping(value = {"/nodes/{nodeId}","/nodes/{nodeId}/"}, method = RequestMethod.DELETE)
	@io.swagger.v3.oas.annotations.Operation(
		summary = "DeleteNode", 
    		description = "description:: This is used to delete the Node")	
	public @ResponseBody NprResponse ReturnNeController(@Parameter(description = "'nodeId'can be retrieved from the REST call '/data/npr/node/nodeId'", required = true) @PathVariable("nodeId") Integer nodeId, @RequestBody String form,  ServletWebRequest request,  HttpSession session , HttpServletResponse resp) {

		LOG.info("INFO: AsonController:returnNeController () {} ", nodeId);
		resp.addHeader("Access-Control-Allow-Origin", "*"); 
		resp.addHeader("Access-Control-Allow-Methods", "GET,PUT,POST,DELETE");
		resp.addHeader("Access-Control-Allow-Headers", "Content-Type");

		// The "delete" tag with an empty JSON string makes the mapper build a delete request for
		// the node; only element 0 is passed on.
		List node = nprMapperService.getObjectFromJSon("Node", nodeId, "delete", "");

		String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
		ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("NPR", "NPR", null, null);
		ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.DELETE,   request.getRequest().getRequestURI(), "");

		JsonNode tag = null;
		JsonNode orderNode = null;
		// The body is parsed only to trace its Tag; a parse error is logged and does not stop the
		// deletion.
		try {
			orderNode = new ObjectMapper().readTree(form);
			tag = orderNode.get("Tag");
			LOG.trace("Tag : {}", tag);
		}
		catch(Exception e) {
			LOG.error("{}",e.getMessage(), e);
		}
		// The node entity supplies the product name checked below.
		Node nodeGet = otnAsonGenericService.get(Node.class,nodeId);
		String label = "Node " ;
		label += "[" +nodeGet.getGuiLabel()+ "]";
		String[] targetObjects = { label};
		boolean asynch = true;
		// Nodes whose product name equals "External Network", ignoring case, are deleted with
		// asynch false; all other nodes use asynch true.
		if("External Network".equalsIgnoreCase(nodeGet.getProductName())) {
			asynch = false;
		}
		NprResponse npr = nprNodeService.delete(node.get(0), requestId, asynch);
		// Both 200 and 0 count as success; any other code, e.g. 404, becomes the servlet response
		// status while the NprResponse is still returned as the body.
		if( npr.HTTPResponse != 200 && npr.HTTPResponse != 0 ) {
			LOG.error("npr.HTTPResponse : {}",npr.HTTPResponse );
			resp.setStatus(npr.HTTPResponse);
		}
		
		return npr;
	}
	
	// PUT bulk sync for a list of maps holding "id" and "userLabel"; the path tag selects the sync
	// operation, and one NprResponse per processed entry is returned in processing order.
	@Hidden
	@RequestMapping(value = {"/nodes/bulkSync/{tag}","/nodes/bulkSync/{tag}/"}, method = RequestMethod.PUT, produces = "application/json")
	public @ResponseBody
	List<NprResponse> processBulkNodesSyncRequest(@Parameter(description = "'tag' should indicate the sync type.", required = true) @PathVariable("tag") String tag,ServletWebRequest request, HttpSession session, @RequestBody List<Map<String, String>> nodeInfoMap, BindingResult results) {

		LOG.debug("processBulkNodesSyncRequest() :: Method Invoked with tag: {}, nodeInfoMap: {}", tag, nodeInfoMap);
		List<NprResponse> responseList = new ArrayList<NprResponse>();
		try {
			// The remote user names the job and the ClogInfo; a missing or empty one is replaced
			// by the fallback below.
			String jobUserName = request.getRemoteUser();

			// temporarly support of unauthentified users
			if (jobUserName == null || jobUserName.isEmpty() ) {
				String userName="Northbound";
				jobUserName = implementingStateUtils.getcLogUserName(userName);
			}
			
			boolean isMultiNode = false;
			long jobId = -1;
			// One request id is shared by every entry of the batch, so all messages in multi-node
			// mode land on the same logged operation.
			String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
			ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.PUT, request.getRequest().getRequestURI(), nodeInfoMap.toString());
			ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("NPR", "NPR", jobUserName, null);
			LOG.debug("processBulkNodesSyncRequest() :: requestId: {}, exInfo: {}, clogI: {}", new Object[]{requestId, exInfo, clogI});

			// More than one entry switches to multi-node mode: one job is created up front and its
			// id is passed to every node command; a single entry gets no job (jobId stays -1).
			if (nodeInfoMap.size() > 1) {
				isMultiNode = true;
				jobId = createJob(tag, jobUserName);
			}

			LOG.debug("processBulkNodesSyncRequest() :: tag: {}, jobUserName: {}, isMultiNode: {}", new Object[]{tag, jobUserName,isMultiNode});

			final String[] targetObjects = new String[1];
			targetObjects[0] = "Nodes";
			// E.g. tag "F_POP_neFullSyncro" gives the logged command "F_POP_neFullSyncro_log".
			String logCommand = tag + ADAPTER_LOG;
			
			List<Map<String, String>> sortedNodeInfoMap = new ArrayList<>(); 
			// The OTN_NE_TYPE_BASED_SYNC system preference, default false, turns on node-type
			// ordering of the batch; sorting errors are only logged.
			Boolean netype_sync_sorting = SystemPreferenceUtil.getInstance().getPropertyAsBoolean("OTN_NE_TYPE_BASED_SYNC", false);
			LOG.debug("OTN_NE_TYPE_BASED_SYNC:{}",netype_sync_sorting);
			if(isMultiNode){
				try{
					if(isMultiNode && netype_sync_sorting){
						sortedNodeInfoMap = nprNeService.processNodeInfoSorting(nodeInfoMap);
					} 
				} catch (Exception e){
					LOG.error("Exception in sorting Node Type:{}",e.getStackTrace());
				
				}	
				// In multi-node mode a single start message labelled "Nodes" opens the batch
				// before the loop; single-node mode opens its own labelled message inside the loop
				// instead.
				multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId, logCommand, targetObjects, exInfo, clogI);			
			} 

			Iterator<Map<String, String>> iterator=null;
			// The sorted list is iterated only when sorting is on in multi-node mode; a null
			// sorting result falls back to the request order.
			if(isMultiNode && netype_sync_sorting){
				if(sortedNodeInfoMap !=null){
					iterator = sortedNodeInfoMap.iterator();	
				}
				else {
					LOG.error("sortedNodeInfoMap is null");
					iterator = nodeInfoMap.iterator();	
				}
			} else {
				iterator = nodeInfoMap.iterator();
			}

			while (iterator !=null && iterator.hasNext()) {
				Map<String, String> inputMap = iterator.next();

				// A non-numeric "id" makes Integer.parseInt throw; the outer catch then ends the
				// loop and the responses gathered so far are returned.
				String userLabel = inputMap.get("userLabel");
				Integer nodeId = Integer.parseInt(inputMap.get("id"));
				try {
					// A node that has an associated Ne with the emlNeType given in this filter is
					// synced as that NE instead; any lookup error is logged and the entry falls
					// through to the node path.
					Filter filter = Filter.and(Filter.eq("associatedNodeId", nodeId), Filter.eq("emlNeType", "SN10-NMS"));
					LOG.debug("filter::{}",filter);
					List<Ne> entries = otnAsonGenericService.get(Ne.class, filter);
					LOG.debug("Entries value::{}::size::{}",entries,entries.size());
					if (entries.size() > 0 && entries.get(0) != null) {
						LOG.debug("Entered if case as it is Sn10-NMS ");
						Integer emlNeId = entries.get(0).getEmlNeId();
						// The entry map is changed in place: its "id" now holds the NE's emlNeId,
						// which the NE handler parses as its own id.
						inputMap.put("id", emlNeId.toString());
						List<Map<String, String>> nodeInfoL = new ArrayList<>();
						nodeInfoL.add(inputMap);
						LOG.debug("nodeInfoL::{}", nodeInfoL);
						// The one-element list makes the NE handler run in its single-entry mode:
						// it opens its own labelled start message and creates no job, and its
						// responses are appended here before continue skips the node command.
						responseList.addAll(processBulkNesSyncRequest(tag, request, session, nodeInfoL, results));
						continue;
					}
				}catch (Exception ex) {
					LOG.error("processBulkNodesSyncRequest::Exception occured for processing NMS sync::",ex);
				}
				
				// The mapper builds the node request from the tag alone, with an empty JSON
				// string.
				List<Object> node = nprMapperService.getObjectFromJSon("Node",  nodeId, tag, "");

				NprResponse nprResponse = null;
				// Multi-node commands carry the batch jobId; a single node is labelled "Node
				// [userLabel]", gets its own start message, and runs the command form without a
				// job id.
				if (isMultiNode) {
					nprResponse = nprNodeService.command(node.get(0), tag, requestId, jobUserName, jobId);
				} else {
					targetObjects[0] = "Node" + " [" + userLabel + "]";
					multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId, logCommand, targetObjects, exInfo, clogI);
					nprResponse = nprNodeService.command(node.get(0), tag, requestId, jobUserName);
				}
			
				
				// Only a successful command triggers the notification to sna; a failed one posts
				// an Error message and a Failed stop on the shared requestId.
				if (nprResponse.isOk()) {

					// Inform mOTN about the request
					String error = "";
					// The notification uses the original node id, not an emlNeId, because rerouted
					// entries have already left the loop.
					ApiResponse resp = sna.nodeOperation(tag, nodeId);
					
					if (resp == null){
						error = "Null response from mOTN";
					} else if (!resp.getSuccess()) {
						error = resp.getMessage();
					} else {
						LOG.debug("Successfully sent request to mOTN for operation {}, response is: {}", tag, resp.getMessage());
					}
					// An empty error string means sna accepted the request; otherwise a Warning
					// message is added while the command result stays unchanged.
					if(!error.isEmpty()){
						LOG.debug("Error received from mOTN: {}", error);
						multipleRepliesFactoryImpl.createIntermediateMessage(null, requestId, null, RequestType.Warning, "Failed to send request to mOTN. Please restart mOTN process to recover", new String[]{});					
					}

				} else {
					LOG.error(nprResponse.responseMessage);
					String[] param = new String[] {};
					multipleRepliesFactoryImpl.createIntermediateMessage(null, requestId, "0", RequestType.Error, nprResponse.responseMessage, param);					multipleRepliesFactoryImpl.createStopOpMessage(null, requestId, RequestStatus.Failed);
				}
				// Every command result, ok or not, is appended, so the list follows iteration
				// order (the sorted order when type-based sync is on).
				responseList.add(nprResponse);
			}

		} catch(Exception ex) {
			// Any exception escaping the loop ends processing; the method still returns the
			// partial list rather than an error status.
			LOG.error("processBulkNodesSyncRequest()::Exception occured::",ex);
		}
		return responseList;
	}

	// Records one failed item under an existing job and closes that job: a task and a failed
	// subtask carrying the trimmed response message are created, a completed task info row is
	// written, and the job state is set to COMPLETED. getSyncType must return non-null for tag,
	// and responseMessage must be non-null, or friendlyName() or trim() throws.
	private void updateJob(final String tag, final long jobId, final String userLabel, final NprResponse nprResponse) {
        final SynchronizationType syncType = syncUtil.getSyncType(tag);
        final  SyncRequest syncRequest = new SyncRequest();
        syncRequest.setSyncType(syncType);
        syncRequest.setJobId(jobId);
        final String operationName = syncType.friendlyName().trim();
        final long jobTaskId = asonJobUtil.createAsonJobTasks(jobId,operationName,10,syncRequest);
        final String errReason = (nprResponse.responseMessage).trim();
        asonJobUtil.createAsonJobSubTasksWithErrReason(jobTaskId, operationName, userLabel, 10, errReason, JOB_LIST_DB_ENUMS.State_T.S_FAILED);
        cmdJobUtil.createTaskInfo(jobTaskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, operationName, errReason);
        syncRequest.setTaskId(jobTaskId);
        asonJobUtil.updateAsonJobTasks(jobTaskId, 9);
        asonJobUtil.updateJobState(jobId, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
	}

	/**
	 *
	 * @summary Runs the operation given by the 'Tag' of the JSON body on a node
	 */
	@RequestMapping(value = {"/nodes/{nodeId}","/nodes/{nodeId}/"}, method = RequestMethod.POST)
	@io.swagger.v3.oas.annotations.Operation(
	    summary = "This post method is used to perform synchronization,physical connection discovery on node. ", 
    		description = "This is used to post the values for the NE, the values are Synchronization,"
			+ "Discover external physical connection \n"
			+ " The response contains the response status and HTTP URL where the data can be accessed.\n"
			+ "The attributes to be sent in request to perform synchronization,physical connection discovery,audit on NE are as below : \n"
			+ " \n ------------------------------------------------------------------------------------------------------------------------------------------- \n"
			+ " Tag - used to identify the operation.\n"
			+ "  emlDomId - EML instance id.\n"
			+ " userLabel - connection name. \n"
			+ " \n  Depending on the parameter 'Tag' the operation gets performed. \n"
			+ "\n for Ex : 'Tag : F_POP_neFullSyncro' \n Synchronization --> the values it support are NE parameters, Ports, Equipments, Alarms, Internal Links, "
			+ "Protection Groups, Cross Connections, Subnetwork Connections, Paths, Transmission Parameters, ASAPs, Ethernet Ports, Full \n"
			+ " \n 'Tag :WEBAPP_F_POP_uploadExtConn'\n  Discover external physical connection \n"
			+ "\n")
	public @ResponseBody
	NprResponse ReturnPostNodeController(@Parameter(description = "'nodeId'can be retrieved from the REST call '/data/npr/node/id'", required = true) @PathVariable("nodeId") Integer nodeId, ServletWebRequest request, HttpSession session,  @RequestBody String form, BindingResult results){
		LOG.info("START: AsonController:ReturnPostNodeController () {}",nodeId);
		LOG.trace("AsonController:ReturnPostNodeControlle - Body Message : {}",form);

		// A malformed body is logged and leaves tag null, so tagValue stays "" and the mapper and
		// command receive an empty tag.
		JsonNode tag = null;
		JsonNode orderNode = null;
		try {
			orderNode = new ObjectMapper().readTree(form);
			tag = orderNode.get("Tag");
			LOG.trace("Tag : {}", tag);

		} catch(Exception e) {
			LOG.error("{}",e.getMessage(), e);

		}
		String tagValue = "";
		if(tag != null) {
			// Jackson's textValue() gives null for a non-text node, so a numeric Tag yields a null
			// tagValue.
			tagValue = tag.textValue();

		}
		String jobUserName = request.getRemoteUser();
		LOG.debug("AsonController:ReturnPostNodeController jobUserName {}",jobUserName);
		
		// temporarly support of unauthentified users
		if (jobUserName == null || jobUserName.isEmpty() ) {
			String userName="Northbound";
			jobUserName = implementingStateUtils.getcLogUserName(userName);
		}
		

		// A fresh request id ties this node operation's start, warning, error and stop messages
		// together.
		String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
		ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.POST,   request.getRequest().getRequestURI(), form);				
		ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("NPR", "NPR", jobUserName, null);
		String userLabelStr = "";
		// Once the body parses it must contain "userLabel": get() returns null for a missing field
		// and textValue() would then throw.
		if(orderNode != null) {
			userLabelStr = orderNode.get("userLabel").textValue();

		}
		String[] targetObjects = { "Node [" + userLabelStr + "]"};
		String LogCommand = tagValue + ADAPTER_LOG;
		// The id returned by the start message (reqId) is the one the failure path below uses for
		// its Error and Failed stop messages.
		final String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(),requestId, LogCommand, targetObjects, exInfo, clogI);

		List node = nprMapperService.getObjectFromJSon("Node", nodeId, tagValue, "");	
		LOG.trace("nodeId : {}", nodeId);
		
		//Inform mOTN
		ApiResponse resp = sna.nodeOperation(tagValue,nodeId);
		String error = "";
		if (resp == null){
			error = "Null response from mOTN";
		} else if (!resp.getSuccess()) {
			error = resp.getMessage();
		} else {
			LOG.debug("Successfully sent request to mOTN for operation {}, response is: {}", tag, resp.getMessage());
		}
		if(!error.isEmpty()){
			LOG.debug("Error received from mOTN: {}", error);
			multipleRepliesFactoryImpl.createIntermediateMessage(null, requestId, "0", RequestType.Warning, "Failed to send request to mOTN. Please restart mOTN process to recover", new String[]{});
		}

		// Single-node command form with no job id; the returned NprResponse is the HTTP body
		// whether or not it is ok.
		NprResponse npr = nprNodeService.command(node.get(0), tagValue, requestId, jobUserName);
		LOG.info("Done!");
		// Only the failure path closes the operation here, with an Error message followed by a
		// Failed stop.
		if(!npr.isOk()) {
			LOG.error(npr.responseMessage);
			String[] param = new String[] {};
			multipleRepliesFactoryImpl.createIntermediateMessage(null, reqId, "0", RequestType.Error, npr.responseMessage, param);
			multipleRepliesFactoryImpl.createStopOpMessage(null, reqId, RequestStatus.Failed);
		}
		return npr;
	}

	// NE counterpart of the bulk node sync: same single versus multi-node split, job creation and
	// ordering preference, but uses processNeInfoSorting, NE commands and sna.neOperation, and has
	// no catch, so exceptions propagate to the caller; the node bulk handler calls it with
	// one-entry lists.
	@Hidden
	@ResponseBody
	@RequestMapping(value = {"/nes/bulkSync/{tag}","/nes/bulkSync/{tag}/"}, method = RequestMethod.PUT, produces = "application/json")
	public List<NprResponse> processBulkNesSyncRequest(@Parameter(description = "'tag' should indicate the sync type.", required = true) @PathVariable("tag") String tag, ServletWebRequest request, HttpSession session, @RequestBody List<Map<String, String>> neInfoMap, BindingResult results) {
		List<NprResponse> responseList = new ArrayList<NprResponse>();
		String jobUserName = request.getRemoteUser();
		
		// temporarly support of unauthentified users
		if (jobUserName == null || jobUserName.isEmpty() ) {
			String userName= "Northbound";
			jobUserName= implementingStateUtils.getcLogUserName(userName);
		}
		
		boolean isMultiNode = false;
		long jobId = -1;
		String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
		ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.PUT, request.getRequest().getRequestURI(), neInfoMap.toString());
		ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("NPR", "NPR", jobUserName, null);

		// More than one NE creates a job whose id goes to every NE command; a single NE keeps
		// jobId -1.
		if (neInfoMap.size() > 1) {
			isMultiNode = true;
			jobId = createJob(tag, jobUserName);
		}
		LOG.debug("processBulkNesSyncRequest() :: tag: {}, jobUserName: {}, isMultiNode: {}", new Object[]{tag, jobUserName,isMultiNode});
		final String[] targetObjects = new String[1];
		targetObjects[0] = "NEs";
		String longCommand = tag + ADAPTER_LOG;
		List<Map<String, String>> sortedNeInfoMap = new ArrayList<>(); 
		// When OTN_NE_TYPE_BASED_SYNC is true in multi-node mode, processNeInfoSorting sets the
		// order; an exception there is logged and the start message is still sent.
		Boolean netype_sync_sorting = SystemPreferenceUtil.getInstance().getPropertyAsBoolean("OTN_NE_TYPE_BASED_SYNC", false);
		LOG.debug("OTN_NE_TYPE_BASED_SYNC:{}",netype_sync_sorting);
		if(isMultiNode){
			try{
				if(isMultiNode && netype_sync_sorting){
					sortedNeInfoMap = nprNeService.processNeInfoSorting(neInfoMap);
				}
			} catch(Exception e){
				LOG.error("Exception in sorting netypes:{}",e.getStackTrace());
			}
			multipleRepliesFactoryImpl.createStartOpMessage(session.getId(),requestId, longCommand, targetObjects, exInfo, clogI);
		}
		Iterator<Map<String, String>> iterator=null;
		// Iteration uses the sorted list only when sorting applies and the result is non-null;
		// otherwise the request order is kept.
		if(isMultiNode && netype_sync_sorting){
			if(sortedNeInfoMap !=null){
				iterator = sortedNeInfoMap.iterator();	
			}
			else {
				LOG.error("sortedNeInfoMap is null");
				iterator = neInfoMap.iterator();	
			}
		} else {
			iterator = neInfoMap.iterator();
		}

		while (iterator !=null && iterator.hasNext()) {
			Map<String, String> inputMap = iterator.next();
			String userLabel = inputMap.get("userLabel");
			// A non-numeric id throws out of this method; when called from the node bulk handler,
			// that handler's catch logs it.
			Integer neId = Integer.parseInt(inputMap.get("id"));
			
			// The NE request is built from the tag with an empty JSON string; the single-NE POST
			// handler passes the parsed body instead.
			List ne = nprMapperService.getObjectFromJSon("Ne", neId, tag, "");
			NprResponse nprResponse = null;
			// Multi-node NE commands carry the batch job id; a single NE is labelled "NE
			// [userLabel]" and gets its own start message.
			if (isMultiNode) {
				nprResponse = nprNeService.command(ne.get(0), tag, requestId, jobUserName, jobId);
			} else {
				targetObjects[0] = "NE" + " [" + userLabel + "]";
				multipleRepliesFactoryImpl.createStartOpMessage(session.getId(),requestId, longCommand, targetObjects, exInfo, clogI);
				nprResponse = nprNeService.command(ne.get(0), tag, requestId, jobUserName);
			}
			// A successful command notifies sna with the NE id; a null or unsuccessful reply only
			// adds a Warning message.
			if (nprResponse.isOk()) {
				// Inform mOTN
				ApiResponse resp = sna.neOperation(tag,neId);
				String error = "";
				if (resp == null){
					error = "Null response from mOTN";
				} else if (!resp.getSuccess()) {
					error = resp.getMessage();
				} else {
					LOG.debug("Successfully sent request to mOTN for operation {}, response is: {}", tag, resp.getMessage());
				}
				if(!error.isEmpty()){
					LOG.debug("Error received from mOTN: {}", error);
					multipleRepliesFactoryImpl.createIntermediateMessage(null, requestId, null, RequestType.Warning, "Failed to send request to mOTN. Please restart mOTN process to recover", new String[]{});
				}
			} else {
				// A failed command posts an Error and a Failed stop on the shared requestId, then
				// processing continues with the next entry.
				LOG.error(nprResponse.responseMessage);
				String[] param = new String[] {};
				multipleRepliesFactoryImpl.createIntermediateMessage(null, requestId, "0", RequestType.Error, nprResponse.responseMessage, param);
				multipleRepliesFactoryImpl.createStopOpMessage(null, requestId, RequestStatus.Failed);
			}
			responseList.add(nprResponse);
		}
		return responseList;
	}

	/**
	 *
	 * @summary Runs the operation given by the 'Tag' of the JSON body on an NE
	 */
	@RequestMapping(value = {"/nes/{neId}","/nes/{neId}/"}, method = RequestMethod.POST)
	@io.swagger.v3.oas.annotations.Operation(
	    summary = "This post method is used to perform synchronization,physical connection discovery,audit on NE. ", 
    		description = "This is used to post the values for the NE, the values are Synchronization,"
			+ "Discover external physical connection,consistency \n"
			+ "\n"
			+ "The attributes to be sent in request to perform synchronization,physical connection discovery,audit on NE are as below : \n"
			+ " \n ------------------------------------------------------------------------------------------------------------------------------------------- \n"
			+ " Tag - used to identify the operation.\n"
			+ "  emlDomId - EML instance id.\n"
			+ " userLabel - connection name / Node name / NE name. \n"
			+ " \n  Depending on the parameter 'Tag' the operation gets performed. \n"
			+ "\n for Ex : 'Tag : F_POP_neFullSyncro' \n Synchronization --> the values it support are NE parameters, Ports, Equipments, Alarms, Internal Links, "
			+ "Protection Groups, Cross Connections, Subnetwork Connections, Paths, Transmission Parameters, ASAPs, Ethernet Ports, Full synchronization \n"
			+ " \n 'Tag :WEBAPP_F_POP_uploadExtConn'\n  Discover external physical connection \n"
			+ "\n 'Tag : F_POP_TSDconsistNotifAudit' \n Consistency--> The values are Mark Audit, Notify Audit, Global Download \n"
			+ "  \n"
			+ "\nThe response contains the response status and HTTP URL where the data can be accessed.")
	public @ResponseBody
	NprResponse ReturnNePostWithIndexController(@Parameter(description = "'neId' is the unique identification number of NE. neId can be retrieved from the REST call '/data/npr/ne/id'", required = true) @PathVariable("neId") Integer neId, @Parameter(hidden = true) ServletWebRequest request, @Parameter(hidden = true) HttpSession session,  
	@Parameter(hidden = true) HttpServletResponse resp, @RequestBody String form, @Parameter(hidden = true) BindingResult results) {
		LOG.trace("Body Message : {}", form);

		//parse values
		JsonNode tag = null;
		JsonNode orderNode = null;
		try {
			orderNode = new ObjectMapper().readTree(form);
			tag = orderNode.get("Tag");
			LOG.trace("Tag : {}", tag);

		} catch(Exception e) {
			LOG.error("{}",e.getMessage(), e);
		}
		String tagValue = "";
		if(tag != null) {
			// textValue() gives null for a non-text Tag node, so tagValue can be null here.
			tagValue = tag.textValue(); 
		}
		
		String userLabelStr = "";
		if(orderNode != null) {
			// A parsed body must include "userLabel", because get() returns null for a missing
			// field and textValue() would then throw.
			userLabelStr = orderNode.get("userLabel").textValue(); 
		}
		String jobUserName = request.getRemoteUser();
		LOG.debug("AsonController:ReturnNePostWithIndexController jobUserName {}",jobUserName);
		
		// temporarly support of unauthentified users
		if (jobUserName == null || jobUserName.isEmpty() ) {
			String userName="Northbound";
			jobUserName = implementingStateUtils.getcLogUserName(userName);
		}
		
		//set UAL
		String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
		ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.POST,   request.getRequest().getRequestURI(), form);				
		ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("NPR", "NPR", jobUserName, null);
		// The target label shown in the command log, e.g. "Network Element [NE-7]" for userLabel
		// "NE-7".
		String[] targetObjects = { "Network Element [" + userLabelStr + "]"};
		String LogCommand = tagValue + ADAPTER_LOG;
		final String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(),requestId, LogCommand, targetObjects, exInfo, clogI);


		// Unlike the node handler, the parsed body tree is handed to the mapper, so the request
		// object is built from the full JSON and not just the tag; a failed parse passes null.
		List ne = nprMapperService.getObjectFromJSon("Ne", neId, tagValue, orderNode);
		
		//Inform mOTN
        ApiResponse mresp = sna.neOperation(tagValue,neId);
		String error = "";
		if (mresp == null){
			error = "Null response from mOTN";
		} else if (!mresp.getSuccess()) {
			error = mresp.getMessage();
		} else {
			LOG.debug("Successfully sent request to mOTN for operation {}, response is: {}", tag, mresp.getMessage());
		}
		if(!error.isEmpty()){
			LOG.debug("Error received from mOTN: {}", error);
			LOG.debug("requestId: {}, reqId: {}", requestId, reqId);
			multipleRepliesFactoryImpl.createIntermediateMessage(null, requestId, "0", RequestType.Warning, "Failed to send request to mOTN. Please restart mOTN process to recover", new String[]{});
		}

		//Call NPR command api
		NprResponse npr = nprNeService.command(ne.get(0), tagValue, requestId, jobUserName);
		if(!npr.isOk()) {
			LOG.error(npr.responseMessage);
			String[] param = new String[] {};
			multipleRepliesFactoryImpl.createIntermediateMessage(null, reqId, "0", RequestType.Error, npr.responseMessage, param);
			multipleRepliesFactoryImpl.createStopOpMessage(null, reqId, RequestStatus.Failed);
		}
		return npr;
	}

	/**
	 *
	 * @summary Deprecated. Only parses and logs the JSON body, returns null.
	 */
	@Hidden
	@Deprecated	
	@RequestMapping(value = {"/nes","/nes/"}, method = RequestMethod.PUT, produces = "application/json")
	@io.swagger.v3.oas.annotations.Operation(
			summary = "The put method is used to update the values", 
    		description = "description:: This is used to update the values of the NE using modify function")
	public @ResponseBody
	String ReturnNePutController(ServletWebRequest request,  HttpSession session , HttpServletResponse resp, @RequestBody String form, BindingResult results) {	

		LOG.trace("Body Message : {}", form);

		NprCommonRequest reqBody = null;
		try {

			ObjectMapper mapper = new ObjectMapper();

			// Binds the body to NprCommonRequest; binding errors are only logged and reqBody then
			// stays null.
			reqBody = mapper.readValue(form, NprCommonRequest.class);
			LOG.trace("Tag : {}", reqBody.Tag);


			// The bound object is serialised again only to trace it.
			String requestBodyFormat = mapper.writeValueAsString(reqBody);
			
			LOG.trace("{}", requestBodyFormat);

		}
		catch(Exception e) {
			LOG.error("{}",e.getMessage(), e);

		}

		String reqBodyTag = "";
		if(reqBody != null) {
			reqBodyTag = reqBody.Tag;
		}

		return null ;
	}

	/**
	 *
	 * @summary Hands the 'Tag' and the JSON body of an NE to the mapper service
	 */
	@Hidden
	@RequestMapping(value = {"/nes","/nes/"}, method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
	@io.swagger.v3.oas.annotations.Operation(
			summary = "The post method is used to post the values", 
    		description = "description:: This is used to update the values of the NE using modify function",
    				tags = {"Node and Link Management"})
	public @ResponseBody
	String ReturnNePostController(ServletWebRequest request,  HttpSession session , HttpServletResponse resp, @RequestBody String form, BindingResult results) {	

		LOG.trace("Body Message : {}", form);

		//parse values

		JsonNode tag = null;
		JsonNode orderNode = null;
		try {
			// A parse error leaves orderNode and tag null; the mapper is then called with an empty
			// tag and a null body.
			orderNode = new ObjectMapper().readTree(form);
			tag = orderNode.get("Tag");

		} catch(Exception e) {
			LOG.error("{}",e.getMessage(), e);

		}
		String tagValue = "";
		if(tag != null) {
			tagValue = tag.textValue();

		}

		// The mapper gets no id, only the tag and the parsed body; its result is not inspected, so
		// the reply is "ok" whatever the mapper or the parse did.
		nprMapperService.getObjectFromJSon("Ne", null, tagValue, orderNode);

		return "ok";
	}

	/************************* CommandLog Controllers start ************************/

	/**
	 *
	 * @summary Acknowledges the command log record with the given id for the
	 *          user of the session
	 */
	@RequestMapping(value = {"/commandLogs/{id}","/commandLogs/{id}/"}, method = RequestMethod.POST)
	@io.swagger.v3.oas.annotations.Operation(
	    summary = " Used to Acknowledge the commandLog with the specific id", 
    		description = "This is used to acknowledge a particular commandLog record with a particular id.\n"
			+ "\n"
			+ "id can be obtained from the REST call : /oms1350/data/npr/commandLogs.")
	public @ResponseBody NprResponse
	CommandLogAcknowleged(@PathVariable("id") Integer id, ServletWebRequest request, HttpSession session, HttpServletResponse resp, @RequestBody String form, BindingResult results) throws Exception {
		LOG.trace("Body Message : {}", form);
		LOG.trace("Call the Acknowleged service: id {}", id);
		String OPERATOR = "";
		try {
			// The operator comes from the "SessionToken" session attribute, read line by line: the
			// first line containing "user_id" gives the text after its first '=', e.g.
			// "user_id=op1" gives "op1"; a line without '=' yields the whole line, since indexOf
			// gives -1 and substring(0) follows.
			StringTokenizer st1 = new StringTokenizer((String) session.getAttribute("SessionToken"),"\n");   
			while (st1.hasMoreTokens()) {  
				String token = st1.nextToken();  
				if (token.contains("user_id")) {  
					OPERATOR = token.substring(token.indexOf("=")+1);
					break;  
				}  
			} 
		}
		catch(Exception e) {
			LOG.error("httpRequest error  : "); 
		}


		LOG.trace("Call the Acknowleged service: users {}", OPERATOR  );
		final String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
		ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.PUT,   request.getRequest().getRequestURI(), form);				
		ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("NPR", "NPR", OPERATOR, null);
		// The action name is only used to build the log label, e.g. "UAL record: X has been
		// acknowledged  by the User: op1".
		String actionName = commandLogOperation.getClogActionNameFromId(id);
		String[] targetObjects = { "UAL record: " + actionName +" has been acknowledged  by the User: " + OPERATOR };
		// This start message uses the overload without ClogInfo, although a ClogInfo carrying the
		// operator was built above.
		final String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(),requestId, "Acknowleged", targetObjects, exInfo);

		String ret = "";
		try {
			// An exception's message becomes the result text, so it is judged by the same "Failed"
			// test as a normal result.
			ret = commandLogOperation.acknowleged( id,  OPERATOR);
		}
		catch(Exception e) {
			LOG.error("acknowleged errorr  : {}", e.getMessage(), e);
			ret = e.getMessage();
		}

		NprResponse npr = new NprResponse();	
		npr.ok = true;
		// Success is decided purely by a case-sensitive search for "Failed" in the result text,
		// which also picks the stop status and becomes the response message.
		if ( ret.contains("Failed")) {
			LOG.trace(FAILED_LOG, ret);
			npr.ok = false;
			multipleRepliesFactoryImpl.createStopOpMessage(null, reqId, RequestStatus.Failed);
		}
		else
		{
			multipleRepliesFactoryImpl.createStopOpMessage(null, reqId, RequestStatus.Success);

		}
		npr.responseMessage = ret;

		LOG.trace(RESPONSE_OK, npr.ok);
		LOG.trace(RESPONSE_MESSAGE, npr.responseMessage);

		return npr;

	}
	
	/**
	 *
	 * @summary Sets the priority of the action with the given id
	 */
	@Hidden
	@RequestMapping(value = {"/setPriority/{id}","/setPriority/{id}/"}, method = RequestMethod.POST, headers = "Accept=text/xml, application/json")
	@io.swagger.v3.oas.annotations.Operation( 
	    summary = "Set priority the action with the id", 
    		description = "description:: it sets an action as priority")
	public @ResponseBody NprResponse
	ActionSetPriority(@PathVariable("id") Long id, ServletWebRequest request, HttpSession session, HttpServletResponse resp, @RequestBody String form, BindingResult results) throws Exception {

		String ret = "";
		try {

			// Priority 1 marks the action as priority; ActionUnSetPriority sends 0 for the same
			// id. No command-log messages are created for this endpoint.
			ret= commandLogOperation.setPriority( id,  1);

		}
		catch(Exception e) {
			LOG.error("Setting Priority  : {}", e.getMessage(), e);
			// The "Failed:" prefix guarantees an exception maps to ok false in the test below.
			ret = "Failed:" + e.getMessage();  

		}

		NprResponse npr = new NprResponse();	
		npr.ok = true;
		// ok is false only when the text contains "Failed"; the text itself is returned as the
		// response message.
		if ( ret.contains("Failed")) {
			LOG.trace(FAILED_LOG, ret);
			npr.ok = false;		
		}
		npr.responseMessage = ret;

		LOG.trace(RESPONSE_OK, npr.ok);
		LOG.trace(RESPONSE_MESSAGE, npr.responseMessage);

		return npr;


	}
	
	/**
	 *
	 * @summary Clears the priority of the action with the given id
	 */
	@Hidden
	@RequestMapping(value = {"/unSetPriority/{id}","/unSetPriority/{id}/"}, method = RequestMethod.POST, headers = "Accept=text/xml, application/json")
	@io.swagger.v3.oas.annotations.Operation( 
	    summary = "Set priority the action with the id", 
    		description = "description:: it sets an action as priority")
	public @ResponseBody NprResponse
	ActionUnSetPriority(@PathVariable("id") Long id, ServletWebRequest request, HttpSession session, HttpServletResponse resp, @RequestBody String form, BindingResult results) throws Exception {

		String ret = "";
		try {

			// Priority 0 clears the mark set by ActionSetPriority; failures are prefixed "Failed:
			// " so they always produce ok false.
			ret= commandLogOperation.setPriority( id,  0);

		}
		catch(Exception e) {
			LOG.error("setting Priority  : {}", e.getMessage(), e);
			ret = "Failed: " +e.getMessage();
		}

		NprResponse npr = new NprResponse();	
		npr.ok = true;
		// Same rule as setPriority: the "Failed" substring alone decides the ok flag.
		if ( ret.contains("Failed")) {
			LOG.trace(FAILED_LOG, ret);
			npr.ok = false;		
		}
		npr.responseMessage = ret;

		LOG.trace(RESPONSE_OK, npr.ok);
		LOG.trace(RESPONSE_MESSAGE, npr.responseMessage);

		return npr;

	}


	/**
	 *
	 * @summary Restores the archived command log session with the given id and
	 *          copies the archive file to the database host
	 */
	@RequestMapping(value = {"/commandLogArchSessions/{id}","/commandLogArchSessions/{id}/"}, method = RequestMethod.POST, headers = "Accept=text/xml, application/json")
	@io.swagger.v3.oas.annotations.Operation(
			summary = "archiveSessions", 
    		description = "This is used to archive a particular archived session. \n"
			+ "\n"
			+ "The response contains the response status and HTTP URL where the data can be accessed.")
	public @ResponseBody NprResponse
	archiveSessions(@Parameter(description = "'id' can be retrieved from the REST call '/data/npr/commandLogArchSessions'. \n"
			+ "\n"
			+ "id can also be taken from the archived session page under user activity.", required = true) @PathVariable("id") Integer id, ServletWebRequest request, HttpSession session, HttpServletResponse resp, @RequestBody(required=false) String form, BindingResult results) throws Exception {
		LOG.trace("Body Message : {}", form);

		// The archived session's guiLabel is the file name handed to the restore service and shown
		// in the log label.
		String fileName = otnAsonGenericService.get(CommandLogArchSession.class, id).getGuiLabel();
		LOG.trace("Call the archiveSessions service: file {}", fileName);

		String uri = request.getRequest().getRequestURI();
		LOG.trace("uri  {}", uri);

		String[] targetObjects = { "UAL Restore File[" + fileName + "]" };
		final String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
		ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.PUT,   request.getRequest().getRequestURI(), form);				
		// The start message uses the overload without ClogInfo; its reqId receives the Success or
		// Failed stop below.
		final String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(),requestId, "Restore Data", targetObjects, exInfo);

		String ret = "";
		try {

			// Fixed archive file name and directory; the copy step below uses both to build the
			// scp source and destination.
			String archFile = "clog_archive1.csv";
			String csvStore="/nfmt/data/clog/ARCHIVE/";

			// The restore result text is checked for "Failed" before copying and again before
			// publishing and choosing the stop status.
			ret = commandLogOperation.archiveSessions( fileName,  archFile);

			if(!ret.contains("Failed")) {
				// copy to location on file system
				Process cpyFileLocal;
				try {
					cpyFileLocal = Runtime.getRuntime().exec(new String[] { "/bin/sh", "-c", 
							"scp "+csvStore+archFile+" database:"+csvStore });

					// Standard error is read to the end and logged before waitFor, so a full error
					// pipe cannot block the child process while this thread waits.
					InputStream stderr = cpyFileLocal.getErrorStream();
					InputStreamReader isr = new InputStreamReader(stderr);
					BufferedReader br = new BufferedReader(isr);
					String line = null;

					while ( (line = br.readLine()) != null)
						LOG.debug(line);

					// The exit code is only logged; a non-zero exit does not change ret, so the
					// request can still report success.
					int exitVal = cpyFileLocal.waitFor();
					LOG.debug("Process exitValue: {}",exitVal);  
					
					LOG.debug("....{}", cpyFileLocal.exitValue());
					LOG.debug("SCP COMMAND scp {}{} database: {}",csvStore,archFile,csvStore);
					LOG.debug("Sending  complete...");
				}
				catch(Exception e2) {
					LOG.error("Failed copy to database: {}",csvStore+archFile);
					LOG.error("",e2);
				}
			}
			
		}
		catch(Exception e) {
			LOG.error("archive Session error  : {}", e.getMessage(), e);
			// A restore exception's message becomes ret and is judged by the same "Failed" test.
			ret = e.getMessage();
		}

		
		// Channel publication happens only when the result text lacks "Failed", before the stop
		// message is sent.
		if(!ret.contains("Failed"))
		  commandLogOperation.publishToChannelArchive();

		NprResponse npr = new NprResponse();	
		npr.ok = true;

		if ( ret.contains("Failed")) {
			LOG.trace(FAILED_LOG, ret);
			npr.ok = false;
			multipleRepliesFactoryImpl.createStopOpMessage(null, reqId, RequestStatus.Failed);
		}
		else
		{
			multipleRepliesFactoryImpl.createStopOpMessage(null, reqId, RequestStatus.Success);

			
		}


		npr.responseMessage = ret;

		LOG.trace(RESPONSE_OK, npr.ok);
		LOG.trace(RESPONSE_MESSAGE, npr.responseMessage);

		return npr;

	}
	
	/**
	*
	* @summary This puts the VNE data parsed from CSV file to SNA/NPR/OTN |
	*          description:: This is used to update the values of the VNE in 
	*          SNA/NPR/OTN using VNE parameters
	*/
	@Hidden
	@RequestMapping(value = {"/vneData/{vneFileName}","/vneData/{vneFileName}/"}, method = RequestMethod.POST, headers = "Accept=text/xml, application/json")
	@io.swagger.v3.oas.annotations.Operation(
		summary = "This post operation contains the VNE Entities of shelf/slot/port ", 
			description = "description:: This is used to persist the VNE Entities of shelf/slot/port in SNA/NPR/OTN DB")
	public @ResponseBody
	NprResponse createVNEData(ServletWebRequest request, HttpSession session , HttpServletResponse resp, @RequestBody List<String> vneList, BindingResult results, @PathVariable("vneFileName") String vneFileName) {
		// Imports VNE shelf, slot and port data from CSV lines: parse and validate under one job,
		// then process each VNE with its own logged operation and job subtasks.
		LOG.debug("VNE csv file name {}",vneFileName);
		LOG.debug("VNE Details List: {}",vneList);
		NprResponse vneResponse = new NprResponse();
		List<String>  vneErrorList = new ArrayList<String>();
		List<VNEData> vneDataList = null;
		VNEDataParserUtil vneparser = new VNEDataParserUtil();
		// The parser splits the lines into "VNEEquipDetails" and "VNEPortDetails" lists; both keys
		// must be present, or size() on a null list throws.
		Map<String,List<String>> vneMapDetails = vneparser.readEquipPortDetailsForVNE(vneList);
		int equipCount = vneMapDetails.get("VNEEquipDetails").size();
		int portsCount = vneMapDetails.get("VNEPortDetails").size();
		LOG.debug("VNEEquipDetails size: {}",equipCount);
		LOG.debug("VNEPortDetails size: {}",portsCount);
		// The condition reduces to equipCount > 1 or portsCount > 1; e.g. one equipment line and
		// one port line take the else branch and return the default NprResponse without creating a
		// job.
		if(((equipCount != 0) && (equipCount>1)) || (((portsCount != 0) && (portsCount>1)))){
        //create  job for parsing
        long jobId = -1;
        long parentTaskHandle = -1;
        String jobUserName = request.getRemoteUser();
        		// temporarly support of unauthentified users
		if (jobUserName == null || jobUserName.isEmpty() ) {
			String userName="Northbound";
			jobUserName = implementingStateUtils.getcLogUserName(userName);
		}
		// The job name starts with "Bulk VNE Data Import", which createJob matches when
		// getSyncType gives null for it.
		jobId = createJob("Bulk VNE Data Import: "+vneFileName, jobUserName);
		// The parent task handle stays -1 when the job has no task row; subtasks below are then
		// created under -1.
		JobTaskDAO jobTaskDao = asonJobUtil.getJobTaskByJobHandle(jobId);
        if(jobTaskDao != null){
                parentTaskHandle = jobTaskDao.getHandle();
        } 
        LOG.debug("Bulk VNE Data Import from CSV file");
		String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
		ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("OTN", "OTN", null, null);
		ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.POST, request.getRequest().getRequestURI(), "");
		String[] targetObjects = {vneFileName};
		// One start message covers validation and parsing of the whole file; each VNE gets its own
		// operation later.
		multipleRepliesFactoryImpl.createStartOpMessage(session.getId(),requestId, "Parse VNE Data: "+vneFileName, targetObjects, exInfo, clogI);

        // Validation errors accumulate in vneErrorList; any entry fails the job task, records the
        // error list on a failed subtask, closes the operation as Failed and returns ok false with
        // "failure".
        vneErrorList = vneparser.vneValidationsCheck(vneMapDetails, vneErrorList);
        if(!vneErrorList.isEmpty()){
        	LOG.debug("VNE Data validation check failed.Please check useractivity logs and Jobs for error reasons"); 
        	//insert error messages to job
        	long taskInfoId = asonJobUtil.createAsonJobSubTasks(parentTaskHandle, "Parse VNE Data: "+vneFileName, "VNE Data parsing from CSV Import file", 10, JOB_LIST_DB_ENUMS.State_T.S_FAILED);
            long subTaskInfoId = asonJobUtil.createAsonJobSubTasks(taskInfoId,"Received Failed Response ", "Invalid VNE Data", 11, JOB_LIST_DB_ENUMS.State_T.S_FAILED);
            jobDao.updateJobTaskWithStatusByJobId(jobId, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal(), getTime());
            jobDao.updateJobTaskInfoWithStatus(subTaskInfoId, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal(), getTime(), vneErrorList.toString());
            asonJobUtil.updateAsonJobSubTasks(subTaskInfoId, null,9);
            asonJobUtil.updateAsonJobSubTasks(taskInfoId, null,9);
			//create ClogMessages and failed response
			multipleRepliesFactoryImpl.createIntermediateMessage(session.getId(),requestId, null , RequestType.Error, "VNE Data validation check from CSV Import file Failed : "+vneErrorList.toString() ,new String[]{});
			multipleRepliesFactoryImpl.createStopOpMessage(session.getId(),requestId, RequestStatus.Failed);
			asonJobUtil.updateAsonJob(jobId,4);
			vneResponse.setResponseMessage("failure");
			vneResponse.setOk(false);            
        	return vneResponse;
        }
        // The second stage builds one VNEData per VNE and reports errors through the same list,
        // with the same failure handling.
        vneDataList = vneparser.shelfPortDetailsPerVNE(vneMapDetails,vneErrorList); 
        if(!vneErrorList.isEmpty()){
        	LOG.debug("VNE Data parsing failed.Please check useractivity logs and Jobs for error reasons");
        	long taskInfoId = asonJobUtil.createAsonJobSubTasks(parentTaskHandle, "Parse VNE Data: "+vneFileName,"VNE Data parsing from CSV Import file", 10, JOB_LIST_DB_ENUMS.State_T.S_FAILED);
            long subTaskInfoId = asonJobUtil.createAsonJobSubTasks(taskInfoId,"Received Failed Response: ", "Invalid VNE Data", 11, JOB_LIST_DB_ENUMS.State_T.S_FAILED);
            jobDao.updateJobTaskWithStatusByJobId(jobId, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal(), getTime());
            jobDao.updateJobTaskInfoWithStatus(subTaskInfoId, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal(), getTime(), vneErrorList.toString());
            asonJobUtil.updateAsonJobSubTasks(subTaskInfoId, null,9);
            asonJobUtil.updateAsonJobSubTasks(taskInfoId, null,9);
			//create ClogMessages and failed response
			multipleRepliesFactoryImpl.createIntermediateMessage(session.getId(),requestId, null , RequestType.Error, "VNE Data parsing from CSV Import file Failed : "+vneErrorList.toString() ,new String[]{});
			multipleRepliesFactoryImpl.createStopOpMessage(session.getId(),requestId, RequestStatus.Failed);
			asonJobUtil.updateAsonJob(jobId,4);
			vneResponse.setResponseMessage("failure");
			vneResponse.setOk(false);
        	return vneResponse;
        }
        //* success case	
        LOG.debug("VNE Data parsing successful.Please check useractivity logs and Jobs updates for each VNE data processing") ; 
        // The success path records completed parse subtasks and closes the parse operation with
        // Success before any VNE is processed.
        long taskInfoId = asonJobUtil.createAsonJobSubTasks(parentTaskHandle, "Parse VNE Data: "+vneFileName,"VNE Data parsing from CSV Import file", 10, JOB_LIST_DB_ENUMS.State_T.S_COMPLETED);
        long subTaskInfoId = asonJobUtil.createAsonJobSubTasks(taskInfoId,"Received Successful Response ", "Operation Completed Successfully", 11, JOB_LIST_DB_ENUMS.State_T.S_COMPLETED);
        asonJobUtil.updateAsonJobSubTasks(subTaskInfoId, null,8);
        asonJobUtil.updateAsonJobSubTasks(taskInfoId, null,8);
		//create ClogMessages and success response
		multipleRepliesFactoryImpl.createIntermediateMessage(session.getId(),requestId, null , RequestType.Info, "VNE Data parsing from CSV Import file Sucessful " ,new String[]{});
		multipleRepliesFactoryImpl.createStopOpMessage(session.getId(),requestId, RequestStatus.Success);
		//Call NPR processVNEData api
        boolean errorFlag = false;
        // Each VNE gets its own request id and start and stop pair; an empty list from
        // processVNEData means success, and any non-empty list is logged as the failure reason.
        for(VNEData vneData : vneDataList){
            LOG.debug("Processing VNE Data for UserLabel {} ",vneData.getVneUserLabel());
            List<String> errorList = new ArrayList<String>();
            String reqId = multipleRepliesFactoryImpl.createUniqueRequestId();
            ClogInfo clogInfo = multipleRepliesFactoryImpl.createClogInfo("OTN", "OTN", null, null);
            ExecInfo execInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.POST, request.getRequest().getRequestURI(), "");
            String[] targetObj = {vneData.getVneUserLabel()};
            multipleRepliesFactoryImpl.createStartOpMessage(session.getId(),reqId, "Process VNE Data:"+vneData.getVneUserLabel(), targetObj, execInfo, clogInfo);
            List<String> vneResp = nprNeService.processVNEData(vneData, errorList);
            if(vneResp.isEmpty()){
                LOG.debug("VNE Data processing for VNE UserLabel {} successful ",vneData.getVneUserLabel()); 
                taskInfoId = asonJobUtil.createAsonJobSubTasks(parentTaskHandle, "Process VNE Data: "+vneData.getVneUserLabel(),vneData.getVneUserLabel(), 10, JOB_LIST_DB_ENUMS.State_T.S_COMPLETED);
                subTaskInfoId = asonJobUtil.createAsonJobSubTasks(taskInfoId,"Received Successful Response ", vneData.getVneUserLabel(), 11, JOB_LIST_DB_ENUMS.State_T.S_COMPLETED);
                asonJobUtil.updateAsonJobSubTasks(subTaskInfoId, null,8);
                asonJobUtil.updateAsonJobSubTasks(taskInfoId, null,8);
				String[] param = new String[1];
				multipleRepliesFactoryImpl.createIntermediateMessage(session.getId(), reqId, null , RequestType.Info, "Add VNE data for "+vneData.getVneUserLabel()+" : Success", param);
				multipleRepliesFactoryImpl.createStopOpMessage(session.getId(), reqId, RequestStatus.Success);
            }
            else{
                LOG.debug("VNE Data processing for VNE UserLabel {} failed.Please check useractivity logs and Jobs for error reasons",vneData.getVneUserLabel()); 
                taskInfoId = asonJobUtil.createAsonJobSubTasks(parentTaskHandle, "Process VNE Data: "+vneData.getVneUserLabel(),vneData.getVneUserLabel(), 10, JOB_LIST_DB_ENUMS.State_T.S_FAILED);
                subTaskInfoId = asonJobUtil.createAsonJobSubTasks(taskInfoId,"Received Failed Response ", vneData.getVneUserLabel(), 11, JOB_LIST_DB_ENUMS.State_T.S_FAILED);
                jobDao.updateJobTaskInfoWithStatus(subTaskInfoId, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal(), getTime(), vneResp.toString());
                asonJobUtil.updateAsonJobSubTasks(subTaskInfoId, null,9);
                asonJobUtil.updateAsonJobSubTasks(taskInfoId, null,9);
				// A failed VNE sets errorFlag but the loop continues, so the remaining VNEs are
				// still processed.
				errorFlag = true;
				multipleRepliesFactoryImpl.createIntermediateMessage(session.getId(), reqId, null , RequestType.Error, "Add VNE data for "+vneData.getVneUserLabel()+" Failed : "+vneResp.toString() ,new String[]{});
				multipleRepliesFactoryImpl.createStopOpMessage(session.getId(), reqId, RequestStatus.Failed);
            }
        }
		
		// The job task status is FAILURE if any VNE failed, else SUCCESS; the job is updated with
		// 4 in both cases, as in the two early returns.
		if(errorFlag == true){
		   jobDao.updateJobTaskWithStatusByJobId(jobId, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal(), getTime());
		}	
		else{
		   jobDao.updateJobTaskWithStatusByJobId(jobId, JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS.ordinal(), getTime());
		}	
        asonJobUtil.updateAsonJob(jobId,4);			
       }
	    else{
		   LOG.debug("No VNE Data found in Equipment Details or Port Details section of import CSV file ");	
		}
		// On the success path and the no-data path the response keeps the values NprResponse has
		// when newly constructed.
		return vneResponse;
	}
	

	
	/**
	*
	* @summary Returns the VNE equipment and port lists
	*/
	@RequestMapping(value = {"/getVNEEquipPortList","/getVNEEquipPortList/"}, method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	@io.swagger.v3.oas.annotations.Operation(
		summary = "This get operation is to get the VNE Equipment details of shelfs and cards ", 
			description = "description:: This get operation is to get the VNE Equipment details of shelfs and cards ")
	public @ResponseBody Map<String, List<Map<String,String>>> getVNEEquipPortList(HttpServletRequest request,  HttpSession session , HttpServletResponse resp) {
			LOG.debug("Inside getVNEEquipPortList");
			// LinkedHashMap keeps the equipment entries ahead of the port entries; a port key
			// equal to an equipment key overwrites it.
			Map<String,List<Map<String, String>>> vneEquipPortListMap = new LinkedHashMap<String,List<Map<String, String>>>();
			Map<String, List<Map<String, String>>> vneEquipMap = null;
			Map<String, List<Map<String, String>>> vnePortMap = null;
		try{
			vneEquipMap = nprNeService.getVNEEquipList();
			if(!vneEquipMap.isEmpty()){
			  vneEquipPortListMap.putAll(vneEquipMap);
			}  
			vnePortMap = nprNeService.getVNEPortList();
			if(!vnePortMap.isEmpty()){
			  vneEquipPortListMap.putAll(vnePortMap);
			}  
			}catch(Exception e){
			  LOG.error("Exception in getVNEEquipPortList {} ",e.getMessage(), e);
			  e.printStackTrace();
			}
			return vneEquipPortListMap;
	}



	/**
	 *
	 * @summary This is used to reinitialize the semaphores 
	 * description:: This is used to reinitialize the semaphores
	 */
	@Hidden
	@RequestMapping(value = {"/nes/Sync/{tag}","/nes/Sync/{tag}/"}, method = RequestMethod.POST) 
	@io.swagger.v3.oas.annotations.Operation(
			summary = "Reinitialization of semaphores", 
    	description = "description:: This is used to reinitialise seamphores.")
	public @ResponseBody
	NprResponse reinitialiseSemaphores(@Parameter(description = "'tag' should indicate the semaphore type.", required = true) @PathVariable("tag") String tag, ServletWebRequest request, HttpSession session, HttpServletResponse resp) {

		NprResponse npr = new NprResponse();
		try {
			// The service builds the whole response for the semaphore type named by tag.
			npr = nprNeService.reinitialiseSemaphoresType(tag);
			LOG.debug("AsonController response is {}",npr);
			
		}
		catch (Exception ex)
		{
			LOG.error("AsonController reinitialiseSemaphores exception is :",ex);
			// On an exception the body reports ok false, HTTPResponse 500, an empty id and the
			// exception message; the servlet status itself is not set.
			npr.ok = false;
			npr.HTTPResponse = 500;
			npr.id = "";
			npr.setResponseMessage(ex.getMessage());			
		}
		LOG.debug("AsonController reinitialiseSemaphores exited");
		return npr;

	}
	


	/**
	 *
	 * @summary Reports whether the NE can be deleted and removed
	 */
	@Hidden
	@RequestMapping(value = {"/checkDelNe/{neId}","/checkDelNe/{neId}/"}, method = RequestMethod.POST)
	@io.swagger.v3.oas.annotations.Operation(
	summary = "This is used to delete the NE", 
    		description = "description:: This is used to delete the NE. while deleting the NE the "
			+ "services which are rididng over the NE should be deleted first | "
			+ "seeAlso :: /data/npr/ne")
	public @ResponseBody
	String ReturnCheckNe(@Parameter(description = "'neId'can be retrieved from the REST call '/data/npr/nes/neId'", required = true) @PathVariable("neId") Integer neId, ServletWebRequest request, HttpSession session, HttpServletResponse resp) {
		LOG.info("Check isDeletable-isRemovable ne {}",neId);
		// The EML-level check passes 100 as its first argument; deletable means the returned
		// string is null or empty.
		String isDeletable = nprNeService.isDeletable(100,neId);
		boolean result = (isDeletable== null || isDeletable.isEmpty());
		String errStr = nprNeService.isRemovable(100,neId);

		// The NPR-level check for the same id returns a boolean and an error string.
		boolean resultNpr = nprNeService.isDeletable(neId);
		String errNpr = nprNeService.isRemovable(neId);

		// The node checks are called with the NE id as given in the path.
		boolean resultNode = nprNodeService.isDeletable(neId);
		String errNode = nprNodeService.isRemovable(neId);

		// All six results are concatenated into one HTML textarea, e.g. "->result(eml100)=true
		// errorStr=... ->resultNpr=... ->resultNode=...".
		String respons = " <html> <body> <textarea>";

		respons += "->result(eml100)=" + result + " errorStr=" + errStr;
		respons += " ->resultNpr=" + resultNpr + " errorStr=" + errNpr;	
		respons += " ->resultNode=" + resultNode + " errorStr=" + errNode;	

		respons += "</textarea> </body> </html>";
		return respons;

	}

	/**
	 *
	 * @summary Returns the ASON routes of the given SNC ids
	 */
	@Hidden
	@RequestMapping(value = {"/routeService","/routeService/"}, params = "ids", method = RequestMethod.GET)
	@io.swagger.v3.oas.annotations.Operation(
			summary = "This is used to retrieve the route ason snc list", 
    		description = "description:: This is used to retrieve the list of the ason sncs | "
			+ "seeAlso :: /data/npr/trails")
	public @ResponseBody
	String getRouteAsonSNCList(@Parameter(description = "'ids' is used to list all the ason sncs", required = true) @RequestParam("ids") String idListString, ServletWebRequest request, HttpSession session, HttpServletResponse resp) {

		LOG.info("===================== getRouteAsonSNCList {}",idListString);
		// Commons-lang split drops empty tokens, so "1,,2" yields 1 and 2; a non-numeric id makes
		// parseInt throw out of the handler.
		String trailListElements[] = StringUtils.split(idListString, ",");

		ArrayList<Integer> sncList = new ArrayList<Integer>();

		for ( String id : trailListElements ) {
			sncList.add(Integer.parseInt(id));
		}


		LOG.info("===================== getRouteAsonSNCList {}",sncList);

		AsonRouteResponse response = asonRouteService.getAsonRoute(sncList);

		// The route response's toString() is embedded in an HTML textarea 100 rows by 140 columns.
		return " <html> <body> <textarea rows=\"100\" cols=\"140\">" + response + "</textarea> </body> </html>";

	}

	/**
	 *
	 * @summary Returns the ASON blocking of the given SNC ids
	 */
	@Hidden
	@RequestMapping(value = {"/blockingService","/blockingService/"}, params = {"ids" }, method = RequestMethod.GET)
	@io.swagger.v3.oas.annotations.Operation(
		summary = "getBlockingAsonSncList", 
    		description = "description:: This is used to get all the blockedAsonSnclist")
	public @ResponseBody
	String getBlockingAsonSNCList(
			@Parameter(description = "'ids'can be retrieved from the REST call ''", required = true) @RequestParam(  "ids") String idListString, 
			ServletWebRequest request, HttpSession session, HttpServletResponse resp) {

		
		LOG.info("===================== getBlockingAsonSNCList {}",idListString);
		// Same parsing as the route endpoint: empty tokens are dropped and a non-numeric token
		// throws.
		String trailListElements[] = StringUtils.split(idListString, ",");

		ArrayList<Integer> sncList = new ArrayList<Integer>();


		for ( String id : trailListElements ) {
			sncList.add(Integer.parseInt(id));
		}
		

		LOG.info("===================== getBlockingAsonSNCList {}",sncList);

		AsonBlockingResponse response = asonBlockingService.getAsonBlocking(sncList);

		// The blocking response's toString() is embedded in the same HTML textarea layout.
		return " <html> <body> <textarea rows=\"100\" cols=\"140\">" + response + "</textarea> </body> </html>";
	}
	
	/**
	 *
	 * @summary Synchronizes the ODU and OTSIG logical links
	 */
	@Hidden
	@RequestMapping(value = {"/SynchLogicalLink","/SynchLogicalLink/"}, method = RequestMethod.GET)
	@io.swagger.v3.oas.annotations.Operation(
			summary = "SynchLogicalLink", 
    		description = "description:: This is used to synchronize ODU/OTSIG Logical Links")
	public @ResponseBody
	HttpEntity<String> synchLogLink(ServletWebRequest request, HttpSession session, HttpServletResponse resp) {
		
		LOG.info("===================== synchronize ODU and OTSIG Logical Links ======================");
		// The helper's returned string is sent as the body with a JSON content type declared
		// explicitly in the headers.
		String response = takeOverLogicalLinkHelper.takeOverLogicalLink();
		HttpHeaders headers = new HttpHeaders();
		headers.add("Content-Type", "application/json;charset=UTF-8");
		return new HttpEntity<String>(response, headers);
		
	}

	/**
	 *
	 *
	 * @summary This is used for deleting stale entries of the sync request table
	 */
	@Hidden
	@RequestMapping(value = {"/SyncRequest","/SyncRequest/"}, method = RequestMethod.GET) 
	@io.swagger.v3.oas.annotations.Operation(
			summary = "Sync request table deletion.", 
    		description = "description:: This is used to delete stale records from sync request table.")
	public @ResponseBody
	NprResponse deleteSyncRequest(@Parameter(description = "'objtype' indicates node or NE. supported values : SynchScope_node / SynchScope_ne", required = false) @RequestParam(value = "objtype", required = false) SynchScope objtype, 
			@Parameter(description = "'id' is nodeId or neId. neId could be obtained from rest call /data/npr/nes. nodeId could be obtained from /data/npr/nodes", required = false)@RequestParam(value = "id", required = false) Integer id, HttpServletResponse resp) {

		LOG.debug("deleteSyncRequest entered with id : {} objtype {}", id, objtype );
		NprResponse npr = new NprResponse();
		try {
			// Both parameters are optional; null objtype or id is passed to the helper unchanged.
			npr = helper.deleteSyncRecords(objtype, id);
			
			LOG.debug("the responce is {}",npr);
		
		}
		catch (Exception ex)
		{
			LOG.error("deleteSyncRequest exception is :",ex);
			// An exception yields ok false, HTTPResponse 500, an empty id and the message in the
			// body; the servlet status is left as is.
			npr.ok = false;
			npr.HTTPResponse = 500;
			npr.id = "";
			npr.setResponseMessage(ex.getMessage());			
		}
		LOG.debug("deleteSyncRequest exited");
		return npr;


	}


	/**
	 *
	 * @summary This is used to inventory the details of trail and path in node
	 */
	private static final HashMap<String, String> inventoryMapper = new HashMap<>();
	static {
		// Keys are the last path segment of the inventory URL; values are the corresponding tags.
		inventoryMapper.put("trailInNode", "F_TGL_trailInNode" );
		inventoryMapper.put("pathInNode" , "F_TGL_pathInNode" );
	}
	// Serves the trailInNode and pathInNode inventory GETs for a node, replying with the body
	// httpEmpty() builds.
	@RequestMapping(value = {"/nodes/{nodeId}/trailInNode", "/nodes/{nodeId}/pathInNode","/nodes/{nodeId}/trailInNode/", "/nodes/{nodeId}/pathInNode/"}, method = RequestMethod.GET, headers = "Accept=text/xml, application/json")
	@io.swagger.v3.oas.annotations.Operation(
			summary = "Used to inventory the details of trail and path in node", 
    		description = "description:: This API is used to get the details of the trails and the path in node",
			tags = {"Node and Link Management"})

	public @ResponseBody HttpEntity<String>
	inventory(@Parameter(description = "'nodeId' is the unique 'id' which can be retrieved from the REST data/npr/node/{nodeId}'", required = true) @PathVariable("nodeId") Integer nodeId, @Parameter(hidden = true) ServletWebRequest request, @Parameter(hidden = true) HttpSession session, @Parameter(hidden = true) HttpServletResponse resp) {

		LOG.info("START: AsonController:inventory () ");



		// The path within the handler mapping ends with "trailInNode" or "pathInNode", and that
		// last segment keys inventoryMapper.
		String fullUrl = (String) (request.getAttribute(HandlerMapping.PATH_WITHIN_HANDLER_MAPPING_ATTRIBUTE,
				RequestAttributes.SCOPE_REQUEST));
		inventoryMapper.get(StringUtils.substringAfterLast(fullUrl, "/"));

		HttpEntity<String> rHttp1 = null;

		if (rHttp1 == null) {
			// rHttp1 is still null at this point, so the reply always comes from httpEmpty().
			rHttp1 = this.otnAsonGenericService.httpEmpty();
		}

		LOG.info("Http response : {}", rHttp1);
		return rHttp1;

	}


	// Bulk-raises the priority of the listed command-log actions for callers holding
	// UALPriorityAssignmentManagement, then reports each changed action as an Info message and
	// publishes the updated rows.
	@Authorizer(actions = "UALPriorityAssignmentManagement")
	@PutMapping(value = {"/v2/clogs/set-priorities","/v2/clogs/set-priorities/"} , headers = "Accept=text/xml, application/json")
	@io.swagger.v3.oas.annotations.Operation(
			summary = "clogUpdatePriorities", 
    		description = "description:: This API is used to get the details of the trails and the clog  Update Priorities",
			tags = {"Node and Link Management"})

	@Hidden
	public @ResponseBody NprResponse
	clogUpdatePriorities(ServletWebRequest request, HttpSession session, HttpServletResponse resp , @RequestBody ActivityPriorityRequest prioritiesIdList) throws Exception {
		LOG.info("clogUpdatePriorities{}",prioritiesIdList);

		NprResponse npr = null;
		boolean isSuccess = true;
		final String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
		final ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("OTN", "OTN", null, null);
		// The item count is fixed into the log label before the update runs.
		List<ClogActTbl> priorityList = prioritiesIdList.getItems();
		int priorityListSize = priorityList.size();
		final String[] targetObjects = { "Priority updated from low to high for the record size: " + priorityListSize };
		// The ExecInfo body is the ids re-serialised, e.g. {"items":[{"id":5},{"id":9}]}, not the
		// raw request text.
		final ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.PUT, request.getRequest().getRequestURI(), convertListToJson(priorityList));
		final String logCommand = "set-priority";		
		final String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId, logCommand, targetObjects, exInfo, clogI);

		try {
			List<Long> ids = new ArrayList<>();
			List<ClogActTbl> listClogTable = prioritiesIdList.getItems();
			// Ids are gathered first; an empty list then throws "Empty value" so it takes the
			// failure path below.
			for (ClogActTbl clogActTable : listClogTable) {
				ids.add(clogActTable.getId());				
			}
			if(CollectionUtils.isEmpty(listClogTable)) {
				throw new RuntimeException("Empty value");
			}
			// Priority 1 is applied to all ids in one call; the returned count is appended to
			// "Success", e.g. count "3" gives "Success3".
			String count = commandLogOperation.setPriorityList(ids, 1);
			
			npr = new NprResponse();
			npr.ok = true;
			npr.HTTPResponse = 200;
			npr.id = requestId;
			npr.responseMessage = "Success"+count;			

			LOG.info("Response ok : {} . Response Message : {} ", npr.ok ,npr.responseMessage);

		}
		catch(Exception e) {
			// On failure an Error message is posted, isSuccess turns false, and the response
			// carries HTTPResponse 400 with "Failed" plus the exception message while ok is set
			// true; only HTTPResponse and the message mark the failure.
			multipleRepliesFactoryImpl.createIntermediateMessage(session.getId(), requestId, null , RequestType.Error, "Set Priority Failed  " ,new String[]{});
			LOG.error("Setting Priority  : {}", e.getMessage(), e);
			isSuccess = false;
			npr = new NprResponse();
			npr.ok = true;
			npr.HTTPResponse = 400;
			npr.id = requestId;
			npr.setResponseMessage("Failed"+e.getMessage());			

			LOG.error("Response ok : {} . Response Message : {} ", npr.ok ,npr.responseMessage);

		}
		
		try {
			if(isSuccess) {
			final List<ClogActTbl> prioritySetList = commandLogOperation.getClogActData();
			// All actions are re-read and keyed by id; the merge function keeps the first row for
			// a duplicate id, so toMap does not throw.
			Map<Long, ClogActTbl> myMap= prioritySetList.stream().collect(Collectors.toMap(ClogActTbl::getId, clogActTbl -> clogActTbl, (existing,replacement) -> existing));
			multipleRepliesFactoryImpl.createIntermediateMessage(session.getId(), requestId, null , RequestType.Info, "Priority of actions below are changed from low to high :   \n   " ,new String[]{});
			
			try {
				// A fixed 200 ms pause separates the header Info message from the per-action
				// messages; an interrupt is logged and the interrupt flag restored.
				Thread.sleep(200);
			} catch (InterruptedException e) {
				LOG.error("Thread sleep interrupted",e);
				Thread.currentThread().interrupt();
			}
			List<ClogActTbl> clogActTableFinalList = new ArrayList<>();
			LOG.debug("myMap created");
			// Requested items are walked in request order; null ids and ids missing from the
			// re-read data are skipped without a message.
			for (ClogActTbl clogActTable : priorityList) {
				if (null != clogActTable.getId()) {
					ClogActTbl action= myMap.get(clogActTable.getId());
					if (null != action) {
						clogActTableFinalList.add(action);
						multipleRepliesFactoryImpl.createIntermediateMessage(session.getId(), requestId, null , RequestType.Info, action.getAct(),new String[]{});
					}
				}
			}			
			// The operation closes with Success before the changed rows are published.
			multipleRepliesFactoryImpl.createStopOpMessage(session.getId(),requestId, RequestStatus.Success);
			commandLogOperation.publishToChannel(clogActTableFinalList);
			}
			else {
			multipleRepliesFactoryImpl.createStopOpMessage(session.getId(), requestId,  RequestStatus.Failed);
			}
		}
		catch(Exception e) {			
			// A failure while reporting or publishing replaces the response with a 400 "Failed"
			// response; the stop message may not have been sent by then.
			LOG.error("Setting Priority  send to clog and event : {}", e.getMessage(), e);
			npr = new NprResponse();
			npr.ok = true;
			npr.HTTPResponse = 400;
			npr.id = requestId;
			npr.setResponseMessage("Failed"+e.getMessage());
			LOG.error("Response ok : {} . Response Message : {} ", npr.ok ,npr.responseMessage);
		}
		return npr;
	}

	// Bulk-lowers the priority of the listed actions with priority 0, following the same log,
	// report and publish sequence as clogUpdatePriorities.
	@Authorizer(actions = "UALPriorityAssignmentManagement")
	@PutMapping(value = {"/v2/clogs/unset-priorities","/v2/clogs/unset-priorities/"} , headers = "Accept=text/xml, application/json")
	@io.swagger.v3.oas.annotations.Operation(
			summary = "unsetPropertiesUAL", 
    		description = "description:: This API is used to get the details of the trails and the clog  Update Priorities",
			tags = {"Node and Link Management"})

	@Hidden
	public @ResponseBody NprResponse
	unsetPropertiesUAL(ServletWebRequest request, HttpSession session, HttpServletResponse resp , @RequestBody ActivityPriorityRequest prioritiesIdList) throws Exception {
		LOG.info("unsetPropertiesUAL{}",prioritiesIdList);

		NprResponse npr = null;
		final List<ClogActTbl> listClogTable = prioritiesIdList.getItems();
		final String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
		final ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("OTN", "OTN", null, null);
		// The ExecInfo body is the ids re-serialised through convertListToJson.
		final ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.PUT, request.getRequest().getRequestURI(), convertListToJson(listClogTable));
		final String[] targetObjects = { "Priority updated from high to low for the record size: " + listClogTable.size()  };
		boolean isSuccess = true;
		final String logCommand = "unset-priority";
		final String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId, logCommand, targetObjects, exInfo, clogI);
		try {
			List<Long> ids = new ArrayList<>();
			// Empty lists are rejected after the loop with "Empty value", which takes the failure
			// path.
			for (ClogActTbl clogActTable : listClogTable) {
				ids.add(clogActTable.getId());			
			}
			if(CollectionUtils.isEmpty(listClogTable)) {
				throw new RuntimeException("Empty value");
			}
			String count = commandLogOperation.setPriorityList(ids, 0);

			npr = new NprResponse();
			npr.ok = true;
			npr.HTTPResponse = 200;
			// Here the returned count is appended to the id, not the message, e.g. request id R
			// plus count "2" gives R2, while the message is just "Success".
			npr.id = requestId+count;
			npr.responseMessage = "Success";

			LOG.info("Response ok : {} . Response Message : {} ", npr.ok ,npr.responseMessage);
		}
		catch(Exception e) {
			LOG.error("Setting Priority  : {}", e.getMessage(), e);
			// Failures post an Error message and answer HTTPResponse 400 with "Failed" plus the
			// exception message, while ok is set true.
			multipleRepliesFactoryImpl.createIntermediateMessage(session.getId(), requestId, null , RequestType.Error, "Unset Priority Failed  " ,new String[]{});
			isSuccess = false;
			npr = new NprResponse();
			npr.ok = true;
			npr.HTTPResponse = 400;
			npr.id = requestId;
			npr.setResponseMessage("Failed"+e.getMessage());			
			LOG.error("Response ok : {} . Response Message : {} ", npr.ok ,npr.responseMessage);

		}
		try {
			if(isSuccess) {
			final List<ClogActTbl> prioritySetList = commandLogOperation.getClogActData();
			// The re-read rows are keyed by id, keeping the first row when an id repeats.
			final Map<Long, ClogActTbl> myMap= prioritySetList.stream().collect(Collectors.toMap(ClogActTbl::getId, clogActTbl -> clogActTbl, (existing,replacement) -> existing));
			LOG.debug("myMap created");
			multipleRepliesFactoryImpl.createIntermediateMessage(session.getId(), requestId, null , RequestType.Info, "Priority of actions below are changed from high to low :  \n   " ,new String[]{});
			
			try {
				// Same fixed 200 ms pause as the set path; an interrupt restores the thread's
				// interrupt flag.
				Thread.sleep(200);
			} catch (InterruptedException e) {
				LOG.error("Thread sleep interrupted",e);
				Thread.currentThread().interrupt();
			}
			List<ClogActTbl> clogActTableLowList = new ArrayList<>();
			// Rows are reported in request order; unknown or null ids are skipped.
			for (ClogActTbl clogActTable : listClogTable) {
				if (null != clogActTable.getId()) {
					ClogActTbl action= myMap.get(clogActTable.getId());
					if (null != action) {
						clogActTableLowList.add(action);
						multipleRepliesFactoryImpl.createIntermediateMessage(session.getId(), requestId, null , RequestType.Info, action.getAct(),new String[]{});
					}
				}
			}
			// The stop message precedes publication of the lowered rows.
			multipleRepliesFactoryImpl.createStopOpMessage(session.getId(), requestId, RequestStatus.Success);
			commandLogOperation.publishToChannel(clogActTableLowList);
			}
			else {
				multipleRepliesFactoryImpl.createStopOpMessage(session.getId(), requestId, RequestStatus.Failed);
			}
		}
		catch(Exception e) {			
			// A reporting or publishing failure replaces the response with a 400 "Failed" one.
			LOG.error("Setting Priority  send to clog and event : {}", e.getMessage(), e);
			npr = new NprResponse();
			npr.ok = true;
			npr.HTTPResponse = 400;
			npr.id = requestId;
			npr.setResponseMessage("Failed"+e.getMessage());
			LOG.error("Response ok : {} . Response Message : {} ", npr.ok ,npr.responseMessage);
		}
		return npr;
	}

	private String convertListToJson(List<ClogActTbl> priorityList) {
		try {
			ObjectMapper objectMapper = new ObjectMapper();
			// Map.of rejects null values, so an item with a null id throws NullPointerException,
			// which the JsonProcessingException catch does not handle.
			List<Map<String, Long>> items = priorityList.stream()
					.map(clog -> Map.of("id", clog.getId()))
					.toList();
			Map<String, Object> result = Map.of("items", items);
			return objectMapper.writeValueAsString(result);
		} catch (JsonProcessingException e) {
			LOG.error("Error converting list to JSON ");
			return "";
		}
	}


	// Creates one job and its first task for a bulk operation and returns the job id: the tag
	// picks the job name, detail, task name and object type, first via getSyncType and otherwise
	// via fixed suffix and prefix checks.
	private long createJob(String tag, String jobUserName) {
		String jobName = null;
		String jobDetail = null;
		int objectType = -1;
		String taskName = null;

		SynchronizationType syncType = syncUtil.getSyncType(tag);
		// A recognised sync type picks the fixed texts below; Supervision, neList and any other
		// type are only logged, leaving the names null and objectType -1.
		if (syncType != null) {
			LOG.debug("createJob() :: syncType: {}", syncType);
			switch (syncType) {
			case SynchronizationType_singleNe:
				jobName = "NE Parameter Sync";
				jobDetail = "Bulk NE Parameter Sync";
				taskName = "Bulk NE Parameter Sync";
				objectType = JOB_LIST_DB_ENUMS.OBJECT_TYPE.NEPARAM_SYNC.ordinal();
				break;
			case SynchronizationType_ports:
				jobName =  "Port Sync";
				jobDetail = "Bulk Port Sync";
				taskName = "Bulk Port Sync";
				objectType = JOB_LIST_DB_ENUMS.OBJECT_TYPE.PORT_SYNC.ordinal();
				break;
			case SynchronizationType_alarms:
				jobName =  "Alarms Sync";
				jobDetail = "Bulk Alarms Sync";
				taskName = "Bulk Alarms Sync";
				objectType = JOB_LIST_DB_ENUMS.OBJECT_TYPE.ALARM_SYNC.ordinal();
				break;
			case SynchronizationType_internalLinks:
				jobName =  "Internal Links Sync";
				jobDetail = "Bulk Internal Links Sync";
				taskName = "Bulk Internal Links Sync";
				objectType = JOB_LIST_DB_ENUMS.OBJECT_TYPE.INTERNALTL_SYNC.ordinal();
				break;
			case SynchronizationType_all:
				jobName =  "Full Sync";
				jobDetail = "Bulk Full Sync";
				taskName = "Bulk Full Sync";
				objectType = JOB_LIST_DB_ENUMS.OBJECT_TYPE.FULL_SYNC.ordinal();
				break;
			case SynchronizationType_wdmSpecific_ProtectionGroups:
				jobName =  "Protection Group Sync";
				jobDetail = "Bulk Protection Groups Sync";
				taskName = "Bulk Protection Groups Sync";
				objectType = JOB_LIST_DB_ENUMS.OBJECT_TYPE.PG_SYNC.ordinal();
				break;
			case SynchronizationType_wdmSpecific_CrossConnections:
				jobName =  "Cross Connections Sync";
				jobDetail = "Bulk Cross Connections Sync";
				taskName = "Bulk Cross Connections Sync";
				objectType = JOB_LIST_DB_ENUMS.OBJECT_TYPE.CROSSCONNECTION_SYNC.ordinal();
				break;
			case SynchronizationType_wdmSpecific_SubnetworkConnections:
				jobName =  "Subnetwork Connections Sync";
				jobDetail = "Bulk Subnetwork Connections Sync";
				taskName = "Bulk Subnetwork Connections Sync";
				objectType = JOB_LIST_DB_ENUMS.OBJECT_TYPE.SUBNETWORKCONNECTION_SYNC.ordinal();
				break;
			case SynchronizationType_wdmSpecific_Paths:
				jobName =  "Paths Sync";
				jobDetail = "Bulk Paths Sync";
				taskName = "Bulk Paths Sync";
				objectType = JOB_LIST_DB_ENUMS.OBJECT_TYPE.PATH_SYNC.ordinal();
				break;
			case SynchronizationType_wdmSpecific_TransmissionParams:
				jobName =  "Transmission Parameters Sync";
				jobDetail = "Bulk Transmission Parameters Sync";
				taskName = "Bulk Transmission Parameters Sync";			
				objectType = JOB_LIST_DB_ENUMS.OBJECT_TYPE.TXPARAM_SYNC.ordinal();
				break;
			case SynchronizationType_wdmSpecific_Asap:
				jobName =  "ASAP Sync";
				jobDetail = "Bulk ASAP Sync";
				taskName = "Bulk ASAP Sync";
				objectType = JOB_LIST_DB_ENUMS.OBJECT_TYPE.ASAP_SYNC.ordinal();
				break;
			case SynchronizationType_wdmSpecific_EthernetPorts:
				jobName =  "Ethernet Port Sync";
				jobDetail = "Bulk Ethernet Port Sync";
				taskName = "Bulk Ethernet Port Sync";
				objectType = JOB_LIST_DB_ENUMS.OBJECT_TYPE.ETHERNETPORT_SYNC.ordinal();
				break;
			case SynchronizationType_Equipments:
				jobName = "Equipment Sync";
				jobDetail = "Bulk Equipment Sync";
				taskName = "Bulk Equipment Sync";
				objectType = JOB_LIST_DB_ENUMS.OBJECT_TYPE.EQUIPMENT_SYNC.ordinal();
				break;
			case SynchronizationType_wdmSpecific_NeClusterAssociation:
				jobName = "NE Cluster Sync";
				jobDetail = "Bulk NE Cluster Sync";
				taskName ="Bulk NE Cluster Sync";
				objectType = JOB_LIST_DB_ENUMS.OBJECT_TYPE.CLUSTER_SYNC.ordinal();
				break;
			case SynchronizationType_ControlPlane:
				jobName = "Control Plane Sync";
				jobDetail = "Bulk Control Plane Sync";
				taskName = "Bulk Control Plane Sync";
				objectType = JOB_LIST_DB_ENUMS.OBJECT_TYPE.ASON_CTRPLANE.ordinal();
				break;
			case SynchronizationType_Supervision:
			case SynchronizationType_neList:
				LOG.error("createJob() :: syncType: {}", syncType);
				break;
			default:
				LOG.error("createJob() :: syncType: {}", syncType);
				break;
			}
		} else  if (tag.endsWith("FailedSynchro")) {
			jobName = "Failed Synchronization";
			jobDetail = "Bulk Failed Synchronization";
			taskName = "Bulk Failed Synchronization";
			objectType = JOB_LIST_DB_ENUMS.OBJECT_TYPE.FAILED_SYNC.ordinal();
		} else if(tag.startsWith("Parse VNE Data") ) {
			jobName =  tag;	
			jobDetail = "Parse VNE Data from Import CSV file";
			taskName = "Parse VNE Data";
			objectType = JOB_LIST_DB_ENUMS.OBJECT_TYPE.EQUIPMENT_SYNC.ordinal();
		} else if(tag.startsWith("Process VNE Data") ) {
			jobName =  tag;		
			jobDetail = "Process VNE Data from CSV file";
			taskName = "Process VNE Data";
			objectType = JOB_LIST_DB_ENUMS.OBJECT_TYPE.EQUIPMENT_SYNC.ordinal();
		} else if(tag.startsWith("Bulk VNE Data Import") ) {
			jobName =  tag;
			jobDetail = "Bulk VNE Data Import from CSV file";
			taskName = "Bulk VNE Data Import";
			objectType = JOB_LIST_DB_ENUMS.OBJECT_TYPE.EQUIPMENT_SYNC.ordinal();
		}

		// The job row is inserted even when no branch matched (null names, objectType -1); the
		// task id only goes to the log.
		long jobId = jobDao.addJob(getJobDAODetails(jobName, jobDetail, objectType, jobUserName));
		long taskId = jobDao.addJobTask(getJobTaskDAODetails(jobId, jobDetail, taskName));
		LOG.debug("createJob() :: multiple NEs/Nodes created Sync Job with jobId: {} and taskId: {}", jobId, taskId);
		return jobId;
	}

	// Builds the first task of a job: in progress, run id 1, start time from getTime; an exception
	// while filling it is logged and the partly filled object is still returned.
	private JobTaskDAO getJobTaskDAODetails(long jobHandle, String taskDeatil, String taskName) {

		JobTaskDAO jobTaskDetails = new JobTaskDAO();

		try {

			jobTaskDetails.setJobHandle(jobHandle);
			jobTaskDetails.setStartTime(getTime());
			jobTaskDetails.setTaskName(taskName);
			jobTaskDetails.setTaskStatus(JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS.ordinal());
			jobTaskDetails.setTaskDetails(taskDeatil);
			jobTaskDetails.setRunId(1L);

		} catch (Exception e) {
			LOG.error("Exception is : {}",e.getMessage(), e);
		}
		return jobTaskDetails;
	}

	// Builds the job row: every job made here gets the SYNC job type and INPROGRESS state, and the
	// name gets a date suffix.
	private JobDAO getJobDAODetails(String jobName, String jobDetail, int objectType, String jobUserName) {

		JobDAO jobDetails = new JobDAO();

		final String newJobName = jobNameWithDate(jobName);

		jobDetails.setName(newJobName);
		jobDetails.setJobType(JOB_LIST_DB_ENUMS.JOB_TYPE.SYNC.ordinal());
		jobDetails.setObjectType(objectType);
		jobDetails.setJobState(JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());
		// Create time and last modification time come from two separate getTime calls, so they can
		// differ by a few milliseconds.
		jobDetails.setCreateTime(getTime());
		jobDetails.setDescription(jobDetail);
		jobDetails.setLastModificationTIme(getTime());
		jobDetails.setUserName(jobUserName);

		LOG.error("jobDetails is for BulkSync: {}", jobDetails);
		return jobDetails;
	}

	// Converts the current server time to a UTC epoch value through DateUtil; every job and task
	// timestamp in this class comes from here.
	private long getTime() {
		Date dt = new Date();
        long utcTime = DateUtil.fromServerDateToUTCLong(dt);
        LOG.debug("Returning currentTime = {}", utcTime);
		return utcTime;
	}

	// A new SimpleDateFormat per call keeps the non-thread-safe formatter out of shared state
	// across request threads; the result looks like "Port Sync - " followed by the formatted
	// current time.
	private String jobNameWithDate(final String jobName) {
		final Date date = new Date();
		final SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
		return jobName+" - "+sdf.format(date);
	}

	@RequestMapping(value = {"/getPortPluggableData","/getPortPluggableData/"}, method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
	@io.swagger.v3.oas.annotations.Operation(
			summary = "Gets the pluggable type and subtype for GX NEs", 
    		description = "This is used to get applicable pluggable type and subtype details for GX NEs \n",
    		tags = {"Node and Link Management"})
	public @ResponseBody ResponseEntity<?>
	getPortPluggableData(@Parameter(description = "Port ID for which pluggable data is requested. See /data/npr/Port", required = true) 
	@RequestParam(name = "portId") String portId,
	@Parameter(description = "Network Element ID. See /data/npr/nes", required = true) 
	@RequestParam(name = "neId") String neId,
	@Parameter(description = "Client signal type value", required = true) 
	@RequestParam(name = "signalType") String signalType,
	ServletWebRequest request, HttpSession session, HttpServletResponse resp) {
		// On any error params stays "" and is still returned with status 200.
		String params = "";
		PluggableParameters pluggableParams = null;
		try{

			// Both ids arrive as strings; a non-numeric value throws NumberFormatException, which
			// the catch below turns into the empty reply.
			AsonPrt prt = this.otnAsonGenericService.get(AsonPrt.class, Integer.parseInt(portId));
			AsonPrt dbPort = prt;
			Ne ne = otnAsonGenericService.get(Ne.class, Integer.parseInt(neId));
						
			// Only NEs whose product name contains the GX marker checked here get parameters; for
			// others pluggableParams stays null and Jackson writes the text "null".
			if (ne.getProductName().contains("1830GX")) {
				// A tributary subport takes its stored type and subtype from its parent port.
				if (prt.getPortRole() != null && prt.getPortRole().equals("tributary-subport")) {
					LOG.debug("Port {} is tributary subport, pluggable type and subtype will be fetched from parent port", prt.getId());
					dbPort = getParentPort(prt);
				}
				// When the port has no stored module type, the capability service is asked using
				// the original port's display label and card type, "R" plus the NE version, the
				// model and the requested signal type.
				if (dbPort == null || dbPort.getPluggableModuleType() == null) {
					String tpName = prt.getDisplayLabel();
					String version = "R" + ne.getVersion();
					String model = ne.getModel();
					String card = prt.getCardType();
					LOG.debug("getPortPluggableData for tpName={}, version={}, model={}, card={}", 
							new Object[] {tpName, version, model, card});
					pluggableParams = ccsWrapper.getPluggableModuleParams(tpName, version, model, card, signalType);
				} else {
					// A stored module type is returned as the only choice, with its stored
					// subtype.
					pluggableParams = getAssignedPluggableTypeSubType(dbPort);
				}
			}
			ObjectMapper mapper = new ObjectMapper();
			params = mapper.writeValueAsString(pluggableParams);			
		} catch (Exception e) {
			LOG.error("Error executing getPortPluggableData", e);
		}
		return ResponseEntity.ok(params);
	}
	
	private AsonPrt getParentPort(AsonPrt port) {
		// The parent label is the text before the last '.', e.g. "1/2/3.1" gives "1/2/3"; a label
		// with no '.' is kept whole, so the port finds itself.
		String guiLabel = StringUtils.substringBeforeLast(port.getGuiLabel(), ".");
		List<AsonPrt> prtList = otnAsonGenericService.get(AsonPrt.class, Filter.eq("guiLabel", guiLabel));
		if (prtList != null && !prtList.isEmpty()) {
			// The first port with that label is used; no match returns the port passed in.
			return prtList.get(0);
		} 
		return port;
	}
	
	// Wraps a port's stored values as single-option parameters: the module type is both the
	// default and the only type, and its subtype is the default and only subtype, keyed under that
	// type.
	private PluggableParameters getAssignedPluggableTypeSubType(AsonPrt port) {
		PluggableParameters pluggableParams = new PluggableParameters();
		pluggableParams.setDefaultPluggableType(port.getPluggableModuleType());
		pluggableParams.setPluggableTypes(Arrays.asList(port.getPluggableModuleType()));
		Map<String, TypeToSubTypePhyModeParams> subTypeMap = new HashMap<>();
		TypeToSubTypePhyModeParams subTypeParams = new TypeToSubTypePhyModeParams();
		subTypeParams.setDefaultPluggableSubType(port.getPluggableSubType());
		subTypeParams.setPluggableSubTypes(Arrays.asList(port.getPluggableSubType()));
		subTypeMap.put(port.getPluggableModuleType(), subTypeParams);
		pluggableParams.setTypeToSubTypePhyModeMappings(subTypeMap);
		
		return pluggableParams;
	}
}
