package com.nokia.nfmt.alarms.service.intfc;

/**
 * Registry of the subscribers to filtered alarms.
 */
public interface FMAlarmsSubscriberServiceIfc {
	/**
	 * From then on, the subscriber gets the alarms its filter passes through alarmReceived.
	 */
	void registerForFilteredAlarms(FMAlarmsSubscriberIfc subscriber);
}
