/*
 * Handles the reply to a pluggable-module operation. serviceResponse copies the reply's completion
 * status onto the held WdmOperation. It then does one of three things: logs the reply's messages
 * to that operation, hands the reply to the deferred web result, or logs a class mismatch. The
 * operation, locale and deferred result are fixed at construction and shared by every reply
 * delivered to this callback.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.pmtp;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;
import com.belvevan.oms1350.wdm.appserver.transactionless.endPoint.PluggableModuleResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;

import java.util.Locale;

public class PMTPResponse implements OtnListenableWdmResponseCallback {

	WdmOperation _wdmOperation;
	Locale _locale;

	OtnDeferredResult<PluggableModuleResponse> _otnDeferred;

	public PMTPResponse(final WdmOperation op, final Locale locale, OtnDeferredResult<PluggableModuleResponse> otnDeferred) {

		_wdmOperation = op;
		_locale = locale;
		_otnDeferred = otnDeferred;
	}

	@Override
	public void serviceResponse(final WdmResponse wdmResponse, final WdmI18nMessageFactory messageFactory) {

		// Status 12 and status 13 only feed the operation log and leave the deferred result unset;
		// every other status goes to the default branch.
		int completionStatus = wdmResponse.getReqCompletionStatus();

		_wdmOperation.setResponseStatus(completionStatus);

		OtnI18nMessage[] allMsg = wdmResponse.getMessages();

		switch (completionStatus) {

			case 12:
				for (OtnI18nMessage msg : allMsg) {
					_wdmOperation.addOperationLogMessage(msg);
				}
				break;

			case 13:
				for (OtnI18nMessage msg : allMsg) {
					_wdmOperation.addOperationLogMessage(msg);
				}
				break;

			default:
				// Only a WdmResponseImpl completes the deferred result. Any other response class
				// leaves the result pending and is recorded as an error naming the operation's
				// user label and the received class.
				if (wdmResponse instanceof WdmResponseImpl) {
					_otnDeferred.setResult(wdmResponse);
				}

				else {
					StringBuilder err = new StringBuilder(200);
					err.append(this.getClass().getSimpleName());
					err.append(": userLabel(");
					err.append(_wdmOperation.getUserLabel());
					err.append(") received incorrect class - ");
					err.append(wdmResponse.getClass().getSimpleName());
					_wdmOperation.getLogger().error("{}", err);
				}
				break;
		}
	}
}
