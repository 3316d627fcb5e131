/*
 * Pairs tpId with assoicatedObjectId, both Strings that stay null until set, in a mutable bean
 * whose property names follow the accessor spellings exactly.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTPhysicalConnFiberDetails {
	private String tpId;
	private String assoicatedObjectId;

	public String getTpId() {
		return tpId;
	}

	public void setTpId(String tpId) {
		this.tpId = tpId;
	}

	public String getAssoicatedObjectId() {
		return assoicatedObjectId;
	}

	public void setAssoicatedObjectId(String assoicatedObjectId) {
		this.assoicatedObjectId = assoicatedObjectId;
	}
}
