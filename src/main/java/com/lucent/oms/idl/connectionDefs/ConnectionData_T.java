/*
 * Describes one connection in full: name, qualifier and alias, end points, protection, rates,
 * shape, routing mode, state, category, shared risk groups, capacity, revertive mode, its server
 * connection, and three name and value lists. Every field is public. The full constructor copies
 * each argument into the field of the same name and keeps the caller's array references. With the
 * no-argument constructor, references are null, numbers 0 and isServerRoutingMode false.
 */
package com.lucent.oms.idl.connectionDefs;

import com.lucent.oms.idl.globalDefs.NameAndValueString_T;

public final class ConnectionData_T {

	public String connectionName;
	public String connectionQualifier;
	public String connectionAlias;
	public ConnectionNameFormat_T connectionNameFormat;
	/**
	 * Each element is one A-to-Z end-point pair.
	 */
	public ConnectionEndPoints_T[] connectionEndPoints;
	public String protectionAssociationName;
	/**
	 * ProtectionType_T values are explicit, not ordinals (PT_OMSP is 16), so convert it with
	 * value() and from_int.
	 */
	public ProtectionType_T protectionType;
	public MspApsSwitch_T mspApsSwitchType;
	/**
	 * Both rates are short codes, unlike the int capacity fields.
	 */
	public short connectionRate;
	public short serviceRate;
	/**
	 * ConnectionShape_T also has explicit values, such as 8 for CS_SIMPLE, that from_int looks up.
	 */
	public ConnectionShape_T connectionShape;
	public RouteSelectionMode_T routeSelectionMode;
	/**
	 * ConnectionState_T maps by ordinal, so CST_IN_EFFECT is 9.
	 */
	public ConnectionState_T connectionState;
	public ConnectionCategory_T connectionCategory;
	public SharedRiskGroup_T[] sharedRiskGroupList;
	public ProtectionRole_T protectionRole;
	public int capacity;
	public int lockedCapacity;
	public String externalRate;
	public RevertiveMode_T revertiveMode;
	public short serverLayerRate;
	public String serverConnectionName;
	public String serverConnectionQualifier;
	public String serverConnectionAlias;
	public boolean isServerRoutingMode;
	public NameAndValueString_T[] miscConnectionParameters;
	public NameAndValueString_T[] assuranceParameters;
	public NameAndValueString_T[] sbnConnParams;

	public ConnectionData_T() {
	}

	/**
	 * Takes all 28 fields in declaration order. Several neighbours share a type (three Strings,
	 * two shorts, two ints, three Strings, three arrays), so swapped arguments compile without
	 * error.
	 */
	public ConnectionData_T(String connectionName, String connectionQualifier, String connectionAlias,
			ConnectionNameFormat_T connectionNameFormat, ConnectionEndPoints_T[] connectionEndPoints,
			String protectionAssociationName, ProtectionType_T protectionType, MspApsSwitch_T mspApsSwitchType,
			short connectionRate, short serviceRate, ConnectionShape_T connectionShape,
			RouteSelectionMode_T routeSelectionMode, ConnectionState_T connectionState,
			ConnectionCategory_T connectionCategory, SharedRiskGroup_T[] sharedRiskGroupList,
			ProtectionRole_T protectionRole, int capacity, int lockedCapacity, String externalRate,
			RevertiveMode_T revertiveMode, short serverLayerRate, String serverConnectionName,
			String serverConnectionQualifier, String serverConnectionAlias, boolean isServerRoutingMode,
			NameAndValueString_T[] miscConnectionParameters, NameAndValueString_T[] assuranceParameters,
			NameAndValueString_T[] sbnConnParams) {
		this.connectionName = connectionName;
		this.connectionQualifier = connectionQualifier;
		this.connectionAlias = connectionAlias;
		this.connectionNameFormat = connectionNameFormat;
		this.connectionEndPoints = connectionEndPoints;
		this.protectionAssociationName = protectionAssociationName;
		this.protectionType = protectionType;
		this.mspApsSwitchType = mspApsSwitchType;
		this.connectionRate = connectionRate;
		this.serviceRate = serviceRate;
		this.connectionShape = connectionShape;
		this.routeSelectionMode = routeSelectionMode;
		this.connectionState = connectionState;
		this.connectionCategory = connectionCategory;
		this.sharedRiskGroupList = sharedRiskGroupList;
		this.protectionRole = protectionRole;
		this.capacity = capacity;
		this.lockedCapacity = lockedCapacity;
		this.externalRate = externalRate;
		this.revertiveMode = revertiveMode;
		this.serverLayerRate = serverLayerRate;
		this.serverConnectionName = serverConnectionName;
		this.serverConnectionQualifier = serverConnectionQualifier;
		this.serverConnectionAlias = serverConnectionAlias;
		this.isServerRoutingMode = isServerRoutingMode;
		this.miscConnectionParameters = miscConnectionParameters;
		this.assuranceParameters = assuranceParameters;
		this.sbnConnParams = sbnConnParams;
	}
}
