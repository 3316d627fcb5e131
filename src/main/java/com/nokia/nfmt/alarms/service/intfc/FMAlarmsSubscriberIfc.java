package com.nokia.nfmt.alarms.service.intfc;

import com.nokia.nfmt.alarms.service.model.FmAlarmDataWrapper;

public interface FMAlarmsSubscriberIfc {

	Object alarmReceived(FmAlarmDataWrapper arg0);

	String getSubscriberKey();
}
