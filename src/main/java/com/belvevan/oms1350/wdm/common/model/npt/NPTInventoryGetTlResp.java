/*
 * Header-plus-response wrapper for a topological-link reply; its body lists links as NPTConnection
 * objects, the same type the demands response uses.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTInventoryGetTlResp {
	private ResponseHeader header;
	private NPTInventoryTlResp response;

	public ResponseHeader getHeader() {
		return header;
	}

	public void setHeader(ResponseHeader header) {
		this.header = header;
	}

	public NPTInventoryTlResp getResponse() {
		return response;
	}

	public void setResponse(NPTInventoryTlResp response) {
		this.response = response;
	}
}
