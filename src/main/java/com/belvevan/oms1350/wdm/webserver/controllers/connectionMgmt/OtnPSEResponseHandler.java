/*
 * Finishes a protection-switch-list request. When the service layer answers, serviceResponse casts
 * the reply to ProtectionSwitchListRsp, writes its completion status onto the operation, appends
 * its messages to the operation log and completes the deferred result given to the constructor.
 * Status 11 and any unlisted status complete it normally, while 12 and 13 complete it as an error
 * carrying the same response object.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProtectionSwitchListRsp;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;

import java.util.Locale;

/**
 * A class to handle a response to the protection switch list operation.
 *
 */

public class OtnPSEResponseHandler implements OtnListenableWdmResponseCallback {

  WdmOperation _wdmOperation;
  Locale _locale;
  /**
   * Deferred result the caller waits on; each serviceResponse call completes it through one of two
   * methods.
   */
  OtnDeferredResult<ProtectionSwitchListRsp> _otnDeferred;

  /**
   * Create a service response handler
   *
   * @param op the operation object
   * @param locale the locale to be used for i18n messages
   * @param otnDeferred the deferred result that receives the response
   */
  public OtnPSEResponseHandler(WdmOperation op, Locale locale, OtnDeferredResult<ProtectionSwitchListRsp> otnDeferred) {
    _wdmOperation = op;
    _locale = locale;
    _otnDeferred = otnDeferred;
  }

  @Override
  public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory i18nFactory) {
    ProtectionSwitchListRsp otnConnectionRsp = (ProtectionSwitchListRsp)wdmResponse;
    int completionStatus = wdmResponse.getReqCompletionStatus();
    // Recorded ahead of the switch, so even the default branch leaves the status on the operation.
    _wdmOperation.setResponseStatus(completionStatus);
    OtnI18nMessage[] allMsg = wdmResponse.getMessages();
    
    switch (completionStatus) {

      // Here and for 12 and 13, the messages are logged one at a time before the result is set.
      case 11:
        for (OtnI18nMessage msg : allMsg)
          _wdmOperation.addOperationLogMessage(msg);
        _otnDeferred.setResult(otnConnectionRsp);
        break;

      case 12:
        for (OtnI18nMessage msg : allMsg)
          _wdmOperation.addOperationLogMessage(msg);
        _otnDeferred.setErrorResult(otnConnectionRsp);
        break;

      case 13:
        for (OtnI18nMessage msg : allMsg)
          _wdmOperation.addOperationLogMessage(msg);
        _otnDeferred.setErrorResult(otnConnectionRsp);
        break;

      // Unlisted statuses pass the message array to addOperationLogMessage in a single call, then
      // complete normally.
      default:
        _wdmOperation.addOperationLogMessage(allMsg);
        _otnDeferred.setResult(otnConnectionRsp);
    }
  }
}
