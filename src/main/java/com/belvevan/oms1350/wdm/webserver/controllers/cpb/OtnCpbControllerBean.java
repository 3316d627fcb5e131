/*
 * Declares the CPB operations the controller delegates to. Most return a Spring DeferredResult
 * that the implementation completes either now or later, while getCPBFile returns log text
 * directly and handleException turns any exception into a failure response.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.cpb;

import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.cpb.data.OtnCpbControllerRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.cpb.data.OtnCpbControllerResponse;
import com.nokia.oms1350.wdm.appserver.transactionless.connections.prov.CpbLogListRsp;
import com.nokia.oms1350.wdm.common.model.CpbLogs;

import jakarta.servlet.http.HttpSession;

import java.util.Locale;

import org.springframework.web.context.request.async.DeferredResult;

public interface OtnCpbControllerBean {


    /**
     * Query and config take the same request type, so an implementation may route both through one
     * path.
     */
    public DeferredResult<OtnCpbControllerResponse> cpbQuery(final OtnCpbControllerRequest req);
    public DeferredResult<OtnCpbControllerResponse> cpbConfig(final OtnCpbControllerRequest req);

    public DeferredResult<String> cpbAuthenticate(HttpSession httpSession);
    public DeferredResult<String> cpbDeAuthenticate(HttpSession httpSession);

    public DeferredResult<CpbLogListRsp> getCPBLogFiles(HttpSession httpSession);
    public DeferredResult<OtnConnectionResponse> deleteLog(CpbLogs cpbLog, HttpSession httpSession);
    /**
     * Returns the named log's contents for the controller to send as HTML.
     */
    public StringBuilder getCPBFile(String filename);

    public OtnCpbControllerResponse handleException(Exception ex, Locale locale);
}
