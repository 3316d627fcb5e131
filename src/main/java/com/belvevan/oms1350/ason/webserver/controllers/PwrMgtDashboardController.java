/*
 * Serves a web dashboard over power-management connection data. Three GET endpoints pass an
 * optional state filter to PwrMgtDashboardService and return its lists as JSON, giving an empty
 * list when the service returns null. Two POST endpoints abort or resume OTC on the posted
 * connections by asking the service to set a numeric state, but only after a feature check. Each
 * POST logs a start message under a new request id, then builds exactly one success or failure
 * reply through the shared helpers. Those helpers log the closing messages and store the reply in
 * a DeferredResult, which applyPreparedResponse then copies onto the live servlet response within
 * the same call.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.data.OtcConnectionData;
import com.belvevan.oms1350.ason.service.PwrMgtDashboardService;
import com.belvevan.oms1350.ason.util.PwrMgtConnMapper;
import com.belvevan.oms1350.ason.util.PwrMgtStatusDashboard;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactory;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.umc.license.common.LicenseValidator;
import com.nokia.ws.common.authorization.manager.WSAuthorizationManager;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.request.async.DeferredResult;

@Controller
@RequestMapping({"/data/npr/pwrMgtConns", "/data/npr/pwrMgtConns/"})
@Tag(name = "Optical Transport Network")
public class PwrMgtDashboardController {

    private static final Logger LOG = LoggerFactory.getLogger(PwrMgtDashboardController.class);
    // Timeout in milliseconds (600000 ms, ten minutes) for each DeferredResult; the result is set
    // and read within the same request call, so the object serves only as a holder for the
    // prepared reply.
    private static final Long DEFRESULTTIMEOUT = 600000L;
    private static final String USERLABEL = "UserLabel : ";
    // Used two ways: as the case-sensitive substring looked for in the service's update response,
    // and as the body of a success reply. A response such as "SUCCESS ..." counts as success,
    // while "Success" would not.
    private static final String SUCCESS = "SUCCESS";
    private static final String SUCCESS_MSG = "Operation completed Successfully.";
    private static final String FAILURE = "Failed";
    private static final String FAILURE_MSG = "Operation failed.";
    private static final String LICENSE_NOT_VALID = "OTC feature license is not valid, so Operation is not permitted";

    @Autowired
    private MultipleRepliesFactory multipleRepliesFactory;

    @Autowired
    @Qualifier("pwrMgtDashboardService")
    private PwrMgtDashboardService pwrMgtDashboardService;

    @Autowired
    @Qualifier("DefaultLicenseValidator")
    private LicenseValidator licValidator;

    // Feature id passed to the authorization manager by isOTCLicenseValid.
    public static final String OTC_FAD = "wsrc_open_terminal_control";
    
    @Autowired 
    WSAuthorizationManager authorizationManager;

    @RequestMapping(value = { "/getList", "/getList/" }, method = RequestMethod.GET, produces = "application/json")
    @Operation(hidden = true, summary = "Retrieve Power Management data based on State")
    @ResponseBody
    public List<PwrMgtConnMapper> getPwrMgtConnlist(
            @RequestParam(value = "pwrState", required = false) String pwrState) {

        // If the service throws, the finally block still runs but the exception propagates, so the
        // empty-list fallback only replaces a null result.
        List<PwrMgtConnMapper> pwrMgtConns = null;
        try {

            pwrMgtConns = pwrMgtDashboardService.getPwrMgtConnByStatus(pwrState);

        } finally {
            if (pwrMgtConns == null) {
                pwrMgtConns = new ArrayList<PwrMgtConnMapper>();
            }

        }
        return pwrMgtConns;
    }

    @RequestMapping(value = { "/getConnIds", "/getConnIds/" }, method = RequestMethod.GET, produces = "application/json")
    @Operation(hidden = true, summary = "Retrieve Connection Id list based on State")
    @ResponseBody
    public List<Long> getConnIdlist(@RequestParam(value = "pwrState", required = false) String pwrState) {

        List<Long> connIdList = null;
        try {

            // A null pwrState is passed through unchanged, and the service decides what no filter
            // means.
            connIdList = pwrMgtDashboardService.getPwrMgtConnIdListByStatus(pwrState);

        } finally {
            if (connIdList == null) {
                connIdList = new ArrayList<Long>();
            }

        }
        return connIdList;
    }

    @RequestMapping(value = { "/getStatusDashboardData", "/getStatusDashboardData/" }, method = RequestMethod.GET, produces = "application/json")
    @Operation(hidden = true, summary = "Retrieve Power Management data based on State")
    @ResponseBody
    public List<PwrMgtStatusDashboard> getPwrMgtStatusDashboradData() {

        List<PwrMgtStatusDashboard> dashboardDataList = null;
        try {

            // Same null-to-empty-list rule as the other GET endpoints, so clients always get a
            // JSON array and never an empty body.
            dashboardDataList = pwrMgtDashboardService.generatePwrMgtStatusDashboradData();

        } finally {
            if (dashboardDataList == null) {
                dashboardDataList = new ArrayList<PwrMgtStatusDashboard>();
            }

        }
        return dashboardDataList;
    }

    @RequestMapping(value = { "/abortOTC", "/abortOTC/" }, method = RequestMethod.POST, produces = "application/json")
    @Operation(hidden = true, summary = "abort OTC")
    @ResponseBody
    public String abortOTC(
            @Parameter(description = "Http Servlet Request model") HttpServletRequest req,
            @Parameter(description = "POJO contains list of ConnectionIds and ConnectionNames") @RequestBody OtcConnectionData otcConnecData) {
        // A null request body fails here with a NullPointerException, before any start message is
        // logged.
        LOG.info("Entered abort OTC::name::{}::ids::{}", otcConnecData.getConnectionNames(),
                otcConnecData.getConnectionIds());
        DeferredResult<ResponseEntity<String>> deferredResult = new DeferredResult<>(DEFRESULTTIMEOUT);
        HttpHeaders otcAbortResponseHeader = new HttpHeaders();
        // getSession() creates a session when none exists, so the session id is always available
        // for the reply messages.
        HttpSession session = req.getSession();
        String sessionId = session.getId();
        // One request id ties the start, intermediate and stop messages of this operation
        // together.
        String requestId = multipleRepliesFactory.createUniqueRequestId();
        ExecInfo exInfo = multipleRepliesFactory.createExecInfo(RequestMethod.POST, req.getRequestURI(), "");
        ClogInfo clInfo = multipleRepliesFactory.createClogInfo("EML", "NEMGR", null, null);
        String[] targetObjects = { USERLABEL + otcConnecData.getConnectionNames() };
        // The start message must come before the try block. Every path inside that block ends in a
        // helper that logs the matching stop message.
        multipleRepliesFactory.createStartOpMessage(sessionId, requestId, "Abort OTC", targetObjects, exInfo, clInfo);

        String response = "";

        // power management state requested for the connections
        int state = 4;
        try {
            if (isOTCLicenseValid()) {
                // Abort asks for state 4 and resume for state 0. Success is judged only from the
                // returned text, not from the state.
                response = pwrMgtDashboardService.updatePwrMgtConnByConnId(otcConnecData, state);
                LOG.info("abort otc response: {}", response);

                // A null response throws a NullPointerException here, which the catch below turns
                // into a failure reply.
                if (response.contains(SUCCESS)) {
                    createSuccessResponse(deferredResult, otcAbortResponseHeader, session, requestId);
                } else {
                    createFailedResponse(deferredResult, otcAbortResponseHeader, session, requestId);
                }

            } else {
                // When the feature check fails, an extra Error message naming the license is
                // logged before the generic failure message, so that case leaves two error
                // entries.
                String[] param = {};
                multipleRepliesFactory.createIntermediateMessage(sessionId, requestId, "0", RequestType.Error,
                        LICENSE_NOT_VALID, param);
                createFailedResponse(deferredResult, otcAbortResponseHeader, session, requestId);
            }
        } catch (Exception e) {
            // Any exception from the update or from the success helper ends in a 400 failure reply
            // instead of propagating to the client.
            createFailedResponse(deferredResult, otcAbortResponseHeader, session, requestId);
            LOG.error("Exception occurred while updating connectiontunning state, abortOTC", e);
        }
        LOG.info("abort otc response::{}", response);
        // Reads the reply stored by whichever helper ran and writes its status and headers to the
        // servlet response.
        return applyPreparedResponse(deferredResult);

    }

    @RequestMapping(value = { "/resumeOTC", "/resumeOTC/" }, method = RequestMethod.POST, produces = "application/json")
    @Operation(hidden = true, summary = "resume OTC")
    @ResponseBody
    public String resumeOTC(
            @Parameter(description = "Http Servlet Request model") HttpServletRequest req,
            @Parameter(description = "POJO contains list of ConnectionIds and ConnectionNames") @RequestBody OtcConnectionData otcConnecData) {
        // Follows the same steps as abortOTC, except that it requests state 0 and logs the
        // response only once.
        LOG.info("Entered resume OTC::name::{}::ids::{}", otcConnecData.getConnectionNames(),
                otcConnecData.getConnectionIds());
        DeferredResult<ResponseEntity<String>> deferredResult = new DeferredResult<>(DEFRESULTTIMEOUT);
        HttpHeaders otcAbortResponseHeader = new HttpHeaders();
        HttpSession session = req.getSession();
        String sessionId = session.getId();
        String requestId = multipleRepliesFactory.createUniqueRequestId();
        ExecInfo exInfo = multipleRepliesFactory.createExecInfo(RequestMethod.POST, req.getRequestURI(), "");
        ClogInfo clInfo = multipleRepliesFactory.createClogInfo("EML", "NEMGR", null, null);
        String[] targetObjects = { USERLABEL + otcConnecData.getConnectionNames() };
        multipleRepliesFactory.createStartOpMessage(sessionId, requestId, "Resume OTC", targetObjects, exInfo, clInfo);
        String response = "";

        // power management state requested for the connections
        int state = 0;
        try {
            if (isOTCLicenseValid()) {
                response = pwrMgtDashboardService.updatePwrMgtConnByConnId(otcConnecData, state);
                if (response.contains(SUCCESS)) {
                    createSuccessResponse(deferredResult, otcAbortResponseHeader, session, requestId);
                } else {
                    createFailedResponse(deferredResult, otcAbortResponseHeader, session, requestId);
                }
            } else {
                String[] param = {};

                multipleRepliesFactory.createIntermediateMessage(sessionId, requestId, "0", RequestType.Error,
                        LICENSE_NOT_VALID, param);
                createFailedResponse(deferredResult, otcAbortResponseHeader, session, requestId);
            }

        } catch (Exception e) {
            createFailedResponse(deferredResult, otcAbortResponseHeader, session, requestId);
            LOG.error("Exception occurred while updating connectiontunning state for resumeOTC", e);
        }
        LOG.info("resume otc response::{}", response);
        return applyPreparedResponse(deferredResult);

    }

    // Copies the status and headers of the prepared result to the current response and returns its body.
    @SuppressWarnings("unchecked")
    private String applyPreparedResponse(DeferredResult<ResponseEntity<String>> deferredResult) {
        // DeferredResult.getResult() returns Object, so the cast is needed. The caller must have
        // set a result first, or result is null and the next lines fail.
        ResponseEntity<String> result = (ResponseEntity<String>) deferredResult.getResult();
        // The response comes from the request bound to the current thread, so this works only on
        // the thread that handles the request.
        HttpServletResponse servletResponse = ((ServletRequestAttributes) RequestContextHolder
                .currentRequestAttributes()).getResponse();
        // The status is 201 from createSuccessResponse or 400 from createFailedResponse.
        servletResponse.setStatus(result.getStatusCode().value());
        // addHeader is used, not setHeader, so every value of multi-valued headers is kept; here
        // that is the OperationMsg header.
        result.getHeaders().forEach((name, values) -> values.forEach(v -> servletResponse.addHeader(name, v)));
        return result.getBody();
    }

    // Builds a 201 CREATED reply whose body is "SUCCESS" and whose OperationMsg header holds the
    // success text. It logs an Info message and a Success stop message, then stores the reply last
    // so the result is set only once both messages are posted.
    public void createSuccessResponse(DeferredResult<ResponseEntity<String>> deferredResult,
            HttpHeaders otcResponseHeader, HttpSession session, String requestId) {
        ResponseEntity<String> otcResponse = null;
        String[] param = {};
        otcResponseHeader.set("OperationMsg", SUCCESS_MSG);
        otcResponse = new ResponseEntity<>(SUCCESS, otcResponseHeader, HttpStatus.CREATED);
        multipleRepliesFactory.createIntermediateMessage(session.getId(), requestId, "0", RequestType.Info,
                SUCCESS_MSG, param);
        multipleRepliesFactory.createStopOpMessage(session.getId(), requestId, RequestStatus.Success);
        deferredResult.setResult(otcResponse);
    }

    // Builds a 400 BAD_REQUEST reply with no body and the OperationMsg header set to "Failed". It
    // logs an Error intermediate message and a Failed stop message, then stores the reply.
    public void createFailedResponse(DeferredResult<ResponseEntity<String>> deferredResult,
            HttpHeaders otcResponseHeader, HttpSession session, String requestId) {
        ResponseEntity<String> otcResponse = null;
        String[] param = {};
        otcResponseHeader.set("OperationMsg", FAILURE);
        // This reply has no body, so the POST endpoints return null with a 400 status on failure.
        otcResponse = new ResponseEntity<>(otcResponseHeader, HttpStatus.BAD_REQUEST);
        multipleRepliesFactory.createIntermediateMessage(session.getId(), requestId, "0", RequestType.Error,
                FAILURE_MSG, param);
        multipleRepliesFactory.createStopOpMessage(session.getId(), requestId, RequestStatus.Failed);
        deferredResult.setResult(otcResponse);
    }

    // Returns false when the authorization check throws, so an error while querying the feature is
    // treated the same as the feature being absent.
    public boolean isOTCLicenseValid() {
        boolean licensePresent = false;
        try {
        	licensePresent = authorizationManager.isFADSupportedIntheSystem(OTC_FAD); 
        } catch (Exception e) {
            LOG.error("Exceptipon in isOTCLicenseValid ", e);
        }

        LOG.trace("isOTCLicenseValid returning with {} ", licensePresent);
        return licensePresent;

    }
}
