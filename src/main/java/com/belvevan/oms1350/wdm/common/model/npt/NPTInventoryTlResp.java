package com.belvevan.oms1350.wdm.common.model.npt;

import java.util.List;

public class NPTInventoryTlResp {
	private List<NPTConnection> topologicalLinks;

	public void setTopologicalLinks(List<NPTConnection> topologicalLinks) {
		this.topologicalLinks = topologicalLinks;
	}
}
