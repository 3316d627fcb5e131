/*
 * Maps CPB requests under /data/cpb onto an injected OtnCpbControllerBean and returns what it
 * gives back. Query, config, authentication, log-list and log-deletion calls return the bean's
 * DeferredResult, so Spring completes the HTTP response whenever a result is set, possibly from
 * another thread. Only the log-content call answers synchronously, wrapping the bean's text in a
 * text/html response. Every path is mapped with and without a trailing slash, and any exception
 * thrown by these handlers is routed to the bean's handleException.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.cpb;

import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.cpb.data.OtnCpbControllerRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.cpb.data.OtnCpbControllerResponse;
import com.nokia.oms1350.wdm.appserver.transactionless.connections.prov.CpbLogListRsp;
import com.nokia.oms1350.wdm.common.model.CpbLogs;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpSession;

import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.async.DeferredResult;

/**
 * This layer receives CPB HTTP requests. It is a thin layer as all processing is done by the
 * bean that it calls.
 */
@Hidden
@Controller
@RequestMapping(value = "/data/cpb")
@Tag(name = "/data/cpb", description = "CPB test drivers and CPB authetication services")
public class OtnCpbController {


    /**
     * Delegate that does all CPB work; it is set once by the autowired setter and read by every
     * handler, so it must be injected before any request arrives.
     */
    OtnCpbControllerBean _controllerBean;

    public OtnCpbController() {
    }

    public OtnCpbControllerBean getOtnCpbControllerBean() {
        return _controllerBean;
    }

    /**
     * Injects the bean registered as OtnCpbControllerBean, the name OtnCpbControllerBeanImpl
     * declares on its Component annotation.
     */
    @Autowired
    @Qualifier("OtnCpbControllerBean")
    public void setOtnConnMgmtControllerBean(OtnCpbControllerBean b) {
        _controllerBean = b;
    }


/**
 * POST /query, guarded by the cpb_operationFunction action; the JSON body is bound to an
 * OtnCpbControllerRequest and passed unchanged to cpbQuery.
 */
@Authorizer(actions={"cpb_operationFunction"})
@RequestMapping(
       value = { "/query","/query/"}, method = RequestMethod.POST )

@Operation( summary = "CPB test driver service for executing CPB query commands, equivalent to those performed on the Aurora interface from CPB Web App",
        description = "See the cpb.services.log for the JSON string for individual queries")



    @ResponseBody
    public DeferredResult<OtnCpbControllerResponse> cpbQuery(@RequestBody final OtnCpbControllerRequest req) {

        // The returned DeferredResult stays open until the bean's response handler completes it,
        // so the servlet thread is released in the meantime.
        return getOtnCpbControllerBean().cpbQuery(req);

    }


    /**
     * POST /config is handled exactly like /query except that cpbConfig is called, which in the
     * shown implementation runs the same processRequest path.
     */
    @Authorizer(actions={"cpb_operationFunction"})
    @RequestMapping(
       value = { "/config","/config/"}, method = RequestMethod.POST )

    @Operation( summary = "CPB test driver service for executing CPB a configuration commands, equivalent to those performed on the Aurora interface from CPB Web App",
                description = "See the cpb.services.log for the JSON string for individual config commands")
    @ResponseBody
    public DeferredResult<OtnCpbControllerResponse> cpbConfiguration(@RequestBody final OtnCpbControllerRequest req) {

        return getOtnCpbControllerBean().cpbConfig(req);

    }

    /**
     * /authenticate and /deauthenticate require the wdm_provisionFunction action rather than
     * cpb_operationFunction; Spring injects the caller's HttpSession.
     */
    @Authorizer(actions={"wdm_provisionFunction"})
    @RequestMapping(
       value = { "/authenticate","/authenticate/"}, method = RequestMethod.POST )

    @Operation( summary = "OTN service requesting that CPB accept the very next /Cpb HTTP (seesion) request an authenticated user",
    description = "This service to eventually be replaced with CAS authentication support")
    public @ResponseBody DeferredResult<String> cpbAuthenticate(HttpSession httpSession) {

        // In the shown implementation the DeferredResult comes back already completed, so the
        // reply is sent without waiting.
        return getOtnCpbControllerBean().cpbAuthenticate(httpSession);
        
    }

    @Authorizer(actions={"wdm_provisionFunction"})
    @RequestMapping(
       value = { "/deauthenticate","/deauthenticate/"}, method = RequestMethod.POST )

    @Operation( summary = "OTN service requesting that CPB remove the /Cpb HTTP seesion associated with this OTN user",
    description = "This service to eventually be replaced with CAS authentication support")
    public @ResponseBody DeferredResult<String> cpbDeAuthenticate(HttpSession httpSession) {

        return getOtnCpbControllerBean().cpbDeAuthenticate(httpSession);
        
    }

    /**
     * GET /cpbLogs produces JSON listing the saved CPB log names; the DeferredResult comes
     * straight from the saved-logs helper via the bean.
     */
    @Hidden
    @Authorizer(actions={"cpb_operationFunction"})
    @RequestMapping(
        value = { "/cpbLogs","/cpbLogs/"},
        produces = "application/json;charset=UTF-8",
        method = RequestMethod.GET )

    @Operation( summary = "OTN service requesting the list of CPB log names stored on the OTN server.")
    @ResponseBody
    public DeferredResult<CpbLogListRsp> getSavedCPBLogFiles(HttpSession httpSession) {

        return getOtnCpbControllerBean().getCPBLogFiles(httpSession);

    }

    /**
     * POST /deleteLog; the body names the log to remove, and the bean replies with an
     * OtnConnectionResponse whose status is SUCCESS or FAILURE.
     */
    @Hidden
    @Authorizer(actions={"cpb_operationFunction"})
    @RequestMapping(
        value = { "/deleteLog","/deleteLog/"},
        method = RequestMethod.POST )

    @Operation( summary = "OTN service requesting the deletion of a specific CPB log file name, stored on the OTN server.")
    @ResponseBody
    public DeferredResult<OtnConnectionResponse> DeleteLog(@RequestBody CpbLogs cpbLog, HttpSession httpSession) {

        return getOtnCpbControllerBean().deleteLog(cpbLog, httpSession);

    }

    /**
     * GET /log?filename=...; because the filename parameter is required, Spring rejects a request
     * without it before this method runs.
     */
    @Hidden
    @Authorizer(actions={"cpb_operationFunction"})
    @RequestMapping(
        value = { "/log","/log/"},
        produces = "text/html; charset=UTF-8",
        method = RequestMethod.GET )

    @Operation(summary = "OTN service retrieving the contents of the requested CPB log files")

    ResponseEntity getCPBLog(
        @Parameter(description = "filename to display")  @RequestParam(value = "filename", required = true) String filename
        ) {

        StringBuilder content = getOtnCpbControllerBean().getCPBFile(filename);

        HttpHeaders httpHeaders = new HttpHeaders();
        // Sets the same text/html UTF-8 type as the produces attribute directly on the returned
        // entity.
        httpHeaders.set("Content-Type", "text/html; charset=UTF-8");

        return new ResponseEntity<>(content.toString(), httpHeaders, HttpStatus.OK);
    }


    /**
     * Catches any exception from this controller's handlers and returns the bean's failure body;
     * with no ResponseStatus annotation, Spring sends it with status 200.
     */
    @ExceptionHandler(Exception.class)
    @ResponseBody OtnCpbControllerResponse handleBadRequest(Exception ex, Locale locale) {
        return getOtnCpbControllerBean().handleException(ex, locale);
    }

}
