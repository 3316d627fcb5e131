/*
 * Exposes REST endpoints that change the state of ASON links. Two bulk endpoints take a list of
 * link ids and change the administrative state or the auto-restoration setting. A single-link
 * endpoint reads the JSON "Tag" field and dispatches to one of these operations: WTR,
 * synchronisation, TCM defect raising time, shared-link, TE-link assignment or administrative
 * state. Each handler first records a start-of-operation entry through MultipleRepliesFactoryImpl
 * to get a request id. It then passes that id, with the link data, to OtnPhysicalConnService or
 * AsonTeLinkService and returns that service's NprResponse as JSON. The injected services and
 * static constants are the class's only fields, so no request state is kept between calls.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.AsonTeLinkService;
import com.belvevan.oms1350.ason.interfaces.NprMapperService;
import com.belvevan.oms1350.ason.interfaces.NprPhysicalConnService;
import com.belvevan.oms1350.ason.interfaces.OtnPhysicalConnService;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.ason.service.OtnPhysicalConnServiceHelper;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.wdm.nad.NadPost;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_TeLink;
import com.nokia.oms1350.otn.ason.nml.entities.LinkAson;
import com.nokia.oms1350.otn.ason.nml.entities.SharedRiskGroup;
import com.nokia.oms1350.otn.ason.nml.entities.TeLink;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.ServletWebRequest;

/**
 * This controller class used to perform the below operations
 *
 * <p>1. Perform changeAdministrativeState for multiple links
 *
 * <p>2. Command multiple links
 */
@Controller
@RequestMapping({
    "/data/npr/linkAsons",
    "/data/asonNBI/linkAsons",
    "/data/npr/linkAsons/",
    "/data/asonNBI/linkAsons/"
})
@Tag(
    name = "Automatically Switched Optical Network",
    description =
        "To modify the link state like auto-Restoration, WTR, administrative state ...")
public class OtnLinkAsonController {

  // Builds link, TE-link and shared-risk-group entities from the JSON payload. The callers here
  // pass a key prefix of "", "asonLink_", "dest_" or "srg_" as the first argument.
  @Autowired private NprMapperService nprMapperService;

  @Autowired private NprPhysicalConnService nprPhysicalConnService;

  // Supplies request ids, execution and clog descriptors, and start-of-operation messages. Every
  // handler calls it before invoking a service, so the returned id can be passed on to that
  // service.
  @Autowired private MultipleRepliesFactoryImpl multipleRepliesFactoryImpl;

  // The qualifier picks the generic service bean by name. Here it loads LinkAson and Ason_TeLink
  // entities by class and id.
  @Autowired
  @Qualifier("otnAsonGenericService")
  private GenericService otnAsonGenericService;

  // Carries out the link operations. The handlers reach it through getOtnPhysicalConnService()
  // rather than through the field directly.
  @Autowired private OtnPhysicalConnService otnPhysicalConnService;

  // Used only to turn a command name into a display verb, always taking element 0 of the returned
  // array.
  @Autowired private OtnPhysicalConnServiceHelper otnPhysicalConnServiceHelper;

  // Used only by assignTeLink to create or reuse a TE link for an ASON link.
  @Autowired private AsonTeLinkService asonTeLinkService;

  private static final Logger LOG = LoggerFactory.getLogger(OtnLinkAsonController.class);
  // Tested as a substring of the request URI. The class is mapped under both /data/npr and
  // /data/asonNBI prefixes, so only the latter prefix marks a request as NBI.
  private static final String NBI_REQUEST_URI = "asonNBI";
  // Sent as the application name in start messages unless the request is NBI. It is also always
  // the second argument to createClogInfo and appears in the @NadPost additional info.
  private static final String DEFAULT_APPLICATION_NAME = "ASON";
  private static final String NBI_APPLICATION_NAME = "NBI";
  // commandLinkAson and its finally block compare these tag values without regard to case. A new
  // tag must be handled in both places to get the intended dispatch and error handling.
  private static final String CHANGE_ASON_WTR = "CMD_SETFROMWIZ_F_POP_chWTR";
  private static final String CHANGE_ASON_AUTO_RESTORATION_DIS = "F_POP_asonAutoRestorationDis";
  private static final String CHANGE_ASON_AUTO_RESTORATION_EN = "F_POP_asonAutoRestorationEn";
  private static final String ASSIGN_TELINK = "assignTelink";
  private static final String TCM_DEFECT_RAISING_TIME = "TCMDefectRT_request";
  // Returned with HTTP 400 when the path link id is null or 0.
  private static final String INVALID_LINKID_ERR_MSG =
      "Invalid Link, hence cannot change the administrative state change.";
  // JSON key that retrieveNbiRequestIdFromRequest looks up in the single-link payload.
  private static final String NBI_REQUEST_ID = "requestId";
  // Compared with exact case in changeAdminStateInBulk and getFriendlyName, but without regard to
  // case in commandLinkAson.
  private static final String ASONLINK_SYNCHRONISATION = "SynchLink";

  // Both values route to changeSharedLinkState, and the tag text itself tells that service whether
  // to enable or disable.
  private static final String ENABLE_SHAREDLINLK = "Enable_SharedLink";
  private static final String DISABLE_SHAREDLINLK = "Disable_SharedLink";

