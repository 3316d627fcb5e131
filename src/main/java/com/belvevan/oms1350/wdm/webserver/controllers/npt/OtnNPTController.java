/*
 * Serves requests under /data/otn for NPT projects, route demands, ODUk routes and route details,
 * plus one POST that fetches a design's route. Each handler passes its path and query values to
 * the injected OtnNPTControllerBean and returns that bean's DeferredResult without waiting on it.
 * Spring MVC keeps the HTTP request open and writes the response once the bean completes the
 * result. Two controller-local exception handlers turn the two OtnConnection exception types into
 * OtnNPTStatusResponse bodies, which the same bean builds using the request locale. The whole
 * class is hidden from OpenAPI, and the bean reference is the only state it holds.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.npt;

import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionMissingDataException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionRuntimeException;
import com.belvevan.oms1350.wdm.webserver.controllers.npt.data.OtnNPTProjectResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.npt.data.OtnNPTRouteDetailResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.npt.data.OtnNPTRouteIDResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.npt.data.OtnNPTStatusResponse;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.async.DeferredResult;

@Hidden
@Controller
@RequestMapping("/data/otn")
@Tag(name = "/data/otn", description = "to get routes/routes demand/oduk route for specific project id and design id")
public class OtnNPTController {

    /**
     * Every request handler and both exception handlers read this field through the getter, so it
     * must be injected before the first request, or each call fails with a NullPointerException.
     */
    private OtnNPTControllerBean _controllerBean;

    public OtnNPTControllerBean getOtnNptControllerBean() {
        return _controllerBean;
    }

    /**
     * Spring calls this at wiring time. Because the handlers look up the bean on each call,
     * replacing it later takes effect for all following requests.
     */
    @Autowired
    public void setOtnNptControllerBean(final OtnNPTControllerBean b) {
        _controllerBean = b;
    }

    @GetMapping(value = { "/npt/projects" })
    @Operation(summary = "to get npt projects", description = "returns npt projects")
    public @ResponseBody DeferredResult<OtnNPTProjectResponse> getNPTProjects() {
        // The DeferredResult is returned incomplete, so the servlet thread is released and the
        // response is sent only when the bean sets a result or an error.
        return getOtnNptControllerBean().getNPTProjects();
    }

    @GetMapping(value = { "/npt/designs/{designId}/projects/{projectId}/routes/demand" })
    @Operation(summary = "to get routes demand for given designId and project Id", description = "description:: returns route demands for given designId and project id | seeAlso::/data/otn/npt/projects")
    public @ResponseBody DeferredResult<OtnNPTRouteIDResponse> getRouteIDForServiceConnection(
            @Parameter(description = "designId can be derived as designId from '/data/otn/npt/projects' REST call", required = true) @PathVariable String designId,
            @Parameter(description = "projectId can be derived as projectId from '/data/otn/npt/projects' REST call", required = true) @PathVariable String projectId,
            @Parameter(description = "rate can be derived as demandRate from '/networkinventory/hooduks' REST call", required = false) @RequestParam(required = false) final String rate,
            @Parameter(description = "ContaineRrate can be derived as oduRate from '/networkinventory/hooduks' REST call", required = false) @RequestParam(value = "Containerrate", required = false) final String containeRrate) {

        // Both query parameters are optional and arrive as null when absent. The second one binds
        // from the query name "Containerrate" exactly as written, for example
        // ?rate=X&Containerrate=Y.
        return getOtnNptControllerBean().getDemandsList(designId, projectId, rate, containeRrate);
    }

    @GetMapping(value = { "/npt/designs/{designId}/projects/{projectId}/routes/oduk" })
    @Operation(summary = "to get oduk routes for given design Id and project id", description = "description::returns oduk routes for given design Id and project Id | seeAlso::/data/otn/npt/projects")
    public @ResponseBody DeferredResult<OtnNPTRouteIDResponse> getRouteIDForInfraConnection(
            @Parameter(description = "designId can be derived as designId from '/data/otn/npt/projects' REST call", required = true) @PathVariable String designId,
            @Parameter(description = "projectId can be derived as projectId from '/data/otn/npt/projects' REST call", required = true) @PathVariable String projectId,
            @Parameter(description = "rate can be derived as demandRate from '/networkinventory/hooduks' REST call", required = false) @RequestParam(required = false) final String rate) {

        // Unlike the demand lookup, only rate is accepted here, so a Containerrate query parameter
        // is ignored.
        return getOtnNptControllerBean().getOdukServerList(designId, projectId, rate);
    }

    /**
     * Spring ranks literal path segments above variables. A request to .../routes/demand or
     * .../routes/oduk therefore goes to the two handlers above, and a routeId of "demand" or
     * "oduk" never reaches this method.
     */
    @GetMapping(value = { "/npt/designs/{designId}/projects/{projectId}/routes/{routeId}" })
    @Operation(summary = "to get specific route details for given design id and project id", description = "returns specific route details for given design id and project id")
    public @ResponseBody DeferredResult<OtnNPTRouteDetailResponse> getRouteDetails(
            @Parameter(description = "designId can be derived as designId from '/data/otn/npt/projects' REST call", required = true) @PathVariable String designId,
            @Parameter(description = "projectId can be derived as projectId from '/data/otn/npt/projects' REST call", required = true) @PathVariable String projectId,
            @Parameter(description = "routeId can be derived as routeId from '/data/otn/npt/projects' REST call", required = true) @PathVariable String routeId) {

        // Returns the typed detail object, which the response body converter serializes. The
        // method below returns the same route as a plain string instead.
        return getOtnNptControllerBean().getRouteDetail(designId, projectId, routeId);
    }

    /**
     * This path has no /npt segment, so it does not overlap the typed route-detail mapping. The
     * same three ids are passed through to produce a String body.
     */
    @GetMapping(value = { "/designs/{designId}/projects/{projectId}/routes/{routeId}" })
    @Operation(summary = "to get specific route details as string for given design id and project id", description = "returns specific route deatails as string for given design id and projectid")
    public @ResponseBody DeferredResult<String> getRouteDetailsAsString(
            @Parameter(description = "designId can be derived as designId from '/data/otn/npt/projects' REST call", required = true) @PathVariable String designId,
            @Parameter(description = "projectId can be derived as projectId from '/data/otn/npt/projects' REST call", required = true) @PathVariable String projectId,
            @Parameter(description = "routeId can be derived as routeId from '/data/otn/npt/projects' REST call", required = true) @PathVariable String routeId) {

        return getOtnNptControllerBean().getRouteDetailAsString(designId, projectId, routeId);
    }

    /**
     * This lookup is mapped to POST and needs only designId and routeId. No projectId is involved,
     * and no request body is read.
     */
    @PostMapping(value = { "/designs/{designId}/routes/{routeId}" })
    @Operation(summary = "to retrieve a route from NPT")
    public @ResponseBody DeferredResult<String> getDesignRouteDetailsAsString(
            @Parameter(description = "designId can be derived as designId from '/data/otn/npt/projects' REST call", required = true) @PathVariable String designId,
            @Parameter(description = "routeId can be derived as routeId from '/data/otn/npt/projects' REST call", required = true) @PathVariable String routeId) {

        return getOtnNptControllerBean().getDesignRouteDetailAsString(designId, routeId);
    }

    /**
     * This handler covers only exceptions thrown from this controller's handlers. The Locale
     * argument is resolved from the current request and handed to the bean for message
     * localization.
     */
    @ResponseBody
    @ExceptionHandler(OtnConnectionMissingDataException.class)
    OtnNPTStatusResponse handleBadRequest(final OtnConnectionMissingDataException ex, Locale locale) {
        return getOtnNptControllerBean().handleException(ex, locale);
    }

    /**
     * Spring picks between the two overloads by the thrown exception's type, choosing the closest
     * match in its class hierarchy.
     */
    @ResponseBody
    @ExceptionHandler(OtnConnectionRuntimeException.class)
    OtnNPTStatusResponse handleBadRequest(final OtnConnectionRuntimeException ex, Locale locale) {
        return getOtnNptControllerBean().handleException(ex, locale);
    }
}
