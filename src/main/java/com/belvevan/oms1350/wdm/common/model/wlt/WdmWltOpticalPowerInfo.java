/*
 * Holds one optical power reading at a measured termination point: measured and expected power,
 * deviation, direction, measure and power management types, channel and frequency, and wave keys.
 * It also has connection names and rate, PSD values, and flags for active channel, ODU protection
 * and inferred power.
 */
package com.belvevan.oms1350.wdm.common.model.wlt;

import com.belvevan.oms1350.wdm.common.model.TPData;

public class WdmWltOpticalPowerInfo {
	public TPData measuredTP;
	private String measuredPower;
	public String wltExpectedPower;
	public String wltExpectedPowerDeviation;
	private String direction;
	private String measureType;
	private String powerMgmtType;
	/**
	 * Measured power is held twice. The private measuredPower is read by getMeasuredPower, and
	 * this public wltMeasuredPower is a separate field.
	 */
	public String wltMeasuredPower;
	private boolean isLD;
	private String wltChannelId;
	private String wltFrequency;
	private String wltWaveKey1;
	private String wltWaveKey2;
	public String wltConnectionId;
	public String wltConnectionNameForBar;
	public boolean isActiveCurrentChannel;
	public String wltBarANeName;
	public String wltBarZNeName;
	public boolean isODUProtection;
	public boolean isInferredPower;
	public String wltWaveKeyConfiguration;
	public String wltConnectionRate;
	public String wltChannelAttr;
	public String wltTargetPSD;
	public String wltChannelType;
	public String wltMeasuredPSD;

	public TPData getMeasuredTP() {
		return measuredTP;
	}

	public String getMeasuredPower() {
		return measuredPower;
	}

	public String getDirection() {
		return direction;
	}

	public String getMeasureType() {
		return measureType;
	}

	public String getPowerMgmtType() {
		return powerMgmtType;
	}

	/**
	 * Named getIsLD rather than isLD, so bean introspection sees a property called isLD.
	 */
	public boolean getIsLD() {
		return isLD;
	}

	public String getWltChannelId() {
		return wltChannelId;
	}

	public String getWltFrequency() {
		return wltFrequency;
	}

	public String getWltWaveKey1() {
		return wltWaveKey1;
	}

	public String getWltWaveKey2() {
		return wltWaveKey2;
	}
}
