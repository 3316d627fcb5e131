/*
 * Exposes REST handlers under the NPA paths to create, modify and delete NPAs, assign and unassign
 * ASON links, implement or deimplement an NPA, and correlate an ASAP profile with one or more
 * NPAs. Each handler follows the same path: it parses the JSON body into a Jackson tree and turns
 * it into domain objects through the mapper service. It then records a start-operation message
 * through the replies factory, whose returned request id goes to the workflow or ASAP profile
 * service together with the objects and, where passed, the remote user name. The service's
 * NprResponse is returned as the body. The request id must exist before the service call because
 * the service receives it. Only commandNpa and unassignAsonLinks record the application as "NBI"
 * for URIs containing "asonNBI", and only they catch exceptions and turn them into error
 * responses; create, modify and delete let exceptions propagate.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.common.AdditionalInfoData;
import com.belvevan.oms1350.ason.common.NpaAssignedLinks;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.NpaWorkFlowService;
import com.belvevan.oms1350.ason.interfaces.NprMapperService;
import com.belvevan.oms1350.ason.interfaces.OtnAsapProfileService;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.wdm.nad.NadPost;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms1350.otn.ason.nml.entities.ASAProfile;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Npa;
import com.nokia.oms1350.otn.ason.nml.entities.ColorProfile;
import com.nokia.oms1350.otn.ason.nml.entities.LinkAson;
import com.nokia.oms1350.otn.ason.nml.entities.SharedRiskGroup;
import com.nokia.oms1350.otn.ason.nml.entities.enums.GmplsOspfAdjacency;
import com.nokia.oms1350.otn.ason.nml.entities.enums.LinkType;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.ServletWebRequest;

/**
 * This Controller handles NPA controlling..
 */
@Controller
@RequestMapping(value = {"/data/npr/npas", "/data/asonNBI/npas", "/data/npr/npas/", "/data/asonNBI/npas/"})
@Tag(name = "Node and Link Management", description = "Node and Link Management APIs ")
public class OtnAsonNpaController {

  // Receives the create, modify, delete, assign, unassign, implement and deimplement requests;
  // handlers reach it through getNpaWorkFlowService, so a service set through the setter is the
  // one used.
  @Autowired
  private NpaWorkFlowService npaWorkFlowService;

  // Converts the parsed JSON tree into Ason_Npa, ASAProfile, link lists, shared risk groups, a
  // color profile and scalar values; it is called with a null tree whenever getJsonNode failed to
  // parse the body.
  @Autowired
  private NprMapperService nprMapperService;

  // Used only by the ASAP correlation branch of commandNpa, through its getter.
  @Autowired
  private OtnAsapProfileService otnAsapProfileService;

  // Supplies unique request ids, ExecInfo and ClogInfo objects and the start-operation message;
  // every sendClogRequest call goes through it.
  @Autowired
  private MultipleRepliesFactoryImpl multipleRepliesFactoryImpl;

  // Loads the stored Ason_Npa by id, mainly so its current GUI label can be written into the
  // start-operation message; the qualifier picks the bean with this name when several
  // GenericService beans exist.
  @Autowired
  @Qualifier("otnAsonGenericService")
  private GenericService otnAsonGenericService;

  // Shared by all handlers; the request body is logged at info level in commandNpa and
  // unassignLinksAson but only at trace level in modifyNpa.
  private static final Logger LOG = LoggerFactory.getLogger(OtnAsonNpaController.class);

  // Command name recorded in the start-operation message by createNpa.
  private static final String NPA_CREATE_CMD = "F_POP_createNpa";

  // Command name recorded by modifyNpa.
  private static final String NPA_MODIFY_CMD = "F_POP_modifyNpa";

  // this string will identify whether operator want to add links to NPA
  private static final String NPA_ASSIGN_LINKS_CMD = "addLinksInNpa";
  
  //Tag for NPA correlation with an ASAP profile
  private static final String NPA_ASAP_PROFILE = "correlateAsap";

  // Command name recorded by deleteNpa.
  private static final String NPA_DELETE_CMD = "F_POP_Delete_NPA";

  // Command name recorded by unassignAsonLinks.
  private static final String NPA_UNASSIGN_LINKS_CMD = "F_POP_RemoveFromNpa";

  private static final String ASONDISC_CMD = "uploadAson";

  // Substring tested against the request URI; "/data/asonNBI/npas/7" contains it and switches the
  // application name to "NBI", while "/data/npr/npas/7" does not.
  private static final String NBI_REQUEST_URI = "asonNBI";

  // Application name placed in ClogInfo for requests that do not arrive on the NBI path, and
  // always for create, modify and delete.
  private static final String DEFAULT_APPLICATION_NAME = "ASON";

  // Application name used by commandNpa and unassignAsonLinks when the URI contains
  // NBI_REQUEST_URI.
  private static final String NBI_APPLICATION_NAME = "NBI";

  // Prefix handed to the mapper for the link entries described in the API docs, such as
  // inniLinks_0_id and inniLinks_length.
  private static final String INNI_LINK_PREFIX = "inniLinks_";

  // Prefix for drop links; the resulting list is later split into drop and UNI links.
  private static final String DROP_LINK_PREFIX = "dropLinks_";

  // Prefix for shared links, which are kept in their own list and also merged into the drop list
  // before the UNI split.
  private static final String SHARED_LINK_PREFIX = "sharedLinks_";

  // Prefix for shared risk group entries; note that getOtnAsonSharedRiskGroup takes the prefix
  // first and the tree second, the reverse of the link mapper calls.
  private static final String SRG_LIST_PREFIX = "srg_";

  // Prefix for the color profile fields of the assign-links body.
  private static final String COLOR_PROFILE_PREFIX = "colorProfileName_";

  // Body field holding the NPA latency, read as an Integer by the mapper.
  private static final String LATENCY = "latency";

  // Body field holding the all-path cost, read as an Integer by the mapper.
  private static final String ALL_PATH_COST = "allPathCost";

  // Body field holding the wait-to-revert time, read as an Integer by the mapper.
  private static final String ASON_WTR = "asonWTR";

  // Body field converted by the mapper into a GmplsOspfAdjacency value.
  private static final String GMPLS_OSPF_ADJACENCY = "gmplsOspfAdjacency";

  // Body field carrying the NBI request id; an absent value or 0 is treated as no id.
  private static final String NBI_REQUEST_ID = "requestId";

  // Returned with HTTP 400 when a non-ASAP command names more than one NPA id in the path.
  private static final String NPA_MULTIPLE_SELECTION_ERR_MSG = "Multiple selection is not supported";

  // Returned with HTTP 400 when commandNpa cannot parse its body.
  private static final String JSON_OBJECT_READ_ERR_MSG = "Failed to read the NPA Link Assignment data";

  /**
   * To create new NPA - with the user defined Labael
   *
   * @param paramSevletWebRequest the paramSevletWebRequest
   * @param paramHttpSession the paramHttpSession
   * @param paramHttpServletResponse the paramHttpServletResponse
   * @param paramString the paramString
   * @param results the binding result
   * @return the NprResponse
   */
  @Authorizer(actions = "ason_npa_manage")
  @NadPost(paramIndex = 3, dataExtractorBeanRef = "nadAsonNpaPostValidator", postValidatorBeanRef = "nadAsonNpaPostValidator", additionalInfo = {"ASON", "OPERATEONNPA"})
  @RequestMapping(method = RequestMethod.POST)
  @Operation(summary = "Create Npa", description = "description:: This API provides creation of NPA with/without Multiple comments." +
	 "The response contains the response status and HTTP URL where the data can be accessed.", tags= {"Node and Link Management"})
  @ResponseBody
  public NprResponse createNpa(
          @Parameter(hidden = true) ServletWebRequest paramSevletWebRequest, 
          @Parameter(hidden = true) HttpSession paramHttpSession,
          @Parameter(hidden = true) HttpServletResponse paramHttpServletResponse,
          @Parameter(description = "'form' is the request payload which contains <br> Tag: 'createNpa' is the tag to create NPA. <br>  userLabel: name given to the NPA. <br>  nadString: network access domain <br> comment1,comment2: add any comment for particular NPA. ", required = true)  @RequestBody String paramString,
          BindingResult results) {

    // The body is mapped into a new Ason_Npa and the workflow service performs the creation; no
    // exception is caught here.
    LOG.info("START: OtnAsonNpaController:createNpa () - new");
    JsonNode orderNode = null;
    NprResponse nprResponse = null;
    Ason_Npa npa = null;
    String requestId = "";
    String app = DEFAULT_APPLICATION_NAME;
    // The remote user is taken from the servlet request and passed to the workflow as the job
    // owner; it is null when the request carries no authenticated user.
    String jobUserName =paramSevletWebRequest.getRemoteUser();
    // Unlike commandNpa there is no null check here, so a malformed body reaches the mapper as a
    // null tree.
    orderNode = getJsonNode(paramString);
    npa = nprMapperService.getAson_NpaFromJSon(orderNode);
    // The start-operation message names the new NPA by the label taken from the body, and the
    // application is always "ASON" even when called on the NBI path; the returned id ties the
    // workflow call to this message.
    requestId = sendClogRequest(paramSevletWebRequest, paramString, npa.getGuiLabel(), paramHttpSession.getId(), NPA_CREATE_CMD, app, RequestMethod.POST);
    // The workflow receives the mapped NPA, the request id and the remote user, and its response
    // is returned unchanged.
    nprResponse = getNpaWorkFlowService().create(npa, requestId, jobUserName);
    return nprResponse;
  }

