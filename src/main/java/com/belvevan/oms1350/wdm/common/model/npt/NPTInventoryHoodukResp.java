/*
 * Holds the hooduks list, typed as connection-with-route pairs just like the demand reply's list,
 * and null until set.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

import java.util.List;

public class NPTInventoryHoodukResp {
	private List<NPTConnectionWithRoute> hooduks;

	public List<NPTConnectionWithRoute> getHooduks() {
		return hooduks;
	}

	public void setHooduks(List<NPTConnectionWithRoute> hooduks) {
		this.hooduks = hooduks;
	}
}
