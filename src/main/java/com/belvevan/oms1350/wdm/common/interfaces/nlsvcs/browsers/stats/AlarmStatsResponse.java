/*
 * Response carrying a list of NMLAlarmCount entries. addAlarmCount and setAlarmCounts both replace
 * the whole list rather than appending to it, and addAlarmCount returns this for chaining.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.util.List;
import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class AlarmStatsResponse extends Response {
	private List<NMLAlarmCount> alarmCounts;

	public AlarmStatsResponse addAlarmCount(List<NMLAlarmCount> alarmCount) {
		// Stores the given list itself, not a single item.
		this.alarmCounts = alarmCount;
		return this;
	}

	public List<NMLAlarmCount> getAlarmCounts() {
		return alarmCounts;
	}

	public void setAlarmCounts(List<NMLAlarmCount> alarmCounts) {
		this.alarmCounts = alarmCounts;
	}
}
