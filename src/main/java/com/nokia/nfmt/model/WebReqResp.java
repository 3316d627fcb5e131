/*
 * Pairs a web request with its OtnResp, plus the request tag and user name; only the response has
 * a setter.
 */
package com.nokia.nfmt.model;

public class WebReqResp {
	private String reqTag;
	private String userName;
	private WebReq webReq;
	private OtnResp webResp;

	public String getReqTag() {
		return reqTag;
	}

	public String getUserName() {
		return userName;
	}

	public WebReq getWebReq() {
		return webReq;
	}

	public OtnResp getWebResp() {
		return webResp;
	}

	public void setWebResp(OtnResp webResp) {
		this.webResp = webResp;
	}
}
