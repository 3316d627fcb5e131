/*
 * Request bean carrying one connection id, a primitive long that reads 0 when absent.
 */
package com.nokia.nfmt.wdm.webserver.controllers.diversity;

public class ConnectionInputData {
	private long id;

	public long getId() {
		return id;
	}
}
