package com.nokia.nfmt.capability.model.pluggable;

/**
 * Power thresholds of the lanes of a pluggable module, for transmit and receive.
 */
public class LanePowerThresholds {
	private Range transmitThresholds;
	private Range receiveThresholds;

	public Range getTransmitThresholds() {
		return transmitThresholds;
	}

	public Range getReceiveThresholds() {
		return receiveThresholds;
	}

	/** A power range (dBm values as text). */
	public static class Range {
		/**
		 * Kept as text, so callers must parse the dBm value before comparing. Either end may be
		 * null.
		 */
		private String low;
		private String high;

		public String getLow() {
			return low;
		}

		public String getHigh() {
			return high;
		}
	}
}
