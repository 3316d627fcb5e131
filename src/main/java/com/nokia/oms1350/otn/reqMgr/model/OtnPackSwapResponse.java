/*
 * Pack swap result: a public respData field and a respStatus that can only be read.
 */
package com.nokia.oms1350.otn.reqMgr.model;

public class OtnPackSwapResponse {

	public String respData;
	private String respStatus;

	public String getRespStatus() {
		return respStatus;
	}
}
