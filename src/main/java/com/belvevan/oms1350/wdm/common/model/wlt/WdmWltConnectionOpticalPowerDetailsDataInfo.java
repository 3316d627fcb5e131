/*
 * Holds the detail header for a connection's optical power view. It has the connection name,
 * frequency, type, rate, order number and states, plus A and Z element names and port ids. It also
 * has near and far end ports, wave keys for both directions, channel counts, power management
 * type, commissioning status and last refresh. All fields are public, with no methods.
 */
package com.belvevan.oms1350.wdm.common.model.wlt;

public class WdmWltConnectionOpticalPowerDetailsDataInfo {
	/**
	 * Last refresh appears both as text and as a millisecond count, in two pairs of fields, and
	 * nothing here keeps them in step.
	 */
	public long wltLastRefreshDateTimeMillis;
	public String azWltWaveKey1;
	public String wltWaveKey1;
	public String azWltWaveKey2;
	public String wltWaveKey2;
	public String zaWltWaveKey1;
	public String zaWltWaveKey2;
	public String wltANeName;
	public String wltAPortAid;
	public String wltZNeName;
	public String wltZPortAid;
	public String wltConnectionName;
	public String wltConnectionFrequency;
	public String wltConnectionType;
	public String wltConnectionRate;
	public String wltOrderNumber;
	public String wltConnectionState;
	public String wltRouteState;
	public String wltDirection;
	public String wltWaveKeyType;
	public String wltLastRefreshDateTime;
	public String wltOTSConnectionName;
	public String wltNearEndNEName;
	public String wltNearEndPortAIDA1;
	public String wltNearEndPortAIDA2;
	public String wltFarEndNEName;
	public String wltFarEndPortAIDZ1;
	public String wltFarEndPortAIDZ2;
	public String wltInterfaceDirection;
	public String wltNumberOfChannels;
	public String wltNumberOfChannelsProvisioned;
	public String wltPwrMgmtType;
	public String wltCommissioningStatus;
	public String wltLastRefresh;
	public long wltLastRefreshMillis;
}
