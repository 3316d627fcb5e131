package com.nokia.oms1350.otn.entities.enums.connectionDefs;

import jakarta.persistence.AttributeConverter;
import jakarta.persistence.Converter;

/**
 * Protection type of a network connection, by the value of the protectiontype column (as
 * Wdm_ProtectionType: 0 not available, 2 unprotected, 9 silver, 11 platinum, 16 OMSP; platinum plus
 * 15 comes between gold plus 13 and OMSP in the display names of the command deployer).
 */
public enum ProtectionType {

	SILVER(9), PLATINUM(11), PLATINUM_PLUS(15), NOT_AVAILABLE(0), UNPROTECTED(2), OMSP(16);

	private final int id;

	ProtectionType(int id) {
		this.id = id;
	}

	/**
	 * Matches the column value, not the ordinal: 9 gives SILVER; an unknown value such as 13 gives
	 * null.
	 */
	public static ProtectionType fromValue(int value) {
		for (ProtectionType v : values()) {
			if (v.id == value) {
				return v;
			}
		}
		return null;
	}

	public Integer getId() {
		return id;
	}

	/** The column keeps the value, not the ordinal. */
	@Converter
	public static class DbConverter implements AttributeConverter<ProtectionType, Integer> {
		@Override
		public Integer convertToDatabaseColumn(ProtectionType type) {
			// Writes the id, e.g. PLATINUM as 11.
			return type == null ? null : type.id;
		}

		@Override
		public ProtectionType convertToEntityAttribute(Integer value) {
			// A value with no constant reads back as null, the same as a null column.
			return value == null ? null : fromValue(value);
		}
	}
}
