/*
 * Serves REST endpoints under /data/npr/threeRs that delete, create and modify 3R records. Each
 * handler follows the same sequence. It turns the request (a path id or a JSON body) into a ThreeR
 * object through the mapper service, gets a unique request id from the replies factory, and
 * registers a start-operation message tied to the HTTP session. Only then does it hand the object
 * to the 3R service. Delete also looks up the stored record and, when its links belong to an NPA,
 * first routes the request through the NPA workflow to unassign them. The local delete runs only
 * if that step neither failed nor sent a command to the NE. Create and delete return the service's
 * NprResponse as the body, while modify wraps the response message in a small HTML page.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.common.AdditionalInfoData;
import com.belvevan.oms1350.ason.common.AsonResponseAwareNprResponse;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.NpaWorkFlowService;
import com.belvevan.oms1350.ason.interfaces.NprMapperService;
import com.belvevan.oms1350.ason.interfaces.NprThreeRService;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.ason.service.NprThreeRHelper;
import com.belvevan.oms1350.ason.service.OtnThreeRWorkFlowHelper;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms1350.otn.ason.nml.entities.ThreeR;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.ServletWebRequest;
import org.springframework.web.util.HtmlUtils;

/**
 * Spring MVC controller mapped to the base path both with and without a trailing slash. Handlers
 * keep all request data in local variables, so the fields below are only injected collaborators, a
 * constant and the logger.
 */
@Controller
@RequestMapping({"/data/npr/threeRs","/data/npr/threeRs/"})
@Tag(name = "Automatically Switched Optical Network",description = "3R is mainly used for regenerate, re-amplify and reshaping of the signal"
		+ " and this API provides to create/modify & delete ThreeR")
public class Ason3RController {


	// Generic data access bean selected by qualifier. Delete queries it with a class name plus an
	// "id=<n>" filter string and gets a list back; modify queries it with the ThreeR class and the
	// numeric id and gets a single ThreeR.
	@Autowired
	@Qualifier("otnAsonGenericService")
	GenericService otnAsonGenericService;

	// Turns either a path id or a parsed JSON tree into a ThreeR object. Delete uses the result
	// only to learn the class name for its database query.
	@Autowired
	private NprMapperService nprMapperService;

	// Does the actual create, delete and modify work once the controller has registered the
	// start-operation message.
	@Autowired
	private NprThreeRService nprThreeRService;

	// Supplies unique request ids, execution and clog info, and the start-operation message whose
	// returned id is passed on to the NPA workflow and the 3R service.
	@Autowired
	private MultipleRepliesFactoryImpl multipleRepliesFactoryImpl;

	// Reports whether a 3R's links belong to an NPA. It returns a map whose keys are cast to
	// Integer NPA ids and whose values are cast to String link ids.
	@Autowired
	@Qualifier("otnThreeRWorkFlowHelper")
	private OtnThreeRWorkFlowHelper otnThreeRWorkFlowHelper;
	
	// Unassigns a 3R's links from its NPA. Delete calls it before removing a 3R whose links are in
	// an NPA.
	@Autowired
	private NpaWorkFlowService npaWorkFlowService; 
	
	// Sends the final status message of a request when the NPA unassignment comes back Failed.
	@Autowired 
	NprThreeRHelper helper;

	// Operation tag of the start-operation message for deletion. Create uses the literal
	// "Create3RWiz", and modify uses the body's Tag or "modify3Rason".
	private static final String TAG_REMOVE3R = "Remove3R";

	private static final Logger LOG = LoggerFactory.getLogger(Ason3RController.class);

