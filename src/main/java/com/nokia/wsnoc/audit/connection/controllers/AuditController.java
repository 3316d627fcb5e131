/*
 * Exposes the audit REST endpoints; most handlers split the comma-separated ids path segment, map
 * the objectType request parameter onto an AuditObjectType and hand the work to AuditService. The
 * audit, reconcile, schedule, acknowledge and job-delete handlers wrap that call in a
 * commonUalService entry. createCLogs opens it with a label built from the target objects,
 * updateClogs records errors, and stopClogs closes it with the final status. Those same handlers
 * refuse work when preferencesUtil reports audit disabled, answering with a Failed AuditResponse
 * whose message tag is resolved through i18nMsgFactory. The read and reset endpoints delegate
 * straight to the service without these checks.
 */
package com.nokia.wsnoc.audit.connection.controllers;

import com.belvevan.oms1350.common.util.PreferencesUtil;
import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;
import com.belvevan.oms1350.scheduler.job.OMSSchedulerException;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.nad.NadPost;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms.cmd.exception.ValidationException;
import com.nokia.oms1350.otn.ason.nml.entities.enums.AuditCommand;
import com.nokia.oms1350.otn.ason.nml.entities.enums.AuditObjectType;
import com.nokia.wsnoc.audit.connection.common.AuditResponse;
import com.nokia.wsnoc.audit.connection.intfc.AuditService;
import com.nokia.wsnoc.audit.connection.intfc.CommonUALServiceItfc;
import com.nokia.wsnoc.audit.connection.util.AuditUtil;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.parameters.RequestBody;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletWebRequest;

@Hidden
@Controller
@RequestMapping({ "/data/otn/audit", "/data/otn/audit/" })
public class AuditController {

    private static final Logger LOG = LoggerFactory.getLogger(AuditController.class);
    public static final int CREATE_JOB = 0;
    // Used both as the ValidationException message and as the i18n lookup key, so the text a
    // client sees is whatever i18nMsgFactory maps this key to.
    public static final String AUDIT_NOT_SUPPORTED = "audit_not_supported";

    @Autowired
    AuditService auditService;

    @Autowired
    CommonUALServiceItfc commonUalService;

    // Supplies the audit-enabled flag read by the mutating handlers; the qualifier selects one
    // specific PreferencesUtil bean by name.
    @Autowired
    @Qualifier("asonPreferencesUtil")
    private PreferencesUtil preferencesUtil;

    @Autowired
    AuditUtil auditUtil;

    @Autowired
    @Qualifier("WdmI18nMessageFactory")
    WdmI18nMessageFactory i18nMsgFactory;

