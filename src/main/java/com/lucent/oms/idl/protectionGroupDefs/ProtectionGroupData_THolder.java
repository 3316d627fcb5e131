/*
 * Mutable box whose value field carries the ProtectionGroupData_T back through
 * getProtectionGroupDetail's protectionGroup argument.
 */
package com.lucent.oms.idl.protectionGroupDefs;

public final class ProtectionGroupData_THolder {
	public ProtectionGroupData_T value;

	public ProtectionGroupData_THolder() {
	}

	public ProtectionGroupData_THolder(ProtectionGroupData_T initialValue) {
		value = initialValue;
	}
}
