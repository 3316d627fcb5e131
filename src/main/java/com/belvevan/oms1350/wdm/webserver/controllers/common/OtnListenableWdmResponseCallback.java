package com.belvevan.oms1350.wdm.webserver.controllers.common;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;

/**
 * Implemented by handlers that turn a WDM web service response into an HTTP outcome.
 */
public interface OtnListenableWdmResponseCallback {

	/**
	 * Called when a wdm response for the wdm message has been received.
	 *
	 * @param wdmResponse  -- WdmResponse object returned from the WDM web service
	 */
	public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory f);
}