  /**
   * To modify existing NPA
   *
   * @param npaId the npaId
   * @param paramSevletWebRequest the paramSevletWebRequest
   * @param paramHttpSession the paramHttpSession
   * @param paramHttpServletResponse the httpServletResponse
   * @param paramString the paramString
   * @param results the binding result
   * @return the NprResponse
   */
  @NadPost(paramIndex = 4, dataExtractorBeanRef = "nadAsonNpaPostValidator", postValidatorBeanRef = "nadAsonNpaPostValidator", additionalInfo = {"ASON", "MODIFYONNPA"})
  @RequestMapping(value = {"/{npaId}","/{npaId}/"}, method = RequestMethod.PUT)
  @Authorizer(actions = "ason_npa_manage")
  @Operation(summary = "Modify Npa", description = "description:: This API will provide to modify NPA in terms of userLabel & comments by retrieving npaId from restcall " +
	 "IdClass: Represents the identifier for the class.\n\n" +
	 "alarmStatus: Indicates the current alarm status.\n\n" +
	 "asapName: Specifies the name of the ASAP.\n\n" +
	 "bundlingRule: Defines the bundling rule applied.\n\n" +
	 "comment1: Provides an optional comment.\n\n" +
	 "comment2: Provides an additional optional comment.\n\n" +
	 "confSt: Indicates the configuration state.\n\n" +
	 "modeOfOperation: Specifies the mode of operation.\n\n" +
	 "ProtOperationMode_revertive: Specifies that the protection operation mode is revertive.\n\n" +
	 "ProtOperationMode_nonRevertive: Specifies that the protection operation mode is non-revertive.\n\n" +
	 "id: Provides a unique identifier for the entity.\n\n" +
	 "key: Represents the unique key for this object.\n\n" +
	 "className: Identifies the class name.\n\n" +
	 "npaReductionCostFactor: Specifies the reduction cost factor for NPA.\n\n" +
	 "npaType: Indicates the type of NPA.\n\n" +
	 "npaType_genericRing: Specifies that the NPA type is a generic ring topology.\n\n" +
	 "npaType_msSpring: Indicates that the NPA type is set to MS Spring, a type of protection ring.\n\n" +
	 "npaType_msSpring4F: Defines the NPA type as MS Spring 4F, which is a four-fiber MS Spring ring.\n\n" +
	 "npaType_linearPlus: States that the NPA type is Linear Plus, a form of linear protection.\n\n" +
	 "npaType_linearColon: Describes the NPA type as Linear Colon, a variation in linear protection setups.\n\n" +
	 "npaType_ason: Indicates the NPA type is set to ASON, which is an Automatically Switched Optical Network type.\n\n" +
	 "npaType_fastRestoration: Specifies that the NPA type supports fast restoration.\n\n" +
	 "npaType_indirectlyMngDomain: Sets the NPA type as an indirectly managed domain, which may imply third-party or external management.\n\n" +
	 "npaReductionCostFactor: Shows the cost reduction factor for this NPA.\n\n" +
	 "npaUsageCost: Shows the usage cost associated with NPA.\n\n" +
	 "npaWrkSt: Indicates the working state of the NPA.\n\n" +
	 "npaWorkingState_normal: Indicates that the NPA working state is normal.\n\n" +
	 "npaWorkingState_implementing: Specifies that the NPA is currently in the process of being implemented.\n\n" +
	 "npaWorkingState_deimplementing: Indicates that the NPA is in the process of being deimplemented or removed.\n\n" +
	 "npaWorkingState_failedToImplement: Shows that the NPA has encountered an error or failure during implementation.\n\n" +
	 "npaWorkingState_failedToDeimplement: Specifies that the NPA has failed in the deimplementation process.\n\n" +
	 "operationalState: Describes the current operational state.\n\n" +
	 "operationalState_disabled: Specifies that the operational state is DISABLED.\n\n" +
	 "operationalState_enabled: Indicates that the operational state is ENABLED.\n\n" +
	 "operationalState_notMeaningful: States that the operational state is NOT MEANINGFUL.\n\n" +
	 "operationalState_degraded: Specifies that the operational state is DEGRADED.\n\n" +
	 "operatorCommand: Specifies the operator command status.\n\n" +
	 "OperatorCommand_notPresent: Indicates that the operator command is currently absent.\n\n" +
	 "OperatorCommand_present: Signifies that the operator command is active and available.\n\n" +
	 "OperatorCommand_notMeaningful: Shows that the operator command holds no meaningful status in the current context.\n\n" +
	 "OperatorCommand_unknown: Specifies that the state of the operator command is unknown.\n\n" +
	 "plusAPSMode: Indicates the Plus APS mode.\n\n" +
	 "protSwitchMode: Describes the protection switch mode.\n\n" +
	 "protectionStatus: Indicates the protection status.\n\n" +
	 "supportedAu3: Lists the supported AU3 types.\n\n" +
	 "switchUponSD: Indicates if switching upon SD is enabled.\n\n" +
	 "timeSlotInterchange: Describes the time slot interchange status.\n\n" +
	 "trafficPosition: Indicates the traffic position.\n\n" +
	 "transpTechnology: Specifies the transport technology used.\n\n" +
	 "guiLabel: Displays the GUI label for the entity.\n\n" +
	 "nadString: Provides the NAD string information.\n\n" +
	 "ownerNad: Specifies the owner NAD information.\n\n" +
	 "asapId: Provides the ASAP identifier.\n\n" +
	 "npaDeimplemented: Indicates if the NPA has been deimplemented.\n\n" +
	 " | seeAlso :: /data/npr/npas"
	 , tags = {"Node and Link Management" })
  @ResponseBody
  public NprResponse modifyNpa(
          @Parameter(description = "'npaId' is the unique id for each NPA, it can be retrieved from the REST call '/data/nprs/npas?npaUserLabel={userLabel}'",required = true) @PathVariable("npaId") Integer npaId, 
          @Parameter(hidden = true) ServletWebRequest paramServletWebRequest,
          @Parameter(hidden = true) HttpSession paramHttpSession,
          @Parameter(hidden = true) HttpServletResponse paramHttpServletResponse,
          @Parameter(description = "'form' is the request payload which contains {<br>"
                  + "<b>comment1</b>: \"To modify comment1\",<br>"
                  + "<b>comment2</b>: \"To modify comment2\",<br>"
                  + "<b>Tag</b>: 'modify' is the tag to modify NPA,<br>"
                  + "<b>guiLabel</b>: New NPA name to modify it}<br>", required = true)  @RequestBody String paramString,
          BindingResult results) {
    // The npaId comes from the path; the body may carry the new label and comments.
    LOG.info("START: OtnAsonNpaController:modifyNpa () -> {}", npaId);

    // These headers are added to every modify response, before any parsing, so they are present
    // even if a later step throws.
    paramHttpServletResponse.addHeader("Access-Control-Allow-Origin", "*");
    paramHttpServletResponse.addHeader("Access-Control-Allow-Methods", "GET,PUT,POST,DELETE");
    paramHttpServletResponse.addHeader("Access-Control-Allow-Headers", "Content-Type");
    LOG.trace("Body Message : {}", paramString);

    JsonNode tag = null;
    JsonNode orderNode = null;
    String jobUserName =paramServletWebRequest.getRemoteUser();

    // This first parse only extracts the Tag for trace logging; a parse failure is logged and
    // swallowed, and the body is parsed again below through getJsonNode.
    try{
        ObjectMapper om = new ObjectMapper();
        orderNode = om.readTree(paramString);
        tag = orderNode.get("Tag");
        LOG.trace("Tag : {}", tag);
    } catch(Exception e){
        LOG.error("{}", e.getMessage(), e);
    }
    NprResponse nprResponse = null;
    Ason_Npa npa = null;
    String requestId = "";
    String app = DEFAULT_APPLICATION_NAME;
    // The stored NPA is loaded so the start-operation message can use its current label; when the
    // body renames the NPA, the operation is therefore logged under the old name.
    Ason_Npa npaGet = otnAsonGenericService.get(Ason_Npa.class, npaId);
    LOG.trace("NPA GUI Label - {}", npaGet.getGuiLabel());
    orderNode = getJsonNode(paramString);
    // The mapper builds the Ason_Npa for this id from the body, and this object, not the stored
    // one, is what the workflow modifies.
    npa = nprMapperService.getAson_NpaFromJSon(npaId, orderNode);
    LOG.trace("NadString modified for NPA is : {}",npa.getNadString());
    multipleRepliesFactoryImpl.createClogInfo(DEFAULT_APPLICATION_NAME, "ASON", null, null);
    multipleRepliesFactoryImpl.createExecInfo(RequestMethod.PUT, paramServletWebRequest.getRequest().getRequestURI(), paramString);    
    // The id from this start-operation message is what the workflow receives; the session id links
    // it to the caller's HTTP session.
    requestId = sendClogRequest(paramServletWebRequest, paramString, npaGet.getGuiLabel(), paramHttpSession.getId(), NPA_MODIFY_CMD, app, RequestMethod.POST);
    // The modify result is returned directly, and any exception from the steps above propagates to
    // the framework.
    nprResponse = getNpaWorkFlowService().modifyNpa(npa, requestId, jobUserName);

    return nprResponse;
  }

