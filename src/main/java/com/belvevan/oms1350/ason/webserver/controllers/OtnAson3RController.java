/*
 * Exposes HTTP endpoints that act on 3R objects and supply data for choosing their settings. The
 * POST command parses a comma-separated id list and a JSON body carrying a Tag. It opens a tracked
 * operation through the replies factory, rejects implement/add/remove tags when the first 3R has
 * no local or remote NPA, and hands off to the 3R service's command or modify method. The GET
 * endpoints derive line mode profile ids or OTU types from a card's static capability, or delegate
 * node lookup for an NPA to the 3R service.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.common.AsonResponse;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.common.ThreeRData;
import com.belvevan.oms1350.ason.common.exception.AsonValidatorException;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.ason.service.NprThreeRHelper;
import com.belvevan.oms1350.ason.service.OtnThreeRService;
import com.belvevan.oms1350.ason.service.OtnThreeRWorkFlowHelper;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.LineModeProfileListRsp;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.OtnConnMgmtControllerBean;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.ason.util.ExtendedCardUtilsForCCS;
import com.nokia.nfmt.capability.intfc.CardStaticCapability;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms1350.npr.svc.NprEventUtil;
import com.nokia.oms1350.otn.ason.nml.entities.ThreeR;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.ExampleObject;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.ServletWebRequest;
import org.springframework.web.context.request.async.DeferredResult;

/**
 * Every route is mapped with and without a trailing slash, and under npr as well as otn base
 * paths, so the same handlers answer all these URL forms.
 */
@Tag(name = "Automatically Switched Optical Network", description = "3R is mainly used for regenerate, re-amplify and reshaping of the signal and this API provides to assign/unassign 3R")
@Controller
@RequestMapping(value = { "/data/npr/threeRs", "/data/npr/threeRNodes", "/data/otn/threeRs", "/data/npr/threeRs/",
"/data/npr/threeRNodes/", "/data/otn/threeRs/" } )
public class OtnAson3RController {

    // Generic entity lookup; commandThreeR uses it to load the first 3R named in the path, whose
    // system label names the tracked operation.
    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;

    @Autowired
    private OtnThreeRService otnThreeRService;
    
    // Creates request ids, execution and log info, and the start/stop messages that bracket a POST
    // command as one tracked operation.
    @Autowired
    private MultipleRepliesFactoryImpl multipleRepliesFactoryImpl;

    // Supplies the card static capability from which both profile endpoints read profile ids and
    // OTU types.
    @Autowired
    @Qualifier("extendedCardUtilsForCCS")
    ExtendedCardUtilsForCCS extCardUtils;

    @Autowired
    @Qualifier("OtnConnMgmtControllerBean")
    OtnConnMgmtControllerBean otnConnMgmtControllerBean;

    // Fills a ThreeRData with the local and remote NPAs of a 3R; used only to check that
    // association before non-dynamic commands.
    @Autowired
    @Qualifier("OtnThreeRWorkFlowHelper")
    private OtnThreeRWorkFlowHelper otnThreeRWorkFlowHelper;

    @Autowired
    NprEventUtil eventUtil;

    // Sends the failure messages that end a tracked operation when the NPA association check
    // fails.
    @Autowired
    NprThreeRHelper helper;

    // Application name passed into the log info of every tracked operation.
    private static final String DEFAULT_APPLICATION_NAME = "ASON";
    // Tag suffixes that select the modify path instead of the command path; matched with endsWith,
    // so any tag ending in them counts.
    private static final String REGENDYNAMIC_YES = "RegenDynamicYes";
    private static final String REGENDYNAMIC_NO = "RegenDynamicNo";

    public static final Logger LOG = LoggerFactory.getLogger(OtnAson3RController.class);

