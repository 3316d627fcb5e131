/*
 * Completes the pending port-preview result as responses for one detection operation arrive. Each
 * call to serviceResponse branches on the response's completion status. A received acknowledgement
 * is ignored and status 12 fails the result. Every other status either fails the result because
 * the response has an unexpected type, or turns the end-point data into a tunnel verdict and sets
 * it. All state is fixed by the constructor.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.portPreview;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.portPreview.data.OtnConnectionPortPreviewResponse;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PortPreviewResponseHandler implements OtnListenableWdmResponseCallback {

    static final Logger log = LoggerFactory.getLogger(PortPreviewResponseHandler.class);

    /**
     * These fields are set once from the request that started the operation; serviceResponse uses
     * the operation for logging and status, and the wrapper to complete the result.
     */
    WdmOperation _wdmOperation;
    Locale _locale;
    OtnDeferredResult<OtnConnectionPortPreviewResponse> _otnDeferred;
    TPBrowserRequest _tpBrowserRequest;

    public PortPreviewResponseHandler(WdmOperation wdmOperation,
                                      Locale locale,
                                      OtnDeferredResult<OtnConnectionPortPreviewResponse> otnDeferred,
                                      TPBrowserRequest tpBrowserRequest) {
        _wdmOperation = wdmOperation;
        _locale = locale;
        _otnDeferred = otnDeferred;
        _tpBrowserRequest = tpBrowserRequest;
    }

    @Override
    public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory i18nFactory) {
        // Status 1 completes nothing, so a later call must arrive before the result is set. Any
        // status other than 1 and 12 falls to the default branch and finishes the result.
        switch (wdmResponse.getReqCompletionStatus()) {
            case 1:
                // nothing to do at RECEIVED... waiting for completion
                break;

            case 12:
                _otnDeferred.setServletException(wdmResponse);
                break;

            default:
                // set result now
                if (!(wdmResponse instanceof TPBrowserResponse)) {
                    // When the response has the wrong type, the failure is logged and the
                    // deferred result is completed as a servlet error.
                    StringBuilder err = new StringBuilder(200);
                    err.append(getClass().getSimpleName());
                    err.append(":  userLabel(");
                    err.append(_wdmOperation.getUserLabel());
                    err.append(")  received incorrect class - ");
                    err.append(wdmResponse.getClass().getSimpleName());
                    _wdmOperation.getLogger().error("{}", err);
                    _otnDeferred.setServletException(wdmResponse);
                } else {
                    TPBrowserResponse tpBrowserResponse = (TPBrowserResponse) wdmResponse;

                    // Entries whose client name is "No Egress Infrastructure" do not count. If
                    // none remain, the output is "Tunnel does not exist"; otherwise it is "Tunnel
                    // exists". The full unfiltered list is still returned. Example: two entries,
                    // both with that client name, give "Tunnel does not exist" and endPointData of
                    // size two. A null list gives the same verdict with an empty list.
                    OtnConnectionPortPreviewResponse rsp = PortPreviewResponseTransformer.transformToPortPreviewResponse(
                            tpBrowserResponse.getEndPointDetectionData());

                    _wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());
                    _otnDeferred.setResult(rsp);
                }
                break;
        }
    }
}
