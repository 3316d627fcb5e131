/*
 * Public-field record of one lane's number, min and max range, baseline and measured power, all
 * kept as unparsed strings.
 */
package com.belvevan.oms1350.wdm.common.model.signalpath;

public class SignalPathLanePowerData {
	public String minRange;
	public String maxRange;
	public String laneNumber;
	public String baselineLanePower;
	public String measuredLanePower;
}