  /**
   * This method is used to perform changeAdministrativeState for multiple links
   *
   * @param commandName - Tag-name like (UnlockLink, SynchLink, etc)
   * @param request - WebServer Request Object
   * @param session - Http session object
   * @param resp - Http Servlet Response object
   * @param linkIdList - List of link ids
   * @param requestId - Unique request id
   * @param currentNpaId - NPA asociated with this linkId
   * @return NprResponse
   */
  @PostMapping(
      value = {"/changeAdminStates/{commandName}", "/changeAdminStates/{commandName}/"},
      produces = "application/json")
  @Authorizer(actions = {"ason_control"})
  @Operation(
      summary = "Bulk Admin-State Change",
      description =
          "Description: This API is used to  change the administrative state of multiple links simultaneously. This REST call supports Bulk operation.\n\n"
              + "The response contains the response status and HTTP URL where the data can be accessed.\n\n",
      tags = "Automatically Switched Optical Network")
  @ResponseBody
  public NprResponse changeAdminStateInBulk(
      @Parameter(
              description =
                  " 'commandName' is an attribute which has operations as - UnlockLink, LockLink, ShutDownLink, SoftShutDownLink, SynchLink",
              required = true)
          @PathVariable("commandName")
          final String commandName,
      @Parameter(hidden = true) ServletWebRequest request,
      @Parameter(hidden = true) HttpSession session,
      @Parameter(hidden = true) HttpServletResponse resp,
      @Parameter(
              description =
                  "List of linkids. Linkids can be retrived as id from /data/npr/linkAsons?guiLabel={userLabel}. <br>"
                      + "For sample payload refer section 20 of ASON Examples (OLH/helpdocs-enus/1350OMSRestAPIs/DOCS/Ason.html)",
              required = true)
          @RequestBody
          List<Integer> linkIdList,
      @Parameter(
              description = "'requestId' is the Id which is sent as a part of request",
              required = false)
          @RequestParam(value = "requestId", required = false)
          String requestId,
      @Parameter(
              description =
                  "The 'currentNpaId' represents the ID of the NPA on which the operation is triggered. "
                      + "This parameter is required when a link is part of two NPAs. "
                      + "npaId can be retrieved from /data/npr/npas?guiLabel={npaUserLabel}",
              required = false)
          @RequestParam(value = "currentNpaId", required = false)
          String currentNpaId) {
    // Returned unchanged only when the id list is missing or empty. Otherwise the service response
    // replaces it.
    NprResponse nprResponse = new NprResponse();
    String app = DEFAULT_APPLICATION_NAME;
    String jobUserName = request.getRemoteUser();
    // The requestId is normalised here. A numeric value such as "42" is kept and switches the app
    // to NBI. A non-numeric value such as "abc" is logged, reset to "", and still switches the app
    // to NBI. A null or blank value becomes "" and keeps the app as ASON.
    if ((null != requestId) && (!requestId.trim().isEmpty())) {
      try {
        // check the id is valid..
        Integer.parseInt(requestId);
      } catch (Exception ex) {
        LOG.error("requestId sent in request-param is not proper. treating request as normal call from UI", ex);
        requestId = "";
      }
      app = NBI_APPLICATION_NAME;
    } else {
      requestId = "";
    }
    // This check must come first, because sendClog reads element 0 of the list and would throw on
    // an empty list.
    if ((null != linkIdList) && (!linkIdList.isEmpty())) {
      // The start message is sent before the service call, so the generated userReqId can link the
      // service's job to that logged entry.
      String userReqId = sendClog(request, commandName, linkIdList, session, app);
      // Only an exact "SynchLink" goes to the synchronisation service. Any other command name,
      // including "synchlink" in a different case, is treated as an administrative-state change.
      if (commandName.equals(ASONLINK_SYNCHRONISATION)) {
        nprResponse =
            this.getOtnPhysicalConnService()
                .synchAsonLinkAdministrationStateInBulk(
                    linkIdList, userReqId, requestId, commandName, jobUserName, currentNpaId);
      }
      else {
        nprResponse =
            this.getOtnPhysicalConnService()
                .changeAdministrationStateInBulk(
                    linkIdList, userReqId, requestId, commandName, jobUserName, currentNpaId);
      }
      // Passes on whatever the service returned; the controller does not check it.
      return nprResponse;
    }
    // The id echoes the normalised requestId, which is an empty string for UI calls or for a
    // non-numeric requestId.
    nprResponse.ok = false;
    nprResponse.id = requestId;
    nprResponse.setResponseMessage("Didn't receive link-ids in the request payload!!");
    return nprResponse;
  }

