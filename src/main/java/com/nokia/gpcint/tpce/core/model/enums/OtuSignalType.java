package com.nokia.gpcint.tpce.core.model.enums;

/**
 * OTU signal types; the database keeps the ordinal, and each type carries its ODU layer.
 */
public enum OtuSignalType {
	OtuSignalType_otu4("ODU4"), OtuSignalType_otuc4("ODUC4"), OtuSignalType_otutc1("ODUTC1"),
			OtuSignalType_otutc4("ODUTC4");

	private final String oduLayer;

	OtuSignalType(String oduLayer) {
		this.oduLayer = oduLayer;
	}

	/** The type stored under the given database value, or null for an unknown value. */
	public static OtuSignalType fromDbValue(int dbValue) {
		OtuSignalType[] all = values();
		// Out-of-range values give null rather than throwing: 3 gives OtuSignalType_otutc4, 4 and
		// -1 give null.
		return dbValue >= 0 && dbValue < all.length ? all[dbValue] : null;
	}

	public static String getOduLayerString(OtuSignalType signalType) {
		// A null type gives a null layer string.
		return signalType == null ? null : signalType.oduLayer;
	}
}