	// Deletes the 3R whose id is in the path. The stored record is fetched first, and a missing
	// one ends in a 404 before any request id is created. After the start-operation message is
	// registered, the NPA check chooses between a direct delete and an unassign-first flow. The
	// returned NprResponse is then the delete result, the unassign result, or a failure response
	// built here, depending on which branch ran.
	@RequestMapping(value = "{threerId}", method = RequestMethod.DELETE, headers = "Accept=application/json")
	@Operation(summary  = "Delete a 3R.", description = "description:: Delete ThreeR using ID. Applicable to control plane 3Rs only."   
			+ " | seeAlso :: /data/npr/threeRs", tags = {"Automatically Switched Optical Network" })
	public @ResponseBody NprResponse deleteThreeR(@Parameter(description = "'threerId' is the id of the 3R, equal to the value of 'id' parameter of the 3R in" 
			+ " the response of /data/npr/threeRs", required = true)  
	@PathVariable("threerId")
	Integer threerId,
	@Parameter(hidden =true) ServletWebRequest request, 
	@Parameter(hidden =true) HttpSession session, 
	@Parameter(hidden =true) HttpServletResponse resp) {

		LOG.info("START: Ason3RController:deleteThreeR () {}", threerId);

		// Default response object. The service results replace it on most paths; it is filled in
		// here only for the not-found case and the case where the NPA entry is incomplete.
		NprResponse npr = new NprResponse();
		// Remote user of the servlet request, passed to the NPA workflow as the job's user name.
		// The servlet API returns null here when the request is not authenticated.
		String jobUserName = request.getRemoteUser();

		// These CORS headers are set before any branch runs, so the 404 reply carries them too.
		resp.addHeader("Access-Control-Allow-Origin", "*");
		resp.addHeader("Access-Control-Allow-Methods", "GET,PUT,POST,DELETE");
		resp.addHeader("Access-Control-Allow-Headers", "Content-Type");
		// Create ThreeR object with className and id
		Object threeR = nprMapperService.getThreeRFromJSon(threerId);

		// The cast to ThreeR relies on the mapper returning a ThreeR for an id. The guard keeps
		// the getter and cast from running at all when trace logging is off.
		if (LOG.isTraceEnabled()) {
			LOG.trace("deleteThreeR --- className : {}", ((ThreeR) threeR).getClassName());
			LOG.trace("deleteThreeR --- Id        : {}", threerId);
		}

		// Get ThreeR from db by id
		List<Object> dbObj = otnAsonGenericService.get(((ThreeR) threeR).getClassName(), "id=" + threerId.toString());

		// An unknown id gives an empty list, which is answered with a not-found response. If
		// several rows come back, only the first is used.
		if (dbObj.isEmpty()) {
			// The status is set on the servlet response directly, because the method returns the
			// body object rather than a response entity. Without this line the not-found body
			// would go out with the default status.
			resp.setStatus(HttpServletResponse.SC_NOT_FOUND);
			npr.setOk(false);
			npr.setResponseMessage("ThreeR not found: " + threerId);
			return npr;
		}
		// Stored record. It supplies the system label for the operation target and is the object
		// handed to both the unassign and the delete calls.
		ThreeR threeRinDB = (ThreeR) dbObj.get(0);

		// These two trace calls have no level guard. The placeholders stop the message text from
		// being built when trace is off, but the getters still run.
		LOG.trace("deleteThreeR --- aPortId   : {}", threeRinDB.getaLocalPortId());
		LOG.trace("deleteThreeR --- nodeId    : {}", threeRinDB.getNodeId());

		//Create Unique RequestId
		String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();

		// Execution info records the HTTP method and the request URI. Delete has no body, so an
		// empty string stands in its place.
		ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.DELETE,
				request.getRequest().getRequestURI(), "");
		// Clog info with "ASON" as its first two arguments and null for the last two.
		ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("ASON", "ASON", null, null);

		// Operation target for this request. For example, a system label of NE1-3R gives "3R
		// [NE1-3R]".
		String[] targetObjects = { "3R [" + threeRinDB.getSystemLabel() + "]" };

