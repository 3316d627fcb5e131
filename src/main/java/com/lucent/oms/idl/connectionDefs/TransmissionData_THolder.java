/*
 * Mutable box whose public value field holds one TransmissionData_T; the constructor stores the
 * given reference.
 */
package com.lucent.oms.idl.connectionDefs;

public final class TransmissionData_THolder {
	public TransmissionData_T value;

	public TransmissionData_THolder() {
	}

	public TransmissionData_THolder(TransmissionData_T initialValue) {
		value = initialValue;
	}
}
