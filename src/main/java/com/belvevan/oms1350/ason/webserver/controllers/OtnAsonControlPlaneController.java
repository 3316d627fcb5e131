/*
 * Exposes POST endpoints for GMRE control plane domains: auto-restoration and fast photonic
 * restoration commands, CTP format migration, SNC and NPA synchronization, and GMRE migration.
 * Each handler follows the same path. It reads the JSON body with Jackson and picks out the "Tag"
 * and label fields. It records a start-operation message through sendClogRequest, which yields the
 * request id. It hands that id and the parsed values to the GMRE node service. A finally block
 * then turns any response without a message into a failure that names the operation, the label and
 * the exception text. isNBIRequest, getOperationName and createNprResponse are shared helpers that
 * shape the application name, the error text and the 400 replies.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.ControlPlaneGmreService;
import com.belvevan.oms1350.ason.interfaces.NprMapperService;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.ason.util.AsonCtrlDomainInsallVerAVCHelper;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.util.logging.LogMDC;
import com.nokia.nfmt.util.logging.LogMDCOperationCloseable;
import com.nokia.nfmt.util.logging.MDCOpName;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms1350.otn.ason.nml.entities.ControlPlaneDomain;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.List;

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

/**
 * Every route below is relative to /data/npr/controlPlaneDomains, and each handler returns an
 * NprResponse serialized as the response body.
 */
@Controller
@RequestMapping(value = "/data/npr/controlPlaneDomains")
@Tag(name = "Automatically Switched Optical Network", description = "To modify the control plane auto-Restoration state")
public class OtnAsonControlPlaneController {

    /**
     * Used only by commandCtrPlane to build the ControlPlaneDomain from the path id and the parsed
     * request body.
     */
    @Autowired
    private NprMapperService nprMapperService;

    /**
     * Used only by migrateCTPToGMRE91Format to load the ControlPlaneDomain entity by its id.
     */
    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;

    /**
     * Receives every operation these handlers dispatch: maintenance, EMS details, SNC sync, NPA
     * link sync and migration; each call gets the request id returned by sendClogRequest.
     */
    @Autowired
    @Qualifier("OtnGmreNodeServiceImpl")
    private ControlPlaneGmreService otnGmreNodeService;

    /**
     * Source of request ids and of the ExecInfo, ClogInfo and start-operation message that
     * sendClogRequest builds.
     */
    @Autowired
    private MultipleRepliesFactoryImpl multipleRepliesFactoryImpl;

    /**
     * The instance performs the CTP migration, while the installed-version check in
     * migrateCTPToGMRE91Format goes through a static method of the same class.
     */
    @Autowired
    @Qualifier("AsonCtrlDomainInsallVerAVCHelper")
    AsonCtrlDomainInsallVerAVCHelper acdInallVerHelper;

    private static final Logger LOG = LoggerFactory.getLogger(OtnAsonControlPlaneController.class);
    /**
     * Application name used unless the URI marks the request as NBI; it is also always passed as
     * the second ClogInfo argument.
     */
    private static final String DEFAULT_APPLICATION_NAME = "NPR";
    private static final String NBI_APPLICATION_NAME = "NBI";
    /**
     * isNBIRequest matches this as a plain substring anywhere in the request URI.
     */
    private static final String NBI_REQUEST_URI = "asonNBI";
    /**
     * Returned with HTTP code 400 when a control plane id is null or 0.
     */
    private static final String INVALID_LINKID_ERR_MSG = "Invalid Node, hence cannot perform Auto-Restoration state change operation.";
    private static final String INVALID_ERR_MSG = "Invalid Request";
    private static final String NPR_RESPONSE_MSG = "NPR Response {}";

