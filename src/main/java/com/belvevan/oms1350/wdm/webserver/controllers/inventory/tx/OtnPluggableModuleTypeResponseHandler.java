/*
 * Receives the asynchronous reply to a pluggable-module query and turns it into the web-layer
 * result. The controller builds it with the operation, locale and deferred result, sets it as the
 * callback of an OtnListenableWdmResponseHandler, and serviceResponse is then called with the
 * gateway reply. Every reply's completion status is recorded on the operation. Status codes 12 and
 * 13 only copy the reply messages into the operation log. Any other reply of the expected class
 * has its plug module wrapped in an OtnPluggableModuleResponse and set on the deferred result.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tx;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;
import com.belvevan.oms1350.wdm.appserver.transactionless.endPoint.PluggableModuleResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tx.data.OtnPluggableModuleResponse;

import java.util.Locale;

public class OtnPluggableModuleTypeResponseHandler implements OtnListenableWdmResponseCallback {

    WdmOperation                                        _wdmOperation;

    Locale                                              _locale;

    /**
     * Completed only on the success path at the end of serviceResponse; the 12/13 and wrong-class
     * paths return without setting it here.
     */
    OtnDeferredResult<OtnPluggableModuleResponse>   _otnDeferred;

    public OtnPluggableModuleTypeResponseHandler(WdmOperation op,
                                                 Locale locale,
                                                 OtnDeferredResult<OtnPluggableModuleResponse> otnDeferred) {
        _wdmOperation = op;
        _locale = locale;
        _otnDeferred = otnDeferred;
    }

    @Override
    public void serviceResponse(WdmResponse wdmResponse,
                                WdmI18nMessageFactory messageFactory) {

        int completionStatus = (wdmResponse).getReqCompletionStatus();
        // Recorded before any branching, so the operation carries the status even when no result
        // is produced.
        _wdmOperation.setResponseStatus(completionStatus);
        OtnI18nMessage allMsg[] = wdmResponse.getMessages();
        // Both cases behave alike: each message goes into the operation log and the method
        // returns, so nothing reaches _otnDeferred from these statuses.
        switch (completionStatus) {
            case 12: {
                for (OtnI18nMessage msg : allMsg) {
                    _wdmOperation.addOperationLogMessage(msg);
                }
                return;
            }
            case 13: {
                for (OtnI18nMessage msg : allMsg) {
                    _wdmOperation.addOperationLogMessage(msg);
                }
                return;
            }
        }

        // A reply of any other class is logged as an error, naming this handler, the operation's
        // user label and the received class, and then dropped; the deferred result is left
        // untouched.
        if (!(wdmResponse instanceof WdmResponseImpl)) {
            StringBuilder err = new StringBuilder(200);
            err.append(getClass().getSimpleName());
            err.append(": userLabel(");
            err.append(_wdmOperation.getUserLabel());
            err.append(") received incorrect class - ");
            err.append(wdmResponse.getClass().getSimpleName());
            _wdmOperation.getLogger().error("{}", err);
            return;
        }

        PluggableModuleResponse pluggableModuleResponse = (PluggableModuleResponse) wdmResponse;
        // Only the plug module is copied into a fresh web response; no other field of the reply is
        // carried over.
        OtnPluggableModuleResponse resp = new OtnPluggableModuleResponse();
        resp.setPlugModule(pluggableModuleResponse.getPlugModule());
        _otnDeferred.setResult(resp);
    }
}