  /**
   * This method is used to execute link operations (auto-restoration enable/disable) for multiple
   * links
   *
   * @param commandName - Tag-name like (F_POP_asonAutoRestorationEn, etc)
   * @param request - WebServer Request Object
   * @param session - Http session object
   * @param resp - Http Servlet Response object
   * @param linkIdList - List of link ids
   * @param requestId - Unique request id
   * @param currentNpaId - NPA asociated with this linkId
   * @return NprResponse
   */
  @Hidden
  @PostMapping(
      value = {"/executeActionOnLinks/{commandName}", "/executeActionOnLinks/{commandName}/"},
      produces = "application/json")
  @Authorizer(actions = {"ason_control"})
  @Operation(
      summary = "Bulk Link Operations",
      description =
          "Description: This API is used to execute the link operations simultaneously..",
      tags = "Automatically Switched Optical Network")
  @ResponseBody
  public NprResponse executeActionOnLinksInBulk(
      @Parameter(
              description =
                  " 'commandName' is an attribute which has operations as - F_POP_asonAutoRestorationDis, F_POP_asonAutoRestorationEn",
              required = true)
          @PathVariable("commandName")
          final String commandName,
      @Parameter(hidden = true) ServletWebRequest request,
      @Parameter(hidden = true) HttpSession session,
      @Parameter(hidden = true) HttpServletResponse resp,
      @Parameter(
              description = "'linkIdList' is list of linkids selected through GUI",
              required = true)
          @RequestBody
          List<Integer> linkIdList,
      @Parameter(
              description = "'requestId' is the Id which is sent as a part of request",
              required = false)
          @RequestParam(value = "requestId", required = false)
          String requestId,
      @Parameter(
              description =
                  "The 'currentNpaId' represents the ID of the NPA on which the operation is triggered. "
                      + "This parameter is required when a link is part of two NPAs. "
                      + "npaId can be retrieved from /data/npr/npas?guiLabel={npaUserLabel}",
              required = false)
          @RequestParam(value = "currentNpaId", required = false)
          String currentNpaId) {
    NprResponse nprResponse = new NprResponse();
    String app = DEFAULT_APPLICATION_NAME;
    String jobUserName = request.getRemoteUser();
    // Normalises requestId the same way as changeAdminStateInBulk: "42" is kept and sets the app
    // to NBI, "abc" becomes "" but still sets NBI, and a null or blank value becomes "" with the
    // app left as ASON.
    if ((null != requestId) && (!requestId.trim().isEmpty())) {
      try {
        // check the id is valid..
        Integer.parseInt(requestId);
      } catch (Exception ex) {
        LOG.error("requestId sent in request-param is not proper. treating request as normal call from UI", ex);
        requestId = "";
      }
      app = NBI_APPLICATION_NAME;
    } else {
      requestId = "";
    }
    // A missing or empty list skips the start message, because sendClog reads element 0.
    if ((null != linkIdList) && (!linkIdList.isEmpty())) {
      // The start message is sent before the command is checked. A command other than the two
      // auto-restoration tags therefore still logs a start entry and returns the empty NprResponse
      // created above.
      String userReqId = sendClog(request, commandName, linkIdList, session, app);
      LOG.info("Starting Bulk Link Operation for {}", commandName);
      // Matched without regard to case. The exact text of commandName still goes to the service
      // and to getFriendlyName.
      if (commandName.equalsIgnoreCase(CHANGE_ASON_AUTO_RESTORATION_EN)
          || commandName.equalsIgnoreCase(CHANGE_ASON_AUTO_RESTORATION_DIS)) {
        LOG.debug("{} :: Command for asonAutoRestoration received..", commandName);
        nprResponse =
            this.getOtnPhysicalConnService()
                .changeAsonAutoRestorationInBulk(
                    linkIdList, userReqId, requestId, commandName, jobUserName, currentNpaId);
      }
      // When no branch matched, this is the default NprResponse built at the top of the method,
      // with ok and message left as constructed.
      return nprResponse;
    }
    // Failure reply for a missing or empty body. Its id is the normalised requestId.
    nprResponse.ok = false;
    nprResponse.id = requestId;
    nprResponse.setResponseMessage("Didn't receive link-ids in the request payload!!");
    return nprResponse;
  }

  /**
   * This method is used to send clog for multiple links
   *
   * @param request - WebServer Request Object
   * @param commandName - Tag-name like (UnlockLink, SynchLink, etc)
   * @param session - Http session object
   * @param app App name like NBI
   * @return String
   */
  @SuppressWarnings("unchecked")
  private String sendClog(
      ServletWebRequest request,
      String commandName,
      List<Integer> linkIdList,
      HttpSession session,
      String app) {
    // Only the first link is loaded, and only for its GUI label. Callers ensure the list has at
    // least one element.
    LinkAson linkAson = otnAsonGenericService.get(LinkAson.class, linkIdList.get(0));
    // This generated id is returned to the caller. The return value of createStartOpMessage is
    // ignored here, unlike in sendClogRequest.
    String userReqId = multipleRepliesFactoryImpl.createUniqueRequestId();
    // The payload string is empty because the bulk body is a list of ids rather than a JSON form.
    ExecInfo exInfo =
        multipleRepliesFactoryImpl.createExecInfo(
            RequestMethod.POST, request.getRequest().getRequestURI(), "");
    ClogInfo clInfo =
        multipleRepliesFactoryImpl.createClogInfo(
            app, DEFAULT_APPLICATION_NAME, null, null);
    // For ids [5, 9, 12] where link 5 has the label "L-A", the target becomes "L-A & 2 other
    // link(s)". A single id gives just "L-A".
    String clogObj =
        linkIdList.size() > 1
            ? linkAson.getGuiLabel() + " & " + (linkIdList.size() - 1) + " other link(s)"
            : linkAson.getGuiLabel();
    LOG.info("clogObj framed - {} & linkIdList - {}", clogObj, linkIdList);
    String[] targetObjects = {clogObj};
    // The start message shows a readable command name instead of the raw tag.
    String friendlyCommandName = getFriendlyName(commandName);
    multipleRepliesFactoryImpl.createStartOpMessage(
        session.getId(), userReqId, friendlyCommandName, targetObjects, exInfo, clInfo);
    return userReqId;
  }

