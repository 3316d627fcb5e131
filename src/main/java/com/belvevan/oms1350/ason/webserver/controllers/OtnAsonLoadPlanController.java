/*
 * Serves a GET endpoint that returns an OTS link's load plan as a JSON string. Each call opens an
 * operation through the replies factory, passes the four path values and the id returned by that
 * start message to LoadPlanHelper, then closes the operation with a stop message marked Success or
 * Failed from the helper's result. The response body is the helper's message text, sent unchanged.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.ason.service.LoadPlanHelper;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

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
import org.springframework.web.context.request.ServletWebRequest;

/**
 * Returns the load plan of an OTS link, wrapped in start/stop operation messages.
 * The endpoint is hidden from the Swagger documentation.
 */
@Hidden
@Controller
@RequestMapping(value = {"/data/npr/loadPlan", "/data/asonNBI/loadPlan","/data/npr/loadPlan/", "/data/asonNBI/loadPlan/"})
@Tag(name = "otn-ason-loadPlan-controller", description = "List load plans of OTS link")
public class OtnAsonLoadPlanController {

    @Autowired
    private LoadPlanHelper loadPlanHelper;

    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService genericService;

    @Autowired
    private MultipleRepliesFactoryImpl multipleRepliesFactoryImpl;

	private static final Logger LOG = LoggerFactory.getLogger("AsonDefault");

    // Each pattern appears with and without a trailing slash, so GET /data/npr/loadPlan/12/3/50/A/
    // also binds connectId=12, bandIdent=3, width=50 and applicableTo="A".
    @GetMapping(value={"{connectId}/{bandIdent}/{width}/{applicableTo}","{connectId}/{bandIdent}/{width}/{applicableTo}/"}, headers = "Accept=text/xml, application/json")
    @Operation(summary = "loadplan", description = "description:: This is used to get the probable cause of the alarms | seeAlso :: /data/npr/alarms")
    public @ResponseBody
    HttpEntity<String> getLoadPlan(ServletWebRequest request,@Parameter(description = "Can retrieve connectId using /data/npr/loadPlan", required = true) @PathVariable("connectId") Integer connectId, @Parameter(description = "Can retrieve bandIdent using /data/npr/loadPlan", required = true)@PathVariable("bandIdent") Integer bandIdent, @Parameter(description = "Can retrieve width using /data/npr/loadPlan", required = true)@PathVariable Integer width, @Parameter(description = "Can retrieve applicableTo using /data/npr/loadPlan", required = true)@PathVariable String applicableTo, HttpSession session, HttpServletResponse resp){
        String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
        // Records the request URI with an empty body for the operation's execution info.
        ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.POST, request.getRequest().getRequestURI(), "");
        String[] targetObjects = new String[]{ "Load plan" };
        ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("ASON", "ASON", null, null);
        // The id returned here, not requestId, is passed to the helper and the stop message, which
        // ties both to the same started operation.
        String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId, "getLoadPlan", targetObjects, exInfo, clogI);
        // The helper takes applicableTo before width, unlike the order of the path segments.
        NprResponse npr = loadPlanHelper.getLoadPlanOfOts(connectId, bandIdent, applicableTo, width, reqId);
        String respons = npr.responseMessage;
        LOG.info("response: {}", respons);
        // The status starts as Success and becomes Failed only when the helper's response reports
        // not ok.
        RequestStatus reqStats = RequestStatus.Success;
        if(!npr.isOk()){
            reqStats = RequestStatus.Failed;
        }
        LOG.info("     : getLoadPlan{} ",reqStats);
        // The stop message is sent on both outcomes, before the body is returned.
        multipleRepliesFactoryImpl.createStopOpMessage(null, reqId, reqStats);

        HttpHeaders headers = new HttpHeaders();
        // The content type is always JSON, even when the Accept header allowed text/xml.
        headers.add("Content-Type", "application/json;charset=UTF-8");
        return new HttpEntity<String>(respons, headers);
    }

}
