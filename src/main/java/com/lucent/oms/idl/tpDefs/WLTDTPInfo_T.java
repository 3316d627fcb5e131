/*
 * Public-field record pairing a TP reference with a PTP reference and extra name/value pairs; all
 * three start null.
 */
package com.lucent.oms.idl.tpDefs;

import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.idl.globalDefs.ObjectReference_T;

public final class WLTDTPInfo_T {

	public ObjectReference_T tpRef;
	public ObjectReference_T ptpRef;
	public NameAndValueString_T[] additionalInfo;
}
