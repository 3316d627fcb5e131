/*
 * Completes a route-detail request once the back end answers. serviceResponse turns the response
 * into an OtnNPTRouteDetailResponse, copies the completion status and every message onto the
 * shared WdmOperation, and then resolves the OtnDeferredResult once, either as an error or as a
 * success. Route data is built by OtnNPTTransformer only when the answer is an OtnNPTResponse; any
 * other response type gets an empty item list. The locale given at construction picks the language
 * of the error text.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.npt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.transactionless.inventory.npt.OtnNPTResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.model.npt.NPTMultiplexingClient;
import com.belvevan.oms1350.wdm.common.model.npt.NPTRegenPoint;
import com.belvevan.oms1350.wdm.common.model.npt.NptLinkServerData;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.belvevan.oms1350.wdm.webserver.controllers.npt.data.OtnNPTRouteDetailResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;

public class OtnNPTRouteDetailResponseHandler implements OtnListenableWdmResponseCallback {

	WdmOperation _wdmOperation;
	Locale _locale;
	OtnDeferredResult<OtnNPTRouteDetailResponse> _otnDeferred;
	/**
	 * Passed unchanged to the transformer, which reads designId, projectId and routeId from it and
	 * stamps them onto every item.
	 */
	HashMap<String, String> _extraParam;


	public OtnNPTRouteDetailResponseHandler(WdmOperation op, Locale locale, OtnDeferredResult<OtnNPTRouteDetailResponse> otnDeferred, HashMap<String, String> extraParam) {
		_wdmOperation = op;
		_locale = locale;
		_otnDeferred = otnDeferred;
		_extraParam = extraParam;
	}


	@Override
	public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory messageFactory) {

		// Transform response
		Logger log = _wdmOperation.getLogger();
		OtnNPTRouteDetailResponse otnNPTProjectResponse;
		if (wdmResponse instanceof OtnNPTResponse) {
			OtnNPTResponse nptResponse = (OtnNPTResponse) wdmResponse;
			StringBuilder dbg = new StringBuilder(500);
			dbg.append(this.getClass().getSimpleName());
			dbg.append(": ");

			List<Object> RouteDetailLists = nptResponse.getNPTRouteDetail();

			// The route detail comes back as a positional list with link server data at index 0. A
			// list with fewer than two entries throws IndexOutOfBoundsException at these reads.
			List<NptLinkServerData> serverDatalist = (List<NptLinkServerData>) RouteDetailLists.get(0);

			List<NPTRegenPoint> listOfPoint = (List<NPTRegenPoint>) RouteDetailLists.get(1);

			List<NPTMultiplexingClient> listOfClient = (List<NPTMultiplexingClient>) RouteDetailLists.get(1);


			otnNPTProjectResponse = OtnNPTTransformer.transformToOtnNTPRouteDetailResponse(serverDatalist, listOfPoint, listOfClient, _extraParam);

			// Example, handling null returned OtnNPTProjectResponse
			if (otnNPTProjectResponse == null) {
				otnNPTProjectResponse = new OtnNPTRouteDetailResponse();
				otnNPTProjectResponse.setItems(new ArrayList<>());

				dbg.append(" [null] ");
			}

			// The item count is built into the message only when info logging is on.
			if (log.isInfoEnabled()) {
				dbg.append(":  returning ");
				dbg.append(otnNPTProjectResponse.getItems().size());
				dbg.append(" projects");
				log.info(dbg.toString());
			}
		} else {
			// Any other response type, such as a plain error response, still resolves the deferred
			// result with an empty item list rather than throwing.
			otnNPTProjectResponse = new OtnNPTRouteDetailResponse();
			otnNPTProjectResponse.setItems(new ArrayList<>()); // NO Route Detail were found for the Npt project.

			StringBuilder dbg = new StringBuilder(500);
			dbg.append(this.getClass().getSimpleName());
			dbg.append(": - possible error response - returning NO Route Detail");
			log.warn("{}", dbg);
		}

		_wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());

		// store all the messages in the message handler as operation log messages
		OtnI18nMessage[] allMsg = wdmResponse.getMessages();
		// A null message array is skipped, so nothing is added to the operation log.
		if (allMsg != null) {
			for (OtnI18nMessage msg : allMsg) {
				_wdmOperation.addOperationLogMessage(msg);
			}
		}

		otnNPTProjectResponse.setNextTasks(new String[0]);

		// return any error if operation was not successful
		switch (wdmResponse.getReqCompletionStatus()) {
			// Completion status 12 is the only one treated as a failure here. The deferred result
			// is then resolved through setErrorResult.
			case 12: {
				String err = "operation failed";
				OtnI18nMessage[] msgs = wdmResponse.getMessages();
				if (msgs != null && msgs.length > 0) {
					// Only the first message, localized with _locale, becomes the error text; the
					// rest reach only the operation log.
					err = msgs[0].getMessage(_locale);
				}

				otnNPTProjectResponse.setError(err);
				_otnDeferred.setErrorResult(otnNPTProjectResponse);
				break;
			}
			// Every status other than 12 resolves the deferred result as a success, whatever items
			// it holds.
			default:
				otnNPTProjectResponse.setSuccess();
				_otnDeferred.setResult(otnNPTProjectResponse);
				break;
		}
	}

}