    /**
     * commandCtrPlane-- used to perform Enable or Disable control plane Auto-Restoration state for fast photonic restoration
     *
     * @param ctrPlaneId
     * @param request
     * @param session
     * @param form
     * @param results
     * @return
     */
    @RequestMapping(value = { "/{ctrPlaneId}", "/{ctrPlaneId}/" }, method = RequestMethod.POST)
    @Authorizer(actions = { "ason_npa_manage", "ason_control" })
    @Operation(summary = "REST to perform operations on Control Plane", description = "This API is used to retrieve the information of given ctrPlaneId |seeAlso:: /data/npr/npas\n"
            + "The response contains the response status and HTTP URL where the data can be accessed.", tags = "Automatically Switched Optical Network")
    public @ResponseBody NprResponse commandCtrPlane(
            @Parameter(description = "'ctrPlaneId' is the unique id for control plane, Can retrieve the 'ctrPlaneId' as 'id' from  /data/npr/controlPlaneDomains", required = true) @PathVariable("ctrPlaneId") Integer ctrPlaneId,
            @Parameter(hidden = true) ServletWebRequest request, @Parameter(hidden = true) HttpSession session,
            @Parameter (description ="'form' is the Payload which will have Tag, <br> List of values Tag can have are <br>"
            		  + "1. F_POP_AutoRestActivate - Enable auto restoration on control plane <br>"
                      +"2. F_POP_AutoRestDeactivate - Disable auto restoration on control plane <br>"
            		  +"3. F_POP_fastPhotonicRestorationEnable - Enable fast photonic restoration on control plane <br>"
            		  +"4. F_POP_fastPhotonicRestorationDisable - Disable fast photonic restoration on control plane <br>"
                      +"5. F_POP_ActiveNetworkVersion - Set active network version of GMPLS CP to be same as GMPLS CP installed version<br>"
            		  +"<b>userLabel</b> - Name of the control plane, can be retrieved as guilabel from /data/npr/controlPlaneDomains<br>"
                      +"<b>id</b>- Control plane id, can be retrieved as id from /data/npr/controlPlaneDomains<br>"
                      +"<b>priority</b> - Prority to execute the operation. can be value from 1 to 5<br> " 
                      +"'id' and priority applicable for 'F_POP_AutoRestActivate'<br> "
            		  +"For sample payload refer section 42 of ASON Examples (OLH/helpdocs-enus/1350OMSRestAPIs/DOCS/Ason.html)") @RequestBody String form,
            BindingResult results) {
        LOG.info("START: OtnAsonCtrPlaneController:commandCtrPlane (){}", ctrPlaneId);
        LOG.trace("Body Message : {}", form);
        JsonNode tag = null;
        JsonNode orderNode = null;

        // The authenticated remote user is passed to the service as the job owner.
        String jobUserName = request.getRemoteUser();
        boolean asonNBI = false;
        NprResponse nprResponse = new NprResponse();
        // commandCtrPlane and gmreMigration default to "NPR", while the sync handlers default to
        // "ASON"; an NBI URI replaces either with "NBI".
        String app = DEFAULT_APPLICATION_NAME;
        String requestId = "";
        // nbiRequestId is never reassigned in this class, so every service call receives an empty
        // string.
        String nbiRequestId = "";
        String errorReason = "";
        String exceptionStr = "";
         ControlPlaneDomain ctrPlane = null;
        try {
            // Checked before the id so that the chosen application name is already set when the
            // clog message is sent.
            asonNBI = isNBIRequest(request);
            if (asonNBI) {
                app = NBI_APPLICATION_NAME;
            }
            LOG.info("commandLinkAsonPost, asonNBI : {}", asonNBI);
            // Zero is rejected like null, so path id 0 gets the 400 reply without the body ever
            // being parsed.
            if (ctrPlaneId != null && !ctrPlaneId.equals(0)) {
                // A malformed body makes readTree throw a checked exception, which lands in the
                // generic catch and supplies the cause text for the failure message.
                orderNode = new ObjectMapper().readTree(form);
                if (orderNode != null) {
                    tag = orderNode.get("Tag");
                }
                LOG.trace("Tag : {}", tag);
                LOG.debug("Control Plane Domain - performMaintenanceOperation - Node");
                // The mapper combines the path id with the parsed body, whose userLabel, id and
                // priority fields are documented above, into the domain the service acts on.
                ctrPlane = (ControlPlaneDomain) nprMapperService.getControlPlaneGmreDetailsFromJSon(ctrPlaneId, orderNode);
                // The control plane's GUI label is the clog target object and the Tag text is the
                // command name; a body without "Tag" leaves tag null, so this call throws and is
                // handled by the RuntimeException catch.
                requestId = sendClogRequest(request, form, ctrPlane.getGuiLabel(), session.getId(), tag.textValue(),
                        app, RequestMethod.POST);
                // The Tag is matched case-insensitively; only "F_POP_SUB_getEMS" takes the EMS
                // path, and any other value, including the documented activation tags, goes to the
                // maintenance operation.
                if ("F_POP_SUB_getEMS".equalsIgnoreCase(tag.textValue())){
                    LOG.debug("OtnAsonCOntrolPlaneCOntroller : getEMS Operation");
                    nprResponse = otnGmreNodeService.getEmsDetails(ctrPlane, requestId);
                }
                else{
                    nprResponse = otnGmreNodeService.performMaintenanceOperationOnGmreNode(requestId, nbiRequestId, ctrPlane, tag.textValue(), jobUserName);
                }
            } else {
                // createNprResponse returns non-null here because the code is positive and the
                // message is non-empty.
                nprResponse = createNprResponse(400, INVALID_LINKID_ERR_MSG, false);
            }
        } catch (RuntimeException e) {
			// A runtime exception is only logged, leaving exceptionStr empty; the finally block
			// then produces a message that ends with "due to : " and no cause.
			LOG.error("commandCtrlPlane: Caught RunTime Exception", e);
		} catch (Exception ex) {
            // The exception message becomes the trailing cause in the failure text built in
            // finally.
            exceptionStr = ex.getMessage();
            if (tag != null) {
                LOG.error("Failed to send {} operation for ctrlPlaneID : {} : {} {}", getOperationName(tag.textValue()), ctrPlaneId, ex.getMessage(), ex);
            } else {
                LOG.error("ControlPlaneDomain Operation Failed for ctrPlaneId : {} : {} {}", ctrPlaneId, ex.getMessage(), ex);
            }
        } finally {
            // The service must return a response message or the response is turned into a failure
            // here, even if it arrived with ok set to true; a response that already has a message
            // is passed through unchanged.
            if (null != nprResponse && (nprResponse.getResponseMessage() == null || nprResponse.getResponseMessage()
                    .isEmpty())) {
                if (tag != null) {
                    // For example, Tag "F_POP_AutoRestActivate" with userLabel "CP1" and cause
                    // "timeout" yields "Failed to perform Auto Restoration - Activate operation on
                    // Node CP1 due to : timeout".
                    errorReason = "Failed to perform " + getOperationName(tag.textValue()) + " operation on Node";
                } else {
                    errorReason = "Failed to perform ControlPlaneDomain Operation on Node";
                }
                if (orderNode != null && orderNode.has("userLabel")) {
                    errorReason = errorReason + " " + orderNode.get("userLabel").textValue();
                }
                errorReason = errorReason + " due to : " + exceptionStr;
                nprResponse.ok = false;
                // requestId is still empty if the failure happened before sendClogRequest ran, so
                // the client then gets an empty id.
                nprResponse.id = requestId;
                nprResponse.setResponseMessage(errorReason);
                LOG.debug(NPR_RESPONSE_MSG, nprResponse);
            }
            LOG.info("Done!");
        }
        return nprResponse;
    }
    /**
     * migrateCTPToGMRE91Format-- used to migrate pre GMRE 9.1 format to flex grid GMRE 9.1 format for control plane/
     *
     * @param ctrPlaneId
     * @param request
     * @param session
     * @param form
     * @param results
     * @return
     */
    @Hidden
    @RequestMapping(value = { "{ctrPlaneId}/migrateCTPToGMRE91Format", "{ctrPlaneId}/migrateCTPToGMRE91Format/" }, method = RequestMethod.POST, headers = "Accept=text/xml, application/json")
    @Authorizer(actions = "ason_npa_manage")
    @Operation(summary = "migrateCTPToGMRE91Format", description = "description::This is used to migrate pre GMRE 9.1 format to flex grid 9.1 GMRE ctp format for 9.1 control planes | seeAlso :: /data/npr/controlPlaneDomains")
    public @ResponseBody NprResponse migrateCTPToGMRE91Format(
            @Parameter(description = "Can retrieve the 'controlPlaneDomains' from /data/npr/linkAsons", required = true) @PathVariable("ctrPlaneId") Integer ctrPlaneId,
            ServletWebRequest request, HttpSession session,
            @RequestBody String form,
            BindingResult results) {
        // Unlike the other handlers, this one does no id validation and no try block around the
        // lookup and clog message, so an exception there propagates out of the method.
        LOG.info("START: migrateCTPToGMRE91Format () ");
        String invTag = "migrateCTPToGMRE91Format";
        ControlPlaneDomain ctrPlane = otnAsonGenericService.get(ControlPlaneDomain.class, ctrPlaneId);
        // The clog entry records an empty string instead of the request body, and the returned
        // request id is passed only to the migration helper, not set on the response.
        String requestId = sendClogRequest(request, "", ctrPlane.getGuiLabel(), session.getId(), invTag,
                DEFAULT_APPLICATION_NAME, RequestMethod.POST);
        NprResponse npr = new NprResponse();
        npr.responseList = new ArrayList<>();
        npr.ok = true;
        // 910 is the version threshold handed to the helper; a false result produces the "below
        // GMRE 9.1" message.
        int checkForMigrateCTPToGMRE91format = 910;
        boolean b91VersionAndAbove = AsonCtrlDomainInsallVerAVCHelper.isInstallVersionChanged(ctrPlane.getInstalledVersion(), checkForMigrateCTPToGMRE91format);
        // When the check fails, ok is false, a message is set and no migration is attempted.
        if(!b91VersionAndAbove) {
        	String errMsg = "The version of Control Domain "+ctrPlane.getGuiLabel()+" is "+ ctrPlane.getInstalledVersion() + " and is below GMRE 9.1";
        	npr.setResponseMessage(errMsg);
        	npr.ok = false;
        }
        else {
            try {
            	// Any exception from the migration is reduced to the generic "Internal error"
            	// message; the details go only to the log.
            	acdInallVerHelper.MigrateCTPToGMRE91format(ctrPlane.getId(),requestId);
            } catch (Exception e) {
            	LOG.error("The exception in current route is",e);
            	npr.responseMessage = "Internal error";
            	npr.ok = false;
            }
        }
        // On success the response carries ok true and an empty responseList and has no message,
        // since no finally rewrite applies here.
        return npr;
    }
    /**
     * getAllSNCsWithDetails-- used to synchronize all the SNCs of a control planes with details from GMRE
     *
     * @param ctrPlaneId
     * @param request
     * @param session
     * @param form
     * @param results
     * @return
     */
    @Hidden
    @RequestMapping(value = { "sync/{ctrPlaneId}", "sync/{ctrPlaneId}/" }, method = RequestMethod.POST, headers = "Accept=text/xml, application/json")
	@Authorizer(actions = "ason_npa_manage")
    @Operation(summary = "getAllSNCsWithDetails", description = "Description : Synchronize all SNCs with details ")
    public @ResponseBody NprResponse getAllSNCsWithDetails(
            @Parameter(description = "Can retrieve the 'ctrPlaneId' from /data/npr/controlPlaneDomains/sync/{'controlPlaneDomainId'}", required = true) @PathVariable("ctrPlaneId") Integer ctrPlaneId,
            ServletWebRequest request, HttpSession session,
            @RequestBody String form,
            BindingResult results) {
        LOG.info("START: OtnAsonCtrPlaneController:getAllSNCsWithDetails () {} ", ctrPlaneId);
        LOG.trace("Body Message : {}", form);
        JsonNode tag = null;
        JsonNode orderNode = null;
        JsonNode guiLabel = null;
        boolean asonNBI = false;
        NprResponse nprResponse = new NprResponse();
        // This handler names the application "ASON" in the clog info unless the URI marks the
        // request as NBI.
        String app = "ASON";
        String requestId = "";
        String nbiRequestId = "";
        String errorReason = "";
        String exceptionStr = "";
        String jobUserName = request.getRemoteUser();
        try {
            asonNBI = isNBIRequest(request);
            if (asonNBI) {
                app = NBI_APPLICATION_NAME;
            }
            LOG.info("getAllSNCsWithDetails, asonNBI : {}", asonNBI);
            // Same null-or-zero rule as commandCtrPlane: such ids get a 400 reply without the body
            // being read.
            if (ctrPlaneId != null && !ctrPlaneId.equals(0)) {
                orderNode = new ObjectMapper().readTree(form);
                if (orderNode != null) {
                    tag = orderNode.get("Tag");
                    // The clog target here is the body's userLabel, not a looked-up domain label,
                    // so a body without "userLabel" or "Tag" throws on the next call.
                    guiLabel = orderNode.get("userLabel");
                }
                LOG.trace("Tag : {} GuiLabel : {}", tag, guiLabel);
                requestId = sendClogRequest(request, form, guiLabel.textValue(), session.getId(), tag.textValue(), app, RequestMethod.POST);

                if (LOG.isTraceEnabled()) {
                    LOG.trace("The tag text value is :{}", tag.textValue());
                }
                // The last two arguments are null because this route syncs the whole control plane
                // rather than a selected id list.
                nprResponse = otnGmreNodeService.getAllSNCsWithDetails(requestId, nbiRequestId, ctrPlaneId, tag.textValue(), jobUserName, null, null);
            } else {
                nprResponse = createNprResponse(400, INVALID_LINKID_ERR_MSG, false);
            }
        } catch (RuntimeException ex) {
            // As in commandCtrPlane, runtime failures are logged and leave exceptionStr empty for
            // the finally message.
            LOG.error("getAllSNCsWithDetails: Caught RunTime Exception {} Trace is {}", ex.getMessage(), ex);
        } catch (Exception ex) {
            exceptionStr = ex.getMessage();
            if (tag != null) {
                LOG.error("Failed to send {} operation for ctrlPlaneID : {} : {}", getOperationName(tag.textValue()), ctrPlaneId, ex.getMessage(), ex);
            } else {
                LOG.error(" getAllSNCsWithDetails Failed for ctrPlaneId : {} : {} : {}", ctrPlaneId, ex.getMessage(), ex);
            }
        } finally {
            // A service response without a message is rewritten as a failure, for example "Failed
            // to perform ASON SNC Synchronization operation on Node CP1 due to : " when Tag is
            // "F_POP_SUB_syncAllSNC".
            if (null != nprResponse && (nprResponse.getResponseMessage() == null || nprResponse.getResponseMessage().isEmpty())) {
                if (tag != null) {
                    errorReason = "Failed to perform " + getOperationName(tag.textValue()) + " operation on Node";
                } else {
                    errorReason = "Failed to perform getAllSNCsWithDetails Operation on Node";
                }
                if (orderNode != null && orderNode.has("userLabel")) {
                    errorReason = errorReason + " " + orderNode.get("userLabel").textValue();
                }
                errorReason = errorReason + " due to : " + exceptionStr;
                nprResponse.ok = false;
                nprResponse.id = requestId;
                nprResponse.setResponseMessage(errorReason);
                LOG.debug(NPR_RESPONSE_MSG, nprResponse);
            }
            LOG.info("END: OtnAsonCtrPlaneController:getAllSNCsWithDetails ()");
        }
        return nprResponse;
    }


