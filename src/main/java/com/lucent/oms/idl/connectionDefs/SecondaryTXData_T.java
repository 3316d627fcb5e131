/*
 * Pairs a short tx rate with a NameAndValueString_T parameter array. TransmissionData_T keeps an
 * array of these in secondaryTxDataList, and the constructor stores the given array by reference.
 */
package com.lucent.oms.idl.connectionDefs;

import com.lucent.oms.idl.globalDefs.NameAndValueString_T;

public final class SecondaryTXData_T {

	public short txRate;
	public NameAndValueString_T[] txParameters;

	public SecondaryTXData_T() {
	}

	public SecondaryTXData_T(short txRate, NameAndValueString_T[] txParameters) {
		this.txRate = txRate;
		this.txParameters = txParameters;
	}
}