    // Counting parameters from zero, the indices {3, 4} land on ids and objectType here, matching
    // {2, 3} on scheduleAudit, which has no response parameter. Adding or reordering parameters
    // shifts these positions.
    @NadPost(paramIndex = { 3, 4 }, dataExtractorBeanRef = "nadAuditRequestPostValidator", postValidatorBeanRef = "nadAuditRequestPostValidator", additionalInfo = "AUDIT")
    @RequestMapping(value = { "/auditNow/{ids}/", "/auditNow/{ids}" }, method = RequestMethod.POST, headers = "Accept=application/json")
    @Authorizer(actions = "ason_sncs_route_management")
    @Operation(summary = "Audit Now", description = "description:: This API Perform Audit Now operation")
    @ResponseBody
    public AuditResponse auditNow(@Parameter(hidden = true) ServletWebRequest request,
            @Parameter(hidden = true) HttpSession session,
            @Parameter(hidden = true) HttpServletResponse response,
            @PathVariable String ids,
            @RequestParam String objectType) {
        LOG.info("START: AuditController.auditNow() ids : {} ,auditObjType : {} , request user : {}", ids, objectType,
                request.getRemoteUser());

        AuditResponse auditResponse = null;
        // The request id is the JVM nanosecond clock written as a decimal string, for example
        // 81234567890123 becomes "81234567890123". It is echoed in the response and passed to the
        // service.
        String requestId = Long.toString(System.nanoTime());
        String[] idArr = getObjectIds(ids);
        AuditObjectType type = getAuditObjectType(objectType);
        // These calls run before the try block, so a failure in splitting, type mapping or opening
        // the log entry propagates instead of becoming a Failed response. The entry is opened
        // before the enabled check, so refused requests are still recorded.
        String ualReqId = commonUalService.createCLogs(
                getTargetObjectForClog(idArr, type),
                "Cmd_AuditNow", "",
                request.getRequest().getRequestURI(), null, null, session.getId(), null);
        try {
            // Boolean.FALSE.equals treats a null flag as enabled; only an explicit false refuses.
            // The thrown ValidationException lands in the catch below, which turns its message
            // into the response.
            if (Boolean.FALSE.equals(preferencesUtil.isAuditEnabled())) {
                throw new ValidationException(AUDIT_NOT_SUPPORTED);
            }

            // An unrecognised objectType maps to null and is answered with a Failed response under
            // the audit_invalid_object key, without an exception. This branch therefore writes no
            // error to the log entry and does not close it here.
            if (type != null) {
                auditResponse = auditService.auditCommand(requestId, type, idArr, request.getRemoteUser(), null, ualReqId,
                        AuditCommand.AUDIT_NOW);
            } else {
                auditResponse = getAuditResponse(RequestStatus.Failed, "audit_invalid_object",
                        requestId);
            }
        } catch (Exception ex) {
            // Only the failure path closes the log entry in this method, recording the error first
            // and then stopping with the Failed status. On success, ualReqId has already been
            // handed to auditCommand.
            commonUalService.updateClogs(null, ualReqId, "1",
                    RequestType.Error, ex.getMessage(), new String[0]);
            // The exception message itself serves as the i18n key passed to getAuditResponse.
            auditResponse = getAuditResponse(RequestStatus.Failed, ex.getMessage(), requestId);
            commonUalService.stopClogs(null, ualReqId,
                    auditResponse.getRequestStatus());
        }
        return auditResponse;
    }

    // Follows the same flow as auditNow, differing only in the log command name and
    // AuditCommand.RECONCILE; changes to one usually belong in both.
    @NadPost(paramIndex = { 3, 4 }, dataExtractorBeanRef = "nadAuditRequestPostValidator", postValidatorBeanRef = "nadAuditRequestPostValidator", additionalInfo = "AUDIT")
    @RequestMapping(value = { "/reconcile/{ids}/", "/reconcile/{ids}" }, method = RequestMethod.POST, headers = "Accept=application/json")
    @Authorizer(actions = "ason_sncs_route_management")
    @Operation(summary = "Reconcile", description = "description:: This API Perform Reconcile operation")
    @ResponseBody
    public AuditResponse reconcile(@Parameter(hidden = true) ServletWebRequest request,
            @Parameter(hidden = true) HttpSession session,
            @Parameter(hidden = true) HttpServletResponse response,
            @PathVariable String ids,
            @RequestParam String objectType) {

        LOG.info("START: AuditController.reconcile() ids : {} ,auditObjType : {} , request user : {}", ids, objectType,
                request.getRemoteUser());

        AuditResponse auditResponse = null;
        String requestId = Long.toString(System.nanoTime());
        String[] idArr = getObjectIds(ids);
        AuditObjectType type = getAuditObjectType(objectType);

        String ualReqId = commonUalService.createCLogs(
                getTargetObjectForClog(idArr, type),
                "Cmd_Reconcile", "",
                request.getRequest().getRequestURI(), null, null, session.getId(), null);
        try {
            if (Boolean.FALSE.equals(preferencesUtil.isAuditEnabled())) {
                throw new ValidationException(AUDIT_NOT_SUPPORTED);
            }
            if (type != null) {
                auditResponse = auditService.auditCommand(requestId, type, idArr, request.getRemoteUser(), null, ualReqId,
                        AuditCommand.RECONCILE);
            } else {
                auditResponse = getAuditResponse(RequestStatus.Failed, "audit_invalid_object",
                        requestId);
            }
        } catch (Exception ex) {
            commonUalService.updateClogs(null, ualReqId, "1",
                    RequestType.Error, ex.getMessage(), new String[0]);
            auditResponse = getAuditResponse(RequestStatus.Failed, ex.getMessage(), requestId);
            commonUalService.stopClogs(null, ualReqId,
                    auditResponse.getRequestStatus());
        }

        return auditResponse;
    }