  // Builds the display name as "<category> - <action>". The category is "Auto Restoration state
  // change" for the two auto-restoration tags and "Admin state change" for everything else. The
  // action comes from a fixed switch or, for other tags, from the helper. For example,
  // "UnlockLink" gives "Admin state change - Unlock Link".
  private String getFriendlyName(String commandName) {
    StringBuilder command = new StringBuilder();
    // Matched with exact case. An auto-restoration tag sent in a different case, which
    // executeActionOnLinksInBulk still accepts, gets the "Admin state change" prefix.
    if (commandName.equals(CHANGE_ASON_AUTO_RESTORATION_DIS)
        || commandName.equals(CHANGE_ASON_AUTO_RESTORATION_EN)) {
      command.append("Auto Restoration state change");
    } else {
      command.append("Admin state change");
    }
    // Only these five command names have fixed labels. Any other name, including the
    // auto-restoration tags, goes to the helper lookup.
    switch (commandName) {
      case "UnlockLink":
        command.append(" - Unlock Link");
        break;
      case "LockedLink":
        command.append(" - Lock Link");
        break;
      case "ShutDownLink":
        command.append(" - Shutdown Link");
        break;
      case "SoftShutDownLink":
        command.append(" - Soft Shutdown Link");
        break;
      case ASONLINK_SYNCHRONISATION:
        command.append(" - Sync");
        break;
      default:
        // Takes element 0 of the helper's array as the display verb.
        String tempFriendlyName =
            otnPhysicalConnServiceHelper.getActionNameCmddVerbFromCommandName(commandName)[0];
        // Falls back to the raw command name when the helper gives null. For example, if the
        // helper returns null for "X", the result is "Admin state change - X".
        command.append(" - ").append(Objects.requireNonNullElse(tempFriendlyName, commandName));
        break;
    }
    return command.toString();
  }