    /**
     * getAllSNCsWithDetailsGlobal - Global SNC Sync for all Control Planes/Selected Control Planes
     *
     * @param request
     * @param session
     * @param form
     * @param results
     * @return
     */
    @Hidden
    @RequestMapping(value = { "sync", "sync/" }, method = RequestMethod.POST, headers = "Accept=text/xml, application/json")
	@Authorizer(actions = "ason_sncs_sync")
    @Operation(summary = "getAllSNCsWithDetailsGlobal", description = "description: Synchronize ASON SNCs from all GMRE Nodes ")
    public @ResponseBody NprResponse getAllSNCsWithDetailsGlobal(
            @Parameter(description = "Global SNC Sync call from /data/npr/controlPlaneDomains/sync", required = true) ServletWebRequest request, HttpSession session,
            @RequestBody String form,
            BindingResult results) {
        LOG.info("START: OtnAsonCtrPlaneController:getAllSNCsWithDetailsGlobal () ");
        LOG.trace("Body Message : {}", form);
        JsonNode tag = null;
        JsonNode orderNode = null;
        JsonNode guiLabel = null;
        JsonNode objectType = null;
        JsonNode selectedIds = null;
        boolean asonNBI = false;
        NprResponse nprResponse = new NprResponse();
        String app = "ASON";
        String requestId = "";
        String nbiRequestId = "";
        String errorReason = "";
        String exceptionStr = "";
        // This route has no path id, so 0 is what the service receives as the control plane id on
        // both the selected and the full sync.
        int ctrPlaneId = 0;
        String jobUserName = request.getRemoteUser();
        LOG.trace("jobUserName : {}", jobUserName);
        try {
            asonNBI = isNBIRequest(request);
            if (asonNBI) {
                app = NBI_APPLICATION_NAME;
            }
            LOG.info("getAllSNCsWithDetailsGlobal, asonNBI : {}", asonNBI);

            // If parsing yields null, nothing is dispatched and the finally block turns the empty
            // response into a failure.
            orderNode = new ObjectMapper().readTree(form);
            if (orderNode != null) {
                tag = orderNode.get("Tag");
                guiLabel = orderNode.get("userLabel");
                objectType = orderNode.get("objectType");
                LOG.trace("Tag : {} GuiLabel : {} objectType {}", tag, guiLabel, objectType);
                String userLabel = "All Nodes";
                String objectTypeString = "Node";
                // Only a userLabel equal to "customSync", ignoring case, selects a partial sync;
                // any other label or a missing label runs the full sync over all nodes.
                if ((guiLabel != null) && "customSync".equalsIgnoreCase(guiLabel.textValue())){
                    selectedIds = orderNode.get("selectedIds");
                    LOG.debug("performing partial SNC sync for {} selected Ids {}", objectType, selectedIds);
                    objectTypeString = objectType.textValue();
                    // selectedIds must be a comma-separated string of integers: " 3, 7,12" becomes
                    // [3, 7, 12]; a non-numeric entry throws NumberFormatException and aborts the
                    // request before the clog message is sent.
                    String[] customIdArray = selectedIds.textValue().split(",");
                    List<Integer> customIdList = new ArrayList<>();
                    for(String eachId : customIdArray){
                    	customIdList.add(Integer.parseInt(eachId.trim()));
                    }
                    // With three ids and objectType "Node", the clog target reads "3 Selected
                    // Node(s)".
                    String tagetObject = customIdList.size() + " Selected " + objectTypeString + "(s)";
                    LOG.debug("{} Ids list for sync {}", objectTypeString, selectedIds);
                    // The partial path logs the fixed command name "SNC Sync" instead of the Tag
                    // text used by the full path.
                    requestId = sendClogRequest(request, form, tagetObject, session.getId(), "SNC Sync", app,
                            RequestMethod.POST);
					// The parsed id list and the objectType text tell the service which objects to
					// sync, in place of the nulls the full sync passes.
					nprResponse = otnGmreNodeService.getAllSNCsWithDetails(requestId, nbiRequestId, ctrPlaneId,
							tag.textValue(), jobUserName, customIdList, objectTypeString);
            } else {
                    LOG.debug("performing full SNC sync");
            		// The full sync names "All Nodes" as the clog target.
            		requestId = sendClogRequest(request, form, userLabel, session.getId(), tag.textValue(), app, RequestMethod.POST);
                    nprResponse = otnGmreNodeService.getAllSNCsWithDetails(requestId, nbiRequestId, ctrPlaneId, tag.textValue(), jobUserName, null, null);
            }
            }
        } catch (RuntimeException ex) {
            LOG.error("getAllSNCsWithDetailsGlobal: Caught RunTime Exception {} : {}", ex.getMessage(), ex);
        } catch (Exception ex) {
            exceptionStr = ex.getMessage();
            if (tag != null) {
                LOG.error("Failed to send {} operation on Node : {} : {}", getOperationName(tag.textValue()), ex.getMessage(), ex);
            } else {
                LOG.error(" getAllSNCsWithDetailsGlobal Failed for Node : {} : {}", ex.getMessage(), ex);
            }
        } finally {
            // Unlike commandCtrPlane, this check does not guard against a null response, so it
            // relies on the service never returning null.
            if (nprResponse.getResponseMessage() == null || nprResponse.getResponseMessage().isEmpty()) {
                if (tag != null) {
                    errorReason = "Failed to perform " + getOperationName(tag.textValue()) + " operation on Node";
                } else {
                    errorReason = "Failed to perform getAllSNCsWithDetailsGlobal Operation on Node";
                }
                if (orderNode != null && orderNode.has("userLabel")) {
                    errorReason = errorReason + " " + orderNode.get("userLabel").textValue();
                }
                errorReason = errorReason + " due to : " + exceptionStr;
                nprResponse.ok = false;
                nprResponse.id = requestId;
                nprResponse.setResponseMessage(errorReason);
            }
            LOG.debug(NPR_RESPONSE_MSG, nprResponse);
            LOG.info("END: OtnAsonCtrPlaneController:getAllSNCsWithDetailsGlobal ()");
        }
        return nprResponse;
    }


