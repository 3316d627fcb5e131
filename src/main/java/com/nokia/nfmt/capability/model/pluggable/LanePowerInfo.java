/*
 * Wraps the transmit and receive lane power thresholds of a pluggable type.
 */
package com.nokia.nfmt.capability.model.pluggable;

public class LanePowerInfo {
	private LanePowerThresholds lanePowerThresholds;

	public LanePowerThresholds getLanePowerThresholds() {
		return lanePowerThresholds;
	}
}
