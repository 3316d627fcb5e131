/*
 * Wraps a demands inventory reply as a header plus a body whose demands list pairs connections
 * with routes; both parts are null until their setters run.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTInventoryGetDemandResp {
	private NPTInventoryDemandResp response;
	private ResponseHeader header;

	public NPTInventoryDemandResp getResponse() {
		return response;
	}

	public void setResponse(NPTInventoryDemandResp response) {
		this.response = response;
	}

	public ResponseHeader getHeader() {
		return header;
	}

	public void setHeader(ResponseHeader header) {
		this.header = header;
	}
}
