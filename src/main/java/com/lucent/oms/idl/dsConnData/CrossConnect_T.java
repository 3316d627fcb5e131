/*
 * Describes one cross-connect by an active flag, a direction, a shape, the termination point names
 * at the A and Z ends, and extra name/value info. RequestManager_IOperations.getPhotonicXCData
 * takes an array of these.
 */
package com.lucent.oms.idl.dsConnData;

import com.lucent.oms.idl.connectionDefs.ConnectionDirection_T;
import com.lucent.oms.idl.connectionDefs.ConnectionShape_T;
import com.lucent.oms.idl.dsCommon.TPname_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;

public final class CrossConnect_T {

	public boolean active;
	public ConnectionDirection_T direction;
	public ConnectionShape_T ccShape;
	public TPname_T[] aEndNameList;
	public TPname_T[] zEndNameList;
	public NameAndValueString_T[] additionalInfo;

	public CrossConnect_T() {
	}

	/**
	 * Stores the three arrays by reference, so later changes to the caller's arrays show in this
	 * object.
	 */
	public CrossConnect_T(boolean active, ConnectionDirection_T direction, ConnectionShape_T ccShape,
			TPname_T[] aEndNameList, TPname_T[] zEndNameList, NameAndValueString_T[] additionalInfo) {
		this.active = active;
		this.direction = direction;
		this.ccShape = ccShape;
		this.aEndNameList = aEndNameList;
		this.zEndNameList = zEndNameList;
		this.additionalInfo = additionalInfo;
	}
}