  /**
   * This method is used to execute the ASON link operation
   *
   * @param linkAsonId - ASON link id. PathVariable
   * @param request - WebserverRequest Object
   * @param session - httpSession Object
   * @param resp - HttpServletResponse Object
   * @param form - Json payload
   * @param results - BindingResult Object
   * @return NprResponse
   */
  @NadPost(
      paramIndex = 0,
      dataExtractorBeanRef = "nadAsonNpaPostValidator",
      postValidatorBeanRef = "nadAsonNpaPostValidator",
      additionalInfo = {DEFAULT_APPLICATION_NAME, "OPERATEONLINK"})
  @RequestMapping(
      value = {"/{linkAsonId}", "/{linkAsonId}/"},
      method = RequestMethod.POST)
  @Authorizer(actions = {"ason_npa_manage", "ason_control"})
  @Operation(
      summary = "commandLinkAson",
      description =
          "description:: This API is used to perform below operation\n\n"
              + "a. Modify ASON Link attributes such as Auto-Restoration and Wait To Restore (WTR). \n\n"
              + " b. Perform link maintenance operations such as Administrative state changes and link synchronization. \n\n"
              + "The response contains the response status and HTTP URL where the data can be accessed."
              + "| seeAlso :: /data/npr/linkAsons",
      tags = "Automatically Switched Optical Network")
  @ResponseBody
  public NprResponse commandLinkAson(
      @Parameter(
              description =
                  "'linkAsonId' is the id of the ason link, can be retrieved as id from the REST call /data/npr/linkAsons?guiLabel={userlabel}",
              required = true)
          @PathVariable("linkAsonId")
          final Integer linkAsonId,
      @Parameter(hidden = true) ServletWebRequest request,
      @Parameter(hidden = true) HttpSession session,
      @Parameter(hidden = true) HttpServletResponse resp,
      @Parameter(
              description =
                  "'form' is the request payload which will have Tag and other action specific request params as below. "
                      + "<br><br> 1)Adminstrative changes"
                      + "<br><b>Tag</b> - Can be 'UnlockLink','LockedLink','ShutDownLink','SoftShutDownLink'."
                      + "<br>'UnlockLink' - To unlock the link, "
                      + "<br>'LockedLink' - To lock the link, "
                      + "<br>'ShutDownLink' - To shutdown the link,"
                      + "<br> 'SoftShutDownLink' - To soft shutdown the link,"
                      + "<br>'SynchLink' - To sync the link."
                      + "<br><br>2)Administrative Change Synchronization"
                      + "<br><b>Tag </b>- 'SynchLink' - To perform link synchronization."
                      + "<br><b>userLabel </b>- GUI label of the link,can be retrieved as guiLabel from the "
                      + "response of /data/npr/linkAsons"
                      + "<br><br>3)Change ASON WTR"
                      + "<br><b>Tag </b>- 'CMD_SETFROMWIZ_F_POP_chWTR' - To perform Wait To Restore (WTR)"
                      + "<br><b>guiLabel </b>- GUI label of the link, can be retrieved as guiLabel from "
                      + "the response of /data/npr/linkAsons"
                      + "<br><b>asonWTR </b>- Wait to revert time, values can be {0, 60, 120, 180, 240, 300, 360, 420, 480, 540, 600, 660, 720, 780, 840, 900, 1200, 1800, 2700, 3600, 5400, 7200,14400, 43200, 86400, 172800}"
                      + "<br><b>id </b>- Link Ason ID, can be retrieved as 'id' from the REST CALL "
                      + "/data/npr/linkAsons?guiLabel={userlabel}"
                      + "<br><br>4) Auto-Restoration enable/disable"
                      + "<br><b>Tag</b> - Can be 'F_POP_asonAutoRestorationEn','F_POP_asonAutoRestorationDis'."
                      + "<br>'F_POP_asonAutoRestorationEn' - to enable Auto-Restoration,"
                      + "<br>'F_POP_asonAutoRestorationDis' - to disable Auto-Restoration."
                      + "<br><b>userLabel </b>- GUI label of the link, can be retrieved as guiLabel from the "
                      + "response of /data/npr/linkAsons"
                      + "<br>For sample payload refer section 113 of ASON Examples (OLH/helpdocs-enus/1350OMSRestAPIs/DOCS/Ason.html)")
          @RequestBody
          final String form,
      BindingResult results) {
    LOG.info("START: OtnLinkAsonController:commandLinkAsonPost () ");
    LOG.debug("commandLinkAson, linkAsonId : {}", linkAsonId);
    LOG.trace("Body Message : {}", form);
    boolean asonNBI = false;
    JsonNode orderNode = null;
    JsonNode tag = null;
    // Starts as "" so that the finally block skips its error rewrite when the method fails before
    // the tag is read.
    String tagString = "";
    NprResponse nprResponse = new NprResponse();
    String app = DEFAULT_APPLICATION_NAME;
    String requestId = "";
    String nbiRequestId = "";
    String errorReason = "";
    String exceptionStr = "";
    LinkAson linkAson = null;
    // The authenticated remote user is passed to the services as the job owner.
    String jobUserName = request.getRemoteUser();
    try {
      // The NBI flag only changes the application name used in start messages.
      asonNBI = this.isNBIRequest(request);
      if (asonNBI) {
        app = NBI_APPLICATION_NAME;
      }
      LOG.info("commandLinkAsonPost, asonNBI : {}", asonNBI);
      // A null or zero id ends the request with a 400 response and does not parse the body.
      if (linkAsonId == null || linkAsonId.equals(0)) {
        nprResponse = createNprResponse(HttpServletResponse.SC_BAD_REQUEST,
            INVALID_LINKID_ERR_MSG, false);
      } else {
        // Null when the body is not valid JSON. In that case no branch runs and the blank
        // NprResponse from above is returned.
        orderNode = this.getJsonNode(form);
        if (orderNode != null) {
          // If the payload has no "Tag" key, the textValue call throws. The catch block then logs
          // the error, and tagString stays "", so the blank response is returned without the error
          // rewrite.
          tag = orderNode.get("Tag");
          tagString = tag.textValue();
          LOG.debug("Tag name : {}", tagString);
          // Parses the form a second time to read the optional NBI request id, and falls back to
          // "" when there is none.
          nbiRequestId = this.retrieveNbiRequestIdFromRequest(form);
          // TE-link assignment does its own parsing, start message and service call. Its response
          // replaces the blank one.
          if (tagString.equalsIgnoreCase(ASSIGN_TELINK)) {
            nprResponse = assignTeLink(orderNode, tagString, linkAsonId, request, session, nprResponse);
          } else if (tagString.equalsIgnoreCase(CHANGE_ASON_WTR)) {
            LOG.debug("Command for changing asonWtr received..");
            linkAson =
                
                    nprMapperService.getAsonLinkAsonFromJSon("", linkAsonId, orderNode);
            requestId =
                this.sendClogRequest(
                    request,
                    form,
                    linkAson.getGuiLabel(),
                    session.getId(),
                    tag.textValue(),
                    app,
                    RequestMethod.POST);
            nprResponse = this.getOtnPhysicalConnService().changeAsonWtr(linkAson, requestId, nbiRequestId,
                tagString, jobUserName);
          } else if (!(tagString.equalsIgnoreCase(CHANGE_ASON_AUTO_RESTORATION_EN))
              && !(tagString.equalsIgnoreCase(CHANGE_ASON_AUTO_RESTORATION_DIS))) {
            if (tagString.equalsIgnoreCase(ASONLINK_SYNCHRONISATION)) {
              LOG.debug("Ason Link Synchronization request received ....");
              // Synchronisation uses the stored entity, so any link fields in the payload are
              // ignored.
              linkAson = otnAsonGenericService.get(LinkAson.class, linkAsonId);
              LOG.debug("Request tag for clog");
              requestId =
                  this.sendClogRequest(
                      request,
                      form,
                      linkAson.getGuiLabel(),
                      session.getId(),
                      tag.textValue(),
                      app,
                      RequestMethod.POST);
              LOG.debug("synch AsonLink adminState {}", linkAson);
              nprResponse =
                  this.getOtnPhysicalConnService()
                      .synchAsonLinkAdministrationState(
                          linkAson, requestId, nbiRequestId, tag.textValue(), jobUserName);

            } else if (tagString.equalsIgnoreCase(TCM_DEFECT_RAISING_TIME)) {
              LOG.debug("Change TCMDefectRaisingTime");
              // As with WTR, the entity is built from the payload so that the requested TCM defect
              // raising time is carried along.
              linkAson =
                  
                      nprMapperService.getAsonLinkAsonFromJSon("", linkAsonId, orderNode);
              requestId =
                  this.sendClogRequest(
                      request,
                      form,
                      linkAson.getGuiLabel(),
                      session.getId(),
                      tag.textValue(),
                      app,
                      RequestMethod.POST);
              nprResponse = this.getOtnPhysicalConnService().changeTCMDefectRT(linkAson, requestId, nbiRequestId,
                  tag.textValue(), jobUserName);
            } else if (tagString.equalsIgnoreCase(ENABLE_SHAREDLINLK) ||
                tagString.equalsIgnoreCase(DISABLE_SHAREDLINLK)) {
              LOG.debug("Change SharedLink State");
              linkAson = 
                  nprMapperService.getAsonLinkAsonFromJSon("", linkAsonId, orderNode);
              requestId = this.sendClogRequest(
                  request,
                  form,
                  linkAson.getGuiLabel(),
                  session.getId(),
                  tagString,
                  app,
                  RequestMethod.POST);
              // This service takes only the link id, not the mapped entity. The entity is used
              // here only for its label in the start message.
              nprResponse = this.getOtnPhysicalConnService().changeSharedLinkState(linkAsonId, requestId,
                  nbiRequestId, tagString);
            } else {
              // Any other tag is treated as an administrative-state command name, for example
              // UnlockLink or ShutDownLink. The stored link entity is passed to the service.
              linkAson = otnAsonGenericService.get(LinkAson.class, linkAsonId);
              requestId =
                  this.sendClogRequest(
                      request,
                      form,
                      linkAson.getGuiLabel(),
                      session.getId(),
                      tag.textValue(),
                      app,
                      RequestMethod.POST);
              nprResponse =
                  this.getOtnPhysicalConnService()
                      .changeAsonLinkAdministrationState(
                          linkAson,
                          requestId,
                          nbiRequestId,
                          tag.textValue(),
                          jobUserName);
            }
          } else {
            // Auto-restoration on one link reuses the bulk service with a one-element list. The
            // NPA id is passed as null, and sendClog labels the target as just the link's GUI
            // label.
            List<Integer> linkIdList = new ArrayList<>();
            linkIdList.add(linkAsonId);
            String userReqId = sendClog(request, tagString, linkIdList, session, app);
            LOG.info("Starting Bulk Link Operation for {}", tagString);
            LOG.debug("{} :: Command for asonAutoRestoration received..", tagString);
            nprResponse =
                this.getOtnPhysicalConnService()
                    .changeAsonAutoRestorationInBulk(
                        linkIdList, userReqId, nbiRequestId, tagString, jobUserName, null);
          }
        }
      }
    } catch (Exception ex) {
      // The exception is not rethrown. The response keeps whatever was assigned before the
      // failure, and the finally block may add an error message to it.
      exceptionStr = ex.getMessage();
      LOG.error(
          "commandLinkAson, Failed to send commandLinkAson for linkAsonId : {}:{} : {}",
          linkAsonId,
          ex.getMessage(),
          ex);
    } finally {
      // The error rewrite applies only to tags outside this list. In practice that means the
      // shared-link tags and the administrative-state or other unrecognised tags.
      if (tagString != null
          && !(tagString.isEmpty())
          && !(tagString.equalsIgnoreCase(ASSIGN_TELINK))
          && !(tagString.equalsIgnoreCase(CHANGE_ASON_WTR))
          && !(tagString.equalsIgnoreCase(CHANGE_ASON_AUTO_RESTORATION_DIS))
          && !(tagString.equalsIgnoreCase(CHANGE_ASON_AUTO_RESTORATION_EN))
          && !(tagString.equalsIgnoreCase(ASONLINK_SYNCHRONISATION))
          && !(tagString.equalsIgnoreCase(TCM_DEFECT_RAISING_TIME))) {
        // A failing operation on link "L1" with an UnlockLink tag gives a message of the form
        // "Failed to peform the operation on Ason Link : L1 L1to <verb> due to <exception
        // message>". Here <verb> is element 0 of the helper lookup.
        if (exceptionStr != null && !(exceptionStr.isEmpty())) {
          String linkAsonLabel = (null != linkAson) ? linkAson.getGuiLabel() : "";
          errorReason = "Failed to peform the operation on Ason Link : " + linkAsonLabel;
          if (linkAson != null) {
            errorReason =
                errorReason
                    + " "
                    + linkAson.getGuiLabel()
                    + "to "
                    + otnPhysicalConnServiceHelper.getActionNameCmddVerbFromCommandName(
                    tag.textValue())[0]
                    + " due to "
                    + exceptionStr;
          }
          // The response is null only if the service returned null, so the check avoids writing
          // fields on a missing object.
          if (null != nprResponse) {
            nprResponse.ok = false;
            nprResponse.id = requestId;
            nprResponse.setResponseMessage(errorReason);
          }
        }
      }
    }
    return nprResponse;
  }

