/*
 * Exposes an HTTP GET endpoint that reports whether an infrastructure tunnel exists at a network
 * end point and returns the answer as JSON asynchronously. Spring maps the four optional query
 * parameters into getEndPointDetectionResult. That method hands them unchanged to the injected
 * PortPreviewControllerBean and returns its DeferredResult. The servlet thread is released at
 * once, and the body is written only when that result is completed elsewhere.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.portPreview;

import com.belvevan.oms1350.wdm.webserver.controllers.inventory.portPreview.data.OtnConnectionPortPreviewResponse;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.ServletException;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.async.DeferredResult;

@Controller
@Tag(
        name = "Optical Transport Network",
        description = "to detect infrastructure tunnel between end-points")
public class PortPreviewController {

    /**
     * The delegate is resolved by the bean name OtnPortPreviewControllerBean; the setter below
     * also lets it be replaced without the container.
     */
    @Autowired
    @Qualifier("OtnPortPreviewControllerBean")
    PortPreviewControllerBean portPreviewControllerBean;

    public PortPreviewControllerBean getPortPreviewControllerBean() {
        return portPreviewControllerBean;
    }

    public void setPortPreviewControllerBean(PortPreviewControllerBean portPreviewControllerBean) {
        this.portPreviewControllerBean = portPreviewControllerBean;
    }

    /**
     * All four parameters are optional here, but building the request needs a non-blank nodeName,
     * nodeId or neName. With none of them, a RuntimeException carrying the missing-parameter key
     * for neName is thrown before any result is deferred. The tpName query value is passed on in
     * the tpNativeName position.
     */
    @GetMapping(value = "/data/otn/connection/portPreview", produces = "application/json")
    @Operation(
            summary = "to determine the infrastructure connection between two end points",
            description = "description:: \n" + "Along with \'rate\' either \'nodeName\' or \'nodeId\' must be used | seeAlso::  /data/npr/nodes ",
            tags = {"Optical Transport Network"})
    @ResponseBody
    public DeferredResult<OtnConnectionPortPreviewResponse> getEndPointDetectionResult(
            @Parameter(
                    description = "neName can be obtained from \'/data/npr/nodes\' REST call as \'guiLabel\'")
            @RequestParam(value = "neName", required = false)
            String neName,
            @Parameter(
                    description = "nodeName can be obtained from \'/data/npr/nodes\' REST call as \'guiLabel\'")
            @RequestParam(value = "nodeName", required = false)
            String nodeName,
            @Parameter(
                    description = "nodeId can be obtained from \'/data/npr/nodes\' REST call as \'id\'")
            @RequestParam(value = "nodeId", required = false)
            String nodeId,
            @Parameter(
                    description = "tpName can be obtained from \'/data/npr/{table}\' (table=tp) REST call as \'tpName\'")
            @RequestParam(value = "tpName", required = false)
            String tpName) throws ServletException, IOException {
        return portPreviewControllerBean.getEndPointDetectionData(neName,
                nodeName, nodeId, tpName);
    }

}
