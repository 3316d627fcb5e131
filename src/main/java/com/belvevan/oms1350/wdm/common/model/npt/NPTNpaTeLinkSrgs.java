/*
 * Wraps a single SRG name so that it can sit in the shared-risk-group list of NPTNpaTelinks.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTNpaTeLinkSrgs {
	private String srgName;

	public String getSrgName() {
		return srgName;
	}

	public void setSrgName(String srgName) {
		this.srgName = srgName;
	}
}