  // Assigns the ASON link to a TE link that is either newly described in the payload or already
  // exists. It collects shared-risk groups and the link from prefixed keys, logs a start message
  // with the fixed ASON app name, then copies the bundling rule and GMPLS OSPF adjacency from the
  // link's current TE link. The npr argument is replaced by the response from AsonTeLinkService.
  private NprResponse assignTeLink(JsonNode orderNode, String tagString, Integer linkAsonId,
                                   ServletWebRequest request, HttpSession session,
                                   NprResponse npr) {
    LOG.debug("assign teLink");
    TeLink teLink = null;
    String jobUserName = request.getRemoteUser();
    // A "finalTELinkDest" of "New", in any case, builds a new TE link from the "dest_" keys with
    // id -1. The command tag gets the suffix "-New".
    if (orderNode.has("finalTELinkDest")
        && "New".equalsIgnoreCase(orderNode.get("finalTELinkDest").textValue())) {
      LOG.info("Create New teLink");
      tagString = tagString + "-New";
      teLink = (TeLink) nprMapperService.getAsonTeLinkFromJSon("dest_", -1, orderNode);
    } else {
      // In the other case, the TE link carries only the target id from "destTeLinkObj_id", or -1
      // when that key is absent. The command tag gets the suffix "-Existing".
      teLink = new TeLink();
      Integer teLinkId = -1;
      if (orderNode.has("destTeLinkObj_id")) {
        teLinkId = orderNode.get("destTeLinkObj_id").intValue();
      }
      teLink.setId(teLinkId);
      tagString = tagString + "-Existing";
    }
    // Reads the shared-risk groups from the "srg_"-prefixed keys in the same payload.
    List<SharedRiskGroup> srgList = nprMapperService.getOtnAsonSharedRiskGroup("srg_", orderNode);
    // The link entity comes from the "asonLink_" keys. Its NPA id and current TE-link id drive the
    // steps that follow.
    LinkAson asonLink =
        nprMapperService.getAsonLinkAsonFromJSon("asonLink_", linkAsonId,
            orderNode);
    LOG.trace("telink id: {} npa id: {} tagCommand: {}",
        teLink.getId(), asonLink.getNpaId(), tagString);
    // The form passed here is empty and the app is always ASON, so this start message is the same
    // for NBI and UI callers. The command name is the bare tag, without the "-New" or "-Existing"
    // suffix.
    String reqId =
        this.sendClogRequest(
            request, "", asonLink.getGuiLabel(), session.getId(), ASSIGN_TELINK, DEFAULT_APPLICATION_NAME,
            RequestMethod.POST);
    // Loads the link's current TE link so that its bundling rule and adjacency can be copied onto
    // the target TE link.
    Ason_TeLink asonTeLink = otnAsonGenericService.get(Ason_TeLink.class,
        asonLink.getTeLinkId());
    teLink.setBundlingRule(asonTeLink.getBundlingRule());
    LOG.debug("Assigning GmplsOspfAdjacency Value from Existing telink ID");
    teLink.setGmplsOspfAdjacency(asonTeLink.getGmplsOspfAdjacency());
    // The suffixed tag tells the service whether to create the TE link or reuse an existing one.
    npr =
        asonTeLinkService.assignTeLink(asonLink.getNpaId(), teLink,
            asonLink, srgList, tagString, reqId, jobUserName);
    return npr;
  }

