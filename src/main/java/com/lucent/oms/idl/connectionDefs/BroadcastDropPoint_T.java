/*
 * Describes one drop point of a broadcast connection. It holds references to the NE, to the TP,
 * and to a working and a protection port, plus extra name and value entries. The no-argument
 * constructor leaves every field null.
 */
package com.lucent.oms.idl.connectionDefs;

import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.idl.globalDefs.ObjectReference_T;

public final class BroadcastDropPoint_T {

	public ObjectReference_T neRef;
	public ObjectReference_T tpRef;
	public ObjectReference_T otWorkingPort;
	public ObjectReference_T otProtectionPort;
	public NameAndValueString_T[] additionalInfo;

	public BroadcastDropPoint_T() {
	}

	/**
	 * Stores each argument directly, so the additionalInfo array is the caller's own array, not a
	 * copy.
	 */
	public BroadcastDropPoint_T(ObjectReference_T neRef, ObjectReference_T tpRef, ObjectReference_T otWorkingPort,
			ObjectReference_T otProtectionPort, NameAndValueString_T[] additionalInfo) {
		this.neRef = neRef;
		this.tpRef = tpRef;
		this.otWorkingPort = otWorkingPort;
		this.otProtectionPort = otProtectionPort;
		this.additionalInfo = additionalInfo;
	}
}
