/*
 * Holds a single termination point id for an OTN client or line detail.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data;

public class OtnClientLineDetail {
	public long tpId;

	public long getTpId() {
		return tpId;
	}

	public void setTpId(long tpId) {
		this.tpId = tpId;
	}	
	
	/**
	 * Prints only tpId, for example "OtnClientLineDetail [ tpId=42]".
	 */
	@Override
	public String toString() {
		return "OtnClientLineDetail [ tpId=" + tpId + "]";
	}
}
