/*
 * Pairs an elementary alarm with the network alarm it is correlated to. Each is set by its own
 * setter and nothing sets them on construction, so either may be null until it is set.
 */
package com.belvevan.oms1350.common.alarms;

import com.belvevan.oms1350.wdm.common.model.ElementaryAlarmInfo;
import com.belvevan.oms1350.wdm.common.model.NMLAlarmInfo;

/** An elementary (NE) alarm with the network (NML) alarm it is correlated to. */
public class AlarmRecord {

	private ElementaryAlarmInfo elementaryAlarmInfo;
	private NMLAlarmInfo networkAlarmInfo;

	public ElementaryAlarmInfo getElementaryAlarmInfo() {
		return elementaryAlarmInfo;
	}

	public void setElementaryAlarmInfo(ElementaryAlarmInfo elementaryAlarmInfo) {
		this.elementaryAlarmInfo = elementaryAlarmInfo;
	}

	public NMLAlarmInfo getNetworkAlarmInfo() {
		return networkAlarmInfo;
	}

	public void setNetworkAlarmInfo(NMLAlarmInfo networkAlarmInfo) {
		this.networkAlarmInfo = networkAlarmInfo;
	}
}
