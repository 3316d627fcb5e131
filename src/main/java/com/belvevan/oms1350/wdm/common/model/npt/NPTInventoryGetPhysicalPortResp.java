/*
 * Header-plus-response wrapper for a physical-port inventory reply; the body's physicalPorts list
 * holds NPTPortEnh entries, and either part stays null until set.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTInventoryGetPhysicalPortResp {
	private ResponseHeader header;
	private NPTInventoryPhysicalPortResp response;

	public ResponseHeader getHeader() {
		return header;
	}

	public void setHeader(ResponseHeader header) {
		this.header = header;
	}

	public NPTInventoryPhysicalPortResp getResponse() {
		return response;
	}

	public void setResponse(NPTInventoryPhysicalPortResp response) {
		this.response = response;
	}
}
