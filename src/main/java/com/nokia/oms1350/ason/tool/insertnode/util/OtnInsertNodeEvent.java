package com.nokia.oms1350.ason.tool.insertnode.util;

import java.util.List;

public class OtnInsertNodeEvent {

	private List<Object> newPhysicalLinks;
	private List<Object> oldPhysicalLinks;

	public List<Object> getNewPhysicalLinks() {
		return newPhysicalLinks;
	}

	public List<Object> getOldPhysicalLinks() {
		return oldPhysicalLinks;
	}
}
