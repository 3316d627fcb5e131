/*
 * Contract behind OtnConnListAsyncController. One method produces the mismatch connection list
 * asynchronously as a DeferredResult. Three handleException overloads build a response body for
 * each OTN connection exception type, using the request locale.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionInvalidValueException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionMissingDataException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionRuntimeException;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;

import java.util.Locale;

import org.springframework.web.context.request.async.DeferredResult;

public interface OtnConnListAsyncControllerBean {
	
	/**
	 * Returns the connections which have an attribute mismatch of the given type.
	 */
	public abstract DeferredResult<ConnectionInventoryResponse> inconsistentConnectionList(
			final String mismatchType);
	
	public ConnectionInventoryResponse handleException(OtnConnectionMissingDataException ex, Locale locale);
	
	public ConnectionInventoryResponse handleException(OtnConnectionInvalidValueException ex, Locale locale);
	
	public ConnectionInventoryResponse handleException(OtnConnectionRuntimeException ex, Locale locale);
	
}
