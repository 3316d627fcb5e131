package com.nokia.oms1350.ason.tool.insertnode.util;

import java.util.Set;

/**
 * A node inserted into physical links: the ids of the links it replaced and of the new ones.
 */
public class OtnInsertNodeEvent {

	private Set<Long> newPhysicalLinks;
	private Set<Long> oldPhysicalLinks;

	public Set<Long> getNewPhysicalLinks() {
		return newPhysicalLinks;
	}

	public Set<Long> getOldPhysicalLinks() {
		return oldPhysicalLinks;
	}
}
