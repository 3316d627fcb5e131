/*
 * Ties an OTN request to its response, a request tag, a user name and additional info keyed by
 * String. The request and user name can only be set, while the response and additional info can
 * only be read.
 */
package com.nokia.nfmt.model;

import java.util.Map;

public class OtnReqResp {
	private Map<String, Object> additionalInfo;
	private OtnResp otnResp;
	private String reqTag;
	private OtnReq otnReq;

	public Map<String, Object> getAdditionalInfo() {
		return additionalInfo;
	}

	public OtnResp getOtnResp() {
		return otnResp;
	}

	public String getReqTag() {
		return reqTag;
	}

	public void setOtnReq(OtnReq otnReq) {
		this.otnReq = otnReq;
	}
	private String userName;

	public void setReqTag(String reqTag) {
		this.reqTag = reqTag;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
