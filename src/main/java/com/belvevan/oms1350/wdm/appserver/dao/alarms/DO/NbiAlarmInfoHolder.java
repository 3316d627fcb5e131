/*
 * Wraps one NBI alarm record, created empty so getAlarm returns an object until setNbiAlarm
 * replaces it.
 */
package com.belvevan.oms1350.wdm.appserver.dao.alarms.DO;

import com.belvevan.oms1350.wdm.common.model.nbi.NbiAlarmInfo;

public class NbiAlarmInfoHolder {

	private NbiAlarmInfo  alarm;
	{
		alarm = new NbiAlarmInfo();
	}

	public NbiAlarmInfo getAlarm() {
		return alarm;
	}

	public void setNbiAlarm(NbiAlarmInfo alarm) {
		this.alarm = alarm;
	}

	@Override
	public String toString() {
		return "NbiAlarmInfoHolder [elemAlm=" + this.alarm;

	}
}
