package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tx;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.transactionless.endPoint.WdmEndPointResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tx.data.OtnEndPointResponse;

import java.util.Locale;

/**
 * This class is responsible for listening for responses from the appserver.
 * <p/>
 * The response carries the possible tx parameters for an endpoint; this class
 * provides the callback that transforms them and sets the deferred result.
 */
public class OtnTxParamsResponseHandler implements OtnListenableWdmResponseCallback {

    /**
     * Package-private fields, set once in the constructor and never reassigned.
     */
    WdmOperation _wdmOperation;
    Locale _locale;
    OtnDeferredResult<OtnEndPointResponse> _otnDeferred;

    /**
     * Constructor
     *
     * @param op - WdmOperation
     * @param locale - Locale
     * @param otnDeferred - OtnDeferredResult - this is what is used to return the result to the requestor
     */
    public OtnTxParamsResponseHandler(WdmOperation op, Locale locale, OtnDeferredResult<OtnEndPointResponse> otnDeferred) {
        _wdmOperation = op;
        _locale = locale;
        _otnDeferred = otnDeferred;
    }

    @Override
    public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory msgFactory) {

        int completionStatus = wdmResponse.getReqCompletionStatus();

        // The status is recorded on the operation before any branch, so it is kept for statuses 12
        // and 13 and for a wrong response type too.
        _wdmOperation.setResponseStatus(completionStatus);
        OtnI18nMessage allMsg[] = wdmResponse.getMessages();

        // statuses 12 and 13 only log their messages and exit this callback method
        switch (completionStatus ) {
            // Statuses 12 and 13 only copy their messages into the operation log; the deferred
            // result is not set on these paths.
            case 12:
                for (OtnI18nMessage msg : allMsg) {
                    _wdmOperation.addOperationLogMessage(msg);
                 }

                return;

            case 13:
                for (OtnI18nMessage msg: allMsg) {
                    _wdmOperation.addOperationLogMessage(msg);
                }
                return;

            default:
                break;
        }

        // if the response from the AS wasn't the correct type, then something is wrong
        if (!(wdmResponse instanceof WdmEndPointResponse)) {
            // just return since there isn't anything to return the result to.
            StringBuilder err = new StringBuilder(200);
            // A response of the wrong type is only logged; the deferred result stays unset.
            err.append(this.getClass().getSimpleName()).append(": userLabel(").append(_wdmOperation.getUserLabel()).append(") received incorrect class - ").append(wdmResponse.getClass().getSimpleName());
            _wdmOperation.getLogger().error("{}", err);

            return;

        } else {

            WdmEndPointResponse endPointResponse = (WdmEndPointResponse) wdmResponse;
            // This is the only path that completes the deferred result.
            OtnEndPointResponse rsp = OtnProvSupportTransformer.transformToOtnEndPointResponse(endPointResponse);

            _otnDeferred.setResult(rsp);
        }

    }

}
