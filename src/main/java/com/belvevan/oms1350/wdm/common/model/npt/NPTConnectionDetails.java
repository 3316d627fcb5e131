/*
 * Mutable holder that groups three separately typed lists: connection data, route data and
 * protection groups. Nothing ties the lists together or checks their sizes.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

import java.util.List;

public class NPTConnectionDetails {
	private List<NPTConnectionData> connectionData;
	private List<NPTRouteData> routeData;
	private List<NPTProtectionGroup> protectionGroup;

	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes show through this
	 * object; each list is null until its setter runs.
	 */
	public List<NPTConnectionData> getConnectionData() {
		return connectionData;
	}

	public void setConnectionData(List<NPTConnectionData> connectionData) {
		this.connectionData = connectionData;
	}

	public List<NPTRouteData> getRouteData() {
		return routeData;
	}

	public void setRouteData(List<NPTRouteData> routeData) {
		this.routeData = routeData;
	}

	public List<NPTProtectionGroup> getProtectionGroup() {
		return protectionGroup;
	}

	public void setProtectionGroup(List<NPTProtectionGroup> protectionGroup) {
		this.protectionGroup = protectionGroup;
	}
}