    /**
     * Gets the individual object ids from the comma separated string of ids
     */
    private String[] getObjectIds(String ids) {
        // Splits on commas with no trimming; trailing empty pieces are dropped. For example,
        // "a,b," gives ["a", "b"], " a,b" keeps the leading space, and an empty string still gives
        // one element, so idArr.length is at least 1.
        return ids.split(",");
    }

    /**
     * Returns response object for Audit operation
     */
    private AuditResponse getAuditResponse(RequestStatus status, String message,
            String requestId) {
        // Builds a fresh response on every call, with error data left null. The message is looked
        // up as a key through otnI18nMessage, and requestId may be null, as the acknowledge and
        // job-delete paths pass it.
        AuditResponse response = new AuditResponse();
        response.setErrorMsgData(null);
        response.setMessagetag(i18nMsgFactory.otnI18nMessage(message).getMessage());
        response.setRequestId(requestId);
        response.setRequestStatus(status);
        return response;
    }

    /**
     * Returns the corresponding AuditObjectType for the string data
     */
    private AuditObjectType getAuditObjectType(String objectType) {

        // Switching on a null String throws NullPointerException, though Spring rejects a missing
        // required objectType earlier. Matching is exact and case-sensitive, and two spellings
        // each map to ASON_LINKASON and ASON_NE. Any other value, for example "snc", returns null,
        // which auditNow and reconcile reject and the other handlers pass on to the service as is.
        switch (objectType) {
            case "OtnNetworkconnection":
                return AuditObjectType.OTNNETWORKCONNECTION;
            case "PhysicalConn":
            case "Ason_LinkAson":
                return AuditObjectType.ASON_LINKASON;
            case "TransObjNpa":
                return AuditObjectType.TRANSOBJNPA;
            case "Snc":
                return AuditObjectType.ASONSNC;
            case "Node":
                return AuditObjectType.ASON_NODE;
            case "Ason_Ne":
            case "Ne":
                return AuditObjectType.ASON_NE;
            default:
                return null;
        }
    }

    private String getAuditObjectUserlabel(AuditObjectType objectType, String[] idArr) {

        // Resolves one label for the whole id array through AuditUtil; objectType may be null here
        // when the name was not recognised.
        return auditUtil.getAuditObjectUserlabel(objectType, idArr);

    }

    // Counting from zero, the indices {2, 3} select ids and objectType, since this method has no
    // response parameter.
    @NadPost(paramIndex = { 2, 3 }, dataExtractorBeanRef = "nadAuditRequestPostValidator", postValidatorBeanRef = "nadAuditRequestPostValidator", additionalInfo = "AUDIT")
    @RequestMapping(value = { "/scheduleAudit/{ids}", "/scheduleAudit/{ids}" }, method = RequestMethod.POST, headers = "Accept=application/json")
    @Authorizer(actions = "ason_sncs_route_management")
    @Operation(summary = "Schedule Audit", description = "description:: This API will Schedule Audit operation and perform audit based on time interval given by the user", requestBody = @RequestBody(content = @Content(mediaType = "application/json"), required = true))
    @ResponseBody
    public AuditResponse scheduleAudit(@Parameter(hidden = true) ServletWebRequest request,
            @Parameter(hidden = true) HttpSession session,
            @PathVariable String ids,
            @RequestParam String objectType,
            @org.springframework.web.bind.annotation.RequestBody String schedulingData) {
        LOG.info("START: AuditController.scheduleAudit() ids: {} , auditObjectType: {}, data : {}", ids, objectType,
                schedulingData);
        AuditResponse response = new AuditResponse();
        // An empty parameter array is passed with every error written to the log entry below.
        String[] param = new String[0];
        String[] objList = getObjectIds(ids);
        AuditObjectType type = getAuditObjectType(objectType);

        String reqId = Long.toString(System.nanoTime());
        String ualReqId = commonUalService.createCLogs(
                getTargetObjectForClog(objList, type),
                "Cmd_ScheduleAudit", "",
                request.getRequest().getRequestURI(), null, null, session.getId(), null);
        try {
            if (Boolean.FALSE.equals(preferencesUtil.isAuditEnabled())) {
                throw new ValidationException(AUDIT_NOT_SUPPORTED);
            }
            // Parsing happens inside the try, so malformed JSON surfaces as a
            // JsonProcessingException and is returned by the generic handler as a Failed response.
            JobScheduleWrapper jobScheduleWrapper = getJobScheduleWrapper(request, objectType, schedulingData,
                    objList,
                    reqId);
            response = auditService.scheduleAudit(jobScheduleWrapper, ualReqId);
        } catch (OMSSchedulerException e) {
            LOG.error("OMSSchedulerException :: {}", e.getMessage(), e);
            if (!"".equalsIgnoreCase(ualReqId)) {
                commonUalService.updateClogs(null,
                        ualReqId, "1",
                        RequestType.Error, e.getMessage(), param);
            }
            response = getAuditResponse(RequestStatus.Failed, e.getMessage(), reqId);
        } catch (Exception ex) {
            LOG.error("Exception while scheduling Audit : {}", ex.getMessage(), ex);
            if (!"".equalsIgnoreCase(ualReqId)) {
                commonUalService.updateClogs(null,
                        ualReqId, "1",
                        RequestType.Error, ex.getMessage(), param);
            }
            response = getAuditResponse(RequestStatus.Failed, ex.getMessage(), reqId);
        }
        // Closing sits outside the try, so the log entry is stopped on success and failure alike,
        // with whatever status the response ends with.
        commonUalService.stopClogs(null, ualReqId,
                response.getRequestStatus());
        LOG.info("END: AuditController.scheduleAudit()");
        return response;
    }

