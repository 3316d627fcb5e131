/*
 * Starts an asynchronous end-point detection for one HTTP request and returns its pending result.
 * getEndPointDetectionData creates a named WdmOperation and turns the query parameters into a
 * TPBrowserRequest filter. It wraps a DeferredResult in an OtnDeferredResult, registers a
 * PortPreviewResponseHandler on a response listener and sends the filter to the inventory channel
 * gateway. The returned DeferredResult stays open until that handler completes it. The factories
 * and gateways come in through setters and must be set before the first call.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.portPreview;

import com.belvevan.oms1350.wdm.appserver.transactionless.inventory.tp.TPInventoryServiceMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmActionChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmInventoryChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.portPreview.data.OtnConnectionPortPreviewResponse;

import jakarta.servlet.ServletException;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.request.async.DeferredResult;

@Component
public class PortPreviewControllerBeanImpl implements PortPreviewControllerBean {

    static final Logger log = LoggerFactory.getLogger(PortPreviewControllerBeanImpl.class);

    /**
     * Creates the per-request WdmOperation; the i18n factory next to it is shared by the deferred
     * result and the response listener.
     */
    WdmOperationFactory _operationFactory;
    WdmI18nMessageFactory _i18nFactory;
    WdmActionChannelGateway _actionChannelGateway;
    WdmInventoryChannelGateway _inventoryChannelGateway;

    public WdmOperationFactory getWdmOperationFactory() {
        return _operationFactory;
    }

    public void setWdmOperationFactory(WdmOperationFactory operationFactory) {
        _operationFactory = operationFactory;
    }

    public WdmI18nMessageFactory getWdmI18nMessageFactory() {
        return _i18nFactory;
    }

    public void setWdmI18nMessageFactory(WdmI18nMessageFactory i18nFactory) {
        _i18nFactory = i18nFactory;
    }

    public WdmActionChannelGateway getWdmActionChannelGateway() {
        return _actionChannelGateway;
    }

    public WdmInventoryChannelGateway getWdmInventoryChannelGateway() {
        return _inventoryChannelGateway;
    }

    public void setWdmActionChannelGateway(WdmActionChannelGateway actionChannelGateway) {
        _actionChannelGateway = actionChannelGateway;
    }

    public void setWdmInventoryChannelGateway(WdmInventoryChannelGateway inventoryChannelGateway) {
        _inventoryChannelGateway = inventoryChannelGateway;
    }

    public OtnListenableWdmResponseHandler createWdmResponseListener() {
        return new OtnListenableWdmResponseHandler(getWdmI18nMessageFactory());
    }

    /**
     * Reads the locale of the request bound to the current thread. Spring's
     * currentRequestAttributes throws IllegalStateException when no request is bound, so this
     * works only while the request thread is handling the call, as both calls below are.
     */
    public Locale getLocale() {
        ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
        if (attr != null) {
            return attr.getRequest().getLocale();
        } else {
            return null;
        }
    }

    @Override
    public DeferredResult<OtnConnectionPortPreviewResponse> getEndPointDetectionData(String neName, String nodeName,
                                                                                    String nodeId, String tpNativeName) throws ServletException, IOException {

        String serviceName = "detectEndpointConnection";

        // operation
        WdmOperation wdmOperation = getWdmOperationFactory().createOperation(serviceName);
        // The filter is built synchronously, so invalid parameters fail here before anything is
        // sent. Example: an empty nodeName with nodeId "42" gives request type 5, nodeName "42"
        // and NPR id 42. A nodeId of "abc" still gives type 5, but with NPR id -1. A neName of
        // "ne1" alone gives type 4.
        TPBrowserRequest filter = PortPreviewResponseTransformer.transformToPortPreviewTPBrowserRequest(
                neName, nodeName, nodeId, tpNativeName);
        // result
        OtnDeferredResult<OtnConnectionPortPreviewResponse> otnDeferred = new OtnDeferredResult<OtnConnectionPortPreviewResponse>(
                wdmOperation, getWdmI18nMessageFactory(), getLocale());
        // This same object is returned to Spring and is later completed through otnDeferred by the
        // handler.
        DeferredResult<OtnConnectionPortPreviewResponse> result = otnDeferred.getDeferredResult();

        // listener
        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        // The handler keeps the operation, locale, deferred wrapper and filter so it can finish
        // the result when responses arrive. It is set as the callback before the future is given
        // to the listener.
        rx.setCallback(new PortPreviewResponseHandler(wdmOperation, getLocale(), otnDeferred, filter));
        // service
        CompletableFuture<WdmResponse> future = getWdmInventoryChannelGateway().serviceRequest(
                TPInventoryServiceMessage.getAllEligibleConnectionEndTPs(wdmOperation.getRequest(), filter));
        // The method returns right after this without waiting for the gateway; the result is
        // completed only through the callback.
        rx.addListener(future);

        return result;
    }

}
