package com.nokia.eqm.eqmws.alarm;

import java.util.List;

/**
 * Alarm queries of the equipment manager.
 */
public interface EqmAlarmService {

	/**
	 * Each EqmAlarm carries its own PTP name, so results can be grouped by the given names.
	 */
	List<EqmAlarm> getAlarmsForPTPs(List<String> ptpNames);
}
