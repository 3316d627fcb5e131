/*
 * Plain holder of a removed physical link id list, a network transformation type and an old
 * physical link NC id, with getters for all three and a setter only for the list.
 */
package com.nokia.oms1350.ason.tool.insertnode.util;

import com.nokia.oms1350.otn.ason.nml.entities.enums.NwTransfType;
import java.util.List;

public class InsertNodeData {

	private List<Long> removedPhysicalLinkIds;
	private NwTransfType nwTransfType;
	private Long oldPhysicalLinkNcId;

	public NwTransfType getNwTransfType() {
		return nwTransfType;
	}

	public Long getOldPhysicalLinkNcId() {
		return oldPhysicalLinkNcId;
	}

	public List<Long> getRemovedPhysicalLinkIds() {
		return removedPhysicalLinkIds;
	}

	public void setRemovedPhysicalLinkIds(List<Long> removedPhysicalLinkIds) {
		this.removedPhysicalLinkIds = removedPhysicalLinkIds;
	}
}
