/*
 * Pairs a TP id with a parameter value string.
 */
package com.belvevan.oms1350.wdm.common.model;

public class OtsParams {
	private Long tpId;
	private String paramValue;

	public Long getTpId() {
		return tpId;
	}

	/**
	 * Autoboxes the primitive into the Long field, so getTpId is null only before the first call.
	 */
	public void setTpId(long tpId) {
		this.tpId = tpId;
	}

	public String getParamValue() {
		return paramValue;
	}

	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}
}
