package com.nokia.eqm.eqmws.alarm;

import java.util.List;

/**
 * Stand-in for the equipment manager alarm service, which is not part of this build: every call fails.
 */
public class EqmAlarmServiceStandIn implements EqmAlarmService {

	private static final String NOT_AVAILABLE = "equipment manager alarm service not available";

	@Override
	public List<EqmAlarm> getAlarmsForPTPs(List<String> ptpNames) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}
}