  /**
   * Implmentation/De-Implmentation NPA/Bulk assign Links .
   *
   * @param npaIds the npaIds
   * @param paramServletWebRequest the paramServletWebRequest
   * @param paramHttpSession the paramHttpSession
   * @param paramHttpServletResponse the httpServletResponse
   * @param httpRequest the Http servlet request
   * @param paramString the paramString
   * @param results the binding result
   * @return the NprResponse
   */
  @NadPost(paramIndex = 0, dataExtractorBeanRef = "nadAsonNpaPostValidator", postValidatorBeanRef = "nadAsonNpaPostValidator", additionalInfo = {"ASON", "OPERATEONNPA"})
  @RequestMapping(value = {"/{npaId}","/{npaId}/"}, method = RequestMethod.POST)
  @Authorizer(actions = "ason_npa_manage")
  @Operation(summary = "Adding Links to NPA", description = "description:: This API will provide to Implement or De-Implement an ASON NPA or Assign ASON Links to it. This REST call supports Bulk opeartion and maximum of 150 links can be added at once."
  		+ "The response contains the response status and HTTP URL where the data can be accessed."
  		+ "IdClass: Represents the identifier for the class.\n\n" +
  		 "alarmStatus: Indicates the current alarm status.\n\n" +
  		 "asapName: Specifies the name of the ASAP.\n\n" +
  		 "bundlingRule: Defines the bundling rule applied.\n\n" +
  		 "comment1: Provides an optional comment.\n\n" +
  		 "comment2: Provides an additional optional comment.\n\n" +
  		 "confSt: Indicates the configuration state.\n\n" +
  		 "modeOfOperation: Specifies the mode of operation.\n\n" +
  		 "ProtOperationMode_revertive: Specifies that the protection operation mode is revertive.\n\n" +
  		 "ProtOperationMode_nonRevertive: Specifies that the protection operation mode is non-revertive.\n\n" +
  		 "id: Provides a unique identifier for the entity.\n\n" +
  		 "key: Represents the unique key for this object.\n\n" +
  		 "className: Identifies the class name.\n\n" +
  		 "npaReductionCostFactor: Specifies the reduction cost factor for NPA.\n\n" +
  		 "npaType: Indicates the type of NPA.\n\n" +
  		 "npaType_genericRing: Specifies that the NPA type is a generic ring topology.\n\n" +
  		 "npaType_msSpring: Indicates that the NPA type is set to MS Spring, a type of protection ring.\n\n" +
  		 "npaType_msSpring4F: Defines the NPA type as MS Spring 4F, which is a four-fiber MS Spring ring.\n\n" +
  		 "npaType_linearPlus: States that the NPA type is Linear Plus, a form of linear protection.\n\n" +
  		 "npaType_linearColon: Describes the NPA type as Linear Colon, a variation in linear protection setups.\n\n" +
  		 "npaType_ason: Indicates the NPA type is set to ASON, which is an Automatically Switched Optical Network type.\n\n" +
  		 "npaType_fastRestoration: Specifies that the NPA type supports fast restoration.\n\n" +
  		 "npaType_indirectlyMngDomain: Sets the NPA type as an indirectly managed domain, which may imply third-party or external management.\n\n" +
  		 "npaReductionCostFactor: Shows the cost reduction factor for this NPA.\n\n" +
  		 "npaUsageCost: Shows the usage cost associated with NPA.\n\n" +
  		 "npaWrkSt: Indicates the working state of the NPA.\n\n" +
  		 "npaWorkingState_normal: Indicates that the NPA working state is normal.\n\n" +
  		 "npaWorkingState_implementing: Specifies that the NPA is currently in the process of being implemented.\n\n" +
  		 "npaWorkingState_deimplementing: Indicates that the NPA is in the process of being deimplemented or removed.\n\n" +
  		 "npaWorkingState_failedToImplement: Shows that the NPA has encountered an error or failure during implementation.\n\n" +
  		 "npaWorkingState_failedToDeimplement: Specifies that the NPA has failed in the deimplementation process.\n\n" +
  		 "operationalState: Describes the current operational state.\n\n" +
  		 "operationalState_disabled: Specifies that the operational state is DISABLED.\n\n" +
  		 "operationalState_enabled: Indicates that the operational state is ENABLED.\n\n" +
  		 "operationalState_notMeaningful: States that the operational state is NOT MEANINGFUL.\n\n" +
  		 "operationalState_degraded: Specifies that the operational state is DEGRADED.\n\n" +
  		 "operatorCommand: Specifies the operator command status.\n\n" +
  		 "OperatorCommand_notPresent: Indicates that the operator command is currently absent.\n\n" +
  		 "OperatorCommand_present: Signifies that the operator command is active and available.\n\n" +
  		 "OperatorCommand_notMeaningful: Shows that the operator command holds no meaningful status in the current context.\n\n" +
  		 "OperatorCommand_unknown: Specifies that the state of the operator command is unknown.\n\n" +
  		 "plusAPSMode: Indicates the Plus APS mode.\n\n" +
  		 "protSwitchMode: Describes the protection switch mode.\n\n" +
  		 "protectionStatus: Indicates the protection status.\n\n" +
  		 "supportedAu3: Lists the supported AU3 types.\n\n" +
  		 "switchUponSD: Indicates if switching upon SD is enabled.\n\n" +
  		 "timeSlotInterchange: Describes the time slot interchange status.\n\n" +
  		 "trafficPosition: Indicates the traffic position.\n\n" +
  		 "transpTechnology: Specifies the transport technology used.\n\n" +
  		 "guiLabel: Displays the GUI label for the entity.\n\n" +
  		 "nadString: Provides the NAD string information.\n\n" +
  		 "ownerNad: Specifies the owner NAD information.\n\n" +
  		 "asapId: Provides the ASAP identifier.\n\n" +
  		 "npaDeimplemented: Indicates if the NPA has been deimplemented.\n\n" +
  		 " | seeAlso :: /data/npr/npas",
  		 tags = {"Node and Link Management" })
  @ResponseBody
  public NprResponse commandNpa(
          @Parameter(description = "'npaId' is the unique id for each NPA, it can be retrieved from /data/npr/npas?guiLabel={npaUserLabel}, where {npaUserLabel} is the user label of the NPA." ,required = true) @PathVariable("npaId") String npaIds,
          @Parameter(hidden = true) ServletWebRequest paramServletWebRequest,
          @Parameter(hidden = true) HttpSession paramHttpSession,
          @Parameter(hidden = true) HttpServletResponse paramHttpServletResponse,
          @Parameter(hidden = true) HttpServletRequest httpRequest,
          @Parameter(description = "'form' is the payload which can have request for 'addLinksInNpa' or 'F_POP_Deimpl' or 'F_POP_Impl'"
                  + "\n\n1. Tag:(Mandatory) 'addLinksInNpa' is the tag to add links in NPA"
                    + "\n\n   id:(Mandatory) unique id of NPA"
                    + "\n\n   confSt: working state of NPA. Values can be:"
                    + "\n\n   ConfigurationState_defined"
                    + "\n\n   ConfigurationState_allocated"
                    + "\n\n   ConfigurationState_partiallyImplemented"
                    + "\n\n   ConfigurationState_implemented"
                    + "\n\n   guiLabel: name of the given NPA"
                    + "\n\n   latency: Restoration delay time of given NPA (range: 0 to 10000000)"
                    + "\n\n   allPathCost: Total cost value of path for given NPA (range: 0 to 100000, default: 20, Integer values only)"
                    + "\n\n   asonWTR: wait to revert time of given NPA. Valid values: 0, 60, 120, 180, 240, 300, 360, 420, 480, 540, 600, 660, 720, 780, 840, 900, 1200, 1800, 2700, 3600, 5400, 7200, 14400, 43200, 86400, 172800"
                    + "\n\n   colorProfileName: name of Color Profile of the link"                   
                    + "\n\n   inniLinks_length:(Mandatory) number of links selected to be added to NPA"
                    + "\n\n   Link Properties (replace 0 with index):"
                    + "\n\n   inniLinks_0_IdClass: unique class id of link"
                    + "\n\n   inniLinks_0_alarmStatus: alarm status of the link"
                    + "\n\n   inniLinks_0_allPathCost: total cost value of path for given link (range: 0 to 100000)"
                    + "\n\n   inniLinks_0_category: link category ((default value)physicalLink, OMSlink, internalcable, termTunnel, untermTunnel, logicalLink)"
                    + "\n\n   inniLinks_0_id:(Mandatory) unique id of given link"
                    + "\n\n   inniLinks_0_key: AsonPotentialLink key with linkid (format: AsonPotentialLink/667)"
                    + "\n\n   inniLinks_0_className: classname of the link"
                    + "\n\n   inniLinks_0_latency: Restoration delay time of given link (range: 0 to 10000000)"
                    + "\n\n   inniLinks_0_gmplsOspfAdjacency: GMPLS OSPF Adjacency (GmplsOspfAdjacency_disabled or GmplsOspfAdjacency_useDefault)"
                    + "\n\n   inniLinks_0_linkType: link type ((default value)LinkType_i_nni, LinkType_split, LinkType_drop)"
                    + "\n\n   inniLinks_0_operationalState: operational state of link"
                    + "\n\n   inniLinks_0_srgPresent: srg status of link (added/not_added to shared risk group)"
                    + "\n\n   inniLinks_0_guiLabel:(Mandatory) name of the link"
                    + "\n\n2. Tag:(Mandatory) 'F_POP_Deimpl' is the tag to deimplement NPA"
                    + "\n\n   userLabel:(Mandatory) name of the given NPA (example: NPA_1)"
                    + "\n\n3. Tag:(Mandatory) 'F_POP_Impl' is the tag to implement NPA"
                    + "\n\n   userLabel:(Mandatory) name of the given NPA (example: NPA_1)"
                        ,required = true) @RequestBody String paramString,
          BindingResult results) {

    // One POST endpoint dispatches on the body's Tag to ASAP correlation, link assignment,
    // implement or deimplement.
    LOG.info("START: OtnAsonNpaController:commandNpaPost() - npaIds: {}", npaIds);
    LOG.info("Body Message : {}", paramString);

    boolean asonNBI = false;
    JsonNode orderNode = null;
    JsonNode tag = null;
    // Starts as an empty response; it is returned unchanged when the Tag matches no branch, is
    // missing, or when the assign branch finds no NPA.
    NprResponse nprResponse = new NprResponse();
    String app = DEFAULT_APPLICATION_NAME;
    String jobUserName =paramServletWebRequest.getRemoteUser();
    String requestId = "";
    NpaAssignedLinks npaAssignedLinks = null;
    try {

      // Only the recorded application name changes for NBI calls; the branching below is the same
      // for both paths.
      asonNBI = isNBIRequest(paramServletWebRequest);
      if (asonNBI) {
        app = NBI_APPLICATION_NAME;
      }
      LOG.info("commandNpa, asonNBI : {}", asonNBI);

      // getJsonNode returns null on malformed JSON instead of throwing, so the null check below is
      // the only guard against a bad body; without it the Tag lookup would throw and the caller
      // would get a generic error NprResponse.
      orderNode = getJsonNode(paramString);
      if(orderNode == null){
        // Nothing else runs after this; the 400 response is returned at the end of the method.
        nprResponse = createNprResponse(HttpStatus.BAD_REQUEST.value(), JSON_OBJECT_READ_ERR_MSG, false);
      }
      else{
        // A Tag that is not a JSON string yields a null textValue, so the equalsIgnoreCase calls
        // below throw and the catch returns the 500 response.
        tag = orderNode.get("Tag");
        LOG.debug("Tag name : {}", tag);
        List<Number> npaIdList = null;
        // For ASAP correlation the NPA ids come from the body's "id" field as a comma-separated
        // string, and the path variable is ignored. A non-numeric entry makes Integer.valueOf
        // throw, which lands in the catch below and returns an error response. If "id" is
        // missing, get returns null and the textValue call throws in the same way.
        if(tag != null && tag.textValue().equalsIgnoreCase(NPA_ASAP_PROFILE)) {
          String correlateAsapIds = orderNode.get("id").textValue();
          npaIdList = Arrays.stream(correlateAsapIds.split(",")).<Number>map(s -> Integer.valueOf(s)).toList();
        }else
          npaIdList = getNpaIdList(npaIds); 

        // This uses the same Tag test as the id selection above, so this branch runs exactly when
        // the ids came from the body.
        if(isAsapProfileCommand(tag)){
        	// The profile and the NPA label list are read from body fields with the "ASAProfile_"
        	// and "Npa_" prefixes; the labels become the target objects of the start-operation
        	// message.
        	ASAProfile asap = nprMapperService.getAsapProfileFromJSon("ASAProfile_", null, orderNode);
        	List<String> npaLabelList = nprMapperService.getNpaNameListFromJSon("Npa_", orderNode);
            // The list overload is chosen here; if any of its guards fail, the empty response from
            // above is returned.
            nprResponse = sendcommandNpaRequest(npaIdList, asap, paramServletWebRequest, paramHttpSession, paramString, app, tag.textValue(), nprResponse, npaLabelList);
        } else{
          // Every command other than ASAP correlation works on a single NPA: "12,15" gives size 2
          // and returns 400 at once, skipping the exit log.
          if(npaIdList !=  null && npaIdList.size() > 1){
            nprResponse = createNprResponse(HttpStatus.BAD_REQUEST.value(),  NPA_MULTIPLE_SELECTION_ERR_MSG, false);
            return nprResponse;
          }
          // For path "12" this is 12; it becomes 0 only when getNpaIdList returned null, and 0
          // disables the implement and deimplement branches below but not link assignment.
          int npaIdNum = null != npaIdList ? npaIdList.get(0).intValue() : 0;
          // The links object is built for every non-ASAP Tag, including implement and deimplement,
          // and it carries the NPA those branches read their label from.
          npaAssignedLinks = createNpaAssignedLinksFromJsonObject(orderNode, npaIdNum);
          // The session id is stored on the object before the workflow sees it; the builder below
          // never returns null, so this call cannot fail on that account.
          npaAssignedLinks.setSessionId(paramHttpSession.getId());
          // The assign Tag is matched case-insensitively, while the implement and deimplement
          // tests use case-sensitive suffixes.
          if(null != tag && tag.textValue().equalsIgnoreCase(NPA_ASSIGN_LINKS_CMD)) {
            if(npaAssignedLinks != null && npaAssignedLinks.getNpa() != null) {
              // The start-operation message names the NPA by the label held in the links object,
              // which may come from the body or from the stored NPA.
              requestId = sendClogRequest(paramServletWebRequest, paramString, npaAssignedLinks.getNpa().getGuiLabel(), paramHttpSession.getId(), NPA_ASSIGN_LINKS_CMD, app, RequestMethod.POST);        
              // The raw Tag text is passed through so the workflow knows which command was
              // requested.
              nprResponse = getNpaWorkFlowService().assignLinksToNpa(npaAssignedLinks, requestId, tag.textValue(), jobUserName);
              LOG.debug("OtnAsonNpaController:commandNpa assignLinksToNpa {}", nprResponse);
            }
          } else if(npaIdNum > 0 && null != tag && tag.textValue().endsWith("Impl")) {
              // The implement helper records its own start-operation message with the Tag as the
              // command name.
              nprResponse = sendImplementNpaRequest(npaAssignedLinks, paramServletWebRequest, paramHttpSession, paramString, app, tag.textValue(), nprResponse, jobUserName);
              
          } else if(npaIdNum > 0 && null != tag && tag.textValue().endsWith("Deimpl")) {        
              // Deimplement goes through the single-NPA overload, which calls the workflow's
              // commandNpa rather than implementNpa.
              nprResponse = sendcommandNpaRequest(npaAssignedLinks, paramServletWebRequest, paramHttpSession, paramString, app, tag.textValue(), nprResponse, jobUserName);
          } 
        }  
      }
    } catch (Exception ex) {
      // Any failure in the try block is caught here, whether from parsing ids, a non-string or
      // missing field, the mapper, the generic service or the workflow.
      LOG.error("commandNpa, Failed to send commandNpa for npaId : {} : {} {}", npaIds, ex.getMessage(), ex);
      // The caller sees a 500 response whose message does not say which step failed; the details
      // are only in the log.
      nprResponse = createNprResponse(HttpStatus.INTERNAL_SERVER_ERROR.value(), "Failed to send commandNpa", false);
    }
    LOG.debug("EXIT: OtnAsonNpaController:commandNpa {}", npaIds);
    return nprResponse;
  }

