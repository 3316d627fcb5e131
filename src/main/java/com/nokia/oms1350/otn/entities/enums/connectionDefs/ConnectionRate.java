package com.nokia.oms1350.otn.entities.enums.connectionDefs;

/**
 * Layer rate of a network connection, with the value it has in the OTN database (the connectionrate
 * column and Wdm_LayerRate: OS 20, OTS 30, OMS 40, OTSIG 100, DSR 200, OCH 230, OTU4 234, ODU4 236).
 */
public enum ConnectionRate {

	DSR(200, "DSR"),
	OCH(230, "OCH"),
	LR_OMS(40, "OMS"),
	LR_OS(20, "OS"),
	LR_OTS(30, "OTS"),
	LR_OTSIG(100, "OTSiG"),
	LR_OTSIG_TUNNEL(101, "OTSiG Tunnel"),
	OTU4(234, "OTU4"),
	OTU4Half(251, "OTU4 Half"),
	OTU4Halfx5(231, "OTU4 Half x5"),
	OTL4_4(241, "OTL4.4"),
	ODU4(236, "ODU4"),
	ODUflex(248, "ODUflex"),
	LR_ODUFLEXgX4(14, "ODUflex gx4");

	private final int id;
	private final String name;

	ConnectionRate(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Same number as getId, as a primitive int.
	 */
	public int getOtnDbValue() {
		return id;
	}

	/** The rate stored under this database value, or null. */
	public static ConnectionRate fromValue(int value) {
		// Linear scan over all constants; an unknown value such as 0 gives null, so callers must
		// check.
		for (ConnectionRate r : values()) {
			if (r.id == value) {
				return r;
			}
		}
		return null;
	}

	public static boolean isODURate(ConnectionRate rate) {
		// Goes by the constant name, not the id: ODU4, ODUflex and LR_ODUFLEXgX4 match; a new ODU
		// rate needs one of these prefixes.
		return rate != null && (rate.name().startsWith("ODU") || rate.name().startsWith("LR_ODU"));
	}

	public static boolean isOTURate(ConnectionRate rate) {
		// OTU4, OTU4Half, OTU4Halfx5 and OTL4_4 match by name prefix.
		return rate != null && (rate.name().startsWith("OTU") || rate.name().startsWith("OTL"));
	}

	/** The overclocked variant of a rate (its name with an "e" added), or null when it has none. */
	public static ConnectionRate getOverClockRate(ConnectionRate rate) {
		if (rate == null) {
			return null;
		}
		for (ConnectionRate r : values()) {
			// For OTU4 this looks for a constant named OTU4e.
			if (r.name().equals(rate.name() + "e")) {
				return r;
			}
		}
		return null;
	}
}
