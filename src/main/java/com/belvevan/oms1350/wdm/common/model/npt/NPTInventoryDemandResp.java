/*
 * Holds the demands list of an inventory reply, each element pairing a connection with its route;
 * the list is null until set.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

import java.util.List;

public class NPTInventoryDemandResp {
	private List<NPTConnectionWithRoute> demands;

	public List<NPTConnectionWithRoute> getDemands() {
		return demands;
	}

	public void setDemands(List<NPTConnectionWithRoute> demands) {
		this.demands = demands;
	}
}