  /**
   * This API is used to identify the request is NPA correlation.
   * @param tag
   * @return boolean
   */
  private boolean isAsapProfileCommand(JsonNode tag) {
	// The Tag is compared case-insensitively, so "CorrelateAsap" also selects this branch; a
	// non-string Tag makes textValue return null and the comparison throws.
	boolean isAsapProfileCommand = false;
	if(tag != null && tag.textValue().equalsIgnoreCase(NPA_ASAP_PROFILE)) {
		isAsapProfileCommand = true;
	}
	LOG.debug("isAsapProfileCommand : {}",isAsapProfileCommand);
	return isAsapProfileCommand;
  }

/**
   * To delete existing NPA
   *
   * @param npaId the npaId
   * @param paramServletWebRequest the paramServletWebRequest
   * @param paramHttpSession the paramHttpSession
   * @param paramHttpServletResponse the httpServletResponse
   */
  @NadPost(paramIndex = 0, dataExtractorBeanRef = "nadAsonNpaPostValidator", postValidatorBeanRef = "nadAsonNpaPostValidator", additionalInfo = {"ASON", "DELETENPA"})
  @RequestMapping(value = {"/{npaId}","/{npaId}/"}, method = RequestMethod.DELETE)
  @Authorizer(actions = "ason_npa_manage")
  @Operation(summary = "Delete NPA", description = "description:: This API is used for deletion of NPA, will delete all the items under the currently selected NPA."
  		+ " Make sure to unassign links before deletion of NPA." + "IdClass: Represents the identifier for the class.\n\n" +
  		 "alarmStatus: Indicates the current alarm status.\n\n" +
  		 "asapName: Specifies the name of the ASAP.\n\n" +
  		 "bundlingRule: Defines the bundling rule applied.\n\n" +
  		 "comment1: Provides an optional comment.\n\n" +
  		 "comment2: Provides an additional optional comment.\n\n" +
  		 "confSt: Indicates the configuration state.\n\n" +
  		 "modeOfOperation: Specifies the mode of operation.\n\n" +
  		 "ProtOperationMode_revertive: Specifies that the protection operation mode is revertive.\n\n" +
  		 "ProtOperationMode_nonRevertive: Specifies that the protection operation mode is non-revertive.\n\n" +
  		 "id: Provides a unique identifier for the entity.\n\n" +
  		 "key: Represents the unique key for this object.\n\n" +
  		 "className: Identifies the class name.\n\n" +
  		 "npaReductionCostFactor: Specifies the reduction cost factor for NPA.\n\n" +
  		 "npaType: Indicates the type of NPA.\n\n" +
  		 "npaType_genericRing: Specifies that the NPA type is a generic ring topology.\n\n" +
  		 "npaType_msSpring: Indicates that the NPA type is set to MS Spring, a type of protection ring.\n\n" +
  		 "npaType_msSpring4F: Defines the NPA type as MS Spring 4F, which is a four-fiber MS Spring ring.\n\n" +
  		 "npaType_linearPlus: States that the NPA type is Linear Plus, a form of linear protection.\n\n" +
  		 "npaType_linearColon: Describes the NPA type as Linear Colon, a variation in linear protection setups.\n\n" +
  		 "npaType_ason: Indicates the NPA type is set to ASON, which is an Automatically Switched Optical Network type.\n\n" +
  		 "npaType_fastRestoration: Specifies that the NPA type supports fast restoration.\n\n" +
  		 "npaType_indirectlyMngDomain: Sets the NPA type as an indirectly managed domain, which may imply third-party or external management.\n\n" +
  		 "npaReductionCostFactor: Shows the cost reduction factor for this NPA.\n\n" +
  		 "npaUsageCost: Shows the usage cost associated with NPA.\n\n" +
  		 "npaWrkSt: Indicates the working state of the NPA.\n\n" +
  		 "npaWorkingState_normal: Indicates that the NPA working state is normal.\n\n" +
  		 "npaWorkingState_implementing: Specifies that the NPA is currently in the process of being implemented.\n\n" +
  		 "npaWorkingState_deimplementing: Indicates that the NPA is in the process of being deimplemented or removed.\n\n" +
  		 "npaWorkingState_failedToImplement: Shows that the NPA has encountered an error or failure during implementation.\n\n" +
  		 "npaWorkingState_failedToDeimplement: Specifies that the NPA has failed in the deimplementation process.\n\n" +
  		 "operationalState: Describes the current operational state.\n\n" +
  		 "operationalState_disabled: Specifies that the operational state is DISABLED.\n\n" +
  		 "operationalState_enabled: Indicates that the operational state is ENABLED.\n\n" +
  		 "operationalState_notMeaningful: States that the operational state is NOT MEANINGFUL.\n\n" +
  		 "operationalState_degraded: Specifies that the operational state is DEGRADED.\n\n" +
  		 "operatorCommand: Specifies the operator command status.\n\n" +
  		 "OperatorCommand_notPresent: Indicates that the operator command is currently absent.\n\n" +
  		 "OperatorCommand_present: Signifies that the operator command is active and available.\n\n" +
  		 "OperatorCommand_notMeaningful: Shows that the operator command holds no meaningful status in the current context.\n\n" +
  		 "OperatorCommand_unknown: Specifies that the state of the operator command is unknown.\n\n" +
  		 "plusAPSMode: Indicates the Plus APS mode.\n\n" +
  		 "protSwitchMode: Describes the protection switch mode.\n\n" +
  		 "protectionStatus: Indicates the protection status.\n\n" +
  		 "supportedAu3: Lists the supported AU3 types.\n\n" +
  		 "switchUponSD: Indicates if switching upon SD is enabled.\n\n" +
  		 "timeSlotInterchange: Describes the time slot interchange status.\n\n" +
  		 "trafficPosition: Indicates the traffic position.\n\n" +
  		 "transpTechnology: Specifies the transport technology used.\n\n" +
  		 "guiLabel: Displays the GUI label for the entity.\n\n" +
  		 "nadString: Provides the NAD string information.\n\n" +
  		 "ownerNad: Specifies the owner NAD information.\n\n" +
  		 "asapId: Provides the ASAP identifier.\n\n" +
  		 "npaDeimplemented: Indicates if the NPA has been deimplemented.\n\n" +
  		 " | seeAlso :: /data/npr/npas",
  		tags = {"Node and Link Management" })
  @ResponseBody
  public NprResponse
  deleteNpa(
          @Parameter(description = "'npaId' is the unique id for each NPA, it can be retrieved from the REST call '/data/npr/npas/npaLabel={npaUserLabel}'" , required=true) @PathVariable("npaId") Integer npaId,
          @Parameter(hidden = true) ServletWebRequest paramServletWebRequest,
          @Parameter(hidden = true) HttpSession paramHttpSession,
          @Parameter(hidden = true) HttpServletResponse paramHttpServletResponse) {
    // Delete takes only the path id; no body is read.
    LOG.trace("START: OtnAsonNpaController:deleteNpa () {}", npaId);

    // The same headers are added here as in modify, before the NPA lookup.
    paramHttpServletResponse.addHeader("Access-Control-Allow-Origin", "*");
    paramHttpServletResponse.addHeader("Access-Control-Allow-Methods", "GET,PUT,POST,DELETE");
    paramHttpServletResponse.addHeader("Access-Control-Allow-Headers", "Content-Type");
    // The stored NPA is loaded only so its label can appear in the start-operation message.
    Ason_Npa npaGet = otnAsonGenericService.get(Ason_Npa.class, npaId);
    LOG.trace("NPA GUI Label - {}", npaGet.getGuiLabel());

    // The remote user is passed to the workflow as the job owner and may be null when the request
    // carries no authenticated user.
    String jobUserName =paramServletWebRequest.getRemoteUser();
    // An empty string is recorded as the body because DELETE carries none, and the application is
    // always "ASON" here, even on the NBI path.
    String reqId = sendClogRequest(paramServletWebRequest, "", npaGet.getGuiLabel(), paramHttpSession.getId(), NPA_DELETE_CMD, DEFAULT_APPLICATION_NAME, RequestMethod.DELETE);
    LOG.info("Calling NPAWorkFlowService delete with npaID {} and reqId {}", npaId, reqId);
    // Deletion is by id; the workflow's response, or any exception, goes straight back to the
    // caller.
    NprResponse npr = getNpaWorkFlowService().delete(npaId, reqId, jobUserName);
    
    return npr;
  }

