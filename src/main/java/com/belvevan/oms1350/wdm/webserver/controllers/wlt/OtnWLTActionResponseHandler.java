/*
 * Completes a pending WLT connection request when its WdmResponse arrives. The constructor
 * captures the operation, the locale and the deferred result. serviceResponse converts the
 * response with OtnWLTTransformer using that locale and copies each returned message into the
 * operation log. It then sets the converted response on the deferred result. Only status codes 11,
 * 12 and 13 are also recorded on the operation.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtnWLTActionResponseHandler implements OtnListenableWdmResponseCallback {

    static final Logger                              log = LoggerFactory.getLogger( OtnWLTActionResponseHandler.class );

    WdmOperation                                     _wdmOperation;
    Locale                                           _locale;
    OtnDeferredResult<OtnConnectionResponse> _otnDeferred;

    public OtnWLTActionResponseHandler( WdmOperation op, Locale locale,
                                        OtnDeferredResult<OtnConnectionResponse> otnDeferred ) {
        _wdmOperation = op;
        _locale = locale;
        _otnDeferred = otnDeferred;
    }

    @Override
    public void serviceResponse( WdmResponse wdmResponse, WdmI18nMessageFactory messageFactory ) {

        // The conversion runs before the status switch, so every branch sets the same converted
        // object.
        OtnConnectionResponse otnConnectionRsp = OtnWLTTransformer.transformToOtnConnectionlResponse( wdmResponse,
                _locale );
        int completionStatus = wdmResponse.getReqCompletionStatus();
        final OtnI18nMessage[] allMsg = wdmResponse.getMessages();
        // A null message array is skipped. Otherwise messages are logged in array order, and all
        // of them are logged before the result is set.
        if ( allMsg != null ) {
            for ( int i = 0; i < allMsg.length; i++ ) {
                final OtnI18nMessage otnI18Msg = allMsg[i];
                _wdmOperation.addOperationLogMessage( otnI18Msg );
            }
        }
        // Whatever the status, the deferred result is set once. An unlisted code such as 0 leaves
        // the operation's response status as it was.
        switch (completionStatus) {
            case 11:
                _wdmOperation.setResponseStatus( completionStatus );
                _otnDeferred.setResult( otnConnectionRsp );
                break;
            case 12:
            case 13:
                _wdmOperation.setResponseStatus( completionStatus );
                _otnDeferred.setResult( otnConnectionRsp );
                break;
            default:
                _otnDeferred.setResult( otnConnectionRsp );
                break;
        }
    }

}
