/*
 * Holds one optical channel's entry on a signal path: network connection ids, frequency, carrier
 * count, protection role and power direction, plus flags for rerouting and tunnel-layer placement.
 * It is a plain data holder mixing public and private fields. The constructors fill the values
 * that identify a channel, and callers set the rest through setters or direct field access. No
 * method checks or derives a value.
 */
package com.belvevan.oms1350.wdm.common.model.signalpath;

import com.nokia.oms1350.otn.ason.nml.entities.CurrentRouteView;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ProtectionRole;
import com.nokia.oms1350.otn.entities.enums.wltDefs.OpticalPowerDirection;
import java.util.List;

public class SignalPathOCHInfo {
	public long oduNcId;
	public long sdhConnId;
	private boolean ochpAtTunnelLayer;
	public boolean isCPRerouted;
	public short seq;
	public long ncId;
	public String frequency;
	public long noOfCarrier;
	private boolean seprator;
	private ProtectionRole protectionRole;
	private OpticalPowerDirection opticalPowerDirection;
	public String currentRouteIdList;
	private boolean CPRerouted;
	private List<CurrentRouteView> currentRouteViews;

	public SignalPathOCHInfo() {
	}

	/**
	 * Sets the four values that identify a channel. Every other field keeps its default (0, false
	 * or null), including noOfCarrier, which stays 0.
	 */
	public SignalPathOCHInfo(long ncId, OpticalPowerDirection opticalPowerDirection, ProtectionRole protectionRole,
			String frequency) {
		this.ncId = ncId;
		this.opticalPowerDirection = opticalPowerDirection;
		this.protectionRole = protectionRole;
		this.frequency = frequency;
	}

	public SignalPathOCHInfo(long ncId, OpticalPowerDirection opticalPowerDirection, ProtectionRole protectionRole,
			String frequency, long noOfCarrier) {
		// Runs the four-argument constructor first, so both constructors set the common values in
		// one place, then adds the carrier count.
		this(ncId, opticalPowerDirection, protectionRole, frequency);
		this.noOfCarrier = noOfCarrier;
	}

	public long getOduNcId() {
		return oduNcId;
	}

	public void setOduNcId(long oduNcId) {
		this.oduNcId = oduNcId;
	}

	public boolean isOchpAtTunnelLayer() {
		return ochpAtTunnelLayer;
	}

	public void setOchpAtTunnelLayer(boolean ochpAtTunnelLayer) {
		this.ochpAtTunnelLayer = ochpAtTunnelLayer;
	}

	public long getNcId() {
		return ncId;
	}

	public void setNcId(long ncId) {
		this.ncId = ncId;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public long getNoOfCarrier() {
		return noOfCarrier;
	}

	public void setNoOfCarrier(long noOfCarrier) {
		this.noOfCarrier = noOfCarrier;
	}

	public boolean isSeprator() {
		return seprator;
	}

	public ProtectionRole getProtectionRole() {
		return protectionRole;
	}

	public OpticalPowerDirection getOpticalPowerDirection() {
		return opticalPowerDirection;
	}

	public void setCurrentRouteIdList(String currentRouteIdList) {
		this.currentRouteIdList = currentRouteIdList;
	}

	/**
	 * Reads and writes the private CPRerouted field. The public isCPRerouted field is a separate
	 * value that neither this getter nor setCPRerouted touches.
	 */
	public boolean isCPRerouted() {
		return CPRerouted;
	}

	public void setCPRerouted(boolean CPRerouted) {
		this.CPRerouted = CPRerouted;
	}

	public List<CurrentRouteView> getCurrentRouteViews() {
		return currentRouteViews;
	}
}
