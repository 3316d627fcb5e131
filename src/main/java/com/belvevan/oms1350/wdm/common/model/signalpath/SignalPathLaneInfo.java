/*
 * Holds a list of per-lane power entries plus a baseline reason and time; all fields are public
 * and only the list has a getter.
 */
package com.belvevan.oms1350.wdm.common.model.signalpath;

import java.util.List;

public class SignalPathLaneInfo {
	public List<SignalPathLanePowerData> lanePowerList;
	public String baseLineReason;
	public String baseLineTime;

	public List<SignalPathLanePowerData> getLanePowerList() {
		return lanePowerList;
	}
}