  /**
   * To Unassign single/Multiple Links From NPA Bulk unassign.
   *
   * @param npaId the npaId
   * @param linkIds the linkIds
   * @param paramServletWebRequest the paramServletWebRequest
   * @param paramHttpSession the paramHttpSession
   * @param paramHttpServletResponse the httpServletResponse
   * @param paramString the parameter form data
   * @return NprResponse
   */
  @NadPost(paramIndex = 0, dataExtractorBeanRef = "nadAsonNpaPostValidator", postValidatorBeanRef = "nadAsonNpaPostValidator", additionalInfo = {"ASON", "UNASSIGNFROMNPA"})
  @RequestMapping(value = {"/{npaId}/linkAsons/{linkIds}","/{npaId}/linkAsons/{linkIds}/"}, method = RequestMethod.DELETE)
  @Authorizer(actions = "ason_npa_manage")
  @Operation(summary = "Unassign Links from NPA", description = "description::This API is used to Unassign/Remove single link or multiple links for the specified NPA."
      + " This REST call supports Bulk operation and not more than 150 links can be removed at once."
      + " | seeAlso :: /data/npr/linkAsons; /data/npr/linkAsons/{ids}"
      ,tags = {"Node and Link Management" })
  @ResponseBody
  public NprResponse unassignLinksAson (
          @Parameter(description = "'npaId' can be retrieved as id from the REST call '/data/npr/npas?guiLabel='{guiUserLabel}'",required = true) @PathVariable("npaId") Integer npaId,
          @Parameter(description = "'LinkId' can be retrieved as id from the REST call '/data/npr/linkAsons?guiLabel='{guiUserLabel}'",required = true) @PathVariable("linkIds") String linkIds,
          @Parameter(hidden = true) ServletWebRequest paramServletWebRequest,
          @Parameter(hidden = true) HttpSession paramHttpSession,
          @Parameter(hidden = true) HttpServletResponse paramHttpServletResponse,
          @Parameter(description = "'form' is the parameter which will have all the input values given through GUI",hidden = true) @RequestBody(required=false) String paramString){
    // The path supplies the NPA id and a link id string, for example "/7/linkAsons/31,32"; the
    // optional body can carry an NBI request id.
    LOG.info("START: OtnAsonNpaController:unassignLinksAson () - npaid: {} linkIds: {}", npaId, linkIds);
    LOG.info("Body Message : {}", paramString);
    // The remote user is read before delegating and is passed on to the workflow as the job owner.
    String jobUserName =paramServletWebRequest.getRemoteUser();

    // The headers are added before delegating, so they are present on both success and error
    // responses.
    paramHttpServletResponse.addHeader("Access-Control-Allow-Origin", "*");
    paramHttpServletResponse.addHeader("Access-Control-Allow-Methods", "GET,PUT,POST,DELETE");
    paramHttpServletResponse.addHeader("Access-Control-Allow-Headers", "Content-Type");
    // The helper handles NBI detection and error handling, so this method only logs and adds
    // headers.
    NprResponse npr = unassignAsonLinks(npaId, linkIds, paramServletWebRequest, paramHttpSession, paramString, jobUserName);

    return npr;
  }


