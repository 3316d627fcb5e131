package com.nokia.nfmt.alarms.service.intfc;

import com.nokia.nfmt.alarms.service.model.FmAlarmDataWrapper;

/**
 * A receiver of the alarms that pass its filter; the key identifies it among the subscribers.
 */
public interface FMAlarmsSubscriberIfc {
	/**
	 * Identifies the subscriber in the registry, so it should stay the same across calls.
	 */
	String getSubscriberKey();

	void alarmReceived(FmAlarmDataWrapper alarmInfo);
}