    @RequestMapping(value = {"/{threerId}", "/{threerId}/"}, method = RequestMethod.POST, headers="Accept=application/json")
    @Operation(summary = "AssignOrUnassign3R", description = "description:: This is used to Modify 3R in terms of Assign a 3R to an NPA, Unassign 3R from an NPA, Enable "
            + "Dynamic of 3R from NPA and Disable Dynamic of 3R from NPA.The Response contains "
            + "the Response status and HTTP URL where the data can be accessed. | seeAlso :: /data/npr/threeRs ",tags = {"Automatically Switched Optical Network"})
    @ResponseBody
    public NprResponse commandThreeR(
            @Parameter(description="'threerId' is the ids /of the 3R,can be retrieved as 'id' from /data/npr/threeRs?systemLabel='{userlabel}'"
                    , required= true)
            @PathVariable("threerId") String threerIdStr,
            @Parameter(hidden = true) ServletWebRequest request,
            @Parameter(hidden = true) HttpSession session,
            @Parameter(hidden = true) HttpServletResponse resp,
            @Parameter(description= "'form' is the request payload which contains Tag<br> <b> Tag </b> - It can be"
                    + " 'F_POP_Implement3R', 'F_POP_AddToNpa', 'F_POP_RemoveFromNpa'<br> <b>'F_POP_Implement3R'</b> - To implement ThreeR by sending commands to NE and adding ThreeR links to NPA<br> <b>'F_POP_AddToNpa'</b> - To add ThreeR links to NPA<br> <b>'F_POP_RemoveFromNpa'</b> - To remove the ThreeR links from NPA<br> <b>'RegenDynamicYes'</b> - To modify the otsigAsonRegenDynamic parameter to Yes<br> <b>'RegenDynamicNo'</b> - To modify the otsigAsonRegenDynamic parameter to No<br> For sample payload refer section 78 of ASON Examples (OLH/helpdocs-enus/1350OMSRestAPIs/DOCS/Ason.html",
                    required= true)
            @RequestBody String form,
            BindingResult results) {
        LOG.info("START: OtnAson3RController:commandThreeR () ");
        LOG.trace("Body Message : {}" , form);

        // Declared outside the try so the whole request, parsing included, is covered by the
        // single outer catch.
        JsonNode tag = null;
        JsonNode orderNode = null;
        // Returned unchanged if anything throws before a branch assigns it, so a parse failure
        // yields a fresh NprResponse with its default field values.
        NprResponse npr = new NprResponse();
        // Remote user of the servlet request, passed to the service as the job owner; null when
        // the request is not authenticated.
        String jobUserName = request.getRemoteUser();

        try {
            // A path value of "3, 7" gives [3, 7]. A non-numeric part throws
            // NumberFormatException, which reaches the outer catch before any operation is opened.
            List<Integer> threerIds = Arrays.stream(threerIdStr.split(",")).map(String::trim).map(Integer::parseInt).toList();
            orderNode = new ObjectMapper().readTree(form);
            // A body without a Tag field leaves tag null, and the textValue call below then throws
            // into the outer catch.
            tag = orderNode.get("Tag");
            LOG.debug("Tag : {}" , tag);

            String logTag = null;
            // The label recorded for the operation is a readable phrase for the two dynamic-regen
            // tags and the raw tag text for all others.
            if (tag.textValue().endsWith(REGENDYNAMIC_YES)) {
                logTag = "Dynamic Regen Enabled";
            } else if (tag.textValue().endsWith(REGENDYNAMIC_NO)) {
                logTag = "Dynamic Regen Disabled";
            } else {
                logTag = tag.textValue();
            }

            LOG.info("LOGTAG:{}" , logTag);
            // Only the first id is loaded. Its label, plus a count of the rest, names the
            // operation, and it is the 3R checked for NPA association.
            ThreeR threeR = otnAsonGenericService.get(ThreeR.class, threerIds.get(0));
            // The operation is opened before validation because every failure path below reports
            // against this reqId.
            String reqId = sendClogRequest(request, "", threeR.getSystemLabel(), session.getId(), logTag , DEFAULT_APPLICATION_NAME, RequestMethod.POST, threerIds.size());
            // The NPA association check applies only to non-dynamic tags; enabling or disabling
            // dynamic regen skips it.
            if (!tag.textValue().endsWith(REGENDYNAMIC_YES) && !tag.textValue().endsWith(REGENDYNAMIC_NO)) {
                LOG.info("Calling OtnThreeRService command with npaID {}::{}::{}", threerIds.get(0), tag, reqId);
                //Fail if the 3R links are not associated with any NPA
                try {
                    ThreeRData threeRObj = new ThreeRData();
                    otnThreeRWorkFlowHelper.is3rNodeAssociatedToNpa(threeR, threeRObj);
                    // Rejected only when both ends lack an NPA; one associated end is enough to
                    // continue.
                    if (threeRObj.getLocalAssociatedNpa() == null && threeRObj.getRemoteAssociatedNpa() == null) {
                        List<AsonResponse> asonResponseList = eventUtil.getAsonResponse("ThreeRLinkNotAssignedtoNpa", new String[1]);
                        throw new AsonValidatorException("ThreeRLinkNotAssignedtoNpa", asonResponseList);
                    }
                } catch (AsonValidatorException re) {
                    LOG.error("Failed to Implement/Add to NPA 3R", re);
                    // A validator failure carries its own response list, which is sent as the last
                    // message of the operation, marking it Failed.
                    helper.sendLastMessage(re.getAsonResponseList(), reqId, RequestStatus.Failed);
                    npr.ok = false;
                    npr.id = reqId;
                    npr.responseMessage = "FailedToImplementThreeR";
                    return npr;
                } catch (Exception e) {
                    LOG.error("Failed to Implement/Add to NPA 3R ", e);
                    // Any other exception from the check ends the operation with the generic
                    // FailedToImplementThreeR message, and the caller gets the same failure text.
                    helper.sendFinalMessage("FailedToImplementThreeR", RequestStatus.Failed, reqId);
                    npr.ok = false;
                    npr.id = reqId;
                    npr.responseMessage = "FailedToImplementThreeR";
                    return npr;
                }
            }
            
            //Check if the Tag is for Dynamic Regen Enabled/Disabled or not             
            if (!tag.textValue().endsWith(REGENDYNAMIC_YES) && !tag.textValue().endsWith(REGENDYNAMIC_NO)) {
                // The command path passes only the first id from the list, together with the raw
                // tag, request id and job user.
                npr = getOtnThreeRService().command(threerIds.get(0), tag.textValue(), reqId, jobUserName,  null);
            } else {
                // The modify path receives the loaded 3R and the full id list, so a dynamic-regen
                // change covers every id in the path.
                npr = getOtnThreeRService().modify(threeR, tag.textValue(), reqId, jobUserName, threerIds);
                // The operation is closed here only on the modify path, with Success or Failed
                // taken from the service result's ok flag.
                multipleRepliesFactoryImpl.createStopOpMessage(session.getId(), reqId, npr.ok == true? RequestStatus.Success : RequestStatus.Failed);
            }
        } catch (Exception e) {
            // Exceptions are logged and not rethrown; the caller receives whatever npr held when
            // the failure occurred.
            LOG.error("{}" , e.getMessage(), e);
        }
        return npr;
    }