    /**
     * getAllLinkDetailsForNpaSync-- used to synchronize all the Link and Databearer of a NE/Node with the details from GMRE
     *
     * @param request
     * @param session
     * @param form
     * @param results
     * @return
     */
    @Hidden
    @RequestMapping(value = { "/npaSync", "/npaSync/" }, method = RequestMethod.POST , headers = "Accept=text/xml, application/json")
    @Authorizer(actions = "ason_npa_sync")
    @Operation(summary = "getAllLinkDetailsForNpaSync", description = "Description : Synchronize All Databearers, Telinks with details received from GMRE.")
    public @ResponseBody NprResponse getAllLinkDetailsForNpaSync(
            @Parameter(description = "/data/npr/controlPlaneDomains/npaSync", required = true) ServletWebRequest request,
            HttpSession session,
            @RequestBody String form,
            BindingResult results) {
    	NprResponse nprResponse = null;

        // The try-with-resources sets the NPA_DISCOVERY logging operation around the whole sync
        // and closes it even when performNpaSync throws.
        try(LogMDCOperationCloseable closeable = LogMDC.setOperation(MDCOpName.NPA_DISCOVERY)) {
            nprResponse = performNpaSync( request, session, form);
        }
        return nprResponse;
    }

    /**
     * Mirrors getAllSNCsWithDetailsGlobal, but syncs link and data-bearer details through
     * getAllNpaLinkDetails and passes the label to the service instead of a control plane id.
     */
    private NprResponse performNpaSync(ServletWebRequest request, HttpSession session, String form) {
        LOG.info("Start OtnAsonControlPlaneController:getAllLinkDetailsForNpaSync() Body Message : {} ", form);
        JsonNode tag = null;
        JsonNode orderNode = null;
        JsonNode guiLabel = null;
        JsonNode objectType = null;
        JsonNode selectedIds = null;
        boolean asonNBI = false;
        NprResponse nprResponse = new NprResponse();
        String app = "ASON";
        String requestId = "";
        String nbiRequestId = "";
        String errorReason = "";
        String exceptionStr = "";
        // Declared outside the try so that the finally block can append it; it stays empty if
        // parsing fails, giving a message like "... on Node :  due to : <cause>".
        String userLabel = "";
        String jobUserName = request.getRemoteUser();
        try {
            asonNBI = isNBIRequest(request);
            if (asonNBI) {
                app = NBI_APPLICATION_NAME;
            }
            LOG.debug("getAllLinkDetailsForNpaSync, asonNBI : {}", asonNBI);
            orderNode = new ObjectMapper().readTree(form);
            if (orderNode != null) {
                tag = orderNode.get("Tag");
                guiLabel = orderNode.get("userLabel");
                objectType = orderNode.get("objectType");
                selectedIds = orderNode.get("selectedIds");
                LOG.debug("Tag : {} GuiLabel : {} objectType {}", tag, guiLabel, objectType);
                String objectTypeString = "Node";
                // The label is "All Nodes" on both the partial and the full path, and that value
                // is what the service receives as its label argument.
                userLabel = "All Nodes";
                // Same "customSync" rule as the global SNC sync: only that userLabel selects the
                // listed ids, and anything else syncs all nodes.
                if ((guiLabel != null) && "customSync".equalsIgnoreCase(guiLabel.textValue())){
                    LOG.debug("performing partial NPA sync for selected {} Ids {}", objectType, selectedIds);
                    objectTypeString = objectType.textValue();
					String[] customIdArray = selectedIds.textValue().split(",");
					List<Integer> customIdList = new ArrayList<>();
					for (String eachId : customIdArray) {
						customIdList.add(Integer.parseInt(eachId.trim()));
					}
					// For ids "4,9" and objectType "Node" the clog target is "2 Selected Node(s)"
					// with the fixed command name "NPA Sync".
					String tagetObject = customIdList.size() + " Selected " + objectTypeString + "(s)";
					requestId = sendClogRequest(request, form, tagetObject, session.getId(), "NPA Sync", app,
							RequestMethod.POST);
					nprResponse = otnGmreNodeService.getAllNpaLinkDetails(requestId, nbiRequestId, tag.textValue(),
							userLabel, jobUserName, customIdList, objectTypeString);
            } else {
                    LOG.debug("performing full NPA sync");
                    // The full sync requires a "Tag" in the body; without it tag.textValue()
                    // throws and the runtime catch only logs it.
                    requestId = sendClogRequest(request, form, userLabel, session.getId(), tag.textValue(), app, RequestMethod.POST);
                    nprResponse = otnGmreNodeService.getAllNpaLinkDetails(requestId, nbiRequestId, tag.textValue(), userLabel, jobUserName, null, null);
            }
            }
        } catch (RuntimeException ex) {
            LOG.error("getAllLinkDetailsForNpaSync: Caught RunTime Exception {} stack trace is {}",ex.getMessage(), ex);
        } catch (Exception ex) {
            exceptionStr = ex.getMessage();
            if (tag != null) {
                LOG.error("Failed to send operation name : {} as {} stack trace is {}", getOperationName(tag.textValue()), ex.getMessage(), ex);
            } else {
                LOG.error("getAllLinkDetailsForNpaSync failed as {} stack trace is {}", ex.getMessage(), ex);
            }
        } finally {
            // A response returned without a message, or one left untouched by an exception, is
            // marked failed with the request id set, so a successful service call must set a
            // message.
            if (nprResponse.getResponseMessage() == null || nprResponse.getResponseMessage().isEmpty()) {
                if (tag != null) {
                    errorReason = "Failed to perform " + getOperationName(tag.textValue()) + " operation on Node";
                } else {
                    errorReason = "Failed to perform getAllLinkDetailsForNpaSync Operation on Node";
                }
                // The appended label is the "All Nodes" value set above, not the body's userLabel.
                errorReason = errorReason + " : " + userLabel;
                errorReason = errorReason + " due to : " + exceptionStr;
                nprResponse.ok = false;
                nprResponse.id = requestId;
                nprResponse.setResponseMessage(errorReason);
            }
            LOG.debug(NPR_RESPONSE_MSG, nprResponse);
            LOG.info("Exiting OtnAsonCtrPlaneController:getAllLinkDetailsForNpaSync()");
        }
        return nprResponse;
    }

