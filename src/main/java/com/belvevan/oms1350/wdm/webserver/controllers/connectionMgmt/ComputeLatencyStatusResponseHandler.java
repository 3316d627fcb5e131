package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.nokia.wsnoc.wdm.common.model.latency.ComputeLatencyMeasurementResponse;

import java.util.Locale;

/**
 * Callback that turns a compute-latency response into the deferred HTTP result and copies its
 * messages into the operation audit log.
 */
public class ComputeLatencyStatusResponseHandler implements OtnListenableWdmResponseCallback {

    WdmOperation     _wdmOperation    = null;
    Locale           _locale          = null;

    OtnDeferredResult<ComputeLatencyMeasurementResponse> _deferredResult   = null;

    WdmI18nMessageFactory _i18n       = null;

    /**
     * Handler for WdmResponse instances resulting from RunTimeController
     * ServiceRequests. This callback class exposes the RunTimeController
     * response to the user through the deferred result. In addition, the
     * messages are logged into the operation audit log.
     * @param wdmOperation
     * @param i18n
     * @param locale
     * @param otnDeferredResult
     */
    public ComputeLatencyStatusResponseHandler( WdmOperation wdmOperation, WdmI18nMessageFactory i18n,
                                                Locale locale,  
                                                OtnDeferredResult<ComputeLatencyMeasurementResponse> otnDeferredResult ) {

        _wdmOperation      = wdmOperation;
        _locale            = locale;
        _i18n              = i18n;
        _deferredResult    = otnDeferredResult;

    }

    @Override
    public void serviceResponse(WdmResponse wdmRsp, WdmI18nMessageFactory factory) {
        // The cast assumes the response is a ComputeLatencyMeasurementResponse; any other subtype
        // throws ClassCastException before anything is logged or set.
        ComputeLatencyMeasurementResponse otnConnectionRsp  =  (ComputeLatencyMeasurementResponse) wdmRsp;
        int completionStatus = wdmRsp.getReqCompletionStatus();
        OtnI18nMessage [] allMsg =  wdmRsp.getMessages();

        /**
         * All messages are logged into the audit log; statuses 12 and 13
         * are reported to the caller as an error result.
         */

        switch ( completionStatus ) {
            // Status 11 is treated like the default branch: messages logged one by one, normal
            // result.
            case 11:
                for ( OtnI18nMessage msg : allMsg )
                    _wdmOperation.addOperationLogMessage(msg);
                _deferredResult.setResult( otnConnectionRsp );
                break;
            // Statuses 12 and 13 are both reported through setErrorResult, with the same response
            // body as the success path.
            case 12:
                for ( OtnI18nMessage msg : allMsg )
                    _wdmOperation.addOperationLogMessage(msg);
                _deferredResult.setErrorResult( otnConnectionRsp );
                break;
            case 13:
                for ( OtnI18nMessage msg : allMsg )
                    _wdmOperation.addOperationLogMessage(msg);
                _deferredResult.setErrorResult( otnConnectionRsp );
                break;
            default:
                // The default branch passes the whole array in one call, unlike the per-message
                // loops above.
                _wdmOperation.addOperationLogMessage( allMsg ); 
                _deferredResult.setResult( otnConnectionRsp );
                break;
        }   

        // The status is recorded after the deferred result is set, so whoever consumes the result
        // can run before the operation status is updated.
        _wdmOperation.setResponseStatus(completionStatus);
    } 
}
