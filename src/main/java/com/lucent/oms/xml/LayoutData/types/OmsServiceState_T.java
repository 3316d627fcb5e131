/*
 * Service states coded by ordinal through getType, from ServiceState_NA at 0 to
 * ServiceState_Maintenance at 5.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum OmsServiceState_T {
	ServiceState_NA, ServiceState_ON, ServiceState_OFF, ServiceState_PARTIAL, ServiceState_Ains,
	ServiceState_Maintenance;

	public int getType() {
		return ordinal();
	}
}
