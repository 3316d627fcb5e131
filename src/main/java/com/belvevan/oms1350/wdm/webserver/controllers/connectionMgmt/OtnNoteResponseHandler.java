/*
 * Turns a note-list reply from the service layer into an update of the operation record and the
 * completion of a waiting deferred result. The constructor stores the operation and the deferred
 * result. serviceResponse then casts the reply, records its completion status on the operation,
 * moves its messages into the operation log and finishes the deferred result as a normal or error
 * result, depending on that status.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.NoteListRsp;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;

import java.util.Locale;

/**
 * A class to handle a response to the Note management operation.
 *
 */

public class OtnNoteResponseHandler implements OtnListenableWdmResponseCallback {

  /**
   * Operation whose response status and log messages serviceResponse updates.
   */
  WdmOperation _wdmOperation;
  Locale _locale;
  /**
   * Completed once per serviceResponse call, by either setResult or setErrorResult.
   */
  OtnDeferredResult<NoteListRsp> _otnDeferred;

  /**
   * Create a service response handler
   *
   * @param op the operation object
   * @param locale the locale to be used for i18n messages
   * @param otnDeferred the deferred result that receives the response
   */
  public OtnNoteResponseHandler(WdmOperation op, Locale locale, OtnDeferredResult<NoteListRsp> otnDeferred) {
    _wdmOperation = op;
    _locale = locale;
    _otnDeferred = otnDeferred;
  }

  @Override
  public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory i18nFactory) {
    // Throws ClassCastException when another response type arrives; the cast object is what the
    // deferred result receives.
    NoteListRsp otnConnectionRsp = (NoteListRsp)wdmResponse;
    int completionStatus = wdmResponse.getReqCompletionStatus();
    // Stored before the switch so the operation carries the status in every branch.
    _wdmOperation.setResponseStatus(completionStatus);
    OtnI18nMessage[] allMsg = wdmResponse.getMessages();
    
    switch (completionStatus) {

      case 11:
        for (OtnI18nMessage msg : allMsg)
          _wdmOperation.addOperationLogMessage(msg);
        _otnDeferred.setResult(otnConnectionRsp);
        break;

      case 12:
        for (OtnI18nMessage msg : allMsg)
          _wdmOperation.addOperationLogMessage(msg);
        // Statuses 12 and 13 still hand over the full response body, only through the error path.
        _otnDeferred.setErrorResult(otnConnectionRsp);
        break;

      case 13:
        for (OtnI18nMessage msg : allMsg)
          _wdmOperation.addOperationLogMessage(msg);
        _otnDeferred.setErrorResult(otnConnectionRsp);
        break;

      default:
        _wdmOperation.addOperationLogMessage(allMsg);
        _otnDeferred.setResult(otnConnectionRsp);
    }
  }
}
