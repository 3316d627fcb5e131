/*
 * Declares four methods: a callback that takes a listener, an error-message handler, and getters
 * for a component ID and a query string.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.comms;

public interface DataArrivedEventListener {
	public void actionPerformed(DataArrivedEventListener theEvent);

	public void handleErrorMessage(String msg);

	public String getComponentID();

	public String getQueryString();

}
