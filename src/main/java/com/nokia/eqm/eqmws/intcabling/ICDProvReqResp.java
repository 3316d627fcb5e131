/*
 * Wraps a single firstPort for provisionInternalCabling; it is null until set.
 */
package com.nokia.eqm.eqmws.intcabling;

public class ICDProvReqResp {

	private ICDProvPortDetails firstPort;

	public ICDProvPortDetails getFirstPort() {
		return firstPort;
	}

	public void setFirstPort(ICDProvPortDetails firstPort) {
		this.firstPort = firstPort;
	}
}