    private JobScheduleWrapper getJobScheduleWrapper(ServletWebRequest request, String objectType, String schedulingData,
            String[] objList, String reqId) throws JsonProcessingException, OMSSchedulerException {

        // A new mapper is created per call and set to ignore JSON fields that JobScheduleWrapper
        // lacks, so extra client fields do not fail the parse.
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        JobScheduleWrapper jobScheduleWrapper = mapper.readValue(schedulingData, JobScheduleWrapper.class);
        // Jackson's readValue yields null for the JSON literal null, and that case is reported as
        // incorrect data.
        if (null == jobScheduleWrapper) {
            throw new OMSSchedulerException("Failed: Incorrect json data");
        } else {

            // The server-side values below overwrite any same-named keys the client supplied in
            // jobData. objectType is stored as the enum, which is null for an unrecognised name,
            // and ids as the split String array.
            Map<String, Object> jobData = jobScheduleWrapper.getJobDetails().getJobData();
            jobData.put("reqId", reqId);
            jobData.put("user", request.getRemoteUser());
            jobData.put("objectType", getAuditObjectType(objectType));

            RequestAttributes requestAttributes = RequestContextHolder.getRequestAttributes();
            // Outside a bound request context there are no request attributes, so the session id
            // falls back to an empty string.
            String sessionId = null != requestAttributes ? requestAttributes.getSessionId() : "";
            jobData.put("sessionId", sessionId);
            jobData.put("ids", objList);

            jobScheduleWrapper.getJobDetails().setJobData(jobData);
        }
        return jobScheduleWrapper;
    }

    // For example, ids "a,b,c" give the AuditUtil label followed by " and 2 more", while a single
    // id keeps the bare label.
    private String getTargetObjectForClog(String[] idArr, AuditObjectType objectType) {
        String objUserLabel = getAuditObjectUserlabel(objectType, idArr);
        int objectsCount = idArr.length;
        if (objectsCount > 1) {
            objUserLabel = objUserLabel + " and " + (objectsCount - 1) + " more";
        }
        return objUserLabel;
    }

    @RequestMapping(value = { "/loadConnectionGroup/{id}/", "/loadConnectionGroup/{id}" }, method = RequestMethod.GET, headers = "Accept=text/xml, application/json")
    @Authorizer(actions = "ason_sncs_route_management")
    @Operation(summary = "Get related connection list", description = "description:: This API will fetch all child connections and respond object id and object type")
    @ResponseBody
    public HttpEntity<String> getUnderlyingLayers(@Parameter(hidden = true) ServletWebRequest request,
            @Parameter(hidden = true) HttpSession session,
            @PathVariable String id,
            @RequestParam String objectType) {
        LOG.info("START: AuditController.getUnderlyingLayers() {},{}", id, objectType);
        HttpHeaders headers = new HttpHeaders();
        headers.add("Content-Type", "application/json;charset=UTF-8");
        // The service result becomes the body through toString and is sent as UTF-8 JSON. An
        // unrecognised objectType reaches the service as null.
        String response = auditService.getUnderlyingLayerObjects(id, getAuditObjectType(objectType)).toString();
        return new HttpEntity<>(response, headers);
    }

