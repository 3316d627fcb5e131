package com.nokia.oms1350.otn.ason.nml.entities.enums;

import jakarta.persistence.AttributeConverter;

/** The band of a link; the database keeps it as a number (L band 1, C+L band 6, as the given SQL reads it). */
public enum BandIdentification {
	/**
	 * 1 and 6 are the stored codes; DbValue writes these, not the ordinal.
	 */
	BandIdentification_lBand(1), BandIdentification_cAndLBand(6);

	private final int value;

	BandIdentification(int value) {
		this.value = value;
	}

	/** The band of a WDMBANDIDENT column: a number the enum does not name reads as no band. */
	public static class DbValue implements AttributeConverter<BandIdentification, Integer> {

		@Override
		public Integer convertToDatabaseColumn(BandIdentification band) {
			// A null band is stored as null.
			return band == null ? null : band.value;
		}

		@Override
		public BandIdentification convertToEntityAttribute(Integer value) {
			for (BandIdentification band : values()) {
				// A null or unlisted code, e.g. 3, reads as null rather than failing.
				if (value != null && band.value == value) {
					return band;
				}
			}
			return null;
		}
	}
}
