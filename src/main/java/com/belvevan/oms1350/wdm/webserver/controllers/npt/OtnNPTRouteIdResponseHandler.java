/*
 * Completes a route-ID lookup. serviceResponse picks one of two OtnNPTTransformer conversions by
 * the operation's user label and logs how many route IDs came back. It then records the response's
 * messages and completion status on the WdmOperation and resolves the OtnDeferredResult once. A
 * response that is not an OtnNPTResponse gets an empty item list, not an exception. extraParam
 * carries the request filters (rate, containerRate, designId, projectId) that the transformers
 * read.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.npt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.transactionless.inventory.npt.OtnNPTResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.belvevan.oms1350.wdm.webserver.controllers.npt.data.OtnNPTRouteIDResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.slf4j.Logger;

public class OtnNPTRouteIdResponseHandler implements OtnListenableWdmResponseCallback {

	WdmOperation _wdmOperation;
	Locale _locale;
	OtnDeferredResult<OtnNPTRouteIDResponse> _otnDeferred;
	/**
	 * Must be non-null; both transformers read it before looping.
	 */
	HashMap<String, String> _extraParam;


	public OtnNPTRouteIdResponseHandler(WdmOperation op, Locale locale, OtnDeferredResult<OtnNPTRouteIDResponse> otnDeferred, HashMap<String, String> extraParam) {
		_wdmOperation = op;
		_locale = locale;
		_otnDeferred = otnDeferred;
		_extraParam = extraParam;
	}


	@Override
	public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory messageFactory) {

		// Transform response
		Logger log = _wdmOperation.getLogger();
		OtnNPTRouteIDResponse otnNPTProjectResponse;
		if (wdmResponse instanceof OtnNPTResponse) {
			OtnNPTResponse nptResponse = (OtnNPTResponse) wdmResponse;
			StringBuilder dbg = new StringBuilder(500);
			dbg.append(this.getClass().getSimpleName());
			dbg.append(": ");
		
			// Only the exact, case-sensitive label NPTGetRouteId_ODUK selects the ODU-rate filter.
			// Because the constant is on the left, a null label does not throw and falls through
			// to the demand-rate conversion.
			if("NPTGetRouteId_ODUK".equals(_wdmOperation.getUserLabel())){
				otnNPTProjectResponse = OtnNPTTransformer.transformToOtnNTPRouteIdForODUKResponse(nptResponse.getNPTRouteId(), _extraParam);
				
			}
			else{
				otnNPTProjectResponse = OtnNPTTransformer.transformToOtnNTPRouteIdForDemandResponse(nptResponse.getNPTRouteId(), _extraParam);
			}

			// Example, handling null returned OtnNPTProjectResponse
			if (otnNPTProjectResponse == null) {
				otnNPTProjectResponse = new OtnNPTRouteIDResponse();
				otnNPTProjectResponse.setItems(new ArrayList<>());

				dbg.append(" [null] ");
			}

			if (log.isInfoEnabled()) {
				dbg.append(":  returning ");
				dbg.append(otnNPTProjectResponse.getItems().size());
				dbg.append(" Route Id");
				log.info(dbg.toString());
			}
		} else {
			// Non-NPT responses still resolve with an empty list.
			otnNPTProjectResponse = new OtnNPTRouteIDResponse();
			otnNPTProjectResponse.setItems(new ArrayList<>()); // NO Route Id were found for the Npt project.

			StringBuilder dbg = new StringBuilder(500);
			dbg.append(this.getClass().getSimpleName());
			dbg.append(": - possible error response - returning NO Route Id");
			log.warn("{}", dbg);
		}

		// store all the messages in the message handler as operation log messages
		OtnI18nMessage[] allMsg = wdmResponse.getMessages();
		if (allMsg != null) {
			for (OtnI18nMessage msg : allMsg) {
				_wdmOperation.addOperationLogMessage(msg);
			}
		}

		// The status is set after the messages are added to the operation log; the switch below
		// reads the same status again.
		_wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());
		
		otnNPTProjectResponse.setNextTasks(new String[0]);

		// return any error if operation was not successful
		switch (wdmResponse.getReqCompletionStatus()) {
			// Status 12 alone is reported as a failure. Its text defaults to "operation failed"
			// when there are no messages.
			case 12: {
				String err = "operation failed";
				OtnI18nMessage[] msgs = wdmResponse.getMessages();
				if (msgs != null && msgs.length > 0) {
					// The error text comes from the first message, localized with the locale given
					// at construction.
					err = msgs[0].getMessage(_locale);
				}

				otnNPTProjectResponse.setError(err);
				_otnDeferred.setErrorResult(otnNPTProjectResponse);
				break;
			}
			// Any other status resolves as a success, even with zero route IDs.
			default:
				otnNPTProjectResponse.setSuccess();
				_otnDeferred.setResult(otnNPTProjectResponse);
				break;
		}
	}

}
