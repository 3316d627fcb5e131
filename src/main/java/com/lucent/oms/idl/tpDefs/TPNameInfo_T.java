/*
 * Public-field record naming a TP by numeric NE and TP ids and native names, with a short
 * connection rate and extra name/value pairs.
 */
package com.lucent.oms.idl.tpDefs;

import com.lucent.oms.idl.globalDefs.NameAndValueString_T;

public final class TPNameInfo_T {

	public long neId;
	public long tpId;
	public String neNativeName;
	public String tpNativeName;
	public short connectionRate;
	public NameAndValueString_T[] additionalInfo;

	public TPNameInfo_T() {
	}

	/**
	 * Assigns each argument as given, so the record and the caller share the same additionalInfo
	 * array.
	 */
	public TPNameInfo_T(long neId, long tpId, String neNativeName, String tpNativeName, short connectionRate,
			NameAndValueString_T[] additionalInfo) {
		this.neId = neId;
		this.tpId = tpId;
		this.neNativeName = neNativeName;
		this.tpNativeName = tpNativeName;
		this.connectionRate = connectionRate;
		this.additionalInfo = additionalInfo;
	}
}
