/*
 * Completes an internal connection request once its WdmResponse arrives.
 * InternalConnectionTransformer turns the response into an InternalConnectionRsp. When the
 * response is a ProvisionableRsp, the handler adds the connection id and any connection name to
 * that result. It then logs each response message on the WdmOperation, records the completion
 * status, and completes the deferred result. The deferred result is always completed through
 * setResult, so a failure reaches the caller only through the response's failed flag.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.InternalConnectionRsp;

import java.util.Locale;

/**
 * This class handles "activity-log" for otn-api-connections. 
 */
public class InternalConnectionResponseHandler implements OtnListenableWdmResponseCallback {
    /**
     * State shared by the callback, assigned once in the constructor; _locale selects the language
     * of the user message.
     */
    WdmOperation                                 _wdmOperation    = null;
    Locale                                      _locale          = null;
    OtnDeferredResult<InternalConnectionRsp>     _otnDeferred     = null;

    /**
     * This class  will give the user information about
     * operation through provided logging facility. 
     * @param wdmOperation
     * @param locale
     * @param otnDeferred
     */
    public InternalConnectionResponseHandler(WdmOperation wdmOperation, Locale locale, 
                                       OtnDeferredResult<InternalConnectionRsp> otnDeferred) {

        _wdmOperation      = wdmOperation;
        _locale            = locale;
        _otnDeferred       =  otnDeferred;

    }

    @Override
    public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory factory) {
        // describe what happened 
        StringBuilder dbg = new StringBuilder(500);
        dbg.append( getClass().getSimpleName() ).append( ".serviceResponse(" )
        .append( _wdmOperation.getServiceName() ).append( ") " ) ;

        // Starts from defaults: message "ok", id "-2", empty name, not failed. The message becomes
        // the last response message localized with _locale, and failed becomes true only for
        // completion status 12.
        InternalConnectionRsp otnConnectionRsp = InternalConnectionTransformer.transformToInternaConnectionlRsp(wdmResponse, _locale);

        if ( wdmResponse instanceof ProvisionableRsp ) {
            ProvisionableRsp prsp = (ProvisionableRsp) wdmResponse;
            // Replaces the "-2" default with the provisioned connection id as text.
            otnConnectionRsp.setConnectionId(String.valueOf(prsp.getConnectionId()));
            if ( prsp.getConnection() != null ) {
                if ( prsp.getConnection() .getConnectionname() != null ) {
                  /*
                   * The connection has a name. Use it across the
                   * activity-logger.
                   */
                  otnConnectionRsp.setConnectionName( prsp.getConnection().getConnectionname() );
                  // Retargets the activity log to the connection name, so later activity entries
                  // refer to the named connection.
                  _wdmOperation.getActivityLogProxy().updateTargetObject(otnConnectionRsp.getConnectionName ());
                }
            }

        }

        dbg.append( "conn(" );
        // A blank name is skipped, so an unnamed connection shows only its id, for example
        // "conn(-2) ".
        if ( otnConnectionRsp.connectionName != null && 
             otnConnectionRsp.connectionName.trim().length() > 0 ) {
            // only if there is a given name. 
            dbg.append( otnConnectionRsp.connectionName ).append( "/" ) ;
        }

        dbg.append( otnConnectionRsp.connectionId ) ;
        dbg.append( ") " );

        OtnI18nMessage [] responseMessages = wdmResponse.getMessages() ;

        for ( int i = 0; i < responseMessages.length; i++ ) {
            _wdmOperation.addOperationLogMessage(responseMessages[i]) ;
        }

        // register status of operation. 
        _wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());

        // Runs after the status is registered, so the operation already carries its outcome when
        // the caller receives the result.
        _otnDeferred.setResult(  otnConnectionRsp );
    } 
}
