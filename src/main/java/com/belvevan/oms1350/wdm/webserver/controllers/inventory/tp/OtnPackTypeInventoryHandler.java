/*
 * Completes a deferred pack-types result from the asynchronous reply to a TP browser request.
 * serviceResponse switches on the completion status. Status 1 delivers nothing and status 12 ends
 * in a servlet error. Any other status requires a TPBrowserResponse, whose pack types
 * OtnPackTypeInventoryTransformer converts using the stored request filter. A reply of any other
 * class is logged through the operation's logger and also ends in a servlet error.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnPackTypesResponse;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtnPackTypeInventoryHandler implements OtnListenableWdmResponseCallback {
	static final Logger log = LoggerFactory.getLogger(OtnPackTypeInventoryHandler.class);
	WdmOperation _wdmOperation;
	Locale _locale;
	
	OtnDeferredResult<OtnPackTypesResponse> _otnDeferred;
	TPBrowserRequest _tpBrowserRequest;
	
	/**
	 * All four arguments are stored as given. The filter is forwarded to the transformer, and the
	 * operation provides the user label, logger and status setter used when the reply arrives.
	 */
	public OtnPackTypeInventoryHandler(WdmOperation wdmOperation, Locale locale, OtnDeferredResult<OtnPackTypesResponse> otnDeferred, TPBrowserRequest filter) {
		this._wdmOperation = wdmOperation;
		this._locale = locale;
		this._otnDeferred = otnDeferred;
		this._tpBrowserRequest=filter;
	}

	@Override
	public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory messageFactory) {
		switch (wdmResponse.getReqCompletionStatus())
	    {
	      case 1:
	        // Nothing to deliver for this status
	        break;
	      case 12:
	        // This will trigger the ServletException error handling.
	        _otnDeferred.setServletException(wdmResponse);
	        break;
	      default:
	        // Verify that we don't get something wrong like a bad class
	        if (!(wdmResponse instanceof TPBrowserResponse tpBrowserResponse))
	        {
	          final StringBuilder err = new StringBuilder(200);
	          // When the response class is wrong, the error is logged and the deferred result is
	          // completed as a servlet error.
	          err.append(getClass().getSimpleName()).append(":  ").append("userLabel(").append(_wdmOperation.getUserLabel()).append(")  ")
	              .append("received incorrect class - ").append(wdmResponse.getClass().getSimpleName());
	          if (_wdmOperation.getLogger().isErrorEnabled())
	          {
	            _wdmOperation.getLogger().error(err.toString());
	          }
	          _otnDeferred.setServletException(wdmResponse);
	          break;
	        }        	        
	        
	        OtnPackTypesResponse rsp = 
	        		OtnPackTypeInventoryTransformer.transformToOtnPackTypesInventoryResponse(tpBrowserResponse.getPackTypes(), _tpBrowserRequest);
	        // The operation takes the reply's completion status before the pack-type result is
	        // delivered.
	        _wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());
	        _otnDeferred.setResult(rsp);

	        break;
	    }

		
	}

}
