/*
 * Holds topological links as NPTConnection objects, the same element type as demands; the list is
 * null until set.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

import java.util.List;

public class NPTInventoryTlResp {
	private List<NPTConnection> topologicalLinks;

	public List<NPTConnection> getTopologicalLinks() {
		return topologicalLinks;
	}

	public void setTopologicalLinks(List<NPTConnection> topologicalLinks) {
		this.topologicalLinks = topologicalLinks;
	}
}
