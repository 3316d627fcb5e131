/*
 * Holds a list of route links. It has no setter, and the getter returns the list itself.
 */
package com.belvevan.oms1350.wdm.common.model.signalpath;

import java.util.List;

public class WltOtuObject {
	private List<WltRouteLinkObject> wltRteLinkLists;

	public List<WltRouteLinkObject> getWltRteLinkLists() {
		return wltRteLinkLists;
	}
}