    /**
     * gmreMigration-- used to perform maintenance operations on GMRE Nodes - Prepare and Takeover.
     *
     * @param request
     * @param session
     * @param form
     * @param results
     * @return
     */
    @Hidden
    @RequestMapping(value = { "/migration", "/migration/" }, method = RequestMethod.POST, headers = "Accept=text/xml, application/json")
    @Authorizer(actions = { "ason_npa_manage", "ason_control" })
    public @ResponseBody NprResponse gmreMigration(ServletWebRequest request, HttpSession session,
            @RequestBody String form, BindingResult results) {
        LOG.info("START: OtnAsonControlPlaneController:gmreMigration.");
        LOG.trace("gmreMigration : Body Message : {}", form);
        JsonNode tag = null;
        JsonNode orderNode = null;
        JsonNode neUserlabels = null;

        String jobUserName = request.getRemoteUser();
        boolean asonNBI = false;
        NprResponse nprResponse = new NprResponse();
        // Defaults to "NPR", and like every handler here switches to "NBI" when the URI contains
        // the NBI marker.
        String app = DEFAULT_APPLICATION_NAME;
        String requestId = "";
        String nbiRequestId = "";
        String errorReason = "";
        String exceptionStr = "";
        try {
            asonNBI = isNBIRequest(request);
            if (asonNBI) {
                app = NBI_APPLICATION_NAME;
            }
            LOG.info("gmreMigration : asonNBI : {}", asonNBI);
            orderNode = new ObjectMapper().readTree(form);
            if (orderNode != null) {
                tag = orderNode.get("Tag");
                neUserlabels = orderNode.get("userLabels");
            }
            LOG.trace("gmreMigration : Tag : {}", tag);
            LOG.trace("gmreMigration : neUserlabels : {}", neUserlabels);
            // Only the two migration tags, matched ignoring case, are accepted, and "userLabels"
            // must be present; anything else gets the 400 "Invalid Request" reply.
            if (orderNode != null && tag != null && neUserlabels != null && ("GMRE_prepareMigration".equalsIgnoreCase(tag.textValue()) || 
            		"GMRE_takeoverMigration".equalsIgnoreCase(tag.textValue()))) {
                // The comma-separated NE names come straight from the "userLabels" text.
                String[] neNamesList = getNeNamesList(neUserlabels.textValue());
                // A string made only of commas, such as ",,", splits into an empty array and is
                // rejected here; an empty string makes getNeNamesList return null, which skips
                // this check and reaches the service.
                if (neNamesList != null && neNamesList.length == 0) {
                    LOG.debug("gmreMigration : Empty NE Names. Return Failure.");
                    nprResponse = createNprResponse(400, INVALID_ERR_MSG, false);
                } else {
                    LOG.debug("gmreMigration : Calling service on NE Names");
                    // The raw userLabels string, not the split array, is the clog target.
                    requestId = sendClogRequest(request, form, neUserlabels.textValue(), session.getId(), tag.textValue(), app,
                            RequestMethod.POST);
                    // The service receives the split NE names and the original Tag text, which
                    // selects prepare or takeover.
                    nprResponse = otnGmreNodeService.performMigrationOperationOnGmreNeList(requestId, nbiRequestId, neNamesList, tag.textValue(),
                            jobUserName);
                }
            } else {
                nprResponse = createNprResponse(400, INVALID_ERR_MSG, false);
            }
        } catch (RuntimeException e) {
   			LOG.error("gmreMigration: Caught RunTime Exception", e);
   		} catch (Exception ex) {
            exceptionStr = ex.getMessage();
            if (tag != null) {
                LOG.error("Failed to send {} operation for NEs :  {} {}", tag.textValue(), ex.getMessage(), ex);
            } else {
                LOG.error("Migration Operation Failed for NEs : {}, {}" , ex.getMessage(), ex);
            }
        } finally {
            if (null != nprResponse && (nprResponse.getResponseMessage() == null || nprResponse.getResponseMessage().isEmpty())) {
                if (tag != null) {
                    // Unlike the other handlers, the raw Tag is used here instead of
                    // getOperationName, e.g. "Failed to perform GMRE_prepareMigration operation on
                    // NEs A,B due to : <cause>".
                    errorReason = "Failed to perform " + tag.textValue() + " operation on NEs";
                } else {
                    errorReason = "Failed to perform Migration operation on NEs";
                }
                if (orderNode != null && orderNode.has("userLabels")) {
                    errorReason = errorReason + " " + orderNode.get("userLabels").textValue();
                }
                errorReason = errorReason + " due to : " + exceptionStr;
                nprResponse.ok = false;
                nprResponse.id = requestId;
                nprResponse.setResponseMessage(errorReason);
                LOG.debug("gmreMigration : NPR Response {}", nprResponse);
            }
            LOG.info("Done!");
        }
        return nprResponse;
    }