		// Create Requestid for start op message
		String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(),
				requestId, TAG_REMOVE3R, targetObjects, exInfo, clogI);
		// reqId is the id returned by the start-operation message, not requestId. It is reqId that
		// flows to the NPA workflow, the delete service and any failure response built below.
		if (LOG.isDebugEnabled()) {
			LOG.debug("RequestID : {}", String.valueOf(reqId));
		}
		// Verify if the links of the 3R are part of an npa or not
		Map<Object,Object> npaLinkMap = otnThreeRWorkFlowHelper.isThreeRPartOfNpa(threerId);
		// A null or empty map means none of the 3R's links are in an NPA, so the direct-delete
		// branch further down runs instead.
		if (npaLinkMap != null && npaLinkMap.size() > 0) {
			if (LOG.isInfoEnabled()) {
				LOG.info("Links of 3R are part of NPA, unassign them from NPA first before deleting {}", String.valueOf(threerId));
			}

			// The loop overwrites both variables on each pass, so they end up holding the last
			// entry the map yields; with a single NPA that is its id and link ids. Keys must be
			// Integer and values String, or the casts throw ClassCastException.
			Integer npaId = null;
			String unassignedLinkIds = null;
			for (Map.Entry<Object,Object> entry : npaLinkMap.entrySet()) {
				npaId = (Integer) entry.getKey();
				unassignedLinkIds = (String) entry.getValue();
			}
			// Either variable is null when the last visited entry had a null key or value. That
			// case skips the workflow and falls to the failure response in the else branch.
			if (npaId != null && unassignedLinkIds != null) {
				// The additional info marks the unassignment as part of a "DELETE_3R" action and
				// carries the stored record as the object acted upon.
				AdditionalInfoData addInfo = new AdditionalInfoData();
				addInfo.setAction("DELETE_3R");
				addInfo.setActedUponObj(threeRinDB);
				// npr now holds the unassign result. That result is what the method returns unless
				// a local delete follows and replaces it.
				npr = npaWorkFlowService.unAssignLinksFromNpa(npaId, unassignedLinkIds, reqId, null, addInfo, jobUserName);
				LOG.info("Returned from unassign 3R from NPA...{}", npr);				
				
				// This cast requires the NPA workflow to return an AsonResponseAwareNprResponse.
				// Any other NprResponse type throws ClassCastException here.
				AsonResponseAwareNprResponse nprResponse = (AsonResponseAwareNprResponse)npr;
				
				// cmdSentToNe becomes true only when the status is Success and the additional-info
				// map holds a non-null "NpaDeImplementCmdReq" entry. A null map is checked first,
				// so it counts as false instead of throwing.
				boolean cmdSentToNe = false;
				if(nprResponse.getRequestStatus() == RequestStatus.Success && nprResponse.getAdditionalInfoObject() != null &&
						nprResponse.getAdditionalInfoObject().get("NpaDeImplementCmdReq") != null )
					cmdSentToNe = true;
				
				LOG.debug("Delete 3R, command sent to NE for removeFromNpa? = {} ", cmdSentToNe );
				
				// On Failed, the final message is sent with the response's request list and id.
				// The failed response is then returned without attempting any delete.
				if(nprResponse.getRequestStatus() == RequestStatus.Failed) {
					helper.sendLastMessage(nprResponse.getAsonResponseList(), nprResponse.id, RequestStatus.Failed);
					return nprResponse;
				}
				// The 3R is deleted here only when nothing was sent to the NE. Otherwise the
				// unassign response is returned and no delete call is made in this method.
				// Statuses other than Success and Failed also reach this line with cmdSentToNe
				// false, so they take the local delete too.
				if(!cmdSentToNe) {
					LOG.info("Removed 3R links from NPA locally..go ahead with deletion");
					npr = nprThreeRService.delete(threeRinDB, reqId, false);
				} 
			} else {
				// Reached when the map was non-empty but its last entry lacked an NPA id or link
				// ids. The response carries the start-operation id and a fixed failure message,
				// and the HTTP status is left unchanged.
				npr.setOk(false);
				npr.setId(reqId);
				npr.setResponseMessage("Failed to retrieve the NPA of the ThreeR");
			}
		} else {
			// Go ahead with deletion			
			if (LOG.isInfoEnabled()) {
				LOG.info("3R is not part of NPA.. go ahead with deletion of {}", String.valueOf(threerId));
			}

			// Same delete call and arguments as in the NPA branch, made without any unassignment
			// first.
			npr = nprThreeRService.delete(threeRinDB, reqId, false);
		}

		return npr;
	}

	// Creates a 3R from a JSON body. The body is parsed once, and the parsed tree both feeds the
	// mapper and supplies the label of the operation target. The start-operation tag is always
	// "Create3RWiz", whatever Tag the body holds. The mapped object, the tree, the start-operation
	// id and the user name all go to the 3R service, and its response is returned unchanged.
	@RequestMapping(method = RequestMethod.POST, headers = "Accept=application/json")
	@Operation(summary  = "Create a 3R", description = "Create a 3R (it is used as a constraint in control plane provisioning). Applicable to create 3R on " 
			+ "control plane NEs only. Also Refer /data/npr/threeRNodes/{npaId}/nodes to get the nodes to create 3R. The response contains the response status and HTTP URL where the data can be accessed.", 
			tags = {"Automatically Switched Optical Network" })
	public @ResponseBody NprResponse createThreeR(@Parameter(hidden =true) ServletWebRequest  request,
			@Parameter(hidden =true) HttpSession session, 
			@Parameter(hidden =true) HttpServletResponse resp,
			@Parameter(description = "'form' is the request payload which contains"
			+ "<br><b>'Profile_id'</b> - <b>(Mandatory)</b> ThreeR Profile Id to create ThreeR based on mentioned profile ids for that particular card type"
			+ "<br><b> 'Tag'</b> - <b>(Mandatory)</b> 'Create3R'"
			+ "<br><b> 'dynamic'</b> - <b>(Mandatory)</b> If Dynamic 3R is unchecked the value will be 'Boolean_false' or else  'Boolean_true'"
			+ "<br><b> 'npa'</b> - <b>(Mandatory)</b> Userlabel of NPA to which 3R is assigned, can be retrieved as guiLabel from /data/npr/npas."
			+ "<br><b> 'npaid' </b> - <b>(Mandatory)</b> Id of the NPA. Parameter is mandatory if the 3R needs to be associated to an NPA, can be retrieved as id from /data/npr/npas."
			+ "<br><b> 'payloadtype1'</b> - <b>(Mandatory)</b> Payload type to create ThreeR based on mentioned payload types for that particular card type."
			+ "<br><b> 'aNode' </b>- <b>(Mandatory)</b> Name of the node, can be retrieved as guilabel from /data/npr/nodes?guiLabel={userLabel}."
			+ "<br><b> 'aNode_IdClass'</b> - <b>(Not Mandatory)</b> Class id of the node, can be retrieved as IdClass from /data/npr/nodes?guiLabel={userLabel}."
			+ "<br><b> 'aNode_alarmSyntesis'</b> - <b>(Not Mandatory)</b> AlarmStatus of the node, can be retrieved as alarmSyntesis from /data/npr/nodes?guiLabel={userLabel}"
			+ " - it can be'AlarmStatus_activeReportableIndeterminate', 'AlarmStatus_activeReportableMajor', 'AlarmStatus_activeReportableCritical',"
			+ " 'AlarmStatus_activeReportableWarning'or 'AlarmStatus_activeReportableMinor' based on alarmstatus of a node," 
			+ "can be retrieved as alarmSyntesis from /data/npr/nodes."
			+ "<br><b> 'aNode_asonCtrPlaneType'</b> - <b>(Not Mandatory)</b> AsonCtrPlaneType of the node, can be retrieved as asonCtrPlaneType from /data/npr/nodes?guiLabel={userLabel}"
			+ " - It can be 'AsonCtrPlaneType_ocs','AsonCtrPlaneType_phn' or 'AsonCtrPlaneType_ocsAndPhn' based on NE Controlpane type of a node."
			+ "<br><b> 'aNode_cTAccessStatus'</b> - <b>(Not Mandatory)</b>  AccessStatus of the node', can be retrieved as cTAccessStatus from /data/npr/nodes?guiLabel={userLabel}."
			+ "<br><b> 'aNode_comment1'</b> - <b>(Not Mandatory)</b> User comment 1 added for node, can be retrieved as comment1 from /data/npr/nodes?guiLabel={userLabel}."
			+ "<br><b> 'aNode_comment2'</b> - <b>(Not Mandatory)</b> User comment 2 added for node, can be retrieved as comment2 from /data/npr/nodes?guiLabel={userLabel}."
			+ "<br><b> 'aNode_communicationState'</b> - <b>(Not Mandatory)</b>  Communication state of the node, can be retrieved as communicationState from /data/npr/nodes?guiLabel={userLabel}."
			+ "<br><b> 'aNode_ethPresent'</b> - <b>(Not Mandatory)</b> State of ethPresent in node, can be retrieved as ethPresent from /data/npr/nodes?guiLabel={userLabel}."
			+ "<br><b> 'aNode_hierarchySubnet'</b> - <b>(Not Mandatory)</b>  Subnet hierarchy of a node, can be retrieved as hierarchySubnet from /data/npr/nodes?guiLabel={userLabel}."
			+ "<br><b> 'aNode_isMultiNEs'</b> -  <b>(Not Mandatory)</b> State of node if involved in compound setup or not, can be retrieved as isMultiNEs from /data/npr/nodes?guiLabel={userLabel}."
			+ "<br><b> 'aNode_localization'</b> - <b>(Not Mandatory)</b> Localization state of a node, can be retrieved as localization from /data/npr/nodes?guiLabel={userLabel}."
			+ "<br><b> 'aNode_mibAlignmentState'</b> - <b>(Not Mandatory)</b> It can be 'MibAlignmentState_aligned', 'MibAlignmentState_aligningUp' or 'MibAlignmentState_misaligned' based on alignment state of a node',"
			+ " can be retrieved as mibAlignmentState from /data/npr/nodes?guiLabel={userLabel}."
			+ "<br><b> 'aNode_neAlignment'</b> - <b>(Not Mandatory)</b> It can be 'Alignment_normal', 'Alignment_failed' or 'Alignment_inProgress' based on NE Alignment, can be retrieved as neAlignment from /data/npr/nodes?guiLabel={userLabel}."
			+ "<br><b> 'aNode_neSubType'</b> - <b>(Not Mandatory)</b> It can be  'NeSubtype_repeater', 'NeSubtype_notRepeater', 'NeSubtype_notMeaningful', 'NeSubtype_dge' or 'NeSubtype_filterlessDge' based on NE subtype',"
			+ "can be retrieved as neSubType from /data/npr/nodes?guiLabel={userLabel}."
			+ "<br><b> 'aNode_id'</b> - <b>(Mandatory)</b> Unique node Id,can be retrieved as id from /data/npr/nodes?guiLabel={userLabel}."
			+ "<br><b> 'aNode_key'</b> - <b>(Not Mandatory)</b> Unique node key, can be retrieved as key from /data/npr/nodes?guiLabel={userLabel}."
			+ "<br><b> 'aNode_className'</b> - <b>(Not Mandatory)</b> Classname of a node, can be retrieved as className from /data/npr/nodes?guiLabel={userLabel}."
			+ "<br><b> 'aNode_otnConfDownldSt'</b> - <b>(Not Mandatory)</b> It can be 'GlobConfDwnldSt_enabled', 'GlobConfDwnldSt_disabled' or 'GlobConfDwnldSt_partiallyDisabled' based on GlobConfDwnldSt of NE',"
			+ " can be retrieved as otnConfDownldSt from /data/npr/nodes?guiLabel={userLabel}."
			+ "<br><b> 'aNode_parentId'</b> - <b>(Not Mandatory)</b> Parent Id of a node,can be retrieved as parentId from /data/npr/nodes?guiLabel={userLabel}."
			+ "<br><b> 'aNode_parentLabel'</b> - <b>(Not Mandatory)</b> Parent Label of a node, can be retrieved as parentLabel from /data/npr/nodes?guiLabel={userLabel}."
			+ "<br><b> 'aNode_position'</b> - <b>(Not Mandatory)</b> Position of node, can be retrieved as position from /data/npr/nodes?guiLabel={userLabel}."
			+ "<br><b> 'aNode_sdhPresent'</b> - <b>(Not Mandatory)</b> State of node if sdh present or not, can be retrieved as sdhPresent from /data/npr/nodes?guiLabel={userLabel}."
			+ "<br><b> 'aNode_supervisionState'</b> - <b>(Not Mandatory)</b> It can be 'SupervisionState_activating', 'SupervisionState_supervised', 'SupervisionState_deactivating' or "
			+ "'SupervisionState_notProvided' based on node supervision state,"
			+ " can be retrieved as supervisionState from /data/npr/nodes?guiLabel={userLabel}."
			+ "<br><b> 'aNode_guiLabel'</b> - <b>(Not Mandatory)</b> GUI Label of a node, can be retrieved as guiLabel from /data/npr/nodes?guiLabel={userLabel}."
			+ "<br><b> 'aNode_version'</b> - <b>(Not Mandatory)</b> NE version of a node, can be retrieved as version from /data/npr/nodes?guiLabel={userLabel}."
			+ "<br><b> 'aNode_wdmPresent'</b> - <b>(Not Mandatory)</b> State of node if wdm present or not, can be retrieved as wdmPresent from /data/npr/nodes?guiLabel={userLabel}."
			+ "<br><b> 'aNode_confDownldSt'</b> - <b>(Not Mandatory)</b> It can be 'ConfDownloadState_enabled', 'ConfDownloadState_disabled' or 'ConfDownloadState_enabling' based on the ConfDownloadState of a node,"
			+ " can be retrieved as confDownldSt from /data/npr/nodes?guiLabel={userLabel}."
			+ "<br><b> 'aNode_nadString'</b> - <b>(Not Mandatory)</b> NadString of a node, can be retrieved as nadString from /data/npr/nodes?guiLabel={userLabel}."
			+ "<br><b> 'aNode_productName'</b> - <b>(Not Mandatory)</b> NE Model type, can be retrieved as productName from /data/npr/nodes?guiLabel={userLabel}."
			+ "<br><b> 'aNode_reachable'</b> - <b>(Not Mandatory)</b> State of NE based on reachable or unrechable state, can be retrieved as reachable from /data/npr/nodes?guiLabel={userLabel}."
			+ "<br><b> 'aNode_shortProductName'</b> - <b>(Not Mandatory)</b> Short name of NE Model type, can be retrieved as shortProductName from /data/npr/nodes?guiLabel={userLabel}."
			+ "<br><b> 'aNode_siteName'</b> - <b>(Not Mandatory)</b> Location label of node, can be retrieved as siteName from /data/npr/nodes?guiLabel={userLabel}."
			+ "<br><b> 'aPort'</b> - <b>(Mandatory)</b>  label of the port, can be retrieved as guiLabel from /data/npr/ports."
			+ "<br><b> 'aPort_accessPortRole'</b> - <b>(Not Mandatory)</b> It can be 'AccessPortRole_notMeaningful', 'AccessPortRole_in' or 'AccessPortRole_out' based on role of a port "
			+ "Port_alarmStatus AlarmStatus of a port, can be retrieved as accessPortRole from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_IdClass'</b> - <b>(Not Mandatory)</b> class id of threeR port, can be retrieved as IdClass from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_alarmStatus'</b> - <b>(Not Mandatory)</b> AlarmStatus of a port, can be retrieved as alarmStatus from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_boardType'</b> - <b>(Not Mandatory)</b> BoardType of a port, can be retrieved as boardType from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_cardType'</b> - <b>(Not Mandatory)</b> CardType of a port , can be retrieved as cardType from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_clonePortPresent'</b> - <b>(Not Mandatory)</b> State of clonePort present or not for a port,"
			+ " can be retrieved as clonePortPresent from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_compModule'</b> - <b>(Not Mandatory)</b> Component Module state of a port,can be retrieved as compModule from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_consistSt'</b> -  <b>(Not Mandatory)</b> It can be 'ConsistencyStatus_normal', 'ConsistencyStatus_aligning' or 'ConsistencyStatus_failedToAlign' based on Port consistency status,"
			+ "can be retrieved as consistSt from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_currentFrequency'</b> - <b>(Not Mandatory)</b> Frequency of a port,can be retrieved as currentFrequency from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_direction'</b> - <b>(Not Mandatory)</b> Direction_bidirectional,can be retrieved as direction from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_displayLabel'</b> - <b>(Not Mandatory)</b> GUI label of a port,can be retrieved as displayLabel from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_encoding'</b> - <b>(Not Mandatory)</b> It can be 'Encoding_notMeaningful', 'Encoding_nrz' or 'Encoding_psbt' based on ports encoding,"
			+ "can be retrieved as encoding from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_ethInterfaceRate'</b> - <b>(Not Mandatory)</b> It can be 'EthInterfaceRate_eth1GE', 'EthInterfaceRate_eth10GE','EthInterfaceRate_notMeaningful',"
			+ " 'EthInterfaceRate_eth40GE' or 'EthInterfaceRate_eth100GE' based on ethInterface rate of a port,can be retrieved as ethInterfaceRate from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_ethInterfaceType'</b> - <b>(Not Mandatory)</b> It can be 'EthInterType_notApplicable', 'EthInterType_eth10GBaseSR' or 'EthInterType_eth10GBaseR' based on EthIntertype of a port,"
			+ "can be retrieved as ethInterfaceType from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_fdnMapper'</b> - <b>(Not Mandatory)</b> FdnMapper of a port,can be retrieved as fdnMapper from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_fecType'</b> - <b>(Not Mandatory)</b> It can be 'FecType_notMeaningful', 'FecType_nofec' or 'FecType_sfec' based on Fectype of a port,"
			+ "can be retrieved as fecType from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_frequency'</b> - <b>(Not Mandatory)</b> Frequency type of a port,can be retrieved as frequency from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_internalEmlAid'</b> - <b>(Not Mandatory)</b> Internal Eml Aid of a port,can be retrieved as internalEmlAid from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_involvedIn3R'</b> - <b>(Not Mandatory)</b> State of port if involved in ThreeR,can be retrieved as involvedIn3R from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_involvedOnInternalCable'</b> - <b>(Not Mandatory)</b> State of port if involved in InternalCable conn,"
			+ "can be retrieved as involvedOnInternalCable from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_involvedOnPhyConn'</b> - <b>(Not Mandatory)</b> State of port involved in phy conn,"
			+ "can be retrieved as involvedOnPhyConn from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_neId'</b> - <b>(Not Mandatory)</b> NE Id of a Port,can be retrieved as neId from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_neLabel'</b> - <b>(Not Mandatory)</b> NE GUI Label of aPort,can be retrieved as neLabel from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_networkInterfaceType'</b> - <b>(Not Mandatory)</b> It can be 'NetworkInterfaceType_uni', 'NetworkInterfaceType_nni' or "
			+ "'NetworkInterfaceType_notMeaningful' based on interfaceType of a port,"
			+ "can be retrieved as networkInterfaceType from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_operationalState'</b> - <b>(Not Mandatory)</b> It can be 'OperationalState_enabled', 'OperationalState_disabled' or "
			+ "'OperationalState_notMeaningful' based on the operation mode state of"
			+ " a port,can be retrieved as operationalState from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_otuSignalType'</b> - <b>(Not Mandatory)</b> OtuSignal type of a port,can be retrieved as otuSignalType from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_physicalPortType'</b> - <b>(Not Mandatory)</b> Physical port type of a port,can be retrieved as physicalPortType from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_portBitRate'</b> - <b>(Not Mandatory)</b> Bit Rate of a port,can be retrieved as portBitRate from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_id'</b> - <b>(Mandatory)</b> Unique Port Id,can be retrieved as id from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_key'</b> - <b>(Not Mandatory)</b> Port key,can be retrieved as key from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_className'</b> - <b>(Not Mandatory)</b> ClassName of a port,can be retrieved as className from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_technology'</b> - <b>(Not Mandatory)</b> Port technology type,can be retrieved as technology from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_uploadSt'</b> - <b>(Not Mandatory)</b> Upload Status of a port,can be retrieved as uploadSt from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_usedDir'</b> - <b>(Not Mandatory)</b> Inuse direction of a port,can be retrieved as usedDir from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_usedOnOtn'</b> - <b>(Not Mandatory)</b> State of a port used by MP or CP ,can be retrieved as usedOnOtn from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_guiLabel'</b> - <b>(Not Mandatory)</b> GUI label of a port,can be retrieved as guiLabel from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_wdmClientSignalType'</b> - <b>(Not Mandatory)</b> Signal type of line port ,"
			+ "can be retrieved as wdmClientSignalType from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_wdmInterfaceType'</b> - <b>(Not Mandatory)</b> Interface type of a port,"
			+ "can be retrieved as wdmInterfaceType from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_wdmPhysicalPortRate'</b> - <b>(Not Mandatory)</b> Port rate of a port,"
			+ "can be retrieved as wdmPhysicalPortRate from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_wdmPortType'</b> - <b>(Not Mandatory)</b> WdmPort type of a port,"
			+ "can be retrieved as wdmPortType from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_wdmTransmissionMode'</b> - <b>(Not Mandatory)</b> Transmission mode of a port,"
			+ "can be retrieved as wdmTransmissionMode from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'aPort_width'</b> - <b>(Not Mandatory)</b> Port width of a port,can be retrieved as width from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort'</b> - <b>(Mandatory)</b>  Label of the port, can be retrieved as guiLabel from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_accessPortRole'</b> - <b>(Not Mandatory)</b> It can be 'AccessPortRole_notMeaningful', 'AccessPortRole_in' or 'AccessPortRole_out' "
			+ "based on role of a port Port_alarmStatus AlarmStatus of a port, can be retrieved as accessPortRole from /data/npr/ports."
			+ "<br><b> 'zPort_IdClass'</b> - <b>(Not Mandatory)</b> Class id of threeR port, can be retrieved as IdClass from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_alarmStatus'</b> - <b>(Not Mandatory)</b> AlarmStatus of a port, can be retrieved as alarmStatus from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_boardType'</b> - <b>(Not Mandatory)</b>  BoardType of a port, can be retrieved as boardType from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_cardType'</b> - <b>(Not Mandatory)</b> CardType of a port , can be retrieved as cardType from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_clonePortPresent'</b> - <b>(Not Mandatory)</b> State of clonePort present or not for a port,"
			+ " can be retrieved as clonePortPresent from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_compModule'</b> - <b>(Not Mandatory)</b> Component Module state of a port,"
			+ "can be retrieved as compModule from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_consistSt'</b> - <b>(Not Mandatory)</b>  It can be 'ConsistencyStatus_normal', 'ConsistencyStatus_aligning' "
			+ "or 'ConsistencyStatus_failedToAlign' based on Port consistency status,"
			+ "can be retrieved as consistSt from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_currentFrequency'</b> - <b>(Not Mandatory)</b> Frequency of a port,can be retrieved as currentFrequency from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_direction'</b> - <b>(Not Mandatory)</b> Direction_bidirectional,can be retrieved as direction from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_displayLabel'</b> - <b>(Not Mandatory)</b>  GUI label of a port,can be retrieved as displayLabel from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_encoding'</b> - <b>(Not Mandatory)</b> It can be 'Encoding_notMeaningful', 'Encoding_nrz' or 'Encoding_psbt' "
			+ "based on ports encoding,can be retrieved as encoding from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_ethInterfaceRate'</b> - <b>(Not Mandatory)</b> It can be 'EthInterfaceRate_eth1GE', 'EthInterfaceRate_eth10GE',"
			+ "'EthInterfaceRate_notMeaningful', 'EthInterfaceRate_eth40GE' or 'EthInterfaceRate_eth100GE' based on ethInterface rate of a port,"
			+ "can be retrieved as ethInterfaceRate from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_ethInterfaceType'</b> - <b>(Not Mandatory)</b> It can be 'EthInterType_notApplicable', 'EthInterType_eth10GBaseSR' "
			+ "or 'EthInterType_eth10GBaseR' based on EthIntertype of a port,"
			+ "can be retrieved as ethInterfaceType from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_fdnMapper'</b> - <b>(Not Mandatory)</b> FdnMapper of a port,can be retrieved as fdnMapper from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_fecType'</b> - <b>(Not Mandatory)</b> It can be 'FecType_notMeaningful', 'FecType_nofec' or 'FecType_sfec' based on Fectype of a port,"
			+ "can be retrieved as fecType from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_frequency'</b> - <b>(Not Mandatory)</b> Frequency type of a port,can be retrieved as frequency from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_internalEmlAid'</b> - <b>(Not Mandatory)</b> Internal Eml Aid of a port,can be retrieved as internalEmlAid from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_involvedIn3R'</b> - <b>(Not Mandatory)</b> State of port if involved in ThreeR,can be retrieved as involvedIn3R from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_involvedOnInternalCable'</b> - <b>(Not Mandatory)</b> State of port if involved in InternalCable conn,"
			+ "can be retrieved as involvedOnInternalCable from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b>'zPort_involvedOnPhyConn'</b> - <b>(Not Mandatory)</b> State of port involved in phy conn,"
			+ "can be retrieved as involvedOnPhyConn from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_neId'</b> - <b>(Not Mandatory)</b> NE Id of a Port,can be retrieved as neId from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_neLabel'</b> - <b>(Not Mandatory)</b> NE GUI Label of zPort,can be retrieved as neLabel from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_networkInterfaceType'</b> - <b>(Not Mandatory)</b> It can be 'NetworkInterfaceType_uni', 'NetworkInterfaceType_nni' or "
			+ "'NetworkInterfaceType_notMeaningful' based on interfaceType of a port,"
			+ "can be retrieved as networkInterfaceType from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_operationalState'</b> - <b>(Not Mandatory)</b> It can be 'OperationalState_enabled', 'OperationalState_disabled' or "
			+ "'OperationalState_notMeaningful' based on the operation mode state of a port,can be retrieved as operationalState from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_otuSignalType'</b> - <b>(Not Mandatory)</b> OtuSignal type of a port,can be retrieved as otuSignalType from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_physicalPortType'</b> - <b>(Not Mandatory)</b> Physical port type of a port,can be retrieved as physicalPortType from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_portBitRate'</b> - <b>(Not Mandatory)</b> Bit Rate of a port,can be retrieved as portBitRate from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_id'</b> - <b>(Mandatory)</b> Unique Port Id,can be retrieved as id from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_key'</b> - <b>(Not Mandatory)</b> Port key,can be retrieved as key from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_className'</b> - <b>(Not Mandatory)</b> ClassName of a port,can be retrieved as className from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_technology'</b> - <b>(Not Mandatory)</b> Port technology type,can be retrieved as technology from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_uploadSt'</b> - <b>(Not Mandatory)</b> Upload Status of a port,can be retrieved as uploadSt from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_usedDir'</b> - <b>(Not Mandatory)</b> Inuse direction of a port,can be retrieved as usedDir from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_usedOnOtn'</b> - <b>(Not Mandatory)</b> State of a port used by MP or CP ,can be retrieved as usedOnOtn from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_guiLabel'</b> - <b>(Not Mandatory)</b> GUI label of a port,can be retrieved as guiLabel from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_wdmClientSignalType'</b> - <b>(Not Mandatory)</b> Signal type of line port ,"
			+ "can be retrieved as wdmClientSignalType from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_wdmInterfaceType'</b> - <b>(Not Mandatory)</b> Interface type of a port,"
			+ "can be retrieved as wdmInterfaceType from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_wdmPhysicalPortRate'</b> - <b>(Not Mandatory)</b> Port rate of a port,"
			+ "can be retrieved as wdmPhysicalPortRate from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_wdmPortType'</b> - <b>(Not Mandatory)</b> WdmPort type of a port,"
			+ "can be retrieved as wdmPortType from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_wdmTransmissionMode'</b> - <b>(Not Mandatory)</b> Transmission mode of a port,"
			+ "can be retrieved as wdmTransmissionMode from /data/npr/ports?guiLabel={userLabel}."
			+ "<br><b> 'zPort_width'</b> - <b>(Not Mandatory)</b> Port width of a port,"
			+ "can be retrieved as width from /data/npr/ports?guiLabel={userLabel}."
			+ "<br> For sample payload refer section 68 of ASON Examples (OLH/helpdocs-enus/1350OMSRestAPIs/DOCS/Ason.html)."
			, required = true) @RequestBody String form, BindingResult results) {

		if (LOG.isInfoEnabled()) {
			LOG.info("START: Ason3RController:createThreeR () bodyMessage: {}", form);
		}

		// tag is read from the body only for trace logging; it affects no later step of create.
		JsonNode tag = null;
		JsonNode orderNode = null;
		// Default target label. It is kept when the body cannot be parsed, when the tree is null,
		// or when building the full label throws.
		String targetObject = "3R";
		String jobUserName = request.getRemoteUser();

		try{
			orderNode = new ObjectMapper().readTree(form);
			if(orderNode != null) {
				tag = orderNode.get("Tag");				
				if (LOG.isTraceEnabled()) {
					LOG.trace("Tag : {}", tag);
				}
				// An exception from getTargetObject, such as one caused by a missing label field,
				// is caught below as well. In that case orderNode is already set but targetObject
				// stays "3R".
				targetObject = getTargetObject(orderNode);
			}
		}catch(Exception e){
			// Parse errors are only logged. Processing continues with orderNode still null, so the
			// mapper and the service receive a null tree.
			LOG.error("{}", e.getMessage(), e);
		}
		//Create ThreeR object from the body message
		Object threeR = nprMapperService.getThreeRFromJSon(null,orderNode) ;

		//Create Unique RequestId
		String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();

		// Unlike delete, the execution info for create includes the raw request body.
		ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.POST, 
				request.getRequest().getRequestURI(), form);
		ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("ASON", "ASON", null, null);

		// Single-element target array holding either the built label or the default "3R".
		String[] targetObjects = { targetObject };

		//Create Requestid for start op message
		String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId,
				"Create3RWiz", targetObjects, exInfo, clogI);

		// Gets the start-operation id, not the raw unique id, along with the user name taken from
		// the servlet request.
		NprResponse npr = nprThreeRService.create(threeR,orderNode,reqId,jobUserName);

		return npr;
	}	

	// Builds the target label from three body fields. For example, aNode "N1", aPort_displayLabel
	// "P1" and zPort_displayLabel "P2" give "3R [N1 P1 P2]". If a field is missing, get returns
	// null and the next call throws NullPointerException. If a field is present but not text,
	// textValue returns null and StringBuilder appends the word null.
	private String getTargetObject(JsonNode orderNode) {
		StringBuilder temp = new StringBuilder("3R [").append(orderNode.get("aNode").textValue())
				.append(" ").append(orderNode.get("aPort_displayLabel").textValue())
				.append(" ").append(orderNode.get("zPort_displayLabel").textValue()).append("]");
		return temp.toString();
	}

	// Hidden from the generated API documentation. Modifies a 3R and answers with an HTML page
	// rather than JSON, whose textarea holds the service's response message. The operation tag
	// defaults to "modify3Rason" and is replaced by the body's Tag when one is present. The
	// start-operation message here uses the overload that takes no clog info.
	@Hidden
	@RequestMapping(value = { "/{threerId}", "/{threerId}/" }, method = RequestMethod.PUT, headers = "Accept=application/json")
	@Operation(summary  = "modify a 3R", description = "description:: Modify 3R in terms of comments, node card type. Applicable to control plane 3Rs only.")
	public @ResponseBody String modifyThreeR(@Parameter(description = "'threerId' is the id of the 3R, equal to the value of 'id' parameter of the 3R in"
			+ " the response of /data/npr/threeRs", required = true) 
	@PathVariable("threerId") 
	Integer threerId, 
	@Parameter(hidden =true) ServletWebRequest request, 
	@Parameter(hidden =true) HttpSession session, 
	@Parameter(hidden =true) HttpServletResponse resp,
	@Parameter(description = "'form' is the parameter which will have all the input values given through GUI", required = true) @RequestBody String form, BindingResult results) {
		LOG.info("---------->>>>> modifyThreeR  body: {}" , form);

		// Same CORS headers as delete, added before the body is parsed.
		resp.addHeader("Access-Control-Allow-Origin", "*");
		resp.addHeader("Access-Control-Allow-Methods", "GET,PUT,POST,DELETE");
		resp.addHeader("Access-Control-Allow-Headers", "Content-Type");
		JsonNode tag = null;
		JsonNode orderNode = null;
		String tagTextValue = "modify3Rason"; // Default Tag value
		try{
			orderNode = new ObjectMapper().readTree(form);
			if(orderNode != null) {
				tag = orderNode.get("Tag");
				// textValue returns null for a Tag node that is not text, so the tag then becomes
				// null rather than keeping the default.
				if(tag != null)
					tagTextValue = tag.textValue();
				if (LOG.isTraceEnabled()) {
					LOG.trace("Tag : {}", tag);
				}
			}
		}catch(Exception e){
			// As in create, a parse failure is only logged, and the mapper gets a null tree.
			LOG.error("{}", e.getMessage(), e);
		}

		//Create ThreeR object from the body message
		Object threeR = nprMapperService.getThreeRFromJSon(null,orderNode) ;     

		// The stored record is fetched by the path id only so its system label can name the
		// operation target.
		ThreeR threeRGet = otnAsonGenericService.get(ThreeR.class, threerId );
		//Create Unique RequestId
		String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();

		ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.PUT, 
				request.getRequest().getRequestURI(), form);

		// Unlike delete, the system label is used as it is, without the "3R [...]" wrapper.
		String[] targetObjects = { threeRGet.getSystemLabel() };

		//Create Requestid for start op message
		multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId,
				tagTextValue, targetObjects, exInfo);

		// The path id is used only for the label lookup above. The object sent for modification is
		// built from the body alone.
		NprResponse npr = nprThreeRService.modify(threeR);

		LOG.info("---------->>>>> modifyThreeR - Done! {}" , npr.responseMessage);

		// The message is HTML-escaped before going into the textarea, so characters such as < and
		// & show as text instead of markup. String.valueOf turns a null message into the text
		// null.
		return " <html> <body> <textarea>" + HtmlUtils.htmlEscape(String.valueOf(npr.responseMessage)) + "</textarea> </body> </html>";
	}

}