    @RequestMapping(value = { "/getAuditDetails/{id}/", "/getAuditDetails/{id}" }, method = RequestMethod.GET, headers = "Accept=application/json")
    @Operation(summary = "Get Audit Details", description = "description:: This API will fetch the audit data from DB and show it to user")
    @ResponseBody
    public HttpEntity<String> getAuditDetails(@Parameter(hidden = true) ServletWebRequest request,
            @Parameter(hidden = true) HttpSession session,
            @PathVariable String id,
            @RequestParam String objectType) {
        LOG.info("START: AuditController, get Audit mismatch data for id {} with objectType {}", id, objectType);
        HttpHeaders headers = new HttpHeaders();
        headers.add("Content-Type", "application/json;charset=UTF-8");
        // Has the same shape as getUnderlyingLayers but reads mismatch data; this read makes no
        // audit-enabled check and opens no log entry.
        String response = auditService.getAuditMismatchData(id, getAuditObjectType(objectType)).toString();
        return new HttpEntity<>(response, headers);
    }

    @NadPost(paramIndex = { 2, 3 }, dataExtractorBeanRef = "nadAuditRequestPostValidator", postValidatorBeanRef = "nadAuditRequestPostValidator", additionalInfo = "DELETE_AUDIT")
    @RequestMapping(value = { "/deleteAudit/{ids}/", "/deleteAudit/{ids}" }, method = RequestMethod.POST, headers = "Accept=application/json")
    @Operation(summary = "Delete Audit", description = "description:: This API will Delete Scheduled Audit operation")
    @ResponseBody
    public AuditResponse deleteAudit(@Parameter(hidden = true) ServletWebRequest request,
            @Parameter(hidden = true) HttpSession session,
            @PathVariable String ids,
            @RequestParam String objectType) {
        LOG.info("START: AuditController.deleteAudit() {}", ids);
        LOG.info("END: AuditController.deleteAudit()");
        return new AuditResponse();
    }

    @RequestMapping(value = { "/acknowledgeAudit/{ids}/", "/acknowledgeAudit/{ids}" }, method = RequestMethod.POST, headers = "Accept=application/json")
    @Operation(summary = "Acknowledge Audit Data", description = "description:: This API will Acknowledge Audit operation")
    @ResponseBody
    public AuditResponse acknowledgeAudit(@Parameter(hidden = true) ServletWebRequest request,
            @Parameter(hidden = true) HttpSession session,
            @PathVariable String ids,
            @RequestParam String objectType) {

        LOG.info("START: AuditController.acknowledgeAudit() {}", ids);
        AuditResponse auditResponse;
        String[] param = new String[0];
        String[] objList = getObjectIds(ids);
        AuditObjectType type = getAuditObjectType(objectType);

        String ualReqId = commonUalService.createCLogs(
                getTargetObjectForClog(objList, type),
                "Cmd_AcknowledgeAudit", "",
                request.getRequest().getRequestURI(), null, null, session.getId(), null);
        // No exception is thrown here. The disabled case records the error and builds the Failed
        // response directly, with a null request id. The service call is not wrapped in a try, so
        // its exceptions propagate to the caller.
        if (Boolean.FALSE.equals(preferencesUtil.isAuditEnabled())) {
            commonUalService.updateClogs(null, ualReqId, "1",
                    RequestType.Error, AUDIT_NOT_SUPPORTED, param);
            auditResponse = getAuditResponse(RequestStatus.Failed, AUDIT_NOT_SUPPORTED, null);
        } else {
            auditResponse = auditService.acknowledgeAudit(objList, type, request.getRemoteUser(), ualReqId);
        }
        commonUalService.stopClogs(null, ualReqId,
                auditResponse.getRequestStatus());

        LOG.info("END: AuditController.acknowledgeAudit()");
        return auditResponse;
    }

