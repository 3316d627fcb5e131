package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.ListResponse;

/**
 * Components can register an implementation of this interface with the DataHandlerStore. When they do this,
 * they indicate that they will respond to data being received from the server and provide the model to use.
 */
public interface DataHandler
{
	/**
	 * @param applet the applet to get the request for
	 * @return The components request string to obtain data from the server
	 */
	public String getRequest(GraphicsApplet applet);

	/**
	 * @return The registration id for this data handler.
	 */
	public String getRegistrationId();

	/**
	 * Interpret the received update and return the model to be stored and displayed.
	 */
	public ComponentModel buildComponentModel(ListResponse.ListUpdate update);
}