  private NprResponse unassignAsonLinks(Integer npaId, String linkIdsStr, ServletWebRequest servletWebRequest,
          HttpSession httpSession, String paramString, String jobUserName) {
    // The application name is chosen here with the same URI test as isNBIRequest, but without its
    // null check on the request.
    String app = DEFAULT_APPLICATION_NAME;
    
    if(servletWebRequest.getRequest().getRequestURI().contains(NBI_REQUEST_URI)){
      app = NBI_APPLICATION_NAME;
    }
    // Stays empty unless the body carries a non-zero requestId.
    String nbiRequestIdStr = "";
    NprResponse npr = new NprResponse();  
    try{      
      // The stored NPA supplies the label for the start-operation message; a failure here lands in
      // the catch below.
      Ason_Npa npaGet = otnAsonGenericService.get(Ason_Npa.class, npaId);
      // With no body the helper returns an empty string; a body of {"requestId": 42} gives "42".
      nbiRequestIdStr = retrieveNbiRequestIdFromRequest(paramString);
    
      // The exec info records an empty body even when a body was sent.
      String reqId = sendClogRequest(servletWebRequest, "", npaGet.getGuiLabel(), httpSession.getId(), NPA_UNASSIGN_LINKS_CMD,app, RequestMethod.DELETE);
      LOG.info("Calling NPAWorkFlowService unAssign with npaID {}::{}::{}", new Object[]{npaId, linkIdsStr, reqId});
      // The action marker travels with the request to the workflow service.
      AdditionalInfoData addInfo = new AdditionalInfoData();
      addInfo.setAction("UNASSIGN_LINKS");
      // The link id string is passed unparsed, so splitting the comma-separated ids and enforcing
      // any limit are left to the workflow.
      npr = getNpaWorkFlowService().unAssignLinksFromNpa(npaId, linkIdsStr, reqId, nbiRequestIdStr, addInfo, jobUserName);
    }catch(Exception ex){
      // The NPA id and the link ids are logged with the stack trace, and a fixed 500 message is
      // returned instead of propagating the exception.
      LOG.error("OtnAsonNpaController caught exception for {}::{}", npaId, linkIdsStr, ex);
      npr = createNprResponse(HttpStatus.INTERNAL_SERVER_ERROR.value(), "Failed to unassign links from NPA", false);
    }
    return npr;
  }


  /**
   * Retrieve NBI request id from the NBI request.
   *
   * @param form the request string
   * @return NBI requestId in a string format.
   */
  private String retrieveNbiRequestIdFromRequest(String form) {
    // Null or empty input skips parsing and yields the empty string.
    String nbiRequestIdStr = "";
    if (null != form && !form.isEmpty()) {
      JsonNode orderNode = null;      
      // A malformed body gives a null tree, which is handed to the mapper as it is.
      orderNode = getJsonNode(form);
      Integer nbiRequestId = nprMapperService.getIntgerValueFromJsonObjectWithPrefix(orderNode, NBI_REQUEST_ID);
      // 0 and null both count as no id; any other value is turned into its decimal text, for
      // example 42 becomes "42".
      if(null != nbiRequestId && !nbiRequestId.equals(0)){
        nbiRequestIdStr = "" + nbiRequestId.intValue();
      }     
    }
    LOG.debug("retrieveNbiRequestIdFromRequest, nbiRequestIdStr : {}", nbiRequestIdStr);
    return nbiRequestIdStr;
  }

