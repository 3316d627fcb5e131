/*
 * Declares the operations OtnNPTController delegates to: six route and project lookups and two
 * exception-to-status mappings. Each lookup returns a DeferredResult that the implementation
 * completes later. If it never sets a result or an error, the HTTP request stays open until the
 * async timeout. The two handleException overloads build a status response from an exception and
 * the caller's locale.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.npt;

import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionMissingDataException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionRuntimeException;
import com.belvevan.oms1350.wdm.webserver.controllers.npt.data.OtnNPTProjectResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.npt.data.OtnNPTRouteDetailResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.npt.data.OtnNPTRouteIDResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.npt.data.OtnNPTStatusResponse;

import java.util.Locale;

import org.springframework.web.context.request.async.DeferredResult;

public interface OtnNPTControllerBean {
    DeferredResult<OtnNPTProjectResponse> getNPTProjects();

    DeferredResult<OtnNPTRouteIDResponse> getOdukServerList(String designId, String projectId, String rate);

    /**
     * The controller passes rate and containerRate as null when the corresponding query parameters
     * are missing, so implementations must accept null for both.
     */
    DeferredResult<OtnNPTRouteIDResponse> getDemandsList(String designId, String projectId, String rate,
            String containerRate);

    DeferredResult<OtnNPTRouteDetailResponse> getRouteDetail(String designId, String projectId, String routeId);

    DeferredResult<String> getRouteDetailAsString(String designId, String projectId, String routeId);

    DeferredResult<String> getDesignRouteDetailAsString(String designId, String routeId);

    OtnNPTStatusResponse handleException(OtnConnectionMissingDataException ex, Locale locale);

    OtnNPTStatusResponse handleException(OtnConnectionRuntimeException ex, Locale locale);
}
