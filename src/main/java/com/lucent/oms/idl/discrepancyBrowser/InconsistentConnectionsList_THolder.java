/*
 * Mutable box whose value field holds the InconsistentConnections_T array returned through the
 * list argument of the four get...List methods.
 */
package com.lucent.oms.idl.discrepancyBrowser;

public final class InconsistentConnectionsList_THolder {
	public InconsistentConnections_T[] value;

	public InconsistentConnectionsList_THolder() {
	}

	public InconsistentConnectionsList_THolder(InconsistentConnections_T[] initialValue) {
		value = initialValue;
	}
}
