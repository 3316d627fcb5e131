/*
 * Mutable box whose public value field carries a ProtectionType_T, used for both protectionType
 * and astnProtectionType in getConnectionData.
 */
package com.lucent.oms.idl.connectionDefs;

public final class ProtectionType_THolder {
	public ProtectionType_T value;

	public ProtectionType_THolder() {
	}

	public ProtectionType_THolder(ProtectionType_T initialValue) {
		value = initialValue;
	}
}