  private boolean isNBIRequest(ServletWebRequest servletWebRequest) {
    
    // A null request counts as non-NBI; otherwise the result is a plain substring test on the URI.
    boolean isNBIRequest = false;
    if(null != servletWebRequest && servletWebRequest.getRequest().getRequestURI().contains(NBI_REQUEST_URI)){
      isNBIRequest = true;
    }
    LOG.debug("isNBIRequest : {}", isNBIRequest);
    return isNBIRequest;
  }


  /**
   * Get List of NPA Ids from string object.
   *
   * @param npaIdsStr the npaIdStr
   * @return List of npaIds
   */
  private List<Number> getNpaIdList(String npaIdsStr) {
    // Null or empty input returns null, which commandNpa treats as NPA id 0.
    List<Number> npaIdList = null;
    if(null != npaIdsStr && !npaIdsStr.isEmpty()){
      // Entries are parsed exactly as given, so "12, 15" fails on " 15" with
      // NumberFormatException, which reaches the caller's catch.
      String[] npaIdsArr = npaIdsStr.split(",");
      npaIdList = new ArrayList<Number>();
      for (int i = 0; i < npaIdsArr.length; i++) {
        // Each parsed int is boxed as an Integer and stored as a Number, matching the list type
        // the ASAP path also produces.
        npaIdList.add(Integer.parseInt(npaIdsArr[i]));
        LOG.trace("npaId : {}", npaIdsArr[i]);
      }
    }
    LOG.info("getNpaIdList, npaIds : {}", npaIdList);
    return npaIdList;
  }

  /**
   * Create NprResponse object for the give input.
   *
   * @param responseCode the response code
   * @param message the response message.
   * @param isSuccess is successful or not.
   * @return NprResponse
   */
  private NprResponse createNprResponse(int responseCode, String message, boolean isSuccess) {
    // A non-positive code or a null or empty message returns null instead of a response; every
    // caller in this class passes a positive status and a constant non-empty message.
    NprResponse npr = null;
    if(responseCode > 0 && null != message && !message.isEmpty()){
     npr = new NprResponse();
     // The public fields are set directly; failures are logged at error level so they stand out
     // from successes.
     npr.HTTPResponse = responseCode;
     npr.ok = isSuccess;
     npr.responseMessage = message;
     
     if(isSuccess){
       LOG.info("createNprResponse, nprResponse : {}", npr);
     } else {
       LOG.error("createNprResponse, nprResponse : {}", npr);
     }
    }
   return npr;
  }

  private NpaAssignedLinks createNpaAssignedLinksFromJsonObject(JsonNode orderNode, int npaId) {
    
    // The result is never null, although its NPA may be.
    NpaAssignedLinks npaAssignedLinks = new NpaAssignedLinks();
    // The NPA is first built from the body for the given id.
    Ason_Npa npa =nprMapperService.getAson_NpaFromJSon(npaId, orderNode);
    // If the body lacks a label or configuration state, the whole mapped object is replaced by the
    // stored NPA, so other NPA fields sent in the body are dropped; a null mapped NPA is left as
    // null.
    if(null != npa && (null == npa.getGuiLabel() || null == npa.getConfSt())){
      LOG.trace("Get Npa from DB {}", npaId);
      npa = otnAsonGenericService.get(Ason_Npa.class,npaId);
    }
    LOG.debug("createNpaAssignedLinksFromJsonObject, npa : {}", npa);
    npaAssignedLinks.setNpa(npa);
    List<LinkAson> inniLinkList = nprMapperService.createAsonLinkListFromJsonObject(orderNode, INNI_LINK_PREFIX);
    LOG.debug("createNpaAssignedLinksFromJsonObject, inniLinkList : {}", inniLinkList);
    // The NNI list is only set when it has entries, so an empty result leaves the setter unused.
    if(inniLinkList != null && inniLinkList.size() > 0)
    {
      npaAssignedLinks.setNniLinkList(inniLinkList);
    }
    List<LinkAson> dropLinkList = nprMapperService.createAsonLinkListFromJsonObject(orderNode, DROP_LINK_PREFIX);
    // dropLinkList is dereferenced without a null check, so this step depends on the mapper
    // returning a list and not null.
    if(!dropLinkList.isEmpty()) {
      npaAssignedLinks.setDropXsharedList(dropLinkList);
    }
    // Shared links are stored on their own and also appended to dropLinkList, so the UNI scan
    // below covers them as well.
    List<LinkAson> sharedLinkList = nprMapperService.createAsonLinkListFromJsonObject(orderNode, SHARED_LINK_PREFIX);
    if(null != sharedLinkList && !sharedLinkList.isEmpty()) {
      npaAssignedLinks.setSharedLinkList(sharedLinkList);
      dropLinkList.addAll(sharedLinkList);
    }

    //seperating UNILINK functionality
    List<LinkAson> uniLinkList=new ArrayList<LinkAson>();
    LOG.debug("createNpaAssignedLinksFromJsonObject, dropLinkList : {} uniLinklist: {}", dropLinkList, uniLinkList);

    // Example: drop [A physicalLink, B UNIlink_x] plus shared [C] gives [A, B, C]; B is moved to
    // the UNI list and the drop list keeps [A, C].
    if(dropLinkList != null && dropLinkList.size() > 0)
    {
      // An explicit Iterator is used because links are removed while scanning, which a for-each
      // loop would reject with ConcurrentModificationException.
      Iterator<LinkAson> linkIt=dropLinkList.iterator();

      while(linkIt.hasNext())
      {
        LinkAson link=linkIt.next();

        // The category test is a case-sensitive substring match; a matching category is normalized
        // to exactly "UNIlink" and the link type is forced to the UNI value.
        if (link.getCategory() != null && link.getCategory().contains("UNIlink"))
        {

          link.setCategory("UNIlink");
          link.setLinkType(LinkType.LinkType_uni_n);
          uniLinkList.add(link);
          LOG.debug("the unilink after adding is {}", uniLinkList);
          // Removal takes the UNI link out of dropLinkList, so it is assigned only as a UNI link.
          linkIt.remove();
          LOG.debug("the removed link is {}", link);
        }
      }
      // The drop list is set only when the merged list was non-empty; it then holds the remaining
      // drop links plus any non-UNI shared links.
      npaAssignedLinks.setDropLinkList(dropLinkList);
    }

    // The UNI list is always set, and it is empty when no link matched.
    npaAssignedLinks.setUniLinkList(uniLinkList);
    List<SharedRiskGroup> sharedRishGroupList = nprMapperService.getOtnAsonSharedRiskGroup(SRG_LIST_PREFIX, orderNode);
    LOG.debug("createNpaAssignedLinksFromJsonObject, sharedRishGroupList : {}", sharedRishGroupList);
    // Shared risk groups are set only when some were found.
    if(sharedRishGroupList != null && sharedRishGroupList.size() > 0)
    {
      npaAssignedLinks.setSharedRiskGroupList(sharedRishGroupList);
    }

    ColorProfile colorProfile = nprMapperService.createColorProfileFromJsonObject(orderNode, COLOR_PROFILE_PREFIX);
    LOG.debug("createNpaAssignedLinksFromJsonObject, colorProfile : {}", colorProfile);
    // The color profile is set whatever the mapper returns, including null.
    npaAssignedLinks.setColorProfile(colorProfile);

    Integer latency = nprMapperService.getIntgerValueFromJsonObjectWithPrefix(orderNode, LATENCY);
    Integer allPathCost = nprMapperService.getIntgerValueFromJsonObjectWithPrefix(orderNode, ALL_PATH_COST);
    Integer asonWTR = nprMapperService.getIntgerValueFromJsonObjectWithPrefix(orderNode, ASON_WTR);
    GmplsOspfAdjacency gmplsOspfAdjacency = nprMapperService.getGmplsOspfAdjacencyFromJsonObject(orderNode, GMPLS_OSPF_ADJACENCY);
    LOG.debug("createNpaAssignedLinksFromJsonObject, latency : {}, allPathCost : {}, asonWTR : {}, gmplsOspfAdjacency : {}", latency, allPathCost, asonWTR, gmplsOspfAdjacency);
    // Latency, wait-to-revert time, path cost and adjacency are copied as the mapper returns them,
    // nulls included, with no range checks here.
    npaAssignedLinks.setLatency(latency);
    npaAssignedLinks.setAsonWTR(asonWTR);
    npaAssignedLinks.setAllPathCost(allPathCost);
    npaAssignedLinks.setGmplsOspfAdjacency(gmplsOspfAdjacency);

    Integer nbiRequestId = nprMapperService.getIntgerValueFromJsonObjectWithPrefix(orderNode, NBI_REQUEST_ID);
    LOG.debug("createNpaAssignedLinksFromJsonObject, nbiRequestId : {}", nbiRequestId);
    // The same rule as retrieveNbiRequestIdFromRequest applies: null or 0 leaves the NBI request
    // id unset.
    if(null != nbiRequestId && !nbiRequestId.equals(0)){
      npaAssignedLinks.setNbiRequestId(""+nbiRequestId);
    }

    LOG.debug("createNpaAssignedLinksFromJsonObject, npaAssignedLinks : {}", npaAssignedLinks);
    return npaAssignedLinks;
  }

