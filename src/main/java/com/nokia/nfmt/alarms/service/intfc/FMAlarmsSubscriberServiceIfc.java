package com.nokia.nfmt.alarms.service.intfc;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrAlarmSubscriber;

public interface FMAlarmsSubscriberServiceIfc {

	void registerForFilteredAlarms(OtdrAlarmSubscriber arg0);
}
