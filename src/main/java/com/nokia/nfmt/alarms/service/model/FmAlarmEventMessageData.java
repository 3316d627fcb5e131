/*
 * Exposes a list of alarm events that has no setter and starts null.
 */
package com.nokia.nfmt.alarms.service.model;

import java.util.List;

public class FmAlarmEventMessageData {
	private List<FmAlarmEvent> alarmEventList;

	public List<FmAlarmEvent> getAlarmEventList() {
		return alarmEventList;
	}
}
