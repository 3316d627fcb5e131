/*
 * Stand-in for the service manager (ESM) product's ESM_OTN_Response, used by this program only in its UI test profile.
 */
package com.belvevan.oms.esm.otn.reqResp;

import com.belvevan.oms.esm.cmd.defs.State_T;

public class ESM_OTN_Response {

	private State_T status;

	public State_T getStatus() {
		return status;
	}

	public void setStatus(State_T status) {
		this.status = status;
	}
}