  private JsonNode getJsonNode(String requestString) {
    // A new ObjectMapper is created on each call, so calls share no parser state.
    JsonNode orderNode = null;
    try{
        ObjectMapper om = new ObjectMapper();
        orderNode = om.readTree(requestString);
        LOG.trace("Tag : {}", orderNode.get("Tag"));
    } catch(Exception e){
        // Any parse failure becomes null instead of an exception; each caller decides whether to
        // check for it.
        orderNode = null;
        LOG.error("Exception in getJsonNode {}", e.getMessage(), e);
    }
    return orderNode;
  }
  
  private String sendClogRequest(ServletWebRequest servletWebRequest, String paramString, String userlabel, String sessionId, String commandName, String app, RequestMethod reqMothod){
    
    // A fresh id is made for each message, but callers use the value returned by
    // createStartOpMessage, not this one directly.
    String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
    // The exec info records the HTTP method the caller passes, the request URI and the body
    // string.
    ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(reqMothod, servletWebRequest.getRequest().getRequestURI(), paramString );
    // The category is always "ASON"; only the application name varies.
    ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo(app, "ASON", null, null);   
    // A single target object, the NPA label, identifies what the operation acts on.
    String[] targetObjects = {userlabel};
    String reqId = multipleRepliesFactoryImpl.createStartOpMessage(sessionId, requestId, commandName, targetObjects, exInfo, clogI);
    LOG.debug("sendClogRequest, reqId : {}", reqId);
    return reqId;
  }

  // Same steps as the single-label version, but with several target labels, used when one ASAP
  // profile is correlated with several NPAs.
  private String sendClogRequest(ServletWebRequest servletWebRequest, String paramString,String[] userLabelList,
          String sessionId, String commandName, String app, RequestMethod reqMothod) {
    LOG.debug("sendClogRequest, userlabelList : {}", userLabelList);
    String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
    ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(reqMothod, servletWebRequest.getRequest().getRequestURI(), paramString );
    ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo(app, "ASON", null, null);   
    String[] targetObjects = userLabelList;
    String reqId = multipleRepliesFactoryImpl.createStartOpMessage(sessionId, requestId, commandName, targetObjects, exInfo, clogI);
    LOG.debug("sendClogRequest, reqId : {}", reqId);
    return reqId;
  }
  private NprResponse sendImplementNpaRequest(NpaAssignedLinks npaAssignedLinks, ServletWebRequest servletWebRequest, HttpSession httpSession, String paramString, String app, String commandName,NprResponse nprResponse,String loggedUser){
    // The links object is expected to hold an NPA; a null NPA makes getGuiLabel throw, which
    // commandNpa's catch turns into a 500 response.
    Ason_Npa npa = null;
    String requestId = "";
    // A null links object skips the call and returns the response passed in.
    if(npaAssignedLinks != null ) {
      npa = npaAssignedLinks.getNpa();
      requestId = sendClogRequest(servletWebRequest, paramString, npa.getGuiLabel(), httpSession.getId(), commandName, app, RequestMethod.POST);        
      LOG.info("OtnAsonNpaController : sendImplementNpaRequest() --> implementNpa");
      // The Tag text is the command name both in the message and in the workflow call.
      nprResponse = getNpaWorkFlowService().implementNpa(npaAssignedLinks, requestId, commandName, loggedUser);
    
      }  
    return nprResponse; 
  }
  private NprResponse sendcommandNpaRequest(NpaAssignedLinks npaAssignedLinks, ServletWebRequest servletWebRequest, HttpSession httpSession, String paramString, String app, String commandName, NprResponse nprResponse, String loggedUser){
    Ason_Npa npa = null;
    String requestId = "";
    // Same guard and same label rule as the implement helper; only the workflow method differs.
    if(npaAssignedLinks != null ) {
      npa = npaAssignedLinks.getNpa();
      requestId = sendClogRequest(servletWebRequest, paramString, npa.getGuiLabel(), httpSession.getId(), commandName, app, RequestMethod.POST);        
      // The workflow's commandNpa receives the deimplement Tag as the command name.
      nprResponse = getNpaWorkFlowService().commandNpa(npaAssignedLinks, requestId, commandName, loggedUser);
    }  
    return nprResponse; 
  }
  
  private NprResponse sendcommandNpaRequest(List<Number> npaIdList, ASAProfile asap, ServletWebRequest servletWebRequest, HttpSession httpSession, String request, String app, String commandName, NprResponse nprResponse, List<String> npaLabelList){
	    
	    String requestId = "";
	    // All four guards must hold; an empty id list, a missing profile or an empty label list
	    // returns the response passed in without any call.
	    if(npaIdList !=  null && npaIdList.size() > 0 && asap !=null && npaLabelList !=  null && npaLabelList.size() > 0 ) {
	      // Every NPA label becomes a target object of the one start-operation message, and the
	      // full request body is recorded.
	      requestId = sendClogRequest(servletWebRequest, request, npaLabelList.toArray(new String[npaLabelList.size()]), httpSession.getId(), commandName, app, RequestMethod.POST);        
	      // The profile service correlates the profile with every id in the list; unlike the
	      // workflow calls, no user name is passed.
	      nprResponse = getOtnAsapProfileService().correlateASAPToNpa(npaIdList,asap, requestId, commandName);
	    }  
	    return nprResponse; 
	  }

  // Handlers call this getter, so a service set through the setter below is the one they use.
  public NpaWorkFlowService getNpaWorkFlowService() {
    return npaWorkFlowService;
  }

  // Replaces the injected workflow service for later requests.
  public void setNpaWorkFlowService(NpaWorkFlowService npaWorkFlowService) {
    this.npaWorkFlowService = npaWorkFlowService;
  }

  // The handlers use the field directly and not this getter.
  public NprMapperService getNprMapperService() {
    return nprMapperService;
  }

  // Replaces the mapper used by every handler, since they read the field directly.
  public void setNprMapperService(NprMapperService nprMapperService) {
    this.nprMapperService = nprMapperService;
  }

  // The handlers use the field directly and not this getter.
  public MultipleRepliesFactoryImpl getMultipleRepliesFactoryImpl() {
    return multipleRepliesFactoryImpl;
  }

  // Replaces the factory that makes request ids and start-operation messages.
  public void setMultipleRepliesFactoryImpl(MultipleRepliesFactoryImpl multipleRepliesFactoryImpl) {
    this.multipleRepliesFactoryImpl = multipleRepliesFactoryImpl;
  }

// The handlers use the field directly and not this getter.
public GenericService getOtnAsonGenericService() {
	return otnAsonGenericService;
}

// Replaces the service used to load stored NPAs by id.
public void setOtnAsonGenericService(GenericService otnAsonGenericService) {
	this.otnAsonGenericService = otnAsonGenericService;
}

// Only the ASAP correlation path reads the profile service, and it does so through this getter.
public OtnAsapProfileService getOtnAsapProfileService() {
	return otnAsapProfileService;
}

// Replaces the profile service used for ASAP correlation.
public void setOtnAsapProfileService(OtnAsapProfileService otnAsapProfileService) {
	this.otnAsapProfileService = otnAsapProfileService;
}

}
