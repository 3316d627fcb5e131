/*
 * Holds the NPTPortEnh physical ports of an inventory reply; the list is stored by reference and
 * is null until set.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

import java.util.List;

public class NPTInventoryPhysicalPortResp {
	private List<NPTPortEnh> physicalPorts;

	public List<NPTPortEnh> getPhysicalPorts() {
		return physicalPorts;
	}

	public void setPhysicalPorts(List<NPTPortEnh> physicalPorts) {
		this.physicalPorts = physicalPorts;
	}
}
