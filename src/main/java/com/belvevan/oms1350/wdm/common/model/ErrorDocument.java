/*
 * Read-only holder of an error handle's id and type and the error itself as a raw JSON string,
 * with getters only.
 */
package com.belvevan.oms1350.wdm.common.model;

public class ErrorDocument {
	private String errHandleId;
	private String errHandleType;
	private String errorJson;

	public String getErrHandleId() {
		return errHandleId;
	}

	public String getErrHandleType() {
		return errHandleType;
	}

	public String getErrorJson() {
		return errorJson;
	}
}
