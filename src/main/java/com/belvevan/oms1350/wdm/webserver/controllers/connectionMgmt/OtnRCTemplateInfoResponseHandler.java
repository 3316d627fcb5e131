/*
 * Feeds a finished back-end response for RC template info into a pending deferred result.
 * serviceResponse records the completion status on the operation and appends the response messages
 * to the operation log. It then calls setResult or setErrorResult on the stored deferred result
 * according to the status. The response object itself is the payload in both cases.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.RCTemplateInfoListRsp;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;

import java.util.Locale;

public class OtnRCTemplateInfoResponseHandler implements OtnListenableWdmResponseCallback {

    WdmOperation _wdmOperation;
    Locale _locale;
    OtnDeferredResult<RCTemplateInfoListRsp> _otnDeferred;

    public OtnRCTemplateInfoResponseHandler(WdmOperation op, Locale locale, OtnDeferredResult<RCTemplateInfoListRsp> otnDeferred) {
        _wdmOperation = op;
        _locale = locale;
        _otnDeferred = otnDeferred;
    }

    @Override
    public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory f) {
        String text = "";
        // The cast throws ClassCastException unless the response is an RCTemplateInfoListRsp, so
        // this handler fits only requests answered with that type.
        RCTemplateInfoListRsp otnConnectionRsp = (RCTemplateInfoListRsp) wdmResponse;
        int completionStatus = wdmResponse.getReqCompletionStatus();
        _wdmOperation.setResponseStatus(completionStatus);

        OtnI18nMessage[] allMsg = wdmResponse.getMessages();
 
        // Statuses 12 and 13 both end in setErrorResult, while 11 and every other value end in
        // setResult; the for-each loops in the listed cases need a non-null message array.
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
                // Any status not listed logs the whole array in one call rather than one message
                // at a time.
                _wdmOperation.addOperationLogMessage(allMsg);
                _otnDeferred.setResult(otnConnectionRsp);
                break;
        }
    }

}
