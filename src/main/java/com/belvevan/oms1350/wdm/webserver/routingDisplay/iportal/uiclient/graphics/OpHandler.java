package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics;

import java.util.HashMap;

/**
 * Provides an implementation that is able to handle a specific operation request.
 */
public interface OpHandler {
	
	/**
	 * Returns the registration id of this handler.
	 */
	public String getRegistrationId();
	
	/**
	 * Executes a request operation.
	 */
	public String getRequest(String opName, HashMap properties, HashMap auditHeaders);

}
