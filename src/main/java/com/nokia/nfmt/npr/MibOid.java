package com.nokia.nfmt.npr;

/**
 * Object classes of the NE MIB as numbered in the synchronisation logs (rm-class).
 */
public enum MibOid {
	/**
	 * Lookup goes by oidId, so declaration order does not matter.
	 */
	emlDomain(4), ne(5), port(6);

	private final int oidId;

	MibOid(int oidId) {
		this.oidId = oidId;
	}

	/** The class name of a numbered object class, or "" for an unknown number. */
	public static String getClassNameFromOidId(int oidId) {
		// Linear scan; if two constants shared a number, the first declared would win.
		for (MibOid oid : values()) {
			if (oid.oidId == oidId) {
				return oid.name();
			}
		}
		return "";
	}
}