    /**
     * Returns null for a null or empty string; otherwise the result of split(","), so "A,B" gives
     * ["A", "B"] without trimming spaces, and trailing empty entries are dropped.
     */
    private String[] getNeNamesList(String neUserlabelsStr) {
        LOG.info("getNeNamesList: Enter : neUserlabelsStr : {}", neUserlabelsStr);
        String[] neNamesArr = null;
        if (neUserlabelsStr != null && !neUserlabelsStr.isEmpty()) {
            neNamesArr = neUserlabelsStr.split(",");
        }
        LOG.info("getNeNamesList, NE UserLabels : {}", neNamesArr);
        return neNamesArr;
    }

    /**
     * create NprResponse with given responseCode and responseMessage
     *
     * @param responseCode
     * @param message
     * @param isSuccess
     */
    private NprResponse createNprResponse(int responseCode, String message, boolean isSuccess) {
        NprResponse npr = null;
        // Returns null when the code is not positive or the message is null or empty; every call
        // in this class passes 400 and a non-empty constant, so a response is always built.
        if (responseCode > 0 && message != null && !message.isEmpty()) {
            npr = new NprResponse();
            npr.HTTPResponse = responseCode;
            npr.ok = isSuccess;
            npr.responseMessage = message;
            // Failure responses are logged at error level and successful ones at info level.
            if (isSuccess) {
                LOG.info("createNprResponse, nprResponse : {}", npr);
            } else {
                LOG.error("createNprResponse, nprResponse : {}", npr);
            }
        }
        return npr;
    }

