/*
 * Mutable box whose value field carries the ProtSwitchInfo_T array filled through
 * getProtectionGroupDetail's switchInfo argument.
 */
package com.lucent.oms.idl.protectionGroupDefs;

public final class ProtSwitchInfoList_THolder {
	public ProtSwitchInfo_T[] value;

	public ProtSwitchInfoList_THolder() {
	}

	public ProtSwitchInfoList_THolder(ProtSwitchInfo_T[] initialValue) {
		value = initialValue;
	}
}
