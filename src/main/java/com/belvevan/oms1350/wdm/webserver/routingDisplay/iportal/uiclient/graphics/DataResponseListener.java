package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics;

import java.util.EventListener;

/**
 * A listener to listen to data responses being received from the portal and being processed.
 */

public interface DataResponseListener extends EventListener
{
	/**
	 * Called when a portal data response has been successfully processed.
	 */
	public void responseProcessed(DataResponseEvent evt);
}
