package com.nokia.eqm.eqmws.alarm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the equipment manager alarm service, which is not part of this build. It answers
 * as an equipment manager that manages no network element: no PTP has an equipment alarm.
 */
public class EqmAlarmServiceStandIn implements EqmAlarmService {

	@Override
	public List<EqmAlarm> getAlarmsForPTPs(List<String> ptpNames) {
		return new ArrayList<EqmAlarm>();
	}
}
