/*
 * Wraps the ordered list of OTNGraphEdge items that forms one path.
 */
package com.belvevan.oms1350.wdm.common.model;

import java.util.List;

public class OTNGraphPath {
	private List<OTNGraphEdge> aGraphPath;

	public List<OTNGraphEdge> getaGraphPath() {
		return aGraphPath;
	}
}