  private boolean isNBIRequest(final ServletWebRequest request) {
    boolean isNBIRequest = false;
    // A null request counts as non-NBI. Otherwise, any URI containing "asonNBI" anywhere counts as
    // NBI.
    if ((request != null) && (request.getRequest().getRequestURI().contains(NBI_REQUEST_URI))) {
      isNBIRequest = true;
    }
    LOG.debug("isNBIRequest : {}", isNBIRequest);
    return isNBIRequest;
  }

  /**
   * This method is used to create the NprResponse object
   *
   * @param responseCode - response code. Ex: 200, 400
   * @param message - Message
   * @param isSuccess - success flag
   * @return NprResponse
   */
  private NprResponse createNprResponse(
      final int responseCode, final String message, final boolean isSuccess) {
    NprResponse npr = null;
    // Returns null when the code is not positive or the message is null or empty. The only caller
    // here passes 400 and a constant message, so it gets a non-null response.
    if ((responseCode > 0) && (message != null && !message.isEmpty())) {
      npr = new NprResponse();
      npr.HTTPResponse = responseCode;
      npr.ok = isSuccess;
      npr.responseMessage = message;
      if (isSuccess) {
        LOG.info("createNprResponse, nprResponse : {}", npr);
      } else {
        LOG.error("createNprResponse, nprResponse : {}", npr);
      }
    }
    return npr;
  }

  /**
   * This method is used to convert the JSON pay load data to json node
   *
   * @param form - JSON pay load data
   * @return JsonNode
   */
  private JsonNode getJsonNode(final String form) {
    JsonNode orderNode = null;
    try {
      // A new ObjectMapper is created on each call. Parse errors are caught below and turned into
      // a null result.
      orderNode = (new ObjectMapper()).readTree(form);
      LOG.trace("Tag : {}", orderNode.get("Tag"));
    } catch (Exception e) {
      // Callers treat null as meaning the body could not be parsed.
      orderNode = null;
      LOG.error("Exception in getJsonNode {}", e.getMessage(), e);
    }
    return orderNode;
  }

