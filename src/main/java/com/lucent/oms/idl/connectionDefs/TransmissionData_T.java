/*
 * Bundles a connection's transmission settings, keeping separate A-end and Z-end values for path
 * trace id, LCAS mode and domain type, plus free-form name/value parameters and a list of
 * SecondaryTXData_T entries. The no-arg constructor leaves every field null, and
 * TransmissionData_THolder boxes an instance.
 */
package com.lucent.oms.idl.connectionDefs;

import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.idl.resourceDefs.DomainType_T;

public final class TransmissionData_T {

	public String connectionSource;
	public ConnectionDirection_T connectionDirection;
	public PathTraceIdMode_T pathTraceIdMode;
	public String aToZPathTraceId;
	public String zToAPathTraceId;
	public LCASMode_T aEndLCASMode;
	public LCASMode_T zEndLCASMode;
	public DomainType_T aDomainType;
	public DomainType_T zDomainType;
	public NameAndValueString_T[] miscTransmissionParameters;
	public SecondaryTXData_T[] secondaryTxDataList;

	public TransmissionData_T() {
	}

	/**
	 * Assigns each argument to the field of the same name. The three a/z pairs sit next to each
	 * other and each pair shares one type, so swapping the two values of a pair still compiles and
	 * goes unnoticed. Both arrays are stored by reference, so later changes to the caller's arrays
	 * show here.
	 */
	public TransmissionData_T(String connectionSource, ConnectionDirection_T connectionDirection,
			PathTraceIdMode_T pathTraceIdMode, String aToZPathTraceId, String zToAPathTraceId,
			LCASMode_T aEndLCASMode, LCASMode_T zEndLCASMode, DomainType_T aDomainType, DomainType_T zDomainType,
			NameAndValueString_T[] miscTransmissionParameters, SecondaryTXData_T[] secondaryTxDataList) {
		this.connectionSource = connectionSource;
		this.connectionDirection = connectionDirection;
		this.pathTraceIdMode = pathTraceIdMode;
		this.aToZPathTraceId = aToZPathTraceId;
		this.zToAPathTraceId = zToAPathTraceId;
		this.aEndLCASMode = aEndLCASMode;
		this.zEndLCASMode = zEndLCASMode;
		this.aDomainType = aDomainType;
		this.zDomainType = zDomainType;
		this.miscTransmissionParameters = miscTransmissionParameters;
		this.secondaryTxDataList = secondaryTxDataList;
	}
}