     // Opens a tracked operation and returns the request id that the start message yields;
     // commandThreeR uses that returned id, not the freshly created one, for all later messages.
     private String sendClogRequest(ServletWebRequest request, String form, String userlabel, String sessionId, String commandName, String app, RequestMethod reqMethod, Integer threerListSize) {
        String requestId = this.multipleRepliesFactoryImpl.createUniqueRequestId();
        // The execution info records the HTTP method, the request URI and the form text;
        // commandThreeR passes an empty form.
        ExecInfo exInfo = this.multipleRepliesFactoryImpl.createExecInfo(reqMethod, request.getRequest().getRequestURI(), form);

        ClogInfo clogI = this.multipleRepliesFactoryImpl.createClogInfo(app, DEFAULT_APPLICATION_NAME, null, null);
        // With three ids and first label "A", the target becomes "A & 2 other ThreeR(s)"; a single
        // id leaves just "A".
        String clogObj = threerListSize > 1 ? userlabel + " & " + (threerListSize - 1) + " other ThreeR(s)" : userlabel; 
        String[] targetObjects = new String[] { clogObj };
        String reqId = this.multipleRepliesFactoryImpl.createStartOpMessage(sessionId, requestId, commandName, targetObjects, exInfo, clogI);
        LOG.debug("sendClogRequest, reqId : {}", reqId );

        return reqId;
    }

    // commandThreeR reaches the service through this getter, while getNodeForthreeR reads the
    // field directly; both see the same instance.
    public OtnThreeRService getOtnThreeRService() {
        return otnThreeRService;
    }

    // Replaces the service instance used by the command, modify and node lookups alike.
    public void setOtnThreeRService(OtnThreeRService otnThreeRService) {
        this.otnThreeRService = otnThreeRService;
    }