  /**
   * This method is used to send the clog request
   *
   * @param request - WebServer Request Object
   * @param form - Json payload
   * @param userlabel - GUI label of the link
   * @param sessionId - Session Id
   * @param commandName - Tag-name like (UnlockLink, SynchLink, etc)
   * @param app - Application name like ASON
   * @return request id of the started operation
   */
  private String sendClogRequest(
      final ServletWebRequest request,
      final String form,
      final String userlabel,
      final String sessionId,
      final String commandName,
      final String app,
      final RequestMethod reqMethod) {
    // A fresh id is generated for each call. The value returned to the caller is the id given back
    // by createStartOpMessage.
    String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
    ExecInfo exInfo =
        multipleRepliesFactoryImpl.createExecInfo(reqMethod, request.getRequest().getRequestURI(), form);
    ClogInfo clogI =
        multipleRepliesFactoryImpl.createClogInfo(app, DEFAULT_APPLICATION_NAME, null, null);
    // There is exactly one target object: the GUI label of the link.
    String[] targetObjects = {userlabel };
    String reqId =
        multipleRepliesFactoryImpl.createStartOpMessage(
            sessionId, requestId, commandName, targetObjects, exInfo, clogI);
    LOG.debug("sendClogRequest, reqId : {}", reqId);
    return reqId;
  }

  /**
   * This method is used to get the NBI request id from the JSON pay load data
   *
   * @param form - JSON pay load data
   * @return String - nbi request id
   */
  private String retrieveNbiRequestIdFromRequest(final String form) {
    String nbiRequestIdStr = "";
    if ((form != null) && (!form.isEmpty())) {
      JsonNode orderNode = null;
      orderNode = this.getJsonNode(form);
      // Returns an empty string when the id is missing or 0. For example, a payload with requestId
      // 17 gives "17".
      Integer nbiRequestId =
          nprMapperService.getIntgerValueFromJsonObjectWithPrefix(orderNode, NBI_REQUEST_ID);
      if (nbiRequestId != null && !nbiRequestId.equals(0)) {
        nbiRequestIdStr = nbiRequestId + "";
      }
    }
    LOG.debug("retrieveNbiRequestIdFromRequest, nbiRequestIdStr : {}", nbiRequestIdStr);
    return nbiRequestIdStr;
  }

  /**
   * @return the nprMapperService
   */
  public NprMapperService getNprMapperService() {
    return nprMapperService;
  }

  /**
   * @param nprMapperService the nprMapperService to set
   */
  public void setNprMapperService(NprMapperService nprMapperService) {
    this.nprMapperService = nprMapperService;
  }

  /**
   * @return the multipleRepliesFactoryImpl
   */
  public MultipleRepliesFactoryImpl getMultipleRepliesFactoryImpl() {
    return multipleRepliesFactoryImpl;
  }

  /**
   * @param multipleRepliesFactoryImpl the multipleRepliesFactoryImpl to set
   */
  public void setMultipleRepliesFactoryImpl(MultipleRepliesFactoryImpl multipleRepliesFactoryImpl) {
    this.multipleRepliesFactoryImpl = multipleRepliesFactoryImpl;
  }

  /**
   * @return the otnAsonGenericService
   */
  public GenericService getOtnAsonGenericService() {
    return otnAsonGenericService;
  }

  /**
   * @param otnAsonGenericService the otnAsonGenericService to set
   */
  public void setOtnAsonGenericService(GenericService otnAsonGenericService) {
    this.otnAsonGenericService = otnAsonGenericService;
  }

  /**
   * @return the otnPhysicalConnService
   */
  public OtnPhysicalConnService getOtnPhysicalConnService() {
    // Every service call in the handlers goes through this getter, so replacing the service with
    // the setter affects all of them.
    return otnPhysicalConnService;
  }

  /**
   * @param otnPhysicalConnService the otnPhysicalConnService to set
   */
  public void setOtnPhysicalConnService(OtnPhysicalConnService otnPhysicalConnService) {
    this.otnPhysicalConnService = otnPhysicalConnService;
  }

  /**
   * @return the otnPhysicalConnServiceHelper
   */
  public OtnPhysicalConnServiceHelper getOtnPhysicalConnServiceHelper() {
    return otnPhysicalConnServiceHelper;
  }

  /**
   * @param otnPhysicalConnServiceHelper the otnPhysicalConnServiceHelper to set
   */
  public void setOtnPhysicalConnServiceHelper(
      OtnPhysicalConnServiceHelper otnPhysicalConnServiceHelper) {
    this.otnPhysicalConnServiceHelper = otnPhysicalConnServiceHelper;
  }

  // Accessors for the TE-link service. Within this class, the service is used only by
  // assignTeLink, which reads the field directly.
  public AsonTeLinkService getAsonTeLinkService() {
    return asonTeLinkService;
  }

  public void setAsonTeLinkService(AsonTeLinkService asonTeLinkService) {
    this.asonTeLinkService = asonTeLinkService;
  }

  /**
   * @return the nprPhysicalConnService
   */
  public NprPhysicalConnService getNprPhysicalConnService() {
    return nprPhysicalConnService;
  }

  /**
   * @param nprPhysicalConnService the nprPhysicalConnService to set
   */
  public void setNprPhysicalConnService(NprPhysicalConnService nprPhysicalConnService) {
    this.nprPhysicalConnService = nprPhysicalConnService;
  }
}
