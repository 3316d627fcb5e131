package com.belvevan.oms1350.wdm.common.model;

import java.util.List;

public class OTNGraph {
	private List<OTNGraphPath> pathsTraversed;

	public List<OTNGraphPath> getPathsTraversed() {
		return pathsTraversed;
	}
}