    @Hidden
    @RequestMapping(value = {"/lineModeProfiles","/lineModeProfiles/"}, method = RequestMethod.GET,  produces="application/json;charset=UTF-8")
    @ResponseBody
    @Operation(summary = "To retrieve applicable line mode profiles for a given pack", description = "seeAlso :: /data/otn/connections/lineModeProfiles")
    public DeferredResult<LineModeProfileListRsp> retrievelineModeProfilesDetails(
            @RequestParam(value = "nprNeId", required = false) Integer nprNeId,
            @RequestParam(value = "cardType", required = false) String cardType,
            @RequestParam(value = "portDisplayLabel", required = false) String portDisplayLabel,
            HttpSession httpSession, Locale locale) {
        // Sent as they are when no card is identified or the card yields no profile ids.
        String profileids = "-1";
        // Fixed value passed as the NE version argument on every call of this endpoint.
        String neversion = "10";
        LOG.debug("Input params , nprNeId={}, cardType={}, portDisplayLabel={}",
                nprNeId, cardType, portDisplayLabel);

        // Both the NE id and card type are needed to look up the capability; the port label may be
        // null and is passed on unchanged.
        if ((nprNeId != null) && (cardType != null)) {
            CardStaticCapability ccs = extCardUtils.getCardStaticCapability(nprNeId, cardType,
                    portDisplayLabel);
            List<Integer> profileIds = null;

            // Preferred profile ids take priority when present and non-empty; otherwise the card's
            // general profile list is used.
            if ((ccs.getPreferredGmreProfileIds() != null) && !(ccs.getPreferredGmreProfileIds()
                    .isEmpty())) {
                profileIds = ccs.getPreferredGmreProfileIds();
            } else {
                profileIds = ccs.getProfileIDs();
            }

            LOG.debug("linemodeprofiles={}", profileIds);

            if ((profileIds != null) && !(profileIds.isEmpty())) {
                // List.toString gives "[4, 12, 17]". Stripping the first and last characters and
                // all whitespace yields "4,12,17", the comma-separated form passed on.
                int length = profileIds.toString().length();
                profileids = profileIds.toString()
                                       .substring(1, length - 1)
                                       .replaceAll("\\s", "");
            }
        }

         // The profile detail list is built by the connection management bean, which returns a
         // DeferredResult that completes asynchronously.
         return otnConnMgmtControllerBean.getLineModeProfilesDetailList(neversion, profileids, null, null, httpSession, locale);
    }

    @Hidden
    @RequestMapping(value = {"/lineModeProfilesDetails/{profileId}","/lineModeProfilesDetails/{profileId}/"}, method = RequestMethod.GET,  produces="application/json;charset=UTF-8")
    @Operation(summary = "lineModeProfilesDetails/{profileId}", description = "description:: This is used to retrieve otu types for a specific profile ")
    @ResponseBody
    public ArrayList<String> retrieveOtuTypeFromProfile(
            @Parameter(description="'profileId' can be used from the REST call '/data/otn/threeRs/lineModeProfilesDetails/'", required = true)
            @PathVariable("profileId") Integer profileId,
            @Parameter(description= "port neId ", required = true)
            @RequestParam(value = "nprNeId", required = false) Integer nprNeId,
            @Parameter(description= "port cardType ", required = true)
            @RequestParam(value = "cardType", required = false) String cardType,
            @Parameter(description= "portName ", required = true)
            @RequestParam(value = "portDisplayLabel", required = false) String portDisplayLabel, 
            HttpSession session,
            HttpServletResponse resp) {

        // Stays empty when nprNeId or cardType is missing, because both are declared optional at
        // binding despite the required markers in the API docs.
        ArrayList<String> result = new ArrayList<String>();
        LOG.debug("Input params, profileId={}, nprNeId={}, cardType={}, portDisplayLabel={}",
                profileId, nprNeId, cardType, portDisplayLabel);

        if ((nprNeId != null) && (cardType != null)) {
            CardStaticCapability ccs = extCardUtils.getCardStaticCapability(nprNeId, cardType,
            		portDisplayLabel);
            // The OTU types are read from the capability of the card and port given by the query
            // parameters for the profile in the path.
            List<String> otuTypeList = ccs.getOtuType(profileId.intValue());
            LOG.debug("get otuTypeList={}", otuTypeList);
            result.addAll(otuTypeList);
        }

        LOG.debug("result={}", result);
        return result;

    }

