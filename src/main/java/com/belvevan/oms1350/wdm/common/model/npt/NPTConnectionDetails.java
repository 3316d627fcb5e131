package com.belvevan.oms1350.wdm.common.model.npt;

import java.util.List;

public class NPTConnectionDetails {
	private List<NPTConnectionData> connectionData;
	private List<NPTRouteData> routeData;
	private List<NPTProtectionGroup> protectionGroup;

	public void setConnectionData(List<NPTConnectionData> connectionData) {
		this.connectionData = connectionData;
	}

	public void setRouteData(List<NPTRouteData> routeData) {
		this.routeData = routeData;
	}

	public void setProtectionGroup(List<NPTProtectionGroup> protectionGroup) {
		this.protectionGroup = protectionGroup;
	}
}
