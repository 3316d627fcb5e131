/*
 * Callback that turns the gateway's reply to the projects request into an OtnNPTProjectResponse
 * and completes the shared OtnDeferredResult. An OtnNPTResponse is converted by OtnNPTTransformer;
 * any other reply yields an empty project list. The reply's messages are then added to the
 * operation log and its completion status copied onto the operation; status 12 completes the
 * result as an error, any other status as a success.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.npt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.transactionless.inventory.npt.OtnNPTResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.belvevan.oms1350.wdm.webserver.controllers.npt.data.OtnNPTProjectResponse;

import java.util.ArrayList;
import java.util.Locale;

import org.slf4j.Logger;

public class OtnNPTProjectResponseHandler implements OtnListenableWdmResponseCallback {
	WdmOperation _wdmOperation;
	Locale _locale;

	/**
	 * The same deferred result the controller returned; each call completes it once, as an error
	 * or as a success.
	 */
	OtnDeferredResult<OtnNPTProjectResponse> _otnDeferred;

	public OtnNPTProjectResponseHandler(WdmOperation op, Locale locale,
			OtnDeferredResult<OtnNPTProjectResponse> otnDeferred) {
		_wdmOperation = op;
		_locale = locale;
		_otnDeferred = otnDeferred;
	}

	@Override
	public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory i18nFactory) {
		Logger log = _wdmOperation.getLogger();
		OtnNPTProjectResponse otnNPTProjectResponse = null;
		if (wdmResponse instanceof OtnNPTResponse) {
			// NPT Success response
			OtnNPTResponse nptResponse = (OtnNPTResponse) wdmResponse;
			StringBuilder dbg = new StringBuilder(500);
			dbg.append(getClass().getSimpleName());
			dbg.append(": ");
			otnNPTProjectResponse = OtnNPTTransformer.transformToOtnNTPProjectResponse(nptResponse.getNPTProjects());
			
			// A null transform becomes an empty list, so the size logged below and the caller's
			// items are never null.
			if ( otnNPTProjectResponse == null ) {
				otnNPTProjectResponse = new OtnNPTProjectResponse();
				otnNPTProjectResponse.setItems( new ArrayList<>());
				dbg.append( " [null] ");
			}
				
			if (log.isInfoEnabled()) {
				dbg.append( ":  returning ");
				dbg.append(otnNPTProjectResponse.getItems().size());
				dbg.append( " projects");
				log.info(dbg.toString());
			}
		} else {
			// NPT Error response
			otnNPTProjectResponse = new OtnNPTProjectResponse();
			otnNPTProjectResponse.setItems( new ArrayList<>());
			StringBuilder dbg = new StringBuilder(500);
			dbg.append(getClass().getSimpleName());
			dbg.append(": - possible error response - returning NO projects");
			log.warn( "{}", dbg);
		}
		
		// Update the operation with the response messages
		OtnI18nMessage[] allMsg = wdmResponse.getMessages();

		if (allMsg != null) {
			for (OtnI18nMessage msg : allMsg) {
				_wdmOperation.addOperationLogMessage(msg);
			}
		}
		_wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());
		otnNPTProjectResponse.setNextTasks(new String[0]);
		// For status 12 with messages [m1, m2], the error text is m1 localized to the request
		// locale; with no messages it stays "operation failed".
		switch (wdmResponse.getReqCompletionStatus()) {
			case 12:
				String err = "operation failed";
				OtnI18nMessage[] msgs = wdmResponse.getMessages();
				if ((msgs != null) && (msgs.length > 0)) {
					err = msgs[0].getMessage(_locale);
				}
				otnNPTProjectResponse.setError(err);
				_otnDeferred.setErrorResult(otnNPTProjectResponse);
				break;

			default:
				otnNPTProjectResponse.setSuccess();
				_otnDeferred.setResult(otnNPTProjectResponse);

		}
	}
}
