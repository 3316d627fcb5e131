/*
 * Contract for turning the end-point query parameters into a pending port-preview result; the
 * controller depends only on this interface, so any implementation can be injected.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.portPreview;

import com.belvevan.oms1350.wdm.webserver.controllers.inventory.portPreview.data.OtnConnectionPortPreviewResponse;

import jakarta.servlet.ServletException;

import java.io.IOException;

import org.springframework.web.context.request.async.DeferredResult;

public interface PortPreviewControllerBean {

    public DeferredResult<OtnConnectionPortPreviewResponse> getEndPointDetectionData(String neName,
            String nodeName, String nodeId, String tpNativeName)
            throws ServletException, IOException;

}
