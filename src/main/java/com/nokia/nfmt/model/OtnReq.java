/*
 * Write-only OTN request that holds its RequestType and a single-step connection create request;
 * both can be set but not read in this class.
 */
package com.nokia.nfmt.model;

public class OtnReq {
	private RequestType otnReqType;

	public void setOtnReqType(RequestType otnReqType) {
		this.otnReqType = otnReqType;
	}
	private SingleStepConnectionCreateRequest singleStepConnCreateReq;

	public void setSingleStepConnCreateReq(SingleStepConnectionCreateRequest singleStepConnCreateReq) {
		this.singleStepConnCreateReq = singleStepConnCreateReq;
	}
}