    /**
     * isNBIRequest
     *
     * @param request
     * @return
     */
    private boolean isNBIRequest(ServletWebRequest request) {
        boolean isNBIRequest = false;
        // True when "asonNBI" occurs anywhere in the request URI; a null request counts as
        // non-NBI.
        if (request != null && request.getRequest().getRequestURI().contains(NBI_REQUEST_URI)) {
            isNBIRequest = true;
        }
        LOG.debug("isNBIRequest : {}", isNBIRequest);
        return isNBIRequest;
    }

    /**
     * getOperationName -- returns a readable operation name for the given operation tag
     *
     * @param opTag
     * @return
     */
    private String getOperationName(String opTag) {
        // Tags are matched ignoring case; any tag not listed, including "F_POP_SUB_getEMS" and
        // "F_POP_ActiveNetworkVersion", falls back to this default label in error messages.
        String opName = "Invalid COntrolPlaneDOmain Operation";
        if ("F_POP_AutoRestActivate".equalsIgnoreCase(opTag)) {
            opName = "Auto Restoration - Activate";
        } else if ("F_POP_AutoRestDeactivate".equalsIgnoreCase(opTag)) {
            opName = "Auto Restoration - Deactivate";
        } else if ("F_POP_fastPhotonicRestorationEnable".equalsIgnoreCase(opTag)) {
            opName = "Fast Photonic Restoration - Enable";
        } else if ("F_POP_fastPhotonicRestorationDisable".equalsIgnoreCase(opTag)) {
            opName = "Fast Photonic Restoration - Disable";
        } else if ("GMRE_prepareMigration".equalsIgnoreCase(opTag)) {
            opName = "GMRE Prepare Migration";
        } else if ("GMRE_takeoverMigration".equalsIgnoreCase(opTag)) {
            opName = "GMRE Migration Takeover";
        } else if ("F_POP_SUB_syncAllSNC".equalsIgnoreCase(opTag)) {
            opName = "ASON SNC Synchronization";
        } else if ("F_POP_SUB_syncPT".equalsIgnoreCase(opTag)) {
            opName = "Switched Connection SNC Synchronization";
        } else if ("F_POP_SUB_syncAllSNC_CTRPL".equalsIgnoreCase(opTag)) {
            opName = "ASON SNC Synchronization";
        } else if ("NPA_SYNC_ALL".equalsIgnoreCase(opTag)){
            opName = "ASON NPA Synchronization";
        }
        return opName;
    }

