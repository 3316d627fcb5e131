/*
 * Serves the REST endpoints for physical connections under four base paths and turns each request
 * into calls on NPR, OTDR, link utilization, dark fiber and job services. Write handlers parse the
 * JSON body with Jackson, add the caller name to it as usrName, and open a start-operation
 * message; the request id that message returns ties together the later intermediate and stop
 * messages and the service call. Errors found in the controller itself are closed with an
 * intermediate message and a Failed stop message. The POST command handler picks its work from the
 * body's Tag. Static state shared across requests drives two timers: a single alarm-pie publisher
 * and one PM polling task per connection.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.cpm.service.CpmTcaService;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.events.EventReceiver;
import com.belvevan.oms1350.ason.interfaces.NprMapperService;
import com.belvevan.oms1350.ason.interfaces.NprPhysicalConnOlpService;
import com.belvevan.oms1350.ason.interfaces.NprPhysicalConnService;
import com.belvevan.oms1350.ason.interfaces.OtnAsapProfileService;
import com.belvevan.oms1350.ason.json.HibernateAwareObjectMapper;
import com.belvevan.oms1350.ason.service.AsonLinkServiceHelper;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.ason.service.ModifyOtsFiberCharServiceImpl;
import com.belvevan.oms1350.ason.tab.OlpLink;
import com.belvevan.oms1350.ason.util.AsonJobUtil;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.scheduler.job.OMSSchedulerException;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanService;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.nad.NadPost;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.ser.impl.SimpleBeanPropertyFilter;
import com.fasterxml.jackson.databind.ser.impl.SimpleFilterProvider;
import com.nokia.nfmt.ProductName;
import com.nokia.nfmt.darkfiber.model.DarkFiberResponseData;
import com.nokia.nfmt.util.URLParser;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberService;
import com.nokia.nfmt.wdm.webserver.controllers.darkfiber.DarkFiberControllerBean;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms1350.cmd.heartbeat.DiscoveryServiceListener;
import com.nokia.oms1350.npr.interfaces.NprPhysicalConnectionService;
import com.nokia.oms1350.npr.svc.NprConnectionTaskExecutor;
import com.nokia.oms1350.npr.svc.NprEventUtil;
import com.nokia.oms1350.npr.svc.NprImplementionStateUtils;
import com.nokia.oms1350.npr.svc.NprPhysicalConnectionHelper;
import com.nokia.oms1350.npr.util.linkUtilization.LinkUtilizationServiceImpl;
import com.nokia.oms1350.otn.ason.nml.entities.ASAProfile;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_LinkAson;
import com.nokia.oms1350.otn.ason.nml.entities.Node;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.ason.nml.entities.Port;
import com.nokia.oms1350.otn.ason.nml.entities.SharedRiskGroup;
import com.nokia.oms1350.otn.ason.nml.entities.enums.FiberType;
import com.nokia.oms1350.otn.ason.nml.entities.enums.OtuSignalType;
import com.nokia.oms1350.otn.ason.nml.entities.enums.PmStatus;
import com.nokia.oms1350.otn.entities.DarkFiberView;
import com.nokia.oms1350.otn.entities.NprLinkUtilization;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.ExampleObject;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;

import jakarta.annotation.Resource;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.ServletWebRequest;
import org.springframework.web.servlet.HandlerMapping;

/**
 * ASON Physical Connections Controller <br>
 */
@Controller
@RequestMapping({"/data/npr/physicalConns", "/data/asonNBI/physicalConns", "/data/npr/physicalConns/", "/data/asonNBI/physicalConns/"})
public class AsonPhysicalConnController {

  // Generic entity access used throughout: lookup by class and id, lookup by a resource name plus
  // filter string such as "nodes", "ports" or "alarm", and builders for empty or JSON responses.
  @Autowired
  @Qualifier("otnAsonGenericService")
  private GenericService otnAsonGenericService;

  // Decodes the request JSON into PhysicalConn objects, PhysicalConn lists and ASAProfile objects;
  // handlers pass it the parsed body after usrName has been added.
  @Autowired
  private NprMapperService nprMapperService;

  // Runs modify-style commands and lookups on physical connections: command, commandList for SRG
  // correlation, the OTS latency check and getConnList.
  @Autowired
  private NprPhysicalConnService nprPhysicalConnService;

  // Supplies the OlpLink rows returned by the OlpLink inventory path.
  @Autowired
  private NprPhysicalConnOlpService nprPhysicalConnOlpService;

  // Runs the fiber characteristic database step, the per-NE span type, fiber length and fiber type
  // steps, and the fiber characteristic read.
  @Autowired
  private ModifyOtsFiberCharServiceImpl modifyOtsFiberCharService;

  // Builds the response for the linkAsons lookup; the handler returns its result unchanged.
  @Autowired
  private AsonLinkServiceHelper asonLinkServiceHelper;

  // Creates request ids and the start, intermediate and stop operation messages; the id returned
  // by the start message is the one every later message and service call receives.
  @Autowired
  private MultipleRepliesFactoryImpl multipleRepliesFactoryImpl;

  // OTDR scan scheduling; its OMSSchedulerException blocks a delete when the schedule cannot be
  // removed and blocks a deimplement when validateJob rejects the port.
  @Autowired
  private OtdrScanService otdrScanService;

  @Autowired
  public JdbcTemplate asonJdbcTemplate;

  // Receives the alarm-pie JSON pushed by the pie timer.
  @Resource(name = "EventReceiver")
  private EventReceiver eventReceiver;

  // Handles delete, SRG uncorrelation, creation through the task executor, the alarmed lookup,
  // re-implementation and container type queries.
  @Autowired
  @Qualifier("nprPhysicalConnectionService")
  private NprPhysicalConnectionService nprPhysicalConnectionService;

  // Maps a user name to the one written into logs and jobs; a missing remote user is first
  // replaced by "Northbound" and then passed through it.
  @Autowired
  @Qualifier("nprImplementionStateUtils")
  private NprImplementionStateUtils implementingStateUtils;

  // Shared executor for creation: each create handler sets its service first and calls create
  // right after, since create works with the service set just before.
  @Autowired
  NprConnectionTaskExecutor nprTaskExecutor;

  // Looks up wavelength parameters for a resolved port id.
  @Autowired
  @Qualifier("otnAsonTrailControllerHelper")
  private OtnAsonTrailControllerHelper otnAsonHelper;

  // Dark fiber lookups used by the dark fiber endpoints.
  @Autowired
  @Qualifier("darkFiberControllerBean")
  private DarkFiberControllerBean dfControllerBean;

  // Merges the parsed filter map into the filters used for the associated physical link lookup.
  @Autowired
  @Qualifier("darkFiberService")
  private DarkFiberService darkFiberService;

  // Writes job, task and subtask records for the fiber characteristic, link utilization profile
  // and DCM commands, and receives the user name set by createPhysicalConn.
  @Autowired
  @Qualifier("otnAsonJobUtil")
  private AsonJobUtil asonJobUtil;

  // Static, so shared by every instance; it is set true before the pie timer is scheduled and
  // never set back, which keeps that timer to one for the life of the class.
  private static Boolean isStarted = false;

  /**
   * ASAP profile Service
   */
  @Autowired
  private OtnAsapProfileService otnAsapProfileService;

  // Link utilization lookups and updates used by the profile update command and the
  // linkUtilProfile GET.
  @Autowired
  protected LinkUtilizationServiceImpl otnLinkUtilizationService;

  // Builds the localized error text returned when an OTDR scan blocks a deimplementation.
  @Autowired
  @Qualifier("WdmI18nMessageFactory")
  WdmI18nMessageFactory i18nMsgFactory;

  // Optional; when no such bean exists this stays null and the updatelinkUtilProfile command skips
  // every threshold update.
  @Autowired(required = false)
  DiscoveryServiceListener discoveryServiceListener;

  // Publishes Modify events naming the changed attributes, after fiber characteristic changes and
  // after PM status changes.
  @Autowired
  @Qualifier("nprEventUtil")
  private NprEventUtil nprEventUtil;

  /**
   * Flag indicating whether the new NPR flow is used; enabled by default.
   */
  @Value("#{commandProps.enableNprNewflow?: 'true'}")
  private Boolean enableNprNewflow;

  // Same qualifier as implementingStateUtils; used here to stamp the modifier and time after a
  // fiber characteristic change.
  @Autowired
  @Qualifier("nprImplementionStateUtils")
  private NprImplementionStateUtils implementionStateUtils;

  @Autowired
  @Qualifier("nprPhysicalConnectionHelper")
  private NprPhysicalConnectionHelper physicalConnectionHelper;

  @Autowired
  @Qualifier("cpmTcaServiceImpl")
  private CpmTcaService cpmTcaService;

  // Logger named "CommandFramework" rather than after the class, so controller logs follow that
  // logger's configuration.
  private static final Logger LOG = LoggerFactory.getLogger("CommandFramework");
  // Separate logger for the alarm-pie path, including the timer task.
  private static final Logger LOGPIE = LoggerFactory.getLogger("asonPie");
  // Event type passed with every event this controller sends.
  private static final String MODIFY_EVENT = "Modify";

  /**
   * This DELETE call to delete a physical connection.
   *
   * @param connectId Physical Connection Id
   * @param request
   * @param session
   * @param resp
   * @param req
   * @param form      String containing parameters to delete connection
   * @return The response code and the response string indicating result of delete operation.
   */
  @NadPost(paramIndex = {0, 2}, dataExtractorBeanRef = "nadAsonPhysicalConnPostValidator",
      postValidatorBeanRef = "nadAsonPhysicalConnPostValidator", additionalInfo = {"ASON", "DELETE_PHYSICALCONN"})
  @RequestMapping(
      value = {"/{connectId}", "/{connectId}/"},
      method = RequestMethod.DELETE,
      produces = "application/json"
  )
  @io.swagger.v3.oas.annotations.Operation(summary = "Delete physical connection", description = ""
      + "This is used to delete the physical connection. \n\n"
      + " The attributes to be sent in request for OPS connection deletion are as below : \n \n "
      + "------------------------------------------------------------------------------------------------------------------------------------------- \n \n "
      + " Tag - used to identify the operation. \n\n"
      + " userLabel - connection name \n\n\n"
      + "This API is applicable for single object only",
      tags = {"Node and Link Management"}
  )

  @ResponseBody
  public NprResponse deletePhysicalConn(
      @Parameter(description = "connectId is the unique identification number for selected connection. "
          + "'connectId' can be retrieved from the attribute 'id' of  REST call ' /data/npr/physicalConns?guiLabel=<guiLabel> ' ",
          required = true) @PathVariable("connectId") final Integer connectId,
      @Parameter(hidden = true)final ServletWebRequest request,
      @Parameter(hidden = true)final HttpSession session, @Parameter(hidden = true) final HttpServletResponse resp,
      @Parameter(hidden = true) final HttpServletRequest req,
      @Parameter(description = "String containing parameters to delete connection", required = false)
      @RequestBody(required = false) final String form) {

    LOG.info("START: AsonPhysicalConnController:deletePhysicalConn () {}", connectId);

    // Wildcard CORS headers are added to every delete response, before any check can fail.
    resp.addHeader("Access-Control-Allow-Origin", "*");
    resp.addHeader("Access-Control-Allow-Methods", "GET,PUT,POST,DELETE");
    resp.addHeader("Access-Control-Allow-Headers", "Content-Type");
      // The remote user becomes the job user; a null or empty value is replaced by "Northbound"
      // and mapped through getcLogUserName.
      String jobUserName = request.getRemoteUser();

      if (jobUserName == null || jobUserName.isEmpty()) {
        jobUserName = "Northbound";
        jobUserName = implementingStateUtils.getcLogUserName(jobUserName);
      }
      // The delete service gets this id-only object, while the fully loaded entity below is used
      // only for the label in messages.
      PhysicalConn physicalConn = new PhysicalConn();
      physicalConn.setId(connectId);
      PhysicalConn physicalConnGet = otnAsonGenericService.get(PhysicalConn.class, connectId);
      String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
      // ExecInfo records the DELETE, the request URI and an empty body string even when a body was
      // sent.
      ExecInfo exInfo =
          multipleRepliesFactoryImpl.createExecInfo(RequestMethod.DELETE, request.getRequest().getRequestURI(), "");
      // getcLogUserName is applied here to a name that may already have been mapped when the
      // remote user was missing.
      ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("NPR", "NPR", implementingStateUtils.getcLogUserName(jobUserName), null);
      String[] targetObjects = {physicalConnGet.getGuiLabel()};

      NprResponse npr = new NprResponse();
      // Stays true unless the OTDR schedule removal fails; it decides whether the service delete
      // runs.
      Boolean deleteConn = true;
      String errorMessage = "";

      // The OTDR scan schedule of the connection must be removed first; on OMSSchedulerException
      // the delete is blocked and the error text gets the label appended, so a message M for label
      // OTS-1 becomes "M [OTS-1]".
      try {
        LOG.trace("deletePhysicalConn () calls removeSchedule ()");
        otdrScanService.removeSchedule(connectId.longValue());
      } catch (OMSSchedulerException ex) {
        deleteConn = false;
        errorMessage = ex.getMessage() + " [" + physicalConnGet.getGuiLabel() + "]";
        LOG.error("", ex);
      }

      // The body is optional; if parsing fails, orderNode stays null, the default message tag is
      // kept and the service receives null.
      JsonNode orderNode = null;
      JsonNode noCommandToNe = null;
      String msgTag = "F_POP_RemoveConn";
      try {
        orderNode = new ObjectMapper().readTree(form);
        // noCommandToNe must be a text node; "true" in any letter case switches the message tag to
        // a text naming the short product name, and any exception in this block is only logged.
        noCommandToNe = orderNode == null ? null : orderNode.get("noCommandToNe");
        if (noCommandToNe != null) {
          if (noCommandToNe.textValue().equalsIgnoreCase("true")) {
            msgTag = "Delete Physical Connection From " + ProductName.getShortProductName();
          }
        }
      } catch (Exception e) {
        LOG.error("{}", e.getMessage(), e);
      }

      // The start message is opened even when the schedule removal failed, so the failure below
      // can be reported and closed under the same request id.
      String reqId =
          multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId, msgTag, targetObjects, exInfo, clogI);

