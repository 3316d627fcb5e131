/*
 * Read-only PM counter entry: the layers it applies to, plus direction, group and montype as text.
 */
package com.nokia.nfmt.capability.model;

import java.util.List;

public class PmCountersData {
	private List<String> layer;
	private String monitoringDirection;
	private String pmGroup;
	private String pmMontype;

	public List<String> getLayer() {
		return layer;
	}

	public String getMonitoringDirection() {
		return monitoringDirection;
	}

	public String getPmGroup() {
		return pmGroup;
	}

	public String getPmMontype() {
		return pmMontype;
	}
}