    /**
     * sendClogRequest
     *
     * @param request
     * @param form
     * @param userlabel
     * @param sessionId
     * @param commandName
     * @param app
     * @param reqMethod
     * @return
     */
    private String sendClogRequest(ServletWebRequest request, String form, String userlabel, String sessionId,
            String commandName, String app, RequestMethod reqMethod) {
        // A fresh unique id is created for every call, so each handler invocation starts its own
        // logged operation.
        String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
        // The exec info records the HTTP method, the request URI and the body as given; the
        // migration handler passes an empty body.
        ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(reqMethod, request.getRequest().getRequestURI(),
                form);
        // The first argument is the caller's application name ("NPR", "ASON" or "NBI"), while the
        // second is always "NPR".
        ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo(app, DEFAULT_APPLICATION_NAME, null, null);
        // Each start message names exactly one target object, which is a label or a summary such
        // as "3 Selected Node(s)".
        String[] targetObjects = { userlabel };
        String reqId = multipleRepliesFactoryImpl.createStartOpMessage(sessionId, requestId, commandName,
                targetObjects, exInfo, clogI);
        LOG.debug("sendClogRequest, reqId : {}", reqId);
        // The value returned by createStartOpMessage, not the id created above, is what callers
        // pass to the service and put in the response id.
        return reqId;
    }

}
