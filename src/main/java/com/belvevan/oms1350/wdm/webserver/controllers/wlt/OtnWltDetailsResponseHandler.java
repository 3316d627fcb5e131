/*
 * Answers one wavelength-tracker details request. On a WLTrackerResponse it builds an
 * OtnWltDetailsResponse through OtnWLTTransformer, using the filter and locale given at
 * construction, records the completion status and resolves the deferred result. Any other response
 * class resolves the deferred with a servlet exception instead. Status 1 returns at once without
 * touching either.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt;

import com.belvevan.oms1350.wdm.appserver.transactionless.wlt.WLTrackerResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerFilterParams;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWltDetailsResponse;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtnWltDetailsResponseHandler implements OtnListenableWdmResponseCallback {
	
	static final Logger log = LoggerFactory.getLogger(OtnWltDetailsResponseHandler.class);
	
	WdmOperation _wdmOperation;
	Locale _locale;
	OtnDeferredResult<OtnWltDetailsResponse> _otnDeferred;
	WLTrackerFilterParams _wltFilter;	
	
	public OtnWltDetailsResponseHandler(WdmOperation         op,
			 					  Locale               locale,
							      OtnDeferredResult<OtnWltDetailsResponse> otnDeferred,
							      WLTrackerFilterParams filter) {
		_wdmOperation         = op;
		_locale               = locale;
		_otnDeferred          = otnDeferred;
		_wltFilter            = filter;
	}
	
		
	@Override
	public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory messageFactory) {
		
		switch (wdmResponse.getReqCompletionStatus()) {
		
		// Status 1 leaves both the deferred result and the operation's status unset by this call.
		case 1:
			return;
			
		default:		
				
			// Any other class (the failed request's answer) is logged and answered as the
			// request's error.
			if (!(wdmResponse instanceof WLTrackerResponse)) {
				StringBuilder err = new StringBuilder(200);

				err.append(getClass().getSimpleName()).append(": ");
				err.append("userLabel(").append(_wdmOperation.getUserLabel()).append(") ");
				err.append("received incorrect class - ");
				err.append(wdmResponse.getClass().getSimpleName());
				
				_wdmOperation.getLogger().error("{}", err);
				
				// The completion status is not recorded on this path; only the exception is set.
				_otnDeferred.setServletException(wdmResponse);
				return;
			}
			
			WLTrackerResponse wltResponse = (WLTrackerResponse) wdmResponse;
			
			// The filter and locale from the constructor are applied here, inside the transform.
			OtnWltDetailsResponse rsp = OtnWLTTransformer.transformToOtnWltDetailsResponse(wltResponse, 
					messageFactory, 
					_wltFilter, 
					_locale);

			// This runs after the transform, so an exception from the transform leaves neither the
			// status nor the result set.
			_wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());			
			_otnDeferred.setResult(rsp);
			
			return;
		}
	}

}