    /**
     * Deletes the scheduled audit job with the given job details id.
     */
    @PutMapping("/deleteScheduledJob/{jobDetailsId}")
    @Authorizer(actions = "ason_sncs_route_management")
    @Operation(summary = "Delete Scheduled Audit Job", description = "description:: API can be used to delete the scheduled Audit job")
    @ResponseBody
    public AuditResponse deleteScheduledJob(
            @Parameter(description = "'jobDetailsId' can be retrieved as 'id' retrieved from the REST call '/otn/schedule/job/name?name={jobname}'", required = true) @PathVariable Long jobDetailsId,
            @RequestParam String jobName,
            @Parameter(hidden = true) HttpSession session,
            @Parameter(hidden = true) ServletWebRequest request) {
        LOG.trace("inside deleteScheduledJob with jobDetailsId {}", jobDetailsId);
        RequestStatus status = RequestStatus.Success;
        AuditResponse response;
        String[] param = new String[0];
        // The log entry is labelled with the jobName supplied by the client, not a value looked up
        // from the job itself.
        String ualReqId = commonUalService.createCLogs(jobName,
                "Cmd_ScheduleAuditJobDelete",
                "", request.getRequest().getRequestURI(), null, null, session.getId(), null);

        if (Boolean.FALSE.equals(preferencesUtil.isAuditEnabled())) {
            commonUalService.updateClogs(null,
                    ualReqId, "1",
                    RequestType.Error, AUDIT_NOT_SUPPORTED, param);
            response = getAuditResponse(RequestStatus.Failed, AUDIT_NOT_SUPPORTED, null);
        }else {
            response = auditService.deleteScheduledAuditJob(jobDetailsId);
        }
        // The logged status follows the response from either branch. Only Failed is written as an
        // error, using the response's translated message tag, and any other status closes the
        // entry as Success.
        if (response.getRequestStatus() == RequestStatus.Failed) {
            status = RequestStatus.Failed;
            commonUalService.updateClogs(null,
                    ualReqId, "1",
                    RequestType.Error, response.getMessagetag(), param);

        }
        commonUalService.stopClogs(null, ualReqId, status);
        return response;
    }

    @Hidden
    @RequestMapping(value = { "/resetAuditTriggerPoint", "/resetAuditTriggerPoint/" }, method = RequestMethod.POST, headers = "Accept=application/json")
    @Operation(summary = "Reset Audit TriggerPoint", description = "description:: This API is the mechanism to reset the audit")
    @ResponseBody
    public AuditResponse resetAuditTriggerPoint(@Parameter(hidden = true) ServletWebRequest request,
            @Parameter(hidden = true) HttpSession session) {
        LOG.info("START: AuditController.resetAuditTriggerPoint()");
        // Like the other reset endpoints, this hands the service response back unchanged, with no
        // audit-enabled check and no log entry.
        AuditResponse response = auditService.resetAuditTriggerPoints();
        LOG.info("END: AuditController.resetAuditTriggerPoint()");
        return response;
    }

    @Hidden
    @RequestMapping(value = { "/resetInProgressAudits", "/resetInProgressAudits/" }, method = RequestMethod.POST, headers = "Accept=application/json")
    @Operation(summary = "Reset All InProgress AUdits", description = "description:: This API is the mechanism to reset the in progress audits")
    @ResponseBody
    public AuditResponse resetInProgressAuditsForAllAuditJobs(@Parameter(hidden = true) ServletWebRequest request,
            @Parameter(hidden = true) HttpSession session) {
        LOG.info("START: AuditController.resetInProgressAuditsForAllAuditJobs()");
        AuditResponse response = auditService.resetInProgressAuditsForAllAuditJobs();
        LOG.info("END: AuditController.resetInProgressAuditsForAllAuditJobs()");
        return response;
    }

    @Hidden
    @RequestMapping(value = { "/resetInProgressAudits/{jobId}/", "/resetInProgressAudits/{jobId}" }, method = RequestMethod.POST, headers = "Accept=application/json")
    @Operation(summary = "Reset All InProgress Audits By Job Id", description = "description:: This API is the mechanism to reset the in progress audits for specific job Id")
    @ResponseBody
    public AuditResponse resetInProgressAuditsByJobId(@Parameter(hidden = true) ServletWebRequest request,
            @Parameter(hidden = true) HttpSession session,
            @PathVariable String jobId) {
        LOG.info("START: AuditController.resetInProgressAuditsByJobId() for jobId {}", jobId);
        // jobId is passed through to the service as the raw path string.
        AuditResponse response = auditService.resetInProgressAuditsByJobId(jobId);
        LOG.info("END: AuditController.resetInProgressAuditsByJobId()");
        return response;
    }
}
