/*
 * Protection group type and layer rate as shorts, plus name/value parameters.
 */
package com.lucent.oms.idl.protectionGroupDefs;

import com.lucent.oms.idl.globalDefs.NameAndValueString_T;

public final class ProtectionGroupData_T {

	public short pgpType;
	public short pgpLayerRate;
	public NameAndValueString_T[] pgpParameters;
}