    // Read-only lookup whose response body and status come entirely from the 3R service.
    @RequestMapping(value = {"/{npaid}/nodes", "/{npaid}/nodes/"}, method = RequestMethod.GET)
    @Operation(summary = "Retrieve nodes for 3R creation in NPA.", tags = {"Automatically Switched Optical Network"},
    description = "This API will retrieve the list of nodes specific to 3R creation in NPA. \n\n")
    @ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Response is List of Nodes \n\n",
            content = @Content(mediaType = "application/json", schema = @Schema(type = "string"), 
            examples = @ExampleObject("[{ \nIdClass : Identifier for the class of the Node \n\n" +
                    "alarmSyntesis :  Alarm synthesis status. Possible Values are: cleared, activeReportableIndeterminate, activeReportableWarning, activeReportableMinor, activeReportableMajor, activeReportableCritical, activePending, notApplicable.\n\n"+
                    "asonCtrPlaneType :  Type of ASON control plane. Possible Values are: notApplicable, sdh, ocs, phn, ocsAndPhn.\n\n" +
                    "cTAccessStatus :  CT access status. Possible values are: ctConnEnab, ctConnDisab, ctNotConEnab, ctNotConDisab, notProvided, partiallyGranted.\n\n" +
                    "comment1 :  Additional comment field.\n\n" +
                    "comment2 :  Additional comment field.\n\n" +
                    "communicationState :  Current communication state. Possible values are: available, partiallyUnavailable, unavailable, notProvided.\n\n" +
                    "ethPresent :  Indicates if Ethernet is supported.\n\n" +
                    "hierarchySubnet :  Identifier for the hierarchy subnet.\n\n" +
                    "isMultiNEs :  Indicates if multiple NEs are present.\n\n" +
                    "localization :  Localization information for node.\n\n" +
                    "mibAlignmentState :  MIB alignment state.\n\n" +
                    "neAlignment :  Alignment status of the node.\n\n" +
                    "neSubType :  Subtype of the node.\n\n" +
                    "id :  Unique identifier of the node.\n\n" +
                    "key :  FDN (Fully Distinguished Name) or unique path reference for the Node.\n\n" +
                    "loopbackIp :  Loopback IP address of the node.\n\n" +
                    "secondaryAddress :  Secondary IP address of the noe.\n\n" +
                    "className :  Class name of the node.\n\n" +
                    "otnConfDownldSt :  OTN configuration download status.\n\n" +
                    "parentId :  Identifier for the parent node.\n\n" +
                    "parentLabel :  Label for the parent node.\n\n" +
                    "position :  Physical or logical position of the node.\n\n" +
                    "sdhPresent :  Indicates if SDH is supported.\n\n" +
                    "supervisionState :  Current supervision state.\n\n" +
                    "guiLabel :  GUI label for the node.\n\n" +
                    "version :  Current version of the node.\n\n" +
                    "wdmPresent :  Indicates if WDM is supported.\n\n" +
                    "confDownldSt :  Configuration download status. Possible values are: enabled, disabled, enabling, disabling, failToEnable, failToDisable.\n\n" +
                    "nadString :  NAD string.\n\n" +
                    "productName :  Product name of the node.\n\n" +
                    "reachable :  Indicates if node is reachable.\n\n" +
                    "shortProductName :  Short product name of the node.\n\n" +
                    "siteName :  Site name associated with the node.\n\n" +
                    "nodeType :  Type of the node.\n\n" +
                    "emlNeType :  Type of EML node.\n\n" +
                    "comment3 :  Additional comment field.\n\n" +
                    "associationPresent :  Indicates if association is present.\n\n" +
                    "neSubRelease :  Sub-release version of the node.\n\n" +
                    "associatedPtnNeId :  Identifier for associated PTN node.\n\n" +
                    "comments :  Additional comments.\n\n" +
                    "actualRelease :  Actual release version of the node.\n\n" +
                    "auditStatus :  Audit status.\n\n" +
                    "configNeStatus :  Configuration status of the node.\n\n" +
                    "newCommunicationState :  Updated communication state.\n\n" +
                    "newSupervisionState :  Updated supervision state.\n\n" +
                    "alignmentState :  Current alignment state.\n\n" +
                    "creationDate :  Date of creation.\n\n" +
                    "modifiedDate :  Date of last modification.\n\n" +
                    "nodeModifiedDate :  Date of last modification for the node.\n\n" +
                    "createdBy :  Identifier of the creator.\n\n" +
                    "modifiedBy :  Identifier of the last modifier.\n\n" +
                    "latestNote :  Most recent note added.\n\n" +
                    "scheduledForGri :  Scheduled GRI information. Possible values are: scheduled, unscheduled, partially scheduled.  \n\n" +
                    "systemAbnormalState :  Indicates if any abnormal system state is present.\n\n" +
                    "systemMode :  Current system mode.\n" +
                    " }]")
                    ))})
    @ResponseBody
    public ResponseEntity<String> getNodeForthreeR(
            @Parameter(description = "'npaid' is the unique ID for each NPA, it can be retrieved from the 'id' attribute in the response of the REST call '/data/npr/npas?guiLabel={npaName}'" , required = true)
            @PathVariable("npaid") Integer npaId,
            @Parameter(hidden = true) HttpServletRequest request) {
        LOG.info("START: OtnAson3RController:getNodeForthreeR () -> {}" , npaId);
        // Delegates directly with the path NPA id; the request parameter is not read.
        return otnThreeRService.getThreeNodesForNpa(npaId);
    }
}
