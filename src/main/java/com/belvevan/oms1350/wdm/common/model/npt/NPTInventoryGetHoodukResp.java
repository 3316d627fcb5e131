/*
 * Same header-plus-response wrapper as the demand reply, but its body is an
 * NPTInventoryHoodukResp, whose hooduks list also holds NPTConnectionWithRoute elements.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTInventoryGetHoodukResp {
	private ResponseHeader header;
	private NPTInventoryHoodukResp response;

	public ResponseHeader getHeader() {
		return header;
	}

	public void setHeader(ResponseHeader header) {
		this.header = header;
	}

	public NPTInventoryHoodukResp getResponse() {
		return response;
	}

	public void setResponse(NPTInventoryHoodukResp response) {
		this.response = response;
	}
}