      if (deleteConn) {

        // Unassociate TCA before deleting the physical connection
        try {
          String isPhysicalConnection = "true";
          // A failure to unassociate TCAs is logged and the delete still goes ahead; the id is
          // passed as a string together with the flag "true".
          cpmTcaService.unAssociateBeforeDeleteConn("" + connectId, isPhysicalConnection, req);
        } catch (Exception ex) {
          LOG.error("{}", ex.getMessage(), ex);
        }

        // The service result, with its own ok flag and status, is returned as is.
        npr = nprPhysicalConnectionService.delete(physicalConn, reqId, orderNode);
      } else {
        LOG.error(errorMessage);
        // 412 is set in the body; the HTTP status is changed only for asonNBI URIs, so other
        // callers get a normal status with ok false in the body.
        npr.ok = false;
        npr.HTTPResponse = 412;
        npr.responseMessage = errorMessage;
        npr.id = reqId;
        String[] param = new String[0];
        // The intermediate message carries the error text and the stop message marks the request
        // Failed; both use the id from the start message.
        multipleRepliesFactoryImpl.createIntermediateMessage(null, reqId, "1", RequestType.Info, npr.responseMessage, param);
        multipleRepliesFactoryImpl.createStopOpMessage(null, reqId, RequestStatus.Failed);
        if (request.getRequest().getRequestURI().contains("asonNBI")) {
          resp.setStatus(npr.HTTPResponse);
        }
      }
    return npr;

  }

  /**
   * This DELETE call uncorrelates the shared risk group(s) from the physical connection.
   *
   * @param connectId physical connection Id
   * @param srgId     comma separated shared risk group Ids
   * @param request
   * @param session
   * @param resp
   * @return Response objects comprising of response message for multiple objects.
   */


  @RequestMapping(
      value = {"{srgId}/{connectId}", "{srgId}/{connectId}/"}, method = RequestMethod.DELETE, produces = "application/json"
  )
  @io.swagger.v3.oas.annotations.Operation(summary = "Uncorrelate shared risk group", description = ""
      + "This API is used to delete shared risk group with its Id"
     + " | seeAlso :: GET /data/npr/sharedRiskGroups "
      + "\n\n"

      + "This API is applicable for single object only",
      tags = {"Automatically Switched Optical Network"}
  )
  @ResponseBody
  public NprResponse uncorelateSRG(
      @Parameter(description = "'connectId' can be retrieved from the attribute 'id' of  REST call ' /data/npr/physicalConns?guiLabel=<guiLabel> '",
          required = true) @PathVariable("connectId") Integer connectId,
      @Parameter(description = "'srgid'can be retrieved as id from the REST call ' /data/npr/sharedRiskGroups?guiLabel={userLabel}' "
          + "where userLabel is the SRG user Label",
          required = true) @PathVariable("srgId") String srgId,
      final ServletWebRequest request, final HttpSession session, final HttpServletResponse resp) {
    LOG.info("START: OTN-AsonSRGController:UncorelateSRG srgId()  {}", srgId);
    LOG.info("START: OTN-AsonSRGController:UncorelateSRG  connectId ()  {}", connectId);

    // Same wildcard CORS headers as the other write handlers.
    resp.addHeader("Access-Control-Allow-Origin", "*");
    resp.addHeader("Access-Control-Allow-Methods", "GET,PUT,POST,DELETE");
    resp.addHeader("Access-Control-Allow-Headers", "Content-Type");
    // srgId is a comma separated id list, so "12,15" gives [12, 15]; a piece that is not an
    // integer makes parseInt throw before any message is opened.
    String[] srgs = srgId.split(",");
    List<Number> srglist = new ArrayList<>();
    for (String srg: srgs) {
        srglist.add(Integer.parseInt(srg));
    }

    List<SharedRiskGroup> sharedRiskGroupItem = otnAsonGenericService.get(SharedRiskGroup.class, srglist);
    StringBuilder srgLabel = new StringBuilder();
    // Labels are appended with a trailing comma that is cut off below, so groups labeled A and B
    // give "A,B".
    for (SharedRiskGroup srg: sharedRiskGroupItem) {
      srgLabel = srgLabel.append(srg.getGuiLabel()).append(",");
    }
    srgLabel.setLength(srgLabel.length() - 1);
    LOG.info("Retrieved from DB {}", sharedRiskGroupItem);
    String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
    ExecInfo exInfo =
        multipleRepliesFactoryImpl.createExecInfo(RequestMethod.DELETE, request.getRequest().getRequestURI(), "");
    // Unlike delete and modify, no user name is recorded in this clog info.
    ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("NPR", "NPR", null, null);
    // For the example above the start message target reads "SRG [A,B]".
    String[] targetObjects = {"SRG [" + srgLabel + "]"};
    String reqId =
        multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId, "F_POP_uncorrelateSRG", targetObjects, exInfo, clogI);
    LOG.debug("Invoking otnAsonSRGService uncorelateSRG  ");
    // The service gets the original comma separated string, not the parsed list, together with the
    // joined labels.
    return nprPhysicalConnectionService.uncorelateSRG(srgId, connectId, reqId, srgLabel.toString());

  }

  /**
   * This PUT call to modify user label of physical connection.
   *
   * @param connectId
   * @param request
   * @param session
   * @param resp
   * @param form           String containing the attributes to create physical connection.
   * @param results
   * @return Response objects comprising of response message for multiple objects.
   */
  @NadPost(paramIndex = {0, 2}, dataExtractorBeanRef = "nadAsonPhysicalConnPostValidator",
      postValidatorBeanRef = "nadAsonPhysicalConnPostValidator", additionalInfo = {"ASON", "MODIFY_PHYSICALCONN"})
  @RequestMapping(
      value = {"/{connectId}", "/{connectId}/"},
      method = RequestMethod.PUT,
      produces = "application/json"

  )
  @io.swagger.v3.oas.annotations.Operation(summary = "Modify physical connection", description = ""
      + "This is used to modify the user label of the physical connection. \n \n "
      + "The attributes to be sent in request for modify connection are as below : \n \n "
      + "------------------------------------------------------------------------------------------------------------------------------------------- \n \n "
      + "Tag - used to identify the operation. \n\n"
      + "connectionAlias - new alias name\n\n"
      + "connectionAlias2 - new alias2 name\n\n"
      + "guiLabel - old connection name \n\n"
      + "userLabel - new connection name. \n\n\n"
      + "This API is applicable for single object only",
      tags = {"Node and Link Management"}
  )

  @ResponseBody

  public NprResponse modifyPhysicalConn(
      @Parameter(description = "connectId is the unique identification number for selected connection. "
          + "'connectId' can be retrieved from the attribute 'id' of REST call '/data/npr/physicalConns?guiLabel=<guiLabel>'",
          required = true) @PathVariable("connectId") final Integer connectId,
      @Parameter(hidden = true)final ServletWebRequest request,
      @Parameter(hidden = true)final HttpSession session, @Parameter(hidden = true) final HttpServletResponse resp,
      @Parameter(description = "string containing the attributes to create physical connection.")
      @RequestBody final String form, @Parameter(hidden = true) final BindingResult results) {

    LOG.info("START: AsonPhysicalConnController:modifyPhysicalConn () -> {}", connectId);

    resp.addHeader("Access-Control-Allow-Origin", "*");
    resp.addHeader("Access-Control-Allow-Methods", "GET,PUT,POST,DELETE");
    resp.addHeader("Access-Control-Allow-Headers", "Content-Type");
    LOG.trace("Body Message : {}", form);
    // get command tag from form content
    JsonNode tag = null;
    JsonNode orderNode = null;
    String usrName = request.getRemoteUser();
    LOG.debug("AsonPhysicalConnController:modifyPhysicalConn () : usrName {}", usrName);
    // Parsing, the user default and the usrName insertion share one try, so a bad body leaves
    // orderNode null and skips adding usrName; the error is only logged.
    try {
      orderNode = new ObjectMapper().readTree(form);
      tag = orderNode.get("Tag");
      LOG.trace("Tag : {}", tag);
      // Only a null remote user is replaced here, whereas delete also replaces an empty one.
      if (usrName == null) {
        usrName = "Northbound";
        usrName = implementingStateUtils.getcLogUserName(usrName);
      }
      ((ObjectNode) orderNode).put("usrName", usrName);

      JsonNode jobUserName = orderNode.get("usrName");
      LOG.trace("AsonPhysicalConnController.java jobUserName : {}", jobUserName);

    } catch (Exception e) {
      LOG.error("{}", e.getMessage(), e);
    }
    // Do Initial checking about content of the request
    String tagValue = "";
    // A missing Tag gives an empty tag value, which is still used both as the start message tag
    // and as the command tag.
    if (tag != null) {
      tagValue = tag.textValue();
    }
    // Build and decode the physical connection object
    Object physicalConn = nprMapperService.getPhysicalConnFromJSon(connectId, orderNode);
    // The decoded object carries the path id and the body attributes; it is what the latency check
    // inspects and what the service command receives.
    LOG.trace("physicalConn POJO: {}", physicalConn);

    // The stored connection supplies the label for the start message and its connection type for
    // the latency check.
    PhysicalConn physicalConnGet = otnAsonGenericService.get(PhysicalConn.class, connectId);
    String[] targetObjects = {physicalConnGet.getGuiLabel()};

    String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
    // For PUT the full body is recorded in ExecInfo.
    ExecInfo exInfo =
        multipleRepliesFactoryImpl.createExecInfo(RequestMethod.PUT, request.getRequest().getRequestURI(), form);

    ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("NPR", "NPR", implementingStateUtils.getcLogUserName(usrName), null);

    // The id returned here is the one passed to the latency check and to the command.
    String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId, tagValue, targetObjects, exInfo, clogI);

    LOG.trace("connectId : {}", connectId);

    NprResponse npr = null;
    // Do Initial checking about content of the request
    npr = initialCheckForLatency(request, resp, physicalConn, physicalConnGet, reqId);
    // A null result means the latency check passed; only then is the command sent to the service,
    // otherwise the check's 412 response is returned.
    if (null == npr) {
      npr = nprPhysicalConnService.command(physicalConn, tagValue, reqId, orderNode);
    }

    LOG.trace("Done! {} ", npr.responseMessage);

    return npr;
  }

  /**
   * Rejects a latency modification on an OTS when a TE link is present in its associated OMS.
   *
   * @param request
   * @param resp
   * @param physicalConn
   * @param physicalConnGet
   * @param reqId
   * @return NprResponse, or null when the check passes
   */
  private NprResponse initialCheckForLatency(ServletWebRequest request, HttpServletResponse resp, Object physicalConn,
                                             final PhysicalConn physicalConnGet, String reqId) {

    // Returns null when the modification is allowed; otherwise it builds a failed response and
    // closes the request itself.
    NprResponse npr = null;
    LOG.trace("physicalConnGet ## {}", physicalConnGet);
    PhysicalConn conn = (PhysicalConn) physicalConn;
    // The stored connection type is copied onto the decoded object before the check; the same
    // object later goes to the command, so it keeps this type.
    conn.setWdmConnectionType(physicalConnGet.getWdmConnectionType());
    boolean isModifyLatencyOnOts = nprPhysicalConnService.isModifyLatencyOnOts(conn);
    // A true result means the change touches latency on an OTS whose OMS has a TE link, and the
    // request is rejected.
    if (isModifyLatencyOnOts) {
      npr = new NprResponse();
      LOG.error("TELINK present in the associated OMS of the OTS - {}", physicalConnGet.getGuiLabel());
      // The response message is a message key, not display text.
      String errorMessage = "TDMfail_100_141";
      // SC_PRECONDITION_FAILED is HTTP 412.
      int errorCode = HttpServletResponse.SC_PRECONDITION_FAILED;
      npr.ok = false;
      npr.HTTPResponse = errorCode;
      npr.responseMessage = errorMessage;
      npr.id = reqId;
      String[] param = new String[0];
      // Intermediate message index "0" here, while delete and the command rejections use "1".
      multipleRepliesFactoryImpl.createIntermediateMessage(null, reqId, "0", RequestType.Info,
          npr.responseMessage, param);
      multipleRepliesFactoryImpl.createStopOpMessage(null, reqId, RequestStatus.Failed);
      // The HTTP status follows the body only on asonNBI URIs.
      if (request.getRequest().getRequestURI().contains("asonNBI")) {
        resp.setStatus(npr.HTTPResponse);
      }
    }
    return npr;
  }

  /**
   * This POST call is for the operations below: <br>
   * modifyLabels<br>
   * modifyFiberChar<br>
   * modifyDcm<br>
   * updatelinkUtilProfile <br>
   * correlateAsap <br>
   * correlateSrg <br>
   * Other tags are passed to the physical connection service.
   *
   * @param connectIds comma separated Physical Connection Ids
   * @param request
   * @param session
   * @param resp
   * @param form,      String containing the attributes to create physical connection.
   * @param results
   * @return
   */
  @NadPost(paramIndex = {0, 2}, dataExtractorBeanRef = "nadAsonPhysicalConnPostValidator",
      postValidatorBeanRef = "nadAsonPhysicalConnPostValidator", additionalInfo = {"ASON", "COMMAND_PHYSICALCONN"})
  @RequestMapping(
      value = {"/{connectIds}", "/{connectIds}/"},
      method = RequestMethod.POST
  )
  @io.swagger.v3.oas.annotations.Operation(summary = "Used to perform different operations on physical connections", description = ""
      + "Perform the following transitions on physical connection - Implement/De-Implement/Set in service/Set out of service. \n\n"
      + "This API is applicable for single object only",
      tags = {"Node and Link Management"}
  )
  @ResponseBody
  public NprResponse commandPhysicalConn(
      @Parameter(description = "connectId is the unique identification number for selected connection. "
          + "'connectId' can be retrieved from the attribute 'id' of REST call "
          + "' /data/npr/physicalConns?guiLabel=<guiLabel>' ",
          required = true) @PathVariable("connectIds") final String connectIds,
      @Parameter(hidden = true)final ServletWebRequest request,
      @Parameter(hidden = true)final HttpSession session,
      @Parameter(hidden = true)final HttpServletResponse resp,
      @RequestBody final String form, final BindingResult results) {

    LOG.info("START: AsonPhysicalConnController:commandPhysicalConn() - connectIds: {}", connectIds);
    LOG.trace("Body Message : {}", form);
    // get command tag from form content
    JsonNode tag = null;
    JsonNode orderNode = null;
    // A body that cannot be parsed leaves orderNode and tag null; the tag then becomes empty and
    // the request reaches the final else branch.
    try {
      orderNode = new ObjectMapper().readTree(form);
      tag = orderNode.get("Tag");
      LOG.trace("Tag : {}", tag);
    } catch (Exception e) {
      LOG.error("{}", e.getMessage(), e);
    }
    // Do Initial checking about content of the request
    String tagValue = "";
    if (tag != null) {
      tagValue = tag.textValue();
    }

    // Only a null remote user becomes "Northbound"; the result is added to the body as usrName
    // when a body was parsed.
    String jobUserName = request.getRemoteUser();
    LOG.debug("commandPhysicalConn () : usrName {}", jobUserName);
    if (jobUserName == null) {
      jobUserName = "Northbound";
      jobUserName = implementingStateUtils.getcLogUserName(jobUserName);
    }
    if (orderNode != null) {
      ((ObjectNode) orderNode).put("usrName", jobUserName);
    }
    LOG.debug("orderNode updated : {}", orderNode);
    String correlateAsapIds;
    // when tag is "correlateAsap" value of connectIds must be taken from the attribute "id"
    if ("correlateAsap".equalsIgnoreCase(tagValue)) {
        // For correlateAsap the ids come from the body's "id" text, so the ids in the path are not
        // used.
        correlateAsapIds = orderNode.get("id").textValue();
    } else {
        correlateAsapIds = connectIds;
    }
    // The id list splits on commas, so "12,15" gives [12, 15] and "12," gives [12] because
    // trailing empty parts are dropped; any part that is not an integer throws
    // NumberFormatException.
    List<Number> connIds = Arrays.stream(correlateAsapIds.split(",")).map(Integer::valueOf).collect(Collectors.toList());
    // For Fiber char setting

    if (tagValue.equalsIgnoreCase("modifyFiberChar")) {
      // modifyFiberChar runs one database step and up to three NE steps, each recorded as a
      // subtask of a single job.
      LOG.trace("==== START MANAGEMENT modifyFiberChar - TAG is {}", tagValue);
      String errorMessage = "";
      int errorCode = 0;
      Boolean inError = false;
      Boolean setOnDbOk = true;
      // Only one connection may be changed; more give 400, reported after the start message has
      // been opened.
      if (connIds.size() > 1) {
        inError = true;
        errorMessage = "Multiple selection is not supported";
        errorCode = HttpServletResponse.SC_BAD_REQUEST;
      }
      String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
      ExecInfo exInfo =
          multipleRepliesFactoryImpl.createExecInfo(RequestMethod.POST, request.getRequest().getRequestURI(), form);

      ClogInfo  clogI =
          multipleRepliesFactoryImpl.createClogInfo("NPR", "NPR", implementingStateUtils.getcLogUserName(jobUserName), null);
      String logCommand = tagValue;
      // An empty connection object is used for the job records; its id is set from the body's "id"
      // after the job is created.
      PhysicalConn physicalConn = new PhysicalConn();

      // The start message target is the body's userLabel.
      String label = ""; // can be guilabel or userlabel inside orderNode
      if (orderNode != null) {
        label = orderNode.get("userLabel").textValue();
      }
      String[] targetObjects = {label};

      // Create Start Command LOG:
      String reqId =
          multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId, logCommand, targetObjects, exInfo, clogI);

      // The rejection closes the request with an intermediate message and a Failed stop and
      // returns before any job is created.
      if (inError) {
        NprResponse npr = new NprResponse();
        LOG.error(errorMessage);
        npr.ok = false;
        npr.HTTPResponse = errorCode;
        npr.responseMessage = errorMessage;
        npr.id = reqId;
        String[] param = new String[0];
        multipleRepliesFactoryImpl.createIntermediateMessage(null, reqId, "0", RequestType.Info, npr.responseMessage, param);
        multipleRepliesFactoryImpl.createStopOpMessage(null, reqId, RequestStatus.Failed);
        if (request.getRequest().getRequestURI().contains("asonNBI")) {
          resp.setStatus(npr.HTTPResponse);
        }
        return npr;
      }
      // add job management ////////////////////
      int action = 41;
      String jobName = label;
      String jobDesc = "Modify Fiber Characteristics";
      // Job action 41 with the label as job name; the job, its task and the first subtask are
      // created in this order because each call needs the handle or id returned by the one before.
      long jobHandle = asonJobUtil.createAsonJob(jobName, jobDesc, action, physicalConn,implementingStateUtils.getcLogUserName(jobUserName));
      long taskId = asonJobUtil.createAsonJobTasks(jobHandle, jobName, action, physicalConn);
      LOG.info("Create job {} taskId {}", jobHandle, taskId);
      // The subtask is created in completed state and its final status is written once the
      // database step returns.
      long taskInfoId = asonJobUtil.createAsonJobSubTasks(taskId, "Modify Fiber Characteristics",
          "Update Fiber Char parameters", 10, JOB_LIST_DB_ENUMS.State_T.S_COMPLETED);
      LOG.info("Create subtaskId {}", taskInfoId);
      // end job ///////////////////////////////

      physicalConn.setId(Integer.valueOf(orderNode.get("id").textValue()));

      // portIds and both maps go in empty and are read afterwards, so what the database step adds
      // to them decides which NE steps run.
      List<Number> portIds = new ArrayList<>();
      HashMap<Integer, FiberType> fiberTypeMap = new HashMap<>();
      HashMap<Integer, Float> fiberLengthMap = new HashMap<>();
      // The database step; its response is replaced by the response of each later NE step that
      // runs.
      NprResponse npr = modifyOtsFiberCharService.modifyOtsFiberChar(taskInfoId, physicalConn, orderNode, reqId, portIds, fiberTypeMap, fiberLengthMap);
      //-------------------------------management multiple stub ------------------------------
      boolean lastCommand = fiberTypeMap.isEmpty() && fiberLengthMap.isEmpty();
      // lastCommand is true only when neither map has entries, meaning the span type step, if it
      // runs, is the final NE call; precFailed carries an earlier NE failure into the later NE
      // steps.
      boolean precFailed = false;
      // 8 is the status written while all steps have gone well and 9 after a failure; it is never
      // set back to 8, so once a step fails every later subtask and the task are recorded with 9.
      int jobStatus = 8;
      if (npr.ok == false) {
        // Only a failure of the database step stops the modifier stamp and the event below.
        setOnDbOk = false;
        jobStatus = 9;
      }
      asonJobUtil.updateAsonJobSubTasks(taskInfoId, null, jobStatus);

      // The span type step runs only when the database step listed ports; it gets empty type and
      // length lists and no earlier failure.
      if (portIds.size() != 0) {
        long taskInfoIdSp = asonJobUtil.createAsonJobSubTasks(taskId, "Modify SpanType",
            "Set SpanType on NE", 10, JOB_LIST_DB_ENUMS.State_T.S_COMPLETED);
        LOG.info("Create subtaskId spanType {}", taskInfoIdSp);

        List<FiberType> portFiberTypeList = new ArrayList<>();
        List<Float> portFiberLengthList = new ArrayList<>();

        npr = modifyOtsFiberCharService.modifySpanTypeOnNes(taskInfoIdSp, physicalConn, orderNode, reqId, portIds, portFiberTypeList, portFiberLengthList, lastCommand, false);
        precFailed = !npr.ok;
        if (npr.ok == false) {
          jobStatus = 9;
        }
        asonJobUtil.updateAsonJobSubTasks(taskInfoIdSp, null, jobStatus);
      }
      // The fiber length step is the last NE call only when no fiber type step follows it.
      lastCommand = fiberTypeMap.isEmpty();
      if (!fiberLengthMap.isEmpty()) {
        long taskInfoIdSp = asonJobUtil.createAsonJobSubTasks(taskId, "Modify FiberLength",
            "Set FiberLength on NE", 10, JOB_LIST_DB_ENUMS.State_T.S_COMPLETED);
        LOG.info("Create subtaskId set NE {}", taskInfoIdSp);
        LOG.info("==== manage also fiberLength");

        List<FiberType> portFiberTypeList = new ArrayList<>();
        List<Float> portFiberLengthList = new ArrayList<>();
        List<Number> portFibId = new ArrayList<>();
        // Ids and lengths are copied in one pass so their positions match: {101=12.5, 102=40.0}
        // gives [101, 102] and [12.5, 40.0] in the map's iteration order.
        for (HashMap.Entry<Integer, Float> entry : fiberLengthMap.entrySet()) {
          Integer id = entry.getKey();
          Float fiblength = entry.getValue();
          portFibId.add(id);
          portFiberLengthList.add(fiblength);
        }

        npr = modifyOtsFiberCharService.modifySpanTypeOnNes(taskInfoIdSp, physicalConn, orderNode, reqId, portFibId, portFiberTypeList, portFiberLengthList, lastCommand, precFailed);
        // precFailed is sticky: a failure in the span type step stays set even if this step
        // succeeds.
        precFailed = !npr.ok || precFailed;
        if (npr.ok == false) {
          jobStatus = 9;
        }
        asonJobUtil.updateAsonJobSubTasks(taskInfoIdSp, null, jobStatus);
      }
      // The fiber type step is always the final NE call, so it passes true for lastCommand.
      if (!fiberTypeMap.isEmpty()) {
        long taskInfoIdSp = asonJobUtil.createAsonJobSubTasks(taskId, "Modify FiberType",
            "Set FiberType on NE", 10, JOB_LIST_DB_ENUMS.State_T.S_COMPLETED);
        LOG.info("Create subtaskId set NE {}", taskInfoIdSp);
        LOG.info("==== manage also fiberType");

        List<FiberType> portFiberTypeList = new ArrayList<>();
        List<Float> portFiberLengthList = new ArrayList<>();
        List<Number> portFibId = new ArrayList<>();

        // Same paired copy as for lengths, with an empty length list this time.
        for (HashMap.Entry<Integer, FiberType> entry : fiberTypeMap.entrySet()) {
          Integer id = entry.getKey();
          FiberType fibType = entry.getValue();
          portFibId.add(id);
          portFiberTypeList.add(fibType);
        }

        npr = modifyOtsFiberCharService.modifySpanTypeOnNes(taskInfoIdSp, physicalConn, orderNode, reqId, portFibId, portFiberTypeList, portFiberLengthList, true, precFailed);
        if (npr.ok == false) {
          jobStatus = 9;
        }
        asonJobUtil.updateAsonJobSubTasks(taskInfoIdSp, null, jobStatus);
      }

      // The modifier stamp and the Modify event depend only on the database step, so they are sent
      // even when an NE step failed.
      if (setOnDbOk) {
        LOG.debug("AsonPhysicalConnController.java Modify Fiber Char and spantype case reqId {}", reqId);
        implementionStateUtils.updateConnecByModifyByAndTime(physicalConn.getId(), jobUserName);
        // The connection is read back after the stamp so the event carries the stored values of
        // the listed attributes.
        PhysicalConn Conn = otnAsonGenericService.get(PhysicalConn.class, physicalConn.getId());
        nprEventUtil.sendEvent(Conn, MODIFY_EVENT, Arrays.asList("spanType", "aTozFiberLength", "zToaFiberLength", "latency"));
      }
      // The job is marked completed in every case; success or failure is carried by the task
      // status.
      asonJobUtil.updateJobState(jobHandle, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
      asonJobUtil.updateAsonJobTasks(taskId, jobStatus);
      LOG.info("==== END  MANAGEMENT modifyFiberChar - Terminated  AsonPhysicalConnController:commandPhysicalConn() - Response is : {}", npr);

      // ok is false when the database step or any NE step failed, as the job status shows.
      npr.ok = jobStatus != 9;
      // The returned response is the last step's with ok overwritten: with the database step fine
      // and the span type step failing, jobStatus is 9 and ok is false even if the later steps
      // succeed.
      return npr;

    } else if (tagValue.equalsIgnoreCase("updatelinkUtilProfile")) {
      LOG.info("==== START MANAGEMENT updatelinkUtilProfile - TAG is {}", tagValue);
      // The threshold is the text of the body's linkUtilProfile attribute; it stays empty only
      // when no body was parsed.
      String threshold = "";
      if (orderNode != null) {
        threshold = orderNode.get("linkUtilProfile").textValue();
      }

      LOG.info("Threshold value is :{} ", threshold);

      // Path ids are widened to Long for the link utilization service.
      List<Long> phyConnIds = new ArrayList<>();
      for (int i = 0; i < connIds.size(); i++) {

        phyConnIds.add(connIds.get(i).longValue());

      }
      // add job management ////////////////////
      int action = 43;
      // Job action 43; the job, task and subtask are written before the update, and the subtask is
      // not updated afterwards.
      String jobDesc = "Modify Utilization Profile";
      PhysicalConn physicalConn = new PhysicalConn();
      // The connection list decoded from PhysicalConn_ attributes in the body names the job and
      // the start message target.
      List<Object> connLabels = nprMapperService.getPhysicalConnListFromJSon("PhysicalConn_", orderNode);
      // With labels L1, L2 and L3 the target reads "L1 & 2 other link(s)"; with one label it is
      // just that label.
      String clogObj = connLabels.size() > 1 ? ((PhysicalConn) connLabels.get(0)).getGuiLabel() + " & " + (connLabels.size() - 1) + " other link(s)"
          : ((PhysicalConn) connLabels.get(0)).getGuiLabel();
      String[] targetObjects = {clogObj};
      long jobHandle = asonJobUtil.createAsonJob(clogObj, jobDesc, action, physicalConn,implementingStateUtils.getcLogUserName(jobUserName));
      long taskId = asonJobUtil.createAsonJobTasks(jobHandle, clogObj, action, physicalConn);
      asonJobUtil.createAsonJobSubTasks(taskId, jobDesc, "Update Link Util Threshold",
          10, JOB_LIST_DB_ENUMS.State_T.S_COMPLETED);
      String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
      ExecInfo exInfo =
          multipleRepliesFactoryImpl.createExecInfo(RequestMethod.POST, request.getRequest().getRequestURI(), form);
      // This start message is opened without clog info.
      String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId, tagValue, targetObjects, exInfo);
      // end job ///////////////////////////////
      NprResponse npr = new NprResponse();
      // Without ids or without a discovery listener nothing is updated and the empty response is
      // returned.
      if (phyConnIds.size() > 0 && discoveryServiceListener != null) {

        // result starts true, so an exception from the discovery check is handled like a positive
        // check.
        boolean result = true;
        try {
          result = discoveryServiceListener.checkForZNodeAndUpdate("wso", "wsoapp");
        } catch (Exception e) {
          LOG.error("discoveryServiceListener exception", e);
        }
        LOG.debug("ASON controller java : wso_tomcat exists in wsoapp : {}", result);

        List<String> attrIndiactors = Arrays.asList("linkUtilProfileId", "lastUpdated", "objectType", "objectIds");

        // On a positive check the profile is also copied to the OTS links associated with the
        // selected ones.
        if (result) {
          LOG.debug("WSO is installed automate the link profile update for OADM to OADM link");

          List<String> otsIds = otnLinkUtilizationService.getAssociatedOTSIdsForProfileUpdate(phyConnIds);
          if (otsIds != null && !otsIds.isEmpty()) {
            List<String> listofNPRIDsStr = new ArrayList<>();
            // Each entry may hold several comma separated ids and null entries are skipped; for
            // ["5,6", null, "7"] and selected [12] the list becomes 5, 6, 7, 12.
            for (String nprneIDString : otsIds) {

              if (nprneIDString != null) {
                listofNPRIDsStr.addAll(Arrays.asList(nprneIDString.split(",")));
              }

            }
              phyConnIds.forEach((Long id) -> {
                  listofNPRIDsStr.add(id.toString());
              });

            // Ids are parsed to Long and duplicates dropped, keeping the first occurrence, so a
            // selected link that is also associated is updated once.
            List<Long> nprNeIds = listofNPRIDsStr.stream().map(Long::valueOf).distinct().collect(Collectors.toList());
            LOG.debug("updatelinkUtilProfile otsIds {} NPR neIDs {}", otsIds, nprNeIds);
            // Copy the linkUtilProfile threshold value to all associated links and the selected links
            npr = otnLinkUtilizationService.updateLinkUtilThreshold(nprNeIds, threshold, reqId);
            // Events follow the update for the same ids and name the attributes listed above.
            otnLinkUtilizationService.linkUtilizationEvents(nprNeIds, attrIndiactors);
          } else {
            // No associated OTS found: update only the selected links.
            npr = otnLinkUtilizationService.updateLinkUtilThreshold(phyConnIds, threshold, reqId);
            otnLinkUtilizationService.linkUtilizationEvents(phyConnIds, attrIndiactors);

          }
          // If WSO is not installed
        } else {
          // On a negative check only the selected links are updated.
          npr = otnLinkUtilizationService.updateLinkUtilThreshold(phyConnIds, threshold, reqId);
          otnLinkUtilizationService.linkUtilizationEvents(phyConnIds, attrIndiactors);
        }
      }

      // The task gets 9 when the update response is not ok and 8 otherwise.
      int jobSubTaskStatus = 8;
      if (!npr.isOk()) {
        jobSubTaskStatus = 9;
      }
      asonJobUtil.updateJobState(jobHandle, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
      asonJobUtil.updateAsonJobTasks(taskId, jobSubTaskStatus);
      return npr;
    } else if (tagValue.equalsIgnoreCase("correlateAsap")) {

      // Labels for the start message come from the body's PhysicalConn_ attributes, while connIds
      // came from its "id" text.
      List<Object> connLabels = nprMapperService.getPhysicalConnListFromJSon("PhysicalConn_", orderNode);
      String[] targetObjects = new String[connLabels.size()];
      for (int i = 0; i < connLabels.size(); i++) {
        targetObjects[i] = ((PhysicalConn) connLabels.get(i)).getGuiLabel();
      }
      String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
      ExecInfo exInfo =
          multipleRepliesFactoryImpl.createExecInfo(RequestMethod.POST, request.getRequest().getRequestURI(), form);
      String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId, tagValue, targetObjects, exInfo);

      NprResponse npr = new NprResponse();
      if (!connIds.isEmpty()) {

        // The ASAP profile is decoded from ASAProfile_ attributes with no id.
        ASAProfile asap = nprMapperService.getAsapProfileFromJSon("ASAProfile_", null, orderNode);
        npr = otnAsapProfileService.correlateASAPToPhysicalConn(connIds, asap, reqId);
      }
      // No job records are kept for this command; the empty response is returned when no id was
      // given.
      return npr;
    } else {

      String errorMessage = "";
      int errorCode = 0;
      Boolean inError = false;
      // For the remaining tags only one connection is accepted; more give 400.
      if (connIds.size() > 1) {
        inError = true;
        errorMessage = "Multiple selection is not supported";
        errorCode = HttpServletResponse.SC_BAD_REQUEST;
      } else if (tagValue.endsWith("Deimpl")) {
        // Check if it's possible to Deimplement a Phys Link
        // if Scan is running on Ports the Deimplementation must be rejected
        try {
          // Tags ending in "Deimpl" (case sensitive) first ask the OTDR service to validate the
          // port; an OMSSchedulerException means a scan is running and turns into a 500 with a
          // localized message.
          LOG.trace("commandPhysicalConn () calls removeSchedule ()");
          otdrScanService.validateJob(connIds.get(0).intValue());
        } catch (OMSSchedulerException ex) {
          inError = true;
          String[] params = new String[0];
          errorMessage = i18nMsgFactory.otnI18nMessage("I18N_PHYLINK_OTDRPORT_OTDR_SCAN_IN_PROGRESS", params).getMessage();
          errorCode = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
          LOG.error("", ex);
        }
      }
      String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
      ExecInfo exInfo =
          multipleRepliesFactoryImpl.createExecInfo(RequestMethod.POST, request.getRequest().getRequestURI(), form);

      ClogInfo clogI =
          multipleRepliesFactoryImpl.createClogInfo("NPR", "NPR", implementingStateUtils.getcLogUserName(jobUserName), null);
      // correlateSrg is logged under its own message tag; every other tag is logged under its own
      // name.
      String logCommand = tagValue;
      if (tagValue.equalsIgnoreCase("correlateSrg")) {

        logCommand = "F_POP_ModifySRG";
      }
      PhysicalConn physicalConn = new PhysicalConn();

      String label = ""; // can be guilabel or userlabel inside orderNode
      // modifyLabels targets the old guiLabel and sends the fully decoded object; other tags send
      // an id-only object and target userLabel, or guiLabel when userLabel is absent.
      if (tagValue.equalsIgnoreCase("modifyLabels")) {
        if (orderNode != null) {
          label = orderNode.get("guiLabel").textValue();
        }
        Object phConn = nprMapperService.getPhysicalConnFromJSon(connIds.get(0).intValue(), orderNode);
        physicalConn = (PhysicalConn) phConn;
      } else {
        physicalConn.setId(connIds.get(0).intValue());
        if (orderNode != null) {
          if (orderNode.has("userLabel")) {
            label = orderNode.get("userLabel").textValue();
          } else {
            label = orderNode.get("guiLabel").textValue();
          }
        }
      }
      String[] targetObjects = {label};

      // Create Start Command LOG:
      String reqId =
          multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId, logCommand, targetObjects, exInfo, clogI);

      // Rejections are reported and closed the same way as in delete, with intermediate index "1".
      if (inError) {
        NprResponse npr = new NprResponse();
        LOG.error(errorMessage);
        npr.ok = false;
        npr.HTTPResponse = errorCode;
        npr.responseMessage = errorMessage;

        npr.id = reqId;
        String[] param = new String[0];
        multipleRepliesFactoryImpl.createIntermediateMessage(null, reqId, "1", RequestType.Info, npr.responseMessage, param);
        multipleRepliesFactoryImpl.createStopOpMessage(null, reqId, RequestStatus.Failed);
        if (request.getRequest().getRequestURI().contains("asonNBI")) {
          resp.setStatus(npr.HTTPResponse);
        }
        return npr;
      }
      if ((tagValue.equalsIgnoreCase("correlateSrg"))) {
        List<Object> srgList = new ArrayList<>();
        // SRGs are read from srg_length and srg_N_id: length 2 with srg_0_id 7 and srg_1_id 9
        // gives two id-only groups 7 and 9; an index without an id is skipped.
        if (orderNode != null && orderNode.has("srg_length")) {
          int numLink = orderNode.get("srg_length").intValue();
          LOG.trace("Srg {}", numLink);
          for (int link = 0; link < numLink; link++) {
            LOG.trace("Num srg: {}", link);
            if (orderNode != null && orderNode.has("srg_" + link + "_id")) {
              int id = orderNode.get("srg_" + link + "_id").intValue();
              LOG.trace("Srg id {}", id);

              SharedRiskGroup srg = new SharedRiskGroup();
              srg.setId(id);
              srgList.add(srg);
            }
          }
        }
        // SRG correlation goes through commandList with the false flag instead of command.
        return nprPhysicalConnService.commandList(physicalConn, tagValue, reqId, srgList, false);
      }
      // modifyDcm decodes the full object again and uses its guiLabel as the job name.
      if ((tagValue.equalsIgnoreCase("modifyDcm"))) {
          Object phConn = nprMapperService.getPhysicalConnFromJSon(connIds.get(0).intValue(), orderNode);
          physicalConn = (PhysicalConn) phConn;
          label = physicalConn.getGuiLabel();
        // add job management ////////////////////
          int action = 2;
          String jobName = label;
          String jobDesc = "Modify DCM";
          // Job action 2 with job, task and subtask created in order; the subtask status is not
          // updated afterwards.
          long jobHandle = asonJobUtil.createAsonJob(jobName, jobDesc, action, physicalConn,implementingStateUtils.getcLogUserName(jobUserName));
          long taskId = asonJobUtil.createAsonJobTasks(jobHandle, jobName, action, physicalConn);
          asonJobUtil.createAsonJobSubTasks(taskId, tagValue, "Update DCM Present", 10, JOB_LIST_DB_ENUMS.State_T.S_COMPLETED);
          NprResponse npr = nprPhysicalConnService.command(physicalConn, tagValue, reqId, orderNode);
          int jobStatus = 8;
          RequestStatus requestStatus = null;
          // Only success is closed here, with a Success stop message; on failure the task gets 9
          // and the controller sends no stop message.
          if (npr.ok == false) {
            jobStatus = 9;
            requestStatus = RequestStatus.Failed;
          } else {
            multipleRepliesFactoryImpl.createStopOpMessage(null, reqId, RequestStatus.Success);
          }
          asonJobUtil.updateJobState(jobHandle, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
          asonJobUtil.updateAsonJobTasks(taskId, jobStatus);
        // end job ///////////////////////////////
          return npr;
      }

      // Any other tag, including modifyLabels and the Deimpl tags that passed the OTDR check, goes
      // to the generic command with the parsed body.
      return nprPhysicalConnService.command(physicalConn, tagValue, reqId, orderNode);

    }

  }

  /**
   * This POST call is for create a physical connection from EQM [Equipment Manager]
   *
   * @param request
   * @param session
   * @param resp
   * @param form,    String containing the attributes to create physical connection.
   * @param results
   * @return response objects comprising of response message for multiple objects.
   */
  @NadPost(paramIndex = {1, 3}, dataExtractorBeanRef = "nadAsonPhysicalConnPostValidator",
      postValidatorBeanRef = "nadAsonPhysicalConnPostValidator", additionalInfo = {"ASON", "CREATE_PHYSICALCONN_EQM"})
  @RequestMapping(
      value = {"/Eqm", "/Eqm/"},
      method = RequestMethod.POST,
      produces = "application/json"
  )
  @io.swagger.v3.oas.annotations.Operation(summary = "Used to create physical connection from EQM [Equipment Manager]",
      description = ""
          + "Used to Create a physical connection from the Equipment Manager (EQM) \n\n"
          + "This API is applicable for single object only",
      tags = {"Automatically Switched Optical Network"}
  )

  @ResponseBody

  public NprResponse createPhysicalConnEqm(final ServletWebRequest request, final HttpSession session,
                                           final HttpServletResponse resp, @RequestBody final String form, final BindingResult results) {

    LOG.info("START: AsonPhysicalConnController:createPhysicalConnEqm () ");

    LOG.trace("Body Message : {}", form);

    // get command tag from form content
    JsonNode tag = null;
    JsonNode orderNode = null;


    // Only a null remote user becomes "Northbound".
    String usrName = request.getRemoteUser();
    LOG.debug("AsonPhysicalConnController.java : createPhysicalConnEqm : usrName {}", usrName);
    if (usrName == null) {
      usrName = "Northbound";
      usrName = implementingStateUtils.getcLogUserName(usrName);
    }
    // A parseable body with aNode, zNode, aPort, zPort and userLabel is required; the reads below
    // assume all of them.
    try {
      orderNode = new ObjectMapper().readTree(form);
      tag = orderNode.get("Tag");
      LOG.trace("Tag : {}", tag);

      ((ObjectNode) orderNode).put("usrName", usrName);
    } catch (Exception e) {
      LOG.error("{}", e.getMessage(), e);
    }
    // Do Initial checking about content of the request
    String tagValue = "";
    if (tag != null) {
      tagValue = tag.textValue();
    }

    NprResponse npr = new NprResponse();
    // Build and decode the physical connection object
    /*
     * { "aNode":"node44", "aPort":"T1", "zNode":"node43", "zPort":"T6" }
     */
    String aNodeValue = orderNode.get("aNode").textValue();
    // Each label is wrapped in double quotes and URL encoded to form the guiLabel filter, so
    // node44 becomes %22node44%22 and a space becomes +.
    aNodeValue = "\"" + aNodeValue + "\"";
    LOG.trace("A Node: {}", aNodeValue);
    String aNodeName = "";
    try {
      aNodeName = URLEncoder.encode(aNodeValue, "UTF-8");
      LOG.trace("A Node encode: {}", aNodeName);
    } catch (UnsupportedEncodingException e1) {
      // UTF-8 is always available in Java, so this branch is not expected; it would leave the name
      // empty.
      LOG.trace("Failed in decoding a Node: {}", aNodeValue);
    }
    LOG.trace("aNodeName : {}", aNodeName);
    List<Object> aNodes = otnAsonGenericService.get("nodes", "guiLabel=" + aNodeName);
    // A missing node returns ok false with a message and no HTTP status change; no start message
    // exists yet, so nothing is closed.
    if (aNodes == null || aNodes.size() == 0) {
      LOG.trace("aNode is not present in DB");
      npr.ok = false;
      npr.responseMessage = "aNode is not present in DB";
      return npr;
    }
    // The first match is used when several nodes share the label.
    Node aNode = (Node) aNodes.get(0);

    String zNodeValue = orderNode.get("zNode").textValue();
    zNodeValue = "\"" + zNodeValue + "\"";
    LOG.trace("Z Node: {}", zNodeValue);
    String zNodeName = "";
    try {
      zNodeName = URLEncoder.encode(zNodeValue, "UTF-8");
      LOG.trace("Z Node encode: {}", zNodeName);
    } catch (UnsupportedEncodingException e1) {
      LOG.trace("Failed in decoding zNode: {}", zNodeValue);
    }
    LOG.trace("zNodeName : {}", zNodeName);
    // The z node is resolved the same way as the a node.
    List<Object> zNodes = otnAsonGenericService.get("nodes", "guiLabel=" + zNodeName);
    if (zNodes == null || zNodes.size() == 0) {
      LOG.trace("zNode is not present in DB");
      npr.ok = false;
      npr.responseMessage = "zNode is not present in DB";
      return npr;
    }
    Node zNode = (Node) zNodes.get(0);


    String aPortValue = orderNode.get("aPort").textValue();
    aPortValue = "\"" + aPortValue + "\"";
    LOG.trace("A Port: {}", aPortValue);
    String aPortName = "";
    try {
      aPortName = URLEncoder.encode(aPortValue, "UTF-8");
      LOG.trace("A Port encode: {}", aPortName);
    } catch (UnsupportedEncodingException e1) {
      LOG.trace("Failed in decoding aPort: {}", aPortValue);
    }
    LOG.trace("aPortName : {}", aPortName);
    // Ports are filtered by label only, not by node, and the first match is taken.
    List<Object> aPorts = otnAsonGenericService.get("ports", "guiLabel=" + aPortName);
    if (aPorts == null || aPorts.size() == 0) {
      LOG.trace("aPort is not present in DB");
      npr.ok = false;
      npr.responseMessage = "aPort is not present in DB";
      return npr;
    }
    Port aPort = (Port) aPorts.get(0);

    String zPortValue = orderNode.get("zPort").textValue();
    zPortValue = "\"" + zPortValue + "\"";
    LOG.trace("Z Port: {}", zPortValue);
    String zPortName = "";
    try {
      zPortName = URLEncoder.encode(zPortValue, "UTF-8");
      LOG.trace("Z Port encode: {}", zPortName);
    } catch (UnsupportedEncodingException e1) {
      LOG.trace("Failed in decoding zPort: {}", zPortValue);
    }
    LOG.trace("zPortName : {}", zPortName);
    List<Object> zPorts = otnAsonGenericService.get("ports", "guiLabel=" + zPortName);
    if (zPorts == null || zPorts.size() == 0) {
      LOG.trace("zPort is not present in DB");
      npr.ok = false;
      npr.responseMessage = "zPort is not present in DB";
      return npr;
    }
    Port zPort = (Port) zPorts.get(0);


    ((ObjectNode) orderNode).put("aNode_id", aNode.getId());
    ((ObjectNode) orderNode).put("aNode_guiLabel", orderNode.get("aNode").textValue());
    ((ObjectNode) orderNode).put("zNode_id", zNode.getId());
    ((ObjectNode) orderNode).put("zNode_guiLabel", orderNode.get("zNode").textValue());
    ((ObjectNode) orderNode).put("aPort_id", aPort.getId());
    ((ObjectNode) orderNode).put("aPort_guiLabel", orderNode.get("aPort").textValue());
    ((ObjectNode) orderNode).put("zPort_id", zPort.getId());
    ((ObjectNode) orderNode).put("zPort_guiLabel", orderNode.get("zPort").textValue());


    // Decoding runs after the resolved node and port ids and labels were added to the body as
    // aNode_id, aPort_guiLabel and the like, so the mapper sees them.
    Object obj = nprMapperService.getPhysicalConnFromJSon(null, orderNode);
    // Do Initial checking about content of the request
    String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
    ExecInfo exInfo =
        multipleRepliesFactoryImpl.createExecInfo(RequestMethod.POST, request.getRequest().getRequestURI(), form);
    String[] targetObjects = new String[1];

    // An empty userLabel makes the decoded object's guiLabel the start message target.
    if (orderNode.get("userLabel").textValue().isEmpty()) {
      final PhysicalConn physicalConn = (PhysicalConn) obj;
      targetObjects[0] = physicalConn.getGuiLabel();
    } else {
      targetObjects[0] = orderNode.get("userLabel").textValue();
    }

    // No clog info is passed here, unlike in createPhysicalConn.
    String reqId =
        multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId, tagValue, targetObjects, exInfo);


    LOG.trace("create Obj {} ", orderNode);
    // The service must be set on the shared executor before create is called.
    nprTaskExecutor.setService(nprPhysicalConnectionService);
    npr = nprTaskExecutor.create(obj, orderNode, reqId);
    return npr;


  }

  /**
   * This POST call is for create a physical connection between two nodes with the parameters
   *
   * @param request
   * @param session
   * @param resp
   * @param form,    String containing the attributes to create physical connection.
   * @param results
   * @return response objects comprising of response message for multiple objects.
   */
  @NadPost(paramIndex = {1, 3}, dataExtractorBeanRef = "nadAsonPhysicalConnPostValidator",
      postValidatorBeanRef = "nadAsonPhysicalConnPostValidator", additionalInfo = {"ASON", "CREATE_PHYSICALCONN"})
  @RequestMapping(method = RequestMethod.POST, produces = "application/json")
  @io.swagger.v3.oas.annotations.Operation(summary = "Create physical connection", description = ""
      + "This is used to create physical connection. \n\n"
      + "The attributes to be sent in request for physical connection creation are as below : \n \n "
      + "------------------------------------------------------------------------------------------------------------------------------------------- \n"
      + "Tag - used to identify the operation. \n \n"
      + "OCSPhotonicInterworkingType - Possible values are : notmeaningful / noSubLayer / OverLay / Drop \n \n"
      + "WDMconnectionIwType - Technology of the port to be created. Possible values : Technology_wdm / Technology_eth / Technology_sdh / Technology_sonet \n \n"
      + "WDMconnectionType - connection type. possible values : WdmPortType_ops0 / WdmPortType_ots / WdmPortType_otsReg \n \n"
      + "aNode - aEnd node name.\n \n"
      + "aNode_associationPresent - aEnd node association is present\n \n"
      + "aNode_emlNeType - aEnd node netype in EML. \n \n"
      + "aNode_guiLabel  - aEnd node name. \n \n"
      + "aNode_id - aEnd node unique identifier. \n \n"
      + "aNode_productName - aEnd node product type. \n \n"
      + "aNode_version - aEnd node release. \n \n"
      + "aPort - aEnd node port.\n \n"
      + "aPort_boardType - aEnd port board type. \n \n"
      + "aPort_cardType - aEnd card type. \n \n"
      + "aPort_displayLabel - aEnd port label. \n \n"
      + "aPort_guiLabel - aEnd port label. \n \n"
      + "aPort_id - aEnd port unique identifier. \n \n"
      + "aPort_neId - aEnd port NE unique identifier. \n \n"
      + "aPort_otuSignalType - aEnd port signal type. \n\n"
      + "aPort_wdmClientSignalType - aEnd port wdm client signal type. \n\n"
      + "clientSignalType - client signal type. \n\n"
      + "cluster - to create Cluster OPS link. Possible value {true / false} \n\n"
      + "connectionAlias - is an alternate connection name or alias for the connection \n\n"
      + "connectionAlias2 - is an alternate connection name or alias2 for the connection \n\n"
      + "connectionType -  possible values : chooserConnWdm \n\n"
      + "constAllocation - Allocation cost is specific physical connection characteristic.\n\n"
      + "eSncp - Possible value {true / false}\n\n"
      + "gridType - Possible values { Standard / 1.25GHz}\n\n"
      + "interfacetype - network interface typePossible values {NNI ,UNI-SDH, UNI-SONET, UNI-Ethernet, UNI-Miscellaneous, UNI-CPRI, UNI-OBSAI} \n\n"
      + "tecnologyDomain - Domain \n\n"
      + "userLabel - name of connection. \n\n"
      + "zNode - zEnd node name. \n\n"
      + "zNode_associationPresent - zEnd node association present. \n\n"
      + "zNode_emlNeType - zEnd node emlnetype \n\n"
      + "zNode_guiLabel - zEnd node name. \n\n"
      + "zNode_id - zEnd node unique identifier\n\n"
      + "zNode_productName - zEnd node product name \n\n"
      + "zNode_version - zEnd node version \n\n"
      + "zPort - zEnd node port\n"
      + "zPort_boardType - zEnd node board type  \n\n"
      + "zPort_cardType - zEnd node card type \n\n"
      + "zPort_displayLabel - zEnd port display label \n\n"
      + "zPort_guiLabel - zEnd port label \n\n"
      + "zPort_id - zEnd port unique identifier  \n\n"
      + "zPort_neId - zEnd NE unique identifier \n\n"
      + "zPort_otuSignalType - zEnd port otu signal type  \n\n"
      + "zPort_wdmClientSignalType - zEnd port client signal type  \n\n\n"
      + "This API is applicable for single object only \n\n ",
      tags = {"Node and Link Management"}
  )
  @ResponseBody

  public NprResponse createPhysicalConn(
      @Parameter(hidden = true) final ServletWebRequest request,
      @Parameter(hidden = true) final HttpSession session, @Parameter(hidden = true) final HttpServletResponse resp,
      @Parameter(description = "string containing the attributes to create physical connection.")
      @RequestBody final String form, @Parameter(hidden = true) final BindingResult results) {


    LOG.info("START: AsonPhysicalConnController:createPhysicalConn () ");

    LOG.trace("Body Message : {}", form);

    // get command tag from form content
    JsonNode tag = null;
    JsonNode orderNode = null;


    String usrName = request.getRemoteUser();
    LOG.debug("AsonPhysicalConnController.java : createPhysicalConn : usrName {}", usrName);
    if (usrName == null) {
      usrName = "Northbound";
      usrName = implementingStateUtils.getcLogUserName(usrName);
    }
    // The user name is also set on the shared job utility before creation.
    asonJobUtil.setUserName(usrName);
    // The clog application is NBI for asonNBI URIs and NPR otherwise.
    String app = "NPR";
    if (request.getRequest().getRequestURI().contains("asonNBI")) {

      app = "NBI";
    }

    try {
      orderNode = new ObjectMapper().readTree(form);
      tag = orderNode.get("Tag");
      LOG.trace("Tag : {}", tag);

      ((ObjectNode) orderNode).put("usrName", usrName);

      JsonNode jobUserName = orderNode.get("usrName");
      LOG.trace("AsonPhysicalConnController.java jobUserName : {}", jobUserName);
    } catch (Exception e) {
      LOG.error("{}", e.getMessage(), e);
    }
    // Do Initial checking about content of the request
    String tagValue = "";
    if (tag != null) {
      tagValue = tag.textValue();
    }
    // Build and decode the physical connection object
    Object obj = nprMapperService.getPhysicalConnFromJSon(null, orderNode);
    // Do Initial checking about content of the request
    String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
    ExecInfo exInfo =
        multipleRepliesFactoryImpl.createExecInfo(RequestMethod.POST, request.getRequest().getRequestURI(), form);
    ClogInfo clogI =
        multipleRepliesFactoryImpl.createClogInfo(app, "NPR", implementingStateUtils.getcLogUserName(usrName), null);
    String[] targetObjects = new String[1];
    // Stays null, and null is returned, when the body could not be parsed.
    NprResponse npr = null;
    if (null != orderNode) {
      String userLabel =  orderNode.get("userLabel").textValue();
      LOG.trace("physical conn userlabel {} ", userLabel);

      if (orderNode.get("userLabel").textValue().isEmpty()) {
        final PhysicalConn physicalConn = (PhysicalConn) obj;
        targetObjects[0] = physicalConn.getGuiLabel();
      } else {
        targetObjects[0] = orderNode.get("userLabel").textValue();
      }
      String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId, tagValue, targetObjects, exInfo,
          clogI);
      // aPort_guiLabel is read with toString, which keeps the JSON quotes, while the aPortCreate
      // fallback uses textValue; both labels are only logged.
      String aPortLabel = orderNode.has("aPort_guiLabel") ? orderNode.get("aPort_guiLabel").toString()
                                  : orderNode.get("aPortCreate").textValue();
      String zPortLabel = orderNode.has("zPort_guiLabel") ? orderNode.get("zPort_guiLabel").toString()
                                  : orderNode.get("zPortCreate").textValue();
      LOG.info("AsonPhysicalConnController:create Physicalconnection -> {}-{}", aPortLabel, zPortLabel);
      nprTaskExecutor.setService(nprPhysicalConnectionService);
      // Creation uses the decoded object, the body carrying usrName, and the start message id.
      npr = nprTaskExecutor.create(obj, orderNode, reqId);
    }
    return npr;
  }

  /**
   * This GET call is used to get the ASON links associated with the physical connection.
   *
   * @param connectId
   * @param request
   * @param session
   * @param resp
   * @return HttpEntity
   */
  @RequestMapping(
      value = {"/{connectId}/linkAsons", "/{connectId}/linkAsons/"},
      method = RequestMethod.GET,
      produces = "application/json;charset=UTF-8"

  )
  @io.swagger.v3.oas.annotations.Operation(summary = "Shows ason links associated with physical connections",
      description = ""
          + "This is used to retrieve all the associated ASON Links with the physical connection \n\n"
          + "This API is applicable for single object only",
      tags = {"Automatically Switched Optical Network"}
  )
  @ResponseBody
  public HttpEntity<Object> retrieveASONLinks(
      @Parameter(description = "connectId is the unique identification number for selected connection. "
          + "'connectId' can be retrieved from the attribute 'id' of  REST call ' /data/npr/physicalConns?guiLabel=<guiLabel> '"
          + " | see Also : /data/npr/physicalConns to get id",
          required = true) @PathVariable("connectId") final Integer connectId,
      final ServletWebRequest request, final HttpSession session,
      final HttpServletResponse resp) {

    // Delegates entirely; the request, session and response are not passed on.
    return asonLinkServiceHelper.getASONLinks(connectId);
  }

  // respAlarm - object used to manage response in pie GET
  class respAlarm {
    /**
     * Alarm label from the first column of an aggregate row.
     */
    public String alarmType;
    /**
     * Alarm count from the second column of an aggregate row.
     */
    public Number numAlarm;

    // respAlarm - constructor
    public respAlarm(final Object[] objs) {
        // Each row must be an Object[] with a String label first and a Number count second; any
        // other shape throws, which the caller catches.
        alarmType = (String) objs[0];
        numAlarm = (Number) objs[1];
    }

    public Number getNumAlarm() {
      return numAlarm;
    }

    public void setNumAlarm(final Number i) {

      numAlarm = i;
    }

    public String getAlarmType() {
      return alarmType;
    }

    public void setAlarmType(final String st) {
      alarmType = st;
    }
  }

  // Builds the pie JSON by hand from an alarm aggregate that groups by guiLabel with a count,
  // limited by the filter values in the query string; both the request handler and the timer call
  // it.
  private String getPhConnPieInfo() {
    LOGPIE.trace("get physical link alarms");
    List<Object> objs = otnAsonGenericService.get("alarm", "aggregate(guiLabel,count(guiLabel))&serviceAffecting=ExtBoolean_notApplicable&corrObjType=3&corrObjSubType=\"WdmPhysConn\"");

    // no alarms found - use an empty list
    if (objs == null) {
        // No rows gives the body { "chartDetails": [] }.
        objs = new ArrayList<>();
    }

    StringBuilder respStr = new StringBuilder();
    respStr.append("{ \"chartDetails\": [");
    int numObj = objs.size();
    int ind = 0;
    LOGPIE.trace("num obj {}", numObj);
    try {
      for (Object o : objs) {
        LOGPIE.trace("object n. {}", ind);
        ind++;
        respAlarm al = new respAlarm((Object[]) o);

        LOGPIE.trace("alarm {} num alarm {}", al.getAlarmType(), al.getNumAlarm());
        // for each object - create chart line
        respStr.append("{\"count\":").append(al.getNumAlarm()).append(", \"tag\":\"").append(al.getAlarmType()).append("\"}");
        // ind is incremented before this check, so every entry but the last gets a comma: two rows
        // with counts 4 and 1 give two objects separated by one comma.
        if (ind != numObj) {
          respStr.append(",");
        }
        LOGPIE.trace("respStr= {}", respStr);
      }
    } catch (Exception e) {
      // A failure mid-loop keeps what was appended, and the array is still closed below.
      LOGPIE.error("{}", e.getMessage(), e);

    }
    respStr.append("] }");
    LOGPIE.trace("respStr finale= {}", respStr);
    return respStr.toString();
  }

  /**
   * This GET call is used to get Physical Links based on Link Utilization Profile .
   *
   * @param linkUtilProfileForThresholdCrossedConns
   * @param linkUtilProfileForAllConns
   * @param category
   * @param request
   * @param session
   * @param resp
   * @return HttpEntity
   */

  @Hidden
  @RequestMapping(
      value = {"/linkUtilProfile", "/linkUtilProfile/"},
      method = RequestMethod.GET,
      produces = "application/json;charset=UTF-8"

  ) @io.swagger.v3.oas.annotations.Operation(summary = "Shows physical connections with given link utilization profile name",
      description = ""
          + "This is used to get the physical connections with given link utilization profile name "
)
  @ResponseBody
  public HttpEntity<String> retrieveLinkUtilPhysicalConns(
    @io.swagger.v3.oas.annotations.Parameter(description = "LinkUtilProfile Name to fetch the physical links having ProfileName and crossed threshold",
        required = false)
    @RequestParam(value = "linkUtilProfileForThresholdCrossedConns", required = false) final String linkUtilProfileForThresholdCrossedConns,
	    @io.swagger.v3.oas.annotations.Parameter(description = "LinkUtilProfile Name to fetch all physical links having ProfileName",
        required = false)
    @RequestParam(value = "linkUtilProfileForAllConns", required = false) final String linkUtilProfileForAllConns,
        @io.swagger.v3.oas.annotations.Parameter(description = "LinkUtilProfile Category to fetch all physical links having same Category",
                required = false)
        @RequestParam(value = "category", required = false) String category,
        final ServletWebRequest request,
      final HttpSession session, final HttpServletResponse resp) {

    HttpEntity<Object> rHttp = null;
    HttpHeaders headers = new HttpHeaders();
    headers.setContentType(MediaType.APPLICATION_JSON);
    // If both profile parameters are given, the all-connections result replaces the
    // threshold-crossed one.
    List<NprLinkUtilization> objs = null;
    // Get Connection Ids from NPR Link Utilization
    if (linkUtilProfileForThresholdCrossedConns != null) {
    objs = otnLinkUtilizationService.getThresholdCrossedPhysicalConnForProfile(linkUtilProfileForThresholdCrossedConns);
    }

    if (linkUtilProfileForAllConns != null) {
        if (category == null) {
            // The category defaults to DEFAULT and is used only with linkUtilProfileForAllConns.
            category = "DEFAULT";
        }
    objs = otnLinkUtilizationService.getAllPhysicalConnForProfile(linkUtilProfileForAllConns, category);
    }

    // if no physical connection found - send empty response
    int numObj = objs == null ? 0 : objs.size();
    // No parameter or no rows gives the empty response.
    if (numObj == 0) {
      LOG.trace("no objects found");
      return otnAsonGenericService.httpEmpty();
    }
    LOG.trace("num obj {}", numObj);
    // The set drops repeated connection ids.
    Set<Long> connecIds = new HashSet<>();
    try {
      int ind = 0;
      for (NprLinkUtilization o : objs) {
        LOG.trace("object n. {}", ind);
        ind++;
        // The id is narrowed to int and widened back to long.
        Long id = (long) o.getNprConnecId().intValue();
        LOG.info("Physical Connection Id : " + " {}", id);
             connecIds.add(id);
      }
    } catch (Exception e) {
      LOG.error("{}", e.getMessage(), e);
    }

    HttpEntity<String> response = null;
    // If the set is empty the method returns null.
    if (connecIds != null && connecIds.size() > 0)
    {
        try {

            List<Object> phyConnList = nprPhysicalConnService.getConnList(connecIds);
            response = otnAsonGenericService.convertPojoToJson(phyConnList);

        } catch (Exception e) {
            LOG.error("{}",e.getMessage(),e);
            // A failure while loading or converting gives the empty response.
            response = otnAsonGenericService.httpEmpty();
        }
    }
    return response;
  }

  /**
   * This GET call to get alarmed physical connections pie chart.
   *
   * @param request
   * @param session
   * @param resp
   * @return json file
   */

  @RequestMapping(
      value = {"/pie", "/pie/"}, method = RequestMethod.GET, produces = "application/json"
  )
  @io.swagger.v3.oas.annotations.Operation(summary = "Shows alarmed physical connections in the form of pie chart",
      description = ""
          + "This is used to get the alarmed physical connection pie chart in the dashboard \n\n",
      tags = {"Node and Link Management"}
  )
  @ApiResponses(
      @ApiResponse(responseCode = "200",
          description = "Response is json with count and tag value.\n\n"
              + "count : Indicates total number of connections with particular tag.\n\n"
              + "tag : Indicates alarm name. Possible values [ Power Failure,Underlying Resource Unavailable,APR Line,Media Failure,APR Unavailable,Degraded Transmission,Equipment Failure,"
              + "Transport Failure,Loss of Payload,OSC Failure,Not alarmed,ExBer,Ason TElink Failure,Loss Of Tones,Optical Channel Monitoring Issue,Protection Active,Configuration Mismatch,\n"
              + "Gain Out Of Planned Range,Optical Intrusion,Optical Intrusion Monitoring Suspended,Optical Power Out of Range,Quality Threshold Crossed 15m,Quality Threshold Crossed 24h,"
              + "Failure On Repeater SA,Failure On Repeater NSA,Temperature Problem,Unprovisioned Channels,Failed To Align Consistency Status,Not Aligned Consistency Status,"
              + "Tandem Connection Failure ] \n\n"
              + "---------------------------------------- \n\n"
          )
  )
  @ResponseBody
  public String piePhysicalConn(final ServletWebRequest request, final HttpSession session,
                                final HttpServletResponse resp) {

    LOGPIE.info("physical link alarms");

    // The current pie is returned to this caller whether or not the timer is already running.
    String respStr = getPhConnPieInfo();

    // start timer
    // start only once
    if (!isStarted) {
      // The flag is set before scheduling, so only the first pie request starts a timer.
      isStarted = true;
      // new Timer() runs its tasks on its own non-daemon thread.
      Timer timer = new Timer();
      // The first run is 20 s after the first request and then every 20 s, each handing a freshly
      // built pie to the event receiver.
      timer.scheduleAtFixedRate(new TimerTask() {
        @Override
        public void run() {
          // publish the pie info to the event receiver
          LOGPIE.trace("timer x pie");
          isStarted = true;
          String respStr = getPhConnPieInfo();
          eventReceiver.AddPieMessage(respStr);
        }
      }, 20000, 20000);
      // every 20000 ms ~ 20 s
    }

    return respStr;
  }

  // Delegates to the physical connection service with the request, probable cause, session and
  // response.
  @RequestMapping(
      value = {"/alarmed/{probCause}", "/alarmed/{probCause}/"}, method = RequestMethod.GET, headers = "Accept=text/xml, application/json"
  )
  @io.swagger.v3.oas.annotations.Operation(summary = "Shows probable alarm cause for particular physical connection",
      description = ""
          + "This is used to retrieve the probable alarm cause for the physical connection \n\n"
          + "This API is applicable for single object only",
      tags = {"Automatically Switched Optical Network"}
  )
  @ResponseBody
  public HttpEntity<String> alarmedPhysicalConn(final ServletWebRequest request,
      @Parameter(description = "'probCause' indicates the cause of the alarm raised. "
          + "probCause can be retrieved from tag attribute of the REST call "
          + "/data/npr/physicalConns/pie ", required = true) @PathVariable("probCause") final String probCause,
      final HttpSession session, final HttpServletResponse resp) {

    LOG.debug("alarmedPhysicalConns {}", probCause);

    LOG.debug("URL = {} Delegating to nprPhysicalConnectionService ", request.getContextPath());

    return nprPhysicalConnectionService.alarmedPhysicalConn(request, probCause, session, resp);
  }

  // Static map from connection id to a tracking PhysicalConn holding the last seen pm15m and
  // pm24h, with otnMapper reused as the poll counter; an entry exists while that connection's
  // timer runs.
  private static final Map<Integer, Object> phConnPmMap = new HashMap<>();
  // Hands the id to the next timer task, which copies it into its own field when the task is
  // created.
  private static Integer globalConnId = 0;

  /**
   * This GET call to get timerPm on Physical Connections.
   *
   * @param connectId
   * @param pm15
   * @param pm24
   * @param request
   * @param session
   * @param resp
   * @return json file
   */

  @Deprecated
  @RequestMapping(
      value = {"/timerPm/{connectId}/{pm15}/{pm24}", "/timerPm/{connectId}/{pm15}/{pm24}/"}, method = RequestMethod.GET, headers = "Accept=text/xml, application/json"
  )
  @io.swagger.v3.oas.annotations.Operation(summary = "Used to get timerPm on PhysicalConn",
      description = "This rest call be obtained from the physical link tab modify PM",
      tags = {"Automatically Switched Optical Network"}
  )
  @ResponseBody
  public NprResponse timerPmPhysicalConn(
      @Parameter(description = "connectId is the unique identification number for selected connection. 'connectId' can be retrieved from the attribute 'id' of  REST call ' /data/npr/physicalConns?guiLabel=<guiLabel> '", required = true) @PathVariable("connectId") final Integer connectId,
      @Parameter(description = "'pm15'can be retrieved from the REST call ' /data/npr/physicalConns' as pmStatus_started", required = true) @PathVariable("pm15") final PmStatus pm15,
      @Parameter(description = "'pm24'can be retrieved from the REST call ' /data/npr/physicalConns' as pmStatus_started", required = true) @PathVariable("pm24") final PmStatus pm24,
      final ServletWebRequest request, final HttpSession session,
      final HttpServletResponse resp) {
    final NprResponse respNpr;
    LOG.info("start/stop pm physical conn {} pm15 {} pm24 {}", connectId, pm15, pm24);

    // The handler always returns null; its work is the timer below.
    respNpr = null;

    // An existing entry means a timer is already polling this connection.
    PhysicalConn obj = (PhysicalConn) phConnPmMap.get(connectId);
    if (obj == null) {
      PhysicalConn phConn = new PhysicalConn();
      phConn.setId(connectId);
      phConn.setPm15m(pm15);
      phConn.setPm24h(pm24);
      // otnMapper starts at 1 as the poll counter.
      phConn.setOtnMapper(1);
      phConnPmMap.put(connectId, phConn);
      globalConnId = connectId;

      // One Timer, and so one thread, per tracked connection.
      Timer timer = new Timer();

      timer.scheduleAtFixedRate(new TimerTask() {
        // The field is initialized while the task object is built, right after globalConnId was
        // set, so each task keeps its own id.
        Integer phConnId = globalConnId;

        @Override
        public void run() {

          // A missing entry is only logged and the task keeps its schedule.
          PhysicalConn phConn = (PhysicalConn) phConnPmMap.get(phConnId);
          if (phConn == null) {
            LOG.trace("physical conn {} not found in map", phConnId);
          } else {

            // The count is read before the database values are copied, which may overwrite
            // otnMapper; the local count is written back below.
            Integer count = phConn.getOtnMapper();
            LOG.trace("======> timer ({}) x pm physical conn: {}", count, phConnId);
            PmStatus pm15 = phConn.getPm15m();
            PmStatus pm24 = phConn.getPm24h();
            LOG.trace("pm in map {} pm24 {} pm15 {}", phConn.getId(), pm24, pm15);
            // Check DB if enabled pm has changed
            try {
              PhysicalConn pcDb = otnAsonGenericService.get(PhysicalConn.class, phConnId);
              PmStatus pm15Db = pcDb.getPm15m();
              PmStatus pm24Db = pcDb.getPm24h();
              LOG.trace("pm DB pm24 {} pm15 {}", pm24Db, pm15Db);
              // PmStatus values are enums, so identity comparison is enough; a difference from the
              // stored values updates the entry and sends one Modify event.
              if (pm15 != pm15Db || pm24 != pm24Db) {
                // send event
                phConn.setPm15m(pm15Db);
                phConn.setPm24h(pm24Db);
                phConn.setOtnMapper(pcDb.getOtnMapper());
                phConn.EventType = MODIFY_EVENT;
                phConn.ObjectId = phConnId;
                LOG.trace("send event");
                // The event names pm15m, pm24h and otnMapper and carries the stored values just
                // copied onto the tracking object.
                nprEventUtil.sendEvent(phConn, MODIFY_EVENT, Arrays.asList("pm15m", "pm24h", "otnMapper"));
              }
            } catch (Exception e) {
              // stop the timer if not found in db
              count = 100;
              // Any failure reading the connection sets count to 100 so the check below stops the
              // timer.
              LOG.error("physical conn not found in db");
            }
            // Polling runs once a minute: the first run sees 1, and the tenth, 600 s after the
            // start or the last reset, sees 10 and stops.
            if (count >= 10) {
              // stop timer
              LOG.info("stop timer!!!");
              // Removing the entry lets a later request start a new timer for this connection.
              phConnPmMap.remove(phConnId);
              cancel();
            } else {
              // increment
              count++;
              // The incremented count is stored back on the tracking entry for the next run.
              phConn.setOtnMapper(count);
            }
          }
        }
      }, 60 * 1000, 60 * 1000);

    } else {
      // A repeated request only resets the counter to 1; the pm15 and pm24 values in its path are
      // not stored.
      LOG.info("timer already started - reset counter");
      obj.setOtnMapper(1);
    }

    return respNpr;
  }

  /**
   * This GET call to get Fiber characteristic.
   *
   * @param connectId
   * @param request
   * @param session
   * @param resp
   * @return fiber characteristic info
   */


  @RequestMapping(
    value = { "{connectId}/fiberCharacteristic",
      "{connectId}/fiberCharacteristic/" },
    method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE
)
  @io.swagger.v3.oas.annotations.Operation(summary = "Used to get fiber characteristic associated to physical connection for given connectId",
    description = "This rest call retrieves Fiber Characteristics from physical Connection " +
      "\n\n" +
      "This API is applicable for single object only " +
      "\n\n\n\n", tags = { "Node and Link Management" })
  @ApiResponses(
    @io.swagger.v3.oas.annotations.responses.ApiResponse(responseCode = "200", description = "The response contains the response status and HTTP URL where the data can be accessed." + "\n\n" +
      "IdClass : Class id of the fiber characteristics, can be retrieved as IdClass from /data/npr/FiberChar?id={id} " + "\n\n" +
      "bandStr : Represents band of the connection. " + "\n\n" +
      "baselineSpanLoss : Represents base line span loss. " + "\n\n" +
      "calcSpanLoss : Indicates calucated span loss. " + "\n\n" +
      "commSpanLoss : comm span loss value. " + "\n\n" +
      "connectId : Unique indentifier of the connection. " + "\n\n" +
      "egressPowerOut : Indicates egress power out. " + "\n\n" +
      "fiberLength : Indicates fiber length. " + "\n\n" +
      "fiberLengthSource : Indicates fiber length of source. " + "\n\n" +
      "fiberType : Indicates type of the fiber. Possible values [ FiberType_notConfigured,FiberType_dsf,FiberType_eleaf,FiberType_ls,FiberType_ssmf,FiberType_twc,FiberType_twp,FiberType_twrs,FiberType_smpf,FiberType_mixed,FiberType_lx1830ssmf,FiberType_lx1830g654,FiberType_g652B,FiberType_g654E,FiberType_g652D,FiberType_g657,FiberType_dcf ] " + "\n\n" +
      "fromLabel : Represents 'from' end port label. " + "\n\n" +
      "gainStr : Represents gain. " + "\n\n" +
      "id : Unique identifier of fiber characteristics. " + "\n\n" +
      "key : FiberChar/96 " + "\n\n" +
      "className : Name of the class : FiberChar " + "\n\n" +
      "ingGainStr : Indicates in gain. " + "\n\n" +
      "ingMaxGainStr : Indicates maximum in gain. " + "\n\n" +
      "ingMinGainStr : Indicates minimum in gain. " + "\n\n" +
      "ingressPowerIn : Indicates ingress power in." + "\n\n" +
      "maxGainStr : Indicates maximum gain. " + "\n\n" +
      "maxSpanLoss : Indicates maximum span loss. " + "\n\n" +
      "minGainStr : Indicates minimum gain. " + "\n\n" +
      "minSpanLoss : Indicates minimum span loss. " + "\n\n" +
      "portId : Unique identifier of the port. " + "\n\n" +
      "ramanGainStr : Indicates raman amplifier gain. " + "\n\n" +
      "spanLoss : Indicates span loss. " + "\n\n" +
      "targetGainStr : Indicates target gain. " + "\n\n" +
      "toLabel : Represents 'to' end port label. " + "\n\n" +
      "otdrSpanLossStr : Represents otdr span loss. " + "\n\n" +
      "otdrSpanLossDate : Represents otdr span loss occurred date. " + "\n\n" +
      " fiberLatency : Represents fiber latency. " + "\n\n" +

      "------------------------------------------------\n\n"
    )

  )

  @ResponseBody
  public HttpEntity<String> fiberCharContr(
      @Parameter(description = "connectId is the unique identification number for selected connection. 'connectId' can be retrieved from the attribute 'id' of  REST call ' /data/npr/physicalConns?guiLabel=<guiLabel> '", required = true) @PathVariable("connectId") final Integer connectId,
      @Parameter(hidden = true) final ServletWebRequest request,
      @Parameter(hidden = true) final HttpSession session,
      @Parameter(hidden = true) final HttpServletResponse resp) {


    // Delegates to the fiber characteristic service with the id, request and session.
    return modifyOtsFiberCharService.getFiberCharacteristicForPhysicalLinkId(connectId, request, session);
  }

  /**
   * This GET call to get port Wavelength Parameters.
   *
   * @param connectId
   * @param port
   * @param request
   * @param session
   * @param resp
   * @return port Wavelength Parameters result
   */

  @Hidden
  @RequestMapping(
      value = {"{connectId}/{port}/wavelenPar", "{connectId}/{port}/wavelenPar/"}, method = RequestMethod.GET, headers = "Accept=text/xml, application/json"
  )
  @io.swagger.v3.oas.annotations.Operation(summary = "Used to get port Wavelength Parameters",
      description = "This rest call is used to get port wavelength parameters ")
  @ResponseBody
  public HttpEntity<String> prtWavelenParameters(
      @Parameter(description = "connectId is the unique identification number for selected connection. 'connectId' can be retrieved from the attribute 'id' of  REST call ' /data/npr/physicalConns?guiLabel=<guiLabel> '",
          required = true) @PathVariable("connectId") final Integer connectId,
      @Parameter(description = "Can retrieve port using /data/npr/physicalConns",
          required = true) @PathVariable("port") final String port,
      final ServletWebRequest request, final HttpSession session, final HttpServletResponse resp) {
    LOG.debug("START: prtWavelenParameters () ");

    HttpEntity<String> rHttp = null;
    int portId = 0;
    // The connectId is loaded as an Ason_LinkAson to reach its port connection.
    Ason_LinkAson pcDb = otnAsonGenericService.get(Ason_LinkAson.class, connectId);
    // aPort in any letter case selects the a end; any other value selects the z end.
    if (port.equalsIgnoreCase("aPort")) {
      // For a cloned port the id of its real port is used instead.
      if (pcDb.getPortConn().getaPort().getIsClonedPort().equals(com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean.Boolean_true)) {
        portId = pcDb.getPortConn().getaPort().getRealPort().getId();
      } else {
        portId = pcDb.getPortConn().getaPort().getId();
      }
    } else {
      if (pcDb.getPortConn().getzPort().getIsClonedPort().equals(com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean.Boolean_true)) {
        portId = pcDb.getPortConn().getzPort().getRealPort().getId();
      } else {
        portId = pcDb.getPortConn().getzPort().getId();
      }
    }
    NprResponse npr = otnAsonHelper.wavelenParameters(portId);
    // Only the helper's response message is returned, as the JSON body.
    String respons = npr.responseMessage;

    HttpHeaders headers = new HttpHeaders();
    headers.add("Content-Type", "application/json;charset=UTF-8");
    rHttp = new HttpEntity<String>(respons, headers);
    return rHttp;

  }

  // maps the last path segment of the inventory request to its tag
  final static private HashMap<String, String> inventoryMapper = new HashMap<String, String>();

  static {
    // Keys are the last path segment of an inventory request and values are inventory tags; only
    // the OlpLink tag produces data in inventory.
    inventoryMapper.put("trailInPhyConn", "F_TGL_trailInPhyConn");
    inventoryMapper.put("pathInPhyConn", "F_TGL_pathInPhyConn");
    inventoryMapper.put("OlpLink", "F_TGL_olpInPhyConn");
    // Logged once, when the class is initialized.
    LOG.info("OlpLink --> F_TGL_olpInPhyConn");
  }

  /**
   * This GET call retrieves the OLP links of a physical connection; other inventory requests return an empty response.
   *
   * @param connectId
   * @param request
   * @param session
   * @param resp
   * @return OLP links of the physical connection
   */
  @Hidden
  @RequestMapping(
          value = {"{connectId}/trailInPhyConn", "{connectId}/pathInPhyConn", "{connectId}/OlpLink",
                  "{connectId}/trailInPhyConn/", "{connectId}/pathInPhyConn/", "{connectId}/OlpLink/"},
          method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE
  )
  @io.swagger.v3.oas.annotations.Operation(summary = "inventory the links interworking with 1626/PSS", description = "This rest call is used to get physical link interworking with 1626/pss.\nNote:This REST API is applicable for only non OTN physical connection",
          tags = {"Automatically Switched Optical Network"})
  @ResponseBody
  public HttpEntity<String> inventory(
      @Parameter(description = "connectId is the unique identification number for selected connection. 'connectId' can be retrieved from the attribute 'id' of  REST call ' /data/npr/physicalConns?guiLabel=<guiLabel> '",
          required = true) @PathVariable("connectId") final Integer connectId,
      final ServletWebRequest request, final HttpSession session,
      final HttpServletResponse resp) {
    LOG.info("START: AsonPhysicalConnController:inventory () ");
    // Scope 0 is request scope; the attribute holds the part of the path matched by the handler.
    String fullUrl = (String) request.getAttribute(HandlerMapping.PATH_WITHIN_HANDLER_MAPPING_ATTRIBUTE, 0);
    LOG.info("START: AsonPhysicalConnController:fullUrl   {}" , fullUrl );
    // A path that ends in a slash has an empty last segment, which maps to no tag and so to the
    // empty response.
    String invTag = this.inventoryMapper.get(StringUtils.substringAfterLast(fullUrl, "/"));
    LOG.info("START: AsonPhysicalConnController:invTag    {}" , invTag);
    LOG.info("START: AsonPhysicalConnController:connectId {}" , connectId);
    HttpEntity<String> rHttp = null;

    // The map stores this same string constant, so the identity check matches the OlpLink segment;
    // trailInPhyConn and pathInPhyConn fall through to the empty response.
    if (invTag == "F_TGL_olpInPhyConn") {
      LOG.debug("AsonPhysicalConnController:inventory F_TGL_olpInPhyConn - connectid: {}", connectId);

      List<Object> olpLinkIds = nprPhysicalConnOlpService.getOlpLinkInPhyConn(connectId);
      LOG.debug("AsonPhysicalConnController: after nprPhysicalConnOlpService.getOlpLinkInPhyConn ==> {}", olpLinkIds.size());
      String s = "";
      if (olpLinkIds.size() != 0) {
        LOG.debug("list objects management");
        for (Integer p = 0; p < olpLinkIds.size() ; p++) {
          OlpLink AlA = (OlpLink) olpLinkIds.get(p);
          LOG.debug("OlpLink Id {} Label {}" , AlA.getId(),AlA.getGuiLabel());
          LOG.debug("OlpLink Direction {} Shape {}" , AlA.getDirection(),AlA.getShape());
          LOG.debug("OlpLink AlarmStatus {} OperationalState {}" , AlA.getAlarmStatus(),AlA.getOperationalState());
          LOG.debug("OlpLink aNodeId {} aPortLabel {}" , AlA.getaNodeId(),AlA.getaPortLabel());
          LOG.debug("OlpLink zNodeId {} zPortLabel {}" , AlA.getzNodeId(),AlA.getzPortLabel());
          LOG.debug("OlpLink indexOf SIG aPortLabel {}", null != AlA.getaPortLabel() ? AlA.getaPortLabel().indexOf("SIG") : -1);
          // For an a port label containing SIG, the a1 node is taken from the z end and the z1
          // node and port label from the a end; a label X/SIG-1 with aNodeId 5 gives z1NodeId 5
          // and z1PortLabel X/SIG-1.
          if ((null != AlA.getaPortLabel()) && (AlA.getaPortLabel().indexOf("SIG") != -1)) {
            if (null != AlA.getzNodeId()) {
                AlA.seta1NodeId(AlA.getzNodeId());
                LOG.debug("OlpLink SIG a1NodeId {}" ,AlA.geta1NodeId());
            }
            if (null != AlA.getzPortLabel()) {
                LOG.debug("OlpLink SIG zPortLabel {}" ,AlA.getzPortLabel());                String zPairedPortLabel = AlA.geta1PortLabel() ;
                if (null != zPairedPortLabel) {
                    LOG.debug("OlpLink SIG zPairedPortLabel {}",zPairedPortLabel);                    AlA.seta1PortLabel(zPairedPortLabel);
                }
            }
            LOG.debug("OlpLink SIG a1NodeId {} a1PortLabel {}" , AlA.geta1NodeId(),AlA.geta1PortLabel());
            AlA.setz1NodeId(AlA.getaNodeId());
            AlA.setz1PortLabel(AlA.getaPortLabel());
            LOG.debug("OlpLink SIG z1NodeId {} z1PortLabel {}" , AlA.getz1NodeId(),AlA.getz1PortLabel());
          } else {
            // Other links get no a1 or z1 node and empty a1 and z1 port labels.
            AlA.seta1NodeId(null);
            AlA.seta1PortLabel("");
            LOG.debug("OlpLink a1NodeId {} a1PortLabel {}" , AlA.geta1NodeId(),AlA.geta1PortLabel());
            AlA.setz1NodeId(null);
            AlA.setz1PortLabel("");
            LOG.debug("OlpLink z1NodeId {} z1PortLabel {}" , AlA.getz1NodeId(),AlA.getz1PortLabel());
          }
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
        LOG.debug("headers.setContentType");
        try {
            // With annotations disabled, the mapper ignores Jackson annotations on OlpLink when
            // writing the list.
            HibernateAwareObjectMapper mapObj = new HibernateAwareObjectMapper();
            LOG.debug("Created HibernateAwareObjectMapper");
            mapObj.disable((MapperFeature.USE_ANNOTATIONS));
            s = mapObj.writeValueAsString(olpLinkIds);
            LOG.debug("AsonPhysicalConnController: list objects managed [OlpLink]: {}" , s);
        } catch (Exception e) {
            LOG.debug("================================================= ERROR");
            // A serialization failure is logged and the body becomes the empty string.
            LOG.error("{}",e.getMessage(),e);
        }
        rHttp = new HttpEntity<String>(s, headers);
        LOG.info("Created HttpEntity");
      } else {
          LOG.info("AsonPhysicalConnController: olpLinkIds NULL");
      }
    }
    // Covers tags other than OlpLink and an empty OlpLink list.
    if (rHttp == null) {
      LOG.info("HttpEntity NULL");
      rHttp = otnAsonGenericService.httpEmpty();
    }

    LOG.info("Http response : {}", rHttp);
    LOG.info("AsonPhysicalConnController ----------------------------- rHttp = {}", rHttp);
    return rHttp;
  }

  /*
   * The below REST API helps retrieve a list of eligible dark fiber connections for association
   * or disassociation, based on the provided physical connection ID and action (associate or disassociate).
   */
  @io.swagger.v3.oas.annotations.Operation(
      summary = "Retrieve a list of eligible dark fiber connections.",
      description = "Fetch eligible dark fiber connections that are either associated with or disassociated from physical connections.",
      tags = {"Automatically Switched Optical Network"}
  )

  // Define the REST API endpoint to handle GET requests for eligible dark fiber connections.
  @Authorizer(actions = "wdm_inventoryFunction") // Restrict access to this API based on user role.
  @RequestMapping(
      value = {"/{id}/darkfiber", "/{id}/darkfiber/"}, // API endpoint path.
      method = RequestMethod.GET, // HTTP method (GET).
      produces = MediaType.APPLICATION_JSON_VALUE // Return response in JSON format.
  )
  @ApiResponses({
      // The handler behind these responses forwards the physical connection id and the request to
      // the dark fiber bean and returns its response data as the body.
      @io.swagger.v3.oas.annotations.responses.ApiResponse(
          responseCode = "200", // Success.
          description = "Successfully retrieved a list of eligible dark fiber connection",
          content = @Content(
              mediaType = MediaType.APPLICATION_JSON_VALUE,
              examples = @ExampleObject(
                  name = "Example of Response Payload",
                  value =
                      "{\n" +
                          "\"identifier\": \"1\",\n" +
                          "\"items\": [\n" +
                          "{\n" +
                          "\"id\": 82,\n" +
                          "\"userLabel\": \"DF-TEST\",\n" +
                          "\"aNode\": \"pss32-43.189.49\",\n" +
                          "\"zNode\": \"pss32-43.189.50\",\n" +
                          "\"aPort\": \"T1\",\n" +
                          "\"zPort\": \"T1\",\n" +
                          "\"aOtdrPort\": \"OTDR-1-4-P7\",\n" +
                          "\"zOtdrPort\": \"OTDR-1-4-P7\",\n" +
                          "\"aFiberType\": \"DSF\",\n" +
                          "\"zFiberType\": \"DSF\",\n" +
                          "\"aFiberLength\": \"120\",\n" +
                          "\"zFiberLength\": \"120\",\n" +
                          "\"createdDate\": 1732158194327,\n" +
                          "\"modifyDate\": 1732158194327,\n" +
                          "\"operator\": \"admin\",\n" +
                          "\"modifiedOpertor\": \"admin\",\n" +
                          "\"otdrPortState\": \"1010\",\n" +
                          "\"sourceNeId\": 41,\n" +
                          "\"destNeId\": 42,\n" +
                          "\"key\": \"darkfiber/82\"\n" +
                          "},\n" +
                          "{\n" +
                          "\"id\": 83,\n" +
                          "\"userLabel\": \"TESTOTDRDF\",\n" +
                          "\"aNode\": \"pss32-43.189.49\",\n" +
                          "\"zNode\": \"pss32-43.189.50\",\n" +
                          "\"aPort\": \"T4\",\n" +
                          "\"zPort\": \"T3\",\n" +
                          "\"aOtdrPort\": \"OTDR-1-4-P4\",\n" +
                          "\"zOtdrPort\": \"OTDR-1-4-P4\",\n" +
                          "\"aFiberType\": \"DSF\",\n" +
                          "\"zFiberType\": \"DSF\",\n" +
                          "\"aFiberLength\": \"200\",\n" +
                          "\"zFiberLength\": \"200\",\n" +
                          "\"createdDate\": 1732175507475,\n" +
                          "\"modifyDate\": 1732175507475,\n" +
                          "\"operator\": \"admin\",\n" +
                          "\"modifiedOpertor\": \"admin\",\n" +
                          "\"otdrPortState\": \"1010\",\n" +
                          "\"sourceNeId\": 41,\n" +
                          "\"destNeId\": 42,\n" +
                          "\"key\": \"darkfiber/83\"\n" +
                          "}\n" +
                          "],\n" +
                          "\"status\": \"Success\",\n" +
                          "\"message\": \"Successfully retrieved Dark Fibers list to associate.\"\n" +
                          "}"
              )
          )
      ),
      @io.swagger.v3.oas.annotations.responses.ApiResponse(
          responseCode = "400", // Bad request.
          description = "Invalid connection ID provided"
      ),
      @io.swagger.v3.oas.annotations.responses.ApiResponse(
          responseCode = "404", // Not found.
          description = "Connection not found"
      ),
      @io.swagger.v3.oas.annotations.responses.ApiResponse(
          responseCode = "500", // Internal server error.
          description = "Internal server error"
      )
  })
  @ResponseBody
  public DarkFiberResponseData<?> getDarkFibersToAssociateForPhyLink(
      @Parameter(
          name = "id", // Parameter name.
          description = "id is the distinct and unique identifier for the physical connection, "
                        + "sourced from '/data/npr/physicalConns' REST API", // Description of the parameter.
          example = "25", // Example value.
          required = true // Mandatory parameter.
      )
          @PathVariable("id") int id, // Extract the physical connection ID from the path.

      @Parameter(
          name = "action", // Parameter name.
          description = "Action either associates or disassociates dark fiber from physical connection", // Description.
          example = "associate", // Example value.
          required = true // Mandatory parameter.
      )
          @RequestParam("action") String actionName, // Extract the action from the query parameters.

      @Parameter(hidden = true) // Hide this parameter from the API documentation.
      final HttpServletRequest httpSession // Inject the HTTP request for user context.
  ) {
    // Delegate to the controller bean for processing the request.
    return dfControllerBean.getDarkFibersToAssociateForPhyLink(id, httpSession);
  }

  /*
   * The below REST API helps to fetch the list of physical connections that are
   * associated to a dark fiber connection based on the provided DarkFiber ID
   */
  @io.swagger.v3.oas.annotations.Operation(
      summary = "Retrieve physical connections associated with dark fiber.",
      description = "Fetches a list of physical connections connections that are linked to the specified dark fiber connection.",
      tags = {"Automatically Switched Optical Network"}
  )

  @Authorizer(actions = "wdm_inventoryFunction") // Restrict access based on user roles/permissions.
  @RequestMapping(
      value = {"/{id}/physicalConnsList", "/{id}/physicalConnsList/"}, // API endpoint for retrieving physical links.
      method = RequestMethod.GET, // HTTP GET method for data retrieval.
      produces = MediaType.APPLICATION_JSON_VALUE // Response format is JSON.
  )
  @ApiResponses({
      // The handler seeds filters from the named parameters, then parses the raw query string so
      // grouped and OR conditions replace or add keys, and returns the bean's result as pretty
      // printed JSON.
      @io.swagger.v3.oas.annotations.responses.ApiResponse(
          responseCode = "200", // Successful response.
          description = "Successfully retrieved physical connections associated with dark fiber",
          content = @Content(
              mediaType = MediaType.APPLICATION_JSON_VALUE, // JSON content type.
              examples = @ExampleObject(
                  name = "Example of Response Payload", // Example name.
                  value =
                      "{\n" +
                          "\"identifier\": \"1\",\n" +
                          "\"items\": [\n" +
                          "{\n" +
                          "\"IdClass\": 16,\n" +
                          "\"a2PortLabel\": \"pss32-43.189.50/PORT-11-7-LINEOUT\",\n" +
                          "\"aNodeId\": 43,\n" +
                          "\"aPortLabel\": \"pss32-43.189.49/PORT-11-7-LINEOUT\",\n" +
                          "\"aTozFiberLength\": \"0\",\n" +
                          "\"aTozFiberType\": \"FiberType_notConfigured\",\n" +
                          "\"aTozSpanLoss\": \"NA\",\n" +
                          "\"aTozSpanLossL\": \"NA\",\n" +
                          "\"aTozCommSpanLoss\": \"-99.00\",\n" +
                          "\"zToaCommSpanLoss\": \"-99.00\",\n" +
                          "\"alarmStatus\": \"AlarmStatus_cleared\",\n" +
                          "\"allPathCost\": 20,\n" +
                          "\"asapId\": 0,\n" +
                          "\"asapName\": \"default ASAP\",\n" +
                          "\"asonAdmState\": \"AdminState_notApplicable\",\n" +
                          "\"asonAutoRestoration\": \"ExtOperSt_notMeaningful\",\n" +
                          "\"asonWTR\": 60,\n" +
                          "\"clientSignalType\": \"ClientSignalType_notMeaningful\",\n" +
                          "\"clientTechnology\": \"Technology_notMeaningful\",\n" +
                          "\"colorProfileId\": 1,\n" +
                          "\"commissionedStatus\": \"CommissionedStatus_notCommissioned\",\n" +
                          "\"flexGridSupport\": \"FlexGridSupport_no\",\n" +
                          "\"aseLongLinkStatus\": \"AseLongLinkSupported_NA\",\n" +
                          "\"id\": 81,\n" +
                          "\"key\": \"PhysicalConn/81\",\n" +
                          "\"className\": \"PhysicalConn\",\n" +
                          "\"currentFrequency\": null,\n" +
                          "\"defTime\": 1732158046000,\n" +
                          "\"direction\": \"Direction_bidirectional\",\n" +
                          "\"implSt\": \"ImplementationState_implemented\",\n" +
                          "\"interShelf\": \"InterShelf_normal\",\n" +
                          "\"spanType\": \"SpanType_dualFiber\",\n" +
                          "\"gridType\": \"GridType_standard\",\n" +
                          "\"connecAdminState\": \"ConnecAdminState_inService\",\n" +
                          "\"lastCalculatedSpanLossDate\": 0,\n" +
                          "\"latency\": 10000,\n" +
                          "\"linkType\": \"LinkType_rm_internal\",\n" +
                          "\"nadString\": \"unknown unknown\",\n" +
                          "\"operationalState\": \"OperationalState_enabled\",\n" +
                          "\"otdrScanStatus\": \"ScanStatus_Success\",\n" +
                          "\"otdrSupported\": \"Boolean_true\",\n" +
                          "\"otdrDfSupported\": \"Boolean_true\",\n" +
                          "\"otdrExtAssocSupported\": \"Boolean_false\",\n" +
                          "\"otnMapper\": null,\n" +
                          "\"otuSignalType\": \"OtuSignalType_notMeaningful\",\n" +
                          "\"overlaySupport\": \"ExtBoolean_false\",\n" +
                          "\"pm15m\": \"Disabled\",\n" +
                          "\"pm24h\": \"Disabled\",\n" +
                          "\"serviceState\": \"ServiceState_notInService\",\n" +
                          "\"shape\": \"Shape_fourEnded\",\n" +
                          "\"sltePresent\": \"Boolean_false\",\n" +
                          "\"srgPresent\": \"ObjectPresent_notPresent\",\n" +
                          "\"thrdPartyNtwDescription\": null,\n" +
                          "\"thrdPartyNtwName\": null,\n" +
                          "\"txFrequency\": null,\n" +
                          "\"ultraLongSpan\": \"Boolean_false\",\n" +
                          "\"updatedTime\": 0,\n" +
                          "\"guiLabel\": \"OTDR-PHY-DF\",\n" +
                          "\"wdmConnectionType\": \"WdmPortType_ots\",\n" +
                          "\"wdmLinkType\": \"WdmLinkType_otn\",\n" +
                          "\"wdmProtConnType\": \"WdmProtType_notMeaningful\",\n" +
                          "\"wrkSt\": \"WorkingState_normal\",\n" +
                          "\"z2PortLabel\": \"pss32-43.189.49/PORT-11-7-LINEIN\",\n" +
                          "\"zNodeId\": 44,\n" +
                          "\"zPortLabel\": \"pss32-43.189.50/PORT-11-7-LINEIN\",\n" +
                          "\"zToaFiberLength\": \"0\",\n" +
                          "\"zToaFiberType\": \"FiberType_notConfigured\",\n" +
                          "\"zToaSpanLoss\": \"NA\",\n" +
                          "\"zToaSpanLossL\": \"NA\",\n" +
                          "\"colorProfileName\": \"NoColor\",\n" +
                          "\"colorString\": \"0000.0000.0000.0000.0000.0000.0000\",\n" +
                          "\"band\": \"BandIdentification_cAndLBand\",\n" +
                          "\"protection\": \"Unprotected\",\n" +
                          "\"otdrSummary\": \"BASELINE_COMPLETED\",\n" +
                          "\"olcState\": \"OlcState_InService\",\n" +
                          "\"npaUserLabel\": null,\n" +
                          "\"mostRecentNote\": \" \",\n" +
                          "\"fiberAscStatus\": \"Boolean_true\",\n" +
                          "\"isDarkFiberAssociated\": \"Boolean_true\",\n" +
                          "\"clusterLink\": \"ClusterLink_normal\",\n" +
                          "\"asapStatus\": \"AsapStatus_notset\",\n" +
                          "\"lowlinkUtilThreshold\": 50,\n" +
                          "\"highlinkUtilThreshold\": 80,\n" +
                          "\"linkUtilProfileName\": \"DEFAULT\",\n" +
                          "\"linkUtilRatio\": 0,\n" +
                          "\"olpAssociatedLink\": null,\n" +
                          "\"noCommandToNe\": \"Boolean_false\",\n" +
                          "\"consistSt\": \"ConsistencyStatus_notApplicable\",\n" +
                          "\"subseaLink\": \"Boolean_false\",\n" +
                          "\"ramanPresent\": 0,\n" +
                          "\"modificationTime\": null,\n" +
                          "\"modifiedBy\": null,\n" +
                          "\"createdBy\": \"admin\",\n" +
                          "\"uptimeOpstateMs\": 86400000,\n" +
                          "\"uptimeUasMs\": null,\n" +
                          "\"opstateStartTime\": 1740743125292,\n" +
                          "\"opstateEndTime\": 1740829525292,\n" +
                          "\"uasStartTime\": null,\n" +
                          "\"uasEndTime\": null,\n" +
                          "\"labelName\": null,\n" +
                          "\"discoveredSubseaLink\": null,\n" +
                          "\"fromOspfAreaIndex\": 0,\n" +
                          "\"fromOspfAreaId\": \"0.0.0.0\",\n" +
                          "\"toOspfAreaIndex\": 0,\n" +
                          "\"toOspfAreaId\": \"0.0.0.0\"\n" +
                          "}\n" +
                          "],\n" +
                          "\"status\": \"Success\",\n" +
                          "\"message\": \"Successfully retrieved associated physical connections.\"\n" +
                          "}"
              )
          )
      ),
      @io.swagger.v3.oas.annotations.responses.ApiResponse(
          responseCode = "400", // Client error: invalid connection ID.
          description = "Invalid connection ID provided"
      ),
      @io.swagger.v3.oas.annotations.responses.ApiResponse(
          responseCode = "404", // Connection not found error.
          description = "Connection not found"
      ),
      @io.swagger.v3.oas.annotations.responses.ApiResponse(
          responseCode = "500", // Internal server error.
          description = "Internal server error"
      )
  })
  @ResponseBody
  public String getAssociatedPhyLinksForDarkFiber(
      @Parameter(
          name = "id", // Parameter name: Dark fiber ID.
          description =
              "The id is a distinct and unique connection identifier for the dark fiber,"
                  + "sourced from '/data/otn/darkfiber' or '/data/otn/darkfibers' REST API", // Description.
          example = "10", // Example value.
          required = true // Mandatory parameter.
      )
      @PathVariable("id") int id, // Extract the dark fiber ID from the URL path.

      // Optional query parameters for filtering physical links:
      @Parameter(
          name = "operationalState",
          description = "operationalState is a field from '/data/otn/darkfiber'",
          example = "1729160403",
          required = false // Optional parameter.
      )
      @RequestParam(value = "operationalState", required = false) String operationalState,

      @Parameter(
          name = "wdmConnectionType",
          description = "wdmConnectionType is a field from '/data/otn/darkfiber'",
          example = "1729160403",
          required = false // Optional parameter.
      )
      @RequestParam(value = "wdmConnectionType", required = false) String wdmConnectionType,

      @Parameter(
          name = "guiLabel",
          description = "guiLabel is an entity from '/data/otn/darkfiber'",
          example = "%27*hi*%27", // Encoded filter pattern.
          required = false // Optional parameter.
      )
      @RequestParam(value = "guiLabel", required = false) String guiLabel,

      @Parameter(
          name = "labelName",
          description = "labelName is an entity from '/data/otn/darkfiber'",
          example = "%27*he*%27", // Encoded filter pattern.
          required = false // Optional parameter.
      )
      @RequestParam(value = "labelName", required = false) String labelName,

      @Parameter(
          name = "shape",
          description = "shape is an entity from '/data/otn/darkfiber'",
          example = "Shape_simple",
          required = false // Optional parameter.
      )
      @RequestParam(value = "shape", required = false) String shape,

      @Parameter(
          name = "implSt",
          description = "implSt is an entity from '/data/otn/darkfiber'",
          example = "ImplementationState_deimplemented",
          required = false // Optional parameter.
      )
      @RequestParam(value = "implSt", required = false) String implSt,

      @Parameter(
          name = "wrkSt",
          description = "wrkSt is an entity from '/data/otn/otdr'",
          example = "WorkingState_synchronizingLoopback",
          required = false // Optional parameter.
      )
      @RequestParam(value = "wrkSt", required = false) String wrkSt,

      @Parameter(
          name = "aPortLabel",
          description = "aPortLabel is an entity from '/data/otn/darkfiber'",
          example = "%27*de*%27", // Encoded filter pattern.
          required = false // Optional parameter.
      )
      @RequestParam(value = "aPortLabel", required = false) String aPortLabel,

      @Parameter(
          name = "zPortLabel",
          description = "zPortLabel is an entity from '/data/otn/darkfiber'",
          example = "%27*de*%27", // Encoded filter pattern.
          required = false // Optional parameter.
      )
      @RequestParam(value = "zPortLabel", required = false) String zPortLabel,

      @Parameter(
          name = "linkUtilProfileName",
          description = "linkUtilProfileName is an entity from '/data/otn/darkfiber'",
          example = "%27*of*%27", // Encoded filter pattern.
          required = false // Optional parameter.
      )
      @RequestParam(value = "linkUtilProfileName", required = false) String linkUtilProfileName,

      @Parameter(
          name = "allPathCost",
          description = "allPathCost is an entity from '/data/otn/darkfiber'",
          example = "allPathCost=le=40",
          required = false // Optional parameter.
      )
      @RequestParam(value = "allPathCost", required = false) String allPathCost,

      @Parameter(hidden = true) // Hide this parameter from API documentation.
      final HttpServletRequest httpSession,

      @Parameter(description = "NA", required = false) // Optional parameter.
      final HttpServletResponse response
  ) {
    // Extract query string from the incoming request.
    String queryString = httpSession.getQueryString();
    // The raw query string keeps the grouping and the OR operators that the bound parameters do
    // not show.
    LOG.debug("AsonPhysicalConnController QueryString = {}", queryString);

    // Map to hold filter parameters, initialized with provided query parameters.
    Map<String, String> filterParams = new HashMap<>();
    // Named parameters are stored first; a key parsed from the query string later replaces the
    // value stored here.
    filterParams.put("operationalState", operationalState);
    filterParams.put("wdmConnectionType", wdmConnectionType);
    filterParams.put("guiLabel", guiLabel);
    filterParams.put("labelName", labelName);
    filterParams.put("shape", shape);
    filterParams.put("implSt", implSt);
    filterParams.put("wrkSt", wrkSt);
    filterParams.put("aPortLabel", aPortLabel);
    filterParams.put("zPortLabel", zPortLabel);
    filterParams.put("linkUtilProfileName", linkUtilProfileName);

    // Variable to track if the global OR condition is present.
    boolean isGlobalORFound = false;

    // List to hold operands for global OR condition, collected over all operands.
    List<String> globalOROperands = new ArrayList<>();

    // Check if the query string is enclosed in extra parentheses.
    boolean isWithinExtraParenthesis = URLParser.isQueryStringWithinExtraParenthesis(queryString);

    // If enclosed, remove leading and trailing parentheses for further processing.
    if (isWithinExtraParenthesis) {
      queryString = URLParser.trimLeadingAndTrailingParenthesis(queryString);
    }

    // Debugging messages for query processing.
    LOG.debug("isWithinExtraParenthesis = {}", isWithinExtraParenthesis);
    LOG.debug("Query String after removing leading and trailing () = {}", queryString);

    // Split the query string into individual components.
    List<String> queryStringsList = URLParser.splitQueryString(queryString);

    // Process each operand in the query string.
    for (String queryStrOperand : queryStringsList) {
      // Once any operand ends with the OR operator, global OR stays on for the rest of the loop.
      if (!isGlobalORFound) {
        isGlobalORFound = URLParser.endsWithOROperator(queryStrOperand);
      }

      // If operand ends with AND/OR operator, remove the operator.
      if (URLParser.endsWithAndOrOperator(queryStrOperand)) {
        // chop removes the last character, here the trailing operator.
        queryStrOperand = StringUtils.chop(queryStrOperand);
      }

      // Check if operand is enclosed within parentheses.
      if (URLParser.isOperandEnclosedWithinParenthesis(queryStrOperand)) {
        // Enclosed operands are split into name groups; one group is stored directly, several are
        // stored one by one and may form an OR condition.
        LOG.debug("The query String operand is surrounded by ()");

        // Group query strings using names and enclosing brackets.
        List<String> groupedQueryStrings = URLParser.groupQueryStringsByName(queryStrOperand);
        int querySize = groupedQueryStrings != null ? groupedQueryStrings.size() : 0;
        LOG.debug("groupedQueryStrings = {}", groupedQueryStrings);
        LOG.debug("groupedQueryStrings.size() = {}", querySize);

        // Handle single grouped query.
        if (querySize == 1) {
          // A single group is split at the first '=' only, so its value may itself contain '='.
          String[] keyValuePairs = groupedQueryStrings.get(0).split("=", 2);
          filterParams.put(keyValuePairs[0], keyValuePairs[1]);
        } else {
          // Handle multiple grouped queries with potential OR logic.
          boolean isORFound = false;
          StringBuilder columnNames = new StringBuilder();

          for (String queryParam : groupedQueryStrings) {
            // A space marks a group entry with no trailing operator.
            char delimiter = ' ';
            String[] keyValuePairs = queryParam.split("=", 2);

            // Extract OR delimiter if present.
            if (URLParser.endsWithAndOrOperator(keyValuePairs[1])) {
              delimiter = keyValuePairs[1].charAt(keyValuePairs[1].length() - 1);
            }

            // Check if OR is applicable.
            if (delimiter == '|' && !isGlobalORFound) {
              // Local OR applies only while no global OR is active.
              isORFound = true;
            }

            // Build column names for OR logic.
            if (isORFound || isGlobalORFound) {
              // Names are joined with their delimiters: entries shape=a| and implSt=b give
              // "shape|implSt " with a trailing space.
              columnNames.append(keyValuePairs[0]);
              columnNames.append(delimiter);
            }

            // Process the query parameter value and store in filterParams.
            String queryParamValue = URLParser.endsWithAndOrOperator(keyValuePairs[1])
                ? StringUtils.chop(keyValuePairs[1])
                : keyValuePairs[1];

            // The value is stored without its trailing operator, so shape=a| stores a.
            filterParams.put(keyValuePairs[0], queryParamValue);

            // Log debugging information.
            LOG.debug("isORFound = {}, isGlobalORFound = {}", isORFound, isGlobalORFound);
            if (LOG.isDebugEnabled()) {
              LOG.debug("Query Param Name = {}, Query Param Value = {}, Column Names for Simple OR condition scenario = {}",
                  keyValuePairs[0], queryParamValue, columnNames.toString());
            }
          }

          // If OR logic is found, add it to filterParams.
          if (isORFound) {
            // The OR key lists the columns combined by OR for this group.
            filterParams.put("OR", columnNames.toString());
          }

          // Additional handling for global OR logic.
          if (isGlobalORFound) {
            globalOROperands.add("(");
            globalOROperands.add(columnNames.toString());
            globalOROperands.add(")");

            // A single | is added only after the first group, so two groups join to "(shape|implSt
            // )|(guiLabel|wrkSt )".
            if (globalOROperands.size() == 3) {
              globalOROperands.add("|");
            }
          }
        }
      } else {
        // Handle single key-value query string.
        String[] keyValuePairs = queryStrOperand.split("=");
        // A plain operand is split on every '=' and only the second piece is decoded and used as
        // the value.
        keyValuePairs[1] = URLParser.getDecodedQueryString(keyValuePairs[1]);

        // Remove trailing "&" if present.
        String queryValue = keyValuePairs[1].endsWith("&")
            ? StringUtils.chop(keyValuePairs[1])
            : keyValuePairs[1];

        // Handle "not" operator in the query key.
        if (URLParser.isNotOperatorSet(keyValuePairs[0])) {
          // When URLParser reports a not operator on the key, the key's last character is removed
          // and the value is prefixed with !.
          queryValue = "!" + queryValue;
          keyValuePairs[0] = StringUtils.chop(keyValuePairs[0]);
        }

        // Handle "sort" query parameter.
        if (keyValuePairs[0].equalsIgnoreCase("sort")) {
          // For sort, only the text between the first ( and the first ) is kept, so asc(guiLabel)
          // becomes guiLabel.
          queryValue = queryValue.substring(queryValue.indexOf("(") + 1, queryValue.indexOf(")"));
        }

        // Store query key-value pair in filterParams.
        filterParams.put(keyValuePairs[0], queryValue);
        LOG.debug("Operands are not enclosed within (). This is a simple key-value pair");
        LOG.debug("Key = {}, Value = {}", keyValuePairs[0], queryValue);
      }

      if (isGlobalORFound) {
        // This is rewritten on every operand with all groups collected so far.
        filterParams.put("OR", String.join("", globalOROperands));
      }
    }

    // allPathCost is stored last from the bound parameter, replacing anything parsed under that
    // key, and is null when the parameter is absent.
    filterParams.put("allPathCost", allPathCost);
    String jsonData = null;
    SimpleFilterProvider filterProvider = new SimpleFilterProvider();
    // A filter named myFilter that excludes nothing lets any type bound to that filter id
    // serialize all its properties.
    filterProvider.addFilter("myFilter", SimpleBeanPropertyFilter.serializeAllExcept((Set<String>)new HashSet<String>()));
    ObjectMapper mapper = new ObjectMapper();
    mapper.setFilterProvider(filterProvider);
    try {
      Map<String, String> guiFilterParams = darkFiberService.combineAssocPhyLinkFilterParams(filterParams);
      // The combined filters, the dark fiber id and the request go to the bean, and its result is
      // written with pretty printing.
      jsonData = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(dfControllerBean.getAssociatePhyLinksForDarkFiber(guiFilterParams, id, httpSession));
    } catch (JsonProcessingException e) {
      // On a serialization error the stack trace is printed and null is returned.
      e.printStackTrace();
    }
    return jsonData;
  }

  // Maps each comma separated entry of darkFiberList to the id of the first DarkFiberView the bean
  // returns for it, and returns those ids joined by commas.
  @Hidden
  @Authorizer(actions = "wdm_inventoryFunction")
  @RequestMapping(
          value = {"/darkFiberList/physicalLinkIds", "/darkFiberList/physicalLinkIds/"},
          method = RequestMethod.POST
  )
  @io.swagger.v3.oas.annotations.Operation(summary = "To Retrieve DarkfiberIDs for Physical Link List")
  @ResponseBody
  public String getDarkFiberIdsForPhyLinks(
          @RequestParam("darkFiberList") String darkFiberList,
          HttpServletRequest httpSession) {

    String[] dfIds = darkFiberList.split(",");
    // Insertion order is kept and a repeated id is added only once.
    Set<String> physicalLinkIds = new LinkedHashSet<>();

    for (int i = 0; i < dfIds.length; i++) {
      String dfId = dfIds[i];
      // An entry that is not an integer throws and ends the request.
      Integer id = Integer.parseInt(dfId);

      DarkFiberResponseData<?> dfResponse = dfControllerBean.getAssociatedDarkFiberForPhysicalLink(id, httpSession);

      // Only the first item is used; with 7 mapping to view 30 and 8 to view 31, the input 7,8,7
      // returns "30,31".
      DarkFiberView df = (DarkFiberView) dfResponse.getItems().get(0);
      // Each id is compared whole, so id 1 is kept after 12.
      physicalLinkIds.add(String.valueOf(df.getId()));
    }

    // Return the combined list of ids as a single comma separated string, with no trailing comma.
    return String.join(",", physicalLinkIds);
  }



  // Re-implements one OTS link through the service with a fresh request id and returns the service
  // response; no start message is opened here.
  @Hidden
  @Authorizer(actions = "wdm_inventoryFunction")
  @RequestMapping(
          value = { "/reImpliment/connectId/{id}", "/reImpliment/connectId/{id}/" },
          method = RequestMethod.POST
  )

  @ResponseBody
  public NprResponse deImplimentAndImpliment(
          @PathVariable int id,
          HttpServletRequest httpSession) {

    String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
    return nprPhysicalConnectionService.deimpliAndImplimentOTSLink(id, requestId);
  }

  // Re-implements each listed connection in turn and returns the input list unchanged, whatever
  // the outcome for each.
  @Hidden
  @Authorizer(actions = "wdm_inventoryFunction")
  @RequestMapping(
          value = { "/reImpliment/connectIds", "/reImpliment/connectIds/" },
          method = RequestMethod.POST
  )

  @ResponseBody
  public List<Integer> deImplimentAndImplimentConnecs(
          @RequestBody List<Integer> connectIds,
          HttpServletRequest httpSession) {
    LOG.info("connecte ids: {}",connectIds);
    for (Integer id: connectIds) {
      LOG.info("connect ID: {}",id);
      try {
        // Each connection gets its own request id.
        String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
        nprPhysicalConnectionService.deimpliAndImplimentOTSLink(id, requestId);
      } catch (Exception e) {
        // A failure is logged and the loop moves on to the next id.
        LOG.error("failined in controller:",e);
      }
    }
    LOG.info("connect ids done: {}",connectIds);
    return connectIds;
  }

  // Returns the container types the service reports for the port; on any exception it logs and
  // returns null.
  @Hidden
  @Authorizer(actions = "wdm_inventoryFunction")
  @RequestMapping(
          value = { "/containerType/portId/{id}", "/containerType/portId/{id}/" },
          method = RequestMethod.GET
  )
  @io.swagger.v3.oas.annotations.Operation(summary = "Retrieve supported container type for the given port.",
          description = "Fetches a list of supported container type for the given port.",
          tags = {"Automatically Switched Optical Network"})

  @ResponseBody
  public List<OtuSignalType> getSupportedContainerType(
          @PathVariable int id,
          HttpServletRequest httpSession) {
    try {
      return nprPhysicalConnectionService.getSupportedContainerTypeByPort(id);
    } catch (Exception e) {
      LOG.error("failed in controller:",e);
    }
    return null;
  }
}
