/*
 * Completes a deferred available-timeslot result from the asynchronous reply to a timeslot browser
 * request. serviceResponse delivers nothing for status 1 and a servlet error for status 12. For
 * any other status the reply must be a TPBrowserResponse. Its items go, with the stored
 * TSBrowserRequest, to OtnPortTimeslotInventoryTransformer, which drops timeslots below the number
 * at the end of the request's port. A reply of the wrong class is logged with the operation's user
 * label and ends in a servlet error.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TSBrowserRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.TPAvailableTimeSlotResponse;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtnPortTimeslotInventoryHandler implements OtnListenableWdmResponseCallback {
	static final Logger log = LoggerFactory.getLogger(OtnPortTimeslotInventoryHandler.class);

	WdmOperation _wdmOperation;
	Locale _locale;

	OtnDeferredResult<TPAvailableTimeSlotResponse> _otnDeferred;
	/**
	 * The port value of this request sets the lowest timeslot kept in the response.
	 */
	TSBrowserRequest _tsBrowserRequest;

	public OtnPortTimeslotInventoryHandler(WdmOperation op, Locale locale,
			OtnDeferredResult<TPAvailableTimeSlotResponse> otnDeferred, TSBrowserRequest filter) {
		_wdmOperation = op;
		_locale = locale;
		_otnDeferred = otnDeferred;
		_tsBrowserRequest = filter;
	}

	@Override
	public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory messageFactory) {
		switch (wdmResponse.getReqCompletionStatus()) {
		case 1:
			// Nothing to deliver for this status
			break;
		case 12:
			// This will trigger the ServletException error handling.
			_otnDeferred.setServletException(wdmResponse);
			break;
		default:
			// Verify that we don't get something wrong like a bad class
			if (!(wdmResponse instanceof TPBrowserResponse tpBrowserResponse)) {
				final StringBuilder err = new StringBuilder(200);
				// The message names both the operation, by user label, and the class actually
				// received.
				err.append(getClass().getSimpleName()).append(":  ").append("userLabel(")
						.append(_wdmOperation.getUserLabel()).append(")  ")
						.append("received incorrect class - ").append(wdmResponse.getClass().getSimpleName());
				if (_wdmOperation.getLogger().isErrorEnabled()) {
					_wdmOperation.getLogger().error(err.toString());
				}
				_otnDeferred.setServletException(wdmResponse);
				break;
			}
			// The list from getItems is passed straight through, and the transformer removes
			// entries from the list it is given.
			TPAvailableTimeSlotResponse rsp = OtnPortTimeslotInventoryTransformer.transformToOtnPortTimeslotInventoryResponse(tpBrowserResponse.getItems(), _tsBrowserRequest);
			_wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());
			_otnDeferred.setResult(rsp);

			break;
		}
	}
}
