package com.nokia.oms1350.otn.entities.enums.connectionDefs;

/**
 * Layer rate of a network connection, with the value it has in the OTN database.
 */
public enum ConnectionRate {

	DSR(1, "DSR"),
	OCH(2, "OCH"),
	LR_OMS(3, "OMS"),
	LR_OS(4, "OS"),
	LR_OTS(5, "OTS"),
	LR_OTSIG(6, "OTSiG"),
	LR_OTSIG_TUNNEL(7, "OTSiG Tunnel"),
	OTU4(8, "OTU4"),
	OTU4Half(9, "OTU4 Half"),
	OTU4Halfx5(10, "OTU4 Half x5"),
	OTL4_4(11, "OTL4.4"),
	ODU4(12, "ODU4"),
	ODUflex(13, "ODUflex"),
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

	public int getOtnDbValue() {
		return id;
	}

	/** The rate stored under this database value, or null. */
	public static ConnectionRate fromValue(int value) {
		for (ConnectionRate r : values()) {
			if (r.id == value) {
				return r;
			}
		}
		return null;
	}

	public static boolean isODURate(ConnectionRate rate) {
		return rate != null && rate.name().startsWith("ODU");
	}

	public static boolean isOTURate(ConnectionRate rate) {
		return rate != null && (rate.name().startsWith("OTU") || rate.name().startsWith("OTL"));
	}

	/** The overclocked variant of a rate (its name with an "e" added), or null when it has none. */
	public static ConnectionRate getOverClockRate(ConnectionRate rate) {
		if (rate == null) {
			return null;
		}
		for (ConnectionRate r : values()) {
			if (r.name().equals(rate.name() + "e")) {
				return r;
			}
		}
		return null;
	}
}
