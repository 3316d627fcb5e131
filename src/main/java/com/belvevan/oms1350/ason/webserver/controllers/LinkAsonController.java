/*
 * Serves REST reads for ASON links under the npr and asonNBI base paths, either answering a
 * request itself or passing the link id to a helper bean. The foreign-connection, payload-map and
 * traffic-map reads follow one path: they take the last URL segment and map it through
 * inventoryMapper to an inventory tag. They then load the LinkAson for its GUI label, register a
 * start-operation message with the replies factory, and pass the returned id to
 * OtnAsonTrailService, whose responseMessage becomes the JSON body. The pie endpoint builds an
 * admin-state count chart and, on its first call, starts a timer that republishes that chart
 * through the EventReceiver every twenty seconds. Exceptions from the trail-service calls and from
 * the admin-state lookups are logged and turned into empty answers instead of being thrown.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.events.EventReceiver;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.ason.service.OtnAsonTrailService;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms1350.otn.ason.nml.entities.LinkAson;
import com.nokia.oms1350.otn.ason.nml.entities.enums.AdminState;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.ExampleObject;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.annotation.Resource;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.ServletWebRequest;
import org.springframework.web.servlet.HandlerMapping;

/**
 * Every handler is reachable under four base paths: npr and asonNBI, each with and without a
 * trailing slash. A request such as 42/trafficMapL0 therefore works under either prefix, and only
 * processInventoryLink looks at which prefix was used.
 */
@Controller
@RequestMapping(value = { "/data/npr/linkAsons", "/data/asonNBI/linkAsons", "/data/npr/linkAsons/", "/data/asonNBI/linkAsons/" })
@Tag(name = "Automatically Switched Optical Network", description = "Automatically Switched Optical Network APIs")
public class LinkAsonController
{
  // Generic entity access used across the controller: it loads a LinkAson by id for its label,
  // runs the aggregate query behind the pie chart, looks up link ids by admin state, and builds
  // the HTTP entities for that lookup, including the empty one.
  @Autowired
  @Qualifier("otnAsonGenericService")
  private GenericService otnAsonGenericService;

  // Builds the bookkeeping for each inventory request: a unique request id, the exec info, the
  // clog info and the start-operation message whose returned id is handed on to the trail service.
  @Autowired
  private MultipleRepliesFactoryImpl multipleRepliesFactoryImpl;

  // Receives the server SRG, server physical connection, associated SRG and invmuxports calls with
  // no processing in this class. It can be replaced at runtime through setOtnLinkAsonHelper.
  @Autowired
  @Qualifier("otnLinkAsonControllerHelper")
  private OtnLinkAsonControllerHelper otnLinkAsonHelper;
  
  // Only the pie timer task uses this bean, to publish the recurring admin-state chart.
  @Resource(name="EventReceiver")
  private EventReceiver eventReceiver;

  // Supplies the foreign-connection, payload-map and ASON-link trail lists. Each call receives the
  // link id together with the id returned by createStartOpMessage.
  @Autowired
  private OtnAsonTrailService otnAsonTrailService;

  // Static, so one flag is shared by every instance of the controller. A pie request sets it to
  // true and nothing in this class resets it, so later pie requests skip starting another timer.
  private static Boolean isStarted = false;
  private static final Logger LOG = LoggerFactory.getLogger(LinkAsonController.class);
  // Separate named logger for the pie chart and its timer, so their frequent per-row messages can
  // be routed or silenced apart from LOG.
  private static final Logger LOGPIE = LoggerFactory.getLogger("asonPie");
  // Used as the default application name in processInventoryLink and also as the second argument
  // of the clog info there.
  private static final String ASON_STRING = "ASON";

  // Maps the last segment of the request path to the inventory tag written into the
  // start-operation message; a segment that is not a key gives a null tag. For example, a path
  // ending in 42/FC gives the key FC and the tag F_TGL_foreignConnection. The map is filled once
  // in the static block below and only read afterwards.
  private final static HashMap<String, String> inventoryMapper;
  static
  {
    inventoryMapper = new HashMap<String, String>();
    inventoryMapper.put("trafficMapL0", "F_TGL_currentNominalL0AsonLink");
    inventoryMapper.put("trafficMapL1", "F_TGL_currentNominalL1AsonLink");
    inventoryMapper.put("trafficPayMap", "F_TGL_paymapStructure");
    inventoryMapper.put("FC", "F_TGL_foreignConnection");
  }


  // Hidden from the generated API documentation. The link is loaded only so that its GUI label can
  // be the single target object of the start-operation message. The trail service itself gets the
  // numeric link id and the registered request id, and its JSON text is returned as the body.
  @Hidden
  @RequestMapping(value =
  { "{linkId}/FC", "{linkId}/FC/" }, method = RequestMethod.GET, headers = { "Accept=text/xml, application/json;charset=UTF-8" })
  @Operation(summary = "getForeignConnections", description = "description::This is used to get the Foreign connections list | seeAlso :: /data/npr/linkAsons")

