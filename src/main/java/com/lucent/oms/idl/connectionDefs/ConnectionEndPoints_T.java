/*
 * Describes one A-to-Z end-point pair of a connection. For each end it holds references to its
 * domain, ME and TP. It also holds the pair's protection role, a terminated flag for each end, and
 * extra name and value entries. The no-argument constructor leaves references null and both flags
 * false.
 */
package com.lucent.oms.idl.connectionDefs;

import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.idl.globalDefs.ObjectReference_T;

public final class ConnectionEndPoints_T {

	/**
	 * The three A-end references come before the three Z-end references, here and in the
	 * constructor.
	 */
	public ObjectReference_T aDomainRef;
	public ObjectReference_T aMERef;
	public ObjectReference_T aTPRef;
	public ObjectReference_T zDomainRef;
	public ObjectReference_T zMERef;
	public ObjectReference_T zTPRef;
	/**
	 * The role belongs to the whole pair, not to one end.
	 */
	public ProtectionRole_T protectionRole;
	/**
	 * The two flags are set independently, so one end can be terminated while the other is not.
	 */
	public boolean aEndTerminated;
	public boolean zEndTerminated;
	public NameAndValueString_T[] additionalInfo;

	public ConnectionEndPoints_T() {
	}

	/**
	 * Six ObjectReference_T arguments in a row: swapping an A reference with a Z reference
	 * compiles without error.
	 */
	public ConnectionEndPoints_T(ObjectReference_T aDomainRef, ObjectReference_T aMERef, ObjectReference_T aTPRef,
			ObjectReference_T zDomainRef, ObjectReference_T zMERef, ObjectReference_T zTPRef,
			ProtectionRole_T protectionRole, boolean aEndTerminated, boolean zEndTerminated,
			NameAndValueString_T[] additionalInfo) {
		this.aDomainRef = aDomainRef;
		this.aMERef = aMERef;
		this.aTPRef = aTPRef;
		this.zDomainRef = zDomainRef;
		this.zMERef = zMERef;
		this.zTPRef = zTPRef;
		this.protectionRole = protectionRole;
		this.aEndTerminated = aEndTerminated;
		this.zEndTerminated = zEndTerminated;
		this.additionalInfo = additionalInfo;
	}
}
