/*
 * Mutable record with public fields and no logic. It holds a label, a layer rate, a direction and
 * a shape. For each of the a1, a2, z1 and z2 ends it has an NE reference, a TP reference and a
 * separate Blsr NE reference.
 */
package com.lucent.oms.idl.sncDefs;

import com.lucent.oms.idl.connectionDefs.ConnectionDirection_T;
import com.lucent.oms.idl.connectionDefs.ConnectionShape_T;
import com.lucent.oms.idl.dsTPdata.TPdata_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.idl.globalDefs.ObjectReference_T;

public final class SncCreationData_T {

	public String userLabel;
	public int layerRate;
	public ConnectionDirection_T direction;
	public ConnectionShape_T sncShape;
	public ObjectReference_T a1NeInfo;
	public ObjectReference_T a1TpInfo;
	public ObjectReference_T a2NeInfo;
	public ObjectReference_T a2TpInfo;
	public ObjectReference_T z1NeInfo;
	public ObjectReference_T z1TpInfo;
	public ObjectReference_T z2NeInfo;
	public ObjectReference_T z2TpInfo;
	public ObjectReference_T a1BlsrNeInfo;
	public ObjectReference_T a2BlsrNeInfo;
	public ObjectReference_T z1BlsrNeInfo;
	public ObjectReference_T z2BlsrNeInfo;
	/**
	 * Both arrays start null; nothing in this class creates them.
	 */
	public TPdata_T[] tpsToModify;
	public NameAndValueString_T[] additionalCreationInfo;
}