  @ResponseBody
  public HttpEntity<String> getForeignConnections(@Parameter(description = "Can retrieve the 'linkId' from /data/npr/linkAsons?guiLabel={userLabel}", required = true) @PathVariable("linkId") Integer linkId, ServletWebRequest request,
      HttpSession session, HttpServletResponse resp)
  {
    LOG.info("START: getForeignConnections () ");
    // The path within the handler mapping ends with the endpoint name, for example 17/FC.
    // substringAfterLast("/") then yields FC, which is the key looked up in inventoryMapper.
    String fullUrl = (String) request.getAttribute(HandlerMapping.PATH_WITHIN_HANDLER_MAPPING_ATTRIBUTE, RequestAttributes.SCOPE_REQUEST);
    String invTag = inventoryMapper.get(StringUtils.substringAfterLast(fullUrl, "/"));
    // The loaded entity is used only for its GUI label in the target array below, not for the
    // service call.
    LinkAson link = otnAsonGenericService.get(LinkAson.class, linkId);
    String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
    // The exec info records RequestMethod.POST, the request URI and an empty third argument; the
    // other two inventory paths build it with the same arguments.
    ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.POST, request.getRequest().getRequestURI(), "");
    String targetObjects[] = new String[]
    { link.getGuiLabel() };
    // The id returned here, rather than the requestId generated above, is the one passed to the
    // trail service. This five-argument form carries no ClogInfo.
    String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId, invTag, targetObjects, exInfo);
    // This initial instance is replaced on both branches of the try below.
    NprResponse npr = new NprResponse();
    try
    {
      npr = otnAsonTrailService.getForeignConnections(linkId, reqId);
    }
    catch (Exception e)
    {
      // Any exception from the trail service is logged and replaced by a response whose message is
      // an empty JSON array and whose ok flag is false. Since only responseMessage is read
      // afterwards, the caller receives [] in a plain HttpEntity with no error status set here.
      LOG.error("The exception in getForeignConnections is", e);
      npr = new NprResponse();
      npr.responseMessage = "[]";
      npr.responseList = new ArrayList();
      npr.ok = false;
    }
    // Only the message text leaves this method; responseList and ok are not read.
    String respons = npr.responseMessage;
    // The full body is logged at info level here, while the payload-map and traffic-map paths log
    // it at trace.
    LOG.info("{}", respons);
    HttpHeaders headers = new HttpHeaders();
    // The content type is forced to JSON with UTF-8 whatever the Accept header listed, because the
    // body is the service's JSON text.
    headers.add("Content-Type", "application/json;charset=UTF-8");
    HttpEntity<String> rHttp = new HttpEntity<String>(respons, headers);

    return rHttp;
  }

  // Hidden from the API documentation and guarded by the ason_npa_read action. It follows the same
  // steps as getForeignConnections, but the trafficPayMap segment selects the
  // F_TGL_paymapStructure tag and getTrafficPaymap supplies the list.
  @Hidden
  @RequestMapping(value =
  { "{linkId}/trafficPayMap", "{linkId}/trafficPayMap/" }, method = RequestMethod.GET, headers = { "Accept=text/xml, application/json;charset=UTF-8" })
  @Authorizer(actions =
  { "ason_npa_read" })

  @Operation(summary = "trafficPayMap", description = "description::This is used to get the Client Ason Sncs list | seeAlso :: /data/npr/linkAsons")

  @ResponseBody
  public HttpEntity<String> trafficPayMap(@Parameter(description = "Can retrieve the 'linkId' from /data/npr/linkAsons?guiLabel={userLabel}", required = true) @PathVariable("linkId") Integer linkId, ServletWebRequest request,
      HttpSession session, HttpServletResponse resp)
  {
    LOG.info("START: trafficPayMap () ");
    String fullUrl = (String) request.getAttribute(HandlerMapping.PATH_WITHIN_HANDLER_MAPPING_ATTRIBUTE, RequestAttributes.SCOPE_REQUEST);
    // For example, a path ending in 5/trafficPayMap yields trafficPayMap, which maps to
    // F_TGL_paymapStructure.
    String invTag = inventoryMapper.get(StringUtils.substringAfterLast(fullUrl, "/"));
    LinkAson link = otnAsonGenericService.get(LinkAson.class, linkId);
    String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
    ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.POST, request.getRequest().getRequestURI(), "");
    String targetObjects[] = new String[]
    { link.getGuiLabel() };
    // As in getForeignConnections, no ClogInfo is passed; only processInventoryLink uses the
    // six-argument overload.
    String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId, invTag, targetObjects, exInfo);
    NprResponse npr = new NprResponse();
    try
    {
      // The link id goes straight to the service; the label loaded above served only the start
      // message.
      npr = otnAsonTrailService.getTrafficPaymap(linkId, reqId);
    }
    catch (Exception e)
    {
      // Failure handling matches the other inventory paths: the error is logged and the body
      // becomes an empty JSON array with no error status set here.
      LOG.error("The exception in paymap is", e);
      npr = new NprResponse();
      npr.responseMessage = "[]";
      npr.responseList = new ArrayList();
      npr.ok = false;
    }
    
    String respons = npr.responseMessage;
    // Logged at trace because payload-map bodies can be large.
    LOG.trace("{}", respons);
    HttpHeaders headers = new HttpHeaders();
    headers.add("Content-Type", "application/json;charset=UTF-8");
    HttpEntity<String> rHttp = new HttpEntity<String>(respons, headers);

    return rHttp;
  }

  // trafficMapL0
  @RequestMapping(value = "{linkId}/trafficMapL0", method = RequestMethod.GET, headers = { "Accept=text/xml, application/json;charset=UTF-8" })
  @Authorizer(actions =
  { "ason_npa_read" })
  @Operation(summary = "The API is used to retrieve the list of client ASON SNCs", description = "This is used to get the client ASON SNCs list \n\n", tags = { "Automatically Switched Optical Network" })
  @ApiResponses(value =
  { @ApiResponse(responseCode = "200", description = "List of SncInLink", content =
  { @Content(mediaType = "application/json", schema = @Schema(type = "string"), examples =
      @ExampleObject("[{ "+
        "\nstatusOnConnec : Represents the switching position of the SNC, The supported values are : SNCPSwitchPos_active, SNCPSwitchPos_indeterminated, SNCPSwitchPos_noActive \n\n" +
        "alarmStatus : Represents the status of the alarm on the SNC , The supported values are : ALARMSTATUS_Clear, ALARMSTATUS_Indeterminate, ALARMSTATUS_Warning, ALARMSTATUS_Minor, ALARMSTATUS_Major, ALARMSTATUS_Critical, ALARMSTATUS_Pending \n\n" +
          "wdmFrequency : Indicates the Frequency Used for connection \n\n" +
          "timeSlots : Represents the time slot of the perticular trail \n\n" +
          "startWdmNominalFrequency : Represents the standard WDM frequency allocated for the connection under normal conditions. \n\n" +
          "endWdmNominalFrequency : Represents the WDM frequency at the end of the connection under normal conditions. \n\n" +
          "mValue : Represents a specific value associated with the connection, used for various operational parameters. \n\n" +
          "startWdmCurrentFrequency : Represents the current WDM frequency at the start of the connection. \n\n" +
          "endWdmCurrentFrequency : Represents the current WDM frequency at the end of the connection. \n\n" +
          "routeRole : Indicates the SNC path used, The supported values are : RouteRole_nominal, RouteRole_backup, RouteRole_nominal_backup \n\n" +
          "id : ID represents the unique ASON SNC ID \n\n" +
          "trailId : trailId represents the unique Trail ID \n\n" +
          "trailId : Represents the Trail ID of SBN End Connection \n\n " +
          "guiLabel : Indicates the User Label for trail \n\n" +
          "userLabel : The user-defined label for the object.\n\n" +
          "wdmTrailLayer : Represents the trail layer, supported values are : WdmTrailLayer_physical, WdmTrailLayer_oms, WdmTrailLayer_och, WdmTrailLayer_otu, WdmTrailLayer_odu3, WdmTrailLayer_odu2, WdmTrailLayer_odu1,"+
          "WdmTrailLayer_client, WdmTrailLayer_odu4, WdmTrailLayer_odu2e, WdmTrailLayer_odu3e2, WdmTrailLayer_notDefined, WdmTrailLayer_oduFlex, WdmTrailLayer_odu0,"+
          "WdmTrailLayer_odu4x2, WdmTrailLayer_otsigTunnel \n\n" +
          "className : Name of class for physical connection. \n\n" +
          "nominalTimeslot : Indicates the primary time slot used by the SNC under normal conditions. \n\n" +
          "currentTimeslot : Represents the current time slot being used by the SNC. \n\n" +
          "tunnelType : Represents the type of the tunnel, supported values are : TunnelType_notApplicable, TunnelType_unterminated, TunnelType_terminated \n"+
          " }]"
      ))
  })
  })
  @ResponseBody
  public HttpEntity<String> gettrafficMapL0(@Parameter(description = "Can retrieve the 'linkId' from /data/npr/linkAsons?guiLabel={userLabel}.", required = true) @PathVariable("linkId") Integer linkId, ServletWebRequest request, HttpSession session,
      HttpServletResponse resp)
  {
    // The L0 traffic map is served by the shared processInventoryLink. The trafficMapL0 segment
    // selects the F_TGL_currentNominalL0AsonLink tag. Unlike trafficMapL1, this mapping lists no
    // trailing-slash variant.
    return processInventoryLink(linkId, request, session);
  }

  // trafficMapL1
  @RequestMapping(value =
  { "{linkId}/trafficMapL1", "{linkId}/trafficMapL1/" }, method = RequestMethod.GET, headers = { "Accept=text/xml, application/json;charset=UTF-8" })
  @Authorizer(actions =
  { "ason_npa_read" })
  @Operation(summary = "The API is used to retrieve the list of client ASON SNCs", description = 
      "This is used to get the Client ASON SNCs list \n\n", tags = { "Automatically Switched Optical Network" })
  @ApiResponses(value =
  { @ApiResponse(responseCode = "200", description = "List of SncInLink", content =
  { @Content(mediaType = "application/json", schema = @Schema(type = "string"), examples =
      @ExampleObject("[{ "+
        "\nstatusOnConnec : Represents the switching position of the SNC, The supported values are : SNCPSwitchPos_active, SNCPSwitchPos_indeterminated, SNCPSwitchPos_noActive \n\n" +
        "alarmStatus : Represents the status of the alarm on the SNC , The supported values are : ALARMSTATUS_Clear, ALARMSTATUS_Indeterminate, ALARMSTATUS_Warning, ALARMSTATUS_Minor, ALARMSTATUS_Major, ALARMSTATUS_Critical, ALARMSTATUS_Pending \n\n" +
        "wdmFrequency : Indicates the Frequency Used for connection \n\n" +
        "timeSlots : Represents the time slot of the perticular trail \n\n" +
        "startWdmNominalFrequency : Represents the standard WDM frequency allocated for the connection under normal conditions. \n\n" +
        "endWdmNominalFrequency : Represents the WDM frequency at the end of the connection under normal conditions. \n\n" +
        "mValue : Represents a specific value associated with the connection, used for various operational parameters. \n\n" +
        "startWdmCurrentFrequency : Represents the current WDM frequency at the start of the connection. \n\n" +
        "endWdmCurrentFrequency : Represents the current WDM frequency at the end of the connection. \n\n" +
        "routeRole : Indicates the SNC path used, The supported values are : RouteRole_nominal, RouteRole_backup, RouteRole_nominal_backup \n\n" +
        "id : ID represents the unique ASON SNC ID \n\n"+
        "trailId : trailId represents the unique Trail ID \n\n"+
        "trailId : Represents the Trail ID of SBN End Connection \n\n " +
        "guiLabel : Indicates the User Label for trail \n\n" +
        "userLabel : The user-defined label for the object.\n\n" +
        "wdmTrailLayer : Represents the trail layer, supported values are : WdmTrailLayer_physical, WdmTrailLayer_oms, WdmTrailLayer_och, WdmTrailLayer_otu, "+
        "WdmTrailLayer_odu3, WdmTrailLayer_odu2, WdmTrailLayer_odu1,WdmTrailLayer_client, WdmTrailLayer_odu4, WdmTrailLayer_odu2e, WdmTrailLayer_odu3e2, WdmTrailLayer_notDefined, "+
        "WdmTrailLayer_oduFlex, WdmTrailLayer_odu0,WdmTrailLayer_odu4x2, WdmTrailLayer_otsigTunnel \n\n" +
        "className : Name of class for physical connection. \n\n" +
        "nominalTimeslot : Indicates the primary time slot used by the SNC under normal conditions. \n\n" +
        "currentTimeslot : Represents the current time slot being used by the SNC. \n\n" +
        "tunnelType : Represents the type of the tunnel, supported values are : TunnelType_notApplicable, TunnelType_unterminated, TunnelType_terminated \n "+
        "}] "
      ))
  })
  })
  @ResponseBody
  public HttpEntity<String> gettrafficMapL1(@Parameter(description = "Can retrieve the 'linkId' from /data/npr/linkAsons?guiLabel={userLabel}", required = true) @PathVariable("linkId") Integer linkId, ServletWebRequest request, HttpSession session,
      HttpServletResponse resp)
  {
    // The L1 traffic map uses the same shared path as L0. Here the trafficMapL1 segment selects
    // F_TGL_currentNominalL1AsonLink, and both endpoints end in the same getTrailsFromAsonLink
    // call.
    return processInventoryLink(linkId, request, session);
  }

  // inventoryLink
  private HttpEntity<String> processInventoryLink(Integer linkId, ServletWebRequest request, HttpSession session)
  {
    // Shared by the trafficMapL0 and trafficMapL1 endpoints. They reach the same trail-service
    // call, so only the inventory tag in the start message and the application name tell the two
    // requests apart.
    LOG.info("START: LinkAsonController:inventoryLink () ");
    String fullUrl = (String) request.getAttribute(HandlerMapping.PATH_WITHIN_HANDLER_MAPPING_ATTRIBUTE, RequestAttributes.SCOPE_REQUEST);
    // For example, a path ending in 42/trafficMapL0 yields trafficMapL0 and the tag
    // F_TGL_currentNominalL0AsonLink.
    String invTag = inventoryMapper.get(StringUtils.substringAfterLast(fullUrl, "/"));

    LinkAson link = otnAsonGenericService.get(LinkAson.class, linkId);
    // The application name follows the base path. A URI such as
    // /data/asonNBI/linkAsons/9/trafficMapL1 contains asonNBI and sets NBI, while a URI under
    // /data/npr keeps ASON.
    String app = ASON_STRING;
    if (request.getRequest().getRequestURI().contains("asonNBI"))
      app = "NBI";
    String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
    ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.POST, request.getRequest().getRequestURI(), "");
    // The clog info carries the application name and ASON, with null for its last two arguments.
    // It is passed to the six-argument createStartOpMessage, so only these two endpoints attach a
    // ClogInfo to their start message.
    ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo(app, ASON_STRING, null, null);
    String targetObjects[] = new String[]
    { link.getGuiLabel() };
    String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId, invTag, targetObjects, exInfo, clogI);

    NprResponse npr = new NprResponse();
    try
    {
      // Returns the trails carried by the ASON link; the service receives the registered request
      // id from above.
      npr = otnAsonTrailService.getTrailsFromAsonLink(linkId, reqId);
    }
    catch (Exception e)
    {
      // Any exception is logged and the caller gets [] as the body, the same fallback used by the
      // other inventory paths.
      LOG.error("The exception in current route is", e);
      npr = new NprResponse();
      npr.responseMessage = "[]";
      npr.responseList = new ArrayList();
      npr.ok = false;
    }
    
    String respons = npr.responseMessage;
    // The body is logged at trace to keep large trail lists out of the info log.
    LOG.trace("{}", respons);
    HttpHeaders headers = new HttpHeaders();
    headers.add("Content-Type", "application/json;charset=UTF-8");
    HttpEntity<String> rHttp = new HttpEntity<String>(respons, headers);

    return rHttp;
  }

  // Guarded by the ason_npa_read action. It passes the link id and the web request straight to the
  // helper, so the status, body and any error handling come from the helper's returned entity.
  @GetMapping(
      value =
  { "{linkAsonId}/serverSharedRiskGroups", "{linkAsonId}/serverSharedRiskGroups/" }, headers = { "Accept=text/xml, application/json" })
  @Authorizer(actions =
  { "ason_npa_read" })
  @Operation(summary = "This API is used to retrieve the server-side SRGs of an ASON link", description = "This API is used to retrieve the Shared Risk Groups (SRGs) of an ASON Link.", tags =
  { "Automatically Switched Optical Network" })
  @ApiResponses(value =
  { @ApiResponse(responseCode = "200", description = "List of server side SRG", content =
  { @Content(mediaType = "application/json", schema = @Schema(type = "string"), examples =
      @ExampleObject("[{ "+
        "\nIdClass : Class id of the Shared Risk Groups , can be retrieved as IdClass from /data/npr/linkAsons?guiLabel={userLabel} \n\n"+
        "aSite: Represents the a source site Name. \n\n"+              
        "srgComment: Any user value in String less than 24 character. \n\n"+
        "id: Represents unique Shared Risk Groups Id. \n\n" +                  
        "key: SharedRiskGroup/id\n\n"+                            
        "className : Name of the class : SharedRiskGroup. \n\n" +
        "srgProbability: Probability of the Shared Risk Groups. \n\n"+ 
        "srgType: Represents the Type of the Shared Risk Groups. \n\n"+ 
        "guiLabel : Represents the User Label for Shared Risk Groups. \n\n" +
        "zSite:  Represents the a Destination site Name. \n" +                
        " }]"))
  }) })
  @ResponseBody
  public HttpEntity<String> serverSrgTab(
      @Parameter(description = "Can retrieve the 'linkAsonId' from the GET of /data/npr/linkAsons/?guiLabel=<ason_link>, "
          + "where <ason_link> is the ASON Link Name. The string <ason_link> should be URI encoded.", required = true) @PathVariable("linkAsonId") Integer linkAsonId, ServletWebRequest request, HttpSession session, HttpServletResponse resp)
  {
    LOG.info("START: LinkAsonController:serverSrgTab ");
    return otnLinkAsonHelper.serverSrgTab(linkAsonId, request);
  }

  // Guarded by ason_npa_read and handled the same way as serverSrgTab. The helper's
  // serverPhysicalConnTab receives the link id and the web request, and its entity is returned
  // unchanged.
  @GetMapping(value =
  { "{linkAsonId}/serverPhysicalConns", "{linkAsonId}/serverPhysicalConns/" }, headers = { "Accept=text/xml, application/json" })
  @Authorizer(actions =
  { "ason_npa_read" })
  @Operation(summary = "This API retrieves the server-side physical connections of an ASON link", 
  description = "This API is used to retrieve server physical connections of an ASON Link. \n\n", tags = { "Automatically Switched Optical Network" })
  @ApiResponses(value =
  { @ApiResponse(responseCode = "200", description = "List of PhysicalConn", content =
  { @Content(mediaType = "application/json", schema = @Schema(type = "string"), examples =
      @ExampleObject("[{ "+
        "\naNodeId : Represents the head node ID \n\n "+
        "aPortLabel : Represents the A port Label \n\n " +
        "alarmStatus : Represents the state of the alarm on the physical connection, the supported values are : AlarmStatus_cleared,"+
        "AlarmStatus_activeReportableIndeterminate, AlarmStatus_activeReportableWarning, AlarmStatus_activeReportableMinor,"+
        "AlarmStatus_activeReportableMajor, AlarmStatus_activeReportableCritical \n\n "+
        "allPathCost : Represents the cost of the link \n\n" +
        "asapId : Represents the unique asap ID \n\n"+
        "asapName : Represents the asap name \n\n"+
        "asonAdmState : Represents the adminstate of the physical connection, supported value are : AdminState_locked, AdminState_unlocked,"+
        "AdminState_shuttingDown,AdminState_notApplicable,AdminState_unknown,AdminState_softShuttingDown \n\n"+
        "direction : Represents the direction of the physical connection, Supported values are: "+
        "Direction_bidirectional,Direction_unidirectional,Direction_notMeaningful,Direction_source,Direction_sink \n\n"+
        "implSt : Represents the state of the physical connection, Supported values are : Partially Implemented,"+
        "Implemented, Fully Implemented, Defined, failedto Deimplemet \n\n"+
        "connecAdminState : Represents Adminstate of the physical connection \n\n"+
        "latency : Represents the latency value on the physical connection \n\n"+
        "linkType : Represents the type of the physical link, Supported values are : LinkType_rm_internal, LinkType_drop,"+
        "LinkType_uni_n, LinkType_i_nni, LinkType_e_nni, LinkType_split, LinkType_fa_unterm, LinkType_fa_term, "+
        "LinkType_intra_node,LinkType_transitional \n\n"+
        "srgPresent : Represents the Srg is present on the physical connection or not \n\n "+ 
        "wdmConnectionType : Represents the Connection type supported values are OPS, OTS \n\n"+
        "wrkSt : Represents the working state of the physical connection \n "+
        "}]"))
  }) })
  
  @ResponseBody
  public HttpEntity<String> serverPhysicalConnTab(
      @Parameter(description = "Can retrieve the 'linkAsonId' from the response of GET /data/npr/linkAsons/?guiLabel=<ason_link> "
          + "where <ason_link> is the ASON Link Name. The string <ason_link> should be URI encoded", required = true) @PathVariable("linkAsonId") Integer linkAsonId, ServletWebRequest request, HttpSession session, HttpServletResponse resp)
  {
    LOG.info("START: LinkAsonController:serverPhysicalConnTab () ");
    return otnLinkAsonHelper.serverPhysicalConnTab(linkAsonId, request);
  }

  // sharedRiskGroups
  @GetMapping(value =
  { "{linkAsonId}/sharedRiskGroups", "{linkAsonId}/sharedRiskGroups/" }, headers = { "Accept=text/xml, application/json" })
  @Authorizer(actions =
  { "ason_npa_read" })
  @Operation(summary = "The API is used to retrieve the SRGs of an ASON link", description = "This is used to retrieve Shared Risk Groups (SRGs) of an ASON Link.", tags =
  { "Automatically Switched Optical Network" })
  @ApiResponses(value =
  { @ApiResponse(responseCode = "200", description = "List of SRGs", content =
  { @Content(mediaType = "application/json", schema = @Schema(type = "string"), examples =
      @ExampleObject("[{ "+
        "\nIdClass : Class id of the Shared Risk Groups , can be retrieved as IdClass from /data/npr/linkAsons?guiLabel={userLabel} \n\n"+
        "aSite: Represents the a source site Name. \n\n"+              
        "srgComment: Any user value in String less than 24 character. \n\n"+
        "id: Represents unique Shared Risk Groups Id. \n\n" +                  
        "key: SharedRiskGroup/id\n\n"+                            
        "className : Name of the class : SharedRiskGroup. \n\n" +
        "srgProbability: Probability of the Shared Risk Groups. \n\n"+ 
        "srgType: Represents the Type of the Shared Risk Groups. \n\n"+ 
        "guiLabel : Represents the User Label for Shared Risk Groups. \n\n" +
        "zSite:  Represents the a Destination site Name. \n" +                
        " }]"))
  }) })
  @ResponseBody
  public HttpEntity<String> getAssociatedSrgs(
      @Parameter(description = "Can retrieve the 'linkAsonId' from the attribute 'id' of the REST call /data/npr/linkAsons/?guiLabel={userLabel},"
          + " where {userLabel} is the ASON Link Name. The string {userLabel} should be URI encoded.", required = true) @PathVariable("linkAsonId") Integer linkAsonId, ServletWebRequest request, HttpSession session, HttpServletResponse resp)
  {
    // Returns the helper's entity unchanged; the helper receives the link id and the web request,
    // and nothing else in this method touches them.
    LOG.info("START: LinkAsonController: getAssociatedSrgs");
    return otnLinkAsonHelper.getAssociatedSrgs(linkAsonId, request);
  }

  // invmuxports
  @Hidden
  @RequestMapping(value =
  { "/{linkId}/invmuxports", "/{linkId}/invmuxports/" }, method = RequestMethod.GET, headers = { "Accept=text/xml, application/json" })
  @Authorizer(actions =
  { "ason_npa_read" })
  @Operation(summary = "linkinvmuxports")
  @ResponseBody
  public HttpEntity<String> invmuxports(@Parameter(description = "Can retrieve trailId using /data/npr/ports", required = true) @PathVariable("linkId") Integer linkId, HttpServletRequest request, HttpSession session, HttpServletResponse resp)
  {
    // Hidden from the API documentation. Only the link id is forwarded; the servlet request,
    // session and response parameters are not used here.
    LOG.debug("START: invmuxports () ");
    return otnLinkAsonHelper.invmuxports(linkId);
  }

  // Wraps one row of the pie aggregate query. Element 0 must be an AdminState and element 1 a
  // Number. A differently shaped row throws ClassCastException, and a row with fewer than two
  // elements throws ArrayIndexOutOfBoundsException; getPieInfo catches both. Because it is a
  // non-static inner class, each instance also holds a reference to the controller.
  class respAlarm
  {
    public AdminState alarmType;
    public Number numAlarm;

    public respAlarm(Object[] objs)
    {
      // The element order matches the aggregate expression in getPieInfo, which names asonAdmState
      // first and count(asonAdmState) second.
      alarmType = (AdminState) objs[0];
      numAlarm = (Number) objs[1];
    }

    public Number getNumAlarm()
    {
      return numAlarm;
    }

    public void setNumAlarm(Number i)
    {
      numAlarm = i;
    }

    public AdminState getAlarmType()
    {
      return alarmType;
    }

    public void setAlarmType(AdminState st)
    {
      alarmType = st;
    }

  }

  // Builds the chart JSON by hand from the aggregate query, with one entry per returned row;
  // unlocked links are filtered out by the query. A null or empty result gives { "chartDetails":
  // [] }. Two rows with counts 3 and 1 give two objects of the form {"count":3, "tag":"..."}
  // joined by a comma, where each tag is the string form of that row's AdminState. It is called
  // both by the pie request and by the timer thread.
  private String getPieInfo()
  {
    LOGPIE.info("get ason link adm state");
    // The filter string asks for asonAdmState together with count(asonAdmState) and excludes
    // AdminState_unlocked; each returned element is cast below to a two-element Object[]. This
    // call sits outside the try, so an exception here propagates to the pie request or to the
    // timer task.
    List<Object> objs = otnAsonGenericService.get("LinkAson", "aggregate(asonAdmState,count(asonAdmState))&asonAdmState!=AdminState_unlocked");
    StringBuilder respStr = new StringBuilder();
    respStr.append("{ \"chartDetails\": [");
    // A null result is counted as zero rows, so the loop is skipped and only the empty array
    // brackets are written.
    int numObj = (objs == null) ? 0 : objs.size();
    int ind = 0;
    LOGPIE.info("num obj {}", numObj);
    try
    {
      if (numObj > 0)
        for (Object o : objs)
        {
          LOGPIE.info("object n. {}", ind);
          // ind is incremented before the comma test, so a comma follows every entry except the
          // one where ind reaches numObj. With three rows, commas are written after the first and
          // second entries only.
          ind++;
          respAlarm al = new respAlarm((Object[]) o);
          LOGPIE.info("admState {} num {}", al.getAlarmType(),al.getNumAlarm());
          // The count and tag are written with StringBuilder.append, so the tag is the
          // AdminState's toString value inside quotes and the count is the Number's string form.
          respStr.append("{\"count\":").append(al.getNumAlarm()).append(", \"tag\":\"").append(al.getAlarmType()).append("\"}");
          if (ind != numObj) respStr.append(",");
          LOGPIE.info("respStr= {}", respStr);           
        }
    }
    catch (Exception e)
    {
      // An exception inside the loop stops it. The closing "] }" below is still appended, so the
      // entries built up to that point are returned.
      LOGPIE.error("{}",e.getMessage(),e);
    }
    respStr.append("] }");
    LOGPIE.info("respStr finale= {}", respStr);
    return respStr.toString();
  }

  // pie
  @RequestMapping(value =
  { "/pie", "/pie/" }, method = RequestMethod.GET, headers = { "Accept=text/xml, application/json" })
  @Operation(summary = "This API is used to get the pie chart for ASON links administration state", description = 
      "This API is used to get the pie chart for ASON links administration state \n\n", tags = { "Automatically Switched Optical Network" })
  @ApiResponses(value =
  { @ApiResponse(responseCode = "200", description = "\n\nAdditional info: \nThe response contains the response status and pie chart details which contains count of links Admin State in"
      + " locked, unlocked, notApplicable and unknown State. \n|  seeAlso :: /data/npr/linkAsons") })
  @ResponseBody
  public String pieAsonLinkAdmState(@Parameter(hidden = true) ServletWebRequest request, @Parameter(hidden = true) HttpSession session, @Parameter(hidden = true) HttpServletResponse resp)
  {
    LOGPIE.info("--- Ason link adm state pie");

    // The response is computed fresh for this request; it is not a cached copy of what the timer
    // last published.
    String respStr = getPieInfo();
    // on first call, start publishing the pie data periodically
    if (!isStarted)
    {
      // The flag is set before the timer is created, so pie requests that arrive after this point
      // skip the whole block.
      isStarted = true;
      Timer timer = new Timer();
      // scheduleAtFixedRate takes its delay and period in milliseconds. With 20000 for both, the
      // first publication comes 20 seconds after the first pie request and then repeats every 20
      // seconds. Each run recomputes the chart with getPieInfo.
      timer.scheduleAtFixedRate(new TimerTask()
      {
        @Override
        public void run()
        {
          LOGPIE.trace("timer x ason link adm state pie");
          String respStr = getPieInfo();
          // The chart is handed to the EventReceiver with the /oms1350/events/npr/stats/AsonLink
          // path string as its first argument. This is the only place the timer's result goes.
          eventReceiver.AddPieAsonMessage("/oms1350/events/npr/stats/AsonLink", respStr);
        }
      }, 20000L, 20000L);
    }
    return respStr;
  }

  // Finds links in a given admin state with two queries: first the ids of LinkAson rows whose
  // asonAdmState equals the requested state, then the full entities for those ids as an HTTP
  // entity. Spring converts the admState path segment to an AdminState constant by name before
  // this method runs, so an unrecognised name fails before reaching this code.
  @RequestMapping(value =
  { "/asonLinkAdmState/{admState}", "/asonLinkAdmState/{admState}/" }, method = RequestMethod.GET, headers = { "Accept=text/xml, application/json" })
  @Operation(summary = "Retrieves ASON links with the specified administrative state", description = 
      "This API is used to retrieve the ASON links with the specified administrative state. \n\n", 
      tags = { "Automatically Switched Optical Network" })
  @ApiResponses(value =
  { @ApiResponse(responseCode = "200", description = "List of LinkAson", content =
  { @Content(mediaType = "application/json", schema = @Schema(type = "string"), examples =
      @ExampleObject("[{ "+
          "\nObjectId : Object id of the ason Link. \n\n"+
          "EventType : Event type of the ason Link . \n\n"+
          "ClassType : Class type of the ason Link . \n\n"+
          "IdClass : class id of ason link, can be retrieved as IdClass from /data/npr/linkAsons/?guiLabel=<ason_link> . \n\n"+
          "phyConnType : contains the type of physical connection PhyConnType_sdh,wdm,wdm_unidir,wdm_doubleSimple,eth," +
          "sonet,radio, pdh,sdh_wdmIW,gdc_wdmIW,eth_wdmIW,sdh_wdmDoubleSimpleIW,eth_wdmDoubleSimpleIW,wdm_yCable," +
          "sdh_wdmYCableIW,eth_wdmYCableIW, uni_wdm,interCluster,interCompound,wdm_doubleSimpleSingleFiber \n\n"+
          "a2PortLabel : Will be full if the connection is not four ended else this represents the second A port of the link  \n\n"+
          "aNodeId : Represents the head node ID \n\n "+
          "aPortLabel : Represents the A port Label \n\n " +  
          "aPortLabel : Represents the port Label of A Port \n\n"+
          "alarmStatus : Represents the state of the alarm on the physical connection, the supported values are : AlarmStatus_cleared,"+
          "AlarmStatus_activeReportableIndeterminate, AlarmStatus_activeReportableWarning, AlarmStatus_activeReportableMinor,"+
          "AlarmStatus_activeReportableMajor, AlarmStatus_activeReportableCritical \n\n "+
          "allPathCost : Represents the cost of the link \n\n" +
          "asonAdmState : Represents the adminstate of the Link, Supported values are : AdminState_locked,"+
          "AdminState_unlocked,AdminState_shuttingDown, AdminState_notApplicable, AdminState_unknown,AdminState_softShuttingDown \n\n"+
          "asonAutoRestoration : Represents the auto restoration for the link and default value will be ExtOperSt_enabled."+
          "Possible values are :ExtOperSt_notMeaningful, ExtOperSt_disabled, ExtOperSt_enabled, ExtOperSt_partiallyEnabled \n\n"+
          "asonWTR : Represent wait to restore and default value is 60 \n\n"+
          "category : Represents the Link category, Supported values are OMSLink, Physical Link, logical link \n\n"+
          "colorProfileId : Represents the unique color profile ID \n\n"+
          "colorProfileName : Represents the colorProfile Name \n\n"+
          "colorString : Represents the colorstring value of the colorProfile name \n\n"+
          "id : Represents the linkason ID \n\n"+
          "defTime : Represent the creation date of the connection \n\n"+
          "implSt : ImplementationState_implemented,"+
          "ImplementationState_defined,ImplementationState_partiallyImplemented,ImplementationState_failedtoImplement \n\n"+
          "infrastructure : Name of the infrastructure riding on the physical connection \n\n"+
          "latency : Represents the latency value on the physical connection \n\n"+
          "linkType : Represents the type of the physical link, Supported values are : LinkType_rm_internal, LinkType_drop,"+
          "LinkType_uni_n, LinkType_i_nni, LinkType_e_nni, LinkType_split, LinkType_fa_unterm, LinkType_fa_term, "+
          "LinkType_intra_node,LinkType_transitional \n\n"+
          "npaId : Represents the NPA ID for which the linkason is involved \n\n"+
          "otnMapper : Represent OTN Network Connection ID \n\n"+
          "otuSignalType : Represents the signal type of the port for which physical connection is involved, Possible values are otu1,otu2,otu3"+
          "otu4,otu2e,otu3e2,notMeaningful,otu0,otu4x2,otu4_half,otu4_halfx5,otsigTunnel,otuc2,otsi \n\n"+
          "srgPresent : Description whether SRG is present on the LinkAson or not \n\n"+
          "teLinkId: Represents unique telink ID \n\n"+
          "teLinkName : Represents Telink name "+
          "threerResource : If the trail is not 3R then value will be ThreerResource_notMeaningful or else value will be ThreerResource_line.\n\n"+
          "tunnelTrailId : LinkAson doesnot have the client as tunnel then the value will be null else the value will be the trail id of tunnel \n\n"+

          "guiLabel : Represents the name of the LinkAson \n\n"+
          "wrkSt : Represents the state of the link \n\n"+
          "z2PortLabel : z2PortLabel will be null if it is not four ended else this represents the second Z port of the link \n\n"+
          "zNodeId : ID of Z Node \n\n"+
          "zPortLabel : Represents the far end of the port label \n\n" +  
          "frequencyNumber : Represents frequency number of a link and 88 will be the default value \n\n"+

          "flexGridSupport: Indicates flexgrid supported or not for a physical connection. Possible values are : FlexGridSupport_undefined,"+
          "FlexGridSupport_yes,FlexGridSupport_no,FlexGridSupport_notApplicable \n\n"+
          "band : Represents the Band of the card, Cband,Lband,C+L Band if the band is not configured the default will be BandIdentification_notMeaningful \n\n"+
          "interShelf : InterShelf_normal, InterShelf_interShelf \n\n"+
          "tcmDefectRaisingTime : Represents TCM Defect Raising Time \n\n"+
          "sharedLink : Description whether the Link is shared link or not, default value is SharedPort_NA \n\n"+
          "otnLatency : Represents the otnLatency value for the link and  default value will be 0 \n "+

          "}]"
          ))
  }) })
  @ResponseBody
  public HttpEntity<String> alarmedPhysicalConn(@Parameter(hidden = true) ServletWebRequest request, 
      @Parameter(description = "'admState' can be retrieved as 'asonAdmState' from the response of REST call - /data/npr/linkAsons?guiLabel={userLabel} \n\n"+
          "The possible values are - \n\n"+
          "AdminState_locked, AdminState_unlocked, AdminState_shuttingDown, \n\n"+
          "AdminState_notApplicable, AdminState_unknown,AdminState_softShuttingDown", required = true) @PathVariable("admState") AdminState admState, @Parameter(hidden = true) HttpSession session, @Parameter(hidden = true) HttpServletResponse resp)
  {
    LOG.info("--- Ason link adm state {}", admState);

    List<Number> objIds = null;
    try
    {
      // An exception here leaves objIds null, and the count below treats that the same as no
      // match.
      objIds = otnAsonGenericService.getIds(LinkAson.class, Filter.eq("asonAdmState", admState));
    }
    catch (Exception e)
    {
      LOG.error("{}",e.getMessage(),e );
    }

    int numObj = (objIds == null) ? 0 : objIds.size();
    // With zero ids the second query is skipped and the generic service's empty entity is
    // returned, so Filter.in is never built from an empty list.
    if (numObj == 0)
    {
      LOG.info("no objects found");
      return otnAsonGenericService.httpEmpty();
    }
    // got ids
    LOG.info("num obj {}", numObj);
    
    HttpEntity<String> rHttp1 = null;
    try
    {
      // Filter.in on id fetches exactly the collected links; for example, ids 11 and 12 fetch
      // those two. The simple class name, LinkAson, selects the entity type.
      rHttp1 = otnAsonGenericService.httpGet(LinkAson.class.getSimpleName(), Filter.in("id", objIds));
      LOG.info("===> GOT genericService.httpGet(LinkAson in (xx,....)) =\n  {} ", rHttp1);
    }
    catch (Exception e)
    {
      LOG.error("{}",e.getMessage(),e );
      // A failure in the second query also returns the empty entity, so the caller sees the same
      // answer as when no link matches.
      rHttp1 = otnAsonGenericService.httpEmpty();
    }
    
    return rHttp1;
  }

  /**
   * @return Returns the otnLinkAsonHelper.
   */
  public OtnLinkAsonControllerHelper getOtnLinkAsonHelper()
  {
    return otnLinkAsonHelper;
  }

  /**
   * @param otnLinkAsonHelper The otnLinkAsonHelper to set.
   */
  public void setOtnLinkAsonHelper(OtnLinkAsonControllerHelper otnLinkAsonHelper)
  {
    // Replaces the injected helper. Every delegating endpoint reads this field at call time, so
    // the new instance serves all later SRG, physical-connection and invmuxports requests.
    this.otnLinkAsonHelper = otnLinkAsonHelper;
  }

}
