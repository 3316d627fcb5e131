/*
 * Holds one row of the view and modify details for a WLT port: port, PTP and element ids and
 * names, direction, rate, channel, frequency, expected and measured power, wave keys, connection
 * name, WTD usage type and gain limits. Ids are kept as text, like every other field.
 */
package com.belvevan.oms1350.wdm.common.model.wlt;

public class WdmWltViewModifyDetailsDataInfo {
	public String wltViewModifyDetailsPortAid;
	public String wltViewModifyDetailsPtpId;
	public String wltViewModifyDetailsPtpName;
	public String wltViewModifyDetailsNeId;
	public String wltViewModifyDetailsNeName;
	public String wltViewModifyDetailsDirection;
	public String wltViewModifyDetailsTpRate;
	public String wltViewModifyDetailsChannelId;
	public String wltViewModifyDetailsFrequency;
	public String wltViewModifyDetailsExpectedPower;
	public String wltViewModifyDetailsExpectedPowerDeviation;
	public String wltViewModifyDetailsWaveKey1;
	public String wltViewModifyDetailsWaveKey2;
	public String wltViewModifyDetailsMeasuredPower;
	public String wltViewModifyDetailsConnectionName;
	public String wltViewModifyDetailsWTDUsageType;
	public String wltViewModifyDetailsGain;
	public String wltViewModifyDetailsMinGain;
	public String wltViewModifyDetailsMaxGain;
}
