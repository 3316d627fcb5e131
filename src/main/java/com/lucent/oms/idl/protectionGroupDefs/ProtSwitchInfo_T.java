/*
 * Holds the active termination point's ObjectReference_T for one switch entry.
 */
package com.lucent.oms.idl.protectionGroupDefs;

import com.lucent.oms.idl.globalDefs.ObjectReference_T;

public final class ProtSwitchInfo_T {

	public ObjectReference_T activeTpRef;
}
