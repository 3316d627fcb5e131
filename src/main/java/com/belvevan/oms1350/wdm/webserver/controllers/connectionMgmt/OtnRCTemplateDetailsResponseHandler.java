/*
 * Feeds a finished back-end response for RC template details into a pending deferred result. The
 * handler is built with the operation and the deferred result. When serviceResponse runs later, it
 * records the completion status on the operation and copies the response messages into the
 * operation log. It then completes the deferred result, normally or as an error depending on the
 * status code.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.RCTemplateDetailListRsp;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;

import java.util.Locale;

public class OtnRCTemplateDetailsResponseHandler implements OtnListenableWdmResponseCallback {

    WdmOperation _wdmOperation;
    Locale _locale;
    OtnDeferredResult<RCTemplateDetailListRsp> _otnDeferred;

    public OtnRCTemplateDetailsResponseHandler(WdmOperation op, Locale locale, OtnDeferredResult<RCTemplateDetailListRsp> otnDeferred) {
        _wdmOperation = op;
        _locale = locale;
        _otnDeferred = otnDeferred;
    }

    @Override
    public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory f) {

        // The cast throws ClassCastException unless the response is an RCTemplateDetailListRsp, so
        // this handler only suits requests that answer with that type.
        RCTemplateDetailListRsp otnConnectionRsp = (RCTemplateDetailListRsp) wdmResponse;
        int completionStatus = wdmResponse.getReqCompletionStatus();
        _wdmOperation.setResponseStatus(completionStatus);

        OtnI18nMessage[] allMsg = wdmResponse.getMessages();

        // Status 11 and any unlisted status complete normally, while 12 and 13 complete as an
        // error; every branch uses the same response object as payload, so the caller gets its
        // messages either way.
        switch (completionStatus) {
        case 11:
        	for (OtnI18nMessage msg : allMsg) {
                _wdmOperation.addOperationLogMessage(msg);
            }
            _otnDeferred.setResult(otnConnectionRsp);
            break;
        case 12:
        	for (OtnI18nMessage msg : allMsg) {
                _wdmOperation.addOperationLogMessage(msg);
            }
            _otnDeferred.setErrorResult(otnConnectionRsp);
            break;
        case 13:
        	for (OtnI18nMessage msg : allMsg) {
        		_wdmOperation.addOperationLogMessage(msg);
            }
            _otnDeferred.setErrorResult(otnConnectionRsp);
            break;
        default:
            // Unlike the listed cases, this passes the whole message array in a single call
            // instead of logging message by message.
            _wdmOperation.addOperationLogMessage(allMsg);
            _otnDeferred.setResult(otnConnectionRsp);
            break;
        }
    }

}
